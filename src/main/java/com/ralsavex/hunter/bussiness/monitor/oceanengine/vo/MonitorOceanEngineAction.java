/*
 * Lists the kinds of event that can be reported, each paired with the code string sent for it.
 */
package com.ralsavex.hunter.bussiness.monitor.oceanengine.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 上报事件的类型
 */
@Keep
public enum MonitorOceanEngineAction {
	/**
	 * 申请激活
	 */
	ACTIVATE_APP("activateApp"),
	/**
	 * 登录
	 */
	LOGIN("login"),
	/**
	 * 交易
	 */
	TRADE_PRICE("tradePrice");

	public static ChangeQuickRedirect changeQuickRedirect;
	private final String description;

	MonitorOceanEngineAction(final String description) {
		this.description = description;
	}

	/**
	 * Returns that code; for example LOGIN.value() gives "login", which
	 * MonitorOceanEngineRequestVo.actionCode stores.
	 */
	public String value() {
		return this.description;
	}
}
