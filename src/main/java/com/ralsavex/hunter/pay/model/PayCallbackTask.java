/*
 * An event-bus message that carries an order number and pay info. It keeps its own reference to
 * the EventCallback it is given and drops that reference after delivering on the main thread.
 */
package com.ralsavex.hunter.pay.model;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventCallback;

public class PayCallbackTask extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderNo;
    private String payInfo;
    private EventCallback callback;

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void callBackToMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.callBackToMainThread();

        // The local reference is cleared only when delivery ran on the main thread; a call from a
        // background thread leaves it in place.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            callback = null;
        }
    }

    @Override
    public void setCallBack(EventCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 8348, new Class[]{EventCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setCallBack(callBack);
        // The callback is stored here as well as in the parent; callBackToMainThread clears only
        // this copy.
        this.callback = callBack;
    }
}
