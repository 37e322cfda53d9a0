/*
 * Builds a debug screen that lists A/B test entries and lets a tester pick a mock value for each
 * one, keeping the choices as JSON in a file in the app data directory. onCreateView wires the
 * views and calls initData. initData first runs syncMockData, which merges the saved mock file,
 * the values held by ABTestManager and the registered items, then writes the result back. It then
 * calls loadItems, which reads the file on a worker thread, sorts by key and fills itemList on the
 * main thread. Edits from the dialog, the enable checkbox and the reset action all go back through
 * saveMockVo, which writes nothing unless ABTestManager reports mock enabled.
 */
package com.ralsavex.base.abtest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import app.framework.common.storage.path.AppPaths;
import app.framework.res.R;
import app.common.util.ServiceLocator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Okio;

/**
 * ABTest调试界面
 *
 */
public class ABTestDebugFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CheckBox enableCheckBox;
    private TextView stateTipView;
    private EditText searchEditText;
    private View clearSearchView;
    /**
     * Created in onCreateView before initData runs. Its items field starts as the same list object
     * as itemList and is swapped for a filtered list while a search is typed.
     */
    private MyAdapter adapter;
    /**
     * Master list of every entry, shared by reference with the adapter when no search is active.
     * loadItems clears and refills it in place rather than replacing it, so that shared reference
     * stays valid.
     */
    private List<ABTestItem> itemList;
    /**
     * Written on the worker thread inside loadItems and by the checkbox listener. It is read when
     * building any vo to save, so the saved enabled flag follows the last of these writes.
     */
    private boolean enabled = false; //ABTest模拟是否开启


    /**
     * 读取存储的最新的mock数据
     *
     * @return ABTestMockVo
     */
    public static ABTestMockVo loadMockVo() {
        // Same file name as in saveMockVo; the reader and the writer must agree on it.
        File mockDataFile = new File(AppPaths.INSTANCE.getDataDir(), "abtest_mock_sp.lxc");
        // A null result, which the check below treats as no saved data, leaves v and the result
        // null.
        byte[] b = ServiceLocator.fileUtil().readBytes(mockDataFile);
        String v = null;
        if (b != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below does not
                // run in practice.
                v = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        ABTestMockVo vo = null;
        if (v != null) {
            // If the JSON cannot be mapped, the result depends on jsonUtil; callers handle a null
            // vo as having no saved data and mock disabled.
            vo = ServiceLocator.jsonUtil().fromJson(v, ABTestMockVo.class);
        }
        return vo;
    }

    private void initMoreButton(View rootView) {
        rootView.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setTitle("高级功能")
                        .setItems(new String[]{"自动查找待下线的ABTest", "重置所有自定义Mock值"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Iterates adapter.items, the list currently shown, so an
                                        // active search limits the count to the matching entries.
                                        if (adapter != null && adapter.items != null) {
                                            int count = 0;
                                            for (ABTestItem item : adapter.items) {
                                                // Counts entries whose server value differs from the
                                                // client default. For example, value "1" with
                                                // defaultValue "0" counts, and a null value is
                                                // skipped.
                                                if (item != null && item.value != null && !item.value.equals(item.defaultValue)) {
                                                    count++;
                                                    String info = "[" + count + "] key=" + item.key + ",客户端默认值=" + item.defaultValue + ",服务端返回值=" + item.value;
                                                }
                                            }
                                            String totalInfo = "合计有 " + count + " 个不同配置";
                                            // Shows only the total count to the user.
                                            Toast.makeText(getActivity(), "合计有 " + count + " 个不同配置，请 logcat 过滤 ABTestDebug 查看详情", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 1:
                                        // Stores a vo with no items and the current enabled flag,
                                        // which drops every custom mock value.
                                        // When mock is enabled, initData then rebuilds the list,
                                        // so each mock value falls back to the server value, else
                                        // the registry default.
                                        ABTestMockVo resetVo = new ABTestMockVo();
                                        // Keeps the current switch state so that resetting values
                                        // does not also turn mock off.
                                        resetVo.setEnabled(enabled);
                                        saveMockVo(resetVo);
                                        initData();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();
            }
        });
    }

    private void loadItems() {
        // Runs the file read and sort off the main thread, then delivers the sorted list to the
        // main thread for the UI update.
        rx.Observable.just(true)
                .map(new rx.functions.Func1<Boolean, List<ABTestItem>>() {
                    @Override
                    public List<ABTestItem> call(Boolean aBoolean) {
                        List<ABTestItem> unOnlineItems = null;
                        // Reads the file directly without merging, so it shows whatever the last
                        // save left. initData runs syncMockData first when mock is enabled.
                        ABTestMockVo mockVo = loadMockVo();
                        if (mockVo != null) {
                            unOnlineItems = mockVo.getItemList();
                            // Sets the shared enabled field from the worker thread; the subscriber
                            // below reads it after the switch to the main thread.
                            enabled = mockVo.isEnabled();
                        } else {
                            enabled = false;
                        }
                        if (unOnlineItems == null) {
                            // Gives an empty list when there is no file or no items, so the sort
                            // and the UI update always receive a non-null list.
                            unOnlineItems = new ArrayList<>();
                        }
                        return unOnlineItems;
                    }
                }).map(new rx.functions.Func1<List<ABTestItem>, List<ABTestItem>>() {
                    @Override
                    public List<ABTestItem> call(List<ABTestItem> items) {
                        // Sorts the deserialized list in place before it is handed on.
                        Collections.sort(items, new Comparator<ABTestItem>() {
                            @Override
                            public int compare(ABTestItem o1, ABTestItem o2) {
                                return compareByKey(o1, o2);
                            }

                            //默认为字母的升序排列
                            private int compareByKey(ABTestItem left, ABTestItem right) {
                                // Null items or null keys compare as equal to anything, which
                                // leaves their position to the sort.
                                if (left == null || right == null) {
                                    return 0;
                                }
                                if (left.getKey() == null || right.getKey() == null) {
                                    return 0;
                                }
                                // Ignores case: "B" against "a" compares 'b' - 'a' = 1, so "a"
                                // sorts first.
                                String leftStr = left.getKey().toLowerCase();
                                String rightStr = right.getKey().toLowerCase();
                                int shorterLen = Math.min(leftStr.length(), rightStr.length());
                                for (int i = 0; i < shorterLen; i++) {
                                    // Returns the first differing char difference, so "abd"
                                    // against "abc" gives 1 without looking further.
                                    int diff = leftStr.charAt(i) - rightStr.charAt(i);
                                    if (diff != 0) {
                                        return diff;
                                    }
                                }
                                //左边这个String的长度如果小于右边这个String的长度，那么很显然差值是负数，如果左边的长度大，那么差值是正数
                                return leftStr.length() - rightStr.length();
                            }

                        });
                        return items;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List<ABTestItem>>() {
                    @Override
                    public void call(List<ABTestItem> items) {
                        // Replaces the contents and not the reference, so the adapter keeps seeing
                        // the same list object it was given.
                        itemList.clear();
                        itemList.addAll(items);
                        adapter.notifyDataSetChanged();
                        // CompoundButton calls its change listener only when the state actually
                        // changes, so this fires the listener in onCreateView, and with it a save
                        // of itemList, only if the stored flag differs from the box.
                        enableCheckBox.setChecked(enabled);
                    }
                });
    }

    public static void saveMockVo(ABTestMockVo vo) {
        // Gated by the manager flag, not by vo.isEnabled(). With the manager off, every save path
        // here, including the reset and the dialog result, is dropped without notice.
        if (!ABTestManager.getInstance().isMockEnabled()) {
            return;
        }
        String json = ServiceLocator.jsonUtil().toJson(vo);
        // A null serialization writes an empty file, which loadMockVo then turns into an empty
        // string for the JSON parser.
        json = json == null ? "" : json;
        File mockDataFile = new File(AppPaths.INSTANCE.getDataDir(), "abtest_mock_sp.lxc");
        writeFile(mockDataFile, json.getBytes());
    }

    private void showMockDialog(final ABTestItem abTestItem, final ABTestMockItemList mockCandidates) {
        if (abTestItem == null) {
            return;
        }
        // Opens the dialog registered under the "ABTestMockDialog" type, passing the prepared
        // candidate list as its data. Its result comes back through onEvent.
        DialogBuilder.create()
                .setType("ABTestMockDialog")
                .setParams(new DialogParams<ABTestMockItemList>().setData(mockCandidates))
                .setSettings(new DialogLayoutConfig().setCancelable(true).setAnimated(false).setPosition(32))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Event codes 1 and 2 carry a Result; any other code, or data of another
                        // type, changes nothing.
                        if (event == null) {
                            return;
                        }
                        int action = event.getCode();
                        switch (action) {
                            case 1:
                            case 2:
                                if (event.getData() instanceof ABTestMockDialog.Result) {
                                    ABTestMockDialog.Result dialogResult = (ABTestMockDialog.Result) event.getData();
                                    if (action == 1) {
                                        // Code 1 takes both the chosen value and the dialog's
                                        // candidate list as they are.
                                        abTestItem.mockValue = dialogResult.getMockValue();
                                        abTestItem.candidate = dialogResult.getCandidates();
                                    } else if (action == 2) {
                                        abTestItem.mockValue = dialogResult.getMockValue();
                                        // Code 2 copies the returned candidates and appends the
                                        // chosen value, so a value typed in the dialog becomes a
                                        // candidate. For example, candidates ["0","1"] with mock
                                        // value "5" gives ["0","1","5"]; no duplicate check is
                                        // made.
                                        List<String> candidate = new ArrayList<>();
                                        candidate.addAll(dialogResult.getCandidates());
                                        candidate.add(dialogResult.getMockValue());
                                        abTestItem.candidate = candidate;
                                    }
                                    // The item is changed in place, so the row redraws from the
                                    // same object held by itemList.
                                    adapter.notifyDataSetChanged();
                                    //保存mockVo
                                    ABTestMockVo saveMockVo = new ABTestMockVo();
                                    saveMockVo.setEnabled(enabled);
                                    // Saves the full itemList, not the filtered adapter list, so
                                    // entries hidden by a search are written too.
                                    saveMockVo.setItemList(itemList);
                                    saveMockVo(saveMockVo);
                                }

                            default:
                                break;
                        }
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }

    private void initData() {
        // The merge runs only when mock is enabled, which matches saveMockVo's gate; otherwise
        // loadItems shows the file as it is.
        if (ABTestManager.getInstance().isMockEnabled()) {
            syncMockData();
        }
        loadItems();
    }

    /**
     * 合并已保存的Mock配置、ABTestManager中的配置和已注册的配置，并保存合并结果
     */
    public static void syncMockData() {
        // Holds items built from ABTestManager.getAll(), which are the server values.
        Map<String, ABTestItem> defaultItemMap = new HashMap<>();

        //客户端Mock配置(手动模拟的)
        Map<String, ABTestItem> mockMap = new HashMap<>();

        // Registered items with client defaults, descriptions and candidates. The copy is a new
        // map holding the same item objects, so the setters below act on those objects.
        Map<String, ABTestItem> networkItemMap = new HashMap<>(ABTestItemRegistry.items);

        //最终合并
        Map<String, ABTestItem> mergedItemsMap = new HashMap<>();

        ABTestMockVo vo = loadMockVo();

        // Carries the saved switch state into the rewrite so that the merge never changes it.
        boolean enabled = vo != null && vo.isEnabled();
        if (vo != null && vo.getItemList() != null) {
            for (ABTestItem item : vo.getItemList()) {
                // Entries with an empty key are dropped, so they cannot match any other source.
                if (item != null && !TextUtils.isEmpty(item.key)) {
                    mockMap.put(item.key, item);
                }
            }
        }
        // Unchecked cast; each entry is taken to map a key string to a value string.
        Map<String, String> unModifyItems = (Map<String, String>) ABTestManager.getInstance().getAll();
        for (Map.Entry<String, String> entry : unModifyItems.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null) {
                continue;
            }
            // Keys from the manager are lowercased; keys from the mock file and the registry are
            // used as they are, so they must already be lowercase to match.
            key = key.toLowerCase();
            ABTestItem item = new ABTestItem();
            item.key = key;
            item.value = value;
            item.mockValue = null; //没有Mock数据
            List<String> candidate = new ArrayList<>();
            // Starts the candidate list with the server value alone; the merge below may replace
            // or extend it.
            candidate.add(value);
            item.candidate = candidate;
            item.desc = "无描述";
            defaultItemMap.put(item.key, item);
        }

        //依次合并
        //先 mockMap 合并
        mergedItemsMap.putAll(mockMap);
        //再 defaultItemMap 合并
        mergedItemsMap.putAll(defaultItemMap);
        //最后 networkItemMap 合并
        mergedItemsMap.putAll(networkItemMap);

        //开始合并
        for (Map.Entry<String, ABTestItem> entry : mergedItemsMap.entrySet()) {
            String key = entry.getKey();
            //最终合并的item
            ABTestItem item = mergedItemsMap.get(key);
            if (item == null) {
                continue;
            }
            // A key may be present in any of the three maps; each null lookup below skips that
            // source.
            ABTestItem tempItem = mockMap.get(key),
                    unModifyTempItem = defaultItemMap.get(key),
                    networkTempItem = networkItemMap.get(key);

            String mockValue = item.getMockValue(),
                    defaultValue = item.getDefaultValue(),
                    value = item.getValue();
            // Saved mock fields come first, then the server value and the registry default
            // override value and defaultValue.
            if (tempItem != null) { //mock
                mockValue = tempItem.getMockValue();
                defaultValue = tempItem.defaultValue;
                value = tempItem.value;
            }
            if (unModifyTempItem != null) {
                value = unModifyTempItem.value;
            }
            if (networkTempItem != null) {
                defaultValue = networkTempItem.defaultValue;
            }
            item.setDefaultValue(defaultValue);
            item.setValue(value);
            // An empty mock value falls back to the server value, then to the registry default.
            // For example, mock "", server "1", default "0" gives mockValue "1"; with no server
            // entry it gives "0".
            if (TextUtils.isEmpty(mockValue) && unModifyTempItem != null) {
                mockValue = unModifyTempItem.value;
            }
            if (TextUtils.isEmpty(mockValue) && networkTempItem != null) {
                mockValue = networkTempItem.defaultValue;
            }
            item.setMockValue(mockValue);
            List<String> candidate = item.getCandidate();
            // Description and candidates come from the registry when it has a non-empty desc, else
            // from the mock item when that has one, else the merged item keeps its own.
            if (networkTempItem != null && !TextUtils.isEmpty(networkTempItem.desc)) {
                item.setDesc(networkTempItem.desc);
                candidate = networkTempItem.candidate;
            } else if (tempItem != null && !TextUtils.isEmpty(tempItem.desc)) {
                item.setDesc(tempItem.desc);
                candidate = tempItem.candidate;
            }
            //加上mockValue，客户端默认值和服务端返回值
            if (candidate != null) {
                // Appends mockValue, defaultValue and value only when missing, so with candidates
                // ["0"], mock "1", default "0" and value "2" the list becomes ["0","1","2"].
                if (mockValue != null && !candidate.contains(mockValue)) {
                    candidate.add(mockValue);
                }
                if (defaultValue != null && !candidate.contains(defaultValue)) {
                    candidate.add(defaultValue);
                }
                if (value != null && !candidate.contains(value)) {
                    candidate.add(value);
                }
            }
            item.setCandidate(candidate);
        }
        ABTestMockVo saveMockVo = new ABTestMockVo();
        saveMockVo.setEnabled(enabled);
        // Saves every merged entry, so keys from any of the three sources end up in the file and
        // in the next loadItems.
        saveMockVo.setItemList(new ArrayList<>(mergedItemsMap.values()));
        saveMockVo(saveMockVo);
    }

    public static boolean writeFile(File file, byte[] data) {
        // Returns false for a null file and otherwise true only after the write and the flush
        // complete.
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            // Creates the file first when it is absent; Okio.sink then opens it for writing and
            // replaces any existing content.
            ServiceLocator.fileUtil().createFile(file);
        }
        boolean isSuccess = false;
        okio.BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            // The bytes are decoded as UTF-8 and written again as UTF-8.
            sink.writeUtf8(new String(data, "utf-8"));
            sink.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is only printed; it does not change the result already set.
            try {
                if (sink != null) {
                    sink.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though a search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = inflater.inflate(R.layout.fragment_abtest_debug, container, false);
        initMoreButton(rootView);
        enableCheckBox = (CheckBox) rootView.findViewById(R.id.enableState);
        stateTipView = (TextView) rootView.findViewById(R.id.stateTip);
        searchEditText = (EditText) rootView.findViewById(R.id.et_search);
        clearSearchView = rootView.findViewById(R.id.clear_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query shows itemList itself, while any other query shows a new list of
                // entries whose key contains the text. The match is case-sensitive.
                String input = s.toString();
                List<ABTestItem> searchedItems = null;
                if (input.isEmpty()) {
                    searchedItems = itemList;
                } else {
                    searchedItems = new ArrayList<>();
                    for (ABTestItem item : itemList) {
                        if (item != null && item.key != null && item.key.contains(input)) {
                            searchedItems.add(item);
                        }
                    }
                }
                // Only the adapter's view changes; itemList keeps every entry for saving and later
                // searches.
                adapter.setItems2(searchedItems);
                adapter.notifyDataSetChanged();
            }
        });
        clearSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which restores the full list.
                searchEditText.setText("");
            }
        });
        enableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the shared flag before saving, so later saves from the dialog carry this
                // state too.
                enabled = isChecked;
                if (isChecked) {
                    stateTipView.setText("已开启 ABTest模拟");
                    stateTipView.setTextColor(0xFF00FF00);
                } else {
                    stateTipView.setText("未开启 ABTest模拟");
                    stateTipView.setTextColor(0xFFFF0000);
                }
                //保存mockVo
                ABTestMockVo saveMockVo = new ABTestMockVo();
                saveMockVo.setEnabled(isChecked);
                saveMockVo.setItemList(itemList);
                // Persists the new state together with the full list; saveMockVo still drops it
                // when the manager's mock flag is off.
                saveMockVo(saveMockVo);
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 0.5dp gap under each row; onDraw paints the separator into that gap.
                outRect.set(0, 0, 0, ServiceLocator.mathUtil().dp2px(0.5f));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }

                int countChild = parent.getChildCount();
                // Bounded by both the child count and the item count, so no line is drawn for
                // views that have no item behind them.
                for (int i = 0; i < countChild && i < adapter.getItemCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (v == null) {
                        continue;
                    }
                    Paint paint = new Paint();
                    paint.setColor(getResources().getColor(R.color.zzGrayColorForSeparatorLine));
                    int top = v.getBottom();
                    // The line spans the 0.5dp just above each child's bottom edge and is inset
                    // 15dp from the left and right.
                    Rect r = new Rect(ServiceLocator.mathUtil().dp2px(15f), top - ServiceLocator.mathUtil().dp2px(0.5f), v.getRight() - ServiceLocator.mathUtil().dp2px(15f), top);
                    c.drawRect(r, paint);
                }
            }
        });
        Logger.v("开始读取");
        itemList = new ArrayList<>();
        adapter = new MyAdapter();
        adapter.setListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int action, int position, Object tag) {
                // The position is resolved against adapter.items, the list on screen, so a tap in
                // a filtered list picks the right entry. A bad position yields null through
                // listUtil.
                ABTestItem item = ServiceLocator.listUtil().getItem(adapter.items, position);
                ABTestMockItemList mockCandidates = new ABTestMockItemList();
                List<ABTestMockItem> mockItems = new ArrayList<>();
                boolean encounterMockValueInCandidate = false;
                if (item != null) {
                    // Builds one dialog choice per candidate and marks the one equal to the
                    // current mock value as selected.
                    for (int index = 0; index < ServiceLocator.listUtil().getSize(item.candidate); index++) {
                        ABTestMockItem mockItem = new ABTestMockItem();
                        mockItem.setPriority(1);
                        String candidateValue = ServiceLocator.listUtil().getItem(item.candidate, index);
                        mockItem.setValue(candidateValue);
                        if (ServiceLocator.stringUtil().isEqual(item.mockValue, candidateValue)) {
                            //equals
                            mockItem.setEnabled(true);
                            encounterMockValueInCandidate = true;
                        } else {
                            //not equals
                            mockItem.setEnabled(false);
                        }
                        mockItems.add(mockItem);
                    }
                    // If the mock value is not among the candidates, it is added as an extra
                    // selected choice. For example, candidates ["0","1"] with mock "2" give three
                    // choices with "2" selected.
                    if (!encounterMockValueInCandidate) {
                        ABTestMockItem mockItem = new ABTestMockItem();
                        mockItem.setPriority(1);
                        String candidateValue = item.mockValue;
                        mockItem.setValue(candidateValue);
                        mockItem.setEnabled(true);
                        mockItems.add(mockItem);
                    }
                    mockCandidates.setItemList(mockItems);
                }
                // With a null item no list is set on mockCandidates, and showMockDialog returns
                // without opening a dialog.
                showMockDialog(item, mockCandidates);
            }
        });
        // Shares itemList by reference, so loadItems' refill shows up after its
        // notifyDataSetChanged.
        adapter.setItems2(itemList);
        recyclerView.setAdapter(adapter);
        // Called last, after the list, the adapter and the listeners exist, because loadItems'
        // subscriber uses itemList, adapter and enableCheckBox.
        initData();
        return rootView;
    }


    /**
     * 自定义适配器
     */
    @NBSInstrumented
    public class MyAdapter extends RecyclerView.Adapter {
        /**
         * Either itemList itself or a filtered copy built by the search watcher.
         */
        private List<ABTestItem> items = new ArrayList<>();

        private ViewEventListener listener;

        private MyAdapter() {
        }

        /**
         * Replaces the reference only; callers must call notifyDataSetChanged, as both call sites
         * do.
         */
        public void setItems2(List<ABTestItem> items2) {
            this.items = items2;
        }

        public void setListener(ViewEventListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_abtest_debug, parent, false);
            ViewHolder holder = new ViewHolder(v, listener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ABTestItem item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The large value text shows the mock value; the client default and the server value
            // are shown as labeled lines below it.
            viewHolder.valueView.setText(item.mockValue);
            viewHolder.defaultValueView.setText("APP默认值：" + item.defaultValue);
            viewHolder.networkValueView.setText("接口返回值：" + item.value);
            viewHolder.descView.setText("描述：" + item.desc);
            viewHolder.numberView.setText("No." + (position + 1));
            viewHolder.listener = listener;
            // Highlights the first match of the search text in red. For example, key "home_tab"
            // with search "tab" has index 5, so chars 5 to 8 are colored.
            String searchedKey = searchEditText.getText().toString();
            int index = item.key.indexOf(searchedKey);
            // An empty search or no match shows the plain key.
            if (searchedKey.isEmpty() || index < 0) {
                viewHolder.keyView.setText(item.key);
            } else {
                SpannableString keyTitle = new SpannableString(item.key);
                ForegroundColorSpan redSpan  = new ForegroundColorSpan(Color.RED);
                keyTitle.setSpan(redSpan, index, index + searchedKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.keyView.setText(keyTitle);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NBSInstrumented
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView keyView, valueView, descView, networkValueView, defaultValueView, numberView;
            com.ralsavex.base.abtest.ViewEventListener listener;

            public ViewHolder(View itemView, ViewEventListener listener) {
                super(itemView);
                this.listener = listener;
                keyView = (TextView) itemView.findViewById(R.id.key);
                valueView = (TextView) itemView.findViewById(R.id.value);
                descView = (TextView) itemView.findViewById(R.id.desc);
                networkValueView = (TextView) itemView.findViewById(R.id.network_value);
                defaultValueView = (TextView) itemView.findViewById(R.id.default_value);
                numberView = (TextView) itemView.findViewById(R.id.number);
                // Only the value text is clickable, and a tap reports action 0 with the holder's
                // current adapter position.
                valueView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewEvent(v, 0, getAdapterPosition(), null);
                }
            }
        }
    }

}
