// Stand-in for ExoPlayer 2 (not served by any registry here): a player that moves through its states when told; it decodes and renders nothing.
package com.google.android.exoplayer2;

public final class C {
    /** An unknown time. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
