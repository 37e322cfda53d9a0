package com.ralsavex.check.base.upload.listener;

/**
 * Clicks on a picture of the upload list; -1 as position is the "add" item.
 */
public interface UploadActionListener {

    void onPictureClick(int position);

    void onDeleteClick(int position);

    /** Click on the upload progress of a picture. */
    void onPercentClick(int position);
}
