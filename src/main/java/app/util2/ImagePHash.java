/*
 * Computes a 64-bit perceptual hash of an image, either from a decoded file or from a given
 * Bitmap. calculateHash shrinks the image to hashSize × hashSize (32 × 32) and makes a grayscale
 * copy. It reads each pixel into a double matrix and runs a direct 2-D DCT on it. It then marks
 * each coefficient of the top-left reducedSize × reducedSize (8 × 8) block as 1 or 0 against that
 * block's average, leaving the DC term out of the average. Each stage frees the bitmap it was
 * given, so the caller's Bitmap is recycled once hashing starts. hashSize, reducedSize and
 * dctCoefficients are set once in the constructor and only read afterwards.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;

import com.dortefen.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigInteger;

/**
 * 图片算法
 */
@NBSInstrumented
public class ImagePHash {

    /**
     * Passed to every PatchProxy.proxy call below; a method runs its own body only when the
     * returned result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates all output from logElapsed and logMessage; when false they print nothing.
     */
    private boolean debugEnabled;
    /**
     * Side length of the scaled image and of the DCT matrix: 32, so 32 × 32 = 1024 samples.
     */
    private int hashSize;
    /**
     * Side length of the low-frequency corner that becomes the hash: 8, so 8 × 8 = 64 bits.
     */
    private int reducedSize;
    /**
     * Per-index DCT weights read by applyDct for u and v; the length must equal hashSize, or
     * indexing fails.
     */
    private double[] dctCoefficients;

    public ImagePHash() {
        this.hashSize = 32; //1024
        this.reducedSize = 8; //64
        // Must run after hashSize is assigned, because the array length is taken from it.
        this.initCoefficients();
    }

