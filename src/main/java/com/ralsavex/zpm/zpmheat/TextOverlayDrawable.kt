/*
 * Draws a translucent rectangle whose color follows a stored value, then overlays black multi-line
 * text, shortening lines that are too wide. setText and setAlphaLevel store new state and call
 * invalidateSelf so the next draw picks it up. setAlpha and setColorFilter change only the
 * background paint, never the text. Lines go top-down, and drawing stops once the next line would
 * pass the bottom edge.
 */
package com.ralsavex.zpm.zpmheat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint

/**
 * 负责绘制覆盖文字
 */
class TextOverlayDrawable(context: Context, private var text: String) : Drawable() {
    private val backgroundPaint: Paint
    private val textPaint: TextPaint
    /**
     * Despite its name, draw uses this as the input to colorForHue, not as a transparency.
     */
    private var alpha = 0x80

    init {
        backgroundPaint = Paint().apply {
            alpha = 0x80  // 半透明
        }

        textPaint = TextPaint().apply {
            color = Color.BLACK
            textSize = 30f
            textAlign = Paint.Align.LEFT  // 左对齐
        }
    }

    // 二分查找能放入指定宽度的最长前缀并添加省略号
    private fun ellipsize(textPaint: TextPaint, text: String, width: Float): String {
        // Searches prefix lengths in [start, len) and keeps each one that fits with "..." while
        // moving right, so result ends as the longest fitting prefix tried; if even "..." alone is
        // too wide, the text comes back unchanged.
        var start = 0
        var len = text.length
        var result = text
        while (start < len) {
            val end = (start + len) / 2
            val substring = text.substring(0, end)
            val measureText = textPaint.measureText("$substring...")
            if (measureText == width) {
                result = "$substring..."
                break
            } else if (measureText < width) {
                start = end + 1
                result = "$substring..."
            } else {
                len = end
            }
        }
        return result
    }

    private fun colorForHue(hue: Int): Int {
        // Linear mapping: 50 gives hue 60 (yellow) and 230 gives hue 0 (red); the default 128
        // gives 60 - 78/180*60 = 34.
        val mappedHue = 60f - (hue - 50) / 180f * 60f
        return Color.HSVToColor(128, floatArrayOf(mappedHue, 1f, 1f))
    }

    /**
     * level is not read; only alpha is stored.
     */
    fun setAlphaLevel(level: Int, alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    fun setText(text: String) {
        this.text = text
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds

        // 根据数值计算背景色
        val backgroundColor = colorForHue(alpha)
        // Setting color replaces the paint alpha with the color's 128, so the alpha from setAlpha
        // is saved and restored around it.
        val paintAlpha = backgroundPaint.alpha
        backgroundPaint.color = backgroundColor
        backgroundPaint.alpha = paintAlpha
        canvas.drawRect(bounds, backgroundPaint)

        // 绘制文本
        val lineHeight = textPaint.fontSpacing

        var maybeEllipsizedText: String? = null
        val lines = text.split("\n")
        var currentTextLength: Float
        // ascent is negative, so the first baseline lands just low enough for the glyph tops to
        // meet the top edge.
        var startY = bounds.top - textPaint.ascent()
        val maxLength = bounds.width().toFloat()
        for (line in lines) {
            // 对超过 label 宽度的文字显示添加缩略, 高度超过时停止绘制
            maybeEllipsizedText = line
            currentTextLength = textPaint.measureText(line)
            val index = line.indexOf(':')
            // An overflowing line with a colon first drops everything up to and including the
            // first colon, and it is ellipsized only if the rest still overflows.
            if (currentTextLength > maxLength && index != -1) {
                maybeEllipsizedText = line.substring(index + 1)
            }
            currentTextLength = textPaint.measureText(maybeEllipsizedText)
            if (currentTextLength > maxLength) {
                maybeEllipsizedText = ellipsize(textPaint, maybeEllipsizedText, maxLength)
            }
            canvas.drawText(maybeEllipsizedText, bounds.left.toFloat(), startY, textPaint)
            startY += lineHeight
            // The check runs after drawing, so the first line is always drawn even when the bounds
            // are shorter than one line.
            currentTextLength = startY + textPaint.descent()
            if (currentTextLength > bounds.bottom) {
                break
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.setColorFilter(colorFilter)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
