package com.ralsavex.uilib.zxing.decoding;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.ralsavex.uilib.zxing.ViewfinderView;

/**
 * The screen a QR decoder works for: it supplies the overlay, the frame to decode and the handler
 * that receives decode messages, and takes the results.
 */
public interface DecodeCallback {
    /** False once the screen wants no more frames decoded. */
    boolean isContinue();

    ViewfinderView getViewfinderView();

    /** The handler decode results are sent to; null while none is set up. */
    Handler getHandler();

    FragmentActivity getActivity();

    void startActivity(Intent intent);

    void drawViewfinder();

    /** The part of the camera preview to decode, for the given screen resolution. */
    Rect getFramingRect(Point screenResolution);

    /** A code decoded from the camera preview. */
    void handleDecode(Result result);

    /** A code decoded from a picked image; null when none was found. */
    void onDecodeImage(Result result);
}
