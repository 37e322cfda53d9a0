/*
 * Clips a TXCloudVideoView to a rounded rectangle. Each layout pass resizes clipRect to the
 * measured size and rebuilds clipPath from it, and draw clips the canvas to that path before the
 * superclass draws, so the video and any children are cut at the corners.
 */
package com.ralsavex.shortvideo.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.rtmp.ui.TXCloudVideoView;

import util.lib.common.export.UtilExport;

/**
 * 裁剪成圆角矩形视图
 */
public class RoundTXCloudVideoView extends TXCloudVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 圆角弧度
     */
    private float cornerRadius = UtilExport.getDimensionUtil().dp2px(5f);

    /**
     * 裁剪矩形
     */
    private RectF clipRect;

    /**
     * 裁剪路径，Layout发生变化时更新
     */
    private Path clipPath;

    public RoundTXCloudVideoView(Context context) {
        super(context);
        initViews();
    }

    public RoundTXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34919, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the flag that lets the view skip its own drawing, so the draw override below is
        // called.
        setWillNotDraw(false);

        // Both objects are created once here and then reused; layout only resets their contents.
        clipPath = new Path();
        clipRect = new RectF();
    }

    private void updateClipPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34920, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clipPath.reset();
        // Using the same radius on both axes gives circular corners; reset drops the previous
        // size's path first.
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 34921, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        // The rectangle starts at 0,0 because the canvas in draw uses the view's own coordinates;
        // it is rebuilt on every layout pass, even when changed is false.
        clipRect.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 34922, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // A radius of 0 skips clipping, and the view then draws as a plain rectangle.
        if (cornerRadius > 0f) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }
}
