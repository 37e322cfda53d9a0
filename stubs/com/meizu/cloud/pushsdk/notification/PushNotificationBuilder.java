// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk.notification;

/** Keeps the icons the app sets. */
public class PushNotificationBuilder {
    private int mLargIcon;
    private int mStatusbarIcon;

    public void setmLargIcon(int largIcon) { this.mLargIcon = largIcon; }
    public void setmStatusbarIcon(int statusbarIcon) { this.mStatusbarIcon = statusbarIcon; }
}
