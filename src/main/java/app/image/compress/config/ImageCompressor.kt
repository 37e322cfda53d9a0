/*
 * Turns an image file into a downscaled, rotation-corrected, size-limited compressed copy inside a
 * cache directory. compress is the only public method. It calls decodeScaledBitmap, which reads
 * the image bounds, derives a target size through calculateTargetSize, caps that size, picks a
 * decode sample through calculateSampleSize, then scales and rotates the bitmap. compress then
 * finds a writable file with prepareFile and passes the bitmap to compressToFile, which lowers
 * quality until the file fits the size limit. The CompressOptions object is shared state:
 * decodeScaledBitmap writes the original and output dimensions into it, and compress stores the
 * chosen output file in its session, which compressToFile reads and reports. Each method first
 * offers its arguments to a patch proxy and returns the proxy's result whenever the proxy reports
 * support.
 */
package app.image.compress.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.RestrictTo
import app.apm.ApmLog
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 图片压缩器
 */
@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ImageCompressor {

    /**
     * Patch hook passed to every PatchProxy call in this object; while it is null, the proxy is
     * handed no redirect.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Log tag shared by all log calls here; it is built once when the object is initialised.
     */
    private val TAG = UploadLogTag.formatTag("Image-Compress")


    /**
     * 计算采样大小（inSampleSize）
     *
     * 该方法根据原始图片的尺寸和目标尺寸计算合适的采样大小，用于在解码图片时减少内存占用。
     * 采样策略是对原始图片进行缩小采样（downsampling），只有当原始图片的尺寸大于目标尺寸时才会进行采样。
     * 采样大小总是2的幂次方（1, 2, 4, 8...）。
     *
     * @param options BitmapFactory.Options，包含原始图片的尺寸信息（通过outWidth和outHeight获取）
     * @param borderSize 目标尺寸，包含期望的图片宽度和高度
     * @return 计算得到的采样大小，如果原始尺寸小于目标尺寸则返回1（不采样）
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, borderSize: ImageSize): Int {
        // If the proxy reports support, its result replaces the whole body below.
        val patch = PatchProxy.proxy(arrayOf<Any>(options, borderSize), this, changeQuickRedirect, false, 28556, arrayOf<Class<*>?>(BitmapFactory.Options::class.java, ImageSize::class.java), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        var sampleSize = 1
        val srcShortSide = min(options.outWidth, options.outHeight)
        val srcLongSide = max(options.outWidth, options.outHeight)
        val targetShortSide = min(borderSize.width, borderSize.height)
        val targetLongSide = max(borderSize.width, borderSize.height)
        // Sampling happens only when either source side exceeds its matching target side;
        // otherwise the result stays 1.
        if (srcLongSide > targetLongSide || srcShortSide > targetShortSide) {
            // Halving before the loop keeps the decoded size at or above the target. For 4000x3000
            // to 1000x750, the halves are 2000 and 1500; the sample goes 1 to 2 to 4, then 500 <
            // 1000 stops it, so decoding gives 1000x750.
            val srcLongSideHalf = srcLongSide / 2
            val srcShortSideHalf = srcShortSide / 2
            // Both sides must still reach their targets after division, so the sample only grows
            // in powers of two and never shrinks either side below the target.
            while (srcLongSideHalf / sampleSize >= targetLongSide && srcShortSideHalf / sampleSize >= targetShortSide) {
                sampleSize *= 2
            }
        }
        return sampleSize
    }

    /**
     * 文件不存在时创建文件，并检查是否可写；不可写时删除文件
     *
     * @param destFile 要写入的file
     * @return 文件准备好结果
     */
    private fun prepareFile(destFile: File): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(destFile), this, changeQuickRedirect, false, 28554, arrayOf<Class<*>?>(File::class.java), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        var result: Boolean
        try {
            // An existing file counts as created, so only its writability decides the result.
            result = if (!destFile.exists()) {
                destFile.createNewFile()
            } else {
                true
            }
            result = result and destFile.canWrite()
            // A file that cannot be written is deleted, so a failed candidate leaves no empty file
            // behind.
            if (!result) {
                destFile.delete()
            }
        } catch (e: Exception) {
            Logger.warn(TAG, e)
            // Any exception from create, check or delete is logged and treated as not ready.
            return false
        }
        return result
    }

    /**
     * 压缩图片并保存到文件
     *
     * 该方法将Bitmap对象压缩并保存到指定路径的文件中。压缩过程包括以下步骤：
     * 1. 获取配置中的目标文件
     * 2. 根据质量设置进行初始压缩
     * 3. 检查文件大小是否超过限制，如果超过则继续降低质量进行压缩
     * 4. 清理内存中的Bitmap对象
     * 5. 记录压缩统计信息（成功、失败、耗时等）
     *
     * @param bitmap 需要压缩的原始Bitmap对象
     * @param options 压缩配置选项，包含输出路径、质量设置、文件大小限制等信息
     * @return File 压缩后的文件对象，如果压缩失败则返回null
     */
    private fun compressToFile(bitmap: Bitmap, options: CompressOptions): File? {
        val patch = PatchProxy.proxy(arrayOf<Any>(bitmap, options), this, changeQuickRedirect, false, 28553, arrayOf<Class<*>?>(Bitmap::class.java, CompressOptions::class.java), File::class.java)
        if (patch.isSupported) {
            return patch.result as File?
        }
        var fileSize: Long
        var bos: BufferedOutputStream? = null
        try {
            val outputFile = options.session.outputFile
            // The path returned by prepareFile in compress is opened for writing, which truncates
            // any previous content.
            var fos = FileOutputStream(options.session.outputFile)
            bos = BufferedOutputStream(fos)
            // options.mode is used as the starting quality only in the range 61 to 100; anything
            // else falls back to 90.
            bitmap.compress(options.format!!, if (options.mode > 60 && options.mode <= 100) options.mode else 90, bos)
            bos.flush()
            bos.close()
            // The size is read only after flush and close, so the buffered bytes are counted.
            fileSize = if (outputFile != null) outputFile.length() else 0L

            var curQuality: Int = if (options.mode > 60 && options.mode <= 100) options.mode else 90
            // options.alignment is taken as a limit in megabytes; each pass rewrites the whole
            // file at a lower quality.
            while (fileSize > options.alignment * 1024 * 1024) {
                // Starting from 90, quality falls 81, 72, 64, 57, 51, 45, 40, 36, 32, 28, 25, 22,
                // 19; after writing at 19 this check ends the loop even if the file is still too
                // large.
                if (curQuality < 20) {
                    Logger.info(TAG, "压缩质量已经低于最小值 ${20}，停止压缩")
                    break
                }
                // Truncating to Int drops about 10% each step, for example 90 to 81.
                curQuality = (curQuality * 0.9).toInt() // 递减10%
                fos = FileOutputStream(outputFile)
                bos = BufferedOutputStream(fos)
                bitmap.compress(options.format!!, curQuality, bos)
                bos.flush()
                bos.close()
                fileSize = if (outputFile != null) outputFile.length() else 0L
                Logger.debug(TAG, "文件大小: ${fileSize / (1024 * 1024)} MB")
            }
            // On success the input bitmap is recycled here, so callers must not reuse it
            // afterwards.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            System.gc()
        } catch (e: Exception) {
            // Ten slots hold five key/value pairs for the failure report; any null value becomes
            // an empty string before sending.
            val pars = arrayOfNulls<String>(10)
            run {
                pars[0] = "scene"
                pars[1] = options.name
                pars[2] = "localpath"
                pars[3] = options.outputDir
                pars[4] = "localsize"
                // outputDir holds the source image path, so this reports the source file length.
                pars[5] = "${if (options.outputDir == null) "0" else "" + File(options.outputDir!!).length()}"
                pars[6] = "errorcode"
                pars[7] = "-20020"
                pars[8] = "errormsg"
                pars[9] = "$e"
            }
            ApmLog.reportErrorParams("zzimage", "compressfail", *pars.map { it.orEmpty() }.toTypedArray())
            Logger.warn(TAG, e)
            return null
        } finally {
            try {
                // The last stream opened is closed again here, so a failure partway through the
                // loop still releases the file; errors on this close are only printed.
                bos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // outputDir is the source image path; its length is compared with the output length to get
        // the compression rate.
        val srcPath = options.outputDir
        val srcFil = if(srcPath == null) null else File(srcPath)
        val srcFileSize = srcFil?.length() ?: 0L
        val outFileSize = if(options.session.outputFile == null) 0L else options.session.outputFile!!.length()
        // Ratio of output to source size, for example 500000 / 2000000 gives 0.25; it is "0" when
        // the source size is 0 or unknown.
        val compressRate = if (srcFileSize > 0L) (outFileSize * 1.0f / srcFileSize).toString() else "0"

        // localw and localh carry options.quality and options.scale, which decodeScaledBitmap set
        // to the original width and height.
        ApmLog.reportInfoParams("zzimage", "compresssuccess", "scene", options.name.orEmpty(), "localpath", options.outputDir.orEmpty(), "localsize", srcFileSize.toString(), "localw", options.quality.toString(), "localh", options.scale.toString(), "compresssize", outFileSize.toString(), "compressrate", compressRate, "compressw", options.session.outputWidth.toString(), "compressh", options.session.outputHeight.toString(), "timecost", options.session.elapsedTime.toString())

        return options.session.outputFile
    }

    /**
     * 计算目标尺寸
     * @param originWidth  原始宽度
     * @param originHeight 原始高度
     * @param sideBoundary 指定的boundary
     * @return 目标尺寸
     */
    private fun calculateTargetSize(originWidth: Int, originHeight: Int, sideBoundary: Int): ImageSize {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(3).apply {
            this[0] = originWidth
            this[1] = originHeight
            this[2] = sideBoundary
        }, this, changeQuickRedirect, false, 28557, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), ImageSize::class.java)
        if (patch.isSupported) {
            return patch.result as ImageSize
        }
        // An image whose sides both fit within the boundary keeps its own size.
        if (originWidth <= sideBoundary && originHeight <= sideBoundary) {
            return ImageSize(originWidth, originHeight)
        }
        val longSide = if (originWidth >= originHeight) originWidth.toFloat() else originHeight.toFloat()
        val shortSide = if (originWidth >= originHeight) originHeight.toFloat() else originWidth.toFloat()
        // For aspect ratios up to 2:1, the long side is scaled to the boundary. With boundary
        // 1280, 4000x3000 gives ratio 3.125 and a result of 1280x960.
        return if (longSide / shortSide <= 2) {
            val ratio = longSide / sideBoundary
            val finalWidth: Int
            val finalHeight: Int
            if (originWidth >= originHeight) {
                finalWidth = sideBoundary
                // Truncation toward zero can make the short side one pixel smaller than exact.
                finalHeight = (originHeight / ratio).toInt()
            } else {
                finalWidth = (originWidth / ratio).toInt()
                finalHeight = sideBoundary
            }
            ImageSize(finalWidth, finalHeight)
        } else {
            var finalWidth: Int
            var finalHeight: Int
            // For ratios above 2:1 with a short side under the boundary, the original size is
            // kept. For example, 1000x5000 with boundary 1280 stays unchanged.
            if (shortSide < sideBoundary) {
                finalWidth = originWidth
                finalHeight = originHeight
            } else {
                // Otherwise the short side is scaled to the boundary. For example, 3000x9000 with
                // boundary 1280 gives ratio 2.34375 and a result of 1280x3840.
                val ratio = shortSide / sideBoundary.toFloat()
                if (originWidth >= originHeight) {
                    finalWidth = (originWidth / ratio).toInt()
                    finalHeight = sideBoundary
                } else {
                    finalWidth = sideBoundary
                    finalHeight = (originHeight / ratio).toInt()
                }
            }
            ImageSize(finalWidth, finalHeight)
        }
    }

    /**
     * 解码并缩放位图
     *
     * 该方法用于将原始图片根据压缩配置进行解码和缩放处理。主要功能包括：
     * 1. 验证压缩配置参数的有效性
     * 2. 计算目标尺寸并调整图片大小
     * 3. 处理图片方向校正
     * 4. 限制总像素数并按采样大小解码
     * 5. 记录压缩相关指标和日志
     *
     * @param options 压缩配置选项，包含输出路径、尺寸限制、质量要求等参数
     * @return Bitmap 解码并缩放后的位图对象，如果处理失败则返回null
     * @throws OutOfMemoryError 当内存不足时抛出
     */
    private fun decodeScaledBitmap(options: CompressOptions): Bitmap? {
        val patch = PatchProxy.proxy(arrayOfNulls<Any?>(1).apply {
            this[0] = options
        }, this, changeQuickRedirect, false, 28555, arrayOf<Class<*>?>(CompressOptions::class.java), Bitmap::class.java)
        if (patch.isSupported) {
            return patch.result as Bitmap?
        }
        // 安全性检查
        if (UtilsRegistry.stringUtils.isEmpty(options.outputDir, false) || options.maxSide <= 0.0f) {
            Logger.info("$TAG -> 图片压缩参数错误 src = %s , imageBoundary = %s ", options.outputDir, options.maxSide)
            ApmLog.reportErrorParams("zzimage", "compressfail", "scene", options.name.orEmpty(), "localpath", options.outputDir.orEmpty(), "localsize", "${if (options.outputDir == null) "0" else "" + File(options.outputDir!!).length()}", "errorcode", "-20001", "errormsg", "入参错误 imageSizeBoundary=${options.maxSide}")
            return null
        }
        var originBmp: Bitmap?
        //缩放比
        var scaleRatio: Float
        var orientation: Int
        val bmOptions = BitmapFactory.Options()
        // The first decode reads only the dimensions into outWidth and outHeight, without
        // allocating pixels.
        bmOptions.inJustDecodeBounds = true
        NBSBitmapFactoryInstrumentation.decodeFile(options.outputDir, bmOptions)
        val targetImageSize = calculateTargetSize(bmOptions.outWidth, bmOptions.outHeight, options.maxSide.toInt())
        //一次缩放
        options.quality = bmOptions.outWidth
        options.scale = bmOptions.outHeight

        options.session.outputWidth = targetImageSize.width
        options.session.outputHeight = targetImageSize.height
        Logger.info("$TAG -> 缩放前 -> 图片宽高 = %s * %s , 缩放后 -> 图片宽高 = %s * %s ，src = %s", bmOptions.outWidth, bmOptions.outHeight, targetImageSize.width, targetImageSize.height, options.outputDir)
        // maxPixels caps each side of the target. For example, 1280x3840 with a cap of 2000 scales
        // by 2000/3840 to 666x2000.
        if (targetImageSize.width > options.maxPixels || targetImageSize.height > options.maxPixels) {
            // When width equals height, this falls to the else branch, which gives the same
            // result.
            if (targetImageSize.width > targetImageSize.height) {
                scaleRatio = options.maxPixels.toFloat() / targetImageSize.width
                options.session.outputWidth = (targetImageSize.width * scaleRatio).toInt()
                options.session.outputHeight = (targetImageSize.height * scaleRatio).toInt()
            } else {
                scaleRatio = options.maxPixels.toFloat() / targetImageSize.height
                options.session.outputWidth = (targetImageSize.width * scaleRatio).toInt()
                options.session.outputHeight = (targetImageSize.height * scaleRatio).toInt()
            }
            Logger.info("$TAG ->  一次缩放后 -> 图片宽高 = %s * %s , 二次缩放后 -> 图片宽高 = %s * %s , src = %s", targetImageSize.width, targetImageSize.height, options.session.outputWidth, options.session.outputHeight, options.outputDir)
            targetImageSize.width = options.session.outputWidth
            targetImageSize.height = options.session.outputHeight
        }
        //限制总像素数
        if ((targetImageSize.width * targetImageSize.height) > 240000000) {
            scaleRatio = sqrt(240000000.0 / (targetImageSize.width * targetImageSize.height)).toFloat()
            options.session.outputWidth = (targetImageSize.width * scaleRatio).toInt()
            options.session.outputHeight = (targetImageSize.height * scaleRatio).toInt()
            Logger.info("$TAG -> 调整后总像素超过限制 -> 图片宽高 = %s * %s , 缩放后 -> 图片宽高 = %s * %s ，src = %s", targetImageSize.width, targetImageSize.height, options.session.outputWidth, options.session.outputHeight, options.outputDir)
            // The session size and the target size are kept equal, so the reported output matches
            // the bitmap that gets scaled.
            targetImageSize.width = options.session.outputWidth
            targetImageSize.height = options.session.outputHeight
        }

        // 计算采样大小
        bmOptions.inSampleSize = calculateSampleSize(bmOptions, targetImageSize)
        bmOptions.inJustDecodeBounds = false
        // 加载并缩放位图
        originBmp = NBSBitmapFactoryInstrumentation.decodeFile(options.outputDir, bmOptions)
        if (originBmp == null) {
            ApmLog.reportErrorParams("zzimage", "compressfail", "scene", options.name.orEmpty(), "localpath", options.outputDir.orEmpty(), "localsize", "${if (options.outputDir == null) "0" else "" + File(options.outputDir!!).length()}", "errorcode", "-20002", "errormsg", "bitmap解码失败")

            return null
        }
        // The sampled bitmap is scaled exactly to the target with filtering; the source is
        // recycled only when a new bitmap was returned.
        var scaledBitmap = Bitmap.createScaledBitmap(originBmp, targetImageSize.width, targetImageSize.height, true)

        if (scaledBitmap != originBmp) {
            originBmp.recycle()
        }

        // Rotation uses the EXIF angle of the source file and happens after scaling, so the matrix
        // works on the smaller bitmap.
        if ((ExifImageUtils.readPictureDegree(options.outputDir).also { orientation = it }) != 0) {
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            // For 90 or 270 degrees, the returned bitmap has its width and height swapped relative
            // to the session's output size.
            val tmp = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            scaledBitmap.recycle()
            scaledBitmap = tmp
        }

        return scaledBitmap
    }

    /**
     * 压缩图片
     *
     * @param options 压缩选项
     * @return 压缩后的文件, 如果压缩失败则返回null
     */
    @JvmStatic
    fun compress(options: CompressOptions): File? {
        val patch = PatchProxy.proxy(arrayOfNulls<CompressOptions>(1).apply {
            this[0] = options
        }, null, changeQuickRedirect, true, 28552, arrayOf<Class<*>?>(CompressOptions::class.java), File::class.java)
        if (patch.isSupported) {
            return patch.result as File?
        }
        ApmLog.reportInfoParams("zzimage", "compressstart", "scene", options.name.orEmpty())

        var scaledBitmap: Bitmap? = null

        try {
            // Only OutOfMemoryError is caught here; it is logged and reported, and scaledBitmap
            // stays null, so compress returns null.
            scaledBitmap = decodeScaledBitmap(options)
        } catch (e: OutOfMemoryError) {
            System.gc()
            Logger.warn("$TAG -> 图片压缩异常", e)
            ApmLog.reportErrorParams("zzimage", "compressfail", "scene", options.name.orEmpty(), "localpath", options.outputDir.orEmpty(), "localsize", "${if (options.outputDir == null) "0" else "" + File(options.outputDir!!).length()}", "errorcode", "-20010", "errormsg", "$e")
        }
        // A null bitmap here means decodeScaledBitmap already reported the reason, or the
        // OutOfMemoryError handler above did.
        if (scaledBitmap == null) return null

        val contextUtils = UtilsRegistry.AppContextHolder

        // The name joins the current milliseconds with the thread id, so calls on different
        // threads in the same millisecond get different files.
        val sdFile = File(contextUtils.internalOrExternalCacheDirPath, System.currentTimeMillis().toString() + Thread.currentThread().id + ".jpg")

        // The first choice is the cache path that may be internal or external; the internal cache
        // directory is the fallback.
        if (!prepareFile(sdFile)) {
            Logger.error(TAG + " -> sd file system cann't write")

            val sysFile = File(contextUtils.internalCacheDirPath, System.currentTimeMillis().toString() + Thread.currentThread().id + ".jpg")

            if (!prepareFile(sysFile)) {
                Logger.error(TAG + " -> inner file system cann't write")

                // When neither directory is writable, the failure is reported and the decoded
                // bitmap is returned to no caller.
                ApmLog.reportErrorParams("zzimage", "compressfail", "scene", options.name.orEmpty(), "localpath", options.outputDir.orEmpty(), "localsize", "${if (options.outputDir == null) "0" else "" + File(options.outputDir!!).length()}", "errorcode", "-20011", "errormsg", "写入文件失败" + sysFile.absolutePath)


                return null
            }

            options.session.outputFile = sysFile
        } else {
            options.session.outputFile = sdFile
        }

        // The chosen file must be in the session before this call, because compressToFile writes
        // to and reports that file.
        return compressToFile(scaledBitmap, options)
    }
}
