/*
 * Base for chat sub-presenters: keeps the ChatPresenter passed in, gives subclasses empty onInit,
 * onResume and onPause2 hooks to override, and a detach flag that isViewDetached reports.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;

public abstract class BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatPresenter view;
    private boolean detached = false;

    public BasePresenter(ChatPresenter view) {
        this.view = view;
    }

    public void onInit() {

    }

    public void onResume() {

    }

    public void onPause2() {

    }

    /**
     * The flag is one-way; nothing here resets it or clears view.
     */
    public void detach() {
        detached = true;
    }

    public ChatPresenter getView() {
        return view;
    }

    // Also treated as detached when no view was ever attached.
    public boolean isViewDetached() {
        return detached || view == null;
    }
}
