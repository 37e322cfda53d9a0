/*
 * Carries the settings that ActivityTracker.init reads: the Application, the debug flag and a file
 * name. Instances are made through Builder, whose chained setters fill its own fields; build
 * copies them into a fresh ShareConfig, so changing the builder afterwards leaves configs already
 * built unchanged.
 */
package f.j.e.config;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are private and have getters only, so build is the only place they are
     * assigned.
     */
    private Application application;
    private boolean debugMode;
    private boolean enableLog;
    private String fileName;

    public Application getApplication() {
        return this.application;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Application application;
        private boolean debugMode;
        private boolean enableLog;
        private String fileName;

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public ShareConfig build() {
            // A supported patch result replaces the whole build, including the copy below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21065, new Class[0], ShareConfig.class);
            if (proxy.isSupported) {
                return (ShareConfig) proxy.result;
            }
            ShareConfig shareConfig = new ShareConfig();
            shareConfig.application = this.application;
            shareConfig.fileName = this.fileName;
            shareConfig.enableLog = this.enableLog;
            shareConfig.debugMode = this.debugMode;
            return shareConfig;
        }
    }
}
