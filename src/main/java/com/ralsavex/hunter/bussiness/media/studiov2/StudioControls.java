package com.ralsavex.hunter.bussiness.media.studiov2;

/**
 * Setters that let the studio pages adjust the host's tab row, tip and bottom bar.
 */
public interface StudioControls {
    void setBottomBarTransparent(boolean transparent);

    void setTabsTransparent(boolean transparent);

    void setBottomBarVisible(boolean visible);

    void setTipVisible(boolean visible);

    void setBottomBarMargin(int bottomMargin);
}
