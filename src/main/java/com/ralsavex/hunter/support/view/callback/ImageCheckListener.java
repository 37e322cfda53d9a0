package com.ralsavex.hunter.support.view.callback;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * 图片选中回调
 */
public interface ImageCheckListener {
    /**
     * 是否可取消
     */
    boolean canDeselect(ImageViewVo image);

    /**
     * 是否可选中
     */
    boolean canSelect(ImageViewVo image);

    /**
     * 点击缩略图：预览图片或播放视频
     */
    void onPreviewItem(ImageViewVo image, String key);

    /**
     * 点击拍照：打开相机拍照
     */
    void onTakePicture(String key);
}
