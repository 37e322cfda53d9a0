/*
 * Contract between the viewer and an image-loading backend. fetchFile resolves a URI to a file and
 * reports each stage through FileLoadCallback. loadInto returns a view that displays the image and
 * reports the outcome through ViewLoadCallback. FrescoImageLoader is the implementation installed
 * through BigImageViewer.
 */
package com.ralsavex.uilib.image.viewer.loader;

import android.net.Uri;

import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import java.io.File;

public interface ImageLoader {
    /**
     * 获取文件，通过回调通知加载过程
     */
    void fetchFile(Uri uri, FileLoadCallback callback);

    /**
     * 创建显示图片的控件并加载图片
     */
    ExcellentDraweeView loadInto(final BigImageView parent,
                                 Uri uri,
                                 ViewLoadCallback callback);

    /**
     * 获取文件加载的回调
     */
    interface FileLoadCallback {
        /**
         * 要加载的图片文件已确定时的回调
         */
        void onReady(File destFile);

        /**
         * 已经从缓存找到原来被下载的文件，所以本次不下载了！
         */
        void onCached(File source);

        /**
         * 进度更新
         */
        void onProgress(int progress);

        /**
         * 开始下载
         */
        void onStart();

        /**
         * 加载完成
         */
        void onFinish();

        /**
         * 下载过程报错
         */
        void onError(Exception e);

        /**
         * 下载得到的文件
         */
        void onDownloaded(File downloaded);
    }

    /**
     * 组件内部加载图片时使用的回调
     */
    interface ViewLoadCallback {
        /**
         * FrescoImageLoader can call this for intermediate images as well as the final one.
         */
        void onSuccess();

        void onFailure(Throwable t);

        /**
         * In FrescoImageLoader this is a whole percent, from 0 to 100, derived from the progress
         * drawable's level.
         */
        void onProgress(int progress);
    }
}
