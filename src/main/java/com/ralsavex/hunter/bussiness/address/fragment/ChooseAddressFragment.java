/*
 * Shows the user's saved addresses in a list and lets them pick, add, edit or delete one. onCreate
 * reads options from the host activity's intent, which launch fills. onCreateView then builds the
 * list and placeholder and requests every address. The load callback binds the rows, marks the
 * selected one and keeps a copy as the baseline for change checks. Row taps either open the edit
 * screen or pick an address and finish the activity with a result, also passed to the static
 * callback on ChooseAddressActivity. Edits and deletions come back as EventBus events that patch
 * the local list or reload it.
 */
package com.ralsavex.hunter.bussiness.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.ChooseAddressActivity;
import com.ralsavex.hunter.bussiness.address.EditAddressActivity;
import com.ralsavex.hunter.bussiness.address.adapter.ChooseAddressAdapter;
import com.ralsavex.hunter.bussiness.address.adapter.ChooseAddressAdapterVB;
import com.ralsavex.hunter.bussiness.address.model.AddressSelectionHolder;
import com.ralsavex.hunter.bussiness.address.model.AddressTextHolder;
import com.ralsavex.hunter.bussiness.address.model.HunterAddressHolder;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.address.vo.DeleteResult;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.address.vo.OnAddressItemClickListener;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.address.AddressVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads its options from the host activity's intent, using the keys launch writes for
 * ChooseAddressActivity. It is its own click listener for the back view, its own row listener for
 * the adapter and its own retry listener for the placeholder, so all three paths end in methods of
 * this class.
 */
@NBSInstrumented
@RouteParam
public class ChooseAddressFragment extends CheckSupportBaseFragment implements View.OnClickListener, OnAddressItemClickListener, OnPlaceHolderStateClickListener {
    public static int INITIAL_STATE = 1;
    /**
     * Patch redirect consulted by each PatchProxy.proxy guard below. When a call is reported as
     * supported, the patched result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private ZZRecyclerView recyclerView;
    /**
     * Starts as the intent's address and is replaced by the matching list entry once the list
     * loads, so later flag changes affect the shown row.
     */
    private HunterAddressVo selectedAddress;//当前选中的地址
    /**
     * Id from the intent, giving bindAddressList a second way to mark a row selected when the
     * selectedAddress id does not match it.
     */
    private String currentAddressId;
    private String title;
    /**
     * Set in onCreate from ADD_FUNC: 0 enables adding and any other value disables it. It also
     * decides emptyView visibility after each load.
     */
    private boolean addEnabled = true;
    private View emptyView;
    private TextView addButton;
    private ChooseAddressAdapter adapter;
    /**
     * initRecyclerView compares this with exactly "1" to show the selector on the plain adapter.
     * It is not applied to the edit-entry adapter.
     */
    private String showChoosedIconFlag = "1";//当前是否显示选中图标
    private LottiePlaceHolderLayout placeHolderLayout;
    private LottiePlaceHolderVo placeHolderVo;
    /**
     * Backing list the adapter receives in refreshPlaceHolder. bindAddressList replaces the
     * reference with the loaded list, while the other methods change it in place.
     */
    private ArrayList<HunterAddressVo> addressList = new ArrayList<>();
    /**
     * Value of the "from" extra, sent as the text of the AddressTextHolder in finishWithResult.
     */
    private String source;
    private int loadRound = 0;
    private HunterAddressVo originalAddress;  // fragment打开时被选中的地址的拷贝
    private int enterStateType = 0;//为1时点击条目进入编辑，否则点击条目选中地址并返回
    /**
     * Once true, finishWithResult does not set the result a second time.
     */
    private boolean resultSet = false;//结果是否设置到了ChooseActivity中
    @RouteParam(name = "isShowChoosedIcon")
    private String isShowChoosedIcon = "1";

    // 加载计数，达到1后归零
    private void incrementLoadRound() {
        if (++loadRound < 1) {
            return;
        }
        loadRound = 0;
    }

