/*
 * Runs a search page for picking a village near a given position: typed text is sent to
 * LocationApi page by page, results fill a recycler list, and tapping a row returns it to the host
 * activity. Text edits, the keyboard search action and the b40 button all lead to search, which
 * resets paging and calls requestSearch. When scrolling stops at the end of the list, reloadSearch
 * asks for the next page. The fields keyword, page and hasMore are shared between these paths and
 * the network callbacks, which drop any reply whose page or keyword has changed since it was sent.
 * Most methods first hand the call to PatchProxy and return its result early when it reports the
 * call as supported.
 */
package com.ralsavex.hunter.bussiness.selectlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectlocation.adapter.SearchVillageResultAdapter;
import com.ralsavex.hunter.bussiness.selectlocation.vo.LocationApi;
import com.ralsavex.hunter.bussiness.selectlocation.vo.VillageResultVo;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.view.irecycler.HeaderFooterRecyclerView;
import com.ralsavex.hunter.support.view.irecycler.LoadMoreFooter;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.common.ZZLinearLayout;

import keyboard.util.KeyboardUtils;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for its own buttons, as the touch listener for the result list so
 * touches can hide the keyboard, and as the footer listener for LoadMoreFooter.
 */
@NBSInstrumented
public class SearchLocationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, LoadMoreFooter.FooterListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those in the
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host activity, cast in onAttach, so a host that is not a BaseActivity fails there with
     * ClassCastException; it receives the picked row in returnVillage.
     */
    private BaseActivity activity;
    /**
     * 状态View
     */
    private View emptyView;
    /**
     * Visible only while a first-page request is pending; search shows it, and showResults and
     * blank input hide it.
     */
    private ZZLinearLayout loadingLayout;
    /**
     * 搜索输入框
     */
    private EditText searchInput;
    /**
     * 搜索建议列表
     */
    private HeaderFooterRecyclerView recyclerView;
    private SearchVillageResultAdapter resultAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private View clearButton;
    /**
     * Sent unchanged with every request; stays null when the arguments have no "lat" or "lon" key.
     */
    private String latitude;
    private String longitude;

    // 加载更多相关
    private final int initialPage = 1;
    /**
     * Next page to request. Each new text resets it to initialPage, and showResults advances it
     * only after a full page. Example: 20 rows on page 1 move it to 2, while 7 rows leave it at 1
     * and stop paging.
     */
    private int page = initialPage;
    private final int pageSize = 20;
    /**
     * Gate checked by requestSearch. It is cleared while a request is in flight, then set from the
     * reply size, or back to true after an error.
     */
    private boolean hasMore = true;
    private LoadMoreFooter loadMoreController;

    // 搜索相关
    private String keyword;
    /**
     * Rows collected across pages; this same list object is given to the adapter each time, and it
     * is emptied by blank input or a new first page.
     */
    private List<VillageResultVo> results = new ArrayList<>();

    /**
     * Creates the fragment with the given arguments; initData later reads the optional "lat" and
     * "lon" strings from them.
     */
    public static SearchLocationFragment newInstance(Bundle arg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, null,
                changeQuickRedirect, true, 8786,
                new Class[]{Bundle.class},
                SearchLocationFragment.class);
        if ((proxyResult.isSupported)) {
            return (SearchLocationFragment) proxyResult.result;
        }
        SearchLocationFragment fragment = new SearchLocationFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                8787, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    /**
     * Inflates the layout, then wires it in order: arguments first, then the header buttons, state
     * views, search input and finally the list. The NBSFragmentSession begin and end calls bracket
     * both return paths.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8788, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        View view = inflater.inflate(R.layout.kc, container, false);
        initData();
        initHeadBar(view);
        initStateViews(view);
        initSearchInput(view);
        initRecyclerView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arg = getArguments();
        // Copies each coordinate only if its key is present, so a missing key leaves that field
        // null.
        if (arg != null) {
            if (arg.containsKey("lat")) {
                latitude = arg.getString("lat");
            }
            if (arg.containsKey("lon")) {
                longitude = arg.getString("lon");
            }
        }
    }

    private void initHeadBar(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8789,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // onClick sends b40 to performSearch and a6d to the host's back handling.
        view.findViewById(R.id.b40).setOnClickListener(this);
        view.findViewById(R.id.a6d).setOnClickListener(this);
    }

    private void initStateViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8791, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadingLayout = view.findViewById(R.id.adz);
        // Both state views start hidden; search and showResults later switch between them and the
        // list.
        loadingLayout.setVisibility(View.GONE);

        emptyView = view.findViewById(R.id.aaf);
        emptyView.setVisibility(View.GONE);

    }

    private void initSearchInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8792, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        clearButton = view.findViewById(R.id.b4l);
        clearButton.setOnClickListener(this);

        searchInput = view.findViewById(R.id.b46);
        // Every edit runs search, so results follow the typing; search itself skips text that
        // trims to the current keyword.
        searchInput.addTextChangedListener(createTextWatcher());
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 8808, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // The keyboard's search action searches the field's text and consumes the event;
                // other actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8795, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.b0x);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchVillageResultAdapter();
        resultAdapter.setOnItemClickListener(new SearchVillageResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, VillageResultVo data) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 8811, new Class[]{int.class, VillageResultVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                returnVillage(data);
            }
        });
        recyclerView.setAdapter(resultAdapter);
        // Touches on the list go to onTouch, which only hides the keyboard and never consumes the
        // event.
        recyclerView.setOnTouchListener(this);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 8812, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When scrolling stops, this looks up the adapter position of the second-to-last
                // attached child. If that is the adapter's last index, the next page is requested.
                // Example: with 20 rows the last index is 19, so stopping with row 19 in that slot
                // calls reloadSearch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int bottomPosition = recyclerView.getChildAdapterPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 2));
                    if (bottomPosition == resultAdapter.getItemCount() - 1) {
                        reloadSearch();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Object[] objects = new Object[]{recyclerView, new Integer(dx), new Integer(dy)};
                ChangeQuickRedirect localRedirect = changeQuickRedirect;
                Class[] clsArr = new Class[3];
                clsArr[0] = RecyclerView.class;
                clsArr[2] = int.class;
                clsArr[1] = int.class;
                if (PatchProxy.proxy(objects, this, localRedirect, false, 8813, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        // showResults adds this listener again after each non-empty first page.
        recyclerView.addOnScrollListener(scrollListener);

        // The footer shows the loading and no-more states at the list's end, and it reports its
        // created views to this fragment.
        loadMoreController = new LoadMoreFooter(recyclerView, LoadMoreFooter.noMoreLayoutId);
        loadMoreController.setListener(this);
    }


    /**
     * Returns the chosen row as the "villageResultVo" parcelable extra with RESULT_OK and closes
     * the host; once detached, only the trace runs.
     */
    private void returnVillage(VillageResultVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8802, new Class[]{VillageResultVo.class}, Void.TYPE).isSupported) {
            return;
        }
        SelectLocationActivity.trace("searchLocationPage", "clickLocationItem");
        if (activity != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("villageResultVo", data);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private TextWatcher createTextWatcher() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8793, new Class[0], TextWatcher.class);
        if (proxyResult.isSupported) {
            return (TextWatcher) proxyResult.result;
        }
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 8809, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The clear button is shown only while the field holds text.
                clearButton.setVisibility(StringUtils2.isEmptyOrNull(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8810, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping clear also ends up here with empty text, and search then resets the
                // list.
                search(s.toString());
            }
        };
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8796, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Ids are compared against the R fields, so a view with any other id does nothing besides
        // the tracking call.
        switch (v.getId()) {
            case R.id.a6d:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case R.id.b40:
                performSearch();
                break;
            case R.id.b4l:
                // Setting empty text fires the text watcher, which clears the rows and the stored
                // keyword through search.
                searchInput.setText("");
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * 隐藏键盘后按输入框内容搜索
     */
    private void performSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden only when focus is in a text field; the search runs either way.
        if (activity != null && activity.getCurrentFocus() instanceof EditText) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
        }
        search(searchInput.getText().toString());
    }

    /**
     * 展示搜索结果
     */
    private void showResults(final List<VillageResultVo> villageResultList, final boolean isSuccess, final int page, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{villageResultList, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(page), errorMessage}, this, changeQuickRedirect, false, 8801, new Class[]{List.class, boolean.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page parameter is the page the request was sent for, and it hides the page field. So
        // only replies for page 1 reset the rows, while this.page is the counter that moves on.
        if (loadMoreController != null) {
            loadMoreController.showLoading(false);
        }
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (isSuccess) {
            int count = UtilsRegistry.collectionUtil.getSize(villageResultList);
            // A first page replaces older rows and chooses between the empty view and the list.
            if (page == initialPage) {
                results.clear();
                // 无搜索结果
                if (count == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    SelectLocationActivity.trace("searchLocationPage", "searchResultEmpty");
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.addOnScrollListener(scrollListener);
                }
            }
            // Rows are appended and the whole list is handed back to the adapter; an empty later
            // page leaves the adapter untouched.
            if (count > 0) {
                results.addAll(villageResultList);
                resultAdapter.setVillageResults(results);
            }
            // Only a full page means more may follow. Example: 20 rows set hasMore and move page
            // from 1 to 2, while 12 rows end paging and show the no-more footer.
            hasMore = count == pageSize;
            if (hasMore) {
                this.page++;
            }
            if (loadMoreController != null) {
                loadMoreController.showNoMoreData(!hasMore);
            }
        } else {
            // A failed first page hides both the list and the empty view and clears keyword.
            // Retyping or resending the same text then passes search's repeat check and is sent
            // again.
            if (page == initialPage) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                keyword = null;
                SelectLocationActivity.trace("searchLocationPage", "searchResultEmpty");
            }
            if (!StringUtils2.isEmptyOrNull(errorMessage)) {
                ToastBuilder.makeText(errorMessage, CroutonStyle.ALERT).show();
            }
            // Page is not advanced, so a later scroll to the end asks for the same page again.
            hasMore = true;
        }
    }


    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        SelectLocationActivity.trace("searchLocationPage", "clickCancel");
        return true;
    }

    @Override
    public void onLoadingViewCreated(View loadingView) {

    }

    @Override
    public void onNoMoreDataViewCreated(View noMoreView) {

    }

    /**
     * Starts a query for data. Blank input resets the list, and text that trims to the current
     * keyword only scrolls back to the top and refreshes the adapter keyword. Any other text
     * resets paging, shows the loading layout and calls requestSearch.
     */
    private void search(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8799, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank or all-space input never reaches the network. Storing it in keyword makes any
        // reply still pending for the old text fail its keyword check and be dropped.
        if (StringUtils2.isEmptyOrNull(data) || StringUtils2.isEmptyOrNull(data.trim())) {
            results.clear();
            resultAdapter.setVillageResults(results);
            loadMoreController.showNoMoreData(false);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            keyword = data;
            return;
        }
        // 过滤两次输入空格后搜索内容一模一样的请求
        if (StringUtils2.isEqual(keyword, data) || (!StringUtils2.isEmptyOrNull(keyword) && !StringUtils2.isEmptyOrNull(data) && StringUtils2.isEqual(keyword.trim(), data.trim()))) {
            // 如果搜索内容没改变，滚动到顶部
            if (resultAdapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
            // Repeat case, for example keyword "park " and data "park" trim to the same text. No
            // request is sent; only the adapter keyword is updated and the rows redrawn.
            resultAdapter.setKeyword(data);
            resultAdapter.notifyDataSetChanged();
            return;
        }
        // Page and hasMore must be reset before requestSearch, because it returns at once while
        // hasMore is false.
        keyword = data;
        page = initialPage;
        // 初始化样式
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        resultAdapter.setKeyword(data);
        if (loadMoreController != null) {
            loadMoreController.showNoMoreData(false);
        }
        hasMore = true;

        requestSearch(data);
    }

    /**
     * 到底部上拉加载
     */
    private void reloadSearch() {
        // Uses the field's current text with the page already moved on by showResults.
        // requestSearch ignores the call after a short last page or while a request is still
        // pending.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestSearch(searchInput.getText().toString());
    }


    /**
     * 发起搜索请求
     */
    private void requestSearch(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8800, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when paging has stopped, when a request is pending, or when the text is blank.
        if (!hasMore || StringUtils2.isEmptyOrNull(data) || StringUtils2.isEmptyOrNull(data.trim())) {
            return;
        }
        // Snapshots of page and keyword. Each callback compares them with the current fields and
        // drops the reply if a newer search or page has replaced them.
        final int requestPage = page;
        final String requestKeyword = keyword;
        // 不是发起新的搜索请求，请求加载更多时，显示加载更多View
        if (requestPage != initialPage) {
            if (loadMoreController != null) {
                loadMoreController.showLoading(true);
            }
        }
        // Cleared before sending, so another scroll stop during the call cannot send a second
        // request for the same page; showResults sets it again.
        hasMore = false;
        // Page and pageSize are sent as strings, together with the raw text and the coordinates
        // taken from the arguments.
        ZZGlobalConfig.getClientConfig().create(LocationApi.class)
                .getAutocompleteVillagesByCity(String.valueOf(page), String.valueOf(pageSize), data, latitude, longitude).enqueue(new ZZCallback<VillageResultVo[]>() {
            @Override
            public void onSuccess(@Nullable VillageResultVo[] villageResultVos) {
                if (PatchProxy.proxy(new Object[]{villageResultVos}, this, changeQuickRedirect, false, 8814, new Class[]{VillageResultVo[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestPage != page || !StringUtils2.isEqual(requestKeyword, keyword)) {
                    return;
                }
                // A null body is passed on as a null list, and showResults treats it as a success
                // through its size check.
                showResults(villageResultVos == null ? null : Arrays.asList(villageResultVos), true, requestPage, null);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8816, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestPage != page || !StringUtils2.isEqual(requestKeyword, keyword)) {
                    return;
                }
                // Errors and failed replies take the same path, with a fixed message shown as an
                // alert toast.
                showResults(null, false, requestPage, "服务端错误，请稍后重试");
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 8815, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestPage != page || !StringUtils2.isEqual(requestKeyword, keyword)) {
                    return;
                }
                showResults(null, false, requestPage, "服务端错误，请稍后重试");
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 8794, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Down and move touches on the list hide the keyboard only while a text field has focus;
        // returning false lets the list still scroll and click.
        if (v instanceof RecyclerView && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && activity.getCurrentFocus() instanceof EditText) {
            //隐藏键盘
            UtilsRegistry.keyboardUtil.hideKeyboard(v);
        }
        return false;
    }

    @Override
    public void onStart() {
        // Only brackets the superclass call with NBSFragmentSession timing hooks; onResume below
        // does the same.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
}
