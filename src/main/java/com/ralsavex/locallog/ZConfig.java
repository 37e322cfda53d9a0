/*
 * Data model for a JSON configuration with an upload section (date range, levels, category) and a
 * collect section (level and mparams), read only through getters. parse turns a JSON string into
 * an instance through Gson, which fills the private fields by matching their names. With no
 * setters, the parsed JSON is the only source of these values.
 */
package com.ralsavex.locallog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ZConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UploadConfig uploadConfig;
    private CollectConfig collectConfig;

    public static class UploadConfig implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String startDate;
        private String endDate;
        private String[] levels;
        private String uploadCategory;

        public String getEndDate() {
            return endDate;
        }

        public String[] getLevels() {
            return levels;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUploadCategory() {
            return uploadCategory;
        }
    }

    public static class CollectConfig implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String[] mparams;
        private String level;

        public String getLevel() {
            return level;
        }

        public String[] getMparams() {
            return mparams;
        }
    }

    /**
     * Package-private, so outside code gets instances only from parse; Gson builds them by
     * reflection.
     */
    ZConfig() {
    }

    /**
     * 解析配置
     */
    public static ZConfig parse(String configString) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configString}, null, changeQuickRedirect, true, 20528, new Class[]{String.class}, ZConfig.class);
        if (proxy.isSupported)
            return (ZConfig) proxy.result;
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(configString)) return null;

        ZConfig zConfig;
        // parseJson already returns null for malformed JSON, and this catch covers anything else,
        // so callers must handle null either way.
        try {
            zConfig = LocalLogUtils.parseJson(configString, ZConfig.class);
        } catch (Exception e) {
            zConfig = null;
        }

        return zConfig;
    }

    /**
     * Null when the parsed JSON has no collectConfig key; the same holds for uploadConfig.
     */
    public CollectConfig getCollectConfig() {
        return collectConfig;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }
}
