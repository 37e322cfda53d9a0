/*
 * Pools FramePraiseView instances in a first-in, first-out list so finished praise animations can
 * be reused instead of built again. get takes the oldest pooled view or creates a new one, and
 * recycle detaches a view from its parent and appends it to the list.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * Comments：帧点赞回收池
 */

public class FramePraiseRecycler extends LinkedList<FramePraiseView> {


    /**
     * Patch redirect used by both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 优先复用回收池中的视图，池为空时新建
     */
    public FramePraiseView get(Context context, int iconResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(iconResId)}, this, changeQuickRedirect, false, 35994, new Class[]{Context.class, Integer.TYPE}, FramePraiseView.class);
        if (result.isSupported) {
            return (FramePraiseView) result.result;
        }

        // A pooled view is returned as it is, so context and iconResId matter only when the pool
        // is empty and a new view is built.
        if (size() > 0) {
            return removeFirst();
        } else {
            FramePraiseView praiseView = new FramePraiseView(context, iconResId);
            return praiseView;
        }
    }

    public void recycle(FramePraiseView framePraiseView) {
        if (PatchProxy.proxy(new Object[]{framePraiseView}, this, changeQuickRedirect, false, 35995, new Class[]{FramePraiseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching first lets the next caller of get add the same view to a parent again.
        if (null != framePraiseView && null != framePraiseView.getParent()) {
            ((ViewGroup)framePraiseView.getParent()).removeView(framePraiseView);
        }
        addLast(framePraiseView);
    }
}
