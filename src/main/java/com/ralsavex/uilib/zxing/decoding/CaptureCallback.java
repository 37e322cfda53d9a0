package com.ralsavex.uilib.zxing.decoding;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.google.zxing.Result;
import com.ralsavex.uilib.zxing.ViewfinderView;

/**
 * A scanner page driven by CaptureActivityHandler: it gives the framing rect and its handler, and
 * gets the decoded results. Pages name some of these differently, so each pair has a default that
 * forwards to the other.
 */
public interface CaptureCallback {

    Handler getHandler();

    void drawViewfinder();

    Rect getFramingRect(Point screenResolution);

    /** A code was decoded from a camera frame. */
    void handleDecode(Result result);

    /** Whether camera frames are decoded now. */
    default boolean shouldDecode() {
        return isCameraDecodeEnabled();
    }

    default boolean isCameraDecodeEnabled() {
        return true;
    }

    default ViewfinderView getViewfinder() {
        return getViewfinderView();
    }

    default ViewfinderView getViewfinderView() {
        return null;
    }

    /** Result of decoding a picked picture; null when no code was found. */
    default void onPictureDecoded(Result result) {
        onPossibleResult(result);
    }

    default void onPossibleResult(Result result) {
    }
}
