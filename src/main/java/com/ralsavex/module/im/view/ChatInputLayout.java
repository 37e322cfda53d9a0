/*
 * RelativeLayout with a setInterceptAll switch that makes it claim every touch event before its
 * children see it; with the switch off, RelativeLayout's default interception applies.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatInputLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Off by default, so children receive touches normally.
     */
    private boolean interceptAll = false;

    public void setInterceptAll(boolean b) {
        interceptAll = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 25931, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (interceptAll) {
            // Returning true sends the events to this layout's own onTouchEvent and cancels any
            // gesture a child was already handling.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
