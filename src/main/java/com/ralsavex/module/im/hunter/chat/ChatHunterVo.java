package com.ralsavex.module.im.hunter.chat;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;

/**
 * Kept data holder with a nullable infoId string, a metric and an optional product card. The
 * presenter builds params from getInfoId through String.valueOf and reads getMetric for each
 * product-card request.
 */
@Keep
public class ChatHunterVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	private String metric;
	private String infoId;
	private RespGetProductCard topInfo;

	@Nullable
	public String getInfoId() {
		return infoId;
	}

	@Nullable
	public String getMetric() {
		return metric;
	}

	@Nullable
	public RespGetProductCard getTopInfo() {
		return topInfo;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setMetric(String metric) {
		this.metric = metric;
	}

	public void setTopInfo(RespGetProductCard topInfo) {
		this.topInfo = topInfo;
	}
}
