/*
 * Swaps a target view out of its parent for a placeholder layout that takes the same child index
 * and layout params, then gives the placeholder the original view as its content plus the parent,
 * index and params. The public entry point only forwards to the private routine, which also
 * accepts an Activity (replacing the first child of its content frame) and ignores any other type.
 */
package com.ralsavex.hunter.support.ui.placeholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;

/**
 * Description:占位图绑定工具类
 */
public class PlaceHolderAttacher {
    /**
     * Passed to each PatchProxy.proxy call in this class, which decides whether a method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void attachPlaceHolder(@NonNull View target,
                                         @NonNull IPlaceHolderLayout placeHolder,
                                         @Nullable OnPlaceHolderStateClickListener holderCallback) {
        // When the proxy reports the call as supported, it counts as handled and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{target, placeHolder, holderCallback}, null, changeQuickRedirect, true, 16954, new Class[]{View.class, IPlaceHolderLayout.class, OnPlaceHolderStateClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 替换占位布局
        replaceWithPlaceHolder(placeHolder, holderCallback, target);
    }

    private static void replaceWithPlaceHolder(@NonNull IPlaceHolderLayout placehoderLayout,
                                               @Nullable OnPlaceHolderStateClickListener holderAdapter, @NonNull Object target) {
        if (PatchProxy.proxy(new Object[]{placehoderLayout, holderAdapter, target}, null, changeQuickRedirect, true, 16955, new Class[]{IPlaceHolderLayout.class, OnPlaceHolderStateClickListener.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        ViewGroup parent = null;
        View targetWrapper = null;
        // Stays 0 for an Activity, whose first content child is replaced; for a View it becomes
        // the target's position among its siblings.
        int index = 0;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            View content = parent.getChildAt(0);
            targetWrapper = content;
        } else if (target instanceof View) {
            targetWrapper = (View) target;
            parent = (ViewGroup) targetWrapper.getParent();
            // A detached view has no parent, so no swap happens below.
            if (parent != null) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) == targetWrapper) {
                        index = i;
                        break;
                    }
                }
            }
        } else {
            // Targets that are neither an Activity nor a View leave the placeholder untouched.
            return;
        }
        ViewGroup.LayoutParams vlp = null;
        if (parent != null) {
            // Params are read before removal and reused, and the placeholder is added at the freed
            // index, so sibling order holds: a target at index 2 of 4 children leaves the
            // placeholder at index 2.
            vlp = targetWrapper.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(placehoderLayout, index, vlp);
        }

        // Runs even without a parent, passing a null parent, index 0 and null params.
        placehoderLayout.setParentInfo(parent, index, vlp);
        placehoderLayout.setPlaceHolderCallback(holderAdapter);
        placehoderLayout.setContentView(targetWrapper);
    }
}
