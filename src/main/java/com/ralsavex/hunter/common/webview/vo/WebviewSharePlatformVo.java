package com.ralsavex.hunter.common.webview.vo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Adds only a target platform to the share content.
 */
public class WebviewSharePlatformVo extends WebviewShareVo {
	/**
	 * QQ
	 */
	public static final String PLATFORM_QQ = "qq";
	/**
	 * QQ空间
	 */
	public static final String PLATFORM_Q_ZONE = "q_zone";
	/**
	 * 微信
	 */
	public static final String PLATFORM_WEIXIN = "weixin";
	/**
	 * 微信朋友圈
	 */
	public static final String PLATFORM_WEIXIN_ZONE = "weixin_zone";
	/**
	 * 新浪微博
	 */
	public static final String PLATFORM_SINA_WEIBO = "sina_weibo";
	/**
	 * 复制链接
	 */
	public static final String PLATFORM_COPY_LINK = "copy_link";

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 平台类型
	 * qq    三方-QQ
	 * q_zone   三方-QQ空间
	 * weixin   三方-微信
	 * weixin_zone  三方-微信朋友圈
	 * sina_weibo 三方-新浪微博
	 * copy_link 复制链接
	 */
	private String platform;

	public String getPlatform() {
		return platform;
	}

	/**
	 * No check is made against the PLATFORM_ constants, so any string or null is stored.
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
