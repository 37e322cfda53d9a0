/*
 * Scales pages between MIN_SCALE and full size, and shifts the canvas so neighbouring pages show
 * at the sides. scales holds one scale per position. animateIn starts an animator that shrinks a
 * position to MIN_SCALE, and animateOut starts one that grows it to 1. onAnimationUpdate writes
 * each animated value back into scales and redraws the view last passed to transformPage, which
 * reads that scale the next time the page is drawn. At most one shrink and one grow run at a time,
 * tracked by currentPosition and previousPosition.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScalePageTransformer implements PageTransformer, ValueAnimator.AnimatorUpdateListener {

    /**
     * Smallest page scale; the space it frees around a page also sets the spacing computed in
     * transformPage.
     */
    private static float MIN_SCALE = 0.875f;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View currentView;
    private boolean adjustDuration = true;
    /**
     * Scale per adapter position, filled for 0..count-1 by the constructor and updated on every
     * animator frame.
     */
    private SparseArray<Float> scales = new SparseArray<>();
    private PositionAnimator enterAnimator = null;
    private PositionAnimator exitAnimator = null;
    private int selectedPosition = -1;
    /**
     * Position of the latest grow animator.
     */
    private int previousPosition;
    /**
     * Position of the latest shrink animator.
     */
    private int currentPosition;

    /**
     * With count 3 the scales start as {1.0, 0.875, 0.875}, so page 0 starts at full size; a count
     * of zero or less leaves scales empty.
     */
    public ScalePageTransformer(final int count) {
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            scales.put(i, MIN_SCALE);
        }
        selectedPosition = 0;
        scales.put(0, 1.0f);
    }

    @Override
    public long animateIn(final int position) {
        // When the PatchProxy call reports isSupported, its result is returned and the rest of the
        // method is skipped; the same check opens the other methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16443, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A shrink already running for this position is left alone, and its duration is reported
        // again.
        if (currentPosition == position && enterAnimator != null && enterAnimator.isRunning()) {
            return enterAnimator.getDuration();
        }
        // Another position's shrink is cut short by setting that position straight to MIN_SCALE,
        // so no page stays half-sized.
        if (currentPosition != position && enterAnimator != null && enterAnimator.isRunning()) {
            scales.put(currentPosition, MIN_SCALE);
            enterAnimator.cancel();
            enterAnimator = null;
        }
        // A grow running on this same position is cancelled so the two animators don't both write
        // its scale; the shrink starts from wherever the grow stopped.
        if (previousPosition == position && exitAnimator != null && exitAnimator.isRunning()) {
            exitAnimator.cancel();
            exitAnimator = null;
        }
        // Already at the minimum: nothing to animate, so the duration is 0.
        if (scales.get(position) == MIN_SCALE) {
            return 0;
        }
        selectedPosition = position;
        enterAnimator = new PositionAnimator(position);
        enterAnimator.setFloatValues(scales.get(position), MIN_SCALE);
        // Duration grows with the distance left: from 1.0 it is 0.125 / 0.125 * 300 = 300 ms, and
        // from 0.9375 it is 150 ms.
        if (adjustDuration) {
            enterAnimator.setDuration((long) ((scales.get(position) - MIN_SCALE) / (1 - MIN_SCALE) * 300));
        } else {
            enterAnimator.setDuration(300);
        }
        enterAnimator.addUpdateListener(this);
        enterAnimator.start();
        // Stored so the next call can recognise this running animator.
        currentPosition = position;
        return enterAnimator.getDuration();
    }

    /**
     * 根据页面位置平移画布，并按记录的缩放比例缩放当前页
     */
    @Override
    public void transformPage(Canvas container, View currentEdge, View currentPageView,
                              int position, float positionOffset, int currentPagePosition, int selectedPosition,
                              int offsetPixels, boolean reverseDrawingOrder, int pageMargin) {
        if (PatchProxy.proxy(new Object[]{container, currentEdge, currentPageView, new Integer(position), new Float(positionOffset), new Integer(currentPagePosition), new Integer(selectedPosition), new Integer(offsetPixels), new Byte(reverseDrawingOrder ? (byte) 1 : 0), new Integer(pageMargin)}, this, changeQuickRedirect, false, 16445, new Class[]{Canvas.class, View.class, View.class, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentEdge == null) {
            return;
        }
        // Without duration adjustment, the margin plays no part in the spacing.
        if (!adjustDuration) {
            pageMargin = 0;
        }
        // leftInPx centres the page inside currentEdge, and the step is the page width minus the
        // space freed by shrinking. With edge 1000, page 800 and margin 20: left is 100, freed
        // space is 800 * 0.125 / 2 - 20 = 30, and the step is 770.
        int leftInPx = (currentEdge.getMeasuredWidth() - currentPageView.getMeasuredWidth()) / 2;
        float scalePageMargin = currentPageView.getMeasuredWidth() * (1 - MIN_SCALE) / 2 - pageMargin;
        float pageSelectedPosition = currentPageView.getMeasuredWidth() - scalePageMargin;
        // Remembered so onAnimationUpdate can invalidate it on each frame.
        this.currentView = currentEdge;
        // With offset 0 the canvas moves to 100 for the selected page, to 870 for a position below
        // selectedPosition, and to -670 otherwise; positionOffset slides it by a fraction of the
        // step.
        if (selectedPosition == position) {
            container.translate(pageSelectedPosition * positionOffset + leftInPx, 0f);
        } else if (selectedPosition > position) {
            container.translate(pageSelectedPosition * (1 + positionOffset) + leftInPx, 0f);
        } else {
            container.translate(-pageSelectedPosition * (1 - positionOffset) + leftInPx, 0f);
        }
        // The bounds check relies on the constructor's keys being 0..count-1; the page is scaled
        // about its horizontal centre at four fifths of its height.
        if (scales.size() > currentPagePosition && currentPagePosition >= 0) {
            container.scale(scales.get(currentPagePosition), scales.get(currentPagePosition),
                    currentPageView.getMeasuredWidth() / 2f, currentPageView.getMeasuredHeight() * 4 / 5f);
        }
    }

    @Override
    public void animateOut(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A grow already running for this position keeps going.
        if (previousPosition == position && exitAnimator != null && exitAnimator.isRunning()) {
            return;
        }
        // Another position's grow is finished at once by setting that position to full size.
        if (previousPosition != position && exitAnimator != null && exitAnimator.isRunning()) {
            scales.put(previousPosition, 1.0f);
            exitAnimator.cancel();
            exitAnimator = null;
        }
        // A shrink on this position is cancelled, and the grow starts from the scale it had
        // reached.
        if (currentPosition == position && enterAnimator != null && enterAnimator.isRunning()) {
            enterAnimator.cancel();
            enterAnimator = null;
        }
        // Already full size, so nothing is started.
        if (scales.get(position) == 1.0f) {
            return;
        }
        selectedPosition = position;
        exitAnimator = new PositionAnimator(position);
        exitAnimator.setFloatValues(scales.get(position), 1.0f);
        if (adjustDuration) {
            // Mirror of animateIn: from 0.875 the grow takes 300 ms, and from 0.9375 it takes 150
            // ms.
            exitAnimator.setDuration((long) ((1 - (scales.get(position) - MIN_SCALE) / (1 - MIN_SCALE)) * 300));
        } else {
            exitAnimator.setDuration(300);
        }
        exitAnimator.addUpdateListener(this);
        exitAnimator.start();
        previousPosition = position;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16446, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag tells which position the value is for; the stored value is picked up by the next
        // draw.
        if (animation instanceof PositionAnimator) {
            scales.put(((PositionAnimator) animation).getPosition(), (Float) animation.getAnimatedValue());
        }
        // currentView is null until transformPage first runs, and a view without a parent is not
        // invalidated.
        if (currentView != null && currentView.getParent() != null) {
            currentView.invalidate();
        }
    }

}
