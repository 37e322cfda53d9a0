/*
 * Text view that removes extra vertical space around its text and can apply a font weight from XML
 * on API 28 and up. Init turns off font padding and reads the weight attribute once. After that,
 * every non-empty text passed to setText is wrapped in a span whose chooseHeight tightens the font
 * metrics toward the measured glyph bounds. Because this class extends HideIncompletelyTextView,
 * text trimmed by that class also comes back through this setText and gets the span.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView

import com.ralsavex.hunter.R

/**
  功能说明：处理了附属字体和中英文混排的上下间距问题
 */
class ExcludeFontPaddingTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : HideIncompletelyTextView(context, attrs, defStyleAttr) {
	init {
		includeFontPadding = false
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			val typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.ExcludeFontPaddingTextView)
			val weight =
				typedArray.getInt(R.styleable.ExcludeFontPaddingTextView_zzFontWeight, -1)
			typedArray.recycle()
			setFontWeight(weight)
		}
	}

	/**
	 * A weight of -1 means the attribute was absent, so nothing changes.
	 */
	private fun setFontWeight(weight: Int) {
		if (weight == -1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return
		}
		// Clamps the weight to 1..1000; for example, 1200 becomes 1000 and 0 becomes 1.
		val fontWeight = Math.max(1, Math.min(weight, 1000))
		val typeface = typeface
		if (typeface == null) {
			// With no typeface set, creates the default family at this weight, upright.
			this@ExcludeFontPaddingTextView.typeface =
				Typeface.create(null as Typeface?, fontWeight, false)
			return
		}
		// Replaces the typeface only when the weight differs, and keeps its italic flag.
		if (typeface.weight != fontWeight) {
			this@ExcludeFontPaddingTextView.typeface =
					Typeface.create(typeface, fontWeight, typeface.isItalic)
		}
	}

	override fun setText(text: CharSequence?, type: TextView.BufferType?) {
		super.setText(createSpannable(text), type)
	}

	private fun createSpannable(text: CharSequence?): SpannableStringBuilder? {
		if (text.isNullOrEmpty()) {
			// A null text stays null, and empty text is copied without a span.
			if (text == null) return null
			return SpannableStringBuilder(text)
		}
		val spannable = SpannableStringBuilder(text).apply {
			setSpan(object : LineHeightSpan{
				override fun chooseHeight(
						text: CharSequence,
						start: Int,
						end: Int,
						spanstartv: Int,
						lineHeight: Int,
						fm: Paint.FontMetricsInt
				) {
						val bounds = Rect()
						this@ExcludeFontPaddingTextView.paint
								.getTextBounds(text.toString(), 0, text.length, bounds)
						// mHeight is the font's full height; height is the larger of the text size
						// and the glyph box.
						val mHeight = fm.descent - fm.ascent
						val height = Math.max(this@ExcludeFontPaddingTextView.textSize.toInt(), bounds.bottom - bounds.top)
						val heightOffset = mHeight - height
						val topOffset = Math.abs(fm.ascent - bounds.top)
						val bottomOffset = fm.descent - bounds.bottom
						val padding = Math.min(topOffset, bottomOffset)
						// Half of the spare height comes off each side. For example, ascent -30,
						// descent 8, bounds -24..2 and text size 28 give a decrease of 5 and a
						// padding of 6, so ascent becomes -25 and descent 3.
						val decrease = heightOffset / 2
						// If an even trim would cut into the glyphs, the line is pinned to the
						// glyph edge on the tighter side and keeps the full height on the other.
						if (decrease >= padding) {
							if (topOffset < bottomOffset) {
								fm.ascent = bounds.top
								fm.descent = fm.ascent + height
							} else {
								fm.descent = bounds.bottom
								fm.ascent = fm.descent - height
							}
							return
						}
						fm.ascent += decrease
						fm.descent -= decrease
				}
			}, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}


		return spannable
	}

	companion object
}
