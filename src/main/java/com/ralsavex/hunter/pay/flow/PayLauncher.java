/*
 * Starts a payment either from raw method and data strings or from a prepared PayDataVo, and
 * reports the outcome to a PayResultListener.
 */
package com.ralsavex.hunter.pay.flow;

import android.app.Activity;

import com.ralsavex.hunter.bussiness.pay.vo.PayDataVo;

public interface PayLauncher {
    void startPayByParams(Activity activity, String payMethod, String payData, String product, String serviceTag, String source, PayResultListener payResultListener);

    void startPayByData(Activity activity, PayDataVo uiVo, String source, PayResultListener payResultListener);
}
