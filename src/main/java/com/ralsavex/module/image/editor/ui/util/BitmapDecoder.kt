package com.ralsavex.module.image.editor.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal object BitmapDecoder {
    internal class Size2(val width: Int, val height: Int)

    /**
     * Returns a power of two (1, 2, 4...) for BitmapFactory. The long side is compared with the
     * long side and the short with the short, so a portrait target works for a landscape file.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, size: Size2): Int {
        // Raw height and width of image
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        val requestWidth = size.width
        val requestHeight = size.height
        val tmpLongSide = Math.max(height, width)
        val tmpShortSide = Math.min(height, width)
        val tmpRequestLongSide = Math.max(requestHeight, requestWidth)
        val tmpRequestShortSide = Math.min(requestHeight, requestWidth)
        /**
         * Example: 4000x3000 sampled toward 1080x810. The halves are 2000 and 1500; at 2 they
         * become 1000 and 750, below the target, so 2 is returned and a 2000x1500 bitmap is
         * decoded.
         */
        if (tmpLongSide > tmpRequestLongSide || tmpShortSide > tmpRequestShortSide) {
            val halfHeight = tmpLongSide / 2
            val halfWidth = tmpShortSide / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= tmpRequestLongSide && halfWidth / inSampleSize >= tmpRequestShortSide) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * read the rotation angle of the image from its exif orientation
     */
    private fun getExifRotation(filePath: String?): Int {
        var rotate = 0
        if (filePath == null || filePath.isEmpty()) {
            return 0
        }
        try {
            val exif = ExifInterface(filePath)
            val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            )
            // Mirrored and transposed orientations fall to 0 and are not corrected.
            rotate = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (ignore: Exception) {
        }
        return rotate
    }

    /**
     * Calculate the target size based on the image length and width.
     *
     * @param width
     * @param height
     * @param maxSize The upper limit of the longer side.
     *
     * @return Size2
     */
    private fun computeTargetSize(width: Int, height: Int, maxSize: Int): Size2 {
        var target = Size2(width, height) // result
        /**
         * The size is not scaled up when the original picture is smaller than the limit of the longer side.
         */
        if (width <= maxSize && height <= maxSize) {
            return target
        }
        val longLen: Int
        //The length of the shorter side.
        val shortLen: Int
        val ratio: Float
        if (width >= height) {
            longLen = width
            shortLen = height
        } else {
            longLen = height
            shortLen = width
        }
        // Example with maxSize 1080: 4000x3000 (ratio under 2) gives 1080x810, and 6000x2000 gives
        // 3240x1080 with the short side capped. 3000x1000 comes back unchanged because its short
        // side is already under the limit. Results are truncated by toInt().
        ratio = longLen.toFloat() / shortLen.toFloat()
        // 1:1-2:1
        if (ratio <= 2f) {
            val scale = longLen.toFloat() / maxSize.toFloat()
            target = if (width >= height) {
                Size2(maxSize, (height / scale).toInt())
            } else {
                Size2((width / scale).toInt(), maxSize)
            }
        } else {
            /**
             * 2:1 and above.
             */
            if (shortLen >= maxSize) {
                val scale = shortLen.toFloat() / maxSize
                target = if (width >= height) {
                    Size2((width / scale).toInt(), maxSize)
                } else {
                    Size2(maxSize, (height / scale).toInt())
                }
            }
        }
        return target
    }

    internal fun decodeSampledBitmap(filePath: String, maxSize: Int): Bitmap? {
        val bitmap: Bitmap?
        val options = BitmapFactory.Options()
        // This first pass only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        val target = computeTargetSize(options.outWidth, options.outHeight, maxSize)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, target)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        if (bitmap == null) {
            return null
        }
        // Sampling only reaches a power of two, so the exact target size comes from this scaling
        // step.
        val resizeBitmap = Bitmap.createScaledBitmap(
                bitmap,
                target.width,
                target.height,
                true
        )
        // createScaledBitmap can return the same instance when the size already matches. Recycling
        // it then would destroy the result.
        if (resizeBitmap != bitmap) {
            bitmap.recycle()
        }
        // image rotation
        val rotate = getExifRotation(filePath)
        if (rotate == 0) {
            return resizeBitmap
        }
        // rotate
        val matrix = Matrix()
        matrix.postRotate(rotate.toFloat())
        val rotateBitmap = Bitmap.createBitmap(
                resizeBitmap,
                0,
                0,
                resizeBitmap.width,
                resizeBitmap.height,
                matrix,
                true
        )
        resizeBitmap.recycle()
        return rotateBitmap
    }
}
