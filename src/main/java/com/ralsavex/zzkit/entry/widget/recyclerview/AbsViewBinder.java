package com.ralsavex.zzkit.entry.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of an AbsRecyclerAdapter. Subclasses find their views in initViews (or
 * findViews), fill them in bindData, and react to row clicks in onItemClicked (or
 * onItemViewClick).
 */
public abstract class AbsViewBinder<T> extends RecyclerView.ViewHolder {

    private T data;

    public AbsViewBinder(View itemView) {
        super(itemView);
        initViews();
        findViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v, data);
            }
        });
    }

    /** Binds the row's item; the adapter calls it for every bind. */
    final void bind(T item) {
        data = item;
        bindData(item);
    }

    public T getData() {
        return data;
    }

    public View getItemView() {
        return itemView;
    }

    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }

    /** Same as findView. */
    public <V extends View> V getView(int id) {
        return findView(id);
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public abstract void bindData(T data);

    public void onItemClicked(View view, T data) {
        onItemViewClick(view, data);
    }

    public void onItemViewClick(View view, T data) {
    }
}
