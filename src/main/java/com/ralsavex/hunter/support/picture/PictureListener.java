package com.ralsavex.hunter.support.picture;

import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;

import java.util.List;

/**
 * 选择图片的业务回调
 */
public interface PictureListener {
    /**
     *
     * 从预览页或者选择页回来的图片
     */
    void onPicturesSelected(List<UploadPictureVo> pics);

    /**
     *
     * 进入预览页
     */
    void onPicturePreview(int position);

    /**
     *
     * 从已选择的图片列表中删除
     */
    void onPictureDelete(int position);


    /**
     *
     * 进入选择页
     */
    void onPictureAdd();

    /**
     *
     * 上传图片点击
     */
    void onPictureUpload(int position);

    /**
     *
     * 重试图片点击
     */
    void onPictureRetry(int position);
}
