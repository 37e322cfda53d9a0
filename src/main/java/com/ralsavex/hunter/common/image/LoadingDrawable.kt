package com.ralsavex.hunter.common.image

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A spinner: a three-quarter arc in the given color and stroke width (px) that turns once a
 * second while running.
 */
class LoadingDrawable(private val colors: ColorStateList, strokeWidth: Int) : Drawable(), Animatable {

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.STROKE
		strokeCap = Paint.Cap.ROUND
		this.strokeWidth = strokeWidth.toFloat()
		color = colors.defaultColor
	}
	private val arcBounds = RectF()
	private var angle = 0f
	private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
		duration = 1000L
		repeatCount = ValueAnimator.INFINITE
		interpolator = LinearInterpolator()
		addUpdateListener {
			angle = it.animatedValue as Float
			invalidateSelf()
		}
	}

	override fun draw(canvas: Canvas) {
		val inset = paint.strokeWidth / 2
		arcBounds.set(bounds)
		arcBounds.inset(inset, inset)
		canvas.drawArc(arcBounds, angle, 270f, false, paint)
	}

	override fun isStateful(): Boolean = colors.isStateful

	override fun onStateChange(state: IntArray): Boolean {
		val color = colors.getColorForState(state, colors.defaultColor)
		if (color == paint.color) {
			return false
		}
		paint.color = color
		invalidateSelf()
		return true
	}

	override fun setAlpha(alpha: Int) {
		paint.alpha = alpha
		invalidateSelf()
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		paint.colorFilter = colorFilter
		invalidateSelf()
	}

	@Deprecated("Deprecated in Java")
	override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

	override fun start() {
		if (!animator.isStarted) {
			animator.start()
		}
	}

	override fun stop() {
		animator.cancel()
	}

	override fun isRunning(): Boolean = animator.isRunning
}
