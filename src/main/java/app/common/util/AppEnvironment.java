/*
 * Answers app-wide environment queries for callers of the AppEnvironmentUtil interface:
 * distribution channel, version name, app label, cache directories, resource values, the top
 * activity and notification state. Every lookup goes through getAppContext, which is the
 * Application stored in AppHolder, so AppHolder.init must have run first. Channel, version name,
 * label and the two cache paths are kept in fields after the first non-empty lookup. A failed
 * lookup returns "unknown" or null without being cached, so the next call tries again. Each method
 * first hands the call to PatchProxy and returns the handler's result when isSupported is set.
 */
package app.common.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import f.j.d.channel.ChannelHelper;
import app.lib.util.AppHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@NBSInstrumented
@Deprecated
public final class AppEnvironment implements com.ralsavex.util.interf.AppEnvironmentUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    AppEnvironment() {
    }

    /**
     * Returned by readChannelFromApk, getVersionName and getAppLabel when no value can be found;
     * getCacheDirectory also treats this value as a missing path.
     */
    private final String fallbackValue = "unknown";
    /**
     * Lazily filled caches: once one holds a non-empty value it is returned as is and never
     * cleared.
     */
    private String cachePath;
    private String externalCachePath;
    private String appName;
    private String versionName;
    private String channel;

    // 从 APK 中 META-INF/zzchannel 开头的条目名里取出第一个 "_" 之后的渠道
    private String readChannelFromApk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40128, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // sourceDir is the installed APK file, which is opened here as a zip archive so its entry
        // names can be scanned.
        String sourcePath = getAppContext().getApplicationInfo().sourceDir;
        String channel = "";
        ZipFile appInfo = null;
        try {
            appInfo = new ZipFile(sourcePath);
            Enumeration<?> entries = appInfo.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                // Only the first matching entry name is used; any later matching entries are
                // ignored.
                if (entryName.startsWith("META-INF/zzchannel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appInfo != null) {
                try {
                    appInfo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first "_" is the channel, so "META-INF/zzchannel_a_b" yields "a_b".
        // With no matching entry the name stays "", split gives one element and "unknown" is
        // returned. "META-INF/zzchannel_" also gives one element, because split drops trailing
        // empty strings.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return fallbackValue;
    }

    @Override
    @NonNull
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Three sources are tried in order: HumeSDK first, then ChannelHelper when HumeSDK gives
        // an empty value or "unknown", then the APK entry scan when the value is still "unknown".
        if (TextUtils.isEmpty(channel)) {
            String channel = com.bytedance.hume.readapk.HumeSDK.getChannel(getAppContext());
            if (TextUtils.isEmpty(channel) || TextUtils.equals(channel, "unknown")) {
                channel = ChannelHelper.getChannel(getAppContext());
            }
            // Only the literal "unknown" triggers the APK scan; an empty result from ChannelHelper
            // is stored as is.
            if (TextUtils.equals(channel, "unknown")) {
                channel = this.readChannelFromApk();
            }
            // The local variable shadows the field, so this line is what caches the result. A
            // stored "unknown" is non-empty and is kept for later calls, while an empty value
            // makes the next call repeat the whole lookup.
            this.channel = channel;
        }
        return this.channel;
    }

    @Override
    public float getDimension3(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 40126, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Resource lookups here use the Application's resources, so values follow the application
        // configuration rather than that of an activity.
        return getAppContext().getResources().getDimension(id);
    }

    @Override
    public Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40131, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // currentActivity is maintained by AppHolder's lifecycle callbacks and is null when no
        // activity has started or after the current one stops.
        return AppHolder.getInstance().currentActivity;
    }

    @Override
    public boolean isActivityDestroyed(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 40130, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null activity counts as destroyed, so the possibly null result of getTopActivity can
        // be passed straight in.
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17; on older releases only isFinishing is checked.
        if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }

    @Override
    public String getCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40120, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The false argument is passed through to ServiceLocator's string check; a non-empty
        // cached path skips the lookup.
        if (!ServiceLocator.stringUtil().isEmpty(cachePath, false)) {
            return cachePath;
        }
        try {
            cachePath = getAppContext().getCacheDir().getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is not cached, so a later call retries getCacheDir.
            return null;
        }
        return cachePath;
    }

    @Override
    public Drawable getDrawable3(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 40125, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return getAppContext().getResources().getDrawable(resId);
    }

    @Override
    public String getString5(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 40122, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getAppContext().getResources().getString(id);
    }

    @Override
    @NonNull
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40117, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Returns the Application held by AppHolder; getApplication throws NullPointerException if
        // AppHolder.init has not stored one.
        return AppHolder.getInstance().getApplication();
    }

    @Override
    @NonNull
    public Context getAppContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40116, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Resolves to the same object as getContext, and every other method in this class reaches
        // resources and services through this call.
        return getContext();
    }

    @Override
    public String getFormattedString(int id, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 40123, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // args fill the format placeholders of the string resource.
        return getAppContext().getResources().getString(id, args);
    }

    @Override
    public String getVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40119, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!ServiceLocator.stringUtil().isEmpty(versionName, false)) {
            return versionName;
        }
        try {
            versionName = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception path returns "unknown" without storing it, so versionName stays empty
            // and the next call looks again.
            return fallbackValue;
        }
        return versionName;
    }

    @Override
    public String getExternalCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!ServiceLocator.stringUtil().isEmpty(externalCachePath, false)) {
            return externalCachePath;
        }
        boolean isMounted = false;
        boolean isStoreRemoved = false;
        try {
            // If reading the storage state throws, both flags stay false and the check below still
            // passes, because storage then counts as not removable.
            isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            isStoreRemoved = Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The external cache is tried when storage is mounted or cannot be removed; it is skipped
        // only for removable storage that is not mounted.
        if (isMounted || !isStoreRemoved) {
            try {
                File cacheDir = getAppContext().getExternalCacheDir();

                if (cacheDir != null) {
                    externalCachePath = cacheDir.getPath();
                    return externalCachePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null is returned, and not cached, when storage is unavailable, when getExternalCacheDir
        // returns null or when it throws.
        return null;
    }

    @Override
    public int getColor3(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 40124, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getAppContext().getResources().getColor(id);
    }

    @Override
    public String getAppLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40118, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!ServiceLocator.stringUtil().isEmpty(appName, false)) {
            return appName;
        }
        try {
            PackageManager pm = getAppContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getAppContext().getPackageName(), 0);
            // The label is cached only on success; failures return "unknown" without filling
            // appName.
            appName = info.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return fallbackValue;
        }

        return appName;
    }

    @Override
    public boolean isNotificationEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40133, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts true, so an exception thrown before the first check leaves the answer as enabled.
        boolean isEnabledByAppOps = true;
        try {
            NotificationManagerCompat compat = NotificationManagerCompat.from(ServiceLocator.appInfo().getAppContext());
            isEnabledByAppOps = compat.areNotificationsEnabled();
            // With app notifications on, any channel that getNotificationChannels lists as
            // inactive makes the whole answer false.
            if (isEnabledByAppOps) {
                List<String> errorLists = getNotificationChannels();
                if (!ServiceLocator.listUtil().isEmpty(errorLists)) {
                    isEnabledByAppOps = false;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return isEnabledByAppOps;
    }

    @Override
    public String getCacheDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40132, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The internal cache comes first. The external cache path, which can itself be null, is
        // used only when the internal one is empty or equals "unknown".
        String path = this.getCachePath();
        if (ServiceLocator.stringUtil().isEmpty(path, false) || fallbackValue.equals(path)) {
            path = this.getExternalCachePath();
        }
        return path;

    }


    /**
     * Android8.0以上返回未激活的通知渠道
     *
     * @return 未激活的通知渠道，格式为 "id|name"
     */
    @NonNull
    public List<String> getNotificationChannels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40135, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> errorNotificationChannels = new ArrayList<>();
        // Notification channels exist only from Android 8.0 (API 26); below that the returned list
        // is always empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) ServiceLocator.appInfo().getAppContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (mNotificationManager == null) {
                return errorNotificationChannels;
            }
            List<NotificationChannel> notificationChannels = mNotificationManager.getNotificationChannels();
            // Size and items are read through ServiceLocator's list helper, and null entries are
            // skipped.
            for (int i = 0; i < ServiceLocator.listUtil().getSize(notificationChannels); i++) {

                NotificationChannel tempNotificationChannel = ServiceLocator.listUtil().getItem(notificationChannels, i);

                // Each inactive channel is reported as "id|name"; for example, a channel with id
                // "chat" and name "Chat" becomes "chat|Chat".
                if (tempNotificationChannel != null && !isChannelActive(tempNotificationChannel.getId())) {
                    errorNotificationChannels.add(String.format("%s|%s",
                            tempNotificationChannel.getId(),
                            tempNotificationChannel.getName()));
                }
            }
        }
        return errorNotificationChannels;

    }

    /**
     * 通知渠道是否激活
     *
     * @return true 激活
     */
    public boolean isChannelActive(String NotificationChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{NotificationChannel}, this, changeQuickRedirect, false, 40134, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean channelEnabled = true;
        try {
            channelEnabled = NotificationManagerCompat.from(ServiceLocator.appInfo().getAppContext()
            ).areNotificationsEnabled();
            // When the app's notifications are off, every channel counts as inactive.
            if (!channelEnabled) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(NotificationChannel)) {
                NotificationManager mNotificationManager = (NotificationManager) ServiceLocator.appInfo().getAppContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (mNotificationManager == null) {
                    return channelEnabled;
                }
                // For an id with no such channel this returns null, and the channel then stays
                // active as long as app notifications are on.
                android.app.NotificationChannel channel = mNotificationManager.getNotificationChannel(NotificationChannel);
                if (channel != null) {
                    // A channel counts as active only with importance of at least
                    // IMPORTANCE_DEFAULT and a non-null sound, so an IMPORTANCE_LOW channel or a
                    // silent DEFAULT channel is inactive.
                    channelEnabled = channel.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT
                            && (channel.getSound() != null);
                }
            }
        } catch (Throwable throwable) {
            // On any throwable the current value of channelEnabled is returned, which is true
            // unless a check had already set it false.
            throwable.printStackTrace();
        }
        return channelEnabled;
    }

}
