package com.ralsavex.module.im.business.chatSm.headbar;

import android.view.View;

import com.ralsavex.module.im.business.chatSm.ChatSmFragment;

/**
 * Base of the parts of the ChatSm screen that own a piece of its view: holds the fragment and,
 * between attachView and detachView, the view.
 */
public abstract class ChatSmFragmentDelegate {

    /**
     * A delegate starts detached with no view until attachView is called.
     */
    private boolean detached = true;
    private View view = null;
    private ChatSmFragment fragment;

    public ChatSmFragmentDelegate(ChatSmFragment fragment) {
        this.fragment = fragment;
    }

    public ChatSmFragment getFragment() {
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
        // After detaching, getFragment returns null for good.
        this.fragment = null;
    }
}
