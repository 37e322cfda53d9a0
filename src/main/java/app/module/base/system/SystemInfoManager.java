package app.module.base.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/** Device facts: CPU figures, the stored device id and the privacy state. */
public final class SystemInfoManager {

    private static final SystemInfoManager INSTANCE = new SystemInfoManager();

    private final HardwareInfo hardwareInfo = new HardwareInfo();
    private final DeviceIdStore deviceIdStore = new DeviceIdStore();

    private SystemInfoManager() {
    }

    public static SystemInfoManager getInstance() {
        return INSTANCE;
    }

    public HardwareInfo getHardwareInfo() {
        return hardwareInfo;
    }

    public DeviceIdStore getDeviceIdStore() {
        return deviceIdStore;
    }

    public static PrivacyState getPrivacyState() {
        return PrivacyState.INSTANCE;
    }

    /** Whether the user has agreed to the privacy policy. */
    public static final class PrivacyState {
        static final PrivacyState INSTANCE = new PrivacyState();

        private PrivacyState() {
        }

        public boolean isAgreed() {
            return ZZPrivacyPolicy.INSTANCE.isGranted();
        }
    }

    /** CPU figures read from the system. */
    public static final class HardwareInfo {
        private HardwareInfo() {
        }

        public int getCpuCores() {
            return Runtime.getRuntime().availableProcessors();
        }

        /** Number of CPUs listed under /sys/devices/system/cpu, at least 1. */
        public int getCpuCount() {
            File[] cpus = new File("/sys/devices/system/cpu").listFiles();
            int count = 0;
            if (cpus != null) {
                for (File f : cpus) {
                    if (f.getName().matches("cpu[0-9]+")) {
                        count++;
                    }
                }
            }
            return Math.max(1, count);
        }

        /** Highest frequency of cpu0 in kHz, or "" when it cannot be read. */
        public String getCpuMaxFrequency() {
            File f = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            try (BufferedReader r = new BufferedReader(new FileReader(f))) {
                String line = r.readLine();
                return line == null ? "" : line.trim();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * The app's device id: kept in the app preferences with a backup copy in a second file.
     * fetchId creates and stores one when none exists yet.
     */
    public static final class DeviceIdStore {
        private static final String PREFS = "device_id_store";
        private static final String BACKUP_PREFS = "device_id_backup";
        private static final String KEY = "device_id";

        private DeviceIdStore() {
        }

        private static SharedPreferences prefs(Context context, String name) {
            return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /** The stored id, or "". */
        public String getId(Context context) {
            return prefs(context, PREFS).getString(KEY, "");
        }

        /** The backup copy of the id, or "". */
        public String getBackupId(Context context) {
            return prefs(context, BACKUP_PREFS).getString(KEY, "");
        }

        /** The stored id; when there is none, the backup or a new random id is stored first. */
        public synchronized String fetchId(Context context) {
            String id = getId(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            id = getBackupId(context);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            prefs(context, PREFS).edit().putString(KEY, id).apply();
            prefs(context, BACKUP_PREFS).edit().putString(KEY, id).apply();
            return id;
        }
    }
}
