/*
 * Tracks the vertical position of a pull-to-refresh layout and answers threshold questions about
 * it. Callers push each new integer position through setCurrentPos, which first moves the old
 * value into lastPos, so the crossing predicates compare the two most recent positions. Raw touch
 * coordinates go through moveTo, are divided by offsetRatio and stored apart from currentPos. The
 * thresholds are headerHeight, the refreshOffset derived from it, maxOffset and footerOffset, all
 * set by callers. Several methods ask PatchProxy first and return its result when it reports the
 * call as supported.
 */
package com.ralsavex.hunter.bussiness.mine.indicator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullIndicator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Thresholds in the same units as currentPos. refreshOffset also serves as the top offset, and
     * a footerOffset of 0 makes isOnTopKeep use maxOffset instead.
     */
    protected int refreshOffset = 0, maxOffset = 0, footerOffset = 0;
    private int currentPos = 0;
    private int lastPos = 0;
    /**
     * Snapshot taken by onPressStart and compared against by isNotAtOrigin.
     */
    private int originPos = 0;
    private float currentX;
    private float currentY;
    /**
     * Divisor applied only to y in moveWithRatio; with the default 1.7, a raw y of 170 is stored
     * as 100.
     */
    private float offsetRatio = 1.7f;
    /**
     * Set by recordPressedPos and read by isPastPressedPos; until then it is 0, so any
     * non-negative position counts as past it.
     */
    private int pressedPos = 0;

    private boolean holding = false;

    private int headerHeight;

    public final void moveTo(float currentX, float currentY) {
        if (PatchProxy.proxy(new Object[]{currentX, currentY}, this, changeQuickRedirect, false, 8156,
                new Class[]{float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        moveWithRatio(currentX, currentY);
    }

    /**
     * Snapshots currentPos into originPos at press start so later movement can be detected with
     * isNotAtOrigin.
     */
    public void onPressStart() {
        holding = true;
        originPos = currentPos;
    }

    public void onPressEnd() {
        holding = false;
    }

    public void recordPressedPos() {
        pressedPos = currentPos;
    }

    public void moveWithRatio(float currentX, float currentY) {
        if (PatchProxy.proxy(new Object[]{currentX, currentY}, this, changeQuickRedirect, false, 8155,
                new Class[]{float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // x is stored unchanged; neither value touches currentPos.
        setPosition(currentX, currentY / offsetRatio);
    }

    public final void setCurrentPos(int current) {
        if (PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 8157,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old value must move into lastPos before the new one lands, because every crossing
        // check reads the pair. Setting the same value twice leaves the two equal, and then the
        // header, origin, pulling-down and pulling-back checks all report false.
        int last = currentPos;
        lastPos = last;
        currentPos = current;

        // Subclass hook, fired only after both fields hold their new values.
        onPosChanged(current, last);
    }

    /**
     * If pull layout pos changed, it will be triggered
     *
     * @param current Latest pos.
     * @param last    Pos before moving.
     */
    public void onPosChanged(int current, int last) {
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public boolean isInMaxRange() {
        int current = currentPos;
        // Strictly between 0 and maxOffset, so with maxOffset at 0 or below this is always false.
        return current < maxOffset && current > 0;
    }

    public void setPosition(float x, float y) {
        currentX = x;
        currentY = y;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setRefreshRatio(float ratio) {
        // Reads headerHeight at call time, so setHeaderHeight must come first. With headerHeight
        // 200 and ratio 1.2 the offset is 240; the cast drops any fraction.
        refreshOffset = (int)(headerHeight * ratio);
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    public void setFooterOffset(int mKeepFooterOffset) {
        this.footerOffset = mKeepFooterOffset;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getMaxOffset() {
        return maxOffset;
    }

    public int getRefreshOffset() {
        return refreshOffset;
    }

    public int getTopOffset() {
        // Returns refreshOffset, so the origin checks and isOverHeader share one threshold.
        return refreshOffset;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public int getFooterOffset() {
        return footerOffset;
    }

    public boolean isPastPressedPos() {
        return currentPos >= pressedPos;
    }

    public boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * Last position is zero and the current one is above zero.
     */
    public boolean isPullingDown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8158,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        return lastPos == 0 && isAboveZero();
    }

    /**
     * Last position is not zero and the current one is back at zero.
     */
    public boolean isPullingBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8159,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        return lastPos != 0 && isAtZero();
    }

    public boolean isAtOrAboveOrigin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8160,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        return currentPos >= getTopOffset();
    }

    public boolean isReachedMax() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8161,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        return currentPos >= getMaxOffset();
    }

    /**
     * Check whether last position and now are crossing head
     */
    public boolean isCrossingHeader() {
        // With headerHeight 200, last 190 and current 205 report true, while last 205 and current
        // 210 report false.
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    /**
     * Check whether the position has just crossed the refresh offset.
     */
    public boolean isCrossingOrigin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8162,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // With a top offset of 240, last 230 and current 240 report true, because reaching the
        // offset exactly counts.
        return lastPos < getTopOffset() && currentPos >= getTopOffset();
    }

    /**
     * Check whether the position has moved from at or below the max offset to at or above it.
     */
    public boolean isOnBottomRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8163,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // The maxOffset > 0 guard keeps this false until a maximum is set. With max 300, last 280
        // and current 310 report true. Because both bounds are inclusive, two calls in a row at
        // exactly 300 report true each time.
        return getMaxOffset() > 0 && lastPos <= getMaxOffset() && currentPos >= getMaxOffset();
    }

    public boolean isOnTopRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8164,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // Mirror of isOnBottomRefresh. With max 300, last 320 and current 290 report true.
        return getMaxOffset() > 0 && lastPos >= getMaxOffset() && currentPos <= getMaxOffset();
    }

    public boolean isOnTopKeep() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8165,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // With max 300 and footerOffset 150, last 320 and current 200 report false, but current
        // 140 reports true. With footerOffset 0 the limit is 300.
        return getMaxOffset() > 0 && lastPos >= getMaxOffset()
                && currentPos <= (getFooterOffset() == 0 ? getMaxOffset() : getFooterOffset());
    }

    public boolean isAtZero() {
        return currentPos == 0;
    }

    public boolean isNotAtOrigin() {
        return currentPos != originPos;
    }

    public boolean isAboveZero() {
        return currentPos > 0;
    }

    public boolean isOnPos(int onPos) {
        return currentPos == onPos;
    }

    /**
     * Current position is past the refresh offset.
     */
    public boolean isOverHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8167,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean)result.result;
        }
        // Strictly greater, so a position equal to the refresh offset is not over it.
        return currentPos > getRefreshOffset();
    }

    public boolean isHolding() {
        return holding;
    }
}
