package com.ralsavex.hunter.support.view.callback;

import androidx.annotation.Nullable;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

/**
 * 图片选取回调
 */
public interface ImageSelectListener {
    /**
     * 提示信息
     */
    void onMessage(@Nullable String message);

    /**
     * 图片校验回调
     */
    boolean onImagesChecked(@Nullable List<ImageViewVo> selected, ImageCheckListener imageCheckListener);
}
