package com.ralsavex.module.media.store.picker.business.videocapture.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Progress bar of a video recorded in clips: the recorded length, a mark at each pause, a tick at
 * the minimum length, and the last clip highlighted when it is selected for deletion.
 */
class RecordProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maxDuration = 1
    private var minDuration = 0
    private var progress = 0L
    /** Recorded length at each pause, in recording order. */
    private val clipEnds = mutableListOf<Long>()
    private var lastClipSelected = false

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4B4B") }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB3B3") }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33FFFFFF") }

    fun setMaxDuration(maxDuration: Int) {
        this.maxDuration = maxDuration.coerceAtLeast(1)
        invalidate()
    }

    fun setMinDuration(minDuration: Int) {
        this.minDuration = minDuration
        invalidate()
    }

    /** The recorded length in milliseconds. */
    fun setProgress(progress: Long) {
        this.progress = progress
        lastClipSelected = false
        invalidate()
    }

    /** Ends the current clip at the recorded length. */
    fun markPause() {
        if (progress > 0 && clipEnds.lastOrNull() != progress) clipEnds.add(progress)
        invalidate()
    }

    fun selectLastClip() {
        lastClipSelected = progress > 0
        invalidate()
    }

    fun deleteLastClip() {
        if (clipEnds.isNotEmpty()) clipEnds.removeAt(clipEnds.size - 1)
        progress = clipEnds.lastOrNull() ?: 0L
        lastClipSelected = false
        invalidate()
    }

    fun clearClips() {
        clipEnds.clear()
        progress = 0L
        lastClipSelected = false
        invalidate()
    }

    fun release() {
        clearClips()
    }

    private fun xOf(duration: Long) = width * (duration.coerceIn(0L, maxDuration.toLong()).toFloat() / maxDuration)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, width.toFloat(), h, backgroundPaint)
        val lastStart = if (clipEnds.lastOrNull() == progress) clipEnds.getOrNull(clipEnds.size - 2) ?: 0L else clipEnds.lastOrNull() ?: 0L
        canvas.drawRect(0f, 0f, xOf(progress), h, progressPaint)
        if (lastClipSelected) canvas.drawRect(xOf(lastStart), 0f, xOf(progress), h, selectedPaint)
        val markWidth = 2 * resources.displayMetrics.density
        clipEnds.forEach { canvas.drawRect(xOf(it) - markWidth, 0f, xOf(it), h, markPaint) }
        if (minDuration in 1 until maxDuration && progress < minDuration) {
            canvas.drawRect(xOf(minDuration.toLong()), 0f, xOf(minDuration.toLong()) + markWidth, h, markPaint)
        }
    }
}
