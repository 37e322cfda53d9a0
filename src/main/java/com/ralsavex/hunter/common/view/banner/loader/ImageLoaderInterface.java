/*
 * Contract for banner loaders: createImageView builds the view for one item, then displayImage
 * fills that view from the same path object; T fixes the view type.
 */
package com.ralsavex.hunter.common.view.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * ================================================
 * ImageLoaderInterface ：Banner图片加载需要实现的接口
 * <p>
 * ================================================
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context, Object path);
}
