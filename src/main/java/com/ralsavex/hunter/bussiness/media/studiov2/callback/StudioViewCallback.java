package com.ralsavex.hunter.bussiness.media.studiov2.callback;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * 影像室视图层回调
 */
public interface StudioViewCallback {
    /**
     * 通知图片状态更新
     *
     * @param images 图片列表
     */
    void showImages(List<ImageViewVo> images);

    /**
     * 图片变化回调
     *
     * @param images       图片列表
     * @param changedEvent 图片更新事件
     */
    void onImagesChanged(List<ImageViewVo> images, StudioItemListener changedEvent);

    /**
     * 获取当前Fragment
     *
     * @return 当前Fragment
     */
    BaseFragment getHostFragment();

    /**
     * 按是否有媒体更新列表底部内边距
     */
    void updateBottomPadding();
}
