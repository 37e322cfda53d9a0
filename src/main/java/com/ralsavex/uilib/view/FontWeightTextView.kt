/*
 * AppCompat text view that, on API 28 and up, reads android:textFontWeight once in init and
 * rebuilds its current typeface at that weight. applyFontWeight first makes a normal-style copy of
 * the typeface, then creates a version at the clamped weight that keeps the original italic flag.
 */
package com.ralsavex.uilib.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.ralsavex.hunter.R

open class FontWeightTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
	init {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontWeightTextView)
			val weight = typedArray.getInt(R.styleable.FontWeightTextView_android_textFontWeight, -1)
			typedArray.recycle()
			applyFontWeight(weight)
		}
	}

	private fun applyFontWeight(weight: Int) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
		// -1 is the default returned when the attribute is absent.
		if (weight == -1 ) return
		val fontWeight = weight.coerceIn(0, 1000) //限定范围0~1000
		val typeface = typeface
		// The inner create call resets the style to normal, so the weight alone decides how bold
		// the text is.
		val newTypeFace = Typeface.create(
			Typeface.create(typeface, 0/*Typeface.NORMAL*/),
			fontWeight,
			typeface.isItalic
		)
		setTypeface(newTypeFace)
	}

	companion object
}
