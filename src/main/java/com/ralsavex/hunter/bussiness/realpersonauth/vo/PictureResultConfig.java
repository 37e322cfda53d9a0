/*
 * Holds the settings for a picture result: callback, target, path and its signature, minimum pixel
 * size, compression quality, request id and file name. Every field is a String with a plain getter
 * and setter. @Keep stops shrinking from removing or renaming the class and its members, so their
 * names stay usable for name-based mapping.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

@Keep
public class PictureResultConfig {
	private String callback;
	private String target;
	private String pathSign;
	private String path;
	/**
	 * Numeric-looking settings are kept as text. Parsing them, and handling null or malformed
	 * values, is left to whoever reads them.
	 */
	private String photoMinPixel;
	private String compressQuality;
	private String requestId;
	/**
	 * The field and its accessors use the spelling fielName, and any name-based mapping has to use
	 * that exact key.
	 */
	private String fielName;

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getPathSign() {
		return pathSign;
	}

	public void setPathSign(String pathSign) {
		this.pathSign = pathSign;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPhotoMinPixel() {
		return photoMinPixel;
	}

	public void setPhotoMinPixel(String photoMinPixel) {
		this.photoMinPixel = photoMinPixel;
	}

	public String getCompressQuality() {
		return compressQuality;
	}

	public void setCompressQuality(String compressQuality) {
		this.compressQuality = compressQuality;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getFielName() {
		return fielName;
	}

	public void setFielName(String fielName) {
		this.fielName = fielName;
	}
}
