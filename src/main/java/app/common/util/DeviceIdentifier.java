/*
 * Supplies device and environment facts through DeviceIdUtil: a persistent unique id, network
 * type, screen and bar sizes, and whether location is on. getUniqueId is the main path. Without
 * privacy consent it returns a stored incognito id. With consent it uses a cached or stored id,
 * moving it from one store to the other if needed. On refresh it hashes a seed plus a build
 * signature into a new id. Each network helper derives its answer from getNetState, and each
 * screen-size helper uses getScreenSize.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.privacy.PrivacyManager;
import com.ralsavex.module.privacy.information.DeviceInfo;
import com.ralsavex.module.privacy.information.NetworkStateReader;
import com.ralsavex.module.privacy.information.OaidProvider;
import com.ralsavex.module.privacy.information.SystemInfoProvider;
import app.thread.StateHolder;

import com.ralsavex.util.interf.DeviceIdUtil;
import com.ralsavex.module.webview.common.util.NetState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@Deprecated
@SuppressLint("MissingPermission")
public final class DeviceIdentifier implements DeviceIdUtil {

    private final String imeiKey = "android_util_get_imei";
    private boolean imeiEnabled = true;
    private final String imsiKey = "android_util_get_imsi";
    private boolean imsiEnabled = true;
    private final String fallbackPrefix = "not_get_imei";
    /**
     * Lazily filled by getUuid and reused for the rest of this instance's life. So the incognito
     * id and the temporary unique id built in one instance share the same random part.
     */
    private String uuidCache;
    /**
     * 用于唯一身份标识的字符串
     */
    private String uniqueId = "";
    /**
     * Set, together with idSource, by resolveDeviceSeed and resolveAndroidIdOrUuid to record which
     * seed was chosen and where it came from.
     */
    private String deviceId;
    private String idSource;
    private String incognitoId;
    private String reserved = "";

    DeviceIdentifier() {
    }

    /**
     * Joins four parts with '_': the seed, the build signature and the two MAC strings, then
     * hashes them. Only the seed varies between installs on the same device model, because both
     * MAC getters return a fixed string.
     */
    private String buildUniqueId() {
        StringBuilder sb = new StringBuilder();
        sb.append(resolveDeviceSeed()).append('_').append(buildDeviceSignature()).append('_').append(getWifiMacAddress()).append('_').append(getMacAddress());
        // May return null when MD5 is unavailable; getUniqueId then treats the result as empty and
        // does not persist it.
        return md5Hex(sb.toString());
    }

    private String buildDeviceSignature() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD).append('-')
                .append(DeviceInfo.INSTANCE.getBrand()).append("-arm64-v8a").append('-')
                .append(Build.DEVICE).append('-')
                .append(Build.ID).append('-')
                .append(DeviceInfo.INSTANCE.getModel()).append('-')
                .append(DeviceInfo.INSTANCE.getManufacturer()).append('-')
                .append(Build.PRODUCT);
        return sb.toString();
    }

    /**
     * Tries each source in turn and stops at the first non-empty one: the stored OAID, then a
     * freshly fetched OAID, then the Android id or a random UUID. Each branch records the value
     * and its source label in deviceId and idSource.
     */
    private String resolveDeviceSeed() {
        String candidate = getOaid();
        if (!TextUtils.isEmpty(candidate)) {
            this.deviceId = candidate;
            this.idSource = "oaidCache";
            return candidate;
        }
        candidate = OaidProvider.INSTANCE.getOaid(ServiceLocator.getAppUtil().getContext());
        if (!TextUtils.isEmpty(candidate)) {
            this.deviceId = candidate;
            this.idSource = "oaid";
            return candidate;
        }
        candidate = resolveAndroidIdOrUuid();
        if (!TextUtils.isEmpty(candidate)) {
            return candidate;
        }
        candidate = System.currentTimeMillis() + "-" + SystemClock.elapsedRealtime() + "-" + ServiceLocator.getDisplayUtil().randomInt(0, 999);
        this.deviceId = candidate;
        this.idSource = "random";
        return candidate;
    }

    /**
     * The incognito id is cached in memory and also persisted, so it stays stable across restarts
     * while consent is withheld.
     */
    private String getIncognitoId() {
        if (this.incognitoId == null) {
            String id = ServiceLocator.getFalseInstance().getString("INCOGNITO_DEVICE_ID", null);
            if (id == null) {
                String u = getUuid();
                // The dash-free UUID is 32 chars, so dropping the first 10 gives "incognito_"
                // followed by 22 hex chars.
                id = "incognito_" + (u.length() > 10 ? u.substring(10) : u);
                ServiceLocator.getFalseInstance().putString("INCOGNITO_DEVICE_ID", id);
            }
            this.incognitoId = id;
        }
        return this.incognitoId;
    }

    private String getUuid() {
        if (TextUtils.isEmpty(uuidCache)) {
            uuidCache = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
        }
        return uuidCache;
    }

    /**
     * Accepts the Android id only if it is non-empty, is not one of the rejected literal values
     * and is not made up entirely of filler characters. Otherwise it falls back to a fresh random
     * UUID, which keeps its dashes.
     */
    private String resolveAndroidIdOrUuid() {
        String id = getImei();
        boolean key = (!TextUtils.isEmpty(id) && !("9774d56d682e549c".equals(id)) && !("null".equalsIgnoreCase(id)) && !("0000000000000000".equalsIgnoreCase(id)));
        if (key && id != null) {
            // an id made only of filler characters is not usable
            for (int i = 0; i < id.length(); i++) {
                final char c = id.charAt(i);
                if (!(c == ' ' || c == '-' || c == '_' || c == '0')) {
                    break;
                }
                // Reaching the last index means no earlier character broke the loop. For example,
                // "0000-0000" clears key, while "00a0" breaks at index 2 and keeps key true.
                if (i == id.length() - 1) {
                    key = false;
                }
            }
        }
        if (key) {
            this.idSource = "androidId";
            this.deviceId = id;
            return id;
        } else {
            this.idSource = "uuid";
            this.deviceId = UUID.randomUUID().toString();
        }
        return this.deviceId;
    }

    private String md5Hex(String content) {
        MessageDigest sig = null;
        try {
            sig = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (sig != null) {
            sig.update(content.getBytes());
            byte[] signDigest = sig.digest();
            StringBuilder signHexBuilder = new StringBuilder();
            int i;
            for (byte b : signDigest) {
                // Masking turns a signed byte into 0..255. A byte of -1 becomes 255, giving "ff".
                i = ((int) b) & 0xFF;
                // Values up to 0xf would print as one digit, so they get a leading zero. A byte of
                // 10 becomes "0a", which keeps every byte at exactly two hex chars.
                if (i <= 0xf) {
                    signHexBuilder.append("0");
                }
                signHexBuilder.append(Integer.toHexString(i));
            }
            String signHex = signHexBuilder.toString().toUpperCase();
            return signHex.length() > 64 ? signHex.substring(0, 64) : signHex;
        }
        return null;
    }

    @Override
    public int getStatusBarHeight() {
        // Returns -1 when the platform dimen is missing, while getNavigationBarHeight returns 0 in
        // the same case.
        int height = -1;
        int resourceId = ServiceLocator.getAppUtil().getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = ServiceLocator.getAppUtil().getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    public NetState getNetState() {
        // Stays NET_UNKNOWN when connected over a type other than mobile or Wi-Fi, or over a
        // mobile subtype not listed below. NET_NO is used only when there is no active network or
        // it is not connecting.
        NetState status = NetState.NET_UNKNOWN;
        NetworkInfo info = NetworkStateReader.INSTANCE.getActiveNetworkInfo(ServiceLocator.getAppUtil().getContext());
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                            status = NetState.NET_3G;
                        }
                        break;

                        // IWLAN (Wi-Fi calling) is reported as 4G along with LTE.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19: { // LTE_CA, hidden in the SDK
                            status = NetState.NET_4G;
                        }
                        break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM: {
                            status = NetState.NET_2G;
                        }
                        break;

                        case TelephonyManager.NETWORK_TYPE_NR:
                            status = NetState.NET_5G;
                            break;


                        default:
                            break;
                    }
                }
                break;
                case ConnectivityManager.TYPE_WIFI: {
                    status = NetState.NET_WIFI;
                }
                break;

                default:
                    break;
            }

        } else {
            status = NetState.NET_NO;
        }

        return status;
    }

    @Override
    public int getScreenHeight() {
        return getScreenSize()[1];
    }

    @Override
    public String getUniqueDeviceId() {
        return getUniqueId(false);
    }

    @Override
    public String getNetTypeName() {
        // Any exception from getNetState leaves status null, which is reported as "_" rather than
        // thrown.
        NetState status = null;
        try {
            status = getNetState();
        } catch (Exception e) {
        }
        String net;
        if (status == null) {
            net = "_";
        } else {
            switch (status) {
                case NET_WIFI: {
                    net = "WIFI";
                }
                break;

                case NET_2G: {
                    net = "2G";
                }
                break;
                case NET_3G: {
                    net = "3G";
                }
                break;
                case NET_4G: {
                    net = "4G";
                }
                break;
                case NET_5G: {
                    net = "5G";
                }
                break;
                case NET_NO: {
                    net = "disconnected";
                }
                break;
                case NET_UNKNOWN: {
                    net = "unknown";
                }
                break;


                // Reached only for enum constants not handled above.
                default: {
                    net = "none";
                }
                break;
            }
        }
        return net;
    }

    @Override
    public String getBrand() {
        return DeviceInfo.INSTANCE.getBrand();
    }

    @Override
    public boolean isWifi() {

        return getNetState() == NetState.NET_WIFI;
    }

    @Override
    public int getScreenWidth() {
        return getScreenSize()[0];
    }

    @Override
    public boolean isNetworkAvailable() {
        // Counts NET_UNKNOWN as available, so only a missing or non-connecting network returns
        // false.
        return getNetState() != NetState.NET_NO;
    }

    @Override
    public int getDisplayWidth(final Context context) {
        // A null context falls back to the default display width from getScreenSize.
        if (context == null) {
            return getScreenWidth();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int[] getScreenSize() {
        // Zeros are kept for any value not filled before an exception, so callers can get 0 for
        // width or height on failure.
        int[] wh = new int[2];
        try {
            WindowManager wm = (WindowManager) ServiceLocator.getAppUtil().getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            wh[0] = display.getWidth();
            wh[1] = display.getHeight();
            // with full-screen gestures the navigation bar height is not part of the reported height
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // For two specific brands, a non-zero global setting adds the navigation bar
                // height so the result covers the whole physical screen.
                if ("xiaomi".equalsIgnoreCase(getBrand()) || "redmi".equalsIgnoreCase(getBrand())) {
                    if (Settings.Global.getInt(ServiceLocator.getAppUtil().getContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                        wh[1] += getNavigationBarHeight();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return wh;
    }

    @Override
    public boolean isLocationEnabled() {
        // Both flags start true, so a failed lookup reports location as enabled. If only the
        // second call throws, the result is the GPS value OR true, which is still true.
        boolean gps = true;
        boolean net = true;
        try {
            LocationManager lm = (LocationManager) ServiceLocator.getAppUtil().getContext().getSystemService(Context.LOCATION_SERVICE);
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            net = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return gps || net;
    }

    @Nullable
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    @Nullable
    public String getWifiMacAddress() {
        return "02:00:00:00:00:00";
    }

    @Nullable
    public synchronized String getImei() {
        return SystemInfoProvider.INSTANCE.getAndroidId(ServiceLocator.getAppUtil().getContext());
    }

    /**
     * Without consent this returns the incognito id and skips the refresh side effect. A refresh
     * only rebuilds when no id is cached or stored. An existing non-empty uniqueId is returned
     * unchanged even with refresh set.
     */
    public String getUniqueId(boolean refresh) {
        if (!PrivacyManager.getPolicy().isGranted()) {
            return getIncognitoId();
        }

        if (refresh) {
            StateHolder.provider.onDestroy();
        }
        // The in-memory value is checked first; the stores are read only when it is empty.
        if (ServiceLocator.getStringUtil().isEmpty(uniqueId, false)) {
            if (ServiceLocator.getFalseInstance().contains("RALSAVEX_UNIQUE_ID")) {
                uniqueId = ServiceLocator.getFalseInstance().getString("RALSAVEX_UNIQUE_ID", "");
            } else if (ServiceLocator.getTrueInstance().contains("RALSAVEX_UNIQUE_ID")) {//app存储和框架存储数据迁移
                uniqueId = ServiceLocator.getTrueInstance().getString("RALSAVEX_UNIQUE_ID", "");
                ServiceLocator.getFalseInstance().putString("RALSAVEX_UNIQUE_ID", uniqueId);
            }
            // Still empty after both stores means no id has ever been persisted, so one is built
            // here or a temporary one is returned.
            if (ServiceLocator.getStringUtil().isEmpty(uniqueId, false)) {
                if (refresh) {
                    // Persisted only when the hash produced a non-empty value, so a failed MD5
                    // lookup leaves the stores untouched and a later refresh can try again.
                    uniqueId = buildUniqueId();
                    if (!ServiceLocator.getStringUtil().isEmpty(uniqueId, false)) {
                        ServiceLocator.getFalseInstance().putString("RALSAVEX_UNIQUE_ID", uniqueId);
                    }
                } else {
                    // Without refresh, a temporary id, fallbackPrefix plus the cached UUID, is
                    // stored under a separate key. It is never assigned to uniqueId, so a later
                    // refresh call can still build and store the real id.
                    String temp = ServiceLocator.getFalseInstance().getString("RALSAVEX_UNIQUE_ID_TEMP", "");
                    if (ServiceLocator.getStringUtil().isEmpty(temp, false)) {
                        temp = fallbackPrefix + getUuid();
                        ServiceLocator.getFalseInstance().putString("RALSAVEX_UNIQUE_ID_TEMP", temp);
                    }
                    return temp;
                }
            }
        }

        return uniqueId;
    }

    public String getOaid() {
        return OaidProvider.INSTANCE.getStoredOaid(ServiceLocator.getAppUtil().getContext());
    }

    public int getNavigationBarHeight() {
        int height = 0;
        int resourceId = ServiceLocator.getAppUtil().getContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = ServiceLocator.getAppUtil().getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
