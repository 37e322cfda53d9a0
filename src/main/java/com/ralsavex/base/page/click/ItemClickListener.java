/*
 * Callback a clicked item uses to report its view, event type and position.
 */
package com.ralsavex.base.page.click;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int eventType, int position);

}
