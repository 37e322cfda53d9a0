package com.ralsavex.hunter.bussiness.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container of the "mine" page: a header view sits above the content, and the
 * layout is either open (header pulled out) or closed. Registered handlers hear when it closes.
 */
public class PtrFrameLayout extends FrameLayout {

    private View headerView;
    private final List<PullCallback> uiHandlers = new ArrayList<>();

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getHeaderView() {
        return headerView;
    }

    /** Replaces the header; it is added below the content views. */
    public void setHeaderView(View header) {
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null && header.getParent() == null) {
            addView(header, 0);
        }
    }

    public void addPtrUIHandler(PullCallback handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /** Closed while the header rests in place (not pulled down). */
    public boolean isClosed() {
        return headerView == null || headerView.getTranslationY() == 0f;
    }

    /** Puts the header back in place; handlers hear the refresh end. */
    public void close() {
        if (isClosed()) {
            return;
        }
        headerView.setTranslationY(0f);
        for (PullCallback handler : new ArrayList<>(uiHandlers)) {
            handler.onRefreshEnd(this);
        }
    }
}
