/*
 * Shows an activity's red-packet view and, once the user taps to open it, asks the server for the
 * packet and swaps that view for a result view. start registers the dialog with ApiRouter so its
 * onLoginSuccess handler can be reached, and close unregisters it. initViews fills the packet view
 * from ActivityDialogParams. onOpenRedPacket checks the network, then either requests at once or
 * sends a publishJumpToLogin request, after which a successful login result can resume the request
 * through onLoginSuccess. Each request outcome sets hasRedPacket and ends in showRedPacketResult;
 * hasRedPacket later decides whether closing passes 1 or 2 to notifyEvent.
 */
package com.ralsavex.shortvideo.dialog;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.redpackage64.api.GetRedPackageRequest;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.redpackage64.api.RespGetRedPackage;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.view.detail.SVLuckyRedPacketResultView;
import com.ralsavex.shortvideo.view.detail.SVLuckyRedPacketView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.util.interf.RunWorkThread;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CustomToast;

/**
 * Description: 活动领红包弹窗
 */
@NBSInstrumented
@ApiController(module = "main", controller = "notification")
@DialogDataType(name = "SVActivityWithRedPacketDialog")
public class SVActivityRedPacketDialog extends BaseDialog implements View.OnClickListener, SVLuckyRedPacketResultView.ControllerListener2, SVLuckyRedPacketView.OpenRedPacketListener {
    /**
     * Robust hook for the PatchProxy.proxy checks in this class; when a patch reports isSupported,
     * the guarded method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SVLuckyRedPacketResultView luckyRedPacketResultView;

    private SVLuckyRedPacketView luckyRedPacketView;

    /**
     * True only after a response that is non-null and isSuccess; the onFail and onError paths
     * reset it to false.
     */
    private boolean hasRedPacket = false;
    private String activityName;
    private String activityDesc;
    /**
     * Set from the dialog's context in initViews; onLoginSuccess requests only while this is set
     * and the activity is neither finishing nor destroyed.
     */
    private BaseActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sv_activity_with_red_packet;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the data is not ActivityDialogParams, the packet view is left unfilled and activity
        // stays null, so a later login result never starts a request.
        if (getConfig() == null || !(getConfig().getData() instanceof ActivityDialogParams)) {
            return;
        }
        // The context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (BaseActivity) getContext2();
        ActivityDialogParams params = (ActivityDialogParams) getConfig().getData();

        activityName = params.title;
        activityDesc = params.description;

