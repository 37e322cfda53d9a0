package com.ralsavex.check.base.view.irecycler;

import android.view.View;

/**
 * Told each time a list row is bound, with the row's position, its data and its view.
 */
public interface OnItemBindListener {

    void onItemBind(int position, Object data, View itemView);
}
