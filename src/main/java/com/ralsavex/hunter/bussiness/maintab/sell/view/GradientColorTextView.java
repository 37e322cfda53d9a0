/*
 * Text view that draws its own text with a horizontal linear gradient between two fixed colors,
 * running from x 0 to the view's measured width and rebuilt whenever that width changes.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradientColorTextView extends androidx.appcompat.widget.AppCompatTextView {
	private int measuredWidth = 0;

	private Paint paint;

	private Rect textBounds = new Rect();
	/**
	 * Built at width 0 here; the first onDraw that sees a non-zero measured width replaces it.
	 */
	private LinearGradient gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{0xFFF8D7A3, 0xFFE19A74}, null, Shader.TileMode.REPEAT);
	public GradientColorTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6706, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		int width = getMeasuredWidth();
		if (width != measuredWidth) {
			measuredWidth = width;
			gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{0xFFF8D7A3, 0xFFE19A74}, null, Shader.TileMode.REPEAT);
		}
		paint = getPaint();
		String text = getText().toString();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		paint.setShader(gradient);
		// Draws the text itself, without super.onDraw, as one run at x 0 with the baseline at
		// height/2 + boundsHeight/2 in int math: 40 and 15 give 20 + 7 = 27.
		canvas.drawText(text, 0, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
	}
}
