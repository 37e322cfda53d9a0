/*
 * Click callbacks that report an item position for retry, delete and preview.
 */
package com.ralsavex.hunter.support.check_media_select.contract;

/**
 * 点击事件回调接口
 */
public interface PositionListener {

    void onRetryClick(int position);

    void onDeleteClick(int position);

    void onPreviewClick(int position);

}
