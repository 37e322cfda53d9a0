package com.ralsavex.shortvideo.detail.viewpager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface PageChangeListener {
    /** The first page is laid out. */
    void onInitComplete(int position);

    /** The page at position left the screen; isNext tells whether the list moved forward. */
    void onPageReleased(boolean isNext, int position);

    /** The page at position was snapped to; isBottom is set for the last page. */
    void onPageSelected(int position, boolean isBottom);

    /** The list was dragged at its last page. */
    void onLoadMoreRequested();
}
