/*
 * Base for contact-list presenters: it keeps the view and list context given at construction,
 * leaves loading to subclasses and offers empty show and hide hooks.
 */
package com.ralsavex.module.im.business.contacts.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.contacts.bravo.ContactsListView;
import com.ralsavex.module.im.business.contacts.view.ContactsView;
import com.ralsavex.netcontroller.interfaces.ICancellable;

public abstract class BasePresenter {

    /**
     * The concrete subclass's simple name, for example ContactsUserPresenter.
     */
    protected final String tag = getClass().getSimpleName();
    private ContactsView view;
    protected ContactsListView context;

    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePresenter(ContactsView view, ContactsListView context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Each subclass decides what loading means.
     */
    public abstract void load();

    public void onShow() {
    }

    public void onHide() {
    }

    public ICancellable getCancellable2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23891, new Class[0], ICancellable.class);
        if (result.isSupported) {
            return (ICancellable) result.result;
        }
        // Only a host activity that is a BaseActivity can supply a cancellable. With no context,
        // or with another kind of host, this yields null.
        return (getContext() != null && getContext().getHostActivity() instanceof BaseActivity) ? ((BaseActivity) getContext().getHostActivity()).getCancellable() : null;
    }

    public ContactsView getView() {
        return view;
    }

    public ContactsListView getContext() {
        return context;
    }
}
