package com.ralsavex.base.imagepreviewer.luxury.imageedit.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import com.ralsavex.base.imagepreviewer.luxury.imageedit.LuxuryEditImageOutput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadImages(filePaths: List<String>, startPosition: Int) {
    val images = mutableListOf<Pair<Bitmap?, String>>()

    for ((index, sourceUrl) in filePaths.withIndex()) {
        val localPath = resolveLocalPath(sourceUrl)
        val resolveLog = "loadImages_resolve, index=$index, sourceUrl=$sourceUrl, localPath=$localPath"
        val bitmap = if (localPath != null) {
            decodeBitmap(localPath)
        } else null
        if (bitmap == null) {
            val bitmapNullLog = "loadImages_bitmap_null, index=$index, localPath=$localPath"
        }
        // Undecodable entries still carry a path here but are dropped on the main thread.
        images.add(bitmap to (localPath ?: sourceUrl))
    }

    withContext(Dispatchers.Main) {
        val validImages = images.filter { it.first != null }.map { it.first!! to it.second }

        // This must return before the clamp below, since coerceIn(0, -1) throws on an empty list.
        if (validImages.isEmpty()) {
            setLoading(false)
            Toast.makeText(this@LuxuryImageEditorActivity, "加载图片失败", Toast.LENGTH_SHORT).show()
            finish()
            return@withContext
        }

        val doneLog = "loadImages_done, total=${filePaths.size}, valid=${validImages.size}"

        // A limit equal to the image count keeps every page attached.
        viewPager.offscreenPageLimit = validImages.size
        imagePagerAdapter.setImages(validImages)
        imageListAdapter.setImagePaths(validImages.map { it.second })

        // Clamps into the filtered list, so a start of 5 with 3 valid images becomes 2.
        val effectiveStart = startPosition.coerceIn(0, validImages.size - 1)
        viewPager.setCurrentItem(effectiveStart, false)
        imageListAdapter.setSelectedPosition(effectiveStart)
        updateIndicator(effectiveStart, validImages.size)

        setLoading(false)
    }
}

/**
 * 返回编辑结果
 */
private fun saveEditedResults(editedResults: Map<Int, String>) {
    setSaving(false)
    // No edits reports a cancel instead of an empty result.
    if (editedResults.isEmpty()) {
        setResult(Activity.RESULT_CANCELED)
        finish()
        return
    }

    val resultIntent = Intent().apply {
        putExtra(
            "luxury_edit_image_output",
            LuxuryEditImageOutput(editedResults, originalIndicesOf())
        )
    }
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
}
