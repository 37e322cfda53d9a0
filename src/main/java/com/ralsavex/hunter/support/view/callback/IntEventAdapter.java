package com.ralsavex.hunter.support.view.callback;

/**
 * Both callbacks default to no-op, so subclasses override only what they need.
 */
public abstract class IntEventAdapter{
    /**
     * 有点击事件时会回调
     *
     * @param itemPosition 点击的item的pos
     */
    public void onPositionSelected(int itemPosition) {
    }

    /**
     * RCV滑动时
     *
     * @param itemPosition view可见的item的pos
     */
    public void onPositionChanged(int itemPosition){}
}
