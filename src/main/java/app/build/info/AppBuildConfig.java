/*
 * Exposes fixed build details (app type, version code, version name, product id and code name) as
 * literal strings through the one shared INSTANCE, which the private constructor makes the only
 * instance.
 */
package app.build.info;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

public final class AppBuildConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NotNull
    public static final AppBuildConfig INSTANCE = new AppBuildConfig();
    /**
     * Each getter returns the same constant literal on every call, with no lookup or stored state
     * behind it.
     */
    @NotNull
    public final String getAppType() {
        return "APP_T";
    }

    @NotNull
    public final String getVersionCode() {
        return "VERSION_CODE";
    }

    @NotNull
    public final String getVersionName() {
        return "VERSION_NAME";
    }

    @NotNull
    public final String getLegoProductorId() {
        return "APP_LEGO_PRODUCTOR_ID";
    }

    @NotNull
    public final String getAppCodeName() {
        return "APP_CODE_NAME";
    }

    private AppBuildConfig() {

    }
}
