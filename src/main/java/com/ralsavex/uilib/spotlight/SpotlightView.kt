/*
 * Draws a full-size overlay filled with the colour passed to the constructor, on its own hardware
 * layer. On every draw, onDraw fills the view's whole bounds with that colour and returns when no
 * target is held. A second paint with a CLEAR transfer mode is also set up; both paints are
 * created lazily on first access.
 */
package com.ralsavex.uilib.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt

class SpotlightView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  @ColorInt backgroundColor: Int
) : FrameLayout(context, attrs, defStyleAttr) {

  private var target: SpotlightTarget? = null
  private val backgroundPaint by lazy {
    Paint().apply {
      color = backgroundColor
    }
  }

  private val shapePaint by lazy {
    Paint().apply {
      // CLEAR turns every pixel it covers fully transparent within the layer being drawn.
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
  }

  init {
    // FrameLayout skips onDraw by default, so without this call the overlay would never be
    // painted.
    setWillNotDraw(false)
    // The hardware layer gives the view its own buffer, so CLEAR erases only this view's pixels.
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Fills from the view's own origin to its current width and height.
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
    if (target == null) {
      return
    }

    // Drawing a set target is not supported
    throw NullPointerException()
  }

}
