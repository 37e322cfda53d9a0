/*
 * Holds a view's last left and top offsets as fractions of the screen size, together with
 * separately set screen width, height and an orientation flag.
 */
package com.ralsavex.zzkit.entry.viewmanager;

import com.ralsavex.zzkit.entry.utils.ScreenMetrics;

public class LastViewPosInfo {

    private float leftMarginPercent;
    private float topMarginPercent;
    private int screenWidth;
    private int screenHeight;
    // 屏幕方向: 横竖
    private boolean isPortrait = true;

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setLeftMarginPercent(int left) {
        // The divisor is ScreenMetrics' width at call time, not the screenWidth field, so 540 on a
        // 1080-wide screen gives 0.5.
        leftMarginPercent = left * 1.0f / ScreenMetrics.getScreenWidth();
    }

    public void setTopMarginPercent(int top) {
        topMarginPercent = top * 1.0f / ScreenMetrics.getScreenHeight();
    }

    @Override
    public String toString() {
        // Only the orientation and the two fractions are printed, and the stored screen width and
        // height are left out.
        return "LastDokitViewPosInfo{" +
            "isPortrait=" + isPortrait +
            ", leftMarginPercent=" + leftMarginPercent +
            ", topMarginPercent=" + topMarginPercent +
            '}';
    }
}
