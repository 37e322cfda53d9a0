/*
 * A text view button whose background and text colors come from one of three preset styles. The
 * style is chosen from the style XML attribute at construction, or later through setStyle. Both
 * paths go through applyStyle. applyStyle maps 2 and 3 to the second and weak resources, and every
 * other value, 1 included, to the strong ones.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.view.FontWeightTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该处为应用各处所使用的按钮
 *
 */

public class CommonStyleButton extends com.ralsavex.uilib.view.FontWeightTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按钮样式：1 主按钮，2 次按钮，3 弱显示
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyle {
    }

    public CommonStyleButton(Context context) {
        this(context, null);
    }

    public CommonStyleButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonStyleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor, so the preset background and text colors replace
        // any given by the XML's own background or textColor attributes.
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 初始化由 XML 设置的属性
     */
    private void initAttributes(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 36958, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonStyleButton);
        // The style comes from attrs and the theme only, since defStyleAttr is not passed on; a
        // missing attribute gives 1, the strong style.
        int btnStyle = typedArray.getInt(R.styleable.CommonStyleButton_style, 1);
        applyStyle(context, btnStyle);
        // The TypedArray is recycled once the value is read, as the platform requires.
        typedArray.recycle();
    }

    /**
     * 设置按钮样式
     *
     * @param style 按钮样式
     */
    public void setStyle(@ButtonStyle int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 36960, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applies at once; nothing is stored in a field, so the view keeps no record of its
        // current style.
        applyStyle(getContext(), style);
    }

    /**
     * 应用按钮样式，设置对应背景与字体颜色
     *
     * @param context 上下文
     * @param style   预设按钮样式
     */
    private void applyStyle(Context context, @ButtonStyle int style) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, 36959, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (style) {
            case 2:
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_second_style));
                setTextColor(context.getResources().getColorStateList(R.color.btn_second_color));
                break;

            case 3:
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weak_style));
                setTextColor(context.getResources().getColorStateList(R.color.btn_weak_color));
                break;

            // Unknown values fall back to the strong style, the same as the XML default.
            case 1:
            default:
                setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_strong_style));
                setTextColor(context.getResources().getColorStateList(R.color.btn_strong_color));
                break;

        }
    }
}
