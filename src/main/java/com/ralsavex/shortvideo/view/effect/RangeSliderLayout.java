/*
 * Lays out two thumb views over a track split into segmentCount equal segments, and keeps each
 * thumb's range index in step with its horizontal position. On touch down it picks the thumb under
 * the finger. Once the slop is passed, that thumb moves by each event's delta. On release the
 * thumb snaps to the nearest allowed tick, and both indices are reported to the
 * RangeChangeListener. Each position is edgeOffset plus the index times an interval length that
 * depends on the measured width, so onSizeChanged re-places the thumbs. onDraw shades the area
 * outside the two thumbs.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.media.view.ThumbView;

/**
 * 只能设置等分区域数的Range滑动Bar。
 * 不允许交叉，不允许超过滑动范围。
 */
public class RangeSliderLayout extends ViewGroup {
    /**
     * Shared by every proxied method here: if PatchProxy reports a call as handled, that method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 识别为滑动时，滑动距离必需大于此值
     */
    private int touchSlop;
    /**
     * 上一次触摸点位置
     */
    private int lastTouchX;

    /**
     * Each thumb stores its own range index; the two thumbs together hold the selected range that
     * the snapping logic and the listener callbacks read.
     */
    private ThumbView leftThumb;

    private ThumbView rightThumb;

    /**
     * Never reassigned in this class. Its value 0 drops out of the segment count and the drag
     * bounds, which leaves edgeOffset as the position of index 0.
     */
    private int minTick = 0;

    /**
     * 范围最大值。
     * 范围个数为：(maxTick - minTick) / tickStep
     */
    private int maxTick = 5;

    /**
     * Stays 1 here, so segmentCount equals the tick count; for example, setTickCount(5) gives five
     * segments and indices 0 to 5.
     */
    private int tickStep = 1;

    /**
     * 范围等分个数
     */
    private int segmentCount = (maxTick - minTick) / tickStep;

    /**
     * 最小范围等分数，不能小于该值。
     */
    private int minShowTicks = 0;


    //是否需要画阴影，默认不要
    private boolean needShadow;
    /**
     * 范围的线宽
     */
    private float lineSize = 3;
    /**
     * 拖动滑块的宽度
     */
    private int thumbWidth;

    /**
     * Fills the shaded areas outside the selected range; its colour comes from the rangeMaskColor
     * attribute or from setMaskColor.
     */
    private final Paint maskPaint;
    private final Paint linePaint;

    /**
     * Inset in pixels at both ends of the track. It is added before index 0 and subtracted twice
     * from the range length.
     */
    private float edgeOffset;

    /**
     * X of the down event, used only to decide when movement passes touchSlop. lastTouchX, by
     * contrast, follows every event and yields each drag delta.
     */
    private int touchDownX;
    /**
     * Turns true once the finger is more than touchSlop from touchDownX, and stays true until up
     * or cancel.
     */
    private boolean dragging;
    /**
     * May be null; every callback site checks it before calling.
     */
    private RangeChangeListener rangeChangeListener;


    public RangeSliderLayout(Context context) {
        this(context, null);
    }

