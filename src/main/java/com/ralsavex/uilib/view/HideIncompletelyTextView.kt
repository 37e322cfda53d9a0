/*
 * Text view that can drop trailing characters that do not fit on one line, enabled by the
 * hideIncompletelyVisible attribute or by the hide property. When enabled, each draw trims the
 * text one character at a time until its measured width fits inside the padded width, and sets the
 * text again only if something was cut.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.ralsavex.hunter.R

/**
  功能说明：用来显示隐藏单行不完整的内容
 */
open class HideIncompletelyTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FontWeightTextView(context, attrs, defStyleAttr) {
	private var hideIncomplete = false
	var hide: Boolean
		get() = hideIncomplete
		set(hideIncomplete) {
			this.hideIncomplete = hideIncomplete
		}

	init {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HideIncompletelyTextView)
		hideIncomplete =
			typedArray.getBoolean(R.styleable.HideIncompletelyTextView_hideIncompletelyVisible, false)
		typedArray.recycle()
	}

	override fun onDraw(canvas: Canvas) {
		if (hideIncomplete) {
			var content = text.toString()
			// The space available is measuredWidth minus start and end padding; if nothing fits,
			// the loop ends with empty text.
			while (content.isNotEmpty() && paint.measureText(content) > measuredWidth - paddingStart - paddingEnd){
				content = content.substring(0, content.length - 1)
			}
			// Comparing first means the text is not set again on every frame once it already fits.
			if (text.toString() != content) setText(content)
		}
		super.onDraw(canvas)
	}
}
