package com.ralsavex.module.im.common.utils.upload;

import com.ralsavex.hunter.support.pictureselect.imageupload.PublishImageUploader;
import com.ralsavex.module.picservcie.entity.PicUploadEntity;

import java.util.concurrent.ExecutorService;

/**
 * Uploads the local image of one chat upload item on an executor thread, through the image
 * uploader of the publish flow. The remote url is stored in the item's videoPicMd5. After a result
 * the same uploader can be given the next item.
 */
public class ChatImageUploader implements PublishImageUploader.UploadListener {

    private final UploadListener listener;
    private final PublishImageUploader uploader;
    private VideoUploadInfo info;

    public ChatImageUploader(VideoUploadInfo info, UploadListener listener) {
        this.listener = listener;
        this.info = info;
        this.uploader = new PublishImageUploader(toEntity(info), this);
    }

    /** The next item for this uploader. */
    public void setPath(VideoUploadInfo info) {
        this.info = info;
        uploader.setImageUploadEntity(toEntity(info));
    }

    public void startAsynTaskToUpload(ExecutorService executor) {
        uploader.startAsyncTaskToUpload(executor);
    }

    private static PicUploadEntity toEntity(VideoUploadInfo info) {
        PicUploadEntity entity = new PicUploadEntity();
        // The compressed copy (videoUrl) is uploaded when there is one, else the local file.
        String path = info == null ? null : (info.getVideoUrl() != null ? info.getVideoUrl() : info.getLocalPath());
        entity.setLocalImagePath(path);
        return entity;
    }

    @Override
    public void onUploadStart(PicUploadEntity entity) {
        listener.onUploadStarted(info);
    }

    @Override
    public void onUploadProgress(float percent, PublishImageUploader who, PicUploadEntity entity) {
        listener.onUploadProgress(percent, this, info);
    }

    @Override
    public void onUploadSuccess(PublishImageUploader who, PicUploadEntity entity) {
        if (info != null) {
            info.setVideoPicMd5(entity.getUploadUrl());
        }
        listener.onUploadSucceeded(this, info);
    }

    @Override
    public void onUploadFailed(PublishImageUploader who, PicUploadEntity entity) {
        listener.onUploadFailed(this, info);
    }

    public interface UploadListener {
        void onUploadStarted(VideoUploadInfo info);

        void onUploadProgress(float progress, ChatImageUploader who, VideoUploadInfo info);

        void onUploadSucceeded(ChatImageUploader who, VideoUploadInfo info);

        void onUploadFailed(ChatImageUploader who, VideoUploadInfo info);
    }
}
