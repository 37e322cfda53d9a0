/*
 * Computes a 64-bit perceptual fingerprint of an image. computeHash scales the bitmap to 32×32,
 * desaturates it, reads gray levels into a matrix and applies a two-dimensional DCT. It then sets
 * one bit for each of the 8×8 lowest-frequency coefficients that lies above their average, and
 * returns the bits as a binary string or as hex through binaryToHex. On a successful run the
 * caller's bitmap ends up recycled. Timings and values are logged only when logEnabled is true.
 */
package app.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;

import java.lang.reflect.Array;
import java.math.BigInteger;

/**
 * 计算图片指纹
 */
@NBSInstrumented
@Deprecated
public class PerceptualHash {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Side length of the square image the DCT works on; it also sizes the pixel and coefficient
     * arrays.
     */
    private int imageSize = 32;
    /**
     * Side of the low-frequency block read from the DCT output; 8 gives 64 hash bits.
     */
    private int hashSize = 8;
    private boolean logEnabled;
    /**
     * Per-index normalization factors, filled by initCoefficients: 1/√2 at index 0 and 1
     * everywhere else.
     */
    private double[] dctCoefficients;


    public PerceptualHash() {
        // Must run before applyDct, which reads dctCoefficients at every index up to imageSize -
        // 1.
        initCoefficients();
    }

