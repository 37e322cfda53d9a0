/*
 * Merges several child RecyclerView adapters into one list, with each child's items placed after
 * all items of the children before it. Positions are translated both ways by walking childAdapters
 * in order and summing item counts. Every view type is packed by ViewTypeCodec: the child's list
 * index goes in the high 16 bits and the child's own view type in the low 16 bits, so creating and
 * sizing a holder needs no scan. Holders made by a child are wrapped in the nested ViewHolder and
 * bound by that child. ChildAdapterObserver relays a child's change events to the parent at
 * translated positions while it is still listed in childObservers.
 */
package com.ralsavex.neko.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.neko.child.ChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of several child adapters as one list.
 */
@NBSInstrumented
public class ParentAdapter extends RecyclerView.Adapter {
    /**
     * Static redirect slot read by each PatchProxy.proxy call in this class. When the proxy result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag = getClass().getSimpleName();
    /**
     * List order defines global positions. A null entry counts as zero items but still takes an
     * index, and packed view types refer to that index.
     */
    private List<ChildAdapter> childAdapters = new ArrayList<>();
    /**
     * Holds the live observers. isStale compares against this list by identity, so an observer
     * removed from it stops forwarding events.
     */
    private List<ChildAdapterObserver> childObservers = new ArrayList<>();

