/*
 * Bundle of session id, user info, log, custom-event and upload settings, built once per
 * Aegis.init and handed to both upload chains. All references are final, but the AegisUserConfig
 * inside is mutable, so a later Aegis.setUin shows through getUserConfig.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

/**
 * 聚合配置
 * AegisUserConfig：用户信息
 * LogConfig：日志配置
 * CustomEventConfig：自定义事件上报配置
 * UploadConfig：上报配置
 */
public final class AegisConfig {

    //会话ID
    @NotNull
    private final String sessionId;

    //用户信息
    @NotNull
    private final AegisUserConfig userConfig;

    //默认日志配置
    @NotNull
    private final LogConfig logConfig;

    //自定义事件日志配置
    @NotNull
    private final CustomEventConfig customEventConfig;

    //上报配置
    @NotNull
    private final UploadConfig uploadConfig;

    /**
     * Fixed to "1" for every instance rather than passed in, and left out of toString.
     */
    @NotNull
    private final String platform = "1";

    public AegisConfig(@NotNull String sessionId,@NotNull AegisUserConfig userConfig,@NotNull LogConfig logConfig,@NotNull CustomEventConfig customEventConfig,@NotNull UploadConfig uploadConfig) {
        this.sessionId = sessionId;
        this.userConfig = userConfig;
        this.logConfig = logConfig;
        this.customEventConfig = customEventConfig;
        this.uploadConfig = uploadConfig;
    }

    @NotNull
    public CustomEventConfig getCustomEventConfig() {
        return customEventConfig;
    }

    @NotNull
    public LogConfig getLogConfig() {
        return logConfig;
    }

    @NotNull
    public String getPlatform() {
        return platform;
    }

    @NotNull
    public String getSessionId() {
        return sessionId;
    }

    @NotNull
    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    @NotNull
    public AegisUserConfig getUserConfig() {
        return userConfig;
    }

    @NotNull
    @Override
    public String toString() {
        return "AegisConfig(sessionId=" + sessionId + ", userConfig=" + userConfig + ", logConfig=" + logConfig + ", customEventConfig=" + customEventConfig + ", uploadConfig=" + uploadConfig + ")";
    }
}