        luckyRedPacketView.setData(params.activityInfo);
        luckyRedPacketView.setVisibility(View.VISIBLE);
        notifyEvent(5);
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View v) {
        if (PatchProxy.proxy(new Object[]{dialog, v}, this, changeQuickRedirect, false, 33984, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The packet view and the result view share this layout; initViews shows the packet view,
        // and showRedPacketResult hides it and shows the result view.
        luckyRedPacketView = v.findViewById(R.id.lucky_red_packet);
        luckyRedPacketView.setOpenLuckyRedPacketListener(this);
        luckyRedPacketResultView = v.findViewById(R.id.lucky_red_packet_result);
        luckyRedPacketResultView.setLuckyResultControllerListener(this);
        // Only the close button is wired to this dialog's onClick; the two custom views report
        // back through their own listener interfaces.
        v.findViewById(R.id.close_page).setOnClickListener(this);
    }

    private void requestRedPacket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation runs and the open button is disabled while the request is in flight, so
        // repeated taps do not send a second request; showRedPacketResult undoes both on every
        // outcome.
        luckyRedPacketView.startAnimation();
        luckyRedPacketView.setOpenBtnEnable(false);
        // A GET request whose parameters come from GetRedPackageRequest, sent with the dialog's
        // cancellable and this anonymous caller.
        FormRequestEntity.get().setMethod(ReqMethod.GET)
                .addReqParamInfo(GetRedPackageRequest.class)
                .send(getCancellable(), new IReqWithEntityCaller() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Each callback is marked to run on the main thread because each one ends in
                    // showRedPacketResult, which changes views.
                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(Object respGetRedPackage, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{respGetRedPackage, requestEntity}, this, changeQuickRedirect, false, 33999, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse((RespGetRedPackage) respGetRedPackage, requestEntity);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 33997, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hasRedPacket = false;
                        String showText;
                        int resultCode;
                        // The server's message and code are shown only when the error carries a
                        // non-empty message; otherwise the fixed server-error text is paired with
                        // Integer.MIN_VALUE. For example, a null error gives that text and
                        // MIN_VALUE.
                        if (error != null && !ServiceLocator.string().isEmpty(error.getRespErrorMsg(), true)) {
                            showText = error.getRespErrorMsg();
                            resultCode = error.getRespCode();
                        } else {
                            showText = "服务端错误，请稍后重试";
                            resultCode = Integer.MIN_VALUE;
                        }
                        showRedPacketResult(null, showText, resultCode);
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 33998, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hasRedPacket = false;
                        // Network errors always give the fixed network-error text and
                        // Integer.MIN_VALUE, with no response object.
                        showRedPacketResult(null, "网络错误，请稍后重试", Integer.MIN_VALUE);
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleResponse(RespGetRedPackage respGetRedPackage, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{respGetRedPackage, requestEntity}, this, changeQuickRedirect, false, 33996, new Class[]{RespGetRedPackage.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hasRedPacket = respGetRedPackage != null && respGetRedPackage.isSuccess();

                        // On this path the result view receives the response with null text and
                        // code 0, whether or not isSuccess held.
                        showRedPacketResult(respGetRedPackage, null, 0);
                    }
                });
    }

    private void showRedPacketResult(RespGetRedPackage respGetRedPackage, String showText, int resultCode) {
        if (PatchProxy.proxy(new Object[]{respGetRedPackage, showText, new Integer(resultCode)}, this, changeQuickRedirect, false, 33988, new Class[]{RespGetRedPackage.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without changing anything if bindView has not yet found both views.
        if (luckyRedPacketView == null || luckyRedPacketResultView == null) {
            return;
        }
        // The packet view's button and animation are reset before it is hidden, undoing what
        // requestRedPacket started.
        luckyRedPacketView.setOpenBtnEnable(true);
        luckyRedPacketView.stopAnimation();

        luckyRedPacketView.setVisibility(View.GONE);
        luckyRedPacketResultView.showResult(respGetRedPackage, showText, resultCode);
        luckyRedPacketResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOpenRedPacket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33991, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 4 is passed to notifyEvent on every tap, before the network check, so it is sent even
        // when offline.
        notifyEvent(4);

        // Offline taps only show a toast; no request starts and the open button stays enabled.
        if (!ServiceLocator.network().isAvailable()) {
            CustomToast.makeTypedToast(ServiceLocator.app().getApplicationContext(), "当前网络不可用", 3).showImmediately();
            return;
        }
        UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginStateChanged(boolean isLogin) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34000, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Logged-in users get the request straight away; otherwise a router request is
                // sent toward login, and onLoginSuccess can start the request when a successful
                // login result is delivered.
                if (isLogin) {
                    requestRedPacket();
                } else {
                    ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().send(null);
                }
            }
        });
    }

    @Override
    public void close(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 33992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from ApiRouter after the base close, pairing with the register in start.
        super.close(result);
        ApiRouter.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33989, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // While the packet view is still visible, including while a request is pending, closing
        // passes 3. Once the result view is shown, it passes 1 if a packet was granted and 2
        // otherwise.
        if (v.getId() == R.id.close_page) {
            if (luckyRedPacketView.getVisibility() == View.VISIBLE) {
                notifyEvent(3);
            } else {
                notifyEvent(hasRedPacket ? 1 : 2);
            }
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginSuccess(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 33993, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null && request.getParams() != null) {
            // The login outcome is read from the loginResultParams parcelable; a missing request,
            // bundle or entry, or a failed login, does nothing.
            LoginResultParams loginResultParams = (LoginResultParams) request.getParams().getParcelable("loginResultParams");
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip that
            // check and rely on isFinishing alone.
            if (loginResultParams != null && loginResultParams.isLoginSuccess() && activity != null && !activity.isFinishing()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                requestRedPacket();
            }
        }
    }

    @Override
    public void onRedPacketClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tapping the result view passes the same 1 or 2 as closing from the result state, then
        // dismisses.
        notifyEvent(hasRedPacket ? 1 : 2);
        dismissDialog();
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        // Registers after the base start so this dialog's @ApiMethod handler can be routed to
        // until close unregisters it.
        ApiRouter.getInstance().register(this);
    }

    /**
     * Dialog data read by initViews: title and description are stored in activityName and
     * activityDesc, and activityInfo fills the packet view.
     */
    public static class ActivityDialogParams {
        public String title;
        public String description;
        public RespGetActivityInfo.ActivityInfo0 activityInfo;
    }
}
