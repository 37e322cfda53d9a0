/*
 * ItemTouchHelper callback that picks drag and swipe directions from the RecyclerView's layout
 * manager and passes drag, move, selection and swipe events to a single ItemTouchListener.
 * Long-press drag and swipe are both off until the setters turn them on; ItemTouchHelper reads
 * them through isLongPressDragEnabled and isItemViewSwipeEnabled. During a drag, ItemTouchHelper
 * calls onMove first and calls onMoved only if onMove returned true. The listener's onMove
 * therefore decides whether a move happens, and its onMoved then reports it. Each listener call is
 * skipped when no listener is set.
 */
package com.ralsavex.hunter.support.pictureselect.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：RecyclerView item 拖拽排序、滑动
 */

public class RecyclerViewItemTouchHelpCallback extends ItemTouchHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * item拖拽排序、滑动事件回调的 Listener
     */
    private ItemTouchListener listener;
    /**
     * 此标记控制是否允许拖拽排序
     */
    private boolean longPressDragEnabled = false;
    /**
     * 标记控制是否允许滑动
     */
    private boolean swipeEnabled = false;

    /**
     * Receives the events. Positions are adapter positions taken from the view holders, and can be
     * RecyclerView.NO_POSITION (-1) when a holder's position is not known at that moment.
     */
    public interface ItemTouchListener {
        /**
         * item拖拽事件回调，移动过程中多次回调
         *
         * @param fromPosition 移动前位置
         * @param toPosition   进行操作后的位置
         */
        void onMoved(int fromPosition, int toPosition);

        /**
         * item左/右滑动事件回调
         *
         * @param position 滑动的 item 的下标
         */
        void onItemSwiped(int position);

        /**
         * item选中状态变化回调
         *
         * @param actionState 当前的 action 状态
         * @see ItemTouchHelper.Callback#onSelectedChanged
         */
        void onItemSelected(int actionState);

        /**
         * item移动过程回调
         *
         * @param fromPosition 拖拽的 item 位置
         * @param toPosition   目标 item 位置
         * @return true 表示已移动
         */
        boolean onMove(int fromPosition, int toPosition);
    }

    public RecyclerViewItemTouchHelpCallback(ItemTouchListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 设置是否允许拖拽排序
     *
     * @param longPressEnabled 是否允许拖拽排序，默认不允许
     */
    public void setLongPressDragEnabled(boolean longPressEnabled) {
        longPressDragEnabled = longPressEnabled;
    }

    /**
     * 设置是否允许左右滑动，默认不允许
     *
     * @param swipeEnabled 是否允许左右滑动
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * 获取可移动的标记
     * 如果是item是GridLayoutManager布局，则此标记可标记上下左右，如果是LinearLayoutManager布局，则判断是横着还是竖着
     *
     * @param recyclerView ...
     * @param viewHolder   ...
     * @return 拖曳标记 -> int
     * @see ItemTouchHelper.Callback#makeMovementFlags
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 15761, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // 根据布局类型和方向配置可以拖动的方向
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlag = 0;
        // GridLayoutManager extends LinearLayoutManager, so this check must come before the linear
        // one, or grids would get the single-axis flags below. Any other layout manager, none at
        // all, or a linear one with another orientation falls through to 0, which allows neither
        // drag nor swipe.
        if (layoutManager instanceof GridLayoutManager) {
            // Grid 布局允许上下左右拖拽，不允许滑动
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are 0, so grid items can be dragged in any direction but never swiped,
            // whatever setSwipeEnabled says.
            return makeMovementFlags(dragFlag, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // 获取 RecyclerView 布局方向
            final int linearLayoutManagerOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (linearLayoutManagerOrientation == LinearLayoutManager.HORIZONTAL) {
                // 横向滚动
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Horizontal list: items are dragged along the row and swiped across it, up or
                // down. The swipe flags only matter while swipeEnabled is true.
                return makeMovementFlags(dragFlag, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            } else if (linearLayoutManagerOrientation == LinearLayoutManager.VERTICAL) {
                // 纵向滚动
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // Vertical list, mirroring the horizontal case: drag up or down, swipe left or
                // right.
                return makeMovementFlags(dragFlag, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        }

        //其它的不设置
        return 0;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper checks this on each long press, so a change made through the setter
        // applies from the next gesture on.
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // When false, users cannot start a swipe by gesture, even though getMovementFlags returns
        // swipe directions for linear lists.
        return swipeEnabled;
    }

    /**
     * 当Item被拖动到新位置时调用
     *
     * @param recyclerView   ...
     * @param source         拖动的item
     * @param target         目标位置的item
     * @return 是否已移动
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, source, target}, this, changeQuickRedirect, false, 15762, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns false when no listener is set, so ItemTouchHelper skips onMoved and the item
        // stays in place. Both positions are read with getAdapterPosition at this moment.
        return listener != null && listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * 当Item移动位置时会调用这个方法
     *
     * @param recyclerView     ...
     * @param viewHolder       ...
     * @param fromPos          原位置
     * @param target           ...
     * @param toPos            新位置
     * @param x                ...
     * @param y                ...
     */
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        if (PatchProxy.proxy(new Object[]{recyclerView, viewHolder, new Integer(fromPos), target, new Integer(toPos), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 15760, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, Integer.TYPE, RecyclerView.ViewHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first and adjusts the list's scroll so the moved item stays in view.
        // The listener is told the positions afterwards.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        if (listener != null) {
            listener.onMoved(fromPos, toPos);
        }
    }

    /**
     * item 选中状态变化时回调
     *
     * @param viewHolder  ...
     * @param actionState ACTION_STATE_IDLE
     *                    ACTION_STATE_SWIPE
     *                    ACTION_STATE_DRAG
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false, 15759, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // actionState is ACTION_STATE_DRAG or ACTION_STATE_SWIPE when an item is picked up, and
        // ACTION_STATE_IDLE on release, when viewHolder is null. Only the state is passed to the
        // listener.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onItemSelected(actionState);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(direction)}, this, changeQuickRedirect, false, 15763, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // The swipe direction is not passed on; the listener gets only the adapter position of
            // the swiped item.
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }
}
