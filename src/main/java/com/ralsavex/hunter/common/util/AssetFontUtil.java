package com.ralsavex.hunter.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the app's assets, each loaded once.
 */
public final class AssetFontUtil {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private AssetFontUtil() {
    }

    /** The font at assets/fontName, or the default font when it cannot be loaded. */
    public static synchronized Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
            CACHE.put(fontName, typeface);
        }
        return typeface;
    }
}
