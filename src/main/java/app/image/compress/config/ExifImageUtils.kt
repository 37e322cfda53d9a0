/*
 * Reads image metadata for the upload compressor: the EXIF rotation, the MIME type and bounds from
 * a header-only decode, and GIF, PNG and HEIC/HEIF type checks. createExifNormalizedFile ties
 * these together. It asks readPictureDegree for the angle and falls back to getImageMimeType when
 * no type is passed. It then decodes and rotates the full bitmap and writes it to a new file in
 * the cache directory. Failures there are reported through UploadReporter and give null, as does a
 * zero angle, so callers keep the original file whenever null comes back.
 */
package app.image.compress.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import app.util2.UtilsRegistry
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object ExifImageUtils {
    private val TAG = UploadLogTag.formatTag("Image-Utils")

    /**
     * 读取图片Exif信息
     * @param filePath
     * @return degree旋转的角度
     */
    fun readPictureDegree(filePath: String?): Int {
        if (filePath.isNullOrEmpty()) {
            return 0
        }
        var degree = 0
        try {
            val exifInterface = ExifInterface(filePath)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three plain rotations map to an angle; mirrored orientations, a missing tag
            // (read as ORIENTATION_NORMAL) and read errors all give 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                else -> {}
            }
        } catch (e: IOException) {
            Logger.w("$TAG -> read picture degree", e)
        } catch (e: Exception) {
            Logger.w("$TAG -> read picture degree", e)
        }
        return degree
    }

    /**
     * 遇到有EXIF数据的图片，按照旋转角度进行转变，使用Bitmap合成转变
     * @param filePath 原Path
     * @param mimeType 途径Type，防止重复调用MimeType
     * @param scene 上传的场景
     * @return 新生成的File，无需旋转或失败为null
     */
    fun createExifNormalizedFile(
        filePath: String,
        mimeType: String?,
        scene: String?,
    ): File? {
        val degree = readPictureDegree(filePath)
        // A zero angle means no rotation is needed, so null is returned without decoding the
        // image.
        if (degree == 0) {
            return null
        }

        val finalMimeType = mimeType ?: getImageMimeType(filePath)
        val isPng = isPng(finalMimeType)
        // PNG input stays PNG, and every other type, GIF and HEIC included, is written as JPEG
        // with a .jpg name.
        val bitmapFormat =
            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val extension = if (isPng) "png" else "jpg"

        var outputFile: File? = null
        var fileOutputStream: BufferedOutputStream? = null
        var matrixBitmap: Bitmap? = null

        return try {
            val bitmap: Bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath)
                ?: run {
                    Logger.v("$TAG -> createExifNormalizedFile decode failed filePath=${filePath.substringAfterLast('/')}")
                    UploadReporter.reportExifNormalizeFail(scene ?: "", filePath, degree, "decode failed")
                    // This return leaves the whole function, not just the run block, so a failed
                    // decode gives null after reporting.
                    return null
                }

            val matrix = Matrix().apply { postRotate(degree.toFloat()) }
            // With filter set to true the rotated pixels are smoothed; for 90 or 270 degrees width
            // and height swap, so 4000x3000 becomes 3000x4000.
            matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            // createBitmap may hand back the source instance itself, so the source is recycled
            // only when a distinct bitmap was made.
            if (matrixBitmap != bitmap) {
                bitmap.recycle()
            }

            // The name joins the millisecond clock and the thread id with no separator, so calls
            // on different threads in the same millisecond get different names.
            outputFile = File(
                UtilsRegistry.resourceUtils.cacheDir(),
                "exif_normalized_${System.currentTimeMillis()}${Thread.currentThread().id}.$extension"
            )

            fileOutputStream = BufferedOutputStream(FileOutputStream(outputFile))
            // Quality 95 applies to JPEG; PNG output is lossless and ignores it.
            matrixBitmap.compress(bitmapFormat, 95, fileOutputStream)
            fileOutputStream.flush()
            runCatching { fileOutputStream?.close() }

            runCatching {
                if (matrixBitmap?.isRecycled == false) matrixBitmap?.recycle()
            }

            outputFile

        } catch (t: Throwable) {
            // Catching Throwable also covers OutOfMemoryError from decoding or rotating large
            // images. The partly written file is deleted, and the stream and rotated bitmap are
            // released before null is returned.
            try {
                Logger.v("$TAG -> createExifNormalizedFile failed degree=$degree msg=${t.message}")
                UploadReporter.reportExifNormalizeFail(scene ?: "", filePath, degree, t.message)

                // 清理已创建的文件
                outputFile?.delete()
            } finally {
                // 关闭流
                runCatching { fileOutputStream?.close() }

                // 回收 Bitmap
                runCatching {
                    if (matrixBitmap?.isRecycled == false) matrixBitmap?.recycle()
                }
            }

            null
        }
    }

    /**
     * Bitmap解码参数，只解码边界
     * @param filePath 文件路径
     * @return 解码参数
     */
    fun decodeBitmapOptions(filePath: String?): BitmapFactory.Options? {
        if (filePath.isNullOrEmpty()) {
            return null
        }

        // Only the header is parsed, so no pixel memory is used, and the filled options carry
        // outWidth, outHeight and outMimeType. An undecodable file still returns the options
        // object; only a thrown error gives null.
        return try {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                NBSBitmapFactoryInstrumentation.decodeFile(filePath, this)
            }
        } catch (e: Throwable) {
            Logger.debug("$TAG -> decodeBitmapOptions filePath=$filePath")
            null
        }
    }

    /**
     * 获取图片类型
     * @param filePath 文件路径
     * @return MimeType
     */
    fun getImageMimeType(filePath: String?): String? {
        if (filePath.isNullOrEmpty()) {
            return null
        }

        return try {
            val bmOptions = BitmapFactory.Options()
            bmOptions.inJustDecodeBounds = true
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, bmOptions)
            Logger.v("$TAG -> getImageMimeType sourcePath=$filePath , outMimeType=${bmOptions.outMimeType}")
            // This is null when the header can't be decoded as an image, which makes isPng false
            // and sends createExifNormalizedFile down the JPEG path.
            bmOptions.outMimeType
        } catch (e: Throwable) {
            Logger.w("$TAG -> getImageMimeType filePath=$filePath", e)
            null
        }
    }

    /**
     * 判断是否是GIF图片
     * @param mimeType 图片MimeType
     * @return 是GIF图片
     */
    fun isGif(mimeType: String?): Boolean {
        return UtilsRegistry.stringUtils.isEqualIgnoreNull(mimeType, "image/gif")
    }

    /**
     * 判断是否是PNG图片
     * @param mimeType 图片MimeType
     * @return PNG图片
     */
    fun isPng(mimeType: String?): Boolean {
        return UtilsRegistry.stringUtils.isEqualIgnoreNull(mimeType, "image/png")
    }

    /**
     * 判断是否是 Heic/heif 格式图片
     * @param mimeType 图片MimeType
     * @return 是Heif图片
     */
    fun isHeic(mimeType: String?): Boolean {
        val stringUtils = UtilsRegistry.stringUtils
        return stringUtils.isEqualIgnoreNull(mimeType, "image/heic") || stringUtils.isEqualIgnoreNull(mimeType, "image/heif")
    }
}
