/*
 * Presents several child adapters as one RecyclerView list by placing their items one after
 * another in list order. Each flat position is mapped back to a child and a position inside that
 * child by walking the children and subtracting their item counts. The view type carries both the
 * child's list index and the child's own view type, so onCreateViewHolder can find the right child
 * from the view type alone. Child holders are wrapped in this adapter's ViewHolder, and binding is
 * forwarded to the wrapped holder. A shared observer on the children turns any child change into a
 * full refresh.
 */
package com.ralsavex.check.base.neko.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.check.base.BaseApp;
import com.ralsavex.check.base.neko.child.ChildAdapter;

import framework.common.util.base.AppServices;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ParentAdapter extends RecyclerView.Adapter {
    private final String tag = getClass().getSimpleName();
    /**
     * List order sets the flat positions; null entries count as zero items but still take up an
     * index.
     */
    private List<ChildAdapter> childAdapters = new ArrayList<>();
    private ChildDataObserver childObserver = new ChildDataObserver();

    /**
     * Looks up the child through the index packed in the view type and asks that child for the
     * span of its own position; falls back to a span of 1 when no child adapter is found at that
     * index.
     */
    public int getSpanSize(int position) {
        int index = ViewTypeBits.getIndex(getItemViewType(position));
        int childPosition = getChildPosition(position);
        ChildAdapter childAdapter = AppServices.lists().getItem(childAdapters, index);
        if (childAdapter == null) {
            return 1;
        }
        return childAdapter.getSpanSize(childPosition);
    }

    /**
     * With children of 3 and 5 items, flat position 4 fails 4 < 3, then passes 4 < 3 + 5, so it
     * returns 4 - 3 = 1. Gives -1 for positions past the last item.
     */
    public int getChildPosition(int position) {
        int i = 0;
        for (ChildAdapter adapter : childAdapters) {
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            if (adapter != null && position < i + itemCount) {
                return position - i;
            }
            i += itemCount;
        }
        return -1;
    }

    @Nullable
    public ChildAdapter getChildAdapter(int index) {
        return AppServices.lists().getItem(childAdapters, index);
    }

    /**
     * Adds up the item counts of all children before the index, then adds the offset. With counts
     * 3 and 5, index 1 and offset 2 give 3 + 2 = 5. An index at or past the list size returns the
     * total count without the offset.
     */
    public int getOffsetBefore(int index, int offset) {
        int offsetSum = 0;
        for (int i = 0; i < childAdapters.size(); i++) {
            if (i == index) {
                offsetSum += offset;
                return offsetSum;
            }
            ChildAdapter adapter = childAdapters.get(i);
            offsetSum += adapter.getItemCount();
        }
        return offsetSum;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : childAdapters) {
            count += adapter == null ? 0 : adapter.getItemCount();
        }
        return count;
    }

    /**
     * The index goes up for null children too, so it matches the position in childAdapters. With
     * counts 3 and 5 and a second child that reports type 7 at inner position 1, position 4 packs
     * to (1 << 16) | 7 = 65543.
     */
    @Override
    public int getItemViewType(int position) {
        int index = -1;
        int count = 0;
        int innerViewType = 0;
        for (RecyclerView.Adapter childAdapter : childAdapters) {
            index++;
            if (childAdapter == null) {
                continue;
            }
            int itemCount = childAdapter.getItemCount();
            int innerPosition = position - count;
            if (innerPosition < itemCount) {
                innerViewType = childAdapter.getItemViewType(innerPosition);
                break;
            }
            count += itemCount;
        }
        // A position past the end leaves index at the last list index and the inner type at 0.
        return ViewTypeBits.pack(index, innerViewType);
    }

    /**
     * Repeats the walk from getItemViewType so the same child and inner position get the bind.
     */
    public void dispatchBind(ViewHolder holder, int position) {
        int preCount = 0;
        int index = -1;
        int innerPosition = 0;
        for (RecyclerView.Adapter childAdapter : childAdapters) {
            index++;
            if (childAdapter == null) {
                continue;
            }
            int itemCount = childAdapter.getItemCount();
            innerPosition = position - preCount;
            if (innerPosition >= itemCount) {
                preCount += itemCount;
                continue;
            }
            // Placeholder holders made from a bare View have no wrapped holder, so no child bind
            // takes place for them.
            if (holder != null && holder.wrappedHolder != null) {
                childAdapter.onBindViewHolder(holder.wrappedHolder, innerPosition);
            }
            break;
        }
        // The view type is computed again here only for the log line.
        if (BaseApp.debug()) {
            int viewType = getItemViewType(position);
            Logger.log(tag, "1onBindViewHolder index=" + index + " innerViewType=" + ViewTypeBits.getInnerViewType(viewType) + " innerPos=" + innerPosition + " viewType=" + viewType
                    + " ins:" + holder);
        }
    }

    /**
     * Unpacks the view type made by getItemViewType and lets the matching child create the real
     * holder with its own inner type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = ViewTypeBits.getIndex(viewType);
        int innerViewType = ViewTypeBits.getInnerViewType(viewType);
        ChildAdapter childAdapter = AppServices.lists().getItem(childAdapters, index);
        ViewHolder ins;
        // When the child is missing or returns no holder, an empty View fills the row so
        // RecyclerView still gets a holder.
        if (childAdapter == null) {
            Logger.log(tag, "onCreateViewHolder: childAdapter is null, viewType=" + viewType + " index=" + index);
            ins = new ParentAdapter.ViewHolder(new View(parent.getContext()));
        } else {
            RecyclerView.ViewHolder viewHolder = childAdapter.onCreateViewHolder(parent, innerViewType);
            if (viewHolder == null) {
                ins = new ParentAdapter.ViewHolder(new View(parent.getContext()));
            } else {
                ins = new ParentAdapter.ViewHolder(viewHolder);
            }
        }
        Logger.log(tag, "----------1onCreateViewHolder index=" + index + " innerViewType=" + innerViewType + " viewType=" + viewType + " ins:" + ins);
        return ins;
    }

    /**
     * Replaces one slot in the current list and never grows it. An out-of-range slot is ignored,
     * and the replaced adapter stops being observed.
     */
    public void setChildAdapter(int type, ChildAdapter adapter) {
        if (type < 0 || type >= AppServices.lists().getSize(childAdapters)) {
            return;
        }
        ChildAdapter old = childAdapters.set(type, adapter);
        childObserver.registerChild(adapter);
        childObserver.unregisterChild(old);
        notifyDataSetChanged();
    }

    /**
     * The given list is kept as it is rather than copied, and a null list leaves the current
     * children in place.
     */
    public void setChildAdapters(List<ChildAdapter> adapters) {
        if (adapters == null) {
            return;
        }
        childObserver.unregisterAll(childAdapters);
        childAdapters = adapters;
        childObserver.registerAll(childAdapters);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent before the bind is forwarded.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        dispatchBind((ViewHolder) holder, position);
    }

    /**
     * Packs the child adapter index (high 16 bits) and the child's own view type (low 16 bits) into one view type.
     */
    public static class ViewTypeBits {
        public static int getInnerViewType(int viewType) {
            return extractBits(viewType, 0, 0x0000FFFF);
        }

        public static int getIndex(int viewType) {
            return extractBits(viewType, 16, 0x0000FFFF);
        }

        /**
         * Only the low 16 bits of each part are kept. Index 1 and inner type 7 give 0x00010007,
         * and getIndex and getInnerViewType then return 1 and 7.
         */
        public static int pack(int index, int innerViewType) {
            return placeBits(index, 16, 0xFFFF0000) | placeBits(innerViewType, 0, 0x0000FFFF);
        }

        private static int extractBits(int value, int shift, int mask) {
            return (value >> shift) & mask;
        }

        private static int placeBits(int value, int shift, int mask) {
            return (value << shift) & mask;
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the holder was built from a bare placeholder View.
         */
        RecyclerView.ViewHolder wrappedHolder;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(RecyclerView.ViewHolder viewHolder) {
            super(viewHolder.itemView);
            wrappedHolder = viewHolder;
        }
    }

    /**
     * Forwards child change events to this adapter. One observer serves every child and cannot tell
     * which child's positions it hears, so any change refreshes the whole list.
     */
    private class ChildDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * A child that already has any observer is not registered again.
         */
        private void registerChild(ChildAdapter ca) {
            if (ca == null || ca.hasObservers()) {
                return;
            }
            ca.registerAdapterDataObserver(this);
        }

        private void registerAll(List<ChildAdapter> adapters) {
            for (ChildAdapter adapter : adapters) {
                registerChild(adapter);
            }
        }

        private void unregisterChild(ChildAdapter ca) {
            if (ca != null && ca.hasObservers()) {
                try {
                    ca.unregisterAdapterDataObserver(this);
                } catch (IllegalStateException ignored) {
                    // observed by someone else, not by this observer
                }
            }
        }

        private void unregisterAll(List<ChildAdapter> adapters) {
            for (ChildAdapter adapter : adapters) {
                unregisterChild(adapter);
            }
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyDataSetChanged();
        }
    }
}
