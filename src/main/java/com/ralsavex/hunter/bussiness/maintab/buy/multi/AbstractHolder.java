/*
 * Base RecyclerView holder for the paged grid: the constructor hands the inflated view to
 * initView, and DiamondItemAdapter later calls bindData with the item and its index in the whole
 * list.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so a field assigned in initView must not
        // have an initializer of its own, or that initializer overwrites it.
        initView(itemView);
    }

    /**
     * 初始化view
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 绑定数据
     *
     * @param holder     ViewHolder
     * @param data       该段数据
     * @param dataIndex  该段数据集下标
     */
    public abstract void bindData(RecyclerView.ViewHolder holder, T data, int dataIndex);
}
