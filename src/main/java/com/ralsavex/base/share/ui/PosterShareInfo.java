/*
 * Holds the data for one poster share option: title, content, channel name, bitmap, count and a
 * selected flag.
 */
package com.ralsavex.base.share.ui;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class PosterShareInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String getTitle() {
        return title;
    }
    private String title;

    private String content;
    private String channelName;

    public Bitmap getBitmap() {
        return bitmap;
    }

    private Bitmap bitmap;

    public int getCount() {
        return count;
    }

    private int count;

    public String getChannelName() {
        return channelName;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the selected flag can be changed here; title, content, channel name, bitmap and count
     * are read through their getters.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected;

}
