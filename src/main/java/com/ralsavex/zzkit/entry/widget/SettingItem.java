/*
 * Holds the data for one settings row: a fixed title plus an optional switch, right icon and right
 * text, each shown or hidden by SettingItemAdapter.
 */
package com.ralsavex.zzkit.entry.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SettingItem {
    @StringRes
    public final int titleRes;
    public boolean checkable;
    public boolean checked;
    @DrawableRes
    public int rightIconRes;
    public String rightDesc;


    public SettingItem(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
