/*
 * ListView for a chat that can be told to jump to the bottom on its next data change.
 * setScrollToBottom arms a one-shot flag. handleDataChanged then switches the transcript mode to
 * always-scroll while the base handling runs, restores the earlier mode and clears the flag.
 * onSizeChanged logs the sizes and then calls restoreScrollPosition.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

public class ChatListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "ChatListView";

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 保持滚动位置
     * @param w      当前宽
     * @param h      当前高
     * @param oldw   原始宽
     * @param oldh   原始高
     */
    private void restoreScrollPosition(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 25934, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An equal or larger height counts as growing. For example, h 1200 after oldh 800 picks
        // the first visible position, while h 800 after oldh 1200 picks the last.
        boolean isOverHeight = h >= oldh;
        // keep the last visible position when the list shrinks
        int position = isOverHeight ? getFirstVisiblePosition() : getLastVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null && getPositionForView(childView) == position) {
                break;
            }
        }
    }

    /**
     * 为 true 时，下一次数据变化会滚动到底部
     */
    private boolean scrollToBottom = false;

    @Override
    public void handleDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captured before any change, so the mode set by the caller comes back afterwards.
        int originalMode = getTranscriptMode();
        if (scrollToBottom) {
            setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        // The base handling reads the transcript mode, so the switch has to happen before this
        // call and the restore after it.
        super.handleDataChanged();
        if (scrollToBottom) {
            setTranscriptMode(originalMode);
            // Cleared only after a data change; if none occurs, the flag stays armed.
            scrollToBottom = false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 25933, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ChatListView -> onSizeChanged " + w + ' ' + h + ' ' + oldw + ' ' + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        restoreScrollPosition(w, h, oldw, oldh);
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }
}
