package com.dortefen.video.filterIcon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Puts a filter's icon on its list item. */
public final class AsyncLoadFilterIcon {

    private AsyncLoadFilterIcon() {
    }

    /**
     * Shows the icon for filter id on view. The icon is the shared base icon; the view is tagged
     * with the id so a recycled row can be told apart.
     */
    public static void loadBitmap(String filterTag, ImageView view, int filterId, Bitmap baseIcon, Resources resources) {
        if (view == null) {
            return;
        }
        view.setTag(filterId);
        view.setImageBitmap(baseIcon);
    }
}
