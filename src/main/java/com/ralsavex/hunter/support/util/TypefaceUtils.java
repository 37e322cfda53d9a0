/*
 * Applies one font, loaded from the app's assets, to any number of TextViews, skipping null
 * entries.
 */
package com.ralsavex.hunter.support.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.lib.util.AppHolder;

public class TypefaceUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The font is loaded once, when the class initializes, so the application must already be
	 * available from AppHolder before first use.
	 */
	private static final Typeface typeface = Typeface.createFromAsset(AppHolder.AppContextHolder.getApplication().getAssets(), "fonts/arial-and-akrobat.ttf");

	public static void applyTypeface(TextView... textViews) {
		if (PatchProxy.proxy(new Object[]{textViews}, null, changeQuickRedirect, true, 17307, new Class[]{TextView[].class}, Void.TYPE).isSupported) {
			return;
		}
		for (TextView textView : textViews) {
			if (textView != null) {
				textView.setTypeface(TypefaceUtils.typeface);
			}
		}
	}

}
