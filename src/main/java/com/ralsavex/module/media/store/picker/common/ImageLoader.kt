/*
 * Pluggable image-loading strategy; as a fun interface, a lambda can implement it.
 */
package com.ralsavex.module.media.store.picker.common

import android.widget.ImageView

fun interface ImageLoader {

    fun load(target: ImageView, options: ImageLoadOptions)
}