    @Nullable
    public ChildAdapter getChildAdapter(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 33121,
                new Class[]{int.class}, ChildAdapter.class);
        if (result.isSupported) {
            return (ChildAdapter) result.result;
        }
        // The lookup goes through the shared collection helper, and the annotation marks that the
        // result may be null.
        return ServiceLocator.collectionUtil().getItem(childAdapters, index);
    }

    /**
     * Relays one child's change events to the parent. Child positions are turned into parent
     * positions with getGlobalPosition(childIndex, ...). Item counts pass through unchanged
     * because a child's items are contiguous in the parent.
     */
    public class ChildAdapterObserver extends RecyclerView.AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        ParentAdapter parentAdapter;
        private int childIndex;

        // an observer no longer registered at the parent adapter is stale
        private boolean isStale() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33146,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Starts as stale and is cleared only when this exact instance is found in the
            // parent's list. An equal but different observer does not count.
            boolean invalid = true;
            for (ChildAdapterObserver childAdapterObserver : parentAdapter.childObservers) {
                if (this == childAdapterObserver) {
                    invalid = false;
                    break;
                }
            }
            return invalid;
        }

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33140, new Class[0],
                    void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            // A full child change may alter that child's item count, which shifts the offsets of
            // every later child, so the whole parent list is invalidated.
            parentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 33141,
                    new Class[]{int.class, int.class}, void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            parentAdapter.notifyItemRangeChanged(parentAdapter.getGlobalPosition(childIndex, positionStart), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 33143,
                    new Class[]{int.class, int.class}, void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            parentAdapter.notifyItemRangeInserted(parentAdapter.getGlobalPosition(childIndex, positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (PatchProxy.proxy(new Object[]{fromPosition, toPosition, itemCount}, this, changeQuickRedirect, false,
                    33145, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            // Both ends get the same child offset. For example, for a child starting at parent
            // position 4, a move from 1 to 3 is reported as 5 to 7.
            parentAdapter.notifyItemMoved(parentAdapter.getGlobalPosition(childIndex, fromPosition),
                    parentAdapter.getGlobalPosition(childIndex, toPosition));
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount}, this, changeQuickRedirect, false, 33144,
                    new Class[]{int.class, int.class}, void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            parentAdapter.notifyItemRangeRemoved(parentAdapter.getGlobalPosition(childIndex, positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (PatchProxy.proxy(new Object[]{positionStart, itemCount, payload}, this, changeQuickRedirect, false,
                    33142, new Class[]{int.class, int.class, Object.class}, void.class).isSupported) {
                return;
            }
            if (isStale()) {
                return;
            }
            parentAdapter.notifyItemRangeChanged(parentAdapter.getGlobalPosition(childIndex, positionStart), itemCount, payload);
        }
    }

    /**
     * get span index
     *
     * @param position start 0
     */
    public int getSpanIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 33125,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The child is found by decoding the packed view type instead of scanning. Its span size
        // for the item's child position is returned, or 1 when no child is found. With child sizes
        // [3, null, 4], position 5 resolves to child index 2 and child position 2.
        int adapterIndex = ViewTypeCodec.getAdapterIndex(getItemViewType(position));
        int childPosition = getChildPosition(position);
        ChildAdapter childAdapter = ServiceLocator.collectionUtil().getItem(childAdapters, adapterIndex);
        return childAdapter != null ? childAdapter.getSpanSize(childPosition) : 1;
    }

    public int getChildPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 33123,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Walks children in order while accumulating their start offset. With sizes [3, null, 4],
        // position 5 fails at the first child (start becomes 3), adds 0 for the null entry, then
        // falls in the third child and returns 5 - 3 = 2. Positions at or past the total give -1.
        int startPos = 0;
        for (ChildAdapter childAdapter : childAdapters) {
            int currentSize = childAdapter == null ? 0 : childAdapter.getItemCount();
            if (childAdapter != null && position < startPos + currentSize) {
                return position - startPos;
            }
            startPos += currentSize;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33130,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null children add zero here, the same rule getChildPosition and getGlobalPosition use,
        // so all three agree on offsets.
        int itemCount = 0;
        for (ChildAdapter childAdapter : childAdapters) {
            itemCount += childAdapter == null ? 0 : childAdapter.getItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 33128,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int pos = position;

        ChildAdapter matchChild = null;
        int innerViewType = 0;
        // Starts at -1 and is incremented before the null check, so it equals the list index even
        // when null entries are skipped.
        int adapterIndex = -1;
        for (ChildAdapter childAdapter : childAdapters) {
            adapterIndex++;
            if (childAdapter == null) {
                continue;
            }
            int childSize = childAdapter.getItemCount();
            if (pos < childSize) {
                // pos has already been reduced by the sizes of earlier children, so the child
                // receives its own position.
                innerViewType = childAdapter.getItemViewType(pos);
                matchChild = childAdapter;
                break;
            }
            pos -= childSize;
        }

        if (matchChild == null) {
            // Reached when the position is at or past the total item count. Decoding -1 gives
            // adapter index 0xffff and inner type 0xffff.
            return -1;
        }

        return ViewTypeCodec.packViewType(adapterIndex, innerViewType);
    }

    // start with 0
    public int getGlobalPosition(int childIndex, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{childIndex, childPosition}, this, changeQuickRedirect,
                false, 33124, new Class[]{int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Sums the sizes of the children before childIndex, then adds childPosition. With sizes
        // [3, null, 4], (2, 1) gives 3 + 0 + 1 = 4. If childIndex is not below the list size, the
        // result is the total count and childPosition is ignored.
        int globalPos = 0;
        for (int index = 0; index < childAdapters.size(); index++) {
            // find matched child adapter
            if (index == childIndex) {
                globalPos += childPosition;
                break;
            }

            ChildAdapter childAdapter = childAdapters.get(index);
            globalPos += childAdapter == null ? 0 : childAdapter.getItemCount();
        }
        return globalPos;
    }

    public void bindChildViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 33127,
                new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // index and innerPos keep their last loop values and are used only by the log line below.
        int index = -1;
        int startPos = 0;
        int innerPos = 0;
        for (RecyclerView.Adapter childAdapter : childAdapters) {
            index++;
            if (childAdapter == null) {
                continue;
            }
            int childSize = childAdapter.getItemCount();
            // For example, with sizes [3, null, 4], position 5 gives innerPos 5 in the first child
            // (skipped) and 2 in the third child.
            innerPos = position - startPos;
            if (innerPos >= childSize) {
                startPos += childSize;
                continue;
            }
            // A placeholder holder has no wrapped holder, so the matching child is not asked to
            // bind it.
            if (holder != null && holder.wrappedHolder != null) {
                childAdapter.onBindViewHolder(holder.wrappedHolder, innerPos);
            }
            break;
        }

        // The view type is recomputed only when logging is on, because getItemViewType walks the
        // whole child list.
        if (Logger.isEnabled()) {
            int viewType = getItemViewType(position);
            Logger.log("1onBindViewHolder index=" + index + " innerViewType=" + ViewTypeCodec.getInnerViewType(viewType) + " innerPos=" + innerPos + " viewType=" + viewType + " ins:" + holder);
        }
    }

    public ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false,
                33126, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Decodes the packed type from getItemViewType. The child receives only its inner type, so
        // children may reuse the same type numbers without clashing.
        int childIndex = ViewTypeCodec.getAdapterIndex(viewType);
        int innerViewType = ViewTypeCodec.getInnerViewType(viewType);

        RecyclerView.Adapter childAdapter = ServiceLocator.collectionUtil().getItem(childAdapters, childIndex);
        ViewHolder holder;
        if (childAdapter == null) {
            Logger.log("onCreateViewHolder: childAdapter is null, viewType=" + viewType + " index=" + childIndex);
            // A bare View stands in when the index matches no child, so RecyclerView still gets a
            // non-null holder.
            holder = new ViewHolder(new View(parent.getContext()));
        } else {
            RecyclerView.ViewHolder childHolder = childAdapter.onCreateViewHolder(parent, innerViewType);
            if (childHolder == null) {
                holder = new ViewHolder(new View(parent.getContext()));
            } else {
                // The wrapper shares the child holder's itemView, so RecyclerView lays out the
                // child's view while the child binds its own holder.
                holder = new ViewHolder(childHolder);
            }
        }
        Logger.log("----------1onCreateViewHolder index=" + childIndex + " innerViewType=" + innerViewType + " viewType=" + viewType + " ins:" + holder);

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false,
                33132, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This call comes before the patch check, so it runs even when a redirect replaces the
        // body.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 33131,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder here always returns this class's ViewHolder.
        bindChildViewHolder(((ViewHolder) holder), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null for placeholder holders. In that case bindChildViewHolder skips binding.
         */
        RecyclerView.ViewHolder wrappedHolder;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(RecyclerView.ViewHolder holder) {
            super(holder.itemView);
            wrappedHolder = holder;
        }
    }

    /**
     * Packs an adapter index into the high 16 bits and a child view type into the low 16 bits of
     * one int. Both values round-trip only when they lie in 0..0xffff.
     */
    public static class ViewTypeCodec {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static int getInnerViewType(int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewType}, null, changeQuickRedirect, true, 33134,
                    new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // For example, 0x00020005 (131077) gives 5.
            return extractBits(viewType, 0, 0xffff);
        }

        /**
         * child element's index [0, 0xffff]
         */
        public static int getAdapterIndex(int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewType}, null, changeQuickRedirect, true, 33133,
                    new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // For example, 0x00020005 gives 2.
            return extractBits(viewType, 16, 0xffff);
        }

        public static int packViewType(int adapterIndex, int innerViewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{adapterIndex, innerViewType}, null,
                    changeQuickRedirect, true, 33135, new Class[]{int.class, int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // For example, packViewType(2, 5) gives (2 << 16) | 5 = 131077. An inner type of -1 is
            // masked to 0xffff and decodes back as 65535.
            return shiftBits(adapterIndex, 16, 0xffff0000) | shiftBits(innerViewType, 0, 0xffff);
        }

        private static int extractBits(int value, int shift, int mask) {
            // >> sign-extends, but the 0xffff mask drops those bits, so a packed value with the
            // top bit set still decodes to an index up to 0xffff.
            return ((value >> shift) & mask);
        }

        private static int shiftBits(int value, int shift, int mask) {
            return ((value << shift) & mask);
        }
    }
}
