/*
 * Smooth scroller that finds the direction to a target position by asking the LinearLayoutManager
 * held in its layoutManager field.
 */
package com.ralsavex.hunter.support.pictureselect.fragment;

import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.config.SupportConfig;

public class PictureShowAndUploadFragment$3 extends LinearSmoothScroller {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be assigned before the scroller starts, because computeScrollVectorForPosition uses it
     * without a null check.
     */
    LinearLayoutManager layoutManager;

    protected PictureShowAndUploadFragment$3() {
        // Built on the application context rather than an activity context.
        super(SupportConfig.getAppContext());
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeQuickRedirect, false, 15714, new Class[]{Integer.TYPE}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        // The layout manager returns a unit vector pointing toward the target. For a horizontal
        // list whose target lies before the first child, that vector is (-1, 0); with no children
        // it returns null.
        return layoutManager
                .computeScrollVectorForPosition(targetPosition);
    }
}
