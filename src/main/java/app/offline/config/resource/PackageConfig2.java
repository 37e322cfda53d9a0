package app.offline.config.resource;

/** Where the offline packages are listed and stored. */
public class PackageConfig2 {

    private String configUrl;
    private String storageDir;

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public String getStorageDir() {
        return storageDir;
    }

    public void setStorageDir(String storageDir) {
        this.storageDir = storageDir;
    }
}
