/*
 * Bubble variant that swaps in the content child without touching its own layout params. Its size
 * therefore comes from normal wrap-content measuring instead of the child's measured size plus
 * padding. The ViewBuilder overload in BubbleContent calls setRootViewManual(View), so it takes
 * this path too.
 */
package com.ralsavex.uilib.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentBubbleContent extends BubbleContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapContentBubbleContent(Context context) {
        super(context);
    }

    public WrapContentBubbleContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WrapContentBubbleContent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRootViewManual(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 36891, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        // A null view leaves the bubble with no content child.
        if (rootView != null) {
            addView(rootView);
        }
    }
}
