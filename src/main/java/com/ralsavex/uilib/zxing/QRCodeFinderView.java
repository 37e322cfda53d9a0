package com.ralsavex.uilib.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Scan overlay whose frame and scan line a subclass may draw itself. Subclasses move their own
 * scan line in startScan/stopScan/releaseScan; while resultBitmap is set, it shows the scanned
 * picture instead of the line.
 */
public class QRCodeFinderView extends ViewfinderView {

    /** Paint shared by the drawing of subclasses. */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The scanned picture, drawn in the frame; null while scanning. */
    protected Bitmap resultBitmap;

    public QRCodeFinderView(Context context) {
        super(context);
    }

    public QRCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts moving the scan line. */
    public void startScan() {
        invalidate();
    }

    /** Stops the scan line; startScan can start it again. */
    public void stopScan() {
    }

    /** Frees what the scan line holds (timers); called when the view goes away. */
    public void releaseScan() {
        stopScan();
    }

    /** Clears a shown result and starts the scan line. */
    public void startScanAnimation() {
        resultBitmap = null;
        startScan();
    }

    public void stopScanAnimation() {
        stopScan();
    }

    public void destroy() {
        releaseScan();
        resultBitmap = null;
    }
}
