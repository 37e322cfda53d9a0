/*
 * Callback with a single method, onPositionChanged, which receives an int position.
 */
package com.ralsavex.uilib.autoscroll;

public interface PositionListener {

    void onPositionChanged(int position);
}
