package com.ralsavex.baselib.module.order;

import com.ralsavex.reqLifeBind.LifeBinderProxy;

import java.io.Serializable;

/**
 * One order action button as the order module returns it: its text, whether it is highlighted,
 * and the life-bound proxy that performs the action.
 */
public class OrderBtnWithLifeBinder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String btnText;
    private boolean needHighLight;
    private LifeBinderProxy<Object> binder;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public boolean isNeedHighLight() {
        return needHighLight;
    }

    public void setNeedHighLight(boolean needHighLight) {
        this.needHighLight = needHighLight;
    }

    public LifeBinderProxy<Object> getBinder() {
        return binder;
    }

    public void setBinder(LifeBinderProxy<Object> binder) {
        this.binder = binder;
    }
}
