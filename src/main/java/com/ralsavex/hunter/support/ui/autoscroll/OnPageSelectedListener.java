package com.ralsavex.hunter.support.ui.autoscroll;

/**
 * Receives a single adapter position for each selection.
 */
public interface OnPageSelectedListener {

    /**
     * Page已经选中后回调
     *
     * @param position the adapter position
     */
    void onPageSelected(int position);
}
