package com.ralsavex.module.media.store.web_ability.file_converter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import com.ralsavex.module.media.store.picker.MediaPickResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stamps the time a picture was taken in its bottom-right corner and hands on the stamped copy.
 * Videos and template slots pass through unchanged.
 */
class TimeWatermarkConverter(context: Context) : FileConverter {

    private val appContext = context.applicationContext

    override suspend fun convert(file: MediaPickResult.PickedFile): MediaPickResult.PickedFile {
        if (file !is MediaPickResult.PickedImage) return file
        return withContext(Dispatchers.IO) {
            val decoded = BitmapFactory.decodeFile(file.filePath) ?: return@withContext file
            val source = applyOrientation(decoded, file.filePath)
            val bitmap = if (source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true).also { source.recycle() }
            val time = if (file.createTime > 0) file.createTime else File(file.filePath).lastModified()
            val text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
            // Text height is 1/30 of the shorter side, with a margin of half of it.
            val textSize = minOf(bitmap.width, bitmap.height) / 30f
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                this.textSize = textSize
                textAlign = Paint.Align.RIGHT
                setShadowLayer(textSize / 8, 0f, 0f, Color.BLACK)
            }
            val margin = textSize / 2
            Canvas(bitmap).drawText(text, bitmap.width - margin, bitmap.height - margin, paint)
            val dir = File(appContext.cacheDir, "time_watermark").apply { mkdirs() }
            val out = File(dir, "wm_${System.currentTimeMillis()}_${File(file.filePath).name.substringBeforeLast('.')}.jpg")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            val width = bitmap.width
            val height = bitmap.height
            bitmap.recycle()
            MediaPickResult.PickedImage(out.absolutePath, width, height, out.length(), file.isFromCamera, file.createTime)
        }
    }

    private fun applyOrientation(source: Bitmap, path: String): Bitmap {
        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.postRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.postRotate(270f); matrix.postScale(-1f, 1f) }
            else -> return source
        }
        val oriented = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        if (oriented !== source) source.recycle()
        return oriented
    }
}
