// Stand-in for the Tencent Cloud COS SDK (not served by any registry here): an upload copies the file into a local folder, no network.
package com.tencent.cos.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/** Region and scheme of the service; headers would go on each request, none is sent here. */
public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
    }

    public String getRegion() { return region; }
    public boolean isHttps() { return https; }

    public static class Builder {
        private String region;
        private boolean https = true;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
