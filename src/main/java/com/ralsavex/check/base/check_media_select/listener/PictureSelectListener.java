package com.ralsavex.check.base.check_media_select.listener;

/**
 * Clicks on an item of the picture selection list; -1 as position is the "add" item.
 */
public interface PictureSelectListener {

    void onItemClick(int position);

    void onDeleteClick(int position);

    void onRetryClick(int position);
}
