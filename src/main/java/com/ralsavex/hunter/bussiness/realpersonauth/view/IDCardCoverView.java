/*
 * Draws a mask over a camera preview for photographing an ID card. The mask has a rounded card
 * slot centred in the view with an outline, a solid fill everywhere outside the slot, a
 * side-specific picture inside the slot and a centred hint line below it. setCardSideAndTip stores
 * the side and the text that onDraw reads later. Both bitmaps are decoded when the view is
 * constructed and recycled on detach. After that, onDraw skips the picture.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.WebCookieUtils;

import app.util2.UtilsRegistry;

@NBSInstrumented
public class IDCardCoverView extends View {
	/**
	 * Reused every frame: reset and rebuilt in onDraw, then overwritten by the path operation with
	 * the area outside the slot.
	 */
	Path roundRectPath = new Path();
	Path fullRectPath = new Path();
	Paint paint = new Paint();
	RectF cardRect = new RectF();
	Rect srcRect = new Rect();
	/**
	 * Eight values are four corners times an x and a y radius, the layout addRoundRect expects;
	 * all corners share one radius.
	 */
	float[] cornerRadii = new float[] {
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f),
			UtilsRegistry.valueConverter.toPixels(14f)
	};
	/**
	 * Decoded per instance at construction; onDraw only draws it while it is non-null and not
	 * recycled.
	 */
	Bitmap frontBitmap = NBSBitmapFactoryInstrumentation.decodeResource(WebCookieUtils.getAppContext().getResources(), R.drawable.abt);
	Bitmap backBitmap = NBSBitmapFactoryInstrumentation.decodeResource(WebCookieUtils.getAppContext().getResources(), R.drawable.abs);
	Matrix matrix = new Matrix();

	/**
	 * Defaults to false, so the back-side picture and back-side hint are used until
	 * setCardSideAndTip says otherwise.
	 */
	boolean frontSide;
	String tipText;

	public IDCardCoverView(Context context) {
		super(context);
	}

	public IDCardCoverView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCardSideAndTip(boolean front, String text) {
		frontSide = front;
		tipText = text;
		requestLayout();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (frontBitmap != null && !frontBitmap.isRecycled()) {
			frontBitmap.recycle();
		}
		if (backBitmap != null && !backBitmap.isRecycled()) {
			backBitmap.recycle();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewHeight = getHeight();
		int viewWidth = getWidth();

		// Integer centring, for example a 1080 px wide view with a 960 px slot gives left 60 and
		// right 1020.
		int rectLeft = (viewWidth - UtilsRegistry.valueConverter.toPixels(320f)) / 2;
		int rectTop = (viewHeight - UtilsRegistry.valueConverter.toPixels(214f)) / 2;
		int rectBottom = rectTop + UtilsRegistry.valueConverter.toPixels(214f);
		int rectRight = rectLeft + UtilsRegistry.valueConverter.toPixels(320f);

		// 圆角
		cardRect.left = rectLeft;
		cardRect.top = rectTop;
		cardRect.bottom = rectBottom;
		cardRect.right = rectRight;
		// The reset is needed because the op call below replaced this path's contents during the
		// previous frame.
		roundRectPath.reset();
		roundRectPath.addRoundRect(cardRect, cornerRadii, Path.Direction.CW);
		paint.setAntiAlias(true);
		// 绘制卡槽边框
		paint.setColor(UtilsRegistry.resourceProvider.getColor(R.color.a1b));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(UtilsRegistry.valueConverter.toPixels(0.5f));
		canvas.drawPath(roundRectPath, paint);

		// 圆角边框外侧
		paint.setColor(UtilsRegistry.resourceProvider.getColor(R.color.f6));
		paint.setStyle(Paint.Style.FILL);
		// Path.op exists from KitKat on; REVERSE_DIFFERENCE gives the full view minus the rounded
		// slot. Older versions clip the slot out and flood the remaining area with the same
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			fullRectPath.reset();
			fullRectPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
			roundRectPath.op(roundRectPath, fullRectPath, Path.Op.REVERSE_DIFFERENCE);
			canvas.drawPath(roundRectPath, paint);
		} else {
			canvas.save();
			canvas.clipPath(roundRectPath, Region.Op.DIFFERENCE);
			canvas.drawColor(UtilsRegistry.resourceProvider.getColor(R.color.f6));
			canvas.restore();
		}

		matrix.reset();
		if (frontSide) {
			if (frontBitmap != null && !frontBitmap.isRecycled()) {
				// 右下角贴图
				cardRect.right = rectRight - UtilsRegistry.valueConverter.toPixels(20f);
				cardRect.bottom = rectBottom - UtilsRegistry.valueConverter.toPixels(58f);
				cardRect.left = cardRect.right - UtilsRegistry.valueConverter.toPixels(120f);
				cardRect.top = cardRect.bottom - UtilsRegistry.valueConverter.toPixels(115f);
				// The source covers the whole bitmap, so the entire image is scaled into the
				// destination rectangle.
				srcRect.left = 0;
				srcRect.top = 0;
				srcRect.right = frontBitmap.getWidth();
				srcRect.bottom = frontBitmap.getHeight();
				canvas.drawBitmap(frontBitmap, srcRect, cardRect, paint);
			}
		} else {
			if (backBitmap != null && !backBitmap.isRecycled()) {
				// 左上角贴图
				cardRect.left = rectLeft + UtilsRegistry.valueConverter.toPixels(16f);
				cardRect.top = rectTop + UtilsRegistry.valueConverter.toPixels(16f);
				cardRect.right = cardRect.left + UtilsRegistry.valueConverter.toPixels(67f);
				cardRect.bottom = cardRect.top + UtilsRegistry.valueConverter.toPixels(71f);
				srcRect.left = 0;
				srcRect.top = 0;
				srcRect.right = backBitmap.getWidth();
				srcRect.bottom = backBitmap.getHeight();
				canvas.drawBitmap(backBitmap, srcRect, cardRect, paint);
			}
		}

		// The default is written back into the field, so it stays in place until setCardSideAndTip
		// is called again.
		if (TextUtils.isEmpty(tipText)) {
			if (frontSide) {
				tipText = "将身份证正面置于此区域，拍摄身份证";
			} else {
				tipText = "将身份证反面置于此区域，拍摄身份证";
			}
		}

		paint.setColor(UtilsRegistry.resourceProvider.getColor(R.color.a1e));
		paint.setTextSize(UtilsRegistry.valueConverter.toPixels(15f));
		paint.setTextAlign(Paint.Align.CENTER);
		// Align.CENTER makes x the text's midpoint; y is the baseline, 24 below the slot's bottom
		// edge.
		canvas.drawText(tipText, viewWidth / 2, rectBottom + UtilsRegistry.valueConverter.toPixels(24f), paint);
	}
}
