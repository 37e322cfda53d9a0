/*
 * Response for a SKU search, carrying the list of flow items that fill the result waterfall.
 */
package com.ralsavex.hunter.bussiness.search.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo;

import java.util.List;

/**
 * Description： sku搜索返回
 */
@Keep
public class SkuSearchResp {

	public static ChangeQuickRedirect changeQuickRedirect;

	/* 瀑布流商品数据 */
	private List<FlowItemVo> dataList;

	/**
	 * Returns the stored list itself, which stays null until set, so callers must check it before
	 * iterating.
	 */
	public List<FlowItemVo> getDataList() {
		return dataList;
	}

	public void setDataList(List<FlowItemVo> dataList) {
		this.dataList = dataList;
	}


}
