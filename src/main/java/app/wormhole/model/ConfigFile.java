/*
 * Read-only holder for a pushed configuration, whose version, platform, app version and page
 * actions ConfigManager.updateConfig validates before storing the actions.
 */
package app.wormhole.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ConfigFile {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String configVersion;
    /**
     * updateConfig accepts only the value 15.
     */
    private int platform;
    private String appVersion;
    private List<PageAction> elements;

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getConfigVersion() {
        return this.configVersion;
    }

    public List<PageAction> getElements() {
        return this.elements;
    }

    public int getPlatform() {
        return this.platform;
    }
}
