/*
 * Styles a TextView as an icon above a label. It places a drawable of the given pixel size on top,
 * centers the content, uses white text of size 13, and sets a 3dp gap between icon and text.
 */
package com.ralsavex.shortvideo.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class TextViewIconHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setIconText(TextView textView, String text, int drawableRes, int dWidth, int dHeight) {
        if (PatchProxy.proxy(new Object[]{textView, text, new Integer(drawableRes), new Integer(dWidth), new Integer(dHeight)}, null, changeQuickRedirect, true, 35924, new Class[]{TextView.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = ServiceLocator.appUtil().getDrawable(drawableRes);
        // setCompoundDrawables draws using the bounds already set on the drawable, so without this
        // call the icon would have zero size. dWidth and dHeight are in pixels.
        drawable.setBounds(0, 0, dWidth, dHeight);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setGravity(Gravity.CENTER);
        // The 3dp gap is converted to pixels here, because setCompoundDrawablePadding takes
        // pixels.
        textView.setCompoundDrawablePadding(ServiceLocator.dimenUtil().dp2px(3.0f));
        textView.setTextColor(ServiceLocator.appUtil().getColor(R.color.white));
        textView.setTextSize(1, 13.0f);
        textView.setText(text);
    }
}
