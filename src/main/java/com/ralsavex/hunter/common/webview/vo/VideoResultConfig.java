/*
 * Holds the settings for a recorded-video result: a callback name, a request id and two
 * cover-image options. The class is marked @Keep, so shrinking leaves its name and fields intact
 * for name-based mapping.
 */
package com.ralsavex.hunter.common.webview.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 录制视频的相关配置
 */
@Keep
public class VideoResultConfig {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * callback and requestId are stored and returned exactly as set, with no checks.
	 */
	private String callback;

	private String requestId;

	/**
	 * Both cover options are kept as strings, so any numeric use needs the caller to parse them.
	 */
	private String videoCoverCompressQuality;

	private String videoCoverMinPixel;

	public String getCallback() {
		return callback;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getVideoCoverCompressQuality() {
		return videoCoverCompressQuality;
	}

	public String getVideoCoverMinPixel() {
		return videoCoverMinPixel;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setVideoCoverCompressQuality(String videoCoverCompressQuality) {
		this.videoCoverCompressQuality = videoCoverCompressQuality;
	}

	public void setVideoCoverMinPixel(String videoCoverMinPixel) {
		this.videoCoverMinPixel = videoCoverMinPixel;
	}
}
