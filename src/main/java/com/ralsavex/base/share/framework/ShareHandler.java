/*
 * Turns the share status codes posted by ShareManager into UI work on this handler's looper: it
 * switches the activity's busy state through the manager, calls the registered ShareInfoHandler
 * and shows toasts. Each case reads the manager's shareInfo and shareListener fields when the
 * message is handled, not when it was posted, so a newer share started in between is what gets
 * reported. The cancel, complete and error cases null the listener after calling it, so a later
 * message for the same share reaches no listener, while start and prepare leave it registered.
 */
package com.ralsavex.base.share.framework;

import android.os.Handler;
import android.os.Message;

import com.dortefen.log.Logger;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 组件中所有UI错误的处理都放在handler中
 */

class ShareHandler extends Handler {

    static final int SHARE_COMPLETE = 0x101;
    static final int SHARE_CANCEL = 0x102;
    static final int SHARE_ERROR = 0x103;

    static final int SHARE_START = 0x104;
    static final  int SHARE_PREPARE = 0x105;


    /**
     * Back reference used to read and clear the manager's current share state; the handler keeps
     * no state of its own.
     */
    final ShareManager shareManager;

    ShareHandler(ShareManager shareManager){
        this.shareManager = shareManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case SHARE_CANCEL:
                shareManager.dismissBusy();
                if (shareManager.shareListener != null) {
                    shareManager.shareListener.onShareCancel(shareManager.shareInfo);
                    shareManager.shareListener = null;
                }
                ToastBuilder.make("分享取消", CroutonStyle.INFO).show();
                break;

            case SHARE_COMPLETE:
                shareManager.dismissBusy();
                // Recorded before the listener is nulled, because the toast decision below depends
                // on whether a listener was present.
                boolean isCallbackNull = false;
                if (shareManager.shareListener != null) {
                    shareManager.shareListener.onShareSuccess(shareManager.shareInfo);
                    shareManager.shareListener = null;
                }else {
                    isCallbackNull = true;
                }
                boolean showToast;
                // With a listener and a non-null shareInfo the toast shows only when isOpenZ() and
                // isReady() are both true; with no listener it always shows; with a listener but
                // null shareInfo it does not show.
                if(!isCallbackNull && shareManager.shareInfo != null){
                    showToast = shareManager.shareInfo.isOpenZ() && shareManager.shareInfo.isReady();
                }else{
                    showToast = isCallbackNull;
                }

                if(showToast){
                    // A target URL the string util reports as non-empty replaces the default
                    // success text, so a share whose target URL is x shows x as the toast.
                    ToastBuilder.make(ServiceLocator.getStringUtil().isEmpty(shareManager.shareInfo.getTargetUrl(), false)?"分享成功":shareManager.shareInfo.getTargetUrl(), CroutonStyle.CONFIRM).showLong();
                }
                Logger.log("shareSuccess showToast=" + showToast);
                break;

            case SHARE_ERROR:
                shareManager.dismissBusy();
                // onError sets a String obj only for a non-empty message, so a missing or
                // non-String obj keeps the default failure text.
                Object obj = msg.obj;
                String message = "分享失败";
                if (obj instanceof String) {
                    message = (String) obj;
                }
                // With a listener the failure goes to it instead of a toast; without one the toast
                // is the only feedback.
                if (shareManager.shareListener != null) {
                    shareManager.shareListener.onShareFailed(shareManager.shareInfo, message);
                    shareManager.shareListener = null;
                }else {
                    ToastBuilder.make(message, CroutonStyle.ALERT).show();
                }
                break;

            case SHARE_START:
                shareManager.showBusy();
                if (shareManager.shareListener != null) {
                    shareManager.shareListener.onShareStart(shareManager.shareInfo);
                }
                break;

            // Posted by onStart; it clears the busy state and reports a cancel but, unlike
            // SHARE_CANCEL, keeps the listener and shows no toast.
            case SHARE_PREPARE:
                shareManager.dismissBusy();
                if (shareManager.shareListener != null) {
                    shareManager.shareListener.onShareCancel(shareManager.shareInfo);
                }
            default:
                break;
        }
    }
}
