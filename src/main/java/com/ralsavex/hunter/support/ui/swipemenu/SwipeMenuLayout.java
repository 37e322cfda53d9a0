package com.ralsavex.hunter.support.ui.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that reveals a menu on its right when swiped left. The first child is the menu (at
 * the right edge, drawn first, so under the content), the second the content on top of it. {@link SwipeMenuRecyclerView} feeds the
 * touches through {@link #onSwipe(MotionEvent)}.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final long SETTLE_DURATION = 200;

    private float downX;
    private float startTranslation;
    private boolean open;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The menu under the content, or null when the row has none. */
    public View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    public boolean isOpen() {
        return open;
    }

    /** Follows a drag; on release the row opens when dragged past half the menu, else closes. */
    public void onSwipe(MotionEvent ev) {
        View content = getContentView();
        if (content == null || ev == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                startTranslation = content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + ev.getRawX() - downX;
                content.setTranslationX(Math.max(-getMenuWidth(), Math.min(0f, x)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-content.getTranslationX() > getMenuWidth() / 2f) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            default:
                break;
        }
    }

    public void openMenu() {
        View content = getContentView();
        open = content != null && getMenuWidth() > 0;
        if (open) {
            content.animate().translationX(-getMenuWidth()).setDuration(SETTLE_DURATION).start();
        }
    }

    public void closeMenu() {
        open = false;
        View content = getContentView();
        if (content != null) {
            content.animate().translationX(0f).setDuration(SETTLE_DURATION).start();
        }
    }
}
