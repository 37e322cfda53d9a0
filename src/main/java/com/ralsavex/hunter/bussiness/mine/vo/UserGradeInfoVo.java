/*
 * Carries a user's grade: its id and name, icon and landing-page links, and label and value pairs
 * for order count, waivable after-sale amount and sales allowed without a deposit, all as public
 * fields with plain accessors.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class UserGradeInfoVo extends MyselfToolsBaseVo {

	/**
	 * Static hot-patch hook; no method of this class reads it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * explainText and levelIconUrl have no default, like every String field here, so they read as
	 * null until set.
	 */
	public String explainText;
	/**
	 * 等级id
	 */
	public int gradeId;
	/**
	 * 等级名称
	 */
	public String gradeName;
	/**
	 * 可减免售后金额
	 */
	public String gratuitousAfterSaleCount;
	/**
	 * 可减免售后金额title
	 */
	public String gratuitousAfterSaleCountText;
	/**
	 * 用户等级图标命名
	 */
	public String iconText;
	/**
	 * 前往等级页面
	 */
	public String landingPageUrl;
	public String levelIconUrl;
	/**
	 * 订单数
	 */
	public String orderCount;
	/**
	 * 订单数title
	 */
	public String orderCountText;
	/**
	 * 可免保证金卖出
	 */
	public String waiveEarnestMoneyCount;
	/**
	 * 可免保证金卖出title
	 */
	public String waiveEarnestMoneyCountText;


	public String getExplainText() {
		return this.explainText;
	}

	/**
	 * gradeId is a primitive int, so an unset grade reads as 0 rather than null.
	 */
	public int getGradeId() {
		return this.gradeId;
	}

	public String getGradeName() {
		return this.gradeName;
	}

	public String getGratuitousAfterSaleCount() {
		return this.gratuitousAfterSaleCount;
	}

	public String getGratuitousAfterSaleCountText() {
		return this.gratuitousAfterSaleCountText;
	}

	public String getIconText() {
		return this.iconText;
	}

	public String getLandingPageUrl() {
		return this.landingPageUrl;
	}

	public String getLevelIconUrl() {
		return this.levelIconUrl;
	}

	/**
	 * Counts and amounts are kept as Strings, so a caller doing arithmetic must parse them, and an
	 * unset value is null, not 0.
	 */
	public String getOrderCount() {
		return this.orderCount;
	}

	public String getOrderCountText() {
		return this.orderCountText;
	}

	public String getWaiveEarnestMoneyCount() {
		return this.waiveEarnestMoneyCount;
	}

	public String getWaiveEarnestMoneyCountText() {
		return this.waiveEarnestMoneyCountText;
	}

	/**
	 * The fields are public, so callers can bypass these setters; each setter only assigns, with
	 * no trimming, validation or null check.
	 */
	public void setExplainText(String explainText) {
		this.explainText = explainText;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setGratuitousAfterSaleCount(String gratuitousAfterSaleCount) {
		this.gratuitousAfterSaleCount = gratuitousAfterSaleCount;
	}

	public void setGratuitousAfterSaleCountText(String gratuitousAfterSaleCountText) {
		this.gratuitousAfterSaleCountText = gratuitousAfterSaleCountText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public void setLandingPageUrl(String landingPageUrl) {
		this.landingPageUrl = landingPageUrl;
	}

	public void setLevelIconUrl(String levelIconUrl) {
		this.levelIconUrl = levelIconUrl;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public void setOrderCountText(String orderCountText) {
		this.orderCountText = orderCountText;
	}

	public void setWaiveEarnestMoneyCount(String waiveEarnestMoneyCount) {
		this.waiveEarnestMoneyCount = waiveEarnestMoneyCount;
	}

	public void setWaiveEarnestMoneyCountText(String waiveEarnestMoneyCountText) {
		this.waiveEarnestMoneyCountText = waiveEarnestMoneyCountText;
	}
}
