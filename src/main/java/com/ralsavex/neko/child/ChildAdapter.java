/*
 * Base for RecyclerView adapters used as children: subclasses may override onItemVisible, which
 * does nothing here, and getSpanSize, which gives every index one span.
 */
package com.ralsavex.neko.child;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 子Adapter的基础类
 */
public abstract class ChildAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int spanCount;

    public void onItemVisible(int index) {
    }

    public int getSpanSize(int index) {
        return 1;
    }

    /**
     * 获取ChildAdapter的spanCount
     */
    public int getSpanCount() {
        return spanCount;
    }
}
