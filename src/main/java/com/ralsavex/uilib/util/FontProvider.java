/*
 * Loads typefaces from the app's assets once, when the class is first initialized, using the
 * context held by ServiceLocator, and hands out the shared Akrobat instance through a static
 * getter.
 */
package com.ralsavex.uilib.util;

import android.graphics.Typeface;

import com.meituan.robust.ChangeQuickRedirect;

import app.common.util.ServiceLocator;

/**
 * 字体提供
 *
 */


public class FontProvider {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Built during class initialization, so ServiceLocator must already hold a context before this
	 * class is first touched.
	 */
	private static final Typeface akrobatExtraBold = Typeface.createFromAsset(ServiceLocator.getInstance().getContext().getAssets(), "fonts/Akrobat-Extrabold.ttf");

	private static final Typeface akrobatExtraBoldWoff = Typeface.createFromAsset(ServiceLocator.getInstance().getContext().getAssets(), "fonts/akrobat_extrabold_woff.ttf");

	private static final Typeface alataRegular = Typeface.createFromAsset(ServiceLocator.getInstance().getContext().getAssets(), "fonts/Alata-Regular.ttf");

	/**
	 * 获取一个字体
	 */
	public static Typeface getAkrobatExtraBoldTypeface() {
		return akrobatExtraBold;
	}


}
