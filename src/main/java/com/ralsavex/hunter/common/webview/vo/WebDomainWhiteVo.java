/*
 * Holds a whitelist of domain hosts. getHosts returns the stored list itself, which is null when
 * nothing was filled in.
 */
package com.ralsavex.hunter.common.webview.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 获取的域名白名单
 */
@Keep
public class WebDomainWhiteVo {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 域名列表
	 */
	private List<String> hosts;

	public List<String> getHosts() {
		return hosts;
	}

}
