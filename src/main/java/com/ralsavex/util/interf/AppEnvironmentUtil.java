package com.ralsavex.util.interf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Service behind ServiceLocator; implemented by app.common.util.AppEnvironment.
 */
public interface AppEnvironmentUtil {

    String getChannel();

    float getDimension3(int id);

    Activity getTopActivity();

    boolean isActivityDestroyed(Activity activity);

    String getCachePath();

    Drawable getDrawable3(int resId);

    String getString5(int id);

    Context getContext();

    Context getAppContext();

    String getFormattedString(int id, Object... args);

    String getVersionName();

    String getExternalCachePath();

    int getColor3(int id);

    String getAppLabel();

    boolean isNotificationEnabled();

    String getCacheDirectory();
}
