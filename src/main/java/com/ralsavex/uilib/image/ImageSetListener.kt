package com.ralsavex.uilib.image

import android.graphics.drawable.Animatable

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ImageSetListener internal constructor(private val view: ZZWrapContentDraweeView) : BaseControllerListener<ImageInfo>() {
    /**
     * Resizing on intermediate images too lets the view's size follow progressive loads before the
     * final image arrives.
     */
    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
        view.resizeToImage(imageInfo)
    }

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        view.resizeToImage(imageInfo)
    }
}
