/*
 * Detects MIUI and Flyme system builds and checks their major versions from Android system
 * properties. The properties are read by reflection on android.os.SystemProperties.get. isMiui and
 * isFlyme pick the ROM; getMiuiVersion and getDisplayRomVersion return the version text only for
 * that ROM and "" otherwise. The version checks parse a number out of that text and answer false
 * whenever the text is missing or parsing throws.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.StatusChecker;

import app.lib.util.AppHolder;

import java.lang.reflect.Method;

public final class RomUtilImpl implements StatusChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in app.util2 can create instances.
     */
    RomUtilImpl() {
    }

    @Override
    public boolean isMiui6OrLater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21303, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String miuiVer = getMiuiVersion();
        if (!AppHolder.string.isEmpty(miuiVer, true)) {
            try {
                // Drops the first character of the version name and parses the rest, so a name
                // such as "V12" yields 12 and passes the >= 6 test.
                int version = UtilsRegistry.parseKit.getIntOrZero(miuiVer.substring(1));
                if (version >= 6) {
                    return true;
                }
            } catch (Exception ignore) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isFlyme4OrLater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21306, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String flymeDisplayVer = getDisplayRomVersion();
        if (!AppHolder.string.isEmpty(flymeDisplayVer, true)) {
            try {
                int version;
                // The substring positions differ because the version digit follows "Flyme OS " in
                // one format and "Flyme " in the other.
                if (flymeDisplayVer.toLowerCase().contains("os")) {
                    //formate:Flyme OS 4.0.4A beta
                    version = UtilsRegistry.parseKit.getIntOrZero(flymeDisplayVer.substring(9, 10));
                } else {
                    //formate:Flyme 3.0.8.0G 牛气冲天版
                    version = UtilsRegistry.parseKit.getIntOrZero(flymeDisplayVer.substring(6, 7));
                }

                if (version >= 4) {
                    return true;
                }
            } catch (Exception ignore) {
                return false;
            }
        }
        return false;
    }

    public String getDisplayRomVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21307, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isFlyme()) {
            // On Flyme the display id contains the version text, so the version checks parse this
            // value.
            return getSystemProperty("ro.build.display.id", "");
        }
        return "";
    }

    public String getMiuiVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21304, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isMiui()) {
            return getSystemProperty("ro.miui.ui.version.name", "");
        }
        return "";
    }

    public boolean isFlyme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21308, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Case-insensitive match of "flyme" anywhere in ro.build.display.id.
        return getRomDisplayId().toLowerCase().contains("flyme");
    }

    public boolean isMiui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21305, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String miuiVersionName = getSystemProperty("ro.miui.ui.version.name", "");
        // MIUI is detected purely by a non-empty ro.miui.ui.version.name property.
        return !AppHolder.string.isEmpty(miuiVersionName, true);
    }

    private static String getRomDisplayId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21309, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 21310,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // SystemProperties is a hidden framework class, so it is looked up by name and its
            // two-argument get is called by reflection.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class, String.class});
            // get is static, so the receiver passed to invoke is ignored. The method returns the
            // property value, or defaultValue when the property is unset.
            Object value = getMethod.invoke(clazz, new Object[]{key, defaultValue});
            return (String)value;
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure (class or method not found, access or invocation error) is
            // printed and answered with defaultValue.
            return defaultValue;
        }
    }

}
