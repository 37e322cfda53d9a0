/*
 * Base for chat presenters bound to a ChatPresenter session. close() sets a one-way flag, and
 * isInvalid reports true once closed or when the presenter was built with a null session. The
 * lifecycle hooks are empty so that subclasses can override only the ones they need.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;

public abstract class ChatSmBasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChatPresenter sessionInfo;

    private boolean closed = false;

    public ChatSmBasePresenter(ChatPresenter sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public boolean isInvalid() {
        return closed || sessionInfo == null;
    }

    public void close() {
        this.closed = true;
    }

    public ChatPresenter getSessionInfo() {
        return sessionInfo;
    }

    public void onStart2() {
    }

    public void onStop2() {
    }

    public void onDestroy() {
    }
}
