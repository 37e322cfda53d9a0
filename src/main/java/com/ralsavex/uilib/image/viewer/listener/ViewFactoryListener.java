/*
 * Contract for building a view inside a BigImageView and following its load start, progress and
 * finish.
 */
package com.ralsavex.uilib.image.viewer.listener;

import android.view.View;

import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

/**
 * 用于监听图片加载过程。
 */
public interface ViewFactoryListener {
    View createView(BigImageView parent);

    void onStart();

    void onFinish();

    void onProgress(int progress);
}
