/*
 * Extends a finder view to draw a dimmed mask around a framing rectangle, plus either a result
 * bitmap or corner markers with an animated gradient scan line. The constructor fixes framingRect
 * from styled attributes, with screen-based defaults. startScan runs a Timer task every 20 ms that
 * moves scanPosition down through the frame and posts to scanHandler, which copies it into
 * scanLineY and calls invalidate so onDraw draws the line. stopScan cancels the task and timer,
 * while resetScan clears the position so the sweep restarts at the top. paint and resultBitmap
 * come from the superclass.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QRCodeSnImeiFinderView extends QRCodeFinderView {
    private Timer scanTimer;
    private TimerTask scanTask;

    // 遮罩颜色
    private int maskColor = 0xC8000000;
    // 遮罩框边颜色
    private int cornerColor = 0xFFFF5647;

    private static final int cornerStrokeWidth = UtilsRegistry.valueConverter.toPixels(2.0F);
    private static final int cornerHalfStroke = cornerStrokeWidth / 2;
    // 遮罩框边线长
    private static final int cornerLength = UtilsRegistry.valueConverter.toPixels(15.0F);
    // 扫描线渐变色范围
    private static final int gradientInset = UtilsRegistry.valueConverter.toPixels(20.0F);

    // 扫描线条纹渐变
    private Shader scanGradient = null;
    /**
     * scanLineY is the y that onDraw reads; -1 means no position yet, and the line is drawn only
     * while this value lies between the frame's top and bottom.
     */
    private int scanLineY = -1;
    /**
     * scanPosition is written by the timer task off the UI thread, and it reaches drawing only
     * through the handler message that copies it into scanLineY.
     */
    private int scanPosition = -1;

    /**
     * Built lazily on the first onDraw from the canvas size, then reused on every later draw.
     */
    private List<Rect> maskRects;
    /**
     * Created without a looper, so messages run on the thread that constructs the view, where
     * calling invalidate is allowed.
     */
    private Handler scanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            scanLineY = scanPosition;
            invalidate();
            return true;
        }
    });
    private Rect framingRect;

    public QRCodeSnImeiFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Dimensions are read by position in the styleable array: 0 is the height, 1 the width and
        // 3 the top. A value of 0 falls back to the defaults below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qr_code_findview_layout);

        int topOffset = UtilsRegistry.valueConverter.toPixels(20.0F);
        int framingRectHeight = 0;
        int framingRectTop = 0;
        int framingRectWidth = 0;
        if (typedArray != null) {
            // 该属性读取后未使用
            typedArray.getDimension(2, 0.0F);
            framingRectTop = (int) typedArray.getDimension(3, 0.0F);
            framingRectWidth = (int) typedArray.getDimension(1, 0.0F);
            framingRectHeight = (int) typedArray.getDimension(0, 0.0F);
            typedArray.recycle();
        }
        // Example: with widthPixels of 1080, the default width is 1080 * 48 / 75 = 691 after
        // truncation.
        if (framingRectWidth == 0) {
            // 扫描框宽度默认为屏宽的48/75
            framingRectWidth = (int) (displayMetrics.widthPixels * 48f / 75);
        }

        // With no height given, the frame height copies the width.
        if (framingRectHeight == 0) {
            framingRectHeight = framingRectWidth;
        }

        // The rectangle's own width comes from these two equal insets, not from framingRectWidth,
        // which only feeds the height default.
        int framingRectLeft = UtilsRegistry.valueConverter.toPixels(20.0F);
        int framingRectRight = UtilsRegistry.valueConverter.toPixels(20.0F);
        // Centres the frame vertically after removing topOffset. For example, heightPixels 1920,
        // topOffset 60 and height 691 give (1920 - 60 - 691) / 2 = 584.
        if (framingRectTop == 0) {
            framingRectTop = (displayMetrics.heightPixels - topOffset - framingRectHeight) / 2;
        }

        framingRect = new Rect(framingRectLeft, framingRectTop,
                displayMetrics.widthPixels - framingRectRight, framingRectTop + framingRectHeight);
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * The timer is dropped and nulled here so that the next startScan creates a fresh one.
     * scanLineY is left as it was, so the last line drawn stays visible on later redraws.
     */
    public void stopScan() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    /**
     * resetScan cancels any earlier task before a new one is scheduled, so only one task ever
     * advances scanPosition.
     */
    public void startScan() {
        if (scanTimer == null) {
            scanTimer = new Timer();
        }
        resetScan();
        scanTask = new TimerTask() {
            @Override
            public void run() {
                // Drops an update that has not been handled yet, so the handler only acts on the
                // newest position.
                scanHandler.removeMessages(0);
                // The sweep restarts at the top when there is no position yet or when it has left
                // the frame. Otherwise it steps by one hundredth of the frame height; a frame 700
                // high moves 7 px per tick and wraps after 100 ticks.
                if (scanPosition == -1
                        || (scanPosition < framingRect.top || scanPosition >= framingRect.bottom)) {
                    scanPosition = framingRect.top;
                } else {
                    scanPosition += framingRect.height() / 100;
                }
                scanHandler.sendEmptyMessage(0);
            }
        };
        // Starts at once and repeats every 20 ms on the Timer's background thread.
        scanTimer.schedule(scanTask, 0, 20);
    }

    public void resetScan() {
        if (scanTask != null) {
            scanTask.cancel();
        }
        scanHandler.removeMessages(0);
        // Setting both values to -1 hides the line until the next tick puts it back at the frame's
        // top.
        scanLineY = -1;
        scanPosition = -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 遮罩区域
        if (maskRects == null) {
            maskRects = new ArrayList<>();
            // The left and right strips cover only the frame's height, while the top and bottom
            // strips run the full width, so the four strips cover the area outside the frame
            // without overlapping. A side strip is skipped when the frame reaches that edge.
            if (framingRect.left > 0) {
                Rect left = new Rect(0, framingRect.top, framingRect.left, framingRect.bottom);
                maskRects.add(left);
            }
            if (framingRect.right < width) {
                Rect right = new Rect(framingRect.right, framingRect.top, width, framingRect.bottom);
                maskRects.add(right);
            }
            Rect top = new Rect(0, 0, width, framingRect.top);
            maskRects.add(top);
            Rect bottom = new Rect(0, framingRect.bottom, width, height);
            maskRects.add(bottom);
        }

        // The colour is reset on every draw because the corner and scan-line steps below change
        // the shared paint.
        paint.setColor(maskColor);
        for (Rect r : maskRects) {
            canvas.drawRect(r, paint);
        }

        // 中间展示bitmap
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            // When a result bitmap is set, it is drawn at the frame's top-left corner in place of
            // the markers and scan line.
            canvas.drawBitmap(resultBitmap, framingRect.left, framingRect.top, paint);
        } else {
            // 主动绘制left,top,right,bottom线指示区域
            paint.setColor(cornerColor);
            // Lines are stroked centred on their coordinates, so moving each one in by
            // cornerHalfStroke keeps it inside the frame edge. Each corner gets one vertical and
            // one horizontal line of cornerLength.
            paint.setStrokeWidth(cornerStrokeWidth);
            // Top left
            canvas.drawLine(framingRect.left + cornerHalfStroke, framingRect.top, framingRect.left + cornerHalfStroke, framingRect.top + cornerLength, paint);
            canvas.drawLine(framingRect.left, framingRect.top + cornerHalfStroke, framingRect.left + cornerLength, framingRect.top + cornerHalfStroke, paint);
            // Top right
            canvas.drawLine(framingRect.right - cornerHalfStroke, framingRect.top, framingRect.right - cornerHalfStroke, framingRect.top + cornerLength, paint);
            canvas.drawLine(framingRect.right, framingRect.top + cornerHalfStroke, framingRect.right - cornerLength, framingRect.top + cornerHalfStroke, paint);
            // Bottom left
            canvas.drawLine(framingRect.left + cornerHalfStroke, framingRect.bottom, framingRect.left + cornerHalfStroke, framingRect.bottom - cornerLength, paint);
            canvas.drawLine(framingRect.left, framingRect.bottom - cornerHalfStroke, framingRect.left + cornerLength, framingRect.bottom - cornerHalfStroke, paint);
            // Bottom right
            canvas.drawLine(framingRect.right, framingRect.bottom - cornerHalfStroke, framingRect.right - cornerLength, framingRect.bottom - cornerHalfStroke, paint);
            canvas.drawLine(framingRect.right - cornerHalfStroke, framingRect.bottom, framingRect.right - cornerHalfStroke, framingRect.bottom - cornerLength, paint);
            // scan line
            if (scanLineY >= framingRect.top && scanLineY <= framingRect.bottom) {
                // Built once and cached, since framingRect does not change after construction. It
                // spans the frame inset by gradientInset on both sides, with its seven colour
                // stops mirrored around the middle one.
                if (scanGradient == null) {
                    scanGradient = new LinearGradient(framingRect.left + gradientInset, 0,
                            framingRect.right - gradientInset, 0, new int[]{
                            0x00FF5647,
                            0x22FF5647,
                            0x77FF5647,
                            0xCCFF5647,
                            0x77FF5647,
                            0x22FF5647,
                            0x00FF5647}, null, Shader.TileMode.CLAMP);
                }
                paint.setShader(scanGradient);
                canvas.drawLine(framingRect.left + gradientInset, scanLineY,
                        framingRect.right - gradientInset, scanLineY, paint);
                // The shader is cleared so that the mask rectangles on the next draw use a plain
                // colour.
                paint.setShader(null);
            }
        }
    }
}
