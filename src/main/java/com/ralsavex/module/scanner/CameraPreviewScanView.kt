/*
 * Wraps a CameraX PreviewView in a ViewGroup that sizes it to fill the view, then draws a scan
 * overlay over it after the child has drawn: a translucent mask around a centered square, a white
 * border, red corner marks and a moving gradient line. The square is recomputed in onMeasure,
 * onLayout and setScanRectTopOffset, and the listener gets a copy only when its bounds change. A
 * self-reposting runnable moves the line every 16 ms and invalidates. It starts on a layout change
 * or on attach with a nonzero size, and stops on detach.
 */
package com.ralsavex.module.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.camera.view.PreviewView

import kotlin.math.min

/**
 * 自定义的扫码预览布局。
 * 将 PreviewView 包装成 ViewGroup，并在其上绘制蒙层、扫描框、四个角和扫描线动画。
 * */
internal class CameraPreviewScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    // 扫描框的边长占比
    private val scanRectScale = 0.7f

    // 扫码线动画
    private val lineColor = Color.parseColor("#FF5647")
    /**
     * Gates both the runnable and drawScanLine, so clearing it ends the animation even if a frame
     * is already queued.
     */
    private var scanning = false                // 是否处于扫描状态
    private var scanLineY = 0f                  // 扫描线当前 y 坐标
    private val scanStep: Float                 // 每帧扫描线移动的像素
    private val density: Float                  // 屏幕像素密度
    /**
     * Added to the vertically centered top of the square, so a positive value moves it down;
     * starts from the scannerScanRectTopOffset attribute, else 0.
     */
    private var scanRectTopOffset = 0
    /**
     * Always receives a fresh Rect copy, so keeping or changing it cannot alter the drawn square.
     */
    private var scanRectListener: ((Rect) -> Unit)? = null

    // 绘制扫描框的四个角
    private val cornerLength: Float             // 每个角的线段长度
    private val cornerStrokeWidth: Float        // 线段粗细
    private val cornerPaint: Paint

    // 绘制扫描线的画笔
    private val scanLinePaint: Paint

    // 蒙层 + 边框 + 扫描框
    private val maskPaint: Paint               // 遮罩画笔
    private val scanRectPaint: Paint           // 扫描框边框画笔

    val previewView: PreviewView

    init {
        density = context.resources.displayMetrics.density
        // With density 3 the corners are 60 px long and 9 px thick.
        cornerLength = 20f * density
        cornerStrokeWidth = 3f * density

        previewView = PreviewView(context).apply {
            implementationMode = PreviewView.ImplementationMode.PERFORMANCE
        }
        maskPaint = Paint().apply {
            color = Color.BLACK
            // 90 of 255, so the preview stays visible through the mask.
            alpha = 90
            style = Paint.Style.FILL
        }
        scanRectPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 1f * density   // 1dp 宽边框
            isAntiAlias = true
        }
        cornerPaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = cornerStrokeWidth
            isAntiAlias = true
        }
        scanLinePaint = Paint().apply {
            // No color is set because drawScanLine assigns a gradient shader before every draw.
            isAntiAlias = true
            strokeWidth = 2f * density
        }
        scanStep = 3f * density

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ScannerCameraPreviewScanView)
            scanRectTopOffset = array.getDimensionPixelSize(
                R.styleable.ScannerCameraPreviewScanView_scannerScanRectTopOffset, 0)
            array.recycle()
        }
        // The only child; dispatchDraw paints the overlay after it, so the preview always lies
        // beneath.
        addView(previewView)
    }

    // 计算扫描框的位置和大小
    private val scanRect = Rect()
    private fun updateScanRect(width: Int, height: Int) {
        // The old bounds are copied before set() so the listener fires only on a real change, not
        // on every measure pass.
        val oldRect = Rect(scanRect)
        // Example: 1080x1920 gives size 756, left 162, top 582 plus offset, right 918, bottom 1338
        // plus offset.
        val size = (min(width, height) * scanRectScale).toInt()
        val left = (width - size) / 2
        val top = (height - size) / 2 + scanRectTopOffset
        val right = left + size
        val bottom = top + size
        scanRect.set(left, top, right, bottom)
        if (oldRect != scanRect) {
            scanRectListener?.invoke(Rect(scanRect))
        }
    }

    // 画四个角
    private fun drawCorners(canvas: Canvas) {
        val l = scanRect.left.toFloat()
        val t = scanRect.top.toFloat()
        val r = scanRect.right.toFloat()
        val b = scanRect.bottom.toFloat()
        // Each horizontal stroke starts half a stroke width outside the edge, and each vertical
        // one does the same, so the thick strokes meet in a filled square corner.
        canvas.drawLine(l - cornerStrokeWidth / 2, t, l + cornerLength, t, cornerPaint) // 左上-横
        canvas.drawLine(l, t - cornerStrokeWidth / 2, l, t + cornerLength, cornerPaint) // 左上-竖
        canvas.drawLine(r - cornerLength, t, r + cornerStrokeWidth / 2, t, cornerPaint) // 右上-横
        canvas.drawLine(r, t - cornerStrokeWidth / 2, r, t + cornerLength, cornerPaint) // 右上-竖
        canvas.drawLine(l - cornerStrokeWidth / 2, b, l + cornerLength, b, cornerPaint) // 左下-横
        canvas.drawLine(l, b - cornerLength, l, b + cornerStrokeWidth / 2, cornerPaint) // 左下-竖
        canvas.drawLine(r - cornerLength, b, r + cornerStrokeWidth / 2, b, cornerPaint) // 右下-横
        canvas.drawLine(r, b - cornerLength, r, b + cornerStrokeWidth / 2, cornerPaint) // 右下-竖
    }

    // 绘制蒙层，挖空扫描框
    private fun drawMask(canvas: Canvas) {
        // 扫描框上方和下方
        canvas.drawRect(0f, 0f, width.toFloat(), scanRect.top.toFloat(), maskPaint)
        // Top and bottom bands span the full width while the side pieces cover only the square's
        // height, so no area is darkened twice.
        canvas.drawRect(0f, scanRect.bottom.toFloat(), width.toFloat(), height.toFloat(), maskPaint)
        // 扫描框左侧和右侧
        canvas.drawRect(
            0f, scanRect.top.toFloat(),
            scanRect.left.toFloat(), scanRect.bottom.toFloat(),
            maskPaint
        )
        canvas.drawRect(
            scanRect.right.toFloat(), scanRect.top.toFloat(),
            width.toFloat(), scanRect.bottom.toFloat(),
            maskPaint
        )
    }

    // 绘制扫描框（白色描边）
    private fun drawScanRectBorder(canvas: Canvas) {
        canvas.drawRect(scanRect, scanRectPaint)
    }

    // 绘制扫码线
    private fun drawScanLine(canvas: Canvas) {
        if (!scanning) return
        val l = scanRect.left.toFloat()
        val w = scanRect.right.toFloat()
        // Rebuilt each frame at the current y; the seven stops are spread evenly because positions
        // is null, transparent at both ends and most opaque in the middle.
        val linearGradient = LinearGradient(
            l, scanLineY, w, scanLineY, intArrayOf(
                0x00FF5647, 0x22FF5647, 0x77FF5647, 0xCCFF5647.toInt(),
                0x77FF5647, 0x22FF5647, 0x00FF5647
            ), null, Shader.TileMode.CLAMP
        )
        scanLinePaint.shader = linearGradient
        canvas.drawLine(l, scanLineY, w, scanLineY, scanLinePaint)
    }

    // 启动扫描线
    private fun startScan() {
        if (scanning) return // 已经在扫描，直接 return
        scanning = true
        // Each start restarts the sweep from the top edge.
        scanLineY = scanRect.top.toFloat()
        post(scanRunnable)
    }

    // 停止扫描线
    private fun stopScan() {
        scanning = false
        // Drops the queued frame so no further invalidate calls are made after detach.
        removeCallbacks(scanRunnable)
    }

    private val scanRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!scanning) return
            scanLineY += scanStep
            // Example: top 582, bottom 1338, step 9 px: after 85 steps y is 1347, so it wraps back
            // to 582, about 1.4 s per sweep.
            if (scanLineY > scanRect.bottom) {
                scanLineY = scanRect.top.toFloat()
            }
            invalidate()
            // Reposts itself, so the loop runs until stopScan clears the flag or removes the
            // callback.
            postDelayed(this, 16) // 约 60fps
        }
    }

    // 直接在 dispatchDraw 中调用各个绘制方法
    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first so the overlay covers the preview.
        super.dispatchDraw(canvas)
        drawMask(canvas)
        drawScanRectBorder(canvas)
        drawCorners(canvas)
        drawScanLine(canvas)
    }

    // 扫描框区域
    fun getScanRect() = Rect(scanRect)
    fun getScanRectTopOffset(): Int = scanRectTopOffset

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first layout the size is 0, and onLayout starts the scan instead; this branch
        // covers reattaching an already laid-out view.
        if (width > 0 && height > 0) {
            startScan()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScan()
    }

    /**
     * l, t, r, b are in parent coordinates, so they are converted to this view's own size for the
     * child.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l
        val bottom = b - t
        previewView.layout(0, 0, right, bottom)
        // startScan returns at once if the scan is already running, so repeated layout changes do
        // not post duplicate runnables.
        if (changed) {
            updateScanRect(right, bottom)
            startScan()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero size, as under an UNSPECIFIED spec, would give an empty square, so that case
        // keeps the previous one.
        if (width > 0 && height > 0) {
            updateScanRect(width, height)
        }
        previewView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    fun setOnScanRectChangedListener(listener: ((Rect) -> Unit)?) {
        scanRectListener = listener
    }

    fun setScanRectTopOffset(offset: Int) {
        if (scanRectTopOffset == offset) return
        scanRectTopOffset = offset
        // Before layout only the offset is stored; the next measure or layout applies it.
        if (width > 0 && height > 0) {
            updateScanRect(width, height)
            invalidate()
        }
    }
}
