// Stand-in for the Tencent Cloud QCloud core (not served by any registry here): credentials and an HTTP client holder, no network.
package com.tencent.qcloud.core.auth;

/** Temporary keys with a session token, valid from startTime to expiredTime (seconds since the epoch). */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() { return secretId; }
    public String getSecretKey() { return secretKey; }
    public String getToken() { return token; }

    /** Keys present and the current time inside [startTime, expiredTime). */
    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return secretId != null && secretKey != null && now >= startTime && now < expiredTime;
    }
}
