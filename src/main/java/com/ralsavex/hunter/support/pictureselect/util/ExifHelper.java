/*
 * Writes capture metadata into an image file's EXIF block through ExifInterface. The path is kept
 * on construction, ensureLoaded opens the ExifInterface at most once, and save loads it and hands
 * off to writeTags. writeTags sets only the tags whose inputs pass their checks and then rewrites
 * the file. Failures are printed and reach the caller as false rather than as exceptions.
 */
package com.ralsavex.hunter.support.pictureselect.util;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.exifinterface.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class ExifHelper {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	protected String path;
	/**
	 * Stays null until ensureLoaded succeeds; a failed load leaves it null, so a later call tries
	 * again.
	 */
	protected ExifInterface exif;
	
	public ExifHelper(String path) {
		this.path = path;
	}
	
	public static ExifHelper create(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 16066, new Class[]{String.class},
				ExifHelper.class);
		if (result.isSupported) {
			return (ExifHelper) result.result;
		}
		return new ExifHelper(path);
	}
	
	public void ensureLoaded() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16065, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Once loaded, repeated calls reuse the same ExifInterface and any attributes already set
		// on it.
		if (exif != null) {
			return;
		}
		try {
			exif = new ExifInterface(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs file I/O, hence the worker-thread annotation. Any exception ends in false, including
	 * the one thrown when a failed load left exif null.
	 */
	@WorkerThread
	public boolean save(double latitude, double longitude, long takenTime,
						String deviceMake,
						String deviceModel,
						String imgType,
						int imgWidth,
						int imgHeight,
						double fNumber,
						double exposureTime,
						String imageDescription) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude), new Long(takenTime),
				deviceMake, deviceModel, imgType, new Integer(imgWidth),
				new Integer(imgHeight), new Double(fNumber), new Double(exposureTime),
				imageDescription}, this, changeQuickRedirect, false, 16070, new Class[]{Double.TYPE, Double.TYPE, Long.TYPE,
				String.class, String.class, String.class, Integer.TYPE,
				Integer.TYPE, Double.TYPE, Double.TYPE, String.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		
		try {
			ensureLoaded();
			return writeTags(latitude, longitude, takenTime, deviceMake, deviceModel, imgType, imgWidth, imgHeight, fNumber, exposureTime, imageDescription);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	private boolean writeTags(double latitude, double longitude, long takenTime,
							  String deviceMake, String deviceModel, String imgType,
							  int imgWidth, int imgHeight,
							  double fNumber, double exposureTime,
							  String imageDescription) throws IOException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude), new Long(takenTime),
				deviceMake, deviceModel, imgType, new Integer(imgWidth),
				new Integer(imgHeight), new Double(fNumber), new Double(exposureTime),
				imageDescription}, this, changeQuickRedirect, false, 16071, new Class[]{Double.TYPE, Double.TYPE, Long.TYPE,
				String.class, String.class, String.class, Integer.TYPE,
				Integer.TYPE, Double.TYPE, Double.TYPE, String.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		
		// Latitude and longitude are written on every call, even when both are zero, unlike the
		// tags below, which are skipped for empty or non-positive input.
		exif.setLatLong(latitude, longitude);
		// Only a positive time is written; zero or a negative value leaves the date tag untouched.
		if (takenTime > 0) {
			exif.setDateTime(takenTime);
		}
		if (!TextUtils.isEmpty(deviceMake)) {
			exif.setAttribute("Make", deviceMake);
		}
		if (!TextUtils.isEmpty(deviceModel)) {
			exif.setAttribute("Model", deviceModel);
		}
		if (!TextUtils.isEmpty(imgType)) {
			// The image type is stored under the Software tag.
			exif.setAttribute("Software", imgType);
		}
		// Width and height are written together only when both are positive, so this call never
		// writes one dimension without the other.
		if (imgWidth > 0 && imgHeight > 0) {
			exif.setAttribute("ImageWidth", Integer.toString(imgWidth));
			exif.setAttribute("ImageLength", Integer.toString(imgHeight));
		}
		if (fNumber > 0) {
			exif.setAttribute("FNumber", Double.toString(fNumber));
		}
		// The value goes in as a decimal string: an exposure of 1/125 s arrives as 0.008 and is
		// written as "0.008".
		if (exposureTime > 0) {
			exif.setAttribute("ExposureTime", Double.toString(exposureTime));
		}
		if (!TextUtils.isEmpty(imageDescription)) {
			exif.setAttribute("ImageDescription", imageDescription);
		}
		// Nothing reaches the file until this call, which rewrites the image at path with every
		// attribute set above.
		exif.saveAttributes();
		return true;
	}
	
}
