/*
 * Handles taps on a sell button. It checks network and login, then asks the server whether a
 * direct-sell page should open; otherwise it asks whether the user may publish. From that answer
 * it opens a publish page, a reminder dialog or a punishment dialog. One shared instance keeps the
 * current BaseActivity in a field, used for the busy indicator and for dialogs. Control runs
 * onClick → onSellIconClick → checkDirectSeller → either handleDirectSeller or retryPostRights →
 * requestPostRights → handlePostRights, which may call showPublishReminder. Each patched method
 * first calls PatchProxy.proxy and returns without running its body when the result reports
 * isSupported.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.bussiness.launch.util.ClientConfigHelper;
import com.ralsavex.hunter.bussiness.maintab.sell.SellerLoginState;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.CheckPostRightsVo;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.DirectSellerDialogShowVo;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotMachineService;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.PublishReminderDialogVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.dialog.punish.PunishDialogBuilder;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.page.DialogPage;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Registered as a click listener, and reached through getInstance, so every bound view shares the
 * activity field and request flow.
 */
@NBSInstrumented
public class PublishButtonController implements View.OnClickListener {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class; each call also passes its own
     * integer index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity used for busy state, navigation and dialogs. It is refreshed from
     * UtilsRegistry.app only when the current activity is a BaseActivity, so it can keep an older
     * value or stay null.
     */
    private BaseActivity activity;
    /**
     * Closed at the start of each sell click when it is non-null.
     */
    private DialogPage dialog;
    private int sellType;
    private ICancellable cancellable;
    /**
     * Returns the patch result when supported, otherwise the holder instance. That instance is
     * created when SingletonHolder is first initialized, and the JVM runs that initialization
     * once.
     */
    public static PublishButtonController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7378, new Class[0], PublishButtonController.class);
        if (result.isSupported) {
            return (PublishButtonController) result.result;
        }
        return SingletonHolder.INSTANCE;

    }


    /**
     * 查询是否直接打开售卖页，否则继续校验发布权限
     */
    private void checkDirectSeller() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The busy state set here is cleared in handleDirectSeller. On the fallback path it is set
        // again by requestPostRights and cleared when that request finishes.
        showBusy();
        ZZGlobalConfig.getClientConfig().create(HotMachineService.class)
                .checkDirectSellerShow()
                .send(new ZZCallback<DirectSellerDialogShowVo>() {
                    @Override
                    public void onSuccess(@Nullable DirectSellerDialogShowVo data) {
                        // Forwards to onDirectSellerResult, which carries its own patch index.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7400, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onDirectSellerResult(data);
                    }

                    public void onDirectSellerResult(@Nullable DirectSellerDialogShowVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7397, new Class[]{DirectSellerDialogShowVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null body is handled like a "not direct" answer: the seller login
                        // state is reset and the post-rights check runs instead.
                        if (data == null) {
                            SellerLoginState.INSTANCE.reset();
                            retryPostRights();
                            return;
                        }
                        // Only the exact string "1" opens the direct-sell page. For example, "0",
                        // "true" or a null flag all fall through to retryPostRights.
                        if (!"1".equals(data.isDirectSellerDialogShow())) {
                            SellerLoginState.INSTANCE.reset();
                            retryPostRights();
                        } else {
                            // An exception from handleDirectSeller is printed and swallowed, so no
                            // post-rights check follows it.
                            try {
                                handleDirectSeller(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 7398, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request takes the same fallback as a "not direct" answer, so
                        // publishing still gets checked.
                        SellerLoginState.INSTANCE.reset();
                        retryPostRights();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // A thrown error is handled exactly like onFail.
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 7399, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SellerLoginState.INSTANCE.reset();
                        retryPostRights();
                    }
                });
    }

    /**
     * Clears the busy state and refreshes the activity. When the stored "bmSellPage" URL passes
     * the emptiness check, it navigates there from the activity. Otherwise it only refetches
     * client config and opens no page.
     */
    private void handleDirectSeller(DirectSellerDialogShowVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7382, new Class[]{DirectSellerDialogShowVo.class}, Void.TYPE).isSupported) {
            return;
        }
        hideBusy();
        // If the current activity is not a BaseActivity, the field keeps whatever it held before.
        ResourceProvider provider = UtilsRegistry.app;
        if (provider.getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) provider.getActivity();
        }
        String url = UtilsRegistry.prefs.getString("bmSellPage", "");
        if (!UtilsRegistry.stringUtils.isNullOrEmpty(url, true)) {
            RouteHelper.fromUrl(url).navigate(activity);
        } else {
            ClientConfigHelper.fetchClientConfig(true);
        }
    }

    /**
     * Private, so SingletonHolder holds the only instance.
     */
    private PublishButtonController() {
    }

    /**
     * Holder class; the instance is built when this class is first initialized.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PublishButtonController INSTANCE = new PublishButtonController();
    }

    /**
     * The checks run in a fixed order. A null body does nothing. Refused-sales info wins over
     * isPass and shows the reminder. isPass "0" navigates. Any other isPass value shows the
     * punishment dialog built from alertWinInfo.
     */
    private void handlePostRights(CheckPostRightsVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7385, new Class[]{CheckPostRightsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        if (data.getRefusedSales() != null) {
            showPublishReminder(data.getRefusedSales());
            return;
        }
        // Example: isPass "0" with an empty nativePublishPage navigates to jumpUrl. With a
        // non-empty one it navigates to nativePublishPage, using the application context rather
        // than the activity.
        if ("0".equals(data.getIsPass())) {
            if (!UtilsRegistry.stringUtils.isEmpty(data.getNativePublishPage(), true)) {
                RouteHelper.fromUrl(data.getNativePublishPage()).navigate(UtilsRegistry.app.getContext());
            } else {
                RouteHelper.fromUrl(data.getJumpUrl()).navigate(UtilsRegistry.app.getContext());
            }
        } else if (activity != null && !activity.isFinishing()) {
            PunishDialogBuilder.create(activity, data.getAlertWinInfo())
                    .setDismissOnAction(true)
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * Refreshes the activity and returns without a dialog if none is held. Otherwise it shows a
     * "publishReminderDialog" carrying the data, through the activity's support fragment manager.
     */
    private void showPublishReminder(PublishReminderDialogVo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7386, new Class[]{PublishReminderDialogVo.class}, Void.TYPE).isSupported) {
            return;
        }
        ResourceProvider provider = UtilsRegistry.app;
        if (provider.getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) provider.getActivity();
        }
        if (activity == null) {
            return;
        }
        DialogParams<PublishReminderDialogVo> params = new DialogParams<>();
        params.setData(data);
        DialogBuilder dialog = DialogBuilder.create();
        // The layout is not cancelable but closes on back. The local builder named dialog is
        // separate from the dialog field.
        dialog.setType("publishReminderDialog").setParams(params).setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setPosition(0)).show(activity.getSupportFragmentManager());
    }

    /**
     * Public entry used by the direct-seller fallbacks; it delegates with an empty audit key.
     */
    public void retryPostRights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPostRights("");
    }

    /**
     * Shows busy and sends checkPostRights with the given key. Success hides busy, then hands the
     * body to handlePostRights. Failure or error shows a server-error alert toast and hides busy,
     * with no navigation.
     */
    public void requestPostRights(String auditKey) {
        if (PatchProxy.proxy(new Object[]{auditKey}, this, changeQuickRedirect, false, 7384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showBusy();
        ZZGlobalConfig.getClientConfig().create(HotMachineService.class)
                .checkPostRights(auditKey)
                .send(new ZZCallback<CheckPostRightsVo>() {
                    @Override
                    public void onSuccess(@Nullable CheckPostRightsVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7396, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPostRightsResult(data);
                    }

                    public void onPostRightsResult(@Nullable CheckPostRightsVo data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7393, new Class[]{CheckPostRightsVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Busy is cleared before handling, so the navigation or dialog that
                        // follows does not run under the busy state.
                        hideBusy();
                        handlePostRights(data);
                        Logger.info("PublishButtonController", "GetMyProfileReq Success");
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 7394, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An alert toast is the only feedback on failure; the flow ends here.
                        ToastBuilder.make("服务器错误", CroutonStyle.ALERT).show();
                        hideBusy();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 7395, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastBuilder.make("服务器错误", CroutonStyle.ALERT).show();
                        hideBusy();
                    }
                });
    }

    /**
     * No-op while no activity is held, so callers need not check for null.
     */
    private void hideBusy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.setOnBusy(false);
        }
    }

    /**
     * Same null guard as hideBusy.
     */
    private void showBusy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.setOnBusy(true);
        }
    }

    /**
     * Dropping the reference stops the static singleton from keeping the activity reachable. Until
     * the next refresh, busy calls do nothing and the punishment dialog is skipped.
     */
    public void clearActivity() {
        activity = null;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    /**
     * Routes the view's clicks to onClick on this shared instance.
     */
    public void bindClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7379, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(this);
    }

    public void setCancellable(ICancellable cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Each early exit below resets SellerLoginState, so a blocked tap leaves no half-started
     * seller state. The order is: close dialog, test-mode branch, trace, network check, login
     * check, then capture the activity and query direct-sell.
     */
    public void onSellIconClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.close();
        }
        // The test-mode branch runs only when the current activity is a BaseActivity; otherwise
        // the normal flow continues.
        if (UrlConfig.isTestMode && UtilsRegistry.app.getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) UtilsRegistry.app.getActivity();
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(activity, null, null);
            SellerLoginState.INSTANCE.reset();
            return;
        }
        // The trace comes after the test-mode branch, so only taps that reach the normal flow are
        // traced.
        LegoTracer.traceParams("buyPage","homeSellIconClick");

        if (!DeviceUtils.isNetworkConnected()) {
            ToastBuilder.make("请检查网络后重试", CroutonStyle.DEFAULT)
                    .show();
            SellerLoginState.INSTANCE.reset();
            return;
        }

        // A logged-out user is sent to login, and no server check is made.
        if (!LoginInfoManager.getShared().isLogged()) {
            LoginRouter.openLogin(UtilsRegistry.app.getContext());
            SellerLoginState.INSTANCE.reset();
            return;
        }
        ResourceProvider provider = UtilsRegistry.app;
        if (provider.getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) provider.getActivity();

        }
        checkDirectSeller();

    }

    @Override
    public void onClick(View view) {
        // Enter is matched by Exit on both the patched return and the normal path.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7380, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Click tracking runs before the sell flow starts.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        onSellIconClick();
        NBSActionInstrumentation.onClickEventExit();
    }


}