    /**
     * Evaluates the DCT formula term by term with no fast transform: 32^4 = 1,048,576 cosine pairs
     * per call. origin must be at least hashSize × hashSize.
     */
    private double[][] applyDct(double[][] origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, this, changeQuickRedirect, false, 21230,
                new Class[]{double[][].class}, double[][].class);
        if (result.isSupported) {
            return (double[][]) result.result;
        }
        long start=System.currentTimeMillis();
        int num = hashSize;
        double[][] coefficient = new double[num][num];
        int u, v, x, y;
        double cu, cv, sum, temp;
        for (u = 0; u < num; u++) {
            for (v = 0; v < num; v++) {
                sum = 0;
                for (x = 0; x < num; x++) {
                    for (y = 0; y < num; y++) {
                        temp = Math.cos(((2.0 * x + 1) / (2.0 * num)) * u * Math.PI);
                        temp *= Math.cos(((2.0 * y + 1) / (2.0 * num)) * v * Math.PI);
                        temp *= origin[x][y];
                        sum += temp;
                    }
                }
                // Worked case: for u = v = 0 both cosines are 1, and the factor is (0.7071/2)² =
                // 0.125. So dct[0][0] is the pixel total divided by 8; an all-255 image gives 1024
                // × 255 / 8 = 32640.
                cu = dctCoefficients[u] / 2;
                cv = dctCoefficients[v] / 2;
                sum *= (cu * cv);
                coefficient[u][v] = sum;
            }
        }
        logElapsed("applyDCT",start);
        return coefficient;
    }

    /**
     * Parses the string as a base-2 BigInteger and prints it in lowercase base 16, so "11111010"
     * becomes "fa". A null or empty input returns null. Any character other than 0 or 1 makes
     * BigInteger throw; the exception is caught and null is returned.
     */
    private String binaryToHex(String binary) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{binary}, this, changeQuickRedirect, false, 21225,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(TextUtils.isEmpty(binary)) return null;

        String rs = null;
        /**
         *使用BigInteger
         *有exception的可能，需兜底
         */
        try {
            BigInteger bi=new BigInteger(binary,2);
            rs=bi.toString(16);
        }catch (Exception e){
            e.printStackTrace();
        }
        logMessage("binary2hexString:binary=",binary);
        logMessage("binary2hexString:hex=",rs);
        return rs;
    }

    /**
     * 读取灰度图中某点的灰度值
     */
    private static int getGrayPixel(Bitmap origin, int i, int j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, new Integer(i), new Integer(j)}, null,
                changeQuickRedirect, true, 21228, new Class[]{Bitmap.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Keeps the low 8 bits of the ARGB int, which is the blue channel (0–255). After
        // toGrayscale all three colour channels are equal, so this reads the gray level.
        return origin.getPixel(i,j) & 255;
    }

    /**
     * Returns a new mutable ARGB_8888 copy drawn through a saturation-0 colour matrix, which makes
     * R, G and B equal in every pixel. The input bitmap is recycled and must not be used
     * afterwards.
     */
    private Bitmap toGrayscale(Bitmap originImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originImage}, this, changeQuickRedirect, false, 21227,
                new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        long st=System.currentTimeMillis();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        // The copy has to be made before the recycle below, because a recycled bitmap has no
        // pixels left to copy.
        Bitmap grayScale =  originImage.copy(Bitmap.Config.ARGB_8888, true);
        if(!originImage.isRecycled())
            originImage.recycle();
        Paint paint = new Paint();
        paint.setColorFilter(f);
        Canvas canvas = new Canvas(grayScale);
        // Draws the copy onto its own canvas so the filter rewrites its pixels in place.
        canvas.drawBitmap(grayScale, 0, 0, paint);
        logElapsed("grayscale",st);
        return grayScale;
    }

    private void initCoefficients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21229, new Class[0], void.class).isSupported) {
            return;
        }
        // Index 0 gets 1/√2 and every other index gets 1, which is the weight the DC term takes in
        // the DCT normalisation.
        dctCoefficients = new double[hashSize];
        for (int i = 1; i < hashSize; i++) {
            dctCoefficients[i] = 1;
        }
        dctCoefficients[0] = 1 / Math.sqrt(2.0);
    }

    private Bitmap scaleBitmap(Bitmap originImage, int height, int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originImage, new Integer(height), new Integer(width)},
                this, changeQuickRedirect, false, 21226, new Class[]{Bitmap.class, int.class, int.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bStored=null;
        try {
            // Scales without bilinear filtering. The call takes width then height, while this
            // method's parameters run height then width; calculateHash passes equal sizes, so the
            // order has no effect there.
            bStored=Bitmap.createScaledBitmap(originImage,width,height,false);
            // Android returns the source itself when it already has the target size, so the
            // recycle is skipped in that case and toGrayscale frees it later. A null originImage
            // makes createScaledBitmap throw; that is caught here and null is returned.
            if(bStored!=originImage&&originImage!=null&&!originImage.isRecycled()){
                originImage.recycle();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return bStored;
    }

    /**
     * 计算耗时
     */
    private void logElapsed(String logTag,long st){
        if (PatchProxy.proxy(new Object[]{logTag, new Long(st)}, this, changeQuickRedirect, false, 21231,
                new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        if(debugEnabled)
            Logger.logInfo("ImagePHash --> "+logTag+"，耗时："+(System.currentTimeMillis()-st));
    }

    /**
     * 打印调试数据信息
     */
    private void logMessage(String logTag,String log){
        if (PatchProxy.proxy(new Object[]{logTag, log}, this, changeQuickRedirect, false, 21232,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(debugEnabled)
            Logger.logInfo("ImagePHash --> "+logTag+"，"+log);
    }

    /**
     * Consumes origin: on every path where scaling succeeds, origin ends up recycled. Returns null
     * when scaling gives no bitmap, otherwise a 64-character bit string or its hex form.
     */
    public String calculateHash(Bitmap origin, boolean rawBfstr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, new Byte(rawBfstr ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 21224, new Class[]{Bitmap.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //缩放图片
        Bitmap bStored = scaleBitmap(origin,hashSize,hashSize);
        if(bStored!=null){
            //去除图片色彩
            Bitmap bGray=toGrayscale(bStored);
            double[][] pixels=new double[hashSize][hashSize];
            int i, j;

            /**
             * 读取灰度像素到矩阵
             */
            long st=System.currentTimeMillis();
            // After scaling both dimensions are hashSize, so the loops fill the whole matrix,
            // stored column-first as pixels[x][y].
            for (int w = 0; w < bGray.getWidth(); w++) {
                for (int h = 0; h < bGray.getHeight(); h++) {
                    int pixel = getGrayPixel(bGray,w,h);
                    pixels[w][h]= (double) pixel;
                }
            }
            // The matrix now holds all the samples, so the gray bitmap can be freed before the
            // slow DCT runs.
            if(!bGray.isRecycled())
                bGray.recycle();
            logElapsed("calculatePHash1",st);

            st=System.currentTimeMillis();
            double[][] dct = applyDct(pixels);//执行DCT

            logElapsed("calculatePHash2",st);
            st=System.currentTimeMillis();
            /**
             * 将低频区域的直流分量dct[0][0]去除，避免平均值受太大影响
             */
            double sum = 0;
            // Adds up the 64 lowest-frequency coefficients, rows and columns 0 to 7.
            for (i = 0; i < reducedSize; i++) {
                for (j = 0; j < reducedSize; j++) {
                    sum += dct[i][j];
                }
            }
            sum -= dct[0][0];//减去dc系数
            // Example: 64 coefficients minus the DC term leaves 63, so avg = (block sum −
            // dct[0][0]) / 63.
            double avg=sum/(double) (reducedSize*reducedSize-1);//平均系数

            /**
             * 得出hash值(64位)
             */
            StringBuilder sb=new StringBuilder();
            // Bits go row by row, so bit k comes from dct[k / 8][k % 8]; the DC term is compared
            // as well, even though it was left out of avg.
            for (i = 0; i < reducedSize; i++) {
                for (j = 0; j < reducedSize; j++) {
                    sb.append((dct[i][j] > avg) ? "1" : "0");
                }
            }
            System.gc();
            logElapsed("calculatePHash3",st);
            // true returns the raw 64-character 0/1 string; false returns binaryToHex of it.
            if(rawBfstr)
                return sb.toString();
            else
                return binaryToHex(sb.toString());
        }
        return null;
    }

    /*********************************************************************************
     *                                  ~外部调用入口~
     **********************************************************************************/

    /**
     * 图片hash
     */
    public String hashFile(String path){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 21222,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Decodes the file and returns the hash in hex form. If decoding gives null, scaleBitmap
        // returns null and so does this method.
        return calculateHash(NBSBitmapFactoryInstrumentation.decodeFile(path),false);
    }

    public String hashFileWithMode(String path,boolean rawMode){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Byte(rawMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 21223, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same as hashFile, but rawMode lets the caller choose the raw bit string over hex.
        return calculateHash(NBSBitmapFactoryInstrumentation.decodeFile(path),rawMode);
    }

}
