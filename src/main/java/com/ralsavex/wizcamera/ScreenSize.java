/*
 * Reads the display's pixel width and height once, when the class initializes, from the system
 * Resources.
 */
package com.ralsavex.wizcamera;

import android.content.res.Resources;

public class ScreenSize {
    final static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    final static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
