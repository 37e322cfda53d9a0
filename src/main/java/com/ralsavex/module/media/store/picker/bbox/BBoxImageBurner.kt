/*
 * Decodes a picture file, turns its pixels upright using the EXIF orientation tag, maps a
 * display-space box onto those upright pixels and strokes it in red into a new file beside the
 * source. burn drives the whole flow and calls applyExifOrientation once. The box is scaled to the
 * rotated size, not the decoded size. The decoded and rotated bitmaps are recycled in burn's outer
 * finally on every exit path past the rotation step; an error thrown during rotation frees the
 * decoded bitmap first.
 */
package com.ralsavex.module.media.store.picker.bbox

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Size
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileNotFoundException

/**
 * 在原图上画出 bbox 框，输出到原图同目录下的新文件；原图始终不被修改。
 *
 * ## 坐标系换算
 *
 * displaySize（显示坐标系）≠ 图像像素坐标系。先按 EXIF 方向把 bitmap 的像素摆正，
 * 再用 scaleTo(displaySize → 摆正后的尺寸) 转成原图像素框再画，否则框会整体歪斜。
 *
 * ## 抛错语义
 *
 * 所有失败都 throw [BBoxBurnException]，已写出的输出文件会被删除；调用方负责 try-catch 并决定如何兜底。
 */
@NBSInstrumented
internal object BBoxImageBurner {

