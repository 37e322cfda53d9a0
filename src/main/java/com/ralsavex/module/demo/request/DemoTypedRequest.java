/*
 * Request definer typed to Integer. Its url() returns null, and sendWithType passes the call to
 * the parent once PatchProxy declines it.
 */
package com.ralsavex.module.demo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 类型标记引入示例
 */
public class DemoTypedRequest extends ITypeableRequestDefiner<Integer> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        return null;
    }

    /**
     * 这里将返回的类型指定为所需的类型，不一定是Integer
     */
    @Override
    public void sendWithType(ICancellable cancellable, IReqWithEntityCaller<Integer> caller) {
        // When a patch handles the call, the parent is skipped entirely and nothing is sent from
        // here.
        if (PatchProxy.proxy(new Object[]{cancellable, caller}, this, changeQuickRedirect, false, 21498, new Class[]{ICancellable.class, IReqWithEntityCaller.class}, Void.TYPE).isSupported) {
            return;
        }
        super.sendWithType(cancellable, caller);

    }
}
