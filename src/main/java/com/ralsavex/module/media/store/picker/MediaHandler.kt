/*
 * Contract to handle one picked media file and cancel pending work, per Uri or all at once.
 */
package com.ralsavex.module.media.store.picker

import android.content.Context
import android.net.Uri
import com.ralsavex.module.media.store.base.MediaFile

interface MediaHandler {
    fun handle(context: Context, file: MediaFile)
    fun cancelPending(uri: Uri): Boolean
    fun cancelAll()
}
