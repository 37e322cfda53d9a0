/*
 * Carries search parameters whose defaults are set at construction: city and category "0", sort
 * type "0", list type 0 and both price bounds -1.
 */
package com.ralsavex.hunter.common.webview.vo;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 搜索参数
 */
public class WebviewSearchVo {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * By the notes beside them, the "0" defaults mean every city and every category.
	 */
	private String cityId = "0";/*默认全国*/
	private String cateId = "0";/*默认全部*/
	/**
	 * from has a getter but no setter in this class.
	 */
	private String from;
	/**
	 * Price bounds use -1 to mean cleared, so 0 is a real bound. Unlike most of the other filters,
	 * which are strings, both bounds are ints.
	 */
	private int endPrice = -1;/*-1表示清空*/
	private String keyWorld;
	private int listType = 0;/*默认*/
	private String serviceIds;/*过滤参数*/
	private String sortType = "0";/*排序规则*/
	private int startPrice = -1;/*-1表示清空*/

	public String getCateId() {
		return cateId;
	}

	public String getCityId() {
		return cityId;
	}

	public int getEndPrice() {
		return endPrice;
	}

	public String getFrom() {
		return from;
	}

	public String getKeyWorld() {
		return keyWorld;
	}

	public int getListType() {
		return listType;
	}

	public String getServiceIds() {
		return serviceIds;
	}

	public String getSortType() {
		return sortType;
	}

	public int getStartPrice() {
		return startPrice;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setEndPrice(int endPrice) {
		this.endPrice = endPrice;
	}

	public void setKeyWorld(String keyWorld) {
		this.keyWorld = keyWorld;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setServiceIds(String serviceIds) {
		this.serviceIds = serviceIds;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}
}
