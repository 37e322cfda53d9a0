/*
 * Holds the result of a publish: an info id with getter and setter, and bind result and message
 * strings that have only getters, typed as Object.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PublishResultInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String infoId;
    private String bindResult;
    private String bindMsg;


    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public Object getBindResult() {
        return bindResult;
    }

    public Object getBindMsg() {
        return bindMsg;
    }
}
