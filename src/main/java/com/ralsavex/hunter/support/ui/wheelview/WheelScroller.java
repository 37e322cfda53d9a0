/*
 * Converts touch drags, flings and programmatic jumps into one pixel offset for the owning
 * WheelView and tells a listener when the item under that offset changes. Each change passes
 * through scrollBy, which adds the delta, clamps it to the item range unless the wheel is cyclic,
 * and then runs notifyIndexChanged. A drag moves the offset directly. Releasing the finger, or
 * calling scrollToItem with animation, starts a Scroller animation. updateScroll must then be
 * called repeatedly to step it, and it snaps to the nearest item boundary when the animation ends.
 * When changeQuickRedirect is set and PatchProxy reports a call as supported, the proxied result
 * replaces the method body.
 */
package com.ralsavex.hunter.support.ui.wheelview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 滚轮滚动器
 */
public class WheelScroller extends Scroller {
    /**
     * 滚轮
     */
    final WheelView wheelView;

    /**
     * 触摸事件位置
     */
    private float lastTouchY;
    /**
     * 真正的偏移量
     */
    private int offset;

    /**
     * 速率跟踪器
     */
    private VelocityTracker velocityTracker;
    /**
     * 滚动状态
     */
    private boolean isScrolling;
    /**
     * 上次通知的下标
     */
    private int lastItemIndex;
    /**
     * item变化监听器
     */
    OnItemChangeListener changeListener;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param wheelView 滚轮
     */
    public WheelScroller(Context context, WheelView wheelView) {
        super(context);
        this.wheelView = wheelView;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scrolls the wheel
     *
     * @param delta the scrolling value
     */
    private void scrollBy(int delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 17107, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clamping applies after the addition. With 5 items of height 100 the offset stays within
        // 0..400, so a delta that overshoots is cut off at the limit.
        offset += delta;

        if (!wheelView.isCyclic()) {
            int limitTop = 0;
            int limitBottom = (wheelView.getItemSize() - 1) * wheelView.itemHeight;
            if (offset < limitTop) {
                offset = limitTop;
            } else if (offset > limitBottom) {
                offset = limitBottom;
            }
        }

        notifyIndexChanged();
    }

    /**
     * 更新滚轮状态
     */
    public void updateScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isScrolling) {
            // computeScrollOffset advances the animation and returns false once it has finished.
            // Passing getCurrY() - offset as the delta keeps offset following the animated Y while
            // still going through the clamping in scrollBy.
            isScrolling = computeScrollOffset();
            scrollBy(getCurrY() - offset);
            if (isScrolling) {
                // postInvalidate requests another redraw so the caller can step the animation
                // again. Once the animation ends, snapToItem may start a short follow-up
                // animation.
                wheelView.postInvalidate();
            } else {
                snapToItem();
            }
        }
    }

    /**
     * 获取当前item的下标
     *
     * @return 当前item下标
     */
    public int getCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int interval = wheelView.itemHeight;
        int itemCount = wheelView.getItemSize();
        if (itemCount == 0) {
            return 0;
        }
        int itemIndex;
        // The offset is rounded to the nearest item, moving half an item away from zero before the
        // division truncates. With itemHeight 100: offset 260 gives 310/100 = 3, and offset -160
        // gives -210/100 = -2.
        if (offset < 0) {
            itemIndex = (offset - interval / 2) / interval;
        } else {
            itemIndex = (offset + interval / 2) / interval;
        }

        itemIndex %= itemCount;
        // Java's % keeps the sign of the dividend, so a negative index is shifted into range. With
        // 5 items, -2 % 5 = -2, and adding 5 gives 3. With 3 items, index 3 wraps to 0.
        itemIndex = itemIndex < 0 ? itemIndex + itemCount : itemIndex;
        return itemIndex;
    }

    /**
     * @return 已经滚动掉的ITEM的数量
     */
    public int getScrolledItemCount() {
        int interval = wheelView.itemHeight;
        if (interval == 0) {
            return 0;
        }
        int itemIndex;
        if (offset < 0) {
            // Division truncates toward zero, so offset -230 with height 100 gives -2 and offset
            // 230 gives 2.
            itemIndex = offset / interval;
        } else if (offset > 0) {
            itemIndex = offset / interval;
        } else {
            itemIndex = 0;
        }
        return itemIndex;
    }

    /**
     * @return 当前ITEM内已滚动的偏移量
     */
    public int getOffsetInItem() {
        int interval = wheelView.itemHeight;
        if (interval == 0) {
            return 0;
        }
        // The remainder carries the offset's sign: offset 230 gives 30, and offset -230 gives -30.
        return offset % interval;
    }

    /**
     * 滚动到指定的位置上
     */
    void snapToItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int interval = wheelView.itemHeight;
        int offsetInItem = offset % interval;
        // The item is split at its half: a remainder below half scrolls back to the lower
        // boundary, otherwise forward to the next one. With height 100: offset 230 moves by -30 to
        // 200, and offset 270 moves by +30 to 300. A remainder of 0 starts no animation.
        if (offsetInItem > 0 && offsetInItem < interval / 2) {
            isScrolling = true;
            startScroll(0, offset, 0, -offsetInItem, 400);
            wheelView.invalidate();
        } else if (offsetInItem >= interval / 2) {
            isScrolling = true;
            startScroll(0, offset, 0, interval - offsetInItem, 400);
            wheelView.invalidate();
        } else if (offsetInItem < 0 && offsetInItem > (-interval / 2)) {
            isScrolling = true;
            startScroll(0, offset, 0, -offsetInItem, 400);
            wheelView.invalidate();
        } else if (offsetInItem <= (-interval / 2)) {
            isScrolling = true;
            startScroll(0, offset, 0, -interval - offsetInItem, 400);
            wheelView.invalidate();
        }
    }

    /**
     * 通知位置变化了
     */
    void notifyIndexChanged() {
        // Only a change of the rounded item index reaches the listener, so many small scrolls
        // within one item produce no callback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int oldIndex = lastItemIndex;
        int newIndex = getCurrentItem();
        if (oldIndex != newIndex) {
            lastItemIndex = newIndex;
            if (changeListener != null) {
                changeListener.onItemChanged(wheelView, oldIndex, newIndex);
            }
        }
    }

    /**
     * 处理触摸事件
     *
     * @param event 事件
     * @return 不再向下层传递
     */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17113, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Touching the wheel stops any running fling or snap, so updateScroll stops moving
                // it.
                forceFinished(true);
                isScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float nowY = event.getY();
                // Moving the finger down gives a positive scrolledY, which lowers the offset. The
                // cast truncates fractions of a pixel, and lastTouchY is still updated to nowY.
                int scrolledY = (int) (nowY - lastTouchY);
                if (scrolledY != 0) {
                    scrollBy(-scrolledY);
                    wheelView.invalidate();
                }
                lastTouchY = nowY;
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is computed in pixels per second. It is negated because the offset
                // moves opposite to the finger. Y is unbounded here; the range limits come from
                // the clamping in scrollBy.
                velocityTracker.computeCurrentVelocity(1000);
                // 开始滚动
                float velocityY = velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > 0.0f) {
                    isScrolling = true;
                    fling(0, offset, 0, (int) (-velocityY), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    wheelView.invalidate();
                } else {
                    snapToItem();     //保持当前item状态
                }
                // 抬起后同样释放速率跟踪器
            case MotionEvent.ACTION_CANCEL:
                // Reached by ACTION_UP falling through as well as by ACTION_CANCEL, so the tracker
                // is recycled after every gesture and obtained again on the next event.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
        }
        return true;
    }

    /**
     * 重置
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting the offset to 0 notifies the listener if the last reported item was not 0.
        isScrolling = false;
        offset = 0;
        notifyIndexChanged();
        forceFinished(true);
    }

    /**
     * 滚动
     *
     * @param index    新的下标
     * @param animated 是否需要动画效果
     */
    public void scrollToItem(int index, boolean animated) {
        if (PatchProxy.proxy(new Object[]{index, new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17110, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The target is the unwrapped position index * itemHeight. The index is not reduced modulo
        // the item count, so in non-cyclic mode only the immediate path through scrollBy clamps
        // it.
        int destyItemHeight = wheelView.itemHeight * index;
        int offsetNow = offset;
        int distance = destyItemHeight - offsetNow;
        if (distance == 0) {
            return;
        }
        if (animated) {
            isScrolling = true;
            // The 400 ms animation only advances through calls to updateScroll; the listener is
            // told about each index it passes on the way.
            startScroll(0, offsetNow, 0, distance, 400);
            wheelView.invalidate();
        } else {
            scrollBy(distance);
            wheelView.invalidate();
        }
    }

    /**
     * item变化监听器
     */
    public interface OnItemChangeListener {
        /**
         * item改变回调
         *
         * @param wheelView   滚轮
         * @param oldIndex 旧的下标
         * @param newIndex 新的下标
         */
        void onItemChanged(WheelView wheelView, int oldIndex, int newIndex);
    }
}
