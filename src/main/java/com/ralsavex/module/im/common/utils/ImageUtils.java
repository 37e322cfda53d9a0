/*
 * Turns an image file into a new JPEG file. compressToFile decodes the image downsampled toward a
 * target size. compressPathToFile decodes it at full size. Both apply the EXIF rotation, try a
 * writable file in the external directory and then the internal one, and let saveBitmap encode and
 * recycle the bitmap. Each method other than the two ratio helpers first passes its arguments to
 * PatchProxy.proxy and returns that result instead when isSupported is true. A decode or write
 * failure gives a null return.
 */
package com.ralsavex.module.im.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理相关工具类
 */
@NBSInstrumented
public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the file if it is missing, then requires canWrite. If either step fails, the file is
     * deleted, even one that already existed, and false is returned. Any exception, such as
     * createNewFile failing for a missing parent directory, is logged and also gives false.
     */
    private static boolean ensureWritable(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 24667, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            try {
                boolean writable = file.exists() ? true : file.createNewFile();
                writable &= file.canWrite();
                if(!writable) {
                    file.delete();
                }
                return  writable;
            } catch (Exception e) {
                Logger.log("fileuploadexp", "e1" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Writes pBitmap to aFile as JPEG and returns aFile, or null when opening, compressing or
     * writing throws. After a successful write the bitmap is recycled, so the caller must not use
     * it again.
     */
    public static File saveBitmap(final Bitmap pBitmap, final File aFile, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pBitmap, aFile, new Integer(quality)}, null, changeQuickRedirect, true, 24668, new Class[]{Bitmap.class, File.class, Integer.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            BufferedOutputStream ot = null;

            try {
                ot = new BufferedOutputStream(new FileOutputStream(aFile));
                // Only qualities above 60 and up to 100 are kept. For example, 80 stays 80, while
                // 50, 0 and 150 all encode at 90.
                pBitmap.compress(Bitmap.CompressFormat.JPEG, (quality <= 60 || quality > 100) ? 90 : quality, ot);
                ot.flush();
                ot.close();
                if(!pBitmap.isRecycled()) {
                    pBitmap.recycle();
                }
                System.gc();
            } catch (Exception e) {
                Logger.log("fileuploadexp", "isLe" + e.getMessage());
                LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "ZZWebImageMonitor", "FSError", "ErrorType", e.getMessage());
                e.printStackTrace();
                return null;
            } finally {
                // Closes the stream again so it is released when compress or flush threw before
                // the close inside the try.
                if(ot != null) {
                    try {
                        ot.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return aFile;
        }
    }

    /**
     * 加载缩放的图片
     */
    public static Bitmap loadScaledBitmap(String pPath, float pWidth, float pHeight) {
        // Decodes pPath downsampled to roughly pWidth by pHeight, resizes it to the computed
        // target and applies the EXIF rotation. Intermediate bitmaps are recycled, so only the
        // returned one stays live.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pPath, new Float(pWidth), new Float(pHeight)}, null, changeQuickRedirect, true, 24663, new Class[]{String.class, Float.TYPE, Float.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if(ServiceLocator.getStringUtils().isEmpty(pPath, false) || pWidth <= 0 || pHeight <= 0){
            Logger.v("\u56fe\u7247\u538b\u7f29\u53c2\u6570\u9519\u8bef");
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size into options, without allocating pixels,
            // so the scale can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(pPath, options);
            int scale = 1;
            int scaleW = 1;
            int scaleH = 1;

            int targetW = -1;
            int targetH = -1;
            // For a landscape image the short side is measured against pHeight and the long side
            // against 1.5 times pWidth, and the larger ratio wins. Example: 4000x3000 with target
            // 1000x750 gives scaleW 3000/750 = 4 and scaleH 4000/1500 = 2 (truncated from 2.67),
            // so scale is 4 and the target is 1000x750.
            if (options.outWidth > options.outHeight) {
                scaleW = (int)(options.outHeight / pHeight);
                scaleH = (int)(options.outWidth / (pWidth * 1.5F));
                scale = scaleW > scaleH ? scaleW : scaleH;
                // An image smaller than the target truncates both ratios to 0, e.g. 500x400
                // against 1000x750. The clamp to 1 then makes the target equal the source size.
                scale = Math.max(scale, 1);
                targetH = (int)(options.outHeight * (1.0F / (float)scale));
                targetW = (int)((float)options.outWidth * (1.0F / (float)scale));
            } else {
                // Portrait and square images swap roles: the width is measured against pWidth and
                // the height against 1.5 times pHeight.
                scaleW = (int)(options.outWidth / pWidth);
                scaleH = (int)(options.outHeight / (pHeight * 1.5F));
                scale = scaleW > scaleH ? scaleW : scaleH;
                scale = Math.max(scale, 1);
                targetW = (int)((float)options.outWidth * (1.0F / (float)scale));
                targetH = (int)(options.outHeight * (1.0F / (float)scale));
            }

            // BitmapFactory rounds inSampleSize down to a power of two, so a scale of 5 decodes at
            // one quarter size. createScaledBitmap below then brings the result to exactly targetW
            // by targetH.
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap tmpBitmap = NBSBitmapFactoryInstrumentation.decodeFile(pPath, options);
            if(tmpBitmap == null) {
                return null;
            } else {
                // createScaledBitmap can return the same object when no resize is needed.
                // Recycling tmpBitmap only when a new bitmap was made keeps the result usable.
                Bitmap dstBitmap = Bitmap.createScaledBitmap(tmpBitmap, targetW, targetH, true);
                if(dstBitmap != tmpBitmap) {
                    tmpBitmap.recycle();
                }
                // postRotate takes degrees; a value of 90 or 270 swaps the output width and
                // height.
                int rotation = FrescoImageUtils.readExifRotation(pPath);
                if(rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float)rotation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, dstBitmap.getWidth(), dstBitmap.getHeight(), matrix, true);
                    dstBitmap.recycle();
                    dstBitmap = rotatedBitmap;
                }
                return dstBitmap;
            }
        }
    }

    /**
     * Both ratio helpers return their argument unchanged, so compressToFile loads at exactly the
     * requested size.
     */
    private static float widthRatio(float targetWidth) {
        return targetWidth;
    }

    private static float heightRatio(float targetHeight) {
        return targetHeight;
    }

    /**
     * Loads a downsampled, rotated copy through loadScaledBitmap and saves it at quality 90.
     * Returns the new file, or null when loading or saving fails.
     */
    public static File compressToFile(String pPath, float pWidth, float pHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pPath, new Float(pWidth), new Float(pHeight)}, null, changeQuickRedirect, true, 24665, new Class[]{String.class, Float.TYPE, Float.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            float scaledWidth = widthRatio(pWidth);
            float scaledHeight = heightRatio(pHeight);
            Bitmap scaledBitmap = loadScaledBitmap(pPath, scaledWidth, scaledHeight);
            if(scaledBitmap == null) {
                return null;
            } else {
                // The name joins the millisecond time and the thread id with no separator, e.g.
                // time 5000 and thread 7 give 50007.jpg.
                File file = new File(ServiceLocator.getAppUtils().getExternalDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
                // If the external file cannot be written, the failure is logged and a file in the
                // internal directory is tried instead.
                if(!ensureWritable(file)) {
                    Logger.log("fileuploadexp", "isL1");
                    LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "fileupload", "sd file not file can write : " + ServiceLocator.getAppUtils().getExternalDirPath());
                    LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "sd file system cann't write");
                    file = new File(ServiceLocator.getAppUtils().getInternalDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
                    // When the internal file also fails, only logging happens and saveBitmap still
                    // runs; it returns null if its stream cannot be opened.
                    if(!ensureWritable(file)) {
                        Logger.log("fileuploadexp", "isL2");
                        LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "fileupload", "current not file can write");
                        LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "inner file system cann't write");
                    }
                }

                File result = saveBitmap(scaledBitmap, file, 90);
                return result;
            }
        }
    }

    /**
     * Decodes pPath at full resolution with no sampling and rotates it by its EXIF rotation.
     * Returns null for an empty path or a failed decode.
     */
    public static Bitmap loadRotatedBitmap(String pPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pPath}, null, changeQuickRedirect, true, 24664, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else if(ServiceLocator.getStringUtils().isEmpty(pPath, false)){
            Logger.v("\u56fe\u7247\u538b\u7f29\u53c2\u6570\u9519\u8bef");
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap tmpBitmap = NBSBitmapFactoryInstrumentation.decodeFile(pPath, options);

            // With no sampling, these sizes match the decoded bitmap, so the rotation copies the
            // whole image.
            int targetW = options.outWidth;
            int targetH = options.outHeight;

            if(tmpBitmap == null) {
                return null;
            } else {
                Bitmap dstBitmap = tmpBitmap;
                int rotation = FrescoImageUtils.readExifRotation(pPath);
                if(rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float)rotation);
                    dstBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, targetW, targetH, matrix, true);
                    tmpBitmap.recycle();
                }
                return dstBitmap;
            }
        }
    }

    /**
     * Uses the same save flow as compressToFile, but the bitmap comes from loadRotatedBitmap, so
     * the file keeps the source's full pixel size.
     */
    public static File compressPathToFile(String pPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pPath}, null, changeQuickRedirect, true, 24666, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            Bitmap scaledBitmap = loadRotatedBitmap(pPath);
            if(scaledBitmap == null) {
                return null;
            } else {
                File file = new File(ServiceLocator.getAppUtils().getExternalDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
                if(!ensureWritable(file)) {
                    Logger.log("fileuploadexp", "isL1");
                    LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "fileupload", "sd file not file can write : " + ServiceLocator.getAppUtils().getExternalDirPath());
                    LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "sd file system cann't write");
                    file = new File(ServiceLocator.getAppUtils().getInternalDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
                    if(!ensureWritable(file)) {
                        Logger.log("fileuploadexp", "isL2");
                        LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "fileupload", "current not file can write");
                        LegoLog.logEvent(ServiceLocator.getAppUtils().getContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "inner file system cann't write");
                    }
                }

                File result = saveBitmap(scaledBitmap, file, 90);
                return result;
            }
        }
    }
}
