/*
 * Draws a square upload box: a dashed rounded border around a small drawn icon above a text label.
 * Scene chooses between a plus icon and an arrow-over-line icon. Size sets the square's side, the
 * label text size, the label's top margin and the border's corner radius. Configuration comes from
 * XML attributes at construction or from setConfig, and updateLabel pushes it into the children.
 * onMeasure forces the square size and onDraw strokes the border, while the inner IconView uses
 * the outer box's colour and scale helpers.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.hunter.R

class FigmaUploadBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * XML attributes map to Scene and Size by ordinal, so the order of the constants matters.
     */
    enum class Scene { ADD_PHOTO, UPLOAD_EVIDENCE }
    enum class Size { LARGE, MEDIUM, SMALL }

    private val density = resources.displayMetrics.density
    private var scene = Scene.ADD_PHOTO
    private var size = Size.MEDIUM
    private var text: CharSequence = "上传照片"
    private val iconView = IconView(context)
    private val label = TextView(context)
    /**
     * The dash intervals are 6px on and 4px off in raw pixels, and they are not scaled by density.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(6f, 4f), 0f)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // A LinearLayout skips onDraw by default, and without this line the border would never be
        // drawn.
        setWillNotDraw(false)
        setBackgroundColor(resolveColor(R.color.nz))
        addView(iconView, LayoutParams(dpToPx(20f), dpToPx(20f)))
        label.setTextColor(resolveColor(R.color.o1))
        label.gravity = Gravity.CENTER
        label.includeFontPadding = false
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        if (attrs != null) {
            val attr = context.obtainStyledAttributes(attrs, R.styleable.FigmaUploadBox)
            try {
                // Indices follow the order of the FigmaUploadBox styleable attributes
                scene = Scene.values().getOrElse(attr.getInt(0, 0)) { Scene.ADD_PHOTO }
                // The default index 1 is MEDIUM, and any out-of-range value also falls back to
                // MEDIUM.
                size = Size.values().getOrElse(attr.getInt(1, 1)) { Size.MEDIUM }
                attr.getString(2)?.let { text = it }
            } finally {
                attr.recycle()
            }
        }
        // Must come after addView(label), because updateLabel casts label.layoutParams, which is
        // only set once the label has been added.
        updateLabel()
    }

    fun setConfig(scene: Scene, size: Size, text: CharSequence) {
        if (PatchProxy.proxy(arrayOf<Any?>(scene, size, text), this, changeQuickRedirect, false, 11058, arrayOf(Scene::class.java, Size::class.java, CharSequence::class.java), Void.TYPE).isSupported) return
        this.scene = scene
        this.size = size
        this.text = text
        updateLabel()
        // A new size changes the measured height and the label margin, so layout is requested.
        // invalidate redraws the border radius and the icon.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)), this, changeQuickRedirect, false, 11061, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        // Both incoming specs are ignored and the box is always square, so MEDIUM at density 2
        // measures 150 by 150 pixels.
        val boxHeight = dpToPx(getBoxHeight())
        super.onMeasure(MeasureSpec.makeMeasureSpec(boxHeight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(boxHeight, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 11062, arrayOf(Canvas::class.java), Void.TYPE).isSupported) return
        super.onDraw(canvas)
        // The stroke is 1dp and kept as an unrounded float.
        val stroke = scaleOf(1f)
        borderPaint.strokeWidth = stroke
        borderPaint.color = resolveColor(R.color.o0)
        // Insetting by half the stroke keeps the stroke, which is centred on the rectangle edge,
        // inside the view bounds.
        val inset = stroke / 2f
        // The corner radius reuses the icon-size value: 17dp for LARGE and 8dp for MEDIUM and
        // SMALL.
        canvas.drawRoundRect(RectF(inset, inset, width - inset, height - inset), scaleOf(getIconSize()), scaleOf(getIconSize()), borderPaint)
    }

    private fun updateLabel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11063, arrayOf(), Void.TYPE).isSupported) return
        label.text = text
        // LARGE uses 14sp, while MEDIUM and SMALL both use 9sp.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (size == Size.LARGE) 14f else 9f)
        // MEDIUM gets a 4dp top margin, and LARGE and SMALL get 6dp. The params are edited in
        // place, so a later layout pass is needed for the change to take effect.
        val margin = if (size == Size.MEDIUM) 4f else 6f
        (label.layoutParams as LayoutParams).topMargin = dpToPx(margin)
        // ADD_PHOTO draws a plus, and UPLOAD_EVIDENCE draws the arrow and line.
        iconView.setPlus(scene == Scene.ADD_PHOTO)
        iconView.invalidate()
    }

    private fun getBoxHeight(): Float {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11060, arrayOf(), java.lang.Float.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Float
        }
        // These sides are in dp and are converted with rounding in onMeasure.
        return when (size) {
            Size.LARGE -> 112f
            Size.MEDIUM -> 75f
            Size.SMALL -> 59f
        }
    }

    private fun getIconSize(): Float = if (size == Size.LARGE) 17f else 8f
    private fun scaleOf(value: Float): Float = value * density
    private fun dpToPx(value: Float): Int = (value * density + 0.5f).toInt()
    private fun resolveColor(color: Int): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(color)), this, changeQuickRedirect, false, 11064, arrayOf(Integer.TYPE), Integer.TYPE)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else ContextCompat.getColor(context, color)
    }

    /**
     * It is an inner class so its drawing can use the outer box's resolveColor and scaleOf.
     */
    inner class IconView(context: Context) : View(context) {
        private var plus = true
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        /**
         * This does not redraw on its own, and updateLabel calls invalidate right after it.
         */
        fun setPlus(value: Boolean) {
            plus = value
        }

        override fun onDraw(canvas: Canvas) {
            if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 11070, arrayOf(Canvas::class.java), Void.TYPE).isSupported) return
            val w = width.toFloat()
            val h = height.toFloat()
            paint.color = resolveColor(R.color.o1)
            // The stroke is always 1.5dp, whatever the width, so it is 3px at density 2.
            paint.strokeWidth = w.let { _ -> scaleOf(1.5f) }
            // Each plus arm reaches 30% of the width from the centre, so a 40px view draws lines
            // from 8px to 32px.
            val s = w * 0.30f
            if (plus) {
                canvas.drawLine(w / 2f - s, h / 2f, w / 2f + s, h / 2f, paint)
                canvas.drawLine(w / 2f, h / 2f - s, w / 2f, h / 2f + s, paint)
            } else {
                // The arrow shaft runs from 25% to 65% of the height. The two head strokes go from
                // its top to 35% and 65% of the width at 42% of the height, and a base line spans
                // 28% to 72% of the width at 75% of the height.
                val cx = w / 2f
                canvas.drawLine(cx, h * 0.25f, cx, h * 0.65f, paint)
                canvas.drawLine(cx, h * 0.25f, w * 0.35f, h * 0.42f, paint)
                canvas.drawLine(cx, h * 0.25f, w * 0.65f, h * 0.42f, paint)
                canvas.drawLine(w * 0.28f, h * 0.75f, w * 0.72f, h * 0.75f, paint)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
