// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Local files and HTTP, by URI scheme; here it hands out the HTTP source. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource(userAgent);
    }
}
