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
     * 图片列表有更新
     */
    void onItemUpdated(ImageViewVo image, String message);

    /**
     * 图集发生变化
     */
    void onPathChanged(String path);
}
