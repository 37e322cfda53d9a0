package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;

/**
 * Base for chat presenters sharing one ChatPresenter; the lifecycle hooks do nothing by default.
 * Detaching is one-way, since nothing here clears the flag.
 */
public abstract class BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatPresenter view2;
    private boolean detached = false;

    public BasePresenter(ChatPresenter view2) {
        this.view2 = view2;
    }

    public void onInit() {

    }

    public void onResume() {

    }

    public void onPause2() {

    }

    public void detach() {
        detached = true;
    }

    public ChatPresenter getView() {
        return view2;
    }

    // Also treated as detached when no view was ever attached.
    public boolean isViewDetached() {
        return detached || view2 == null;
    }
}
