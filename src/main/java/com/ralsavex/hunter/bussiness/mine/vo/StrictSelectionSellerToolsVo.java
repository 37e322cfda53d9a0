/*
 * Holds a list of SellerToolsItemVo entries that is read through getToolList; with no setter and
 * no default, the list starts as null.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class StrictSelectionSellerToolsVo extends MyselfToolsBaseVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	private List<SellerToolsItemVo> toolList;

	public List<SellerToolsItemVo> getToolList() {
		return this.toolList;
	}
}
