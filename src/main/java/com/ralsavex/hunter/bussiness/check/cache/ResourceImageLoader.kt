/*
 * Shows a drawable resource in a Fresco view by turning its id into a URI.
 */
package com.ralsavex.hunter.bussiness.check.cache

import android.content.Context
import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 本地资源图片加载
 */
class ResourceImageLoader {

    /**
     * 加载本地图片
     */
    fun loadResourceImage(context: Context, simpleDraweeView: SimpleDraweeView, resId: Int) {
        simpleDraweeView.setImageURI(Uri.parse("res://" + context.packageName + "/" + resId))
    }
}
