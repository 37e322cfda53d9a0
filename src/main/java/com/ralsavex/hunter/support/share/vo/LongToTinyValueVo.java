/*
 * Holds one url string behind a plain getter and setter, with @Keep on both the class and the
 * field.
 */
package com.ralsavex.hunter.support.share.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class LongToTinyValueVo {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Keep
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
