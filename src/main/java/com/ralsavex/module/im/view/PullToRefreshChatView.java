package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavex.uilib.pulltorefresh.LoadingLayout;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBaseFix;

/**
 * The chat message list: pulling down at the top of the list loads older messages.
 */
public class PullToRefreshChatView extends PullToRefreshBaseFix<ChatListView> {

    /** The header scroll (negative while the header shows) when the last refresh ended. */
    private int lastScrollValue;

    public PullToRefreshChatView(Context context) {
        super(context);
    }

    public PullToRefreshChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public ChatListView createRefreshableView(Context context, AttributeSet attrs) {
        ChatListView listView = new ChatListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        return new ZZPullToRefreshChatLayout(context, mode, getPullToRefreshScrollDirection(), null);
    }

    /** Ready when the first row is shown with its top at the list's top. */
    @Override
    public boolean isReadyForPullStart() {
        ChatListView listView = getRefreshableView();
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    /**
     * Ends the refresh. With new rows the header snaps away at once, and getLastScrollValue()
     * tells how far it stood out so the caller can keep the rows in place.
     */
    public void onRefreshComplete(boolean hasNewData) {
        lastScrollValue = hasNewData ? getScrollY() : 0;
        onRefreshComplete();
        if (hasNewData) {
            cancelScroll();
            setHeaderScroll(0);
        }
    }

    public int getLastScrollValue() {
        return lastScrollValue;
    }
}
