/*
 * Callbacks for choosing, checking and unchecking PosterShareInfo items in a share list.
 */
package com.ralsavex.base.share.ui;

import androidx.annotation.NonNull;

public interface ShareItemListener {
    void onShareItemSelected(int position, @NonNull PosterShareInfo item,String area);

    boolean onCheckShareItem(@NonNull PosterShareInfo item);

    boolean onUncheckShareItem(@NonNull PosterShareInfo item);
}
