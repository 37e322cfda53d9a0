/*
 * Tab item that pairs a display name and id with an api type and a count, and getTabNum reports
 * that count. The two shorter constructors delegate to the full one, defaulting the id to "" and
 * the count to 0.
 */
package com.ralsavex.hunter.bussiness.voucher.vo;

import androidx.annotation.Keep;

import com.ralsavex.hunter.support.view.tab.BaseTabItem;

@Keep
public class PageTab extends BaseTabItem {

	private int num;
	private int apiType;

	public PageTab(String tabName, int type, int num) {
		this(tabName, "", type, num);
	}

	public PageTab(String tabName, String tabId, int type) {
		this(tabName, tabId, type, 0);
	}

	public PageTab(String tabName, String tabId, int type, int num) {
		this.tabName = tabName;
		this.tabId = tabId;
		this.apiType = type;
		this.num = num;
	}

	public int getApiType() {
		return apiType;
	}

	public int getNum() {
		return num;
	}

	public String getTabId() {
		return tabId;
	}

	@Override
	public String getTabName() {
		return tabName;
	}

	@Override
	public int getTabNum() {
		return num;
	}

	public void setApiType(int apiType) {
		this.apiType = apiType;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	/**
	 * Declared in this class, so the constructor and accessors read and write these fields of
	 * PageTab itself.
	 */
	private String tabId;
	private String tabName;
}