    /**
     * 根据 EXIF Orientation 标识对 [bitmap] 做像素级旋转/镜像，返回"已摆正"的新 Bitmap。
     */
    @Throws(BBoxBurnException::class)
    private fun applyExifOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            // Returning the same instance here lets burn tell, by identity, whether a second
            // bitmap needs recycling.
            ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_UNDEFINED -> return bitmap
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(-90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> return bitmap
        }
        // Only OutOfMemoryError is converted here; any other error from createBitmap propagates
        // unchanged, and burn recycles the decoded bitmap either way.
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            throw BBoxBurnException("OOM rotating bitmap: orientation=$orientation", e)
        }
    }

    /**
     * 在 [srcPath] 图上用 [bbox] 画框，输出到同目录 `*_bbox.<ext>`。
     *
     * @param srcPath 输入图片路径
     * @param displaySize 预览时图片显示尺寸（px），用于换算 bbox 到原图坐标系
     * @param bbox 基于 displaySize 像素坐标系的框
     * @throws BBoxBurnException 任何失败都抛出，调用方决定是否走兜底
     */
    @WorkerThread
    @Throws(BBoxBurnException::class, FileNotFoundException::class)
    fun burn(srcPath: String, displaySize: Size, bbox: BBox): String {
        val inputFile = File(srcPath)
        // Checked before decoding, so a missing path gets its own message rather than a decode
        // failure.
        if (!inputFile.exists()) throw BBoxBurnException("src file not exists: $srcPath")

        // A null result and an OutOfMemoryError both become BBoxBurnException; nothing has been
        // allocated yet, so nothing needs recycling.
        val bitmap = try {
            NBSBitmapFactoryInstrumentation.decodeFile(srcPath)
                ?: throw BBoxBurnException("decode failed: $srcPath")
        } catch (e: OutOfMemoryError) {
            throw BBoxBurnException("OOM decoding: $srcPath", e)
        }

        // 读 EXIF 的方向标识：后续画框 + 输出前需先对 bitmap 做像素级旋转。
        val exif = try {
            // A failed EXIF read is not fatal: exif becomes null, the orientation falls back to
            // NORMAL and the EXIF copy step is skipped.
            ExifInterface(srcPath)
        } catch (e: Exception) {
            null
        }
        val exifOrientation = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL,
        ) ?: ExifInterface.ORIENTATION_NORMAL

        // 旋转失败时先回收解码出的 bitmap 再抛出。
        val rotatedBitmap = try {
            // Catching Throwable frees the decoded bitmap before any error leaves, because the
            // outer try that normally recycles it has not been entered yet.
            applyExifOrientation(bitmap, exifOrientation)
        } catch (e: Throwable) {
            bitmap.recycle()
            throw e
        }

        // The box is scaled to the upright dimensions: a 4032x3024 decode tagged ROTATE_90 gives
        // 3024x4032.
        val rotatedSize = Size(rotatedBitmap.width, rotatedBitmap.height)
        val originalBbox = bbox.scaleTo(displaySize, rotatedSize)

        // A source with no extension is written as name_bbox.jpg; an existing extension is kept,
        // so photo.PNG becomes photo_bbox.PNG, and any file already at that path is overwritten.
        val ext = inputFile.extension.ifEmpty { "jpg" }
        val outPath = File(inputFile.parent, inputFile.nameWithoutExtension + "_bbox.$ext")

        return try {
            // 拷贝一份可编辑的 bitmap（原 bitmap 可能是非可变的）
            val mutable = try {
                // The copy must be mutable because Canvas only draws into mutable bitmaps. A null
                // copy or an OOM becomes BBoxBurnException and reaches the outer catch, which
                // deletes the output path.
                rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    ?: throw BBoxBurnException("copy failed (null): $srcPath")
            } catch (e: OutOfMemoryError) {
                throw BBoxBurnException("OOM copying: $srcPath", e)
            }

            try {
                val canvas = Canvas(mutable)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    // 红色描边框
                    style = Paint.Style.STROKE
                    color = Color.RED
                    strokeWidth = originalBbox.strokeWidthPx
                }
                canvas.drawRect(
                    originalBbox.left,
                    originalBbox.top,
                    originalBbox.right,
                    originalBbox.bottom,
                    paint,
                )

                try {
                    outPath.outputStream().use { os ->
                        // 根据后缀输出的文件格式
                        val format = if (ext.equals("png", ignoreCase = true)) Bitmap.CompressFormat.PNG
                        else Bitmap.CompressFormat.JPEG
                        // Only a case-insensitive png extension yields PNG; every other extension,
                        // webp included, gets JPEG bytes. Quality 90 shapes JPEG output and is
                        // ignored for lossless PNG.
                        val ok = mutable.compress(format, 90, os)
                        if (!ok) throw BBoxBurnException("compress failed: $outPath")
                    }
                } catch (e: Exception) {
                    // Rethrowing our own exception as-is keeps a compress failure from being
                    // wrapped again as a write failure.
                    if (e is BBoxBurnException) throw e
                    throw BBoxBurnException("write failed: $outPath", e)
                }
            } finally {
                // Recycled whether or not writing succeeded; the EXIF step below works only on the
                // file.
                mutable.recycle()
            }

            // 把 dateTime/GPS 等字段（不含 orientation）搬到新文件。
            // 此时像素已经在正确方向上，把 orientation 归位 1 保证后续解码不会二次旋转。
            if (exif != null) {
                try {
                    // Opens the freshly written output, so tags are saved into the new file and
                    // never into the source.
                    val outExif = ExifInterface(outPath.absolutePath)
                    listOf(
                        ExifInterface.TAG_DATETIME,
                        ExifInterface.TAG_DATETIME_ORIGINAL,
                        ExifInterface.TAG_GPS_LATITUDE,
                        ExifInterface.TAG_GPS_LONGITUDE,
                        ExifInterface.TAG_GPS_LATITUDE_REF,
                        ExifInterface.TAG_GPS_LONGITUDE_REF,
                    ).forEach { tag ->
                        exif.getAttribute(tag)?.let { outExif.setAttribute(tag, it) }
                    }
                    // ORIENTATION_NORMAL：像素已是正确方向，EXIF 归位防止消费方再转
                    outExif.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL.toString(),
                    )
                    outExif.saveAttributes()
                } catch (e: Exception) {
                    // EXIF 复制失败不影响主流程，标记图本身已经产生。
                }
            }

            // Reached after the pixels are on disk even when the EXIF copy above failed silently.
            outPath.absolutePath
        } catch (e: Throwable) {
            // 失败时删除可能已写出的输出文件
            outPath.delete()
            // The delete above runs even if nothing was written yet; deleting a missing file just
            // returns false, and the original error is rethrown.
            throw e
        } finally {
            // The rotated bitmap is a separate object only when applyExifOrientation built one;
            // both are released on success and failure alike.
            if (rotatedBitmap !== bitmap) rotatedBitmap.recycle()
            bitmap.recycle()
        }
    }
}
