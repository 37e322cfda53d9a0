/*
 * Finds the Activity that hosts a view by walking up its parent chain; callers use the one shared
 * instance because the constructor is private.
 */
package com.ralsavex.autotrack.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity解析
 */
public final class ActivityResolver {
    @NotNull
    public static final ActivityResolver instance = new ActivityResolver();
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private ActivityResolver() {
    }

    @Nullable
    public final Activity findActivity(@Nullable View view) {
        // When a patch applies to this method, PatchProxy supplies the result and the walk below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21,
                new Class[]{View.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // 沿父视图向上查找，直到找到以Activity为Context的视图
        while (view != null && !(view.getContext() instanceof Activity)) {
            ViewParent parent = view.getParent();
            // The topmost parent is not a View, so the walk ends there and the method returns
            // null.
            view = parent instanceof View ? (View) parent : null;
        }
        Context context = view == null ? null : view.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
