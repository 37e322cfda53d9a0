/*
 * Produces a reduced, upright JPEG copy of an image file in a cache directory. compressToFile
 * decodes through decodeScaled, which subsamples, resizes and rotates by the EXIF orientation. It
 * then picks a target file, falling back from the first cache directory to the internal one when
 * ensureWritable fails, and writes it with saveBitmap. Failures are sent to the reporter and log
 * calls and surface as a null return.
 */
package com.ralsavex.hunter.support.pictureselect.util;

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
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import f.j.e.d.report.impl.ReporterHolder;
import app.util2.UtilsRegistry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@NBSInstrumented
public class ImageCompressor {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Both factor methods return their input unchanged, so compressToFile passes the caller's
	 * ratios straight through.
	 */
	private static float widthFactor(float width) {
		return width;
	}
	
	private static float heightFactor(float height) {
		return height;
	}
	
	private static boolean ensureWritable(File f) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 15957, new Class[]{File.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		try {
			// An existing file counts as created, and it must also be writable to pass.
			boolean success = (!f.exists() ? f.createNewFile() : true);
			success &= f.canWrite();
			// A file failing either check is deleted, whether it was just created or already
			// existed.
			if (!success) {
				f.delete();
			}
			return success;
		} catch (Exception e) {
			ReporterHolder.reporter.reportMessage("fileuploadexp", "e1"+e.getMessage());
		}
		return false;
	}
	
	/**
	 * The bitmap is recycled after a successful write, so callers must not use it afterwards.
	 * Returns target on success and null on any failure.
	 */
	public static File saveBitmap(Bitmap bmp, File target, int quality) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bmp, target, new Integer(quality)}, null,
				changeQuickRedirect, true, 15958, new Class[]{Bitmap.class, File.class, Integer.TYPE},
				File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(target));
			// Quality outside 61..100 becomes 90; for example, 50 and 120 both become 90, while 75
			// is kept.
			if (quality <= 60 || quality > 100) {
				quality = 90;
			}
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			out.close();
			// already closed, nothing left for the finally block
			out = null;
			if (!bmp.isRecycled()) {
				bmp.recycle();
			}
			System.gc();
			return target;
		} catch (Exception e) {
			ReporterHolder.reporter.reportMessage("fileuploadexp", "isLe" + e.getMessage());
			LegoLog.logEvent(UtilsRegistry.appContextHolder.getAppContext(), "ZZWebImageMonitor","FSError","ErrorType",e.getMessage());
			e.printStackTrace();
		} finally {
			// Reached with an open stream only when an exception skipped the close above.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Each ratio is divided into the image's pixel size to choose the reduction. Returns null for
	 * an empty path, a non-positive ratio or a file that cannot be decoded.
	 */
	public static Bitmap decodeScaled(String path, float widthRatio, float heightRatio) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Float(widthRatio), new Float(heightRatio)}, null,
				changeQuickRedirect, true, 15953, new Class[]{String.class, Float.TYPE, Float.TYPE},
				Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		Bitmap pic;
		if(UtilsRegistry.stringUtils.isEmpty(path,false) || widthRatio <= 0 || heightRatio <= 0){
			Logger.v("图片压缩参数错误");
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		int scale;
		// For a landscape 4000x3000 image with widthRatio 1080 and heightRatio 1920, 3000/1920
		// truncates to 1 and 4000/1620 truncates to 2, so scale is 2. The longer side is divided
		// by 1.5 times its ratio.
		if (options.outWidth > options.outHeight) {
			scale = Math.max(1, Math.max((int) (options.outHeight / heightRatio), (int) (options.outWidth / (widthRatio * 1.5f))));
		} else {
			scale = Math.max(1, Math.max((int) (options.outWidth / widthRatio), (int) (options.outHeight / (heightRatio * 1.5f))));
		}
		// dw and dh are the exact 1/scale sizes. The decoder may round inSampleSize down to a
		// power of two, so the resize below enforces these sizes; scale 3 on 4000x3000 ends at
		// 1333x1000.
		float ratio = 1.0f / scale;
		int dw = (int) (ratio * options.outWidth);
		int dh = (int) (ratio * options.outHeight);
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		Bitmap src = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		if (src == null) {
			return null;
		}
		Bitmap careted = null;
		careted = Bitmap.createScaledBitmap(src, dw, dh, true);
		// createScaledBitmap can return the source itself when the size already matches, so src is
		// recycled only when a new bitmap was made.
		if (careted != src) {
			src.recycle();
			src = careted;
			careted = null;
		}
		// Rotating after the resize keeps the rotation work on the smaller bitmap; at 90 or 270
		// degrees the width and height swap.
		int rotateDegree = ImageUrlUtils.getExifRotation(path);
		if (rotateDegree != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotateDegree);
			careted = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
			src.recycle();
			src = careted;
		}
		pic = src;
		src = null;
		return pic;
	}
	
	/**
	 * 压缩图片
	 */
	public static File compressToFile(String path, float widthRatio, float heightRatio) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Float(widthRatio), new Float(heightRatio)}, null,
				changeQuickRedirect, true, 15955, new Class[]{String.class, Float.TYPE, Float.TYPE},
				File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		Bitmap pic = decodeScaled(path, widthFactor(widthRatio), heightFactor(heightRatio));
		if (pic == null) {
			return null;
		}
		// The name joins the current millisecond time with the thread id, for example time 5000
		// and thread 12 give "500012.jpg".
		File target = new File(UtilsRegistry.appContextHolder.getInternalOrExternalCacheDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
		if (!ensureWritable(target)) {
			ReporterHolder.reporter.reportMessage("fileuploadexp", "isL1");
			LegoLog.logEvent(UtilsRegistry.appContextHolder.getAppContext(), "fileupload", "sd file not file can write : " + UtilsRegistry.appContextHolder.getInternalOrExternalCacheDirPath());
			LegoLog.logEvent(UtilsRegistry.appContextHolder.getAppContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "sd file system cann't write");
			target = new File(UtilsRegistry.appContextHolder.getInternalCacheDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
			// If the fallback also fails, the failure is only reported, and saveBitmap still tries
			// the write, returning null if it cannot open the file.
			if(!ensureWritable(target)){
				ReporterHolder.reporter.reportMessage("fileuploadexp", "isL2");
				LegoLog.logEvent(UtilsRegistry.appContextHolder.getAppContext(), "fileupload", "current not file can write");
				LegoLog.logEvent(UtilsRegistry.appContextHolder.getAppContext(), "ZZWebImageMonitor", "FSError", "ErrorType", "inner file system cann't write");
			}
		}
		// Quality 90 passes saveBitmap's range check unchanged.
		return saveBitmap(pic, target, 90);
	}
}
