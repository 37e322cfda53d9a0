package com.ralsavex.util.interf;

import android.graphics.Bitmap;
import java.io.File;

/**
 * Service behind ServiceLocator; implemented by app.common.util.BitmapSaver.
 */
public interface BitmapUtil {

    boolean saveBitmap(Bitmap bitmap, File path, Bitmap.CompressFormat format);
}
