/*
 * Carries the display names and URLs of two agreements, an authorisation one and a service one,
 * plus a tip text. It has only getters and setters. @Keep keeps the field names stable under
 * shrinking.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

@Keep
public class UserAgreementVo {

	private String authprotocolName;

	private String authprotocolUrl;

	private String serveprotocolName;

	private String serveprotocolUrl;

	private String tipInfo;

	public String getAuthprotocolName() {
		return authprotocolName;
	}

	public String getAuthprotocolUrl() {
		return authprotocolUrl;
	}

	public String getServeprotocolName() {
		return serveprotocolName;
	}

	public String getServeprotocolUrl() {
		return serveprotocolUrl;
	}

	public String getTipInfo() {
		return tipInfo;
	}

	public void setAuthprotocolName(String authprotocolName) {
		this.authprotocolName = authprotocolName;
	}

	public void setAuthprotocolUrl(String authprotocolUrl) {
		this.authprotocolUrl = authprotocolUrl;
	}

	public void setServeprotocolName(String serveprotocolName) {
		this.serveprotocolName = serveprotocolName;
	}

	public void setServeprotocolUrl(String serveprotocolUrl) {
		this.serveprotocolUrl = serveprotocolUrl;
	}

	public void setTipInfo(String tipInfo) {
		this.tipInfo = tipInfo;
	}

	@Override
	public String toString() {
		return "UserAgreementVo{" +
				"authprotocolName='" + authprotocolName + '\'' +
				", authprotocolUrl='" + authprotocolUrl + '\'' +
				", serveprotocolName='" + serveprotocolName + '\'' +
				", serveprotocolUrl='" + serveprotocolUrl + '\'' +
				'}';
	}
}