    /**
     * 删除地址
     */
    private void deleteAddress(HunterAddressVo address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 3471, new Class[]{HunterAddressVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null address stops here, before any request is sent.
        if (address == null) {
            return;
        }

        // Asynchronous delete by id. All three callback paths end in onDeleteResult: onSuccess
        // reports success, and the failure paths pass the server message or the throwable's
        // message for the toast.
        ZZGlobalConfig.getClientConfig().create(AddressApiService.class).postDeleteAddress(address.getId()).enqueue(new ZZCallback<DeleteResult>() {
            @Override
            public void onSuccess(@Nullable DeleteResult response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3493, new Class[]{DeleteResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null) {
                    response.getState().equals("0");
                }
                onDeleteResult(true, address, null);
            }

            @Override
            public void onFail(int outFlag, @Nullable String message) {
                if (PatchProxy.proxy(new Object[]{outFlag, message}, this, changeQuickRedirect, false, 3494, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onDeleteResult(false, address, message);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 3495, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onDeleteResult(false, address, throwable.getMessage());
            }
        });
    }

    /**
     * 开始进行编辑地址的操作
     */
    private void startEditAddress(String mode, HunterAddressVo address) {
        // Uses startActivity, so no activity result returns here; list changes arrive through the
        // EventBus handlers below.
        if (PatchProxy.proxy(new Object[]{mode, address}, this, changeQuickRedirect, false, 3476, new Class[]{String.class, HunterAddressVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when there is no activity or it is finishing, since the intent needs a live
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Cap on new addresses: with 10 or more listed, ADD_NEW_MODE shows a toast and opens
        // nothing. With 9 listed, adding still opens. EDIT_MODE is not limited.
        if (addressList.size() >= 10 && mode.equals("ADD_NEW_MODE")) {
            ToastBuilder.make("最多只能添加10个地址", CroutonStyle.ALERT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), EditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_MODE", mode);
        // address is null when the add button starts ADD_NEW_MODE.
        bundle.putSerializable("ADDRESS_VO", address);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 加载地址列表
     */
    private void loadAddresses() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZZGlobalConfig.getClientConfig().create(AddressApiService.class).postGetAllAddress().enqueue(new ZZCallback<HunterAddressVo[]>() {
            @Override
            public void onSuccess(@Nullable HunterAddressVo[] response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3497, new Class[]{HunterAddressVo[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The array is copied into a resizable ArrayList because the edit and delete
                // handlers add, set and remove items, which the fixed-size Arrays.asList view does
                // not allow. A null body passes null on.
                ArrayList<HunterAddressVo> addresses = null;
                if (response != null) {
                    addresses = new ArrayList<>(Arrays.asList(response));
                }
                onAddressesLoaded(addresses, true);
            }

            @Override
            public void onFail(int outFlag, @Nullable String message) {
                if (PatchProxy.proxy(new Object[]{outFlag, message}, this, changeQuickRedirect, false, 3498, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures pass null with isSuccess false, so onAddressesLoaded shows the error
                // state rather than the empty one.
                onAddressesLoaded(null, false);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 3499, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAddressesLoaded(null, false);
            }
        });
    }

    private void showDeleteDialog(HunterAddressVo address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 3470, new Class[]{HunterAddressVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirmation dialog with a title and two item labels from resources.
        DialogBuilder builder = DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType");
        DialogParams params = new DialogParams<>();
        builder.setConfig(params.setTitle(UtilsRegistry.resourceUtils.getString(R.string.hm))
                        .setItems(new String[]{
                                UtilsRegistry.resourceUtils.getString(R.string.j6),
                                UtilsRegistry.resourceUtils.getString(R.string.hk)
                        }))
                .setSettings(new DialogLayoutConfig().setGravity(0))

                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3492, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only event code 1002 starts the delete; any other event does nothing
                        // here.
                        if (event.getCode() == 1002) {
                            //删除
                            deleteAddress(address);
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * 删除地址的结果回调
     */
    private void onDeleteResult(boolean success, HunterAddressVo address, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), address, errorMsg}, this, changeQuickRedirect, false, 3472, new Class[]{boolean.class, HunterAddressVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the row is removed locally by removeAddress, with no reload. On failure the
        // list is unchanged and a toast shows the error, falling back to a fixed text when the
        // message is null.
        if (success) {
            removeAddress(address);
        } else {
            ToastBuilder.make(errorMsg == null ? "删除地址失败" : errorMsg, CroutonStyle.ALERT).show();
        }
    }

    /**
     * 更新或添加了address之后，把列表中的item address更新
     */
    private void updateAddressList(HunterAddressVo updateAddress, String type) {
        if (PatchProxy.proxy(new Object[]{updateAddress, type}, this, changeQuickRedirect, false, 3479, new Class[]{HunterAddressVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // ADD_NEW_MODE puts the new address first: with list [A, B], adding C gives [C, A, B]. The
        // mobile number is masked with maskMiddle before the object is stored.
        if ("ADD_NEW_MODE".equals(type)) {
            updateAddress.setMobile(StringUtils2.maskMiddle(updateAddress.getMobile()));
            if (UtilsRegistry.listUtils.isEmpty(addressList)) {
                addressList.add(updateAddress);
            } else {
                ArrayList<HunterAddressVo> tmpArray = new ArrayList<>();
                tmpArray.add(updateAddress);
                tmpArray.addAll(addressList);
                addressList.clear();
                addressList.addAll(tmpArray);
            }
        } else {
            // Any other type is an edit. The first entry whose id equals the updated id is
            // replaced by the masked updated object; if no id matches, the list is unchanged. Null
            // entries are skipped.
            for (int index = 0; index < addressList.size(); ++index) {
                HunterAddressVo holderAddress = UtilsRegistry.listUtils.getItem(addressList, index);
                if (holderAddress == null) {
                    continue;
                }
                String addressId = holderAddress.getId();
                if (!addressId.equals(updateAddress.getId())) {
                    continue;
                }
                updateAddress.setMobile(StringUtils2.maskMiddle(updateAddress.getMobile()));
                addressList.set(index, updateAddress);
                break;
            }
        }
        // Pushes the changed list to the adapter and switches between the empty and content
        // states.
        refreshPlaceHolder();
    }

    /**
     * 判断地址是否有改动(如姓名、手机号)
     */
    private boolean isAddressChanged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3486, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both null means nothing was selected at load or now. When both exist, seven fields are
        // compared with null-tolerant equality, so a change to any one, e.g. only the mobile,
        // counts as a change. If exactly one is null, e.g. no baseline but a newly picked address,
        // the final return reports a change.
        if (originalAddress == null && selectedAddress == null) {
            return false;
        } else if (originalAddress != null && selectedAddress != null) {
            com.ralsavex.module.coreutils.interf.StringUtils2 stringUtils = UtilsRegistry.stringUtils;
            return !(stringUtils.isEqualIgnoreNull(originalAddress.getId(), selectedAddress.getId())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getName(), selectedAddress.getName())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getMailCode(), selectedAddress.getMailCode())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getMobile(), selectedAddress.getMobile())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getCity(), selectedAddress.getCity())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getProvince(), selectedAddress.getProvince())
                    && stringUtils.isEqualIgnoreNull(originalAddress.getDetail(), selectedAddress.getDetail()));
        }

        return true;
    }

    /**
     * 是否以第一种状态进入（点击条目进入编辑）
     */
    private boolean isStateTypeOne() {
        return 1 == enterStateType;
    }

    /**
     * Starts ChooseAddressActivity with the extras onCreate reads. hasAdd is inverted into
     * ADD_FUNC (true becomes 0), which onCreate turns back into addEnabled by testing for 0. A
     * title rejected by isEmptyOrNullLiteral is replaced by a resource string, and a null
     * selectAddress adds no CURRENT_ADDRESS_VO extra.
     */
    public static void launch(Activity activity, HunterAddressVo selectAddress, String title, boolean hasAdd, String isShowChoosedIcon) {
        if (PatchProxy.proxy(new Object[]{activity, selectAddress, title, new Byte(hasAdd ? (byte) 1 : (byte) 0), isShowChoosedIcon}, null, changeQuickRedirect, true, 3487, new Class[]{Activity.class, HunterAddressVo.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The intent is built from the application context but started from the passed activity.
        Intent intent = new Intent(WebCookieUtils.getAppContext(), ChooseAddressActivity.class);
        intent.putExtra("CHOOSE_TITLE_KEY", StringUtils2.isEmptyOrNullLiteral(title) ? WebCookieUtils.getAppContext().getString(R.string.rk) : title);
        if (selectAddress != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CURRENT_ADDRESS_VO", selectAddress);
            intent.putExtras(bundle);
        }
        intent.putExtra("ADD_FUNC", hasAdd ? 0 : 1);
        intent.putExtra("isShowChoosedIcon", isShowChoosedIcon);
        activity.startActivity(intent);
    }

    /**
     * 更新列表的加载或空状态
     */
    private void refreshPlaceHolder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter gets the same list object each time, so callers change addressList first and
        // call this afterward.
        adapter.setItems(addressList);
        if (UtilsRegistry.listUtils.isEmpty(addressList)) {
            placeHolderLayout.showEmpty();
        } else {
            placeHolderLayout.showContent();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Edit-entry mode (enterStateType 1) uses ChooseAddressAdapterVB; otherwise the plain
        // adapter is used. Both start empty, and this must run before any load result reaches
        // refreshPlaceHolder, which uses adapter.
        if (isStateTypeOne()) {
            adapter = new ChooseAddressAdapterVB(new ArrayList<>(), addEnabled);
        } else {
            adapter = new ChooseAddressAdapter(new ArrayList<>(), addEnabled);
            adapter.setSelectorVisible("1".equals(showChoosedIconFlag));
        }
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定地址列表数据
     */
    private void bindAddressList(ArrayList<HunterAddressVo> addresses) {
        if (PatchProxy.proxy(new Object[]{addresses}, this, changeQuickRedirect, false, 3466, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The passed list becomes the backing list itself, not a copy.
        addressList = addresses;
        for (int index = 0; index < addressList.size(); ++index) {//遍历查找出要选定的地址
            // Each row is selected by an id match with selectedAddress, else by an id match with
            // currentAddressId, else cleared. selectedAddress is reassigned inside the loop, so
            // later rows are compared with the newly chosen row. With selectedAddress id 7,
            // currentAddressId 3 and rows [3, 7], row 3 wins the second test and becomes
            // selectedAddress. Row 7 then matches neither test and is cleared.
            if (selectedAddress != null && selectedAddress.getId() != null && selectedAddress.getId().equals(addressList.get(index).getId())) {
                selectedAddress = addressList.get(index);
                addressList.get(index).setSelected(true);
            } else if (currentAddressId != null && currentAddressId.equals(addressList.get(index).getId())) {
                selectedAddress = addressList.get(index);
                addressList.get(index).setSelected(true);
            } else {
                addressList.get(index).setSelected(false);
            }
        }
        // 持有fragment打开时被选中的地址的拷贝
        try {
            // The baseline for isAddressChanged is taken only at the first load that finds a
            // selected address. A clone failure is logged, and the previous baseline, or null,
            // is kept.
            if (selectedAddress != null && originalAddress == null) {
                originalAddress = (HunterAddressVo) selectedAddress.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshPlaceHolder();
    }

    /**
     * 显示进度中
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        placeHolderLayout.showLoading();
    }

    /**
     * 删除地址
     */
    private void removeAddress(HunterAddressVo delAddress) {
        if (PatchProxy.proxy(new Object[]{delAddress}, this, changeQuickRedirect, false, 3480, new Class[]{HunterAddressVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Also serves the HunterAddressHolder event, so it checks for a live, attached fragment
        // before touching the UI.
        if (delAddress == null || getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        ToastBuilder.make("删除地址成功", CroutonStyle.SUCCESS).show();
        for (int index = 0; index < addressList.size(); ++index) {
            HunterAddressVo addr = UtilsRegistry.listUtils.getItem(addressList, index);
            if (addr == null) {
                continue;
            }
            String addressId = addr.getId();
            if (!addressId.equals(delAddress.getId())) {
                continue;
            }
            // If the removed address carries the selected flag, selection moves to the next row,
            // else the previous row, else none. E.g. rows [A, B, C] with C selected and deleted:
            // index 2 is last, so B becomes selected and the list becomes [A, B].
            if (delAddress.isSelected()) {//删除的是被选中的address，则默认选中其他地址
                if (index < addressList.size() - 1) {
                    selectedAddress = addressList.get(index + 1);
                    selectedAddress.setSelected(true);
                } else if (index > 0) {
                    selectedAddress = addressList.get(index - 1);
                    selectedAddress.setSelected(true);
                } else {
                    selectedAddress = null;
                }
            }
            // Removal by index comes after the neighbour is chosen, so the indexes above still
            // refer to the old positions.
            addressList.remove(index);
            break;
        }
        refreshPlaceHolder();
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    @Override
    public void onResume() {
        // Lifecycle calls are wrapped in NBSFragmentSession begin and end markers around the
        // superclass call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * 将结果返回
     */
    public void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text event goes out only for a selected address whose id passes the isEmptyString
        // check and is not "0". It is posted before and independently of the result below.
        if (selectedAddress != null && !UtilsRegistry.stringUtils.isEmptyString(selectedAddress.getId(), true) && !selectedAddress.getId().equals("0")) {
            AddressTextHolder holder = new AddressTextHolder();
            holder.setText(source);
            holder.setData(selectedAddress);
            EventBusHelper.post(holder);
        }
        // Result code 1 is set only if no row tap or selection event already set it and the
        // selection differs from the baseline. The static callback is cleared after one call, so
        // later paths in this class find it null.
        if (!resultSet && isAddressChanged()) {
            Intent intent = new Intent();
            intent.putExtra("resultAddress", selectedAddress);
            getActivity().setResult(1, intent);
            if (ChooseAddressActivity.sIAddressCallback != null) {
                ChooseAddressActivity.sIAddressCallback.onAddressSelected(selectedAddress);
                ChooseAddressActivity.sIAddressCallback = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3461, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Options come from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            // With no extras, every default stays and only the EventBus registration runs.
            if (data == null) {
                EventBusHelper.register(this);
                return;
            }
            if (intent.hasExtra("CURRENT_ADDRESS_VO")) {
                selectedAddress = (HunterAddressVo) data.getSerializable("CURRENT_ADDRESS_VO");
            }
            if (intent.hasExtra("CURRENT_ADDRESS_ID")) {
                currentAddressId = data.getString("CURRENT_ADDRESS_ID", "");
            }
            if (intent.hasExtra("enter_state_type_key")) {
                enterStateType = data.getInt("enter_state_type_key");
            }
            if (intent.hasExtra("CHOOSE_TITLE_KEY")) {
                title = data.getString("CHOOSE_TITLE_KEY");
            }

            if (intent.hasExtra("ADD_FUNC")) {
                // ADD_FUNC 0 enables adding; any other value, e.g. 1 from launch with hasAdd
                // false, disables it.
                addEnabled = (intent.getIntExtra("ADD_FUNC", 0) == 0);
            }
            if (intent.hasExtra("from")) {
                source = intent.getStringExtra("from");
            }
            if (intent.hasExtra("isShowChoosedIcon")) {
                showChoosedIconFlag = intent.getStringExtra("isShowChoosedIcon");
            }
        }
        // Pairs with the unregister call in onDestroy; the event handlers below need it to receive
        // edit and delete events.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3462, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View view = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // The placeholder covers the recycler view's space for the loading, empty and error
        // states; its retry clicks go to onStateClick.
        rootView = inflater.inflate(R.layout.iy, container, false);
        emptyView = rootView.findViewById(R.id.hw);
        placeHolderLayout = new LottiePlaceHolderLayout(getContext());
        placeHolderLayout.setPlaceHolderBackgroundColor(UtilsRegistry.resourceUtils.getColor(R.color.tn));
        placeHolderVo = new LottiePlaceHolderVo();
        placeHolderVo.setEmptyText(UtilsRegistry.resourceUtils.getString(R.string.nh));

        placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);

        TextView titleView = (ZZTextView) rootView.findViewById(R.id.bu);
        // A blank title keeps whatever text the layout provides.
        if (!StringUtils2.isEmptyOrNullLiteral(title)) {
            titleView.setText(title);
        }

        recyclerView = rootView.findViewById(R.id.ca);
        // The R.id.ec view is routed to onClick, which closes the host activity.
        rootView.findViewById(R.id.ec).setOnClickListener(this);
        addButton = rootView.findViewById(R.id.h4);
        addButton.setText(UtilsRegistry.resourceUtils.getString(R.string.wf));
        // Opens the editor in ADD_NEW_MODE with no address; the 10-address cap is checked in
        // startEditAddress.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                LegoTracer.traceParams("myAddressPage", "addNewAddress");
                startEditAddress("ADD_NEW_MODE", null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        PlaceHolderAttacher.attachPlaceHolder(recyclerView, placeHolderLayout, this);

        // The adapter must exist before loadAddresses, since a non-empty result reaches
        // refreshPlaceHolder, which uses adapter.
        initRecyclerView();

        // Hidden at first; the loading state is set right after the request is queued.
        recyclerView.setVisibility(View.GONE);
        loadAddresses();
        showLoading();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the register call in onCreate.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3468, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Only the R.id.ec view is handled: it closes the host activity.
        if (id == R.id.ec) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HunterAddressHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3478, new Class[]{HunterAddressHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A deletion reported elsewhere goes through the same local removal as a confirmed delete
        // here, including moving the selection.
        removeAddress(holder.getHunterAddress());
    }

    /** Result code EditAddressFragment returns with a newly saved address under "add_address_key". */
    public static final int RESULT_CODE_ADD_ADDRESS = 1001;

    /**
     * Command codes from the adapter's row callback; any other code is a plain row tap.
     */
    private static final int CMD_EDIT = 1; //编辑
    private static final int CMD_DELETE = 2; //删除

    @Override
    public void onItemClick(View v, int cmd, final int position) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(cmd), new Integer(position)}, this, changeQuickRedirect, false, 3469, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position is used as an index into addressList, the list the adapter was last given.
        final HunterAddressVo address = addressList.get(position);
        if (cmd == CMD_EDIT) { //编辑
            startEditAddress("EDIT_MODE", address);
        } else if (cmd == CMD_DELETE) {
            showDeleteDialog(address);
        } else {
            // For a plain tap, edit-entry mode opens the editor; otherwise the address is picked
            // and the activity closes. The result is set only if the pick differs from the
            // baseline, e.g. tapping the already-selected row with unchanged fields just finishes
            // with no result. resultSet then stops finishWithResult from setting it again.
            if (isStateTypeOne()) {
                startEditAddress("EDIT_MODE", address);
            } else {
                address.setSelected(true);
                selectedAddress = address;
                if (getActivity() != null) {
                    if (isAddressChanged()) {
                        Intent intent = new Intent();
                        intent.putExtra("resultAddress", selectedAddress);
                        getActivity().setResult(1, intent);
                        if (ChooseAddressActivity.sIAddressCallback != null) {
                            ChooseAddressActivity.sIAddressCallback.onAddressSelected(selectedAddress);
                            ChooseAddressActivity.sIAddressCallback = null;
                        }
                        resultSet = true;
                    }
                    getActivity().finish();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSelectionHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 3477, new Class[]{AddressSelectionHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without action once the fragment is detached or its activity is finishing.
        if (holder == null || getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        HunterAddressVo updatedAddress = (HunterAddressVo) holder.getAddress();
        if (updatedAddress == null) {
            return;
        }
        // In edit-entry mode the local list is patched at once, using the holder keyword as the
        // mode, and a full reload follows. Otherwise an address with a non-empty id becomes the
        // result and the activity finishes; one without an id is ignored.
        if (isStateTypeOne()) {
            updateAddressList(updatedAddress, holder.getKeyword());
            loadAddresses();
        } else {
            if (!StringUtils2.isEmptyOrNullLiteral(updatedAddress.getId())) {
                selectedAddress = updatedAddress;
                Intent intent = new Intent();
                intent.putExtra("resultAddress", selectedAddress);
                getActivity().setResult(1, intent);
                if (ChooseAddressActivity.sIAddressCallback != null) {
                    ChooseAddressActivity.sIAddressCallback.onAddressSelected(selectedAddress);
                    ChooseAddressActivity.sIAddressCallback = null;
                }
                resultSet = true;
                getActivity().finish();
            }
        }
    }

    /**
     * 地址列表加载完成的回调
     */
    public void onAddressesLoaded(ArrayList<HunterAddressVo> addresses, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{addresses, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3475, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There are three outcomes: a non-empty list is bound, an empty or null list from a
        // successful call shows the empty state, and a failed call shows the error state.
        if (!UtilsRegistry.listUtils.isEmpty(addresses)) {
            bindAddressList(addresses);
        } else if (isSuccess) {
            placeHolderLayout.showEmpty();
        } else {
            placeHolderLayout.showError();
        }
        // emptyView (R.id.hw) is shown or hidden by addEnabled after every load, whatever its
        // outcome.
        if (addEnabled) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        incrementLoadRound();
    }

    @Override
    public void onStateClick(IPlaceHolderLayout.State clickState) {
        if (PatchProxy.proxy(new Object[]{clickState}, this, changeQuickRedirect, false, 3485, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // A retry from any placeholder state sends the request again and shows loading.
        loadAddresses();
        showLoading();
    }
}
