/*
 * Supplies app-wide facts and resources through the ResourceProvider interface: signature digest,
 * version name, label, cache paths, resource lookups, the current activity and notification
 * status. Context comes from ActivityTracker's application via getContext, which getAppContext
 * wraps, while the notification checks go through AppHolder.appContextHolder instead. The
 * signature, version, label and both cache paths are looked up once and kept in fields, so later
 * calls return the stored value. A lookup that throws or yields empty text stores nothing and is
 * retried on the next call. The notification checks chain: isNotificationEnabled calls
 * getDisabledNotificationChannels, which tests each channel with isChannelEnabled.
 */
package app.util2;

import app.lib.util.AppHolder;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.coreutils.interf.ResourceProvider;

import f.j.e.config.ActivityTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * app信息
 */
@NBSInstrumented
public final class AppInfo2 implements ResourceProvider {

    /**
     * Fallback returned by the signature, version and label getters when their lookup throws; it
     * is never written into the cache fields.
     */
    private final String defaultValue = "unknown";

    /**
     * cache的路径
     */
    private String cacheDirPath;

    /**
     * 外部存储cache路径
     */
    private String externalCacheDirPath;
    /**
     * app版本名
     */
    private String versionName;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 签名摘要
     */
    private String signatureHash;

    AppInfo2() {
    }

