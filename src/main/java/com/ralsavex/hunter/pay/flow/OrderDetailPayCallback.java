/*
 * A pay result listener that also receives the button data for an order detail.
 */
package com.ralsavex.hunter.pay.flow;

import com.ralsavex.baselib.module.order.OrderDetailBtnVo;

public interface OrderDetailPayCallback extends PayResultListener {
    void onDetailButtons(OrderDetailBtnVo buttons);
}
