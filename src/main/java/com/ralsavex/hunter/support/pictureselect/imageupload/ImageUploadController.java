/*
 * Turns a list of local image paths into upload entities, drives them through
 * PublishImageUploadManager, and translates that manager's entity-based callbacks into index-based
 * ones for an ImageUploadCallback. Each entity's token holds its list index as a string, which is
 * parsed back whenever an item event arrives. Callers construct it, may call setShowWifiDialog,
 * then call startUpload, and cancel stops the manager. When the manager reports completion, the
 * uploaded addresses are collected in input order and handed to the callback as one array.
 */
package com.ralsavex.hunter.support.pictureselect.imageupload;

import com.ralsavex.module.picservcie.entity.PicUploadEntity;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dortefen.log.Logger;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadController implements PublishImageUploadManager.UploadListener {

    /**
     * Kept after handing the entities to the manager, so onComplete can read each entity's upload
     * URL in the original order.
     */
    private List<PicUploadEntity> entities;
    /**
     * Bumped only after onSuccess is delivered. The manager posts an item's final progress update
     * before its success event, so the progress report for a just-finished item still leaves that
     * item out of this count.
     */
    private int successCount;
    private ImageUploadCallback callback;
    private PublishImageUploadManager uploadManager;

    public ImageUploadController(List<String> localpathList, final ImageUploadCallback callback, FragmentManager fragmentManager) {
        final int count = UtilsRegistry.collectionUtils.getSize(localpathList);
        this.entities = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PicUploadEntity publishImageUploadEntity = new PicUploadEntity();
            // The index doubles as the token, which the item callbacks parse back into this
            // position.
            publishImageUploadEntity.setToken(String.valueOf(i));
            publishImageUploadEntity.setLocalImagePath(localpathList.get(i));
            entities.add(publishImageUploadEntity);
        }
        this.callback = callback;
        uploadManager = new PublishImageUploadManager(entities, this, fragmentManager);
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onNoWifi() {
        if (callback != null) {
            callback.onNoWifi();
        }
    }

    @Override
    public void onProgress(double percent) {
        if (callback != null) {
            callback.onProgress((float) percent, successCount);
        }
    }

    @Override
    public void onItemStart(PicUploadEntity entity) {
        if (callback != null) {
            callback.onItemStart(UtilsRegistry.parseUtils.parseInt(entity.getToken()));
        }
    }

    @Override
    public void onItemSuccess(PicUploadEntity entity) {
        if (callback != null) {
            callback.onSuccess(UtilsRegistry.parseUtils.parseInt(entity.getToken()));
        }
        successCount++;
    }

    @Override
    public void onItemError(@Nullable PicUploadEntity entity) {

    }

    @Override
    public void onItemProgress(PicUploadEntity entity) {
        if (callback != null) {
            callback.onItemProgress(UtilsRegistry.parseUtils.parseInt(entity.getToken()), (float) entity.getPer());
        }
    }

    public void cancel() {
        uploadManager.cancel();
    }

    public void setShowWifiDialog(boolean showWifiDialog) {
        uploadManager.setShowWifiDialog(showWifiDialog);
    }

    public void startUpload() {
        uploadManager.startUpload();
    }

    @Override
    public void onComplete() {
        // Every entity was created non-null, so the array gets one entry per input path. An entity
        // without an upload URL yields an empty string at its index; for example, paths [a, b]
        // with only b carrying an upload URL give ["", urlB].
        final int count = UtilsRegistry.collectionUtils.getSize(entities);
        List<String> urls = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            PicUploadEntity entity = entities.get(i);
            if (entity != null) {
                urls.add(TextUtils.isEmpty(entity.getUploadUrl()) ? "" : entity.getUploadUrl());
            }
        }
        Logger.v("imageUploader<> 组装urls，并回调");
        if (callback != null) {
            callback.onUrlsReady(urls.toArray(new String[urls.size()]));
        }
    }

    public interface ImageUploadCallback {
        void onStart();

        void onNoWifi();

        /**
         * 已上传百分数，完成数量
         *
         * @param per
         * @param completed
         */
        void onProgress(float per, int completed);

        /**
         * item上传百分数
         *
         * @param index
         * @param per
         */
        void onItemProgress(int index, float per);

        /**
         * 某一个item开始上传
         *
         * @param index
         */
        void onItemStart(int index);

        /**
         * 上传完成，返回网络图片地址数组
         *
         * @param urls
         */
        void onUrlsReady(String[] urls);

        /**
         * 某一个item上传成功
         *
         * @param index
         */
        void onSuccess(int index);
    }

}
