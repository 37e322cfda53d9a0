// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2;

public class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
