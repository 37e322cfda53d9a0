/*
 * Holds the text to be shared for a link.
 */
package com.ralsavex.hunter.common.webview.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareLinkContentVo {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 分享的文案内容
	 */
	@Keep
	private String shareWording;

	public String getShareWording() {
		return shareWording;
	}

	public void setShareWording(String shareWording) {
		this.shareWording = shareWording;
	}
}
