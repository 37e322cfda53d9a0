package lib.common.base.apm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Conditions of the client-log upload. */
public final class LegoEnvUtil {

    private LegoEnvUtil() {
    }

    /** Uploads run on any connected network that is not metered-roaming. */
    @SuppressWarnings("deprecation")
    public static boolean isUploadEnabled(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && !info.isRoaming();
    }
}
