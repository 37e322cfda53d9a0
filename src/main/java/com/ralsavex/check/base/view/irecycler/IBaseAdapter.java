/*
 * Base RecyclerView adapter that keeps a mutable item list and an optional click listener, leaving
 * subclasses to create and fill view holders. Items are appended, cleared or replaced with a
 * matching change notification. Subclasses must call super in onBindViewHolder, which stores each
 * row's position in its view tag; IViewHolder reads that tag on click.
 */
package com.ralsavex.check.base.view.irecycler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 通用的adapter，子类只需创建Viewholder
 */
public abstract class IBaseAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> items = new ArrayList<>();

    protected ItemClickListener<T> clickListener;

    public void addItems(List<T> list) {
        if (list == null) {
            return;
        }
        int firstWantedIndex = items.size();
        int addCount = list.size();
        items.addAll(list);
        // Appending to a non-empty list gives a range insert, e.g. 5 items plus 3 gives
        // notifyItemRangeInserted(5, 3). An empty starting list or an empty addition triggers a
        // full refresh instead.
        if(firstWantedIndex>0 && addCount>0){
            notifyItemRangeInserted(firstWantedIndex, addCount);
        }else{
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the live backing list, so callers that change it must notify the adapter
        // themselves.
        return items;
    }

    public ItemClickListener<T> getClickListener() {
        return clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(ItemClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    public void replaceItems(List<T> newList) {
        // Clearing first makes the start index zero, so addItems does a full refresh that also
        // drops the old rows.
        items.clear();
        if (newList == null) {
            notifyDataSetChanged();
            return;
        }
        addItems(newList);
    }

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The click handler in IViewHolder depends on this tag, so overrides must keep the super
        // call.
        holder.itemView.setTag(position);
    }
}
