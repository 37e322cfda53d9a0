package com.ralsavex.module.image.editor.logic.shape

/** The shapes the brush draws. */
sealed class ShapeTypes {
    /** A line from the touch-down point with an arrow head at the end. */
    class Arrow : ShapeTypes()

    /** A rectangle spanned by the touch-down and current points. */
    object Rect : ShapeTypes()

    /** An oval inside the rectangle spanned by the touch-down and current points. */
    object Oval : ShapeTypes()
}
