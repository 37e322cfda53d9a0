/*
 * Base for presenters with no view or list context; both stay null, so getCancellable2 yields
 * null.
 */
package com.ralsavex.module.im.business.contacts.presenter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 不需要绑定视图的P类
 */
public abstract class NoViewPresenter extends BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected NoViewPresenter() {
        super(null, null);
    }
}
