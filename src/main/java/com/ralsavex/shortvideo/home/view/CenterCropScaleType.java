/*
 * Supplies one shared Fresco scale type whose matrix scales the child by scaleX on both axes and
 * places it against the parent's left edge. focusX, focusY, scaleY and childWidth play no part, so
 * the vertical position depends only on the scaled child height.
 */
package com.ralsavex.shortvideo.home.view;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterCropScaleType extends ScalingUtils.AbstractScaleType {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no state, so this single instance can be reused by every drawee that needs this
     * placement.
     */
    public static final ScalingUtils.ScaleType INSTANCE = new CenterCropScaleType();

    // Scales uniformly by scaleX, aligns to the left edge and centers vertically
    @Override
    public void getTransformImpl(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY, float scaleX, float scaleY) {
        // When the Robust patch proxy reports the call as handled, the method returns early and
        // leaves outTransform untouched.
        if (PatchProxy.proxy(new Object[]{outTransform, parentRect, new Integer(childWidth), new Integer(childHeight), new Float(focusX), new Float(focusY), new Float(scaleX), new Float(scaleY)}, this, changeQuickRedirect, false, 34923, new Class[]{Matrix.class, Rect.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float left = (float) parentRect.left;
        // Splits the leftover height evenly above and below. For example, parent top 0 and height
        // 400 with scaleX 2 and childHeight 150 give a scaled height of 300 and a top of (400 -
        // 300) * 0.5 = 50; a taller child gives a negative top and is cropped equally at both
        // ends.
        float top = (float) parentRect.top + ((float) parentRect.height() - scaleX * (float) childHeight) * 0.5F;
        outTransform.setScale(scaleX, scaleX);
        // Adding 0.5 and casting to int snaps the translation to whole pixels, so 49.6 becomes 50.
        outTransform.postTranslate((float) ((int) (left + 0.5F)), (float) ((int) (top + 0.5F)));
    }
}
