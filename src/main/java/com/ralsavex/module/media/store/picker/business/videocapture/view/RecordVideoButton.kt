package com.ralsavex.module.media.store.picker.business.videocapture.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Record button: a red dot in a white ring while idle (state 1), a red square while recording
 * (state 0). A tap starts or pauses the recording through the [CaptureCallback].
 */
class RecordVideoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var callback: CaptureCallback? = null
    private var state = STATE_IDLE
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4B4B") }

    init {
        setOnClickListener {
            val listener = callback ?: return@setOnClickListener
            if (state == STATE_RECORDING) {
                // Pausing: the callback tells whether the recording stopped.
                if (listener.isRecording) setState(STATE_IDLE)
            } else if (listener.onStartRecord()) {
                setState(STATE_RECORDING)
            }
        }
    }

    fun setOnRecordVideoListener(callback: CaptureCallback?) {
        this.callback = callback
    }

    /** 0 recording, 1 idle. */
    fun setState(state: Int) {
        this.state = state
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f
        ringPaint.strokeWidth = radius * 0.12f
        canvas.drawCircle(cx, cy, radius - ringPaint.strokeWidth / 2, ringPaint)
        if (state == STATE_RECORDING) {
            val half = radius * 0.35f
            canvas.drawRoundRect(RectF(cx - half, cy - half, cx + half, cy + half), half * 0.25f, half * 0.25f, fillPaint)
        } else {
            canvas.drawCircle(cx, cy, radius * 0.75f, fillPaint)
        }
    }

    companion object {
        private const val STATE_RECORDING = 0
        private const val STATE_IDLE = 1
    }
}
