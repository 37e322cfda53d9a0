/*
 * Holds one group of navigation items as a list of NavItemVo; the getter and setter hand the list
 * reference through without copying it.
 */
package com.ralsavex.hunter.bussiness.maintab.mine.model;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class NavItemGroupVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	private List<NavItemVo> itemList;

	public List<NavItemVo> getItemList() {
		return itemList;
	}

	public void setItemList(List<NavItemVo> itemList) {
		this.itemList = itemList;
	}
}
