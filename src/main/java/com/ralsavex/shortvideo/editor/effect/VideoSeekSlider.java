/*
 * Draws a horizontal range selector: two draggable handles bound a selected span, the areas
 * outside it are dimmed, and a thin white cursor marks a position. onMeasure sizes the handle and
 * cursor Rects, setRange and setProgress place them from ratios, and onTouchEvent picks a drag
 * target on ACTION_DOWN and routes each move to moveHandle or moveCursor. Both movers clamp inside
 * the view and report pixel positions through MoveListener, measured along a track that leaves out
 * one slider width at each side. As in the managers, each method first lets a Robust patch take
 * over through PatchProxy.
 */
package com.ralsavex.shortvideo.editor.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.common.util.ServiceLocator;

public class VideoSeekSlider extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These colors are resolved once, when the class is first initialized, so the ServiceLocator
     * app must already be available at that point.
     */
    private static final int colorLight = ServiceLocator.app().getColor(R.color.colorMainOpacity20);
    private static final int colorMid = ServiceLocator.app().getColor(R.color.colorMainOpacity66);
    private static final int colorDimmed = ServiceLocator.app().getColor(R.color.black_alpha_50);
    /**
     * Public and non-final; a new value reaches only sliders whose initDrawables runs afterwards,
     * because halfSliderWidth is copied there.
     */
    public static int sliderWidth = ServiceLocator.dimen().dp2px(12.0f);
    public static int handleStrokeWidth = ServiceLocator.dimen().dp2px(4.0f);
    private boolean showGuides;
    /**
     * False by default, so the handles, guides and dimming stay hidden until
     * setSliderVisibility(true); the cursor is drawn either way.
     */
    private boolean visible;
    private int viewWidth;
    private int viewHeight;
    private int halfSliderWidth;
    private int halfCursorWidth;
    private int handleSize;
    /**
     * -1 means unset; otherwise it is the last accepted value in 0..1, which onMeasure applies
     * again after a resize.
     */
    private float progress;
    /**
     * -1 until setSlidersMargin is called; a positive value becomes gap, as a fraction of
     * viewWidth, in onMeasure.
     */
    private float slidersMargin;
    private MoveListener moveListener;
    /**
     * Each pair holds a drawable and the Rect that is both its draw bounds and its touch area;
     * setRange, moveHandle and onMeasure change these Rects in place.
     */
    private Pair<Drawable, Rect> startHandle;
    private Pair<Drawable, Rect> endHandle;
    private Pair<? extends Drawable, Rect> cursor;
    private int bottomPadding;
    private int lineInset;
    private int cursorTop;
    /**
     * 0 means nothing is dragged, 1 the start handle, 2 the end handle and 3 the cursor; it is set
     * on ACTION_DOWN and reset on UP or CANCEL.
     */
    private byte dragTarget;
    private Paint paint;
    /**
     * Minimum pixels kept between the start handle's right edge and the end handle's left edge
     * while a handle is dragged.
     */
    private int gap;
    private int touchSlop;


    public VideoSeekSlider(Context context) {
        this(context, null);
    }

    public VideoSeekSlider(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSeekSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showGuides = false;
        progress = -1;
        slidersMargin = -1;
        // Both handles get the same resource here, so initDrawables shares one Drawable between
        // them.
        initDrawables(R.drawable.ic_short_video_media_cutter_holder, R.drawable.ic_short_video_media_cutter_holder);
    }

    public void initDrawables(@DrawableRes int startRes, @DrawableRes int endRes) {
        if (PatchProxy.proxy(new Object[]{startRes, endRes}, this, changeQuickRedirect, false, 34258, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // defaults
        handleSize = ServiceLocator.dimen().dp2px(10.0f);
        // The integer halves truncate, so an odd slider width loses a pixel in every width built
        // from halfSliderWidth << 1.
        halfSliderWidth = sliderWidth / 2;
        halfCursorWidth = handleStrokeWidth / 2;
        touchSlop = ServiceLocator.dimen().dp2px(4.0f);
        // Example: with handleSize 30 px, gap is 120, lineInset is 21 (150/7 truncated) and
        // bottomPadding is 15.
        gap = handleSize << 2;
        lineInset = handleSize * 5 / 7;
        bottomPadding = handleSize >> 1;
        cursorTop = 0;
        // The handle Rects start with bottom 0; onMeasure sets the real bottom, and the end
        // handle's horizontal place, once the size is known.
        final Rect firstHandle = new Rect(
                0, bottomPadding, halfSliderWidth * 2, 0
        );
        final Drawable icStartHandle = ServiceLocator.app().getDrawable(startRes);
        startHandle = new Pair<>(icStartHandle, firstHandle);

        final Rect secondHandle = new Rect(
                0, bottomPadding, halfSliderWidth * 2, 0
        );
        // When the resource ids match, one Drawable serves both handles, so onDraw must call
        // setBounds right before each draw.
        final Drawable icEndHandle = startRes == endRes
                ? icStartHandle
                : ServiceLocator.app().getDrawable(endRes);
        endHandle = new Pair<>(icEndHandle, secondHandle);


        // The cursor starts a quarter of the slider width wide, but moveCursor and setRange resize
        // it to halfCursorWidth << 1.
        final Rect rect = new Rect(
                0, cursorTop, halfSliderWidth / 2, 0
        );
        cursor = new Pair<>(new ColorDrawable(Color.WHITE), rect);

        paint = new Paint();
        paint.setAntiAlias(true);
    }


    /**
     * Centres the cursor on position and clamps it between one slider width in from each side.
     * Example: viewWidth 1000, halfSliderWidth 18, halfCursorWidth 6 and position 500 give left
     * 494 and right 506, reported as (458, 916); position 990 clamps to right 964 and left 952.
     */
    private void moveCursor(int position, int offsetX, boolean notify) {
        if (PatchProxy.proxy(new Object[]{position, offsetX, new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34263, new Class[]{int.class, int.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position + halfCursorWidth > viewWidth - (halfSliderWidth << 1)) {
            cursor.second.right = viewWidth - (halfSliderWidth << 1);
            cursor.second.left = cursor.second.right - (halfCursorWidth << 1);
        } else if (position - halfCursorWidth < (halfSliderWidth << 1)) {
            cursor.second.left = halfSliderWidth << 1;
            cursor.second.right = cursor.second.left + (halfCursorWidth << 1);
        } else {
            cursor.second.left = position - halfCursorWidth;
            cursor.second.right = position + halfCursorWidth;
        }
        if (notify && moveListener != null) {
            moveListener.onPositionChanged(
                    cursor.second.left - (halfSliderWidth << 1),
                    viewWidth - (halfSliderWidth << 2) - (halfCursorWidth << 1)
            );
        }
    }

    public void setProgress(float progress, boolean notify) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34266, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // NaN fails both comparisons and is dropped, and so is any call made before the first
        // measure. Progress 0.5 with the numbers above maps to position 36 + 464 = 500.
        if (!(progress >= 0 && progress <= 1) || viewWidth <= 0) {
            return;
        }
        // Stored so that onMeasure can place the cursor again after a resize.
        this.progress = progress;
        moveCursor(halfSliderWidth * 2 + (int) ((viewWidth - (halfSliderWidth << 2)) * progress), 0, notify);
        invalidate();
    }

    public void setRange(float leftRatio, float rightRatio) {
        if (PatchProxy.proxy(new Object[]{new Float(leftRatio), new Float(rightRatio)}, this, changeQuickRedirect, false, 34265, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ratios are used as given. With viewWidth 1000 and halfSliderWidth 18, totalLength is
        // 928, and ratios 0.25 and 0.75 put the start handle at 232..268 and the end handle at
        // 732..768.
        final int totalLength = viewWidth - (halfSliderWidth << 2);
        final int leftEdge = (int) (totalLength * leftRatio);
        // The extra slider width makes equal ratios place the end handle flush against the start
        // handle's right side.
        final int rightEdge = (int) (totalLength * rightRatio) + (halfSliderWidth << 1);
        startHandle.second.left = leftEdge;
        startHandle.second.right = leftEdge + (halfSliderWidth << 1);
        endHandle.second.left = rightEdge;
        endHandle.second.right = rightEdge + (halfSliderWidth << 1);
        cursor.second.left = leftEdge + (halfSliderWidth << 1);
        cursor.second.right = leftEdge + (halfSliderWidth << 1) + (halfCursorWidth << 1);
        // Reports leftEdge against totalLength; moveCursor also subtracts the cursor width from
        // its total.
        if (moveListener != null) {
            moveListener.onPositionChanged(leftEdge, totalLength);
        }
        invalidate();
    }

    public static int getSliderWidth() {
        return sliderWidth;
    }

    /**
     * 移动滑块
     *
     * @param target  被拖动的滑块区域
     * @param offsetX target的中心点
     * @param offsetY 手指滑动的Y坐标
     */
    private void moveHandle(Rect target, int offsetX, int offsetY, boolean notify) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(offsetX), new Integer(offsetY), new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34264, new Class[]{Rect.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int halfSliderWidth = VideoSeekSlider.this.halfSliderWidth;
        int rectLeft = offsetX - halfSliderWidth,
                rectRight = offsetX + halfSliderWidth;
        // Only the first matching clamp applies, so the gap is not checked again after an edge
        // clamp.
        if (dragTarget == 1 && rectLeft < 0) {
            // 滑到顶了
            rectLeft = 0;
            rectRight = halfSliderWidth << 1;
        } else if (dragTarget == 2 && rectRight > viewWidth) {
            // 滑到底了
            rectRight = viewWidth;
            rectLeft = rectRight - (halfSliderWidth << 1);
        } else if (dragTarget == 1 && rectRight + gap > endHandle.second.left) {
            // start 和 end 重叠了
            rectRight = endHandle.second.left - gap;
            // Example: with the end handle's left at 800, gap 120 and a finger at 700, rectRight
            // becomes 680 and rectLeft 644.
            rectLeft = rectRight - (halfSliderWidth << 1);
        } else if (dragTarget == 2 && rectLeft - gap < startHandle.second.right) {
            // start 和 end 重叠了
            rectLeft = startHandle.second.right + gap;
            rectRight = rectLeft + (halfSliderWidth << 1);
        }
        // The cursor follows the dragged handle, sitting just right of the start handle or just
        // left of the end handle.
        if (dragTarget == 1) {
            cursor.second.left = rectRight;
            cursor.second.right = rectRight + (halfCursorWidth << 1);
        } else if (dragTarget == 2) {
            cursor.second.right = rectLeft;
            cursor.second.left = rectLeft - (halfCursorWidth << 1);
        }
        target.left = rectLeft;
        target.right = rectRight;
        // onRangeChanged is sent only when notify is set, while onPositionChanged is sent on every
        // call. Positions are relative to the track, so a start handle at 100..136 and an end
        // handle at 800..836 on a 1000 px view report (100, 764, 928).
        if (moveListener != null) {
            if (notify) {
                moveListener.onRangeChanged(
                        startHandle.second.right - (halfSliderWidth << 1),
                        endHandle.second.left - (halfSliderWidth << 1),
                        viewWidth - (halfSliderWidth << 2)
                );
            }
            moveListener.onPositionChanged(
                    cursor.second.left - (halfSliderWidth << 1),
                    viewWidth - (halfSliderWidth << 2) - (halfCursorWidth << 1)
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 34259, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Runs on every measure pass: the handle bottoms follow the new height, and the end handle
        // is placed flush with the right edge each time, while the start handle keeps its
        // horizontal place.
        startHandle.second.bottom = viewHeight - bottomPadding;
        endHandle.second.bottom = viewHeight - bottomPadding;
        endHandle.second.right = viewWidth;
        endHandle.second.left = viewWidth - (halfSliderWidth << 1);
        cursor.second.bottom = viewHeight - cursorTop;
        // gap is derived from the margin only here, so setSlidersMargin takes effect at the next
        // measure; for example, 0.1 on a 1000 px view gives a gap of 100.
        if (this.slidersMargin > 0) {
            this.gap = (int) (this.slidersMargin * viewWidth);
        }
        // A progress of -1 means unset and centres the cursor; otherwise progress is mapped onto
        // the track as in setProgress.
        final int cursorX = this.progress == -1
                ? viewWidth >> 1
                : halfSliderWidth * 2 + (int) ((viewWidth - (halfSliderWidth << 2)) * this.progress);
        // notify is false, so measuring never calls the listener.
        moveCursor(cursorX, 0, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34262, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        boolean handled;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Hit tests run in order cursor, start, end, each widened only horizontally by
                // touchSlop. A touch that hits nothing still drags the cursor, and returning true
                // keeps later MOVE events coming to this view.
                final Rect expandedCursorRect = new Rect(cursor.second);
                expandedCursorRect.left -= this.touchSlop;
                expandedCursorRect.right += this.touchSlop;
                if (expandedCursorRect.contains(x, y)) {
                    dragTarget = 3;
                } else {
                    final Rect expandedStartRect = new Rect(startHandle.second);
                    expandedStartRect.left -= this.touchSlop;
                    expandedStartRect.right += this.touchSlop;
                    if (expandedStartRect.contains(x, y)) {
                        dragTarget = 1;
                    } else {
                        final Rect expandedEndRect = new Rect(endHandle.second);
                        expandedEndRect.left -= this.touchSlop;
                        expandedEndRect.right += this.touchSlop;
                        if (expandedEndRect.contains(x, y)) {
                            dragTarget = 2;
                        } else {
                            dragTarget = 3;
                        }
                    }
                }
                handled = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (dragTarget == 1) {
                    // notify is true during drags, so range changes reach the listener, and
                    // postInvalidate redraws after each move.
                    moveHandle(startHandle.second, x, y, true);
                    postInvalidate();
                    handled = true;
                } else if (dragTarget == 2) {
                    moveHandle(endHandle.second, x, y, true);
                    postInvalidate();
                    handled = true;
                } else if (dragTarget == 3) {
                    moveCursor(x, y, true);
                    postInvalidate();
                    handled = true;
                } else {
                    handled = false;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // With dragTarget cleared, any MOVE before a new DOWN returns false.
                dragTarget = 0;
                invalidate();
                handled = false;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                dragTarget = 0;
                invalidate();
                handled = false;
            }
            break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 34260, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Everything except the cursor is drawn only while visible.
        if (visible) {
            // Bounds are applied just before each draw, which matters when both handles share one
            // Drawable.
            startHandle.first.setBounds(startHandle.second);
            startHandle.first.draw(canvas);
            endHandle.first.setBounds(endHandle.second);
            endHandle.first.draw(canvas);
            if (showGuides) {
                paint.setColor(colorLight);
                // Draws a light band between the handles from lineInset to viewHeight - lineInset,
                // then top and bottom edge lines in colorMid with a stroke of handleSize/4.
                final int baseLength = viewHeight - lineInset;
                canvas.drawRect(startHandle.second.right, lineInset, endHandle.second.left, baseLength, paint);
                final float[] lines = new float[]{
                        startHandle.second.right, lineInset, endHandle.second.left, lineInset,
                        startHandle.second.right, baseLength, endHandle.second.left, baseLength,
                };
                paint.setColor(colorMid);
                paint.setStrokeWidth(handleSize >> 2);
                canvas.drawLines(lines, paint);
            }
            // Dims the parts outside the range, from 0 to the start handle's left edge and from
            // the end handle's right edge to viewWidth, at the height of the handle row.
            paint.setColor(colorDimmed);
            canvas.drawRect(
                    0,
                    startHandle.second.top,
                    startHandle.second.left,
                    startHandle.second.bottom,
                    paint
            );
            canvas.drawRect(
                    endHandle.second.right,
                    endHandle.second.top,
                    viewWidth,
                    startHandle.second.bottom,
                    paint
            );
        }
        cursor.first.setBounds(cursor.second);
        cursor.first.draw(canvas);
    }

    /**
     * Null is allowed; every call site checks it before notifying.
     */
    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setSliderVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34261, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        visible = visibility;
        invalidate();
    }

    public void setSlidersMargin(float margin) {
        if (PatchProxy.proxy(new Object[]{new Float(margin)}, this, changeQuickRedirect, false, 34267, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only stored here; a margin of 0 or less leaves gap unchanged at the next measure.
        slidersMargin = margin;
        invalidate();
    }

    /**
     * All values are pixels, and totalRange is computed differently by moveCursor, setRange and
     * moveHandle, as shown at each call.
     */
    public interface MoveListener {
        /**
         * @param leftEdge   range的左边界
         * @param rightEdge  range的右边界
         * @param totalRange 总长度
         */
        void onRangeChanged(int leftEdge, int rightEdge, int totalRange);

        void onPositionChanged(int pos, int totalRange);
    }
}
