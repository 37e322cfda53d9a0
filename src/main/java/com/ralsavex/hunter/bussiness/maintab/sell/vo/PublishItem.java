/*
 * Plain data holder for one publish entry: seven string fields, each with a getter and setter and
 * no logic, kept by @Keep so shrinking tools do not remove or rename it; PublishDialogVo holds a
 * list of these.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PublishItem {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Every field starts null, and setters store values as given, with no trimming, validation or
	 * defaults.
	 */
	private String optId;
	private String describeContent;
	private String describeTitle;
	private String icon;
	private String jumpUrl;
	private String smallIcon;
	private String title;

	public String getOptId() {
		return optId;
	}

	public String getDescribeContent() {
		return describeContent;
	}

	public String getDescribeTitle() {
		return describeTitle;
	}
	public String getIcon() {
		return icon;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public String getSmallIcon() {
		return smallIcon;
	}
	public String getTitle() {
		return title;
	}
	public void setOptId(String optId) {
		this.optId = optId;
	}

	public void setDescribeContent(String describeContent) {
		this.describeContent = describeContent;
	}

	public void setDescribeTitle(String describeTitle) {
		this.describeTitle = describeTitle;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
