package com.ralsavex.zzkit.entry.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses give the row view (createItemView or
 * onCreateItemView) and its holder (createViewHolder).
 */
public abstract class AbsRecyclerAdapter<B extends AbsViewBinder<T>, T> extends RecyclerView.Adapter<B> {

    private final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public AbsRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return onCreateItemView(inflater, parent, viewType);
    }

    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    public abstract B createViewHolder(View itemView, int viewType);

    @NonNull
    @Override
    public B onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(createItemView(inflater, parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull B holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getData() {
        return items;
    }

    public void setData(Collection<? extends T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
