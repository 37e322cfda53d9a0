package com.ralsavex.util.interf;

import android.content.Context;
import com.ralsavex.module.webview.common.util.NetState;

/**
 * Service behind ServiceLocator; implemented by app.common.util.DeviceIdentifier.
 */
public interface DeviceIdUtil {

    int getStatusBarHeight();

    NetState getNetState();

    int getScreenHeight();

    String getUniqueDeviceId();

    String getNetTypeName();

    String getBrand();

    boolean isWifi();

    int getScreenWidth();

    boolean isNetworkAvailable();

    int getDisplayWidth(final Context context);

    int[] getScreenSize();

    boolean isLocationEnabled();
}
