package com.ralsavex.check.base.listener.pictureselect;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * Told what the user does in the picture grid of a page (pageTag names the page).
 */
public interface OnPictureSelectListener {

    /** The take-photo cell was tapped. */
    void takePhoto(String pageTag);

    /** The user wants image selected; returns whether that is accepted. */
    boolean selectPicture(ImageViewVo image);

    /** The user wants image unselected; returns whether that is accepted. */
    boolean unselectPicture(ImageViewVo image);

    /** The image was tapped for a full view. */
    void previewPicture(ImageViewVo image, String pageTag);
}
