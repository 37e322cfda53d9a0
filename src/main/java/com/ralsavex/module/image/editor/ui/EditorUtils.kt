package com.ralsavex.module.image.editor.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Helpers of the image editor screen.
 */
object EditorUtils {

    object BitmapDecoder {
        /**
         * Decodes [path] shrunk by powers of two until neither side exceeds [maxSide], or null when
         * the file cannot be decoded.
         */
        fun decodeSampledBitmap(path: String?, maxSide: Int): Bitmap? {
            if (path.isNullOrEmpty()) return null
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            var sampleSize = 1
            while (bounds.outWidth / sampleSize > maxSide || bounds.outHeight / sampleSize > maxSide) {
                sampleSize *= 2
            }
            return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        }
    }
}
