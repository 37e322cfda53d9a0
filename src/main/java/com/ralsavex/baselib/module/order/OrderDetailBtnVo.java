package com.ralsavex.baselib.module.order;

import java.io.Serializable;

/**
 * The alert the server may send back when an order is created from the order detail page; the pay
 * flow hands it on to an OrderDetailPayCallback instead of starting payment.
 */
public class OrderDetailBtnVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
