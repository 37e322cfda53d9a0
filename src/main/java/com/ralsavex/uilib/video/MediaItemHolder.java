package com.ralsavex.uilib.video;

import android.view.View;

/**
 * Holds the view of one page of a media pager (an image or a video player).
 */
public class MediaItemHolder {

    private final View itemView;

    public MediaItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
