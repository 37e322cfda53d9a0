package com.ralsavex.uilib.swipemenu;

/**
 * Swipe and menu-button events of a RecyclerViewSwipeAdapterWrapper.
 */
public interface OnSwipeMenuItemClickListener {

    void onSwipeStart(int position);

    void onSwipeEnd(int position);

    /** index is the button's place in the menu; return true to keep the menu open. */
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
