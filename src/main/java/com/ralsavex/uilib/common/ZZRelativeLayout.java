/*
 * A RelativeLayout whose onDraw and drawChild pass straight to the framework unless the PatchProxy
 * call reports the call as supported. It holds no state of its own.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZZRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // When the call is reported as supported, the layout's own background drawing is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 37204, new Class[]{Canvas.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // When the call is reported as supported, the child is not drawn and the proxied boolean
        // replaces the framework's return value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, child, new Long(drawingTime)}, this, changeQuickRedirect, false, 37205, new Class[]{Canvas.class, View.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public ZZRelativeLayout(Context context) {
        super(context);
    }

    public ZZRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
