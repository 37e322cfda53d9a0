/*
 * Gives a view an outline shaped as a rounded rectangle over its full bounds, with a fixed corner
 * radius. The outline is used for shadows, and for clipping when the view clips to its outline.
 */
package com.ralsavex.uilib.util;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 圆角的OutlineProvider
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private float radius;//圆角半径
    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 39399, new Class[]{View.class, Outline.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Reads the view's current width and height each time the outline is requested, so a
        // resized view gets a matching outline.
        outline.setRoundRect ( 0, 0, view.getWidth ( ), view.getHeight ( ), radius );
    }
}
