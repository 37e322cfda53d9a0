package com.ralsavex.check.base.picture.contract;

import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;

/**
 * A picture grid page that shows the current selection.
 */
public interface PictureSelectFragment2 {

    void setSelectedPicture(SelectedPictureVo selectedPicture);
}
