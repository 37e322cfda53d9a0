package app.offline.config.resource;

/** Settings of the skeleton screens shown while an offline page loads. */
public class SkeletonConfig {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
