/*
 * Shows a looping loading animation as the view's background. The animation starts when the view
 * is built, stops when the view stops being visible and starts again when it becomes visible.
 */
package com.ralsavex.hunter.common.image

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.ralsavex.hunter.R

class LoadingView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
	/**
	 * The colour comes from a resource and is wrapped as a single-state list; 10 is passed to
	 * LoadingDrawable unchanged.
	 */
	private val spinner =
			LoadingDrawable(
					ContextCompat.getColor(context, R.color.loading_view_color).let {
						ColorStateList.valueOf(it)
					},
					10
			)

	init {
		background = spinner
		spinner.start()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
	}

	/**
	 * The isRunning checks mean start or stop is called only when the state actually changes;
	 * visibility here belongs to changedView, which can be an ancestor, so hiding a parent also
	 * stops the drawable.
	 */
	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		if (visibility == VISIBLE) {
			if (!spinner.isRunning) {
				spinner.start()
			}
		} else {
			if (spinner.isRunning) {
				spinner.stop()
			}
		}
	}
}
