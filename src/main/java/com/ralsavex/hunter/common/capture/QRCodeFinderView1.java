/*
 * Draws the scanner overlay: a dimmed area around a fixed framing rectangle, four corner brackets,
 * and a gradient line that sweeps down the frame. The constructor fixes the rectangle once from
 * XML attributes or the screen size. startScan schedules a timer task that advances scanLineY off
 * the UI thread and posts to handler, whose callback copies the value into drawnLineY and
 * invalidates so onDraw paints it. stopScan hides the line, and releaseScan also ends the timer.
 */
package com.ralsavex.hunter.common.capture;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描二维码框
 */
public class QRCodeFinderView1 extends QRCodeFinderView {

	public static ChangeQuickRedirect changeQuickRedirect;

	/** 左上右下遮罩颜色 */
	private int maskColor = 0x99000000;

	/** 四角线框颜色 */
	private int cornerColor = AppHolder.resourceHelper.getColor(R.color.bm);
	/** 扫描框线绘制宽度 */
	private static final int lineWidth = AppHolder.dpConverter.dp2px(2);
	/** 一半扫描框线的宽度 */
	private static final int halfLineWidth = lineWidth / 2;
	/** 四角线框长度 */
	private static final int cornerLength = AppHolder.dpConverter.dp2px(15);

	/** 扫描线渐变色着色器 */
	private Shader gradientShader = null;
	/** 扫描线渐变色的内间距 */
	private static final int gradientInset = AppHolder.dpConverter.dp2px(20);

	/** 扫描框 */
	private Rect framingRect;

	/** 扫描框外的遮罩区域 */
	private List<Rect> maskRects;

	/** 实际绘制扫描线的y轴坐标 */
	private int drawnLineY = -1;
	/** 当前扫描线y轴坐标 */
	private int scanLineY = -1;
	/** 扫描线扫描的定时器 */
	private Timer scanTimer;
	/** 扫描线扫描任务 */
	private TimerTask scanTask;


