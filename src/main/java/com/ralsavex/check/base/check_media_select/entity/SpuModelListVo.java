/*
 * Holds one entry's description, icons, sample, outline, template id and image locations, all read
 * through getters; only the remote name, the template id and the user upload URL have setters.
 * @Keep stops minification from removing the class.
 */
package com.ralsavex.check.base.check_media_select.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SpuModelListVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	private String desc;
	private String filePath;
	private String icon;
	private String outline;
	private String outsideIcon;
	private String remoteUrlName;
	private String sample;
	private String templateId;
	private String userUploadImageUrl;

	public String getDesc() {
		return this.desc;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getOutline() {
		return this.outline;
	}

	public String getOutsideIcon() {
		return this.outsideIcon;
	}

	/**
	 * Prefers the user upload URL and falls back to remoteUrlName only when that URL is null, so
	 * an empty upload URL is still returned.
	 */
	public String getRemoteUrlName() {
		String result = this.userUploadImageUrl;
		if (result == null) {
			return this.remoteUrlName;
		}
		return result;
	}

	public String getSample() {
		return this.sample;
	}

	public String getTemplateId() {
		return this.templateId;
	}

	public void setRemoteUrlName(String url) {
		this.remoteUrlName = url;
	}

	public void setTemplateId(String id) {
		this.templateId = id;
	}

	public void setUserUploadImageUrl(String url) {
		this.userUploadImageUrl = url;
	}
}
