package com.ralsavex.module.image.editor.logic.shape

import android.graphics.Color

/** Shape, stroke size, colour and opacity (0-255) of the brush. */
class BrushShape {
    var brushSize: Float = 25f
        private set
    var brushColor: Int = Color.BLACK
        private set
    var brushOpacity: Int = 0xFF
        private set
    var shapeType: ShapeTypes = ShapeTypes.Rect
        private set

    fun setSize(size: Float) {
        brushSize = size
    }

    fun setColor(color: Int) {
        brushColor = color
    }

    fun setOpacity(opacity: Int) {
        brushOpacity = opacity
    }

    fun setShape(shape: ShapeTypes) {
        shapeType = shape
    }
}
