/*
 * Builds the settings screen: two local groups of items are handed to SettingGroupAdapter, which
 * renders them into a container, and two asynchronous requests may then enlarge that list. One
 * request appends server-provided items to the account group, and the other can insert a
 * quick-reply group as the second group. The same groupList is mutated and re-bound after every
 * change. The fragment also subscribes to event-bus events for cache cleaning, new versions and
 * password resets, registering in onCreateView and unregistering in onDestroyView. The logout
 * button's visibility follows the login state on every resume.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.mine.vo.MineProfileApi;
import com.ralsavex.hunter.bussiness.setting.adapter.SettingGroupAdapter;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyAndShopRemindSettingShowVo;
import com.ralsavex.hunter.bussiness.setting.model.SettingGroupVo;
import com.ralsavex.hunter.bussiness.setting.model.SettingItemVo;
import com.ralsavex.hunter.bussiness.update.d.UpdateDialog;
import com.ralsavex.hunter.common.util.CacheCleaner;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.event.LoginSmsMarker;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;

import app.json.JsonProvider;
import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
public class SettingFragment extends CheckSupportBaseFragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout itemContainer;
    /**
     * Kept as a reference rather than an index, so server items still reach the account group even
     * if the quick-reply group has already been inserted at index 1.
     */
    private SettingGroupVo accountGroup;
    /**
     * Shared model list: it is created in initView, mutated by both network callbacks, and passed
     * in full to replaceItems after each change.
     */
    private List<SettingGroupVo> groupList;
    private SettingGroupAdapter settingAdapter;
    private final String checkoutUrl = "https://sandbox.businesspay.qq.com/mse/app/checkout?p=at%3d99%26e%3dsandbox%26oi%3dAPPTMS000100202310234072773250%26pi%3dsandbox4010020005913200%26sk%3dSESSION_KEY_PLACEHOLDER%26spi%3d";

    /**
     * Appends at the end of the account group's list. For example, an account group holding 101
     * and 103 that receives three server items inserts them at index 2 and ends with five. An
     * account list that is empty or missing gets nothing added.
     */
    private void appendAccountItems(List<SettingItemVo> items) {
        if (null == accountGroup) {
            return;
        }
        List<SettingItemVo> itemVoList = accountGroup.getItemList();
        if (UtilsRegistry.collectionUtils.isEmpty(itemVoList)) {
            return;
        }
        int index = UtilsRegistry.collectionUtils.getSize(itemVoList);
        itemVoList.addAll(index, items);
        // The whole group list is re-bound, because the adapter only picks up changes through
        // replaceItems.
        settingAdapter.replaceItems(groupList);
    }

    private void loadSettingItems() {
        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class)
                .getSettingItems()
                .enqueue(new ZZCallback<List<SettingItemVo>>() {
                    @Override
                    public void onSuccess(@Nullable List<SettingItemVo> result) {
                        // An empty or null result leaves the list as built locally; failures and
                        // errors are ignored the same way.
                        if (!UtilsRegistry.collectionUtils.isEmpty(result)) {
                            appendAccountItems(result);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {

                    }

                    @Override
                    public void onError(@NonNull Throwable error) {

                    }
                });
    }

    private void loadQuickReplySetting() {
        ZZGlobalConfig.getClientConfig().create(MineProfileApi.class)
                .getQuickReplySettings()
                .enqueue(new ZZCallback<QuickReplyAndShopRemindSettingShowVo>() {
                    @Override
                    public void onSuccess(@Nullable QuickReplyAndShopRemindSettingShowVo result) {
                        // A null result is handled inside applyQuickReplyVisibility.
                        applyQuickReplyVisibility(result);
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {

                    }

                    @Override
                    public void onError(@NonNull Throwable error) {

                    }
                });
    }

    private void showLogoutDialog() {
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        new DialogParams<String>()
                                .setContent("确定要退出当前账户吗?")
                                .setItems(new String[]{"取消", "确定"})
                )
                .setSettings(new DialogLayoutConfig().setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        // Only event code 1002 clears the web login state and leaves the page; any
                        // other code, such as the cancel button, just closes the dialog.
                        if (event == null) {
                            return;
                        }
                        final int code = event.getCode();
                        if (code == 1002) {
                            WebCookieUtils.updateLoginState(false);

                            // The callback can arrive after the fragment is detached, when
                            // getContext would be null, so navigation and finish happen only while
                            // the fragment is added.
                            if (isAdded()) {
                                RouteHelper.newJumpBus().setModule("core")
                                        .setPageType("mainPage")
                                        .setAction("jump")
                                        .putInt("tabId", 3)
                                        .navigate(getContext());
                                finish();
                            }
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * Serializes the VO to JSON and reads "isShow" generically. The group is shown only when its
     * string form equals "1"; optString also turns a numeric 1 into "1". A null VO, a missing key
     * or any parse exception leaves the group hidden.
     */
    private void applyQuickReplyVisibility(@Nullable QuickReplyAndShopRemindSettingShowVo showVo) {
        if (showVo == null) {
            return;
        }
        try {
            final String showJson = JsonProvider.gsonConverter.toJson(showVo);
            final JSONObject showObj = new JSONObject(showJson);
            if (showObj.has("isShow") && "1".equals(showObj.optString("isShow"))) {
                addQuickReplyGroup();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inserts at index 1, between the account group and the general group. This relies on initView
     * having already put at least one group in groupList.
     */
    private void addQuickReplyGroup() {
        final SettingGroupVo quickReplyGroup = new SettingGroupVo();
        final List<SettingItemVo> items = new ArrayList<>();
        items.add(new SettingItemVo("所有商品自动回复", 306));
        items.add(new SettingItemVo("店主提醒设置", 307));
        quickReplyGroup.setItemList(items);
        groupList.add(1, quickReplyGroup);
        settingAdapter.replaceItems(groupList);
    }

    private void initView() {
        // The view ids zg and b5x are dispatched in onClick, as back and logout.
        rootView.findViewById(R.id.zg).setOnClickListener(this);
        rootView.findViewById(R.id.b5x).setOnClickListener(this);
        itemContainer = rootView.findViewById(R.id.b5w);
        groupList = new ArrayList<>();
        SettingGroupVo itemGroup = new SettingGroupVo();
        List<SettingItemVo> items = new ArrayList<>();
        items.add(new SettingItemVo("个人资料", 101));
        items.add(new SettingItemVo("收货地址", 103));
        itemGroup.setItemList(items);
        // The first group doubles as the account group, which later receives server items through
        // appendAccountItems.
        accountGroup = itemGroup;
        groupList.add(accountGroup);

        itemGroup = new SettingGroupVo();
        items = new ArrayList<>();
        items.add(new SettingItemVo("消息通知", 202));
        items.add(new SettingItemVo("隐私设置", 201));
        final SettingItemVo cacheItem = new SettingItemVo("缓存清理", 301);
        // The cache item gets a right-side image that no other local item gets.
        cacheItem.setRightImgRes(R.drawable.aqi);
        items.add(cacheItem);
        items.add(new SettingItemVo("关于采货侠", 302));
        itemGroup.setItemList(items);
        groupList.add(itemGroup);
        // The adapter must exist before either request starts, because both callbacks call
        // replaceItems on it.
        settingAdapter = new SettingGroupAdapter(itemContainer);
        settingAdapter.replaceItems(groupList);
        loadSettingItems();
        loadQuickReplySetting();
    }

    @Override
    public void onClick(View view) {
        // The tracking call runs before dispatch, so every click is recorded, including clicks on
        // ids the switch ignores.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);

        switch (view.getId()) {
            case R.id.zg:
                finish();
                break;
            case R.id.b5x:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView, so each view creation
        // registers once.
        EventBusHelper.register(this);
        rootView = inflater.inflate(R.layout.kk, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCacheFree(CacheCleaner.SizeResult sizeResult) {
        // Clears the busy state whatever the result, even when sizeResult is null.
        setOnBusy(false);
        if (sizeResult != null) {
            // A freed size of zero shows a fixed message. Any other size is formatted with two
            // decimals into the mw string template.
            if (sizeResult.getSize() == 0) {
                ToastBuilder.make(UtilsRegistry.appUtils.getString(R.string.my),
                        CroutonStyle.SUCCESS)
                        .show();
            } else {
                ToastBuilder.make(
                        String.format(
                                UtilsRegistry.appUtils.getString(R.string.mw),
                                FileUtil.formatFileSize((long) sizeResult.getSize(), 2)
                        ),
                        CroutonStyle.SUCCESS)
                        .show();
            }
            // Re-binds the unchanged list so the adapter redraws its items after a clean.
            if (this.settingAdapter != null) {
                this.settingAdapter.replaceItems(groupList);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewVersionFound(UpdateDialog updateDialog) {
        if (this.settingAdapter != null) {
            // onDataChanged is enough here because the group list itself does not change.
            this.settingAdapter.onDataChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPasswordRest(LoginSmsMarker rest) {
        // A password reset drops the web login state and sends the user back to login. The
        // application context is used because the activity is finishing.
        WebCookieUtils.updateLoginState(false);
        if (getActivity() != null) {
            getActivity().finish();
            LoginRouter.openLogin(UtilsRegistry.appUtils.getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is checked on every resume, so the logout button hides once the user is logged out
        // and returns after a new login.
        rootView.findViewById(R.id.b5x).setVisibility(
                LoginInfoManager.getShared().isLogged() ? View.VISIBLE : View.GONE
        );
    }

}
