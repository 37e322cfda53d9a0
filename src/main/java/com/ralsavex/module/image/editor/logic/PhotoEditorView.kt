package com.ralsavex.module.image.editor.logic

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * The picture being edited ([source]) with the drawing layer over it, both filling the view.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val source: ImageView = ImageView(context)

    internal val drawingView = DrawingView(context)

    init {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(source, params)
        addView(drawingView, LayoutParams(params))
    }
}
