package com.ralsavex.hunter.support.neko.parent;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.support.neko.child.ChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the child adapters one after another in one list. A parent view type packs the child's
 * index (upper 16 bits) with the child's own view type (lower 16 bits); see {@link ViewTypeMapper}.
 */
public class ParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ChildAdapter> children = new ArrayList<>();

    /** Any change inside a child refreshes the whole list, since the child's offset may move. */
    private final RecyclerView.AdapterDataObserver childObserver = new RecyclerView.AdapterDataObserver() {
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
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public void setChildAdapters(List<ChildAdapter> adapters) {
        for (ChildAdapter child : children) {
            if (child != null) {
                child.unregisterAdapterDataObserver(childObserver);
            }
        }
        children.clear();
        if (adapters != null) {
            for (ChildAdapter child : adapters) {
                if (child != null) {
                    child.registerAdapterDataObserver(childObserver);
                }
                children.add(child);
            }
        }
        notifyDataSetChanged();
    }

    /** Puts adapter at index, growing the list with empty slots when needed. */
    public void setChildAdapter(int index, ChildAdapter adapter) {
        if (index < 0) {
            return;
        }
        while (children.size() <= index) {
            children.add(null);
        }
        ChildAdapter old = children.get(index);
        if (old != null) {
            old.unregisterAdapterDataObserver(childObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(childObserver);
        }
        children.set(index, adapter);
        notifyDataSetChanged();
    }

    public ChildAdapter getChildAdapter(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    /** Index of the child that shows the item at position, or -1. */
    private int childIndexAt(int position) {
        int offset = 0;
        for (int i = 0; i < children.size(); i++) {
            ChildAdapter child = children.get(i);
            int count = child == null ? 0 : child.getItemCount();
            if (position < offset + count) {
                return i;
            }
            offset += count;
        }
        return -1;
    }

    /** Position of the item inside its own child, or -1 when position is outside the list. */
    public int getChildPosition(int position) {
        int offset = 0;
        for (ChildAdapter child : children) {
            int count = child == null ? 0 : child.getItemCount();
            if (position < offset + count) {
                return position - offset;
            }
            offset += count;
        }
        return -1;
    }

    /** Parent position of item childPosition of the child at childIndex; the inverse of getChildPosition. */
    public int toParentPosition(int childIndex, int childPosition) {
        int offset = 0;
        for (int i = 0; i < childIndex && i < children.size(); i++) {
            ChildAdapter child = children.get(i);
            offset += child == null ? 0 : child.getItemCount();
        }
        return offset + childPosition;
    }

    /** Columns in the row of the item at position, as its child tells (1 when unknown). */
    public int getColumnCount(int position) {
        ChildAdapter child = getChildAdapter(childIndexAt(position));
        return child == null ? 1 : child.getSpanSize(getChildPosition(position));
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (ChildAdapter child : children) {
            total += child == null ? 0 : child.getItemCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int index = childIndexAt(position);
        ChildAdapter child = getChildAdapter(index);
        int inner = child == null ? 0 : child.getItemViewType(getChildPosition(position));
        return ViewTypeMapper.pack(index, inner);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChildAdapter child = getChildAdapter(ViewTypeMapper.toChildIndex(viewType));
        return child.onCreateViewHolder(parent, ViewTypeMapper.toChildViewType(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChildAdapter child = getChildAdapter(childIndexAt(position));
        if (child != null) {
            child.onBindViewHolder(holder, getChildPosition(position));
        }
    }

    /** Packing and unpacking of the parent view types. */
    public static class ViewTypeMapper {

        public static int pack(int childIndex, int childViewType) {
            return ((childIndex << 16) & 0xffff0000) | (childViewType & 0xffff);
        }

        /** Index of the child the view type belongs to. */
        public static int toChildIndex(int viewType) {
            return (viewType >> 16) & 0xffff;
        }

        public static int toChildType(int viewType) {
            return toChildIndex(viewType);
        }

        /** The child's own view type. */
        public static int toChildViewType(int viewType) {
            return viewType & 0xffff;
        }
    }

    /** The same unpacking under the name other callers use. */
    public static class TypeHelper {

        public static int getAdapterIndex(int viewType) {
            return ViewTypeMapper.toChildIndex(viewType);
        }
    }
}
