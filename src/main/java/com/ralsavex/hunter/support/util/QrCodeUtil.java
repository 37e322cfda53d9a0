/*
 * Encodes text into a QR code bitmap with ZXing, colouring dark and light modules with the given
 * colours. createQrCode fixes the colours and delegates to createColoredQrCode. That method
 * renders the BitMatrix into pixels, crops the blank margin measured from the first dark module,
 * and scales the crop back to the requested size. An encoding failure yields the launcher icon
 * decoded from resources instead of a code.
 */
package com.ralsavex.hunter.support.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.lib.util.AppHolder;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.hunter.R;

import java.util.Hashtable;

/**
 * <p>
 * 二维码生成
 */
@NBSInstrumented
public class QrCodeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成二维码
     *
     * @param text   二维码的内容
     */
    public static Bitmap createQrCode(int width, int height, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), text}, null, changeQuickRedirect, true, 17273, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        AppLogger.log("QrCode", "text = " + text);

        // Dark modules use the black color resource, light modules are white, and the colored variant does the work.
        return createColoredQrCode(width, height, text, AppHolder.AppContextHolder.getColor(R.color.black), Color.WHITE);

    }

    public static Bitmap createColoredQrCode(int width, int height, String text, int black, int white) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), text, new Integer(black), new Integer(white)}, null, changeQuickRedirect, true, 17272, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        AppLogger.log("QrCode", "text = " + text);
        Hashtable<com.google.zxing.EncodeHintType, String> hints = new Hashtable<>();
        // Declares UTF-8, so non-ASCII text is stored in the code as UTF-8 bytes.
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(
                    text, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);

            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();

            int[] data = new int[matrixWidth * matrixHeight];
            // pixels is the same array as data, so both branches below fill one buffer.
            int[] pixels = data;
            int left = 0;
            int top = 0;

            // The scan is row-major, so the first dark module found is the top-left corner of the
            // code, and its x and y give the left and top margin widths.
            boolean get = false;

            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        if (!get) {
                            get = true;
                            top = y;
                            left = x;
                        }
                        data[y * matrixWidth + x] = black;
                    } else {
                        pixels[y * matrixWidth + x] = white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            // With no left margin there is nothing to crop, so the full bitmap is returned.
            if (left <= 0) {
                return bitmap;
            }
            left = left + 0;
            top = top + 0;
            // The crop assumes equal margins on opposite sides. For a 300x300 matrix whose first
            // dark module is at (20, 20), it keeps a 260x260 region starting at (20, 20).
            int extract_width = matrixWidth - left * 2;
            int extract_height = matrixHeight - top * 2;

            // 裁掉四周留白后缩放回请求的尺寸
            if (left >= 0 && top >= 0) {
                Matrix m = new Matrix();

                // Scales the crop back to the requested size, about 300/260 ≈ 1.154 per axis in
                // the example above; the final true enables filtering while scaling.
                m.postScale(width * 1.0f / extract_width, height * 1.0f / extract_height);
                Bitmap ret = Bitmap.createBitmap(bitmap, left, top, extract_width, extract_height, m, true);
                return ret;
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Fallback after a WriterException: the launcher icon, decoded through the instrumentation
        // wrapper around BitmapFactory.
        return NBSBitmapFactoryInstrumentation.decodeResource(AppHolder.AppContextHolder.getContext().getResources(), R.drawable.ic_launcher);
    }
}
