// Stand-in for the Getui push SDK (not served by any registry here): nothing is registered remotely.
package com.igexin.sdk;

import android.app.Activity;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    /** The SDK would start its service from the activity; there is none here. */
    public void onActivityCreate(Activity activity) {
    }
}
