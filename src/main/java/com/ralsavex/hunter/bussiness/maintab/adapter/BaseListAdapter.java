/*
 * Holds a growing list of items for a list and calls the subclass's onDataChanged hook once after
 * each append or replace that runs, so the subclass can redraw. Subclasses read items directly and
 * also bind the holder type K.
 */
package com.ralsavex.hunter.bussiness.maintab.adapter;

import androidx.annotation.Nullable;

import com.ralsavex.hunter.bussiness.maintab.holder.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, K extends BaseViewHolder2> {

    protected List<T> items = new ArrayList<>();

    /**
     * 列表变化
     */
    public abstract void onDataChanged();
    
    /**
     * 新增数据，列表更新
     * @param listData 新增数据
     */
    public void appendItems(@Nullable List<T> listData) {
        // A null batch is ignored and does not trigger onDataChanged.
        if (listData == null) return;
        items.addAll(listData);
        onDataChanged();
    }
    
    /**
     * 替换列表，列表更新
     * @param listData 新列表
     */
    public void replaceItems(List<T> listData) {
        // Clearing first makes this a replacement. For example, items [a, b] then
        // replaceItems([c]) gives [c] with one onDataChanged call, made by appendItems. A null
        // list leaves the list empty and notifies here instead.
        items.clear();
        if (listData == null) {
            onDataChanged();
            return;
        }
        appendItems(listData);
    }

    public int getItemCount() {
        return items.size();
    }


}
