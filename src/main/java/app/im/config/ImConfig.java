package app.im.config;

import app.net.config.AppConfig;

/** Addresses of the IM interfaces. */
public final class ImConfig {

    /** Base of the IM request urls, ending with "/". */
    public static final String BASE_URL = "https://" + AppConfig.imHost + "/zzim/";

    private ImConfig() {
    }
}
