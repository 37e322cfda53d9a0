package com.ralsavex.hunter.bussiness.media.studiov2;

import android.graphics.drawable.Drawable;

/**
 * An edit action of the media studio: its key (handed back on click), title and icon.
 */
public class MediaEditItemData {
    public String key;
    public String title;
    public Drawable icon;

    public MediaEditItemData() {
    }

    public MediaEditItemData(String key, String title, Drawable icon) {
        this.key = key;
        this.title = title;
        this.icon = icon;
    }
}
