package com.ralsavex.hunter.support.page.slideback.base;

import android.view.View;

/**
 * Told while a page is slid: view is the sliding content, dx its offset from the left edge.
 */
public interface ScrollListener {
    void onScroll(View view, int dx, int dy);
}
