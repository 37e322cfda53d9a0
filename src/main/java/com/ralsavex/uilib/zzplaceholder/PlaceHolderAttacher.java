/*
 * Swaps a target view out of its parent for a placeholder and hands the old view to the
 * placeholder as its content. Both public entry points funnel into replaceContent. That method
 * also tells the placeholder the parent, slot index, layout params and click callback.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 占位控件依附对象
 */
public class PlaceHolderAttacher {
    /**
     * Patch hook read by each PatchProxy.proxy guard below; when a patch reports a call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 占位控件依附于Activity
     */
    public static void attachToActivity(@NonNull Activity activity, @NonNull IPlaceHolderLayout placeHolder, @Nullable OnPlaceHolderStateClickListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, placeHolder, callback}, null, changeQuickRedirect, true, 40043, new Class[]{Activity.class, IPlaceHolderLayout.class, OnPlaceHolderStateClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        replaceContent(placeHolder, callback, activity);
    }

    /**
     * 占位控件依附于view
     */
    public static void attachToView(@NonNull View view, @NonNull IPlaceHolderLayout placeHolder, @Nullable OnPlaceHolderStateClickListener callback) {
        if (PatchProxy.proxy(new Object[]{view, placeHolder, callback}, null, changeQuickRedirect, true, 40044, new Class[]{View.class, IPlaceHolderLayout.class, OnPlaceHolderStateClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        replaceContent(placeHolder, callback, view);
    }

    /**
     * 用占位控件替换目标在父布局中的位置，并把目标设为占位控件的内容
     */
    private static void replaceContent(@NonNull IPlaceHolderLayout placeHolder, @Nullable OnPlaceHolderStateClickListener callback, @NonNull Object target) {
        if (PatchProxy.proxy(new Object[]{placeHolder, callback, target}, null, changeQuickRedirect, true, 40045, new Class[]{IPlaceHolderLayout.class, OnPlaceHolderStateClickListener.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        View oldViewContent;
        ViewGroup group;
        int index = 0;
        if (target instanceof Activity) {
            // The activity must already have set its content, because child 0 of
            // android.R.id.content is the view that gets wrapped, and index stays 0.
            group = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            oldViewContent = group.getChildAt(0);
        } else if (target instanceof View) {
            oldViewContent = (View) target;
            group = (ViewGroup) oldViewContent.getParent();
            // Finds the slot by identity. With no parent the loop never runs, so index stays 0 and
            // nothing is removed or added below.
            for (int i = 0; group != null && i < group.getChildCount(); i++) {
                if (group.getChildAt(i) == target) {
                    index = i;
                    break;
                }
            }
        } else {
            return;
        }
        ViewGroup.LayoutParams params = null;
        if (group != null) {
            // Params are read before removal so the placeholder takes over the old view's layout
            // rules. Removing and then adding at the same index keeps sibling order unchanged.
            params = oldViewContent.getLayoutParams();
            group.removeViewAt(index);
            group.addView(placeHolder, index, params);
        }
        // Runs even when group is null, passing index 0 and null params; setContentView comes
        // last, after the old view has been detached.
        placeHolder.setParentInfo(group, index, params);
        placeHolder.setPlaceHolderCallback(callback);
        placeHolder.setContentView(oldViewContent);
    }
}
