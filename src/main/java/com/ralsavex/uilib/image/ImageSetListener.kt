/*
 * Resizes a WrapContentDraweeView whenever its Fresco controller sets an image, passing the image
 * info to the view for both intermediate and final results.
 */
package com.ralsavex.uilib.image

import android.graphics.drawable.Animatable

import com.facebook.drawee.controller.BaseControllerListener
import com.ralsavex.base.share.view.WrapContentDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class ImageSetListener internal constructor(private val view: WrapContentDraweeView) : BaseControllerListener<ImageInfo>() {
    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
        view.updateSize(imageInfo)
    }

    /**
     * imageInfo can be null here; it is passed on unchanged, so updateSize must cope with null.
     */
    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        view.updateSize(imageInfo)
    }
}
