/*
 * Immutable set of SDK flags built through SDKOptionsBuilder. The builder holds mutable copies of
 * the same three flags, and build passes the builder to the constructor, which copies them. Only
 * debug has a builder setter, so options from build keep logEnabled true and autoReconnect false.
 * SDKConfig.setOptions reads the result.
 */
package com.ralsavex.im.sdk.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SDKOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean debug = false;
    private boolean logEnabled = true;
    private boolean autoReconnect = false;

    public SDKOptions(SDKOptionsBuilder builder) {
        this.debug = builder.debug;
        this.logEnabled = builder.logEnabled;
        this.autoReconnect = builder.autoReconnect;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Returns a fresh builder with default flags, unless PatchProxy supplies one.
     */
    public static SDKOptionsBuilder builder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19517, new Class[]{},
                SDKOptionsBuilder.class);
        if (proxyResult.isSupported) {
            return (SDKOptionsBuilder) proxyResult.result;
        }
        return new SDKOptionsBuilder();
    }

    public static class SDKOptionsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean debug = false;
        private boolean logEnabled = true;
        private boolean autoReconnect = false;

        public SDKOptionsBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SDKOptions build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19518, new Class[]{},
                    SDKOptions.class);
            if (proxyResult.isSupported) {
                return (SDKOptions) proxyResult.result;
            }
            // Each call creates a new SDKOptions, so later setDebug calls on this builder do not
            // change options already built.
            return new SDKOptions(this);
        }


    }
}
