package com.ralsavex.hunter.support.view.irecycler;

import android.view.View;

/**
 * 条目点击响应的监听器
 */
public interface ItemClickListener<T> {

    /**
     * @param pos    点击条目的下标
     * @param data   点击条目对应的数据
     * @param view   被点击的条目View，或其中的按钮
     */
    void onItemClick(int pos, T data, View view);
}
