package com.ralsavex.uilib.swipemenu;

/**
 * Fills the swipe menu of the row at position (of view type itemType) each time it is bound.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu, int itemType, int position);
}
