package com.ralsavex.baselib.module.order;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the order module needs to build the buttons of an order card: the server's button list and
 * the order data they act on (both as the JSON objects the server sent).
 */
public class OrderBtnDealerVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Map<String, Object>> orderButtonArr;
    private Map<String, Object> baseOrderDealerVo;

    public List<Map<String, Object>> getOrderButtonArr() {
        return orderButtonArr;
    }

    public void setOrderButtonArr(List<Map<String, Object>> orderButtonArr) {
        this.orderButtonArr = orderButtonArr;
    }

    public Map<String, Object> getBaseOrderDealerVo() {
        return baseOrderDealerVo;
    }

    public void setBaseOrderDealerVo(Map<String, Object> baseOrderDealerVo) {
        this.baseOrderDealerVo = baseOrderDealerVo;
    }
}
