/*
 * Concrete sub-presenter with no behaviour of its own: it passes the ChatPresenter to
 * BasePresenter and keeps a tag of its simple class name.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.meituan.robust.ChangeQuickRedirect;

import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;

public class DefaultChatPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = DefaultChatPresenter.class.getSimpleName();

    public DefaultChatPresenter(ChatPresenter view) {
        super(view);
    }
}
