/*
 * Describes one order action button: its label, an operation code, a style id whose two named
 * values are DARK_STYLE and GRAY_STYLE, and an optional OrderButtonExtraVo payload.
 */
package com.ralsavex.check.base.order;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 订单按钮实体
 */
@Keep
public class OrderButtonVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 主色调 */
    public static final String DARK_STYLE = "1";
    /** 灰色调 */
    public static final String GRAY_STYLE = "2";

    /**按钮标题*/
    private String name;
    /**按钮操作码*/
    private String opId;
    /**按钮样式*/
    private String styleId;
    /**按钮扩展实体*/
    private OrderButtonExtraVo data;

    /**
     * Returned as held and may be null, so check it before reading ids or dialog data from it.
     */
    public OrderButtonExtraVo getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getOpId() {
        return opId;
    }

    /**
     * The style id is a String, so compare it with DARK_STYLE or GRAY_STYLE using equals.
     */
    public String getStyleId() {
        return styleId;
    }

    public void setData(OrderButtonExtraVo data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

}
