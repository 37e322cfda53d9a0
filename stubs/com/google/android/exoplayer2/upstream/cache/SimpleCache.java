// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Keeps its folder; nothing is written to it. */
public final class SimpleCache implements Cache {
    public final File cacheDir;
    public final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }
}