	public QRCodeFinderView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qr_code_findview_layout1);
		int widthInset = (int) AppHolder.dpConverter.dp2px(20);
		// 从XML中获取设置，未设置则为零
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		if (ta != null) {
			// Attribute indexes 2, 3, 1 and 0 feed left, top, width and height; a missing or zero
			// dimension stays 0 and is replaced below.
			left = (int) ta.getDimension(2, 0);
			top = (int) ta.getDimension(3, 0);
			width = (int) ta.getDimension(1, 0);
			height = (int) ta.getDimension(0, 0);
		}

		// 如果XML文件中没有设置，则按屏幕尺寸计算
		if (width == 0) {
			// The defaults make the frame 64% of the screen width with an 18% left margin, so it
			// is horizontally centred: a 1080 px screen gives width 691, left 194 and right 885.
			width = (int) (dm.widthPixels * 48 / 75f);
		}
		if (height == 0) {
			height = width;
		}
		if (left == 0) {
			left = (int) (dm.widthPixels * 135 / 750f);
		}
		if (top == 0) {
			// Centres the frame in the screen height less a 20 dp inset, using integer division:
			// height 1920, inset 60 and frame 691 give (1920 - 60 - 691) / 2 = 584.
			top = (int) ((dm.heightPixels - widthInset - height) / 2);
		}

		// The rectangle is built only here, so later layout changes do not move it.
		framingRect = new Rect(left, top, left + width, top + height);
		if (null != ta) {
			ta.recycle();
		}
	}

	/**
	 * The handler is created on the constructing thread, so onScanMessage runs there and can
	 * invalidate the view while the timer thread only updates scanLineY.
	 */
	private Handler handler = new Handler(message -> onScanMessage(message));

	/**
	 * 将当前扫描线位置同步为绘制位置并重绘
	 */
	private boolean onScanMessage(Message message) {
		// When the patch proxy reports isSupported, its result replaces this method body; the same
		// check opens every method below.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8752,
				new Class[]{Message.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Copying the position here means onDraw only sees values delivered through the handler.
		drawnLineY = scanLineY;
		invalidate();
		return true;
	}

	@Override
	public Rect getFramingRect() {
		return framingRect;
	}

	/**
	 * 停止程序自身的扫描线
	 */
	@Override
	public void releaseScan() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8750, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (scanTask != null) {
			scanTask.cancel();
			scanTask = null;
		}
		if (scanTimer != null) {
			// A cancelled Timer cannot take new tasks, so it is nulled so that startScan builds a
			// fresh one.
			scanTimer.cancel();
			scanTimer = null;
		}
	}

	/**
	 * 开始扫描
	 */
	@Override
	public void startScan() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8748, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (scanTimer == null) {
			scanTimer = new Timer();
		}
		// Cancels any earlier task and resets both positions to -1 before the new task is
		// scheduled on the same timer.
		stopScan();
		// 定时移动扫描线，到底后回到顶部
		scanTask = new TimerTask() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8753, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Dropping a still-pending message keeps at most one redraw queued, however far
				// the UI thread lags behind the 20 ms ticks.
				handler.removeMessages(0);
				// A position of -1 or one past the bottom restarts at the top; otherwise the line
				// moves a hundredth of the frame height per tick, e.g. 691 / 100 = 6 px, reaching
				// the bottom in about 116 ticks or 2.3 s.
				if (scanLineY != -1
						&& scanLineY >= framingRect.top && scanLineY < framingRect.bottom) {
					scanLineY = scanLineY + framingRect.height() / 100;
				} else {
					scanLineY = framingRect.top;
				}
				handler.sendEmptyMessage(0);
			}
		};
		scanTimer.schedule(scanTask, 0, 20);
	}

	/**
	 * 停止扫描
	 */
	@Override
	public void stopScan() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8749, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (scanTask != null) {
			scanTask.cancel();
		}
		handler.removeMessages(0);
		// -1 lies outside any frame, so onDraw stops drawing the line until the next tick.
		drawnLineY = -1;
		scanLineY = -1;
	}

	/**
	 * 绘制扫描框
	 * @param canvas 画布
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8751, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		//绘制半透明遮罩
		if (null == maskRects) {
			maskRects = new ArrayList<>();
			if (framingRect.left > 0) {
				Rect rect = new Rect(0, framingRect.top, framingRect.left, framingRect.bottom);
				maskRects.add(rect);
			}
			if (framingRect.right < width) {
				Rect rect = new Rect(framingRect.right, framingRect.top, width, framingRect.bottom);
				maskRects.add(rect);
			}
			Rect topRect = new Rect(0, 0, width, framingRect.top);
			maskRects.add(topRect);
			Rect bottomRect = new Rect(0, framingRect.bottom, width, height);
			maskRects.add(bottomRect);
		}

		paint.setColor(maskColor);
		for (Rect rect : maskRects) {
			canvas.drawRect(rect, paint);
		}

		// With a result bitmap set, it is drawn at the frame's top-left corner and the corners and
		// scan line are skipped.
		if (null != resultBitmap) {
			// 将bitmap绘制上
			paint.setAlpha(0xFF);
			canvas.drawBitmap(resultBitmap, framingRect.left, framingRect.top, paint);
			return;
		}

		// 绘制扫描框四个角的框线
		paint.setColor(cornerColor);
		// Vertical bracket arms are shifted inward by half the stroke width and horizontal arms by
		// the same amount, so each stroke, centred on its line, stays inside the frame edge; 2 dp
		// at density 3 is 6 px, an offset of 3 px.
		paint.setStrokeWidth(lineWidth);
		// 左上角
		canvas.drawLine(framingRect.left + halfLineWidth,
				framingRect.top,
				framingRect.left + halfLineWidth,
				framingRect.top + cornerLength,
				paint);
		canvas.drawLine(
				framingRect.left,
				framingRect.top + halfLineWidth,
				framingRect.left + cornerLength,
				framingRect.top + halfLineWidth,
				paint);
		// 右上角
		canvas.drawLine(framingRect.right - halfLineWidth,
				framingRect.top,
				framingRect.right - halfLineWidth,
				framingRect.top + cornerLength,
				paint);
		canvas.drawLine(
				framingRect.right,
				framingRect.top + halfLineWidth,
				framingRect.right - cornerLength,
				framingRect.top + halfLineWidth,
				paint);
		// 左下角
		canvas.drawLine(
				framingRect.left + halfLineWidth,
				framingRect.bottom,
				framingRect.left + halfLineWidth,
				framingRect.bottom - cornerLength,
				paint);
		canvas.drawLine(
				framingRect.left,
				framingRect.bottom - halfLineWidth,
				framingRect.left + cornerLength,
				framingRect.bottom - halfLineWidth,
				paint);
		// 右下角
		canvas.drawLine(
				framingRect.right,
				framingRect.bottom - halfLineWidth,
				framingRect.right - cornerLength,
				framingRect.bottom - halfLineWidth,
				paint);
		canvas.drawLine(
				framingRect.right - halfLineWidth,
				framingRect.bottom,
				framingRect.right - halfLineWidth,
				framingRect.bottom - cornerLength,
				paint);

		// 绘制扫描线
		if (drawnLineY >= framingRect.top && drawnLineY <= framingRect.bottom) {
			// The shader spans only the inset segment and is built once because the frame never
			// changes; CLAMP holds the end colours beyond it.
			if (null == gradientShader) {
				gradientShader = new LinearGradient(
						framingRect.left + gradientInset, 0,
						framingRect.right - gradientInset, 0,
						new int[] {0x00ff4c1a, 0x22ff4c1a, 0x77ff4c1a, 0xccff4c1a, 0x77ff4c1a, 0x22ff4c1a, 0x00ff4c1a},
						null,
						Shader.TileMode.CLAMP);
			}
			paint.setShader(gradientShader);
			canvas.drawLine(
					framingRect.left + gradientInset, drawnLineY,
					framingRect.right - gradientInset, drawnLineY, paint);
			// Clearing the shader stops it from tinting the mask and corners drawn with this
			// shared paint on the next frame.
			paint.setShader(null);
		}
	}

}
