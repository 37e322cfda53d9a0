/*
 * One selectable reason, made of a text and an id. Gson reads each from its primary key (desc,
 * reasonId) or its alternate (choiceContent, choiceId), so both payload shapes map to this class.
 */
package com.ralsavex.check.base.order;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description 拒退款列表视图对象
 */
@Keep
public class RefundReasonVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**接口内容描述*/
    @SerializedName(value = "desc", alternate = "choiceContent")
    private String desc;
    /**接口内容ID*/
    @SerializedName(value = "reasonId", alternate = "choiceId")
    private String reasonId;

    public String getDesc() {
        return desc;
    }

    public String getReasonId() {
        return reasonId;
    }
}
