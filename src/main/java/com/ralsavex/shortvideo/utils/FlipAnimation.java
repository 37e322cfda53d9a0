/*
 * Spins a view one full turn around its vertical center line with 3D perspective, as a view
 * Animation. initialize stores the view's center and a new Camera. On each frame,
 * applyTransformation turns that camera by a share of 360 degrees and writes the result into the
 * frame's matrix.
 */
package com.ralsavex.shortvideo.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 简易翻转动画
 */
public class FlipAnimation extends Animation {
    /**
     * Robust hook. Each PatchProxy.proxy call below passes it in, and when the result reports
     * isSupported, the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initialize, so initialize has to run before the first applyTransformation; the
     * view animation system calls them in that order.
     */
    private Camera camera;
    private int pivotX, pivotY;

    /**
     * Pivots are set to width / 2 and height / 2, so a 200x100 view rotates around (100, 50).
     * Duration (900 ms) and the linear interpolator are reset on every initialize.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        Object[] objArr = {new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 35911, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        pivotX = width / 2;
        pivotY = height / 2;
        setDuration(900);
        setInterpolator(new LinearInterpolator());
    }

    /**
     * At interpolatedTime 0.5 the view has turned 180 degrees and shows its back. At 1.0 it is at
     * 360 and looks as it did at the start.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), transformation}, this, changeQuickRedirect, false, 35912, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        Matrix matrix = transformation.getMatrix();
        Camera camera = this.camera;
        // Saving before the rotation and restoring after it stops rotations from piling up across
        // frames, so each frame's angle comes from interpolatedTime alone.
        camera.save();
        camera.rotateY(interpolatedTime * 360.0f);
        camera.getMatrix(matrix);
        // Camera rotation turns around the origin, which is the view's left edge. Shifting by
        // minus the pivot before and plus the pivot after moves the turn to the center.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }
}
