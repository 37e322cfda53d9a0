/*
 * Holds one default word for the search box: its placeholder text, a jump link, its source and a
 * type, each read through getters.
 */
package com.ralsavex.hunter.bussiness.search.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description： 搜索框焦点框词
 */
@Keep
public class SearchDefaultWordItemVo {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The type stays -1 when the data carries none. searchFrom has a getter but no setter.
	 */
	private int type = -1;
	/* 默认词 */
	private String placeholder;
	/* 跳转链接 */
	private String jumpUrl;
	/* 焦点词来源 */
	private String searchFrom;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public String getSearchFrom() {
		return searchFrom;
	}

	public int getType() {
		return type;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setType(int type) {
		this.type = type;
	}
}
