/*
 * Contract for wrapping a bitmap as a drawable and writing a bitmap to a file in a given
 * compression format.
 */
package com.ralsavex.module.coreutils.interf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public interface BitmapConverter{
	Drawable toDrawable(Bitmap bitmap);
	boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format);
}
