/*
 * Keeps the record flow's analytics context in static fields and attaches it to every event that
 * reportEvent sends through ClientLogReporter. Setters fill the fields, reset clears four of them,
 * and getters read them back. reportEvent puts five fixed key/value pairs ahead of the caller's
 * pairs. If PatchProxy reports a call as supported, the method returns its result at once without
 * running its body.
 */
package com.ralsavex.shortvideo.record;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.image.ClientLogReporter;

/**
 * All state is static, so every caller in the process shares one context until something resets or
 * overwrites it.
 */
public class RecordStats {

    private static String fromSource;
    private static String topicId;
    private static boolean fromPop;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String publishType;
    private static String videoSource;

    /**
     * Clears source, publish type, topic id and pop flag; videoSource is not touched, so it
     * survives a reset.
     */
    public static void reset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35435, new Class[0], void.class).isSupported) {
            return;
        }
        clearFromSource();
        clearPublishType();
        clearTopicId();
        clearFromPop();
    }

    public static void clearFromPop() {
        fromPop = false;
    }

    public static void clearFromSource() {
        fromSource = null;
    }

    public static void clearTopicId() {
        topicId = null;
    }

    public static void clearPublishType() {
        publishType = null;
    }

    /**
     * Encodes the flag as "1" or "0" so it fits the string payload.
     */
    public static String getFromPopFlag() {
        return fromPop ? "1" : "0";
    }

    public static String getFromSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35434, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty source is reported as "other", so this key never goes out empty from the
        // unpatched path.
        return TextUtils.isEmpty(fromSource) ? "other" : fromSource;
    }

    public static String getPublishType() {
        return publishType;
    }

    public static String getTopicId() {
        return topicId;
    }

    public static String getVideoSource() {
        return videoSource;
    }

    public static void setFromPop(boolean fromPop) {
        RecordStats.fromPop = fromPop;
    }

    public static void setFromSource(String fromSource) {
        RecordStats.fromSource = fromSource;
    }

    public static void setPublishType(String publishType) {
        RecordStats.publishType = publishType;
    }

    public static void setTopicId(String topicId) {
        RecordStats.topicId = topicId;
    }

    public static void setVideoSource(String videoSource) {
        RecordStats.videoSource = videoSource;
    }

    public static void reportEvent(String pageName, String actionName, String... kv) {
        if (PatchProxy.proxy(new Object[]{pageName, actionName, kv}, null, changeQuickRedirect, true, 35436,
                new Class[]{String.class, String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Caller pairs plus ten slots for the five fixed pairs. For example, a kv of 4 strings
        // gives 14 slots, with the fixed pairs at 0-9 and kv at 10-13.
        String[] fixedKV = new String[(kv == null ? 0 : kv.length) + 5 * 2];
        fixedKV[0] = "fromSource";
        fixedKV[1] = getFromSource();
        fixedKV[2] = "publishType";
        // publishType, videoSource and topicId may be null here; only fromSource and fromPop get
        // defaults.
        fixedKV[3] = getPublishType();
        fixedKV[4] = "videoSource";
        fixedKV[5] = getVideoSource();
        fixedKV[6] = "topicId";
        fixedKV[7] = getTopicId();
        fixedKV[8] = "fromPop";
        fixedKV[9] = getFromPopFlag();
        if (kv != null) {
            // The length fixedKV.length - 10 equals kv.length, so every caller pair lands after
            // the fixed ones. A null kv sends just the ten fixed slots.
            System.arraycopy(kv, 0, fixedKV, 10, fixedKV.length - 10);
        }
        ClientLogReporter.logEvent(pageName, actionName, fixedKV);
    }
}
