/*
 * Identifies which vendor ROM the device runs and returns one RomBrand describing it. getInstance
 * runs detection lazily, at most once, under double-checked locking. Detection first reads system
 * properties by reflection on android.os.SystemProperties; only if that yields null does it repeat
 * the checks by parsing shell getprop output into a map cached in propertyCache. Both paths probe
 * a fixed sequence of properties and stop at the first non-empty hit, filling the matching
 * RomBrand constant with PrivacyManager's brand, model and manufacturer plus an OS string of label
 * and property values joined by separator.
 */
package com.dortefen.ralsavex.brand;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.privacy.PrivacyManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomBrandDetector {

    /**
     * Holds the detected result; volatile so the unlocked first read in getInstance sees a value
     * fully published by the thread that ran detection.
     */
    private volatile static RomBrand instance;

    /**
     * Joins every OS string's parts, e.g. label MIUI and version V12 give MIUI_V12.
     */
    private final String separator = "_";
    /**
     * Property keys probed by both detection paths. Some fields share one key: buildDisplayIdProp,
     * miscDisplayIdProp and fallbackDisplayIdProp are the same key, as are gnRomVersionProp and
     * gnRomVersionNumProp, so branches reading them see identical values.
     */
    private final String miuiVersionNameProp = "ro.miui.ui.version.name";
    private final String emuiVersionProp = "ro.build.version.emui";
    private final String emuiApiLevelProp = "ro.build.hw_emui_api_level";
    private final String oppoRomVersionProp = "ro.build.version.opporom";
    private final String oplusRomVersionProp = "ro.build.version.oplusrom";
    private final String vivoOsVersionProp = "ro.vivo.os.version";
    private final String vivoOsDisplayIdProp = "ro.vivo.os.build.display.id";
    private final String smartisanVersionProp = "ro.smartisan.version";
    private final String meizuModelProp = "ro.meizu.product.model";
    private final String buildDisplayIdProp = "ro.build.display.id";
    private final String lenovoSeriesProp = "ro.lenovo.series";
    private final String buildIncrementalProp = "ro.build.version.incremental";
    private final String nubiaRomNameProp = "ro.build.nubia.rom.name";
    private final String nubiaRomCodeProp = "ro.build.nubia.rom.code";
    private final String aaRomVersionProp = "ro.aa.romver";
    private final String buildDescriptionProp = "ro.build.description";
    private final String lewaVersionProp = "ro.lewa.version";
    private final String miscDisplayIdProp = "ro.build.display.id";
    private final String gnRomVersionProp = "ro.gn.gnromvernumber";
    private final String fallbackDisplayIdProp = "ro.build.display.id";
    private final String gnRomVersionNumProp = "ro.gn.gnromvernumber";
    private final String buildFingerprintProp = "ro.build.fingerprint";
    private final String buildRomIdProp = "ro.build.rom.id";

    /**
     * Returns the cached RomBrand. The second null check inside the lock stops a thread that was
     * waiting on the lock from running detection again after another thread finished it.
     */
    public static RomBrand getInstance() {
        if (instance == null) {
            synchronized (RomBrandDetector.class) {
                if (instance == null) {
                    instance = detectBrandOnce();
                }
            }
        }
        return instance;
    }

    /**
     * Tries reflection on android.os.SystemProperties first and falls back to parsing getprop output.
     */
    private static RomBrand detectBrandOnce() {
        // A fresh detector per run, so its propertyCache starts out null.
        RomBrandDetector detector = new RomBrandDetector();
        RomBrand brand = detector.detectRomBrandByReflection();
        // Null means reflection could not reach SystemProperties.get, or no branch matched and the
        // fingerprint was empty. Clearing before forces getprop to run fresh for this pass;
        // clearing after drops the parsed map once the result is built.
        if (brand == null) {
            detector.clearPropertyCache();
            brand = detector.detectRomBrand();
            detector.clearPropertyCache();
        }
        return brand;
    }


    /**
     * Parsed getprop key/value map, guarded by this instance's monitor. Null means not loaded yet;
     * the first getSystemProperty call fills it.
     */
    private Map<String, String> propertyCache = null;

    private void clearPropertyCache() {
        synchronized (this) {
            propertyCache = null;
        }
    }

    /**
     * Close failures are only logged, so the cleanup in runCommandLines' finally block never
     * throws.
     */
    private void closeQuietly(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs cmd and returns its stdout lines followed by its stderr lines. Never returns null: on
     * IOException the lines read so far come back. Each stream is read only up to its first empty
     * line, because TextUtils.isEmpty is true for both null and "".
     */
    private ArrayList<String> runCommandLines(String[] cmd) {
        ArrayList<String> cmdLines = new ArrayList<String>();
        BufferedReader reader = null;
        BufferedReader reader1 = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String inputLine = null;
            while (true) {
                inputLine = reader.readLine();
                if (TextUtils.isEmpty(inputLine)) {
                    break;
                }
                cmdLines.add(inputLine);
            }

            // stderr is read only after stdout stops, so its lines always follow the stdout lines
            // in the list.
            reader1 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while (true) {
                inputLine = reader1.readLine();
                if (TextUtils.isEmpty(inputLine)) {
                    break;
                }
                cmdLines.add(inputLine);
            }
            return cmdLines;
        } catch (IOException e) {
            e.printStackTrace();
            return cmdLines;
        } finally {
            closeQuietly(reader);
            closeQuietly(reader1);
            if (process != null) {
                closeQuietly(process.getOutputStream());
                // Closing the process's input stream and destroying it ends the shell even if
                // reading stopped early or failed.
                process.destroy();
            }
        }
    }

    /**
     * Looks up key in the getprop map, loading the map on first use. Returns null for an empty
     * key, for a key absent from the output, or when anything throws. A key present with an empty
     * value returns "".
     */
    private String getSystemProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Map<String, String> propsMap = null;
            synchronized (this) {
                propsMap = propertyCache;
                if (propsMap == null) {
                    propsMap = new HashMap<String, String>();
                    // getprop runs through sh -c only when the cache is empty, so later lookups
                    // reuse the same parsed output.
                    ArrayList<String> props = runCommandLines(new String[]{"/system/bin/sh", "-c", "getprop"});
                    if (props != null && props.size() > 0) {
                        // Matches lines shaped like [key]: [value]. For example,
                        // [ro.build.display.id]: [ABC123] yields key ro.build.display.id and value
                        // ABC123. The key must be non-empty but the value may be empty.
                        // Non-matching lines are skipped, and a repeated key keeps its last value.
                        Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]");
                        for (String line : props) {
                            Matcher matcher = pattern.matcher(line);
                            if (!matcher.find()) {
                                continue;
                            }
                            propsMap.put(matcher.group(1), matcher.group(2));
                        }
                    }
                    // Stored even when empty, so a getprop run that produced nothing is not
                    // retried until clearPropertyCache.
                    propertyCache = propsMap;
                }
            }
            if (propsMap.containsKey(key)) {
                return propsMap.get(key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * The getprop-based chain checks each vendor property in fixed order and returns the first
     * match, ending at RomBrand.UNKNOWN, so it never returns null. Order decides the result when
     * several vendor properties are set. Unlike the reflection path, oppoRomVersionProp is tested
     * before the meizu model check, and oplusRomVersionProp is not tested.
     */
    @NonNull
    private RomBrand detectRomBrand() {
        // Brand, model and manufacturer come from PrivacyManager rather than from properties, and
        // are copied into whichever RomBrand is returned.
        String brand = PrivacyManager.getInformation().getDeviceInfo().getBrand();
        String model = PrivacyManager.getInformation().getDeviceInfo().getModel();
        String manufacturer = PrivacyManager.getInformation().getDeviceInfo().getManufacturer();

        /**
         * MIUI
         */
        String miuiVersionName = getSystemProperty(miuiVersionNameProp);
        if (!TextUtils.isEmpty(miuiVersionName)) {
            // The shared RomBrand.MIUI value is itself changed through its setters and returned;
            // no new object is made. Every branch below follows the same pattern.
            RomBrand miui = RomBrand.MIUI;
            miui.setBrand(brand);
            miui.setModel(model);
            miui.setManufacturer(manufacturer);
            miui.setOs("MIUI" + separator + miuiVersionName);
            return miui;
        }

        /**
         * EMUI
         */
        String emuiRomVersion = getSystemProperty(emuiVersionProp);
        String emuiApiLevel = getSystemProperty(emuiApiLevelProp);
        // Either EMUI property is enough. The API level is appended only when non-empty. A missing
        // version still concatenates as the text null, e.g. label_null_21 for API level 21.
        if (hasEmuiVersion(emuiRomVersion, emuiApiLevel)) {
            String os = "HUAWEI" + separator + emuiRomVersion;
            if (!TextUtils.isEmpty(emuiApiLevel)) {
                os = os + separator + emuiApiLevel;
            }
            RomBrand emui = RomBrand.EMUI;
            emui.setBrand(brand);
            emui.setModel(model);
            emui.setManufacturer(manufacturer);
            emui.setOs(os);
            return emui;
        }

        /**
         * OPPO (ColorOS)
         */
        String oppoRomVersion = getSystemProperty(oppoRomVersionProp);
        if (!TextUtils.isEmpty(oppoRomVersion)) {
            RomBrand oppo = RomBrand.OPPO;
            oppo.setBrand(brand);
            oppo.setModel(model);
            oppo.setManufacturer(manufacturer);
            oppo.setOs("COLOROS" + separator + oppoRomVersion);
            return oppo;
        }

        /**
         * VIVO
         */
        String vivoOsVersion = getSystemProperty(vivoOsVersionProp);
        String vividDisplayId = getSystemProperty(vivoOsDisplayIdProp);
        // Either of the two vivoOs properties triggers the branch. The OS string uses only the
        // display id, which reads as null when only the version property is set.
        if (!TextUtils.isEmpty(vivoOsVersion) || !TextUtils.isEmpty(vividDisplayId)) {
            RomBrand vivo = RomBrand.VIVO;
            vivo.setBrand(brand);
            vivo.setModel(model);
            vivo.setManufacturer(manufacturer);
            vivo.setOs("COLOROS" + separator + vividDisplayId);
            return vivo;
        }

        /**
         * MEIZU (FLYME)
         */
        if (isMeizuDevice(getSystemProperty(meizuModelProp))) {
            String flymeDisplayId = getSystemProperty(buildDisplayIdProp);
            // Adds the label and separator unless the display id already contains flyme in any
            // case. For example, 7.1.0A becomes Flyme_7.1.0A, while a missing id gives Flyme_null.
            if (TextUtils.isEmpty(flymeDisplayId) || !flymeDisplayId.toLowerCase().contains("flyme")) {
                flymeDisplayId = "Flyme" + separator + flymeDisplayId;
            }
            RomBrand flyme = RomBrand.MEIZU;
            flyme.setBrand(brand);
            flyme.setModel(model);
            flyme.setManufacturer(manufacturer);
            flyme.setOs(flymeDisplayId);
            return flyme;
        }

        /**
         * SAMSUNG
         */
        if (isSamsungDevice(brand)) {
            String buildFingerPrintDetail = getSystemProperty(buildFingerprintProp);
            String buildRomIdDetail = getSystemProperty(buildRomIdProp);
            RomBrand samsung = RomBrand.SAMSUNG;
            samsung.setBrand(brand);
            samsung.setModel(model);
            samsung.setManufacturer(manufacturer);
            samsung.setOs("SAMSUNG" + separator + buildFingerPrintDetail + separator + buildRomIdDetail);
            return samsung;
        }

        /**
         * VIBE
         */
        String lenovoSeries = getSystemProperty(lenovoSeriesProp);
        // A non-empty lenovoSeriesProp selects RomBrand.VIBE, with the incremental build version
        // as the OS detail.
        if (!TextUtils.isEmpty(lenovoSeries)) {
            String vibeVersion = getSystemProperty(buildIncrementalProp);
            RomBrand vibe = RomBrand.VIBE;
            vibe.setBrand(brand);
            vibe.setModel(model);
            vibe.setManufacturer(manufacturer);
            vibe.setOs("VIBE" + separator + vibeVersion);
            return vibe;
        }

        /**
         * NUBIA
         */
        String nubiaVersion = getSystemProperty(nubiaRomNameProp);
        if (!TextUtils.isEmpty(nubiaVersion)) {
            String nubiaVersionDisdlay = getSystemProperty(nubiaRomCodeProp);
            RomBrand nubia = RomBrand.NUBIA;
            nubia.setBrand(brand);
            nubia.setModel(model);
            nubia.setManufacturer(manufacturer);
            nubia.setOs("NUBIA" + separator + nubiaVersionDisdlay);
            return nubia;
        }

        /**
         * HTC
         */
        String romVer = getSystemProperty(aaRomVersionProp);
        // A non-empty aaRomVersionProp selects RomBrand.HTC; the OS string adds the build
        // description after the ROM version.
        if (!TextUtils.isEmpty(romVer)) {
            String htcDescription = getSystemProperty(buildDescriptionProp);
            RomBrand htc = RomBrand.HTC;
            htc.setBrand(brand);
            htc.setModel(model);
            htc.setManufacturer(manufacturer);
            htc.setOs("HTC" + separator + romVer + separator + htcDescription);
            return htc;
        }

        /**
         * TCL
         */
        String tclRomVersion = getSystemProperty(lewaVersionProp);
        // A non-empty lewaVersionProp selects RomBrand.TCL, with the display id appended.
        if (!TextUtils.isEmpty(tclRomVersion)) {
            String tclDisplayId = getSystemProperty(miscDisplayIdProp);
            RomBrand tcl = RomBrand.TCL;
            tcl.setBrand(brand);
            tcl.setModel(model);
            tcl.setManufacturer(manufacturer);
            tcl.setOs("TCL" + separator + tclRomVersion + separator + tclDisplayId);
            return tcl;
        }

        /**
         * AMIGO
         */
        String gioneeRomVersion = getSystemProperty(gnRomVersionProp);
        // gnRomVersionProp and the gnRomVersionNumProp checked for RomBrand.DIDO below are the
        // same key, so both checks read the same value and this one runs first.
        if (!TextUtils.isEmpty(gioneeRomVersion)) {
            String gioneeDisplayId = getSystemProperty(fallbackDisplayIdProp);
            RomBrand gionee = RomBrand.AMIGO;
            gionee.setBrand(brand);
            gionee.setModel(model);
            gionee.setManufacturer(manufacturer);
            gionee.setOs("AMIGO" + separator + gioneeRomVersion + separator + gioneeDisplayId);
            return gionee;
        }

        /**
         * SMARTISAN
         */
        String smartisanRomVersion = getSystemProperty(smartisanVersionProp);
        if (!TextUtils.isEmpty(smartisanRomVersion)) {
            RomBrand smartisan = RomBrand.SMARTISAN;
            smartisan.setBrand(brand);
            smartisan.setModel(model);
            smartisan.setManufacturer(manufacturer);
            smartisan.setOs("SMARTISAN" + separator + smartisanRomVersion);
            return smartisan;
        }

        /**
         * DIDO
         */
        String didoRomVersion = getSystemProperty(gnRomVersionNumProp);
        if (!TextUtils.isEmpty(didoRomVersion)) {
            RomBrand dido = RomBrand.DIDO;
            dido.setBrand(brand);
            dido.setModel(model);
            dido.setManufacturer(manufacturer);
            dido.setOs("DIDO" + separator + didoRomVersion);
            return dido;
        }

        /**
         * 未知
         */
        RomBrand unkown = RomBrand.UNKNOWN;
        unkown.setBrand(brand);
        unkown.setModel(model);
        unkown.setManufacturer(manufacturer);
        unkown.setOs(getSystemProperty(buildFingerprintProp) + separator + getSystemProperty(buildRomIdProp));
        return unkown;
    }


    /**
     * Reflection-based version of the same chain. Here the meizu model check comes before the oppo
     * checks, and oplusRomVersionProp is tried before oppoRomVersionProp. Returns null when
     * SystemProperties.get cannot be resolved, or when nothing matches and the fingerprint is
     * empty; either case sends detectBrandOnce to the getprop path.
     */
    private RomBrand detectRomBrandByReflection() {
        Class<?> SystemProperties = null;
        Method get = null;
        try {
            // Resolves the hidden static get(String). Any failure, such as a missing class or
            // method or refused access, returns null before any property is read.
            SystemProperties = Class.forName("android.os.SystemProperties");
            get = SystemProperties.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
        } catch (Exception e) {
            return null;
        }

        if (null == SystemProperties) {
            return null;
        }

        String brand = PrivacyManager.getInformation().getDeviceInfo().getBrand();
        String model = PrivacyManager.getInformation().getDeviceInfo().getModel();
        String manufacturer = PrivacyManager.getInformation().getDeviceInfo().getManufacturer();

        /**
         * MIUI
         */
        String miuiVersionName = invokeSystemProperty(SystemProperties, get, miuiVersionNameProp);
        if (!TextUtils.isEmpty(miuiVersionName)) {
            RomBrand miui = RomBrand.MIUI;
            miui.setBrand(brand);
            miui.setModel(model);
            miui.setManufacturer(manufacturer);
            miui.setOs("MIUI" + separator + miuiVersionName);
            return miui;
        }

        /**
         * EMUI
         */
        String emuiRomVersion = invokeSystemProperty(SystemProperties, get, emuiVersionProp);
        String emuiApiLevel = invokeSystemProperty(SystemProperties, get, emuiApiLevelProp);
        if (hasEmuiVersion(emuiRomVersion, emuiApiLevel)) {
            String os = "HUAWEI" + separator + emuiRomVersion;
            if (!TextUtils.isEmpty(emuiApiLevel)) {
                os = os + separator + emuiApiLevel;
            }
            RomBrand emui = RomBrand.EMUI;
            emui.setBrand(brand);
            emui.setModel(model);
            emui.setManufacturer(manufacturer);
            emui.setOs(os);
            return emui;
        }

        /**
         * MEIZU (FLYME)
         */
        if (isMeizuDevice(invokeSystemProperty(SystemProperties, get, meizuModelProp))) {
            String flymeDisplayId = invokeSystemProperty(SystemProperties, get, buildDisplayIdProp);
            if (TextUtils.isEmpty(flymeDisplayId) || !flymeDisplayId.toLowerCase().contains("flyme")) {
                flymeDisplayId = "Flyme" + separator + flymeDisplayId;
            }
            RomBrand flyme = RomBrand.MEIZU;
            flyme.setBrand(brand);
            flyme.setModel(model);
            flyme.setManufacturer(manufacturer);
            flyme.setOs(flymeDisplayId);
            return flyme;
        }

        /**
         * OPPO (COLOROS)
         */
        String oplusRomVersion = invokeSystemProperty(SystemProperties, get, oplusRomVersionProp);
        if (!TextUtils.isEmpty(oplusRomVersion)) {
            RomBrand oppo = RomBrand.OPPO;
            oppo.setBrand(brand);
            oppo.setModel(model);
            oppo.setManufacturer(manufacturer);
            oppo.setOs("COLOROS" + separator + oplusRomVersion);
            return oppo;
        }
        String oppoRomVersion = invokeSystemProperty(SystemProperties, get, oppoRomVersionProp);
        if (!TextUtils.isEmpty(oppoRomVersion)) {
            RomBrand oppo = RomBrand.OPPO;
            oppo.setBrand(brand);
            oppo.setModel(model);
            oppo.setManufacturer(manufacturer);
            oppo.setOs("COLOROS" + separator + oppoRomVersion);
            return oppo;
        }

        /**
         * VIVO (FUNTOUCH)
         */
        String vivoOsVersion = invokeSystemProperty(SystemProperties, get, vivoOsVersionProp);
        String vividDisplayId = invokeSystemProperty(SystemProperties, get, vivoOsDisplayIdProp);
        if (!TextUtils.isEmpty(vivoOsVersion) || !TextUtils.isEmpty(vividDisplayId)) {
            RomBrand vivo = RomBrand.VIVO;
            vivo.setBrand(brand);
            vivo.setModel(model);
            vivo.setManufacturer(manufacturer);
            // Same trigger as the getprop chain's vivo branch, but with a different OS label.
            vivo.setOs("FUNTOUCH" + separator + vividDisplayId);
            return vivo;
        }

        /**
         * SAMSUNG
         */
        if (isSamsungDevice(brand)) {
            String buildFingerPrintDetail = invokeSystemProperty(SystemProperties, get, buildFingerprintProp);
            String buildRomIdDetail = invokeSystemProperty(SystemProperties, get, buildRomIdProp);
            RomBrand samsung = RomBrand.SAMSUNG;
            samsung.setBrand(brand);
            samsung.setModel(model);
            samsung.setManufacturer(manufacturer);
            samsung.setOs("SAMSUNG" + separator + buildFingerPrintDetail + separator + buildRomIdDetail);
            return samsung;
        }

        /**
         * VIBE
         */
        String lenovoSeries = invokeSystemProperty(SystemProperties, get, lenovoSeriesProp);
        if (!TextUtils.isEmpty(lenovoSeries)) {
            // Secondary details in this and the following branches come from getSystemProperty, so
            // a hit here runs getprop and fills propertyCache even on the reflection path.
            String vibeVersion = getSystemProperty(buildIncrementalProp);
            RomBrand vibe = RomBrand.VIBE;
            vibe.setBrand(brand);
            vibe.setModel(model);
            vibe.setManufacturer(manufacturer);
            vibe.setOs("VIBE" + separator + vibeVersion);
            return vibe;
        }

        /**
         * NUBIA
         */
        String nubiaVersion = invokeSystemProperty(SystemProperties, get, nubiaRomNameProp);
        if (!TextUtils.isEmpty(nubiaVersion)) {
            String nubiaVersionDisdlay = getSystemProperty(nubiaRomCodeProp);
            RomBrand nubia = RomBrand.NUBIA;
            nubia.setBrand(brand);
            nubia.setModel(model);
            nubia.setManufacturer(manufacturer);
            nubia.setOs("NUBIA" + separator + nubiaVersionDisdlay);
            return nubia;
        }

        /**
         * HTC
         */
        String romVer = invokeSystemProperty(SystemProperties, get, aaRomVersionProp);
        if (!TextUtils.isEmpty(romVer)) {
            String htcDescription = getSystemProperty(buildDescriptionProp);
            RomBrand htc = RomBrand.HTC;
            htc.setBrand(brand);
            htc.setModel(model);
            htc.setManufacturer(manufacturer);
            htc.setOs("HTC" + separator + romVer + separator + htcDescription);
            return htc;
        }

        /**
         * TCL
         */
        String lewaVersion = invokeSystemProperty(SystemProperties, get, lewaVersionProp);
        if (!TextUtils.isEmpty(lewaVersion)) {
            String displayName = getSystemProperty(miscDisplayIdProp);
            RomBrand tcl = RomBrand.TCL;
            tcl.setBrand(brand);
            tcl.setModel(model);
            tcl.setManufacturer(manufacturer);
            tcl.setOs("TCL" + separator + lewaVersion + separator + displayName);
            return tcl;
        }

        /**
         * Amigo
         */
        String gioneeRomVersion = invokeSystemProperty(SystemProperties, get, gnRomVersionProp);
        if (!TextUtils.isEmpty(gioneeRomVersion)) {
            String gioneeDisplayId = getSystemProperty(fallbackDisplayIdProp);
            RomBrand amigo = RomBrand.AMIGO;
            amigo.setBrand(brand);
            amigo.setModel(model);
            amigo.setManufacturer(manufacturer);
            amigo.setOs("AMIGO" + separator + gioneeRomVersion + separator + gioneeDisplayId);
            return amigo;
        }

        /**
         * SMARTISAN
         */
        String smartisanRomVersion = invokeSystemProperty(SystemProperties, get, smartisanVersionProp);
        if (!TextUtils.isEmpty(smartisanRomVersion)) {
            RomBrand smartisan = RomBrand.SMARTISAN;
            smartisan.setBrand(brand);
            smartisan.setModel(model);
            smartisan.setManufacturer(manufacturer);
            smartisan.setOs("SMARTISAN" + separator + smartisanRomVersion);
            return smartisan;
        }

        /**
         * DIDO
         */
        String didoRomVersion = invokeSystemProperty(SystemProperties, get, gnRomVersionNumProp);
        if (!TextUtils.isEmpty(didoRomVersion)) {
            RomBrand dido = RomBrand.DIDO;
            dido.setBrand(brand);
            dido.setModel(model);
            dido.setManufacturer(manufacturer);
            dido.setOs("DIDO" + separator + didoRomVersion);
            return dido;
        }

        // An empty fingerprint after all checks is taken to mean reflection gave no usable data.
        // Returning null makes the caller retry with getprop.
        String buildFingerPrintDetail = invokeSystemProperty(SystemProperties, get, buildFingerprintProp);
        if (TextUtils.isEmpty(buildFingerPrintDetail)) {
            return null;
        }
        String buildRomIdDetail = invokeSystemProperty(SystemProperties, get, buildRomIdProp);

        /**
         * 未知
         */
        RomBrand unkown = RomBrand.UNKNOWN;
        unkown.setBrand(brand);
        unkown.setModel(model);
        unkown.setManufacturer(manufacturer);
        unkown.setOs(buildFingerPrintDetail + separator + buildRomIdDetail);
        return unkown;
    }

    /**
     * Invokes the static get by reflection; Method.invoke ignores its first argument for static
     * methods. Any failure is logged and yields null, which every caller's isEmpty check treats as
     * absent.
     */
    private String invokeSystemProperty(Class<?> SystemProperties, Method get, String key) {
        String property = null;
        try {
            property = (String) get.invoke(SystemProperties, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return property;
    }

    /**
     * True when either EMUI property is non-empty.
     */
    private boolean hasEmuiVersion(String emuiRomVersion, String emuiApiLevel) {
        return !TextUtils.isEmpty(emuiRomVersion) || !TextUtils.isEmpty(emuiApiLevel);
    }

    /**
     * True when the model property is set or the PrivacyManager brand equals either literal,
     * ignoring case.
     */
    private boolean isMeizuDevice(String meizuModel) {
        String brand = PrivacyManager.getInformation().getDeviceInfo().getBrand();
        return !TextUtils.isEmpty(meizuModel) || "meizu".equalsIgnoreCase(brand)
                || "22c4185e".equalsIgnoreCase(brand);
    }

    /**
     * Case-insensitive; a null brand gives false, since equalsIgnoreCase is called on the literal.
     */
    private boolean isSamsungDevice(String brand) {
        return "samsung".equalsIgnoreCase(brand);
    }


}
