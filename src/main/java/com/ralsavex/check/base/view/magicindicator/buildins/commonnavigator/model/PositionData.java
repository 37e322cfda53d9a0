package com.ralsavex.check.base.view.magicindicator.buildins.commonnavigator.model;

/**
 * Bounds of one tab in the navigator, in pixels of the navigator view.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }
}
