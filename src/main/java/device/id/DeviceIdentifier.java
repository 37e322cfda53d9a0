/*
 * Produces a device id, keeps it in preferences, and hands out a separate incognito id while
 * privacy consent is missing. getDeviceId and getTaskId call getLocalPath(false), while
 * fetchDeviceId passes its flag through. getLocalPath returns a cached or stored id; with sync
 * false it falls back to a persisted temporary id, and with sync true it builds one with
 * buildDeviceId and notifies waiting listeners. buildDeviceId joins a base id, hardware and build
 * fields and network values, then hashes them with MD5. uniqueId, randomId and incognitoDeviceId
 * are cached on the instance, so later calls reuse them.
 */
package device.id;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;

import app.thread.StateHolder;
import app.util2.UtilsRegistry;
import transfer.task.TransferInfo;
import app.module.base.system.SystemInfoManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

/**
 * 设备唯一标识符管理器，统一管理设备ID生成与持久化
 */
public class DeviceIdentifier implements TransferInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled on first use, from preferences or from a newly made value, and returned afterwards
     * without reading storage again.
     */
    private String incognitoDeviceId;
    /**
     * Callbacks waiting for the built id; notifyListeners calls each one once, then empties and
     * drops the list.
     */
    private List<Listener> callbacks;
    /**
     * Cached 32-character hex from getRandomUuid, shared by this instance's temporary and
     * incognito ids.
     */
    private String randomId;
    /**
     * Starts empty so the first getLocalPath call goes to preferences; afterwards it holds the id
     * once read or built.
     */
    private String uniqueId = "";
    private String tag;

    private String buildDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21532, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String baseId = resolveDeviceId();
        String deviceInfo = buildDeviceInfo();
        NetworkInfo2 stats = UtilsRegistry.networkInfo;
        StringBuilder sb = new StringBuilder();
        // The hash input has the form base_info_agent_proxy, for example
        // id123_BOARD-8-arm64-v8a-..._agent_host. A change in any part, including the proxy host,
        // yields a different id.
        sb.append(baseId).append("_");
        sb.append(deviceInfo).append("_");
        sb.append(stats.getUserAgent()).append("_");
        sb.append(stats.getProxyHost());

        String tmp = tag;
        if (!(tmp == null || tmp.isEmpty())) {
            sb.append("_t=").append(tmp);
        }
        // md5Hex returns null when MD5 is unavailable, so this can return null.
        return md5Hex(sb.toString());
    }

    /** The device id; before one exists this gives the temporary id. */
    public String getDeviceId() {
        return getTaskId();
    }

    /** The device id, prepared and built first when sync is true. */
    public String fetchDeviceId(boolean sync) {
        return getLocalPath(sync);
    }

    @Override
    public String getTaskId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21530, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Never builds: with sync false, a missing id yields the temporary id instead.
        return getLocalPath(false);
    }

    private String buildDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21534, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fields are joined by '-' with a fixed arm64-v8a segment, as
        // BOARD-cores-arm64-v8a-DEVICE-ID-maxFrequency-count-PRODUCT. The hardware values are
        // queried again on every call.
        return Build.BOARD
                + "-" + SystemInfoManager.getInstance().getHardwareInfo().getCpuCores()
                + "-arm64-v8a"
                + "-" + Build.DEVICE
                + "-" + Build.ID
                + "-" + SystemInfoManager.getInstance().getHardwareInfo().getCpuMaxFrequency()
                + "-" + SystemInfoManager.getInstance().getHardwareInfo().getCpuCount()
                + "-" + Build.PRODUCT;
    }

    @Override
    public String getFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21523, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The sub-thread check runs before fetchId, the same way getLocalPath calls it when sync is true.
        StateHolder.provider.onDestroy();
        // fetchId reads from the device id store with the application context, while getUrl below
        // uses getId on the same store.
        return SystemInfoManager.getInstance().getDeviceIdStore().fetchId(UtilsRegistry.AppContextHolder.getContext());
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21524, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SystemInfoManager.getInstance().getDeviceIdStore().getId(UtilsRegistry.AppContextHolder.getContext());
    }

    private String resolveDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21527, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fallback order: the store id from getUrl, then the store's backup id, then getAndroidId;
        // the first non-empty value wins.
        String byWeb = getUrl();
        if (!TextUtils.isEmpty(byWeb)) return byWeb;

        String byCache = SystemInfoManager.getInstance().getDeviceIdStore().getBackupId(UtilsRegistry.AppContextHolder.getContext());
        if (!TextUtils.isEmpty(byCache)) return byCache;
        String byId = getAndroidId();
        if (!TextUtils.isEmpty(byId)) return byId;

        return System.currentTimeMillis()
                + "-" + SystemClock.elapsedRealtime()
                + "-" + UtilsRegistry.valueConverter.randomInt(0, 999);
    }

    private String getIncognitoDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21535, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Memoized: preferences are read only on the first call for this instance.
        if (incognitoDeviceId == null) {
            PreferenceEditor pfHelper = UtilsRegistry.prefsEditor;
            String key = "INCOGNITO_DEVICE_ID";
            String id = pfHelper.getString(key, null);

            if (id == null) {
                id = getRandomUuid();
                // Example: getRandomUuid gives 32 hex characters, and dropping the first 10 keeps
                // 22. The stored id is therefore incognito_ plus 22 characters, 32 in total.
                if (10 < id.length()) {
                    id = id.substring(10);
                }
                // Persisted, so later instances read the same incognito id from preferences
                // instead of making a new one.
                pfHelper.putString(key, id = ("incognito_" + id));
            }

            incognitoDeviceId = id;
        }

        return incognitoDeviceId;
    }

    /**
     * 获取UUID
     */
    private String getRandomUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21529, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(randomId)) {
            // The 36-character UUID string loses its four dashes, leaving 32 lowercase hex
            // characters.
            randomId = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
        }
        return randomId;
    }

    public String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21528, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String macAddr = UtilsRegistry.networkInfo.getMacAddress();
        // The address is rejected when empty or equal to a fixed constant. In that case a random
        // UUID with dashes is returned, a new one on every call.
        boolean devId = TextUtils.isEmpty(macAddr) || "9774d56d682e549c".equals(macAddr);
        return devId ? UUID.randomUUID().toString() : macAddr;
    }

    private String md5Hex(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 21533, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exp) {
            exp.printStackTrace();
        }
        if (md != null) {
            // getBytes uses the default charset, so equal text gives equal hashes only under the
            // same charset.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            int d;
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Example: byte -1 masks to 255 and prints ff, while byte 10 is at most 0xF and
                // gets a leading 0, giving 0a. Each byte adds two characters before uppercasing.
                d = b & 0XFF;
                if (d <= 0xF) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(d));
            }
            String key = sb.toString().toUpperCase();
            if (64 < key.length())
                key = key.substring(0, 64);
            return key;
        } else {
            return null;
        }
    }

    /**
     * synchronized, so one call cannot iterate the list while another clears it.
     */
    public synchronized void notifyListeners(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Listener> callbacks = this.callbacks;
        if (callbacks != null) {
            for (Listener c : callbacks) {
                c.onResult(result);
            }
            // Clearing and nulling mean a later call finds no list and notifies no one.
            callbacks.clear();
            this.callbacks = null;
        }
    }

    @Override
    public String getLocalPath(boolean sync) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sync ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21531, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Until privacy is agreed, every call returns the incognito id and never reads or writes
        // RALSAVEX_UNIQUE_ID.
        if (!SystemInfoManager.getPrivacyState().isAgreed()) {
            return getIncognitoDeviceId();
        }
        if (sync)
            StateHolder.provider.onDestroy();
        // When isEmptyString reports false for the cached value, it is returned without reading
        // storage.
        if (!UtilsRegistry.stringUtils.isEmptyString(uniqueId, false))
            return uniqueId;

        // 优先读取当前存储，其次从旧存储迁移
        PreferenceEditor pfHelper = UtilsRegistry.prefsEditor;
        String key = "RALSAVEX_UNIQUE_ID";
        // A value found only by the second check is copied into pfHelper, so the next read is
        // served from there (both checks read UtilsRegistry.prefsEditor).
        if (pfHelper.contains(key)) {
            uniqueId = pfHelper.getString(key, "");
        } else if (UtilsRegistry.prefsEditor.contains(key)) {
            uniqueId = UtilsRegistry.prefsEditor.getString(key, "");
            pfHelper.putString(key, uniqueId);
        }

        // Example: on a first launch with nothing stored and sync false, the method returns
        // not_get_imei plus the 32-character random hex, stored under the TEMP key. A later sync
        // call then builds, stores and returns the real id.
        if (UtilsRegistry.stringUtils.isEmptyString(uniqueId, false)) {
            if (!sync) {
                String tempId = pfHelper.getString("RALSAVEX_UNIQUE_ID_TEMP", "");
                if (UtilsRegistry.stringUtils.isEmptyString(tempId, false)) {
                    tempId = "not_get_imei" + getRandomUuid();
                    pfHelper.putString("RALSAVEX_UNIQUE_ID_TEMP", tempId);
                }
                return tempId;
            }

            // The built id is persisted only when isEmptyString reports false for it. Listeners
            // are notified either way.
            if (!UtilsRegistry.stringUtils.isEmptyString(uniqueId = buildDeviceId(), false))
                pfHelper.putString(key, uniqueId);
            notifyListeners(uniqueId);
        }

        // A built value that isEmptyString rejects is returned but not kept as a usable cache, so
        // the next call builds again.
        return uniqueId;
    }

}
