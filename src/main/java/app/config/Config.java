/*
 * Settings bundle built with ConfigBuilder: chained setters collect values, and build copies every
 * builder field into a new Config. Later builder changes therefore do not touch configs already
 * built. Config has no setters and exposes getters for only some fields. The builder has no
 * setters for logLevel, appId or channel, so a built Config holds 0 or null there. clone gives a
 * shallow copy unless a Robust patch supplies the result.
 */
package app.config;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Config implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Application application;
    private int logLevel;
    private String appId;

    /**
     * 是否是debug模式
     */
    private boolean debug;
    private String transferUrl;
    /**
     * 是否启用
     */
    private boolean enabled;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 重定向接口地址
     */
    private String redirectUrl;

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3221, new Class[0], Object.class);
        // Object.clone copies fields shallowly, so the clone shares the Application and String
        // references with the original.
        return proxy.isSupported ? proxy.result : super.clone();
    }

    public Application getApplication() {
        return application;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTransferUrl() {
        return transferUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class ConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean enabled;

        private Application application;
        private int logLevel;
        private String appId;
        private boolean debug;
        private String transferUrl;
        private String channel;
        private String redirectUrl;

        public Config build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3222, new Class[0], Config.class);
            if (proxy.isSupported) {
                return (Config) proxy.result;
            }
            // Fields are copied one by one; a field added to both classes must also be copied
            // here, or build silently leaves it at its default.
            Config config = new Config();
            config.application = this.application;
            config.logLevel = this.logLevel;
            config.appId = this.appId;
            config.debug = this.debug;
            config.transferUrl = this.transferUrl;
            config.enabled = this.enabled;
            config.channel = this.channel;
            config.redirectUrl = this.redirectUrl;
            return config;
        }

        public ConfigBuilder setApplication(Application application) {
            this.application = application;
            // Returning this lets the setters chain directly into build.
            return this;
        }

        public ConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ConfigBuilder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigBuilder setTransferUrl(String transferUrl) {
            this.transferUrl = transferUrl;
            return this;
        }
    }
}
