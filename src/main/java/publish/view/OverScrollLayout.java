/*
 * Lets a RecyclerView, the first child of this LinearLayout, be pulled past its top or bottom edge
 * and spring back. onLayout records the list's resting bounds in originalRect. dispatchTouchEvent
 * compares each move with lastTouchY, and a drag of more than 50 px at the list's top or bottom
 * cancels the children's gesture, shifts the list by 30% of the drag and notifies the listener. On
 * release, on cancel or on a return to normal scrolling, resetPosition snaps the layout back and
 * animates the offset away. isMoved and passedToChild carry state between the events of one
 * gesture.
 */
package publish.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动过渡自定义控件
 */

public class OverScrollLayout extends LinearLayout {
    /**
     * Resting bounds of the list in this layout's coordinates, refreshed on every layout; drags
     * and the touch-bounds test are measured against it.
     */
    private Rect originalRect = new Rect(); // 保存内部原始位置
    private boolean isMoved = false; // 记录当前容器是否在移动
    private float lastTouchY; // 记录上次处理的Touch的Y坐标
    /**
     * True once an event of the gesture has gone to the children, false after an overscroll move,
     * so that ACTION_UP is then consumed instead of forwarded.
     */
    private boolean passedToChild = false; // 标记事件是否交给子控件处理

    /**
     * Set in onFinishInflate from the first child; it must use a LinearLayoutManager, since both
     * edge checks cast to it.
     */
    private RecyclerView contentView; // 滑动内容的容器控件
    private OnOverScrollListener scrollListener;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断是否可以下拉
     *
     * @return true：说明滑动控件不能下拉；false：说明滑动控件可以正常下拉
     */
    private boolean isAtTop() {
        // 适配器没有数据，或者已经滑动到顶端，
        // 第一个子条目位于recyclerView的最顶部
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentView.getLayoutManager();
        // Position 0 being visible, or an empty adapter, is not enough on its own: the first
        // child's top must also be at or below the list's top edge, e.g. a top of -12 means it is
        // partly scrolled off and the pull is refused.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        boolean isAtTop = firstVisibleItemPosition == 0 || contentView.getAdapter().getItemCount() == 0;
        if (isAtTop) {
            if (contentView.getChildCount() > 0) {
                View childAt = contentView.getChildAt(0);
                int top = childAt.getTop();
                return top >= 0;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否可以上拉
     *
     * @return true：说明滑动控件不能上拉；false：说明滑动控件可以正常上拉
     */
    private boolean isAtBottom() {
        int contentItemCount = contentView.getAdapter().getItemCount(); // 内容布局中的条目数量
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentView.getLayoutManager();
        // 获取最后一个可见子控件位于Adapter里的下标lastVisiblePosMax
        int lastVisiblePosMax = layoutManager.findLastVisibleItemPosition();
        // 如果该下标已经是Adapter的最后一个了
        // 说明已经滑到底部了，但是有可能还没有滑动完全
        if (lastVisiblePosMax >= contentItemCount - 1) {
            // 再取该子控件在布局上的下标lastVisiblePosLayout
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            // Maps the adapter position to a child index, clamped to the last child: first visible
            // 7 and last visible 9 give index 2. An empty adapter yields index -1, getChildAt
            // returns null and the result is false.
            int lastVisiblePosLayout = Math.min(lastVisiblePosMax - firstVisiblePos, contentView.getChildCount() - 1);
            View lastVisibleChild = contentView.getChildAt(lastVisiblePosLayout);
            if (lastVisibleChild != null) {
                int bottom = lastVisibleChild.getBottom();
                int padBottom = contentView.getBottom();
                // Child bounds are relative to the list, so the list's bottom minus its top is its
                // height: a last child ending at 800 in an 800-tall list counts as the bottom.
                return bottom <= padBottom - contentView.getTop();
            }
        }
        return false;
    }

    /**
     * 取消子View的Touch事件
     */
    private void cancelChildTouch(MotionEvent event) {
        // The event object itself becomes ACTION_CANCEL and is sent through the normal dispatch,
        // so children drop their pressed or scrolling state.
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
    }

    /**
     * 重置到原本的位置
     */
    private void resetPosition() {
        // The layout snaps back at once, while the animation starts at the current offset and runs
        // to zero, e.g. a list shifted 60 px down slides back up over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
        anim.setDuration(300);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        isMoved = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentY = event.getY();
        // Touches at or beyond the list's original top or bottom are consumed; UP and CANCEL there
        // reach children only as CANCEL. A moved list springs back first.
        boolean shouldReturn = (currentY >= originalRect.bottom) || (currentY <= originalRect.top);
        if (shouldReturn) {
            if (isMoved) {
                resetPosition();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                cancelChildTouch(event);
            }
            return true;
        }
        switch (event.getAction()) {
            // DOWN stores the start Y, then falls to the drag test below with a diff of 0, which
            // takes the normal branch and forwards the event to the children.
            case MotionEvent.ACTION_DOWN:
                // 将按下时的Y坐标记录
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    // 弹回原来位置
                    resetPosition();
                }
                // After an overscroll the children have already seen CANCEL, so UP is consumed;
                // otherwise it is forwarded.
                return !passedToChild || super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    resetPosition();
                }
                return super.dispatchTouchEvent(event);
            default:
                // Other actions are consumed here and not forwarded.
                return true;
        }

        // lastTouchY advances only on normal moves, so during a pull diff keeps growing from where
        // the pull began: a start at 100 and a move to 300 give a diff of 200 and an offset of 60
        // px.
        int diff = (int) (event.getY() - lastTouchY);
        boolean pullDown = diff > 50 && isAtTop();
        boolean pullUp = diff < -50 && isAtBottom();

        if (pullDown || pullUp) {
            // 取消Touch事件的传递，并自己处理
            cancelChildTouch(event);
            // 然后，移动控件
            int offsetY = (int) (diff * 0.3f); // 产生粘滞效果
            // 移动RecyclerView的位置
            contentView.layout(originalRect.left, originalRect.top + offsetY,
                    originalRect.right, originalRect.bottom + offsetY);
            if (scrollListener != null) {
                scrollListener.onOverScroll();
            }
            // 标记本控件正在移动
            isMoved = true;
            passedToChild = false;
            return true;
        } else {
            // 当前处于正常的滑动状态
            // 则重新赋值
            lastTouchY = event.getY();
            // A drag that falls back under the threshold springs the list back before normal
            // scrolling resumes.
            if (isMoved) {
                resetPosition();
            }
            passedToChild = true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be the RecyclerView, or this cast fails.
        contentView = (RecyclerView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshes originalRect after the children are placed, so the bounds test and resets
        // follow size changes.
        originalRect.set(contentView.getLeft(),
                contentView.getTop(),
                contentView.getRight(),
                contentView.getBottom());
    }

    /**
     * Optional; it is called on each move that shifts the list, so it can fire many times during
     * one pull.
     */
    public void setScrollListener(OnOverScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnOverScrollListener {
        void onOverScroll();
    }
}
