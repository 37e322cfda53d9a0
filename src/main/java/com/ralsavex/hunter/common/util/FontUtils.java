/*
 * Holds two bold typefaces made from the app's assets and applies them to text views. Both fields
 * load the same font file when the class is first initialised, so AppInitializer.getApp() must
 * return the application by then. Each apply method ignores a null view.
 */
package com.ralsavex.hunter.common.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.AppInitializer;

public class FontUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field is built once at class load and shared by all callers; a missing asset makes
     * createFromAsset throw, and the class then fails to initialise.
     */
    public static final Typeface interBoldTypeface = Typeface.createFromAsset(AppInitializer.getApp().getAssets(), "Inter-Bold-4.otf");
    public static final Typeface interBoldTypefaceAlt = Typeface.createFromAsset(AppInitializer.getApp().getAssets(), "Inter-Bold-4.otf");

    public static void applyInterBold(TextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, null, changeQuickRedirect, true, 10560, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tv != null) {
            tv.setTypeface(interBoldTypeface);
        }
    }

    public static void applyInterBoldAlt(TextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, null, changeQuickRedirect, true, 10561, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tv != null) {
            tv.setTypeface(interBoldTypefaceAlt);
        }
    }

}
