/*
 * Choice sheet data: a title and a list of RefundReasonVo options. The list is returned as held,
 * may be null, and has no setter.
 */
package com.ralsavex.check.base.order;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @Description 弹窗选择视图对象
 */
@Keep
public class OrderSheetInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    /**退款原因的列表Json数据结构*/
    private List<RefundReasonVo> choiceList;

    public List<RefundReasonVo> getChoiceList() {
        return choiceList;
    }

    public String getTitle() {
        return title;
    }
}
