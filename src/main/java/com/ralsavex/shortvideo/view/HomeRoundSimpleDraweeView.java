/*
 * Image view whose drawing is clipped to a rounded rectangle with 5 dp corners. The clip path is
 * rebuilt from the measured size in each onLayout. It is applied to the canvas before the
 * superclass draws, so everything the view paints is cut to the rounded shape.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

/**
 * Comments：按圆角裁剪绘制区域的图片控件
 */

public class HomeRoundSimpleDraweeView extends ZZSimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 5 dp converted to pixels; on a display where 1 dp is 3 px, this gives 15 px.
     */
    private float cornerRadius;
    private Path clipPath;
    private RectF clipBounds;


    public HomeRoundSimpleDraweeView(Context context) {
        super(context);
        // Each constructor sets the radius before initPaths, so the path and bounds exist before
        // the first layout or draw.
        cornerRadius = ServiceLocator.dimension().dp2px(5.f);
        initPaths();
    }

    public HomeRoundSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = ServiceLocator.dimension().dp2px(5.f);
        initPaths();
    }

    public HomeRoundSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = ServiceLocator.dimension().dp2px(5.f);
        initPaths();
    }

    private void initPaths() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the will-not-draw flag so the framework calls draw on this view and the clip is
        // applied.
        setWillNotDraw(false);
        clipPath = new Path();
        clipBounds = new RectF();
    }

    /**
     * 需要注意，当View的尺寸改变，必须调用该方法更新ClipPath尺寸
     */
    private void updateClipPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36002, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clipPath.reset();
        clipPath.addRoundRect(clipBounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36004, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the radius converts to zero, clipping is skipped and the image is drawn unclipped.
        if (cornerRadius > 0) {
            // The clip is set before super.draw so the background, the image and any overlays all
            // stay inside the rounded rectangle.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 36003, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // The bounds use the measured size in the view's own coordinates; a 300 by 200 px view
        // gives the rectangle 0,0 to 300,200, which updateClipPath turns into a rounded rectangle
        // with the corner radius.
        clipBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }
}
