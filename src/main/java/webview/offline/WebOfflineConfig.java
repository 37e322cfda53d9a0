/*
 * Settings object for WebView offline support, built only through its Builder and read-only to
 * outside code. The builder collects the context, base path, switch flags, skeleton config,
 * resource handler and package config. build copies these fields into a new instance, so later
 * changes to the builder do not reach a config that is already built.
 */
package webview.offline;

import android.content.Context;

import app.offline.config.resource.LocalResourceHandler;
import app.offline.config.resource.PackageConfig2;
import app.offline.config.resource.SkeletonConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebOfflineConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String basePath;
    /**
     * Both flags stay false unless the matching builder setter is called.
     */
    private boolean offlineEnabled = false;
    private boolean switchEnabled = false;
    private SkeletonConfig skeletonConfig;
    private LocalResourceHandler resourceHandler;
    private PackageConfig2 packageConfig;

    /**
     * Each call returns a fresh builder unless a Robust patch supplies one.
     */
    public static Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33092, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    public static boolean isValid(WebOfflineConfig config) {
        // Only the context is checked; a config whose base path, skeleton, handler or package
        // config is null still passes.
        if (config == null || config.context == null) {
            return false;
        }
        return true;
    }

    public String getBasePath() {
        // A null base path comes back as an empty string, so callers can concatenate without a
        // null check.
        return basePath == null ? "" : basePath;
    }

    public SkeletonConfig getSkeletonConfig() {
        // Null when the builder never set it; unlike getBasePath, this getter substitutes no
        // default.
        return skeletonConfig;
    }

    public Context getContext() {
        return context;
    }

    public LocalResourceHandler getResourceHandler() {
        return resourceHandler;
    }

    public PackageConfig2 getPackageConfig() {
        return packageConfig;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }
    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private WebOfflineConfig() {
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String basePath;
        private boolean offlineEnabled = false;
        private boolean switchEnabled = false;
        private SkeletonConfig skeletonConfig;
        private LocalResourceHandler resourceHandler;
        private PackageConfig2 packageConfig;

        private Builder() {
        }

        public Builder setBasePath(String path) {
            this.basePath = path;
            return this;
        }

        /**
         * Can be called repeatedly; two calls with no change between them give two distinct
         * objects with the same field values.
         */
        public WebOfflineConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33093, new Class[0], WebOfflineConfig.class);
            if (proxyResult.isSupported) {
                return (WebOfflineConfig) proxyResult.result;
            }
            WebOfflineConfig webOfflineConfig = new WebOfflineConfig();
            // References are assigned, not copied, so the config and builder share the same
            // context and config objects.
            webOfflineConfig.context = this.context;
            webOfflineConfig.basePath = this.basePath;
            webOfflineConfig.offlineEnabled = this.offlineEnabled;
            webOfflineConfig.switchEnabled = this.switchEnabled;
            webOfflineConfig.skeletonConfig = this.skeletonConfig;
            webOfflineConfig.resourceHandler = this.resourceHandler;
            webOfflineConfig.packageConfig = this.packageConfig;
            return webOfflineConfig;
        }

        public Builder setSkeletonConfig(SkeletonConfig skeletonConfig) {
            this.skeletonConfig = skeletonConfig;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOfflineEnabled(boolean enabled) {
            this.offlineEnabled = enabled;
            return this;
        }

        public Builder setSwitchEnabled(boolean switchEnabled) {
            this.switchEnabled = switchEnabled;
            return this;
        }

        public Builder setResourceHandler(LocalResourceHandler resourceHandler) {
            this.resourceHandler = resourceHandler;
            return this;
        }

        public Builder setPackageConfig(PackageConfig2 packageConfig) {
            this.packageConfig = packageConfig;
            return this;
        }
    }
}
