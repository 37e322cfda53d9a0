package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.app.NotificationManagerCompat;

import com.ralsavex.module.coreutils.interf.ResourceProvider;

/** Static access to the app's resources, context and top activity. */
public final class ResourceUtils {

    public static final ResourceProvider PROVIDER = UtilsRegistry.resourceProvider;

    private ResourceUtils() {
    }

    public static Context getAppContext() {
        return PROVIDER.getAppContext();
    }

    public static Context getContext() {
        return PROVIDER.getContext();
    }

    public static Context getApplicationContext() {
        return PROVIDER.getAppContext().getApplicationContext();
    }

    /** The activity on top, or null. */
    public static Activity getTopActivity() {
        return PROVIDER.getActivity();
    }

    /** Whether the user allows this app's notifications. */
    public static boolean areNotificationsEnabled() {
        try {
            return NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled();
        } catch (Throwable e) {
            return true;
        }
    }

    /** The app's version code, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        try {
            Context context = getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