    /**
     * 获取签名id
     */
    @Override
    public String getSignatureHash() {
        // A stored digest that isEmptyString does not treat as empty is reused without querying
        // the package manager again.
        if (!AppHolder.stringUtils2.isEmptyString(signatureHash, false)) {
            return signatureHash;
        }
        try {
            // Only the first signature is hashed; a null or empty signatures array throws inside
            // the try, so the method returns "unknown" and caches nothing.
            Signature sign = getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            // bytesToHex gives two lowercase hex characters per byte, e.g. bytes 0x3C, 0xFF
            // give "3cff".
            signatureHash = AppHolder.stringUtils2.md5Hex(AppHolder.collectionUtils.bytesToHex(sign.toByteArray()));
            return signatureHash;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @NonNull
    @Override
    public Context getContext() {
        // Both getContext and getAppContext resolve here, so every package and resource lookup in
        // this class depends on ActivityTracker already holding the application.
        return ActivityTracker.getInstance().getApplication();
    }

    @Override
    public String getInternalCacheDirPath() {
        // Caches and returns the internal cache directory path. It
        // returns null, not "unknown", if the lookup throws.
        if (!AppHolder.stringUtils2.isEmptyString(cacheDirPath, false)) {
            return cacheDirPath;
        }
        try {
            // The assignment inside the return stores the path, so later calls skip getCacheDir.
            return cacheDirPath = getAppContext().getCacheDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getExternalCacheDirPath() {
        if (!AppHolder.stringUtils2.isEmptyString(externalCacheDirPath, false)) {
            return externalCacheDirPath;
        }
        // isMountError becomes true when the storage state equals MEDIA_MOUNTED; if a query
        // throws, isRemovable stays false, and because !isRemovable is then true the external
        // directory is still tried.
        boolean isMountError = false;
        boolean isRemovable = false;
        try {
            isMountError = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            isRemovable = Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The external directory is tried when storage reports mounted or is not removable; e.g.
        // removable storage that is unmounted gives false || false, so null is returned without
        // calling getExternalCacheDir.
        if (isMountError || !isRemovable) {
            try {
                File externalCacheDir = getAppContext().getExternalCacheDir();
                // getExternalCacheDir can return null when storage is unavailable; then nothing is
                // cached and the method falls through to null.
                if (externalCacheDir != null) {
                    externalCacheDirPath = externalCacheDir.getPath();
                    return externalCacheDirPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getAppVersionName() {
        // Caches and returns the app's versionName.
        if (!AppHolder.stringUtils2.isEmptyString(versionName, false)) {
            return versionName;
        }
        try {
            // Flag 0 requests no extra package details, since only versionName is read; an empty
            // result is returned but not treated as cached.
            versionName = getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public String getAppLabel() {
        // Caches and returns the app label from the manifest.
        if (!AppHolder.stringUtils2.isEmptyString(appName, false)) {
            return appName;
        }
        try {
            // Once stored, later calls return this same text without loading the label again.
            appName = getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), 0).applicationInfo
                    .loadLabel(getAppContext().getPackageManager())
                    .toString();
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public String getInternalOrExternalCacheDirPath() {
        String name = getInternalCacheDirPath();
        // Falls back to the external path when the internal one is empty or the literal "unknown";
        // the result is null if both lookups fail.
        return AppHolder.stringUtils2.isEmptyString(name, false)  || "unknown".equals(name) ? getExternalCacheDirPath() : name;
    }

    @Override
    public String getString(int resId) {
        // Resource lookups go through the application context's Resources, and nothing here
        // catches Resources.NotFoundException for an unknown id.
        return getAppContext().getResources().getString(resId);
    }

    @Override
    public String getFormattedString(int resId, Object... formatArgs) {
        return getAppContext().getResources().getString(resId, formatArgs);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return getAppContext().getResources().getDrawable(resId);
    }

    @Override
    public int getColor(int resId) {
        return getAppContext().getResources().getColor(resId);
    }

    @Override
    public float getDimension(int resId) {
        return getAppContext().getResources().getDimension(resId);
    }

    @Override
    public Activity getActivity() {
        // No null check is made here; callers can pass the result to
        // isActivityFinishingOrDestroyed, which treats null as finished.
        return ActivityTracker.getInstance().currentActivity;
    }

    @Override
    public boolean isActivityFinishingOrDestroyed(Activity activity) {
        // Null counts as finished, so callers can skip UI work with one check.
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions an activity that
        // is not finishing counts as alive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Returns false only when app notifications are off, or the channel's importance is below
     * DEFAULT, or it has no sound; every other path returns true, including any Throwable, a
     * device below Android O, an empty id, a missing manager or an unknown channel.
     */
    public boolean isChannelEnabled(String channelId) {
        try {
            // 运行权限是否开启
            NotificationManagerCompat manager = NotificationManagerCompat.from(AppHolder.appContextHolder.getAppContext());
            if (!manager.areNotificationsEnabled()) {
                return false;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TextUtils.isEmpty(channelId)) {
                return true;
            }
            NotificationManager notificationManager = (NotificationManager) AppHolder.appContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return true;
            }
            // E.g. a channel created with IMPORTANCE_LOW, or with its sound set to null, is
            // reported as not enabled.
            NotificationChannel channel2 = notificationManager.getNotificationChannel(channelId);
            if (channel2 == null) {
                return true;
            }
            // 重要性是否开启
            return channel2.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT &&
                    // 是否有提醒音效
                    channel2.getSound() != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean isNotificationEnabled() {
        // Starts as true, so an exception before the assignment leaves the result true. Returns
        // false if notifications are off or any channel is listed by getDisabledNotificationChannels.
        boolean debug = true;
        try {
            debug = NotificationManagerCompat.from(AppHolder.appContextHolder.getAppContext()).areNotificationsEnabled();
            if (debug) {
                List<String> channelList = getDisabledNotificationChannels();
                // Any entry in the list makes the whole result false, whichever channel the caller
                // means to use.
                if (!AppHolder.collectionUtils.isEmpty(channelList)) {
                    debug = false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return debug;
    }

    @NonNull
    @Override
    public List<String> getDisabledNotificationChannels() {
        // Always a new mutable list, which stays empty below Android O or when the service is
        // unavailable.
        List<String> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) AppHolder.appContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return result;
            }
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            // Walks the channels by index through AppHolder.collectionUtils, skipping null
            // entries.
            for (int i = 0; i < AppHolder.collectionUtils.sizeOf(channels); i++) {
                NotificationChannel channel = AppHolder.collectionUtils.getItem(channels, i);
                // Each isChannelEnabled call re-checks the app-wide notification switch, so with
                // notifications off every channel is listed.
                if (channel != null && !isChannelEnabled(channel.getId())) {
                    // Entries read "id|name"; e.g. channel id "chat" named "Messages" gives
                    // "chat|Messages".
                    result.add(String.format("%s|%s", channel.getId(), channel.getName()));
                }
            }
        }
        return result;
    }

    @NonNull
    @Override
    public Context getAppContext() {
        return getContext();
    }
}
