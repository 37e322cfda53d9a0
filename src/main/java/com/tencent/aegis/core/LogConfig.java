/*
 * Immutable set of four upload strategies, one for each level Aegis reports (debug 1, info 2,
 * error 4, fatal 8). AegisConfigFactory supplies the defaults, and Aegis.setLogConfig swaps in a
 * whole new instance before init.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

public final class LogConfig {

    @NotNull private final AegisUploadStrategy debug;
    @NotNull private final AegisUploadStrategy info;
    @NotNull private final AegisUploadStrategy error;
    @NotNull private final AegisUploadStrategy fatal;

    /**
     * Arguments go in level order debug, info, error, fatal; swapping two silently gives a level
     * the other's strategy.
     */
    public LogConfig(@NotNull AegisUploadStrategy debug, @NotNull AegisUploadStrategy info, @NotNull AegisUploadStrategy error, @NotNull AegisUploadStrategy fatal) {
        this.debug = debug;
        this.info = info;
        this.error = error;
        this.fatal = fatal;
    }


    @NotNull
    public AegisUploadStrategy getDebug() {
        return debug;
    }

    @NotNull
    public AegisUploadStrategy getError() {
        return error;
    }

    @NotNull
    public AegisUploadStrategy getFatal() {
        return fatal;
    }

    @NotNull
    public AegisUploadStrategy getInfo() {
        return info;
    }

    @NotNull
    @Override
    public String toString() {
        return "LogConfig(debug=" + debug + ", info=" + info + ", error=" + error + ", fatal=" + fatal + ")";
    }

}
