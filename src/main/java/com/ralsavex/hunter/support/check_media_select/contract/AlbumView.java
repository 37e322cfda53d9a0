/*
 * Contract for the album screen: showPictures receives the list to display together with the
 * MediaSelectPresenter that handles its clicks, and the two getters expose the hosting fragment
 * and activity.
 */
package com.ralsavex.hunter.support.check_media_select.contract;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.support.check_media_select.contract.MediaSelectPresenter;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * View
 *
 * 相册专辑View
 */
public interface AlbumView {

    /**
     * 展示相册列表
     *
     * @param images       需要展示的列表
     * @param presenter    presenter
     */
    void showPictures(List<ImageViewVo> images, MediaSelectPresenter presenter);

    BaseFragment getFragment();

    BaseActivity getBaseActivity();

}
