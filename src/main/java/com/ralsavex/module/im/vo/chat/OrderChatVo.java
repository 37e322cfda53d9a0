package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * Order part of the chat goods info: the tip shown on the card, its md5, and the order buttons
 * with the order data they act on.
 */
@Keep
public class OrderChatVo {
    private String orderTipText;
    private String orderTipPic;
    private String orderMd5;
    private List<Map<String, Object>> orderButtonArr;
    private Map<String, Object> orderData;

    public String getOrderTipText() {
        return orderTipText;
    }

    public String getOrderTipPic() {
        return orderTipPic;
    }

    public String getOrderMd5() {
        return orderMd5;
    }

    public List<Map<String, Object>> getOrderButtonArr() {
        return orderButtonArr;
    }

    public Map<String, Object> getOrderData() {
        return orderData;
    }
}
