package com.ralsavex.base.imagepreviewer.luxury.imageedit.activity

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 遍历所有编辑器，对可撤销（已编辑）的图片单独保存，并汇总到 editedResults 中（key=position，value=保存路径），
 * 然后切到主线程处理结果。
 *
 * @param totalImages 图片总数
 */
internal suspend fun LuxuryImageEditorActivity.saveAllEditedImagesAction(totalImages: Int) {
    val editedResults = LinkedHashMap<Int, String>()
    for (cur_pos in 0 until totalImages) {
        try {
            // Only pages whose editor view has been bound are checked, so an unbound page is never
            // saved.
            val editorView = imagePagerAdapter.getEditorView(cur_pos)
            if (editorView != null) {
                val canUndo = editorView.canUndo()
                if (canUndo) {
                    val editedBitmap = editorView.getEditedImage()
                    if (editedBitmap != null) {
                        val originPath = inputFilePaths.getOrNull(cur_pos)
                        if (originPath != null) {
                            val filePath = saveEditedImage(editedBitmap, originPath, cur_pos)
                            if (filePath != null) {
                                editedResults[cur_pos] = filePath
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A failure at one position is logged and that position is skipped; later positions are
            // still saved, and all saved positions are passed to the result handler below.
            Log.e("LuxuryImageEditor", "Failed to save edited image at position $cur_pos", e)
        }
    }
    // The result is always handled on the main thread, even when the map is empty.
    withContext(Dispatchers.Main) {
        saveAllEditedImagesResult(editedResults)
    }
}
