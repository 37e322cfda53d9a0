package com.ralsavex.hunter.common.media.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Styles an icon button made of a TextView: its label, text colour and an icon above the label.
 */
public final class TextViewStyler {

    private TextViewStyler() {
    }

    /** A null view is ignored; a zero icon id leaves the button without an icon. */
    public static void applyStyle(TextView textView, String text, @ColorInt int color, @DrawableRes int icon,
                                  int iconWidth, int iconHeight) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setTextColor(color);
        Drawable drawable = null;
        if (icon != 0) {
            drawable = textView.getResources().getDrawable(icon);
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
