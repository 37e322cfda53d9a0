/*
 * Declares five methods: a delay for each position, a size setter, item selection with an
 * animation flag, drawing one item on a Canvas inside a container View, and an animating flag.
 */
package com.ralsavex.uilib.autoscroll;

import android.graphics.Canvas;
import android.view.View;

public interface AutoScrollAdapter {
    long getDelay(int position);

    void setSize(float width, float height);

    void setSelectedItem(int position, boolean animation);

    void drawItem(Canvas canvas, View container, int position, float currentPercent, int curIndex, int pos, boolean isCurrent);

    boolean isAnimating();

}
