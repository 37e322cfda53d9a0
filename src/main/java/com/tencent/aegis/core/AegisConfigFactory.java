/*
 * Singleton that makes the defaults Aegis loads in its static initializer. Each call builds new
 * objects, so no two callers share a default instance.
 */
package com.tencent.aegis.core;

import org.jetbrains.annotations.NotNull;

public final class AegisConfigFactory {

    @NotNull
    public static final AegisConfigFactory INSTANCE = new AegisConfigFactory();

    private AegisConfigFactory() {
    }

    @NotNull
    public CustomEventConfig defaultCustomEventConfig() {
        // Custom events default to delayed upload, with whitelist-only and storage both off, and a
        // cache count of 5.
        return new CustomEventConfig(new AegisUploadStrategy(AegisUploadStrategy.DELAY, false,false),5);
    }

    @NotNull
    public LogConfig defaultLogConfig(){
        // Debug logs default to NOT and the other three levels to DELAY; all four are
        // whitelist-only with storage off.
        AegisUploadStrategy debugStrategy   = new AegisUploadStrategy(AegisUploadStrategy.NOT,true,false);
        AegisUploadStrategy infoStrategy  = new AegisUploadStrategy(AegisUploadStrategy.DELAY,true,false);
        AegisUploadStrategy errorStrategy  = new AegisUploadStrategy(AegisUploadStrategy.DELAY,true,false);
        AegisUploadStrategy fatalStrategy = new AegisUploadStrategy(AegisUploadStrategy.DELAY,true,false);
        return new LogConfig(debugStrategy,infoStrategy,errorStrategy,fatalStrategy);
    }

    @NotNull
    public UploadConfig defaultUploadConfig() {
        // The default carries no executor.
        return new UploadConfig(null);
    }

}
