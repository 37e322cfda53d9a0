// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    /** One of the TYPE_ values. */
    public final int type;

    public ExoPlaybackException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }
}
