/*
 * View holder that sends taps on its item view to the adapter's click listener, with the tagged
 * position and the item at that position. Taps do nothing when no listener is set or the adapter's
 * list is empty.
 */
package com.ralsavex.check.base.view.irecycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.foundation.core.log.util.LogUtil;

import framework.common.util.base.AppServices;

/**
 * Desc:内嵌viewholder，完成点击监听的回调
 */
public class IViewHolder extends RecyclerView.ViewHolder {
    private IBaseAdapter adapter;

    public IViewHolder(IBaseAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getClickListener() != null && !AppServices.listUtil().isEmpty(adapter.getItems())) {
                    // The tag holds an Integer only after IBaseAdapter.onBindViewHolder has run
                    // for this view; otherwise no callback is made.
                    Object obj = v.getTag();
                    if (obj instanceof Integer) {
                        int position = (int) obj;
                        adapter.getClickListener().onItemClick(position, adapter.getItems().get(position), v);
                    } else {
                        LogUtil.log("");
                    }
                }
            }
        });
    }
}
