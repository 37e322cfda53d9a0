/*
 * Payment outcome callbacks: a failure with a message, a state change, or a cancel.
 */
package com.ralsavex.hunter.pay.flow;

import com.ralsavex.hunter.bussiness.pay.vo.PayInfoStateVo;

public interface PayResultListener {
    void onPayFail(String msg);

    void onPayStateChanged(PayInfoStateVo infoVo);

    void onPayCancel();
}
