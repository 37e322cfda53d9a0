package com.ralsavex.module.image.editor.logic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.ralsavex.module.image.editor.logic.shape.BrushShape
import java.io.File
import java.io.FileOutputStream

/**
 * Draws brush shapes over the picture of a [PhotoEditorView], undoes and redoes them and saves the
 * result.
 */
class PhotoEditor private constructor(private val editorView: PhotoEditorView) {

    class Builder(private val context: Context, private val photoEditorView: PhotoEditorView) {
        fun build() = PhotoEditor(photoEditorView)
    }

    private val drawingView get() = editorView.drawingView

    fun setOnPhotoEditorListener(listener: PhotoEditorListener?) {
        drawingView.listener = listener
    }

    /** Turns drawing by touch on or off. */
    fun setBrushDrawingMode(enabled: Boolean) {
        drawingView.isDrawingEnabled = enabled
    }

    /** The shape, size and colour of the shapes drawn from now on. */
    fun setBrushShape(shape: BrushShape) {
        drawingView.brushShape = shape
    }

    fun canUndo() = drawingView.drawnShapes.isNotEmpty()

    fun canRedo() = drawingView.redoShapes.isNotEmpty()

    /** Removes the last shape; returns whether more can be undone. */
    fun undo(): Boolean {
        if (canUndo()) {
            drawingView.redoShapes.add(drawingView.drawnShapes.removeAt(drawingView.drawnShapes.size - 1))
            drawingView.invalidate()
            drawingView.listener?.onRemoveViewListener(ViewType.BRUSH_DRAWING, drawingView.drawnShapes.size)
        }
        return canUndo()
    }

    /** Puts back the last undone shape; returns whether more can be redone. */
    fun redo(): Boolean {
        if (canRedo()) {
            drawingView.drawnShapes.add(drawingView.redoShapes.removeAt(drawingView.redoShapes.size - 1))
            drawingView.invalidate()
            drawingView.listener?.onAddViewListener(ViewType.BRUSH_DRAWING, drawingView.drawnShapes.size)
        }
        return canRedo()
    }

    /**
     * Writes the picture with the shapes on it at the picture's own size to [imagePath]: JPEG when
     * compressing, else PNG.
     */
    fun saveAsFile(imagePath: String, saveSettings: SaveSettings): SaveResult {
        return try {
            val source = editorView.source
            val drawable = source.drawable
            val bitmap: Bitmap
            val canvas: Canvas
            if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas = Canvas(bitmap)
                if (!saveSettings.isTransparent) canvas.drawColor(Color.WHITE)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(canvas)
                // Shapes are in view coordinates; the inverse image matrix maps them onto the picture.
                val inverse = Matrix()
                source.imageMatrix.invert(inverse)
                canvas.concat(inverse)
            } else {
                bitmap = Bitmap.createBitmap(editorView.width.coerceAtLeast(1), editorView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                canvas = Canvas(bitmap)
                if (!saveSettings.isTransparent) canvas.drawColor(Color.WHITE)
            }
            drawingView.drawShapes(canvas)
            FileOutputStream(File(imagePath)).use {
                val format = if (saveSettings.isCompress) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
                bitmap.compress(format, 100, it)
            }
            SaveResult.Success(imagePath)
        } catch (e: Exception) {
            SaveResult.Failure(e)
        }
    }
}
