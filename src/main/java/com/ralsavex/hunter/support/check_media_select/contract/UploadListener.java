package com.ralsavex.hunter.support.check_media_select.contract;

import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;

import java.util.List;

/**
 *
 * 图片（视频）上传监听
 */
public interface UploadListener {

    /**
     * 上传图片，进度回调
     *
     * @param position  position
     * @param progress  progress
     */
    void onUploadProgress(int position, float progress);


    /**
     * 图片组改变
     *
     * @param pictureList
     */
    void onPicturesChanged(List<UploadPictureVo> pictureList, boolean needUpdate);

}
