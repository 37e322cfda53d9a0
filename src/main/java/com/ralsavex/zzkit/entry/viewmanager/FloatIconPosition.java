/*
 * Stores the floating icon's position in the default prefs file under two keys, one for x and one
 * for y. When nothing is stored yet, a given view defaults to the right edge, vertically centred,
 * and a null view defaults to 0.
 */
package com.ralsavex.zzkit.entry.viewmanager;

import android.view.View;

import com.ralsavex.zzkit.entry.utils.ScreenMetrics;
import com.ralsavex.zzkit.entry.utils.SharedPrefsUtils;
import com.ralsavex.zzkit.entry.utils.ViewSizeUtils;

public class FloatIconPosition {
    public static int getPosX(View iconView) {
        if (iconView == null) {
            return SharedPrefsUtils.getInt3("float_icon_pos_x", 0);
        } else {
            // For example, a screen 1080 wide and an icon 120 wide give a default x of 960, flush
            // with the right edge.
            return SharedPrefsUtils.getInt3("float_icon_pos_x", ScreenMetrics.getScreenWidth() - ViewSizeUtils.getViewWidth(iconView));
        }
    }

    public static int getPosY(View iconView) {
        if (iconView == null) {
            return SharedPrefsUtils.getInt3("float_icon_pos_y", 0);
        } else {
            // For example, a screen 1920 high and an icon 120 high give (1920 - 120) / 2 = 900.
            return SharedPrefsUtils.getInt3("float_icon_pos_y", (ScreenMetrics.getScreenHeight() - ViewSizeUtils.getViewHeight(iconView)) / 2);
        }
    }


    public static void setPosX(int x) {
        SharedPrefsUtils.putDefaultInt("float_icon_pos_x", x);
    }

    public static void setPosY(int y) {
        SharedPrefsUtils.putDefaultInt("float_icon_pos_y", y);
    }

}
