/*
 * Event message that carries the state of a popup: whether it shows, an optional bitmap, its y
 * offset and its link, status and image URL.
 */
package com.ralsavex.hunter.bussiness.mine.popup

import android.graphics.Bitmap
import com.ralsavex.hunter.support.eventbus.CallbackMessage

class PopupInfo(
    val show: Boolean,
    val showBitmap: Bitmap?,
    val y: Float,
    val jumpUrl: String?,
    val status: String?,
    val imageUrl: String?,
) : CallbackMessage()
