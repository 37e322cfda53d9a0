/*
 * Base for route lines whose action is "invoke"; the constructor fills tradeLine and pageType from
 * product and api, and subclasses implement jump to handle the bus.
 */
package com.ralsavex.zzrouter.vo;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 统跳线基类
 */
public abstract class InvokeLine extends RouteBase<InvokeLine> {

    public InvokeLine(String product, String api) {
        this.tradeLine = product;
        this.pageType = api;
        this.action = getAction();
    }

    @Override
    public String getAction() {
        return "invoke";
    }

    /**
     * 调用自定义处理器，实现方实现
     *
     * @param context context
     */
    public abstract void jump(@NonNull Context context, @NonNull RouteBus bus);
}
