/*
 * Converts a camera ImageProxy frame into an upright Bitmap. toBitmap picks the route from the
 * frame format. JPEG frames are decoded from the bytes of the first plane. Other frames are
 * treated as three-plane YUV: they are repacked into an NV21 array, compressed to JPEG through
 * YuvImage and decoded. Both routes end in rotateBitmap, which turns the image by the frame's
 * rotationDegrees.
 */
package com.ralsavex.module.scanner.media

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import java.io.ByteArrayOutputStream

/**
 * Passed to every proxy call in this file with a null receiver; a supported proxy result replaces
 * the body of the function.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 把[ImageProxy]转为可处理的[Bitmap]
 */
fun ImageProxy.toBitmap(): Bitmap {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
      arrayOf<Any>(this),
      null,
      changeQuickRedirect,
      true,
      29758,
      arrayOf<Class<*>?>(ImageProxy::class.java),
      Bitmap::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Bitmap
    }
    // Every format other than JPEG takes the YUV route, which reads planes 0, 1 and 2, so it needs
    // a frame with three planes.
    return if (format == ImageFormat.JPEG) {
        this.jpegProxyToBitmap()
    } else {
        this.yuvProxyToBitmap()
    }
}

private fun ImageProxy.yuvProxyToBitmap(): Bitmap {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
      arrayOf<Any>(this),
      null,
      changeQuickRedirect,
      true,
      29760,
      arrayOf<Class<*>?>(ImageProxy::class.java),
      Bitmap::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Bitmap
    }
    // YUV 数据先转为 NV21，再压缩成 JPEG 后解码为 Bitmap
    val width = this.width
    val height = this.height
    val data = this.yuvToNv21()
    val yuvImage =
        YuvImage(data, ImageFormat.NV21, width, height, null)
    val out = ByteArrayOutputStream()
    // Quality 100 keeps the extra JPEG round trip as close to the source as the encoder allows;
    // the Rect covers the full frame.
    yuvImage.compressToJpeg(
        Rect(0, 0, width, height),
        100,
        out
    )
    val imageBytes =
      out.toByteArray()
    val image = NBSBitmapFactoryInstrumentation.decodeByteArray(
        imageBytes,
        0,
        imageBytes.size
    )
    // Rotation is applied after decoding; for 90 or 270 degrees, width and height come out
    // swapped.
    return rotateBitmap(
        image,
        this.imageInfo.rotationDegrees
    )
}

private fun ImageProxy.yuvToNv21(): ByteArray {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
      arrayOf<Any>(this),
      null,
      changeQuickRedirect,
      true,
      29761,
      arrayOf<Class<*>?>(ImageProxy::class.java),
      ByteArray::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as ByteArray
    }
    val width = this.width
    val height = this.height
    val yPlane = this.planes[0]
    val uPlane = this.planes[1] //u
    val vPlane = this.planes[2] //v
    // duplicate gives each copy its own position and limit over the shared contents, so the
    // position changes below leave the frame's own plane buffers untouched.
    val yBuffer = yPlane.buffer.duplicate()
    val uBuffer = uPlane.buffer.duplicate()
    val vBuffer = vPlane.buffer.duplicate()
    // NV21 大小：Y plane + VU interleaved
    var pos = 0
    // For 640x480, ySize is 307200 and vuSize is 153600, so the array is 460800 bytes, that is,
    // width*height*3/2.
    val ySize = width * height
    val vuSize = ySize / 2
    val nv21 =
        ByteArray(ySize + vuSize)
    // 拷贝 Y（处理 rowStride）
    val yRowStride = yPlane.rowStride
    // Without row padding, one bulk get copies the whole Y plane; otherwise each row starts at
    // row*rowStride, and the padding at the end of each row is skipped.
    if (yRowStride == width) {
        yBuffer[nv21, 0, ySize]
        pos += ySize
    } else {
        for (row in 0 until height) {
            yBuffer.position(row * yRowStride)
            yBuffer[nv21, row * width, width]
        }
        // pos now marks the start of the VU area, whichever branch ran.
        pos = ySize
    }
    // 拷贝 U 和 V（注意 plane buffer 可能是交错的，最稳妥用 rowStride/pixelStride）
    // NV21 的 VU 顺序，我们先写 V 再 U（即把 V 当 Cr）
    val vRowStride = vPlane.rowStride
    val vPixelStride = vPlane.pixelStride
    // 通常 Y plane width == 2 * uvWidth
    val uvWidth = width / 2
    val uvHeight = height / 2
    // The fast path reads only the V buffer, so it depends on V and U being interleaved in the
    // same memory with V first.
    if (vPixelStride == 2 && vRowStride == width && uPlane.pixelStride == 2) {
        // V/U 交错存放且无行填充时，V plane 的 buffer 即为 NV21 的 VU 数据，直接整体拷贝
        vBuffer.position(0)
        // minOf keeps a longer buffer from writing past nv21; if the buffer is shorter, the
        // trailing bytes stay zero.
        vBuffer[nv21, pos, minOf(vBuffer.remaining(), vuSize)]
    } else {
        // generic loop：按行按列复制 V 和 U（注意偶数位放 V，奇数位放 U -> NV21 的 VU）
        for (row in 0 until uvHeight) {
            for (col in 0 until uvWidth) {
                // Absolute indexes: with row stride 320 and pixel stride 1, row 2 col 5 is at
                // 2*320+5 = 645; an absolute get ignores the buffer position.
                val vIndex = row * vRowStride + col * vPixelStride
                val uIndex = row * uPlane.rowStride + col * uPlane.pixelStride
                // V
                nv21[pos++] = vBuffer[vIndex]
                // U
                nv21[pos++] = uBuffer[uIndex]
            }
        }
    }
    return nv21
}

private fun ImageProxy.jpegProxyToBitmap(): Bitmap {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
      arrayOf<Any>(this),
      null,
      changeQuickRedirect,
      true,
      29759,
      arrayOf<Class<*>?>(ImageProxy::class.java),
      Bitmap::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Bitmap
    }
    // The whole compressed JPEG is taken from plane 0; the relative get below moves that buffer's
    // position to its limit.
    val byteBuffer = this.planes[0].buffer
    // 创建byte数组并填充数据
    val imageBytes = ByteArray(byteBuffer.remaining())
    byteBuffer[imageBytes]
    val image = NBSBitmapFactoryInstrumentation.decodeByteArray(
        imageBytes,
        0,
        imageBytes.size
    )
    return rotateBitmap(
        image,
        this.imageInfo.rotationDegrees
    )
}

private fun rotateBitmap(image: Bitmap, rotationDegrees: Int): Bitmap {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
      arrayOf<Any>(image, rotationDegrees),
      null,
      changeQuickRedirect,
      true,
      29762,
      arrayOf<Class<*>?>(Bitmap::class.java, Int::class.javaPrimitiveType),
      Bitmap::class.java
    )
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Bitmap
    }
    // At zero degrees the same Bitmap object is returned, with no copy.
    if (rotationDegrees == 0) {
        return image;
    }
    val matrix = Matrix()
    matrix.postRotate(rotationDegrees.toFloat())
    // filter true smooths the rotated pixels; at 90 degrees, a 640x480 image becomes 480x640.
    val rotatedImage = Bitmap.createBitmap(
        image, 0, 0,
        image.width, image.height, matrix, true
    )
    // createBitmap may return the source itself, so the source is recycled only when a new bitmap
    // was made; callers must not use image after this call.
    if (rotatedImage != image) {
        image.recycle()
    }
    return rotatedImage
}
