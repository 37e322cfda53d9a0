/*
 * Runs share progress events on the handler's thread. ShareManager posts a Message whose what code
 * names the event, and handleMessage toggles the loading dialog, passes the event with the current
 * shareInfo to the page callback when its weak reference is still alive, and sometimes shows a
 * toast. All state read here lives on the ShareManager passed in. Each message therefore reflects
 * the shareInfo and pageRef current when it is handled, not when it was posted.
 */
package com.ralsavex.hunter.support.qrcode;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

@NBSInstrumented
public class ShareHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the shared pageRef, shareInfo and loading dialog; its package-private fields are
     * read directly.
     */
    final ShareManager shareManager;

    ShareHandler(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // When a patch takes over this method, the end mark is still recorded before returning, so
        // every preRunMethod call gets its matching sufRunMethod.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16334, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        switch (msg.what) {
            // 260 is posted by notifyStart: the dialog is shown before the platform share runs,
            // then the page gets onFinish.
            case 260:
                shareManager.showLoading();
                if (shareManager.pageRef != null && shareManager.pageRef.get() != null) {
                    shareManager.pageRef.get().onFinish(shareManager.shareInfo);
                }
                break;
            // 258 is posted by onCancel; the cancel toast depends on shareInfo.isSuccess(), so a
            // request where that returns false stays silent.
            case 258:
                shareManager.hideLoading();
                if (shareManager.pageRef != null && shareManager.pageRef.get() != null) {
                    shareManager.pageRef.get().onCancel(shareManager.shareInfo);
                }
                if (shareManager.shareInfo != null && shareManager.shareInfo.isSuccess()) {
                    ToastBuilder.make("分享取消", CroutonStyle.INFO).show();
                }
                break;
            case 257:
                shareManager.hideLoading();
                // With no live page callback the success toast is always shown, so the user still
                // gets feedback; otherwise isSuccess() decides. The text is the request's result
                // message, or the default success text when shareInfo is null.
                boolean shouldToast = shareManager.pageRef != null && shareManager.pageRef.get() != null;
                if (shouldToast) {
                    shareManager.pageRef.get().onSuccess(shareManager.shareInfo);
                }
                if (!shouldToast || (shareManager.shareInfo != null && shareManager.shareInfo.isSuccess())) {
                    ToastBuilder.make(shareManager.shareInfo == null ? "分享成功" : shareManager.shareInfo.getResultMessage(), CroutonStyle.SUCCESS).show();
                }
                break;
            // 259 is posted by onError; msg.obj holds the error text only when it was non-empty,
            // otherwise the default failure text is shown.
            case 259:
                shareManager.hideLoading();
                if (shareManager.pageRef != null && shareManager.pageRef.get() != null) {
                    shareManager.pageRef.get().onFailure(shareManager.shareInfo, null);
                }
                if (shareManager.shareInfo != null && shareManager.shareInfo.isSuccess()) {
                    if (msg.obj == null) {
                        ToastBuilder.make("分享失败", CroutonStyle.NOTICE).show();
                        break;
                    }
                    ToastBuilder.make((String) msg.obj, CroutonStyle.NOTICE).show();
                }
                break;
            // 261 is posted by the listener's onStart and only hides the dialog and notifies the
            // page, with no toast.
            case 261:
                shareManager.hideLoading();
                if (shareManager.pageRef != null && shareManager.pageRef.get() != null) {
                    shareManager.pageRef.get().onStart(shareManager.shareInfo);
                }
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

}
