/*
 * Collects the parameters for showing one image in a target ImageView and hands them to the
 * globally registered loader. Setters return the same instance so calls can be chained, and they
 * only record values. Nothing is fetched until show() or the no-argument load() passes this object
 * to ImageLoaderHolder.loader, which reads uri, placeholder, errorDrawable, width and height back
 * from it.
 */
package com.ralsavex.module.media.store.picker.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ImageLoadOptions(private val target: ImageView?, private val context: Context?) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var uri: Uri? = null
        private set

    var errorDrawable: Drawable? = null
        private set

    var placeholder: Drawable? = null
        private set

    /**
     * Width and height stay null until setSize is called, so a loader can tell an unset size from
     * a real one.
     */
    var width: Int? = null
        private set

    var height: Int? = null
        private set

    private var onLoadResult: (Bitmap?) -> Unit = {}

    fun setPlaceholder(placeholder: Drawable?): ImageLoadOptions {
        this.placeholder = placeholder
        return this
    }

    fun setUri(uri: Uri?): ImageLoadOptions {
        this.uri = uri
        return this
    }

    fun setSize(width: Int, height: Int): ImageLoadOptions {
        // A supported PatchProxy result replaces the whole method: that result is returned and the
        // fields below stay unchanged.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(width, height),
            this,
            changeQuickRedirect,
            false,
            28005,
            arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
            ImageLoadOptions::class.java
        )
        if (result.isSupported) {
            return result.result as ImageLoadOptions
        }

        this.width = width
        this.height = height
        return this
    }

    /** Chain forms of the setters above, ending in [show]. */
    fun load(uri: Uri?): ImageLoadOptions = setUri(uri)

    fun error(errorDrawable: Drawable?): ImageLoadOptions = apply { this.errorDrawable = errorDrawable }

    fun placeholder(placeholder: Drawable?): ImageLoadOptions = setPlaceholder(placeholder)

    fun resize(width: Int, height: Int): ImageLoadOptions = setSize(width, height)

    fun show() = load()

    fun load() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                28006,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Does nothing when the options were built without a view or when no loader has been
        // registered yet.
        target?.let { ImageLoaderHolder.loader?.load(it, this) }
    }
}