    /**
     * Direct DCT-II: each of the 32×32 outputs sums over all 32×32 pixels, giving about a million
     * two-cosine terms per call.
     */
    private double[][] applyDct(double[][] pixels) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pixels}, this, changeQuickRedirect, false, 40300, new Class[]{double[][].class}, double[][].class);
        if (proxy.isSupported) {
            return (double[][]) proxy.result;
        }
        long startMillis = System.currentTimeMillis();
        int size = this.imageSize;
        double[][] result = (double[][]) Array.newInstance(Double.TYPE, new int[]{size, size});
        for (int u = 0; u < size; u++) {
            for (int v = 0; v < size; v++) {
                double sum = 0.0d;
                for (int x = 0; x < size; x++) {
                    for (int y = 0; y < size; y++) {
                        double n = size;
                        sum += Math.cos((((((double) (x * 2)) + 1.0d) / (n * 2.0d)) * ((double) u) * 3.141592653589793d)) * Math.cos((((((double) (y * 2)) + 1.0d) / (2.0d * n)) * ((double) v) * 3.141592653589793d)) * pixels[x][y];
                    }
                }
                double[] coefficients = this.dctCoefficients;
                // Relative to all other coefficients, row 0 and column 0 are scaled by 1/√2 and
                // the [0][0] term by 1/2.
                result[u][v] = (sum * ((coefficients[u] * coefficients[v]) / 4.0d));
            }
        }
        logTiming("applyDCT", startMillis);
        return result;
    }

    private String binaryToHex(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 40295, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String hex = null;
        try {
            // BigInteger drops leading zeros, so a hash whose bits start 0001 gives a hex string
            // that starts with "1" and has 15 digits instead of 16.
            hex = new BigInteger(str, 2).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logMessage("binary2hexString:binary=", str);
        logMessage("binary2hexString:hex=", hex);
        return hex;
    }

    private static int getGrayPixel(Bitmap bitmap, int x, int y) {
        Object[] args = {bitmap, new Integer(x), new Integer(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Bitmap.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 40298, paramTypes, intType);
        // After desaturation red, green and blue are equal, so the low byte (the blue channel)
        // gives the gray level, from 0 to 255.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : bitmap.getPixel(x, y) & 255;
    }

    private Bitmap toGrayscale(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 40297, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        long startMillis = System.currentTimeMillis();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        // The copy is mutable because a Canvas needs a mutable target. The source is recycled
        // right after, so callers must not reuse it.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        // Drawing the copy onto itself through the zero-saturation filter replaces each pixel with
        // its gray equivalent in place.
        new Canvas(copy).drawBitmap(copy, 0.0f, 0.0f, paint);
        logTiming("grayscale", startMillis);
        return copy;
    }

    private void initCoefficients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dctCoefficients = new double[this.imageSize];
        for (int i = 1; i < this.imageSize; i++) {
            this.dctCoefficients[i] = 1.0d;
        }
        this.dctCoefficients[0] = 1.0d / Math.sqrt(2.0d);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        Object[] args = {bitmap, new Integer(height), new Integer(width)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Bitmap.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 40296, paramTypes, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap scaled = null;
        try {
            // The arguments go to createScaledBitmap as width then height, and computeHash passes
            // the same value for both. false turns off bilinear filtering.
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
            // The source is recycled here only when scaling produced a new object. If the same
            // object comes back, toGrayscale recycles it later.
            if (!(scaled == bitmap || bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
            }
        } catch (NullPointerException e) {
            // The exception is printed and scaled stays null, which computeHash turns into a null
            // hash.
            e.printStackTrace();
        }
        return scaled;
    }

    private void logTiming(String method, long startMillis) {
        if (PatchProxy.proxy(new Object[]{method, new Long(startMillis)}, this, changeQuickRedirect, false, 40301, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.logEnabled) {
            Logger.f("ImagePHASH method = %s , 耗时：%s", method, Long.valueOf(System.currentTimeMillis() - startMillis));
        }
    }

    private void logMessage(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 40302, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.logEnabled) {
            Logger.f("ImagePHASH tag = %s , msg = %s", tag, msg);
        }
    }

    public String computeHash(Bitmap bitmap, boolean asBinary) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Byte(asBinary ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 40294, new Class[]{Bitmap.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int size = this.imageSize;
        Bitmap scaleBitmap = scaleBitmap(bitmap, size, size);
        if (scaleBitmap == null) {
            return null;
        }
        Bitmap grayscale = toGrayscale(scaleBitmap);
        int pixelSize = this.imageSize;
        double[][] pixels = (double[][]) Array.newInstance(Double.TYPE, new int[]{pixelSize, pixelSize});
        long step1Start = System.currentTimeMillis();
        // The loops use the gray bitmap's own dimensions, which match the 32×32 array because
        // scaleBitmap produced that size.
        for (int x = 0; x < grayscale.getWidth(); x++) {
            for (int y = 0; y < grayscale.getHeight(); y++) {
                pixels[x][y] = (double) getGrayPixel(grayscale, x, y);
            }
        }
        // The gray copy is released as soon as its values are in the array.
        if (!grayscale.isRecycled()) {
            grayscale.recycle();
        }
        logTiming("calculatePHash1", step1Start);
        long step2Start = System.currentTimeMillis();
        double[][] dct = applyDct(pixels);
        logTiming("calculatePHash2", step2Start);
        double sum = 0.0d;
        long step3Start = System.currentTimeMillis();
        // Only the top-left 8×8 corner, which holds the lowest horizontal and vertical
        // frequencies, feeds the hash.
        for (int row = 0; row < this.hashSize; row++) {
            for (int col = 0; col < this.hashSize; col++) {
                sum += dct[row][col];
            }
        }
        int blockSize = this.hashSize;
        // Average of the low-frequency block, leaving out the DC term
        double average = (sum - dct[0][0]) / (blockSize * blockSize - 1);
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < this.hashSize; row++) {
            for (int col = 0; col < this.hashSize; col++) {
                // Bits go row by row, so bit k is dct[k / 8][k % 8]. The [0][0] term still gets a
                // bit even though the average leaves it out.
                sb.append(dct[row][col] > average ? "1" : "0");
            }
        }
        logTiming("calculatePHash3", step3Start);
        // With asBinary true the 64-character string is returned; otherwise its hex form.
        return asBinary ? sb.toString() : binaryToHex(sb.toString());
    }

    public String computeHashFromPath(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 40292, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // computeHash recycles the decoded bitmap, so it never escapes this method.
        return computeHash(NBSBitmapFactoryInstrumentation.decodeFile(filePath), false);
    }
}
