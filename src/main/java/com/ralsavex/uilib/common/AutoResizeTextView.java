/*
 * Keeps single-line text small enough to fit the width available. autoResize works out the
 * available width, from the measured width or from a positive maxTextLength, then applyTextSize
 * keeps the requested size if it fits or binary-searches between minTextSize and it. sizeTester
 * measures the shown text with its own TextPaint. The requested size is kept in textSize, apart
 * from the size actually applied through super.setTextSize, so shrinking does not lose it.
 * autoResize runs on every measure pass, from each size setter, and on text or width changes only
 * when maxTextLength is positive.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

/**
 * A TextView that resizes its text to be no larger than the width of its view.
 *
 */
public class AutoResizeTextView extends ZZTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at the end of the constructor; calls reaching autoResize before sizeTester and textPaint
     * exist are ignored.
     */
    private boolean initialized = false;

    /**
     * A pixel width; -1 means unset. When positive it replaces the measured width in autoResize
     * and turns on resizing for text and width changes.
     */
    private int maxTextLength = -1;

    /**
     * Lower bound of the size search, in pixels.
     */
    private float minTextSize;
    /**
     * The requested size in pixels and the upper bound of the search; not changed by shrinking.
     */
    private float textSize;

    /**
     * Written by autoResize and read by sizeTester.
     */
    private int availableWidth;

    /**
     * A copy, so test measurements don't change the size of the view's own paint.
     */
    private TextPaint textPaint;

    // Tells whether a text size fits the available width: negative if it fits, positive if not
    public interface TextSizeTester {
        /**
         * The tester built in the constructor only ever returns -1 or 1, so a 0 exact-match result
         * never comes from it.
         */
        int measure(int textSize);
    }

    // Off screen text view tester
    private TextSizeTester sizeTester;

    public AutoResizeTextView(final Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView, defStyle, 0);
            // getDimension converts the attribute to pixels; the -1 default keeps the unset value.
            maxTextLength = (int) a.getDimension(R.styleable.AutoResizeTextView_maxTextLength, -1);
            a.recycle();
        }

        // COMPLEX_UNIT_PX returns the value unchanged, so the minimum is the converted value of
        // 1.0F.
        minTextSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, UtilsRegistry.valueConverter.toPixels(1.0F),
                        getResources().getDisplayMetrics());
        textSize = getTextSize();
        // Resizing only checks width, which assumes a single line of text.
        setSingleLine();

        // A size from style at or below the minimum falls back to the converted value of 30.0F.
        if (textSize <= minTextSize) {
            textSize = UtilsRegistry.valueConverter.toPixels(30.0F);
        }

        textPaint = new TextPaint(getPaint());
        textPaint.setTextSize(textSize);

        sizeTester = new TextSizeTester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int measure(int textSize) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 36908, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Measures with the size under test, leaving the view's applied size as it is.
                textPaint.setTextSize(textSize);

                final TransformationMethod method = getTransformationMethod();
                String text;

                if (method != null) {
                    // The transformed text is what gets drawn, so it is what gets measured.
                    text = method.getTransformation(getText(), AutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }

                final int w = availableWidth;

                final int actuallyW = (int) textPaint.measureText(text);

                // The text must be strictly narrower; equal width counts as not fitting.
                if (w > actuallyW) {
                    return -1;
                }
                return 1;
            }
        };

        initialized = true;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void autoResize() {
        // When PatchProxy.proxy reports the call as supported, the body is skipped; each method in
        // this class has the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            return;
        }

        availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        // Zero or less means the view has not been measured yet, or its padding fills it, so
        // nothing changes.
        if (availableWidth <= 0) {
            return;
        }

        // maxTextLength 300 with 10px padding each side gives 280, which replaces the measured
        // width even when larger.
        final int delta = maxTextLength - getPaddingLeft() - getPaddingRight();
        if (delta > 0) {
            availableWidth = delta;
        }

        applyTextSize((int) textSize);
    }

    /**
     * Binary search the best text size
     *
     * @param start      text size minimal
     * @param end        text size Maximal
     * @param sizeTester The logic needed to be test.
     * @return the best text size.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private int binarySearchSize(final int start, final int end, final TextSizeTester sizeTester) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end, sizeTester}, this, changeQuickRedirect, false, 36904, new Class[]{Integer.TYPE, Integer.TYPE, TextSizeTester.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int newStart = start;
        int newEnd = end;
        int lastBest = newStart;

        while (newStart <= newEnd) {
            // The unsigned shift keeps the middle positive even if the sum overflows int.
            final int middle = (newEnd + newStart) >>> 1;
            final int r = sizeTester.measure(middle);
            if (r < 0) {
                // Example from 3 to 30 where sizes up to 20 fit: middle 16 fits, 23 fails (newEnd
                // 22), 19 fits, 21 fails (newEnd 20), 20 fits, so the loop ends with 20.
                lastBest = newStart;
                newStart = middle + 1;
            } else if (r > 0) {
                newEnd = middle - 1;
                // The newEnd, never below start, is treated as the last best value.
                lastBest = Math.max(newEnd, start);
            } else {
                return middle;
            }
        }
        // If no size fits, newEnd drops below start and start, the minimum, is returned; if start
        // is above end the loop never runs and start is returned.
        return lastBest;
    }

    /**
     * Resize the textSize to fit the width of view.
     *
     * @param size The text size to check
     */
    private void applyTextSize(final int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 36903, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int newSize = size;
        // When the requested size already fits, no search is needed.
        if (sizeTester.measure(newSize) < 0) {
            // super is called so the overrides below don't overwrite textSize and run autoResize
            // again; Spanned text above 1px is applied 1px smaller.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (getText() instanceof Spanned && newSize > 1) ? newSize - 1 : newSize);
            return;
        }

        // If minTextSize is above the requested size, the search returns minTextSize.
        newSize = (int) minTextSize;

        newSize = binarySearchSize(newSize, size, sizeTester);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (getText() instanceof Spanned && newSize > 1) ? newSize - 1 : newSize);
    }

    @Override
    public void onMeasure(final int wSize, final int hSize) {
        if (PatchProxy.proxy(new Object[]{wSize, hSize}, this, changeQuickRedirect, false, 36907, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(wSize, hSize);
        // Runs after super.onMeasure so getMeasuredWidth is current.
        autoResize();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldWidth, final int oldHeight) {
        if (PatchProxy.proxy(new Object[]{w, h, oldWidth, oldHeight}, this, changeQuickRedirect, false, 36906, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // Only a width change with maxTextLength set triggers resizing.
        if (maxTextLength <= 0 || w == oldWidth) {
            return;
        }
        autoResize();
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        if (PatchProxy.proxy(new Object[]{text, start, before, after}, this, changeQuickRedirect, false, 36905, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTextChanged(text, start, before, after);
        // Empty text is skipped.
        if (maxTextLength <= 0 || TextUtils.isEmpty(text)) {
            return;
        }
        autoResize();
    }

    /**
     * setting the view's width, ez-resize
     *
     * @param maxTextLength The max text length
     */
    public void setMaxTextLength(final int maxTextLength) {
        if (PatchProxy.proxy(new Object[]{maxTextLength}, this, changeQuickRedirect, false, 36901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxTextLength = maxTextLength;
        // Also caps the view's width to the same pixel value.
        setMaxWidth(this.maxTextLength);
        autoResize();
    }

    /**
     * @param minTextSize The mini text size
     */
    public void setMinTextSize(final float minTextSize) {
        if (PatchProxy.proxy(new Object[]{minTextSize}, this, changeQuickRedirect, false, 36900, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.minTextSize = minTextSize;
        autoResize();
    }

    @Override
    public void setTextSize(final float size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 36898, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored as given, as the requested size, with no unit conversion.
        textSize = size;
        autoResize();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        if (PatchProxy.proxy(new Object[]{unit, size}, this, changeQuickRedirect, false, 36899, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // Converted with display metrics, e.g. 14 in SP at scaledDensity 2 gives 28px; system
        // resources are used when there is no context.
        textSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        autoResize();
    }
}
