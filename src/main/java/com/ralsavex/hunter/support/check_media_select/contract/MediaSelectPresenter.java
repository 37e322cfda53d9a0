package com.ralsavex.hunter.support.check_media_select.contract;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * Actions the picture grid calls on each item: selecting it, removing it after confirmation, and
 * opening a preview.
 */
public interface MediaSelectPresenter {

    /**
     * 选中图片
     *
     * @param imageViewVo 图片
     * @return 是否选择成功
     */
    boolean select(ImageViewVo imageViewVo);

    /**
     * 二次确认删除文件
     *
     * @param file 要删除的文件
     * @return 是否还需要继续处理，一般返回true
     */
    boolean confirmRemove(ImageViewVo file);

    /**
     * 文件预览动作
     *
     * @param file 当前图片
     */
    void preview(ImageViewVo file, String path);
}
