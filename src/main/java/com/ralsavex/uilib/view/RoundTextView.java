package com.ralsavex.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose drawing, background included, is clipped to a rounded rectangle. A radius of 0
 * (the default) draws without clipping.
 */
public class RoundTextView extends AppCompatTextView {
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF roundRect = new RectF();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundLayoutRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateClipPath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundRect.set(0, 0, w, h);
        updateClipPath();
    }

    private void updateClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(roundRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius > 0) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }
}