    public RangeSliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSliderLayout, 0, 0);
        // The default 7 is used as pixels unconverted. An attribute value is converted from its
        // unit and truncated to an int.
        thumbWidth = a.getDimensionPixelOffset(R.styleable.RangeSliderLayout_rangeThumbWidth, 7);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 3dp to pixels and truncates it with the int cast; for example, at density 2.0
        // it becomes 6.
        lineSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSize, metrics);
        // The cutter selector margin plus one dp. getRangeLength applies this inset at both ends,
        // and each thumb's x starts from it.
        edgeOffset = getResources().getDimension(R.dimen.short_video_cutter_selector_margin) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        maskPaint = new Paint();
        maskPaint.setColor(a.getColor(R.styleable.RangeSliderLayout_rangeMaskColor, ContextCompat.getColor(context, R.color.transparent)));

        //选择框默认使用橙色
        linePaint = new Paint();
        linePaint.setColor(a.getColor(R.styleable.RangeSliderLayout_rangeLineColor, 0xFFFF584C));

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //未设置滑块图片时，左右滑块都用橙色纯色
        Drawable leftDefaultDrawable = a.getDrawable(R.styleable.RangeSliderLayout_rangeLeftThumbDrawable);
        Drawable rightDefaultDrawable = a.getDrawable(R.styleable.RangeSliderLayout_rangeRightThumbDrawable);
        // Without a drawable attribute, each thumb falls back to a solid colour drawable.
        leftThumb = new ThumbView(context, thumbWidth, leftDefaultDrawable == null ? new ColorDrawable(0xFFFF584C) : leftDefaultDrawable);
        rightThumb = new ThumbView(context, thumbWidth, rightDefaultDrawable == null ? new ColorDrawable(0xFFFF584C) : rightDefaultDrawable);

        // Read before setTickCount. setMinShowPercent can later replace it with a value derived
        // from segmentCount.
        minShowTicks = a.getInteger(R.styleable.RangeSliderLayout_rangeMinTickCount, 0);
        // Must run before setThumbIndices. It sets segmentCount, which isOutOfBounds checks
        // against and which the right-index default on the next line reads. A tick count below 2
        // throws from this constructor.
        setTickCount(a.getInteger(R.styleable.RangeSliderLayout_rangeTickCount, 5));
        setThumbIndices(a.getInteger(R.styleable.RangeSliderLayout_rangeLeftThumbIndex, 0),
                a.getInteger(R.styleable.RangeSliderLayout_rangeRightThumbIndex, segmentCount));
        // The TypedArray is released only after every attribute above has been read.
        a.recycle();


        // Both thumbs already exist and hold indices; adding them here makes onMeasure and
        // onLayout size and place them.
        addView(leftThumb);
        addView(rightThumb);
        // ViewGroup skips onDraw by default; without this call the masks would never be drawn.
        setWillNotDraw(false);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, changeQuickRedirect, false, 36166, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both thumbs are laid out at the origin. Their horizontal places come from setX, which
        // sets translationX, so getX equals that translation.
        int thumbWidth = leftThumb.getMeasuredWidth();
        int thumbHeight = leftThumb.getMeasuredHeight();
        leftThumb.layout(0, 0, thumbWidth, thumbHeight);
        rightThumb.layout(0, 0, thumbWidth, thumbHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 36165, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The width is forced to EXACTLY at the given size whatever the parent's mode, and both
        // thumbs are measured with these same specs.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.EXACTLY;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        leftThumb.measure(widthMeasureSpec, heightMeasureSpec);
        rightThumb.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 36167, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The interval length depends on the measured width, so each thumb is moved to the x of
        // its stored index. The index itself does not change here.
        updateLeftThumb(leftThumb.getRangeIndex());
        updateRightThumb(rightThumb.getRangeIndex());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36169, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A disabled slider consumes nothing, so the events go to other handlers.
        if (!isEnabled()) {
            return false;
        }
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                touchDownX = x;
                lastTouchX = x;
                dragging = false;
                // The left thumb is tested first, so where both targets overlap the left one wins.
                // The listener codes 1 and 2 name left and right.
                if (!leftThumb.isPressed() && leftThumb.isInTarget(x, y)) {
                    leftThumb.setPressed(true);

                    if (rangeChangeListener != null) {
                        rangeChangeListener.onThumbPressed(1);
                    }
                } else if (!rightThumb.isPressed() && rightThumb.isInTarget(x, y)) {
                    rightThumb.setPressed(true);

                    if (rangeChangeListener != null) {
                        rangeChangeListener.onThumbPressed(2);
                    }
                } else {
                    // Returning false for a down outside both thumbs means the rest of this
                    // gesture is not delivered here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();

                // Dragging starts only after the finger moves more than touchSlop from the down
                // point. For example, with slop 8 and a down at x 100, a move to 105 is ignored
                // and a move to 110 starts the drag.
                if (!dragging && Math.abs(x - touchDownX) > touchSlop) {
                    dragging = true;
                }
                //点在滑块上并且超出slop，进入拖动某个滑块
                if (dragging) {
                    // dx is measured from the previous event, not from the down point. With
                    // lastTouchX at 105 and x at 110, dx is 5.
                    int dx = x - lastTouchX;
                    if (leftThumb.isPressed()) {
                        //进入拖动左滑块，需禁用上一层拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // dragLeftThumb may refuse the move. invalidate() still redraws, so the
                        // masks follow wherever the thumb ends up.
                        dragLeftThumb(dx);
                        invalidate();
                    } else if (rightThumb.isPressed()) {
                        //进入拖动右滑块，需禁用上一层拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                        dragRightThumb(dx);
                        invalidate();
                    } else {
                        //有距离的移动且不在滑块上，直接丢弃本次拖动事件
                        lastTouchX = x;
                        return false;
                    }
                } else {
                    //未超过slop时返回false不消耗事件让外层处理
                    lastTouchX = x;
                    return false;
                }

                // Updated even when the drag method refused the move, so refused motion is
                // discarded rather than accumulated.
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastTouchX = 0;
                touchDownX = 0;
                //取消掉拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                // The pressed thumb is snapped and unpressed, and both final indices are reported,
                // even when the snap left the indices unchanged.
                if (leftThumb.isPressed()) {
                    onLeftThumbReleased();
                    invalidate();
                    if (rangeChangeListener != null) {
                        rangeChangeListener.onRangeChanged(1, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                    }
                } else if (rightThumb.isPressed()) {
                    onRightThumbReleased();
                    invalidate();
                    if (rangeChangeListener != null) {
                        rangeChangeListener.onRangeChanged(2, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                    }
                } else {
                    // An up with neither thumb pressed is not consumed.
                    return false;
                }
                break;
            default:
                // getAction() is not masked, so secondary-pointer actions land here with the other
                // unhandled actions and return false.
                return false;
        }
        return true;
    }

    public void setThumbWidth(int thumbWidth) {
        if (PatchProxy.proxy(new Object[]{thumbWidth}, this, changeQuickRedirect, false, 36160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field feeds the range length, the drag bounds and the mask edges, while the thumbs
        // receive the same width for their own sizing.
        this.thumbWidth = thumbWidth;
        leftThumb.setThumbWidth(thumbWidth);
        rightThumb.setThumbWidth(thumbWidth);
    }

    public void setLeftThumbDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 36161, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        leftThumb.setThumbDrawable(drawable);
    }

    public void setRightThumbDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 36162, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        rightThumb.setThumbDrawable(drawable);
    }

    public void setMaskColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 36164, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        maskPaint.setColor(color);
    }

    public void setLineColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 36163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        linePaint.setColor(color);
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setTickCount(int tickCount) {
        if (PatchProxy.proxy(new Object[]{tickCount}, this, changeQuickRedirect, false, 36173, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With minTick 0 and tickStep 1, segmentCount equals tickCount. A count of 0 or 1 throws
        // and leaves every field unchanged.
        int segmentCount = (tickCount - minTick) / tickStep;
        //区域个数至少为 2
        if (!isValidTickCount(segmentCount)) {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        maxTick = tickCount;
        this.segmentCount = segmentCount;
        // Only the right thumb's index is reset, to the new last index; neither thumb's x is moved
        // here.
        rightThumb.setRangeIndex(segmentCount);
    }


    private boolean isValidTickCount(int tickCount) {
        // Receives a segment count and requires at least two segments.
        return tickCount > 1;
    }

    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        if (PatchProxy.proxy(new Object[]{leftThumbIndex, rightThumbIndex}, this, changeQuickRedirect, false, 36174, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both indices must lie in 0 to segmentCount inclusive; whether left is below right is not
        // checked.
        if (isOutOfBounds(leftThumbIndex, rightThumbIndex)) {
            throw new IllegalArgumentException("Thumb index left " + leftThumbIndex + ", or right " + rightThumbIndex +
                    " is out of bounds. Check that it is greater than the minimum (" + minTick + ")" +
                    " and less than the maximum value (" + maxTick + ")");
        }
        // Only the stored indices change; the thumbs' x positions are not moved.
        if (leftThumb.getRangeIndex() != leftThumbIndex) {
            leftThumb.setRangeIndex(leftThumbIndex);
        }
        if (rightThumb.getRangeIndex() != rightThumbIndex) {
            rightThumb.setRangeIndex(rightThumbIndex);
        }
    }

    public void setRangeChangeListener(RangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    public void setNeedShadow(boolean needShadow) {
        this.needShadow = needShadow;
    }

    private boolean isOutOfBounds(int leftIndex, int rightIndex) {
        // With segmentCount 5, indices 0 through 5 pass, while -1 or 6 on either side fails.
        return (leftIndex < 0 || leftIndex > segmentCount) || (rightIndex < 0 || rightIndex > segmentCount);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36168, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // One mask runs from the left edge to the left thumb's right edge, and the other from the
        // right thumb's x to the full width. For example, with width 300, thumbWidth 10 and the
        // left thumb at x 60, the first mask spans 0 to 70.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final float left = 0;
        final float top = 0;
        final float bottom = height;
        leftThumb.getMeasuredWidth();

        float leftThumbLocationX = leftThumb.getX();
        float rightThumbLocationX = rightThumb.getX();

        //画左边的掩码
        if (leftThumbLocationX > 0) {
            canvas.drawRect(left, top, leftThumbLocationX + thumbWidth, bottom, maskPaint);
        }
        //画右边的掩码
        if (rightThumbLocationX < width - thumbWidth) {
            canvas.drawRect(rightThumbLocationX, top, width, bottom, maskPaint);
        }
    }


    public void setMinShowPercent(float minShowPercent) {
        if (PatchProxy.proxy(new Object[]{minShowPercent}, this, changeQuickRedirect, false, 36181, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounded up against the current segmentCount, so it should follow setTickCount. For
        // example, 0.3 of 5 segments is 1.5, which is stored as 2.
        this.minShowTicks = (int) Math.ceil(minShowPercent * segmentCount);
    }

    private boolean updateLeftThumb(int tickIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tickIndex}, this, changeQuickRedirect, false, 36175, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Puts the thumb exactly on the tick and returns whether the stored index changed; callers
        // use that result to decide whether to notify. For example, edgeOffset 5, interval 56 and
        // index 2 give x 117.
        float newLeft = edgeOffset + tickIndex * getIntervalLength();
        leftThumb.setX(newLeft);
        //判断是否区域索引发生了变化
        if (leftThumb.getRangeIndex() != tickIndex) {
            leftThumb.setRangeIndex(tickIndex);
            return true;
        }
        return false;
    }

    private boolean updateRightThumb(int tickIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tickIndex}, this, changeQuickRedirect, false, 36176, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same formula as the left thumb, so index segmentCount sits at edgeOffset plus the whole
        // range length.
        float newRight = edgeOffset + tickIndex * getIntervalLength();
        rightThumb.setX(newRight);
        //判断是否区域索引发生了变化
        if (rightThumb.getRangeIndex() != tickIndex) {
            rightThumb.setRangeIndex(tickIndex);
            return true;
        }
        return false;
    }

    private void dragLeftThumb(int dx) {
        if (PatchProxy.proxy(new Object[]{dx}, this, changeQuickRedirect, false, 36177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A move that would reach or pass a bound is dropped, not clamped, so the thumb stays
        // where it was. The bounds are the left inset, the max tick position, and one thumbWidth
        // before the right thumb.
        float newLeft = leftThumb.getX() + dx;
        float tickInterval = getIntervalLength();
        float leftThumbMinLocation = edgeOffset + (minTick / tickStep) * tickInterval;
        float leftThumbMaxLocation = (maxTick / tickStep) * tickInterval;
        if (newLeft <= leftThumbMinLocation || newLeft >= leftThumbMaxLocation || newLeft >= rightThumb.getX() - thumbWidth) {
        } else {
            final int newLeftThumbIndex = positionToIndex(newLeft);

            // Also refused if the gap to the right index would fall below minShowTicks. For
            // example, with the right index at 4 and minShowTicks 2, a new left index of 3 is
            // refused and 2 is allowed.
            if (rightThumb.getRangeIndex() - newLeftThumbIndex < minShowTicks) {
                return;
            }
            // While dragging, x is left between ticks; only the stored index is rounded, through
            // positionToIndex.
            leftThumb.setX(newLeft);
            if (leftThumb.getRangeIndex() != newLeftThumbIndex) {
                leftThumb.setRangeIndex(newLeftThumbIndex);
                notifyRangeChanged(1);
            }
        }
    }

    private void dragRightThumb(int dx) {
        if (PatchProxy.proxy(new Object[]{dx}, this, changeQuickRedirect, false, 36178, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float newRight = rightThumb.getX() + dx;
        float tickInterval = getIntervalLength();
        float rightThumbMinLocation = (minTick / tickStep) * tickInterval + edgeOffset;
        float rightThumbMaxLocation = (maxTick / tickStep) * tickInterval + edgeOffset;
        // Mirrors the left bounds: the move is dropped at or beyond the inset ends, or within one
        // thumbWidth of the left thumb.
        if (newRight >= rightThumbMaxLocation || newRight <= rightThumbMinLocation || newRight <= leftThumb.getX() + thumbWidth) {
        } else {
            final int newRightThumbIndex = positionToIndex(newRight);
            // For example, with the left index at 1 and minShowTicks 2, a new right index of 2 is
            // refused and 3 is allowed.
            if (newRightThumbIndex - leftThumb.getRangeIndex() < minShowTicks) {
                return;
            }
            rightThumb.setX(newRight);
            if (rightThumb.getRangeIndex() != newRightThumbIndex) {
                rightThumb.setRangeIndex(newRightThumbIndex);
                notifyRangeChanged(2);
            }
        }
    }

    private float getRangeLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36170, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The track is the width minus one thumb and the inset at each end, for example 300 - 10 -
        // 2*5 = 280. Any width below thumbWidth, including the unmeasured width 0, gives 0, which
        // places every tick at edgeOffset.
        int width = getMeasuredWidth();
        if (width < thumbWidth) {
            return 0;
        }
        return width - thumbWidth - 2 * edgeOffset;
    }

    private float getIntervalLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36171, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // For example, 280 / 5 gives 56 pixels per segment. This is float division, and
        // segmentCount is at least 2 after setTickCount.
        return getRangeLength() / segmentCount;
    }

    /**
     * Left thumb released, snap it to the nearest tick left of the right thumb.
     */
    private void onLeftThumbReleased() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Snaps to the nearest tick but never onto or past the right thumb. With the right index
        // at 3, a left x nearest tick 3 or 4 becomes 2.
        int nearestTickIndex = positionToIndex(leftThumb.getX());

        int rightThumbIndex = rightThumb.getRangeIndex();

        if (nearestTickIndex >= rightThumbIndex) {
            nearestTickIndex = rightThumbIndex - 1;
        }

        // The listener is told only when the snap actually changed the index; the pressed state is
        // cleared afterwards either way.
        if (updateLeftThumb(nearestTickIndex)) {
            notifyRangeChanged(1);
        }
        leftThumb.setPressed(false);
    }

    /**
     * Right thumb released, snap it to the nearest tick right of the left thumb.
     */

    private void onRightThumbReleased() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Snaps to the nearest tick but never onto or before the left thumb. With the left index
        // at 2, a right x nearest tick 2 or lower becomes 3.
        int nearestTickIndex = positionToIndex(rightThumb.getX());

        int leftThumbIndex = leftThumb.getRangeIndex();
        if (nearestTickIndex <= leftThumbIndex) {
            nearestTickIndex = leftThumbIndex + 1;
        }

        if (updateRightThumb(nearestTickIndex)) {
            notifyRangeChanged(2);
        }
        rightThumb.setPressed(false);
    }

    private void notifyRangeChanged(int whichChanged) {
    }

    /**
     * Get the nearest tick index for the given position
     */
    public int positionToIndex(float x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 36172, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rounds to the nearest tick. With edgeOffset 5 and interval 56, x 140 gives 135/56 ≈ 2.41
        // and index 2, while x 150 gives 2.59 and index 3.
        return Math.round((x - edgeOffset) / getIntervalLength());
    }

    /**
     * onThumbPressed fires on a touch down over a thumb; onRangeChanged fires once on each
     * release, with both final indices.
     */
    public interface RangeChangeListener {
        /**
         * @param whichChanged 1: 左滑块，2：右滑块
         * @param leftIndex    左滑块index
         * @param rightIndex   右滑块index
         */
        void onRangeChanged(int whichChanged, int leftIndex, int rightIndex);

        /**
         * Called when one of the thumbs gets pressed
         *
         * @param whichPressed 1: 左滑块，2：右滑块
         */
        void onThumbPressed(int whichPressed);

    }
}
