package com.ralsavex.hunter.bussiness.media.studiov2;

/**
 * Setters that let the studio toggle camera controls and the count.
 */
public interface StudioControls {
    void setFlashVisible(boolean visible);

    void setCameraVisible(boolean visible);

    void setShutterEnabled(boolean enable);

    void setSwitchVisible(boolean visible);

    void setCurrentCount(int count);
}
