/*
 * Decodes image files at lower resolution to limit memory. decodeSampledBitmap first reads only
 * the bounds. calculateSampleSize then turns the size and the requested dimensions into a
 * downsampling factor, and a second decode uses that factor with RGB_565 pixels. getImageSize does
 * the bounds-only read by itself.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BitmapSampler {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Reads outWidth/outHeight, which a bounds-only decode must already have filled in, and
	 * returns 1 when the image fits the request.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 8658, new Class[]{BitmapFactory.Options.class, int.class, int.class}, Integer.TYPE);
		if (proxy.isSupported) {
			return (Integer) proxy.result;
		}
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Taking the smaller ratio keeps the result at least near the requested size on one
			// side. Example: 4000x3000 to 1000x1000 gives ratios 4 and 3, min 3, snapped to 4,
			// decoding about 1000x750.
			inSampleSize = Math.min(heightRatio, widthRatio);
			// Snap sample sizes from 3 to 7 to a power of two
			if (inSampleSize >= 3) {
				// Because inSampleSize is an int, below 6.5 means 3 to 6, which map to 4, and 7
				// maps to 8. Values of 8 and up pass through, and BitmapFactory rounds those down
				// to a power of two.
				if (inSampleSize < 6.5) {
					inSampleSize = 4;
				} else if (inSampleSize < 8){
					inSampleSize = 8;
				}
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 8657, new Class[]{String.class, int.class, int.class}, Bitmap.class);
		if (proxy.isSupported) {
			return (Bitmap) proxy.result;
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		// RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		NBSBitmapFactoryInstrumentation.decodeFile(path, options);

		int inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		String message = "decodeSampledBitmap: inSampleSize = " + inSampleSize;
		options.inSampleSize = inSampleSize;
		// Must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
	}

	public static int[] getImageSize(String path) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8656, new Class[]{String.class}, int[].class);
		if (proxy.isSupported) {
			return (int[]) proxy.result;
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		// Returned as [width, height]; BitmapFactory leaves both at -1 when the file cannot be
		// decoded.
		return new int[]{options.outWidth, options.outHeight};
	}
}
