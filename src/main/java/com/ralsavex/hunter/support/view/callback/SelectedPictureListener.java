/*
 * Callback that hands one SelectedPictureVo back when a picture is chosen.
 */
package com.ralsavex.hunter.support.view.callback;

import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;

public interface SelectedPictureListener {
    void onPictureSelected(SelectedPictureVo selectedPictureVo);
}
