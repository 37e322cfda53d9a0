/*
 * Holds one SKU card in search results: cover size, picture, title, two description lines, price
 * and its prefix text, size, corner labels, ids, a tracking string and a jump link. Values come in
 * through setters and go out through getters. Only the cover size getters change what they return.
 */
package com.ralsavex.hunter.bussiness.search.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description： 搜索结果 - sku 瀑布流项目
 */
@Keep
public class SimpleSku {

	public static ChangeQuickRedirect changeQuickRedirect;

	private int coverHeight;
	private int coverWidth;

	/* 商品图 */
	private String infoPic;
	/* 商品标题 */
	private String infoTitle;
	private String desc1;
	private String desc2;
	/* 商品价格 */
	private String goodsAmount;
	private String goodsSize;
	/* 价格前缀文案 */
	private String pricePreTxt;

	/* 左上角标签 */
	private String leftLabelIcon;
	/* 右上角标签 */
	private String rightLabelIcon;

	/* 商品ID */
	private String infoId;
	/* 商品SPUID */
	private String spuId;
	/* 埋点数据 */
	private String metric;
	/* 跳转url */
	private String jumpUrl;


	/**
	 * Values of zero or below come back as 1, so a width-to-height ratio never divides by zero.
	 * For example, coverHeight 0 or -5 returns 1, while 300 returns 300. The width getter below
	 * follows the same rule.
	 */
	public int getCoverHeight() {
		return coverHeight <= 0 ? 1 : coverHeight;
	}

	public int getCoverWidth() {
		return coverWidth <= 0 ? 1 : coverWidth;
	}

	public String getDesc1() {
		return desc1;
	}

	public String getDesc2() {
		return desc2;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public String getGoodsSize() {
		return goodsSize;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getInfoPic() {
		return infoPic;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	/**
	 * jumpUrl, leftLabelIcon and pricePreTxt have getters but no setters here.
	 */
	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getLeftLabelIcon() {
		return leftLabelIcon;
	}

	public String getMetric() {
		return metric;
	}

	public String getPricePreTxt() {
		return pricePreTxt;
	}

	public String getRightLabelIcon() {
		return rightLabelIcon;
	}

	/**
	 * 获取商品的spuId
	 *
	 * @return 商品的spuId
	 */
	public String getSpuId() {
		return spuId;
	}

	public void setCoverHeight(int coverHeight) {
		this.coverHeight = coverHeight;
	}

	public void setCoverWidth(int coverWidth) {
		this.coverWidth = coverWidth;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setGoodsSize(String goodsSize) {
		this.goodsSize = goodsSize;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setInfoPic(String infoPic) {
		this.infoPic = infoPic;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setMetric(String metric) {
		this.metric = metric;
	}

	public void setRightLabelIcon(String rightLabelIcon) {
		this.rightLabelIcon = rightLabelIcon;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}
}
