/*
 * An edit text that, while focused, asks its parent not to intercept touch events, so the parent
 * does not take those gestures. While unfocused, it allows interception again. Everything else is
 * inherited from ZZEditText.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZZScrollEditText extends ZZEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZScrollEditText(Context context) {
        super(context);
    }

    public ZZScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 37206, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Focus is checked before each event is dispatched. A touch that gives the field focus
        // therefore still runs with interception allowed, and only the events after it are kept
        // from the parent.
        if (isFocused() && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        if (!isFocused() && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }
}
