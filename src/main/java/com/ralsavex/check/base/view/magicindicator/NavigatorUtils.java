package com.ralsavex.check.base.view.magicindicator;

import com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Helpers for the tab navigator.
 */
public final class NavigatorUtils {

    private NavigatorUtils() {
    }

    /**
     * The bounds of tab index. Past either end of the list, a tab of the same size as the nearest
     * one is imitated one step further out, so an indicator can slide beyond the first or last tab.
     */
    public static PositionData getPositionData(List<PositionData> list, int index) {
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = list.get(0);
        } else {
            offset = index - list.size() + 1;
            reference = list.get(list.size() - 1);
        }
        result.left = reference.left + offset * reference.width();
        result.top = reference.top;
        result.right = reference.right + offset * reference.width();
        result.bottom = reference.bottom;
        return result;
    }
}
