/*
 * A TextView that carries an optional extra string and passes it to a visibility listener on each
 * visibility change. It can also keep its vertical scroll position through a single pre-draw pass.
 * setNoChangeScrollY arms a one-shot flag. The next onPreDraw records scrollY, lets TextView run
 * its own pre-draw, which may move the scroll, then restores the recorded value and clears the
 * flag.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZZTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnVisibilityChangedListener visibilityListener;

    /**
     * Passed unchanged to the visibility listener; null until set.
     */
    private String extString = null;

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged2(View changedView, int visibility, String extString);
    }

    public ZZTextView(Context context) {
        super(context);
    }

    public ZZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ZZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public String getExtString() {
        return extString;
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 37251, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.append(text, start, end);
    }

    private boolean noChangeScrollY;
    @Override
    public boolean onPreDraw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37252, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Recorded before the superclass pre-draw, so it holds the position before any scroll that
        // call makes.
        int scrollY = getScrollY();
        boolean onPreDraw = super.onPreDraw();
        if (noChangeScrollY) {
            // Only the vertical position is restored; the horizontal scroll keeps whatever the
            // superclass set.
            scrollTo(getScrollX(), scrollY);
            // Cleared after one use, so later pre-draws scroll normally until the flag is set
            // again.
            noChangeScrollY = false;
        }
        return onPreDraw;
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    public void setNoChangeScrollY(boolean noChangeScrollY) {
        this.noChangeScrollY = noChangeScrollY;
    }

    public void setOnVisibilityChangedListener(@Nullable OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 37255, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Called after the framework handling. changedView can be this view or an ancestor whose
        // visibility changed, and extString is passed along as it is at that moment.
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged2(changedView, visibility, extString);
    }
}
