package com.ralsavex.uilib.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one row's swipe menu, left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }
}
