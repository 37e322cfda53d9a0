/*
 * Decodes image files into bitmaps that fit a size bound derived from the screen, turns them
 * upright from their EXIF orientation, and offers recycling, saving to disk, Base64 encoding and a
 * GPU filter pass. A typical path is getMaxBitmapSize giving the bound, then createImage, which
 * reads only the file's dimensions, picks a power-of-two sample size, decodes, and rotates through
 * getImageFileRotate and rotateBitmap. The object keeps no state between calls. Failures are
 * logged and come back as null, false or 0 rather than thrown.
 */
package com.ralsavex.module.media.store.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64
import android.util.Size
import androidx.annotation.RestrictTo
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.dortefen.log.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import kotlin.math.max
import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object MediaStoreBitmapUtils {
    /**
     * 根据Exif的Orientation，计算图片旋转的角度
     */
    private fun exifOrientationToDegrees(orientation: Int): Int {
        // Only the three pure rotations map to an angle; mirrored or transposed orientations fall
        // through to 0, so such images are not rotated.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * 计算BitmapFactory.Options合适的inSampleSize压缩尺寸。
     *
     * @param options   采样[Bitmap]原始大小
     * @param maxSize   最大尺寸
     *
     * @return 合适的inSampleSize
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, maxSize: Size): Int {
        var inSampleSize = 1
        val srcWidth = options.outWidth
        val srcHeight = options.outHeight
        val tarWidth = maxSize.width
        val tarHeight = maxSize.height
        // 都按长边对比
        val srcBigSize = max(srcWidth, srcHeight)
        val tarBigSize = max(tarWidth, tarHeight)
        // 短边也要校验
        val minBigSize = min(srcWidth, srcHeight)
        val smallSize = min(tarWidth, tarHeight)
        // The loop only runs when either the long side or the short side exceeds its target, so
        // images already within bounds keep a sample size of 1.
        if (srcBigSize > tarBigSize || minBigSize > smallSize) {
            val bigHalf = srcBigSize / 2
            val smallHalf = minBigSize / 2
            // The sample size doubles while half of either side, divided by it, still reaches its
            // target, so the result is always a power of two. Example: 4000x3000 against 1280x1920
            // gives halves 2000 and 1500; at 1 the check 2000>=1920 passes, so it becomes 2; then
            // 1000 and 750 both fall short and 2 is returned.
            while (bigHalf / inSampleSize >= tarBigSize ||
                smallHalf / inSampleSize >= smallSize) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 解析[Bitmap.Config]的[BitmapFactory.Options]配置。
     * <br></br>
     * 注意：当设置inJustDecodeBounds为TRUE时，仅解析并不生成Bitmap。
     */
    fun decodeBitmapOptions(filePath: String?): BitmapFactory.Options? {
        var options: BitmapFactory.Options? = null
        try {
            // 仅需要获取图片大小的配置
            options = BitmapFactory.Options().also {
                // With bounds-only decoding the call fills outWidth and outHeight without
                // allocating pixels, so the returned options carry just the image size.
                it.inJustDecodeBounds = true
            }.apply {
                NBSBitmapFactoryInstrumentation.decodeFile(filePath, this)
            }
        } catch (e: Throwable) {
            // Any failure returns null rather than partly filled options.
            options = null
            Logger.log("[MediaStoreBitmapUtils] -> decodeBitmapOptions filePath=$filePath")
        }
        return options
    }

    /**
     * 根据文件路径创建Bitmap
     */
    fun createImage(filePath: String?, maxBitmapSize: Size, bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565): Bitmap? {
        if (filePath.isNullOrEmpty()) {
            return null
        }
        // 解析height & width
        // 压缩到指定大小
        val bitmap = try {
            val options = BitmapFactory.Options().also {
                it.inPreferredConfig = bitmapConfig
                it.inJustDecodeBounds = true
            }.apply {
                NBSBitmapFactoryInstrumentation.decodeFile(filePath, this)
            }.also {
                // The first decode filled outWidth and outHeight; bounds-only mode is turned off
                // here so the second decode allocates the sampled bitmap.
                it.inSampleSize = calculateInSampleSize(it, maxBitmapSize)
                it.inJustDecodeBounds = false
            }
            // This decode only catches OutOfMemoryError; other Throwables propagate to the caller.
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        } catch (e: OutOfMemoryError) {
            Logger.w("[MediaStoreBitmapUtils] -> createImage OOM", e)
            null
        }
        // 根据角度旋转成正向图
        return if (bitmap?.isRecycled == false) {
            val degree = getImageFileRotate(filePath)
            // Rotation is done only for a positive angle.
            if (degree > 0) {
                val rotateBitmap = rotateBitmap(bitmap, degree)
                // The decoded bitmap is recycled only when rotation produced a distinct bitmap;
                // when rotateBitmap returns null, null is returned.
                if (rotateBitmap != null && rotateBitmap != bitmap) {
                    recycleBitmap(bitmap)
                }
                rotateBitmap
            } else {
                bitmap
            }
        } else {
            null
        }
    }

    /**
     * 获取图片本身文件的旋转角度
     */
    fun getImageFileRotate(filePath: String?): Int {
        var rotate = 0
        if (!filePath.isNullOrEmpty()) {
            try {
                // An unreadable file or missing tag leaves the angle at 0, through the NORMAL
                // default or the catch below.
                rotate = exifOrientationToDegrees(
                    ExifInterface(filePath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                )
            } catch (e: Throwable) {
                Logger.w("[MediaStoreBitmapUtils] -> getImageFileRotate", e)
            }
            Logger.log("[MediaStoreBitmapUtils] -> getImageFileRotate rotate=$rotate")
        }
        return rotate
    }

    /**
     * 获取最大Bitmap取图大小
     */
    fun getMaxBitmapSize(context: Context): Size {
        val displayMetrics = context.resources.displayMetrics
        // The width is clamped to 750..1280.
        val width = displayMetrics.widthPixels.coerceAtLeast(750).coerceAtMost(1280)
        // The height is raised to at least 1280, then capped at 1.5 times the width and at 1920.
        // Because the cap is applied last it can win: a 720x1280 screen gives width 750 and height
        // 1125, while 1080x2340 gives 1080x1620.
        return Size(
            width,
            displayMetrics.heightPixels.coerceAtLeast(1280).coerceAtMost(min((width * 1.5).toInt(), 1920))
        )
    }

    /**
     * 回收Bitmap
     */
    fun recycleBitmap(bitmap: Bitmap?) {
        // A null or already recycled bitmap is ignored, so calling this twice is harmless.
        if (bitmap?.isRecycled == false) {
            bitmap.recycle()
        }
    }

    /**
     * 旋转指定角度的图片
     */
    fun rotateBitmap(bitmap: Bitmap?, rotate: Int): Bitmap? {
        return if (bitmap != null) {
            val matrix = Matrix().apply {
                setRotate(rotate.toFloat())
            }
            try {
                // The filter flag smooths the rotated pixels; any error, such as running out of
                // memory, is logged and yields null.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: Throwable) {
                Logger.w("[MediaStoreBitmapUtils] -> rotateBitmap rotate=$rotate", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * 保存Bitmap到文件中
     */
    fun saveBitmap(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        if (bitmap?.isRecycled == false) {
            var fos: FileOutputStream? = null
            var isSucceed: Boolean
            try {
                // Any existing file is removed and the parent directory created before the stream
                // opens, so a failed write never leaves old content behind.
                MediaStoreFileUtils.deleteFile(file)
                MediaStoreFileUtils.ensureDir(file.parentFile)
                fos = FileOutputStream(file)
                isSucceed = bitmap.compress(format, quality, fos)
                fos.flush()
                // compress can report failure without throwing; the partial file is deleted in
                // that case as well.
                if (!isSucceed) {
                    MediaStoreFileUtils.deleteFile(file)
                }
            } catch (e: Throwable) {
                isSucceed = false
                // On any exception the file is removed too, so false always means no file remains.
                MediaStoreFileUtils.deleteFile(file)
                Logger.w("[MediaStoreBitmapUtils] -> saveBitmap err", e)
            } finally {
                // The stream is closed on every path, including after a failed compress.
                MediaStoreFileUtils.safeClose(fos)
            }
            return isSucceed
        }
        return false
    }

    /**
     * 将Bitmap编码成Base64
     */
    fun encodeToBase64(bitmap: Bitmap?): String? {
        var encodeBase64: String? = null
        val bos = ByteArrayOutputStream()
        try {
            if (bitmap != null && !bitmap.isRecycled) {
                // Encoding is always JPEG at quality 80, whatever the bitmap's config.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
                // NO_WRAP keeps the Base64 text on a single line so the data URI stays valid.
                encodeBase64 = "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
            }
        } catch (e: Throwable) {
            // 失败时返回 null
        }
        MediaStoreFileUtils.safeClose(bos)
        return encodeBase64
    }

    /**
     * 将 0~100 的值线性映射到 [min, max] 区间
     */
    private fun interpolate(value: Int, min: Float, max: Float): Float {
        // Example: value 70 over 0..2 gives 1.4, and 120 over 0..1 gives 1.2, since the value is
        // not clamped to 0..100.
        return min + (max - min) * value.toFloat() / 100.0f
    }

    /**
     * 对Bitmap依次应用三个滤镜，失败时返回 null
     */
    fun beautifyBitmap(bitmap: Bitmap): Bitmap? {
        val filterList: MutableList<GPUImageFilter> = LinkedList()
        val brightnessFilter = GPUImageSaturationFilter(1.0f)
        // Saturation is set to 1.4.
        brightnessFilter.setSaturation(interpolate(70, 0.0f, 2.0f))
        filterList.add(brightnessFilter)

        val filter = GPUImageLevelsFilter()
        // Minimum 0, middle 1.2 and maximum 1.0 are passed as the levels.
        filter.setMin(0.0f, interpolate(120, 0.0f, 1.0f), 1.0f)
        filterList.add(filter)

        val contrastFilter = GPUImageContrastFilter()
        // Contrast is set to 1.2; the group applies the filters in list order.
        contrastFilter.setContrast(interpolate(60, 0.0f, 2.0f))
        filterList.add(contrastFilter)
        var filterGroup: GPUImageFilterGroup? = null
        var gpuImage: jp.co.cyberagent.android.gpuimage.GPUImageRenderer? = null
        var renderer: jp.co.cyberagent.android.gpuimage.PixelBuffer? = null
        try {
            filterGroup = GPUImageFilterGroup(filterList)
            gpuImage = jp.co.cyberagent.android.gpuimage.GPUImageRenderer(filterGroup)
            // The offscreen buffer matches the input size, so the output has the same dimensions.
            renderer = jp.co.cyberagent.android.gpuimage.PixelBuffer(bitmap.width, bitmap.height)
            renderer?.setRenderer(gpuImage)
            // The false argument keeps the input bitmap from being recycled, so the caller still
            // owns it.
            gpuImage?.setImageBitmap(bitmap, false)
            // Reading the buffer's bitmap triggers the render and returns a new bitmap with all
            // three filters applied.
            val newBitmap = renderer?.bitmap
            return newBitmap
        } catch (e: Throwable) {
            Logger.w("[MediaStoreBitmapUtils] -> beautifyBitmap err", e)
            return null
        } finally {
            // The GPU resources are released on both the success and the error path, after the
            // return value is already taken.
            filterGroup?.destroy()
            gpuImage?.deleteImage()
            renderer?.destroy()
        }
    }
}
