/*
 * TextView that picks the largest sp text size at which its text fits the view width minus
 * padding, searching from maxSize down to minSize in 1-sp steps. A private Paint copied from the
 * view's paint does the measuring, so trial sizes never touch what is drawn; only the final size
 * is applied, through super.setTextSize in sp. After text or width changes, fitting runs on a
 * posted Runnable, so it sees the width from layout. When setTextSize is called, fitting runs at
 * once, and the requested size becomes the new maxSize.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;

/**
 * Shrinks the text size step by step until the text fits the view width.
 */
public class AutofitTextView extends ZZTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;

    /**
     * These are defaults copied into minSize and maxSize by initPaint; changing the statics does
     * not affect views already built.
     */
    private static float minTextSize = 1;
    private static float maxTextSize = 30;

    private float minSize;
    private float maxSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AutofitTextView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The copy takes the view's current typeface and other paint settings; afterwards only its
        // text size is changed.
        paint = new Paint();
        paint.set(getPaint());

        this.maxSize = maxTextSize;
        this.minSize = minTextSize;
    }

    private void fitTextToWidth(final String text, final int w) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(w)}, this, changeQuickRedirect, false, 25923, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first layout the width is 0, so fitting is skipped and the text keeps its
        // current size.
        if (w <= 0) {
            return;
        }

        final int widthWithoutPadding = w - getPaddingLeft() - getPaddingRight();
        float size = this.maxSize;
        paint.setTextSize(ServiceLocator.display().spToPx(size));
        // Worked example: maxSize is 30 and the inner width is 200 px. If the text is 260 px wide
        // at 30 sp and first fits at 22 sp, the loop steps through 29, 28, and so on down to 22,
        // and stops there. If the text never fits, size ends at minSize.
        while (size > this.minSize && paint.measureText(text) > widthWithoutPadding) {
            if (--size <= minSize) {
                size = minSize;
                break;
            }
            paint.setTextSize(ServiceLocator.display().spToPx(size));
        }
        // Calling super skips the overrides below, which would otherwise reset maxSize and refit
        // again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter)}, this, changeQuickRedirect, false, 25926, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Posted so the fit runs after the current change has finished and uses getWidth at that
        // later time.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25929, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                fitTextToWidth(text.toString(), getWidth());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 25927, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes trigger a refit; the posted task uses the new width w rather than
        // getWidth.
        if (w != oldw) {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25930, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    fitTextToWidth(getText().toString(), w);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Only stores the bound in sp; the text is not refit until the next text, width or setTextSize
     * change.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 25924, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The float is truncated to int and treated as pixels, then converted to sp to become
        // maxSize.
        this.maxSize = ServiceLocator.display().pxToSp((int) size);
        fitTextToWidth(getText().toString(), getWidth());
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 25925, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // size, converted to sp, becomes the new upper bound for fitting, and the text is refit
        // right away.
        this.maxSize = unit == TypedValue.COMPLEX_UNIT_SP ? size
                : ServiceLocator.display().pxToSp((int) TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        fitTextToWidth(getText().toString(), getWidth());
    }
}
