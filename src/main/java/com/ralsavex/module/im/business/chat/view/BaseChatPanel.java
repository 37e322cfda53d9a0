/*
 * Tracks a chat panel's fragment and its attached view; attachView sets the view and clears the
 * detached flag, while detachView clears the view, the flag and the fragment together.
 */
package com.ralsavex.module.im.business.chat.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.im.business.chat.ChatFragment;

public abstract class BaseChatPanel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True until attachView first runs, so a new panel reports itself detached.
     */
    private boolean detached = true;
    private View view = null;
    private ChatFragment fragment;

    public BaseChatPanel(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public ChatFragment getFragment() {
        return fragment;
    }

    public View getView() {
        return view;
    }

    public boolean isDetached() {
        return detached;
    }

    public void attachView(View view) {
        this.view = view;
        this.detached = false;
    }

    public void detachView() {
        this.view = null;
        this.detached = true;
        // attachView does not restore the fragment, so getFragment returns null after any detach.
        this.fragment = null;
    }
}
