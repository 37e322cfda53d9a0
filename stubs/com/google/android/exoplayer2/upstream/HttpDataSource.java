// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2.upstream;

/** A source that would read over HTTP; there is no network here. */
public final class HttpDataSource implements DataSource {
    public final String userAgent;

    HttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }
}
