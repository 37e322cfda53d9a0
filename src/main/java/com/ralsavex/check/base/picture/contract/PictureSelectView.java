package com.ralsavex.check.base.picture.contract;

import androidx.annotation.Nullable;

import com.ralsavex.check.base.listener.pictureselect.OnPictureSelectListener;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * The picture grid page as its presenter sees it.
 */
public interface PictureSelectView {

    /** Shows the images, reporting the user's choices to listener; false when there is no grid yet. */
    boolean showImages(@Nullable List<ImageViewVo> imageList, OnPictureSelectListener listener);

    /** Shows a tip above the grid, or hides it for an empty tip. */
    void setTipText(@Nullable String tip);
}
