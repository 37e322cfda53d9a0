/*
 * View side of CameraPresenter: it supplies the host activity and receives capture counts, the
 * busy state and the ratio label.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

public interface StudioView {
    FragmentActivity getActivity();

    void refreshCaptureCount(List<ImageViewVo> dataList, boolean refreshSelect);

    void setOnBusy(boolean isBusy, boolean clickable);

    void setRatioText(String currentRatio);
}
