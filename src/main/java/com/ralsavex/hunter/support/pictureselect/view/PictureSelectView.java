/*
 * Declares what a picture-selection screen must offer its caller: count updates, showing, adding
 * and removing images, refreshing, toasts, dismissing loading and access to the activity.
 */
package com.ralsavex.hunter.support.pictureselect.view;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

public interface PictureSelectView {
    void updateCount(int count, int maxCount);

    int getMaxCount();

    void showToast(String msg);

    FragmentActivity getActivity();

    void showImages(List<ImageViewVo> imageList, boolean hasMore);

    void refresh();

    void removeImage(int position);

    void addImage(ImageViewVo imageViewVo, int position);

    void dismissLoading();
}
