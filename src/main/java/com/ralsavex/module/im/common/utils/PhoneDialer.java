/*
 * Opens the system dialer with a number filled in.
 */
package com.ralsavex.module.im.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开拨号界面
 */
public class PhoneDialer {

    /**
     * Ignores a null activity or empty number; ACTION_DIAL only prefills the dialer, and a missing
     * dialer app is printed, not thrown.
     */
    public static void dialPhone(Activity activity, String number) {
        if (activity == null || number == null || number.length() <= 0) {
            return;
        }

        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
