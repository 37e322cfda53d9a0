/*
 * Describes one item in a popup menu: its display title, an operation id, a jump URL and a flag
 * saying whether login is needed first. The string constants are operation ids grouped by number
 * range, such as 1 to 3, 101 to 104, 301 to 306 and 311 to 313. Gson reads the title from the JSON
 * key itemText. The class is Serializable with a fixed serialVersionUID, so an instance can be
 * passed in serialized form.
 */
package com.ralsavex.hunter.common.webview.vo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * WebView右上角弹窗Item
 */
public class PopWindowItemVo implements Serializable {

	/**
	 * 举报
	 */
	public static final String REPORT = "3";

	/**
	 * 我的想要
	 */
	public static final String MY_WANT = "2";

	/**
	 * 消息
	 */
	public static final String MESSAGE = "1";
	/**
	 * 分享
	 */
	public static final String SHARE = "101";
	/**
	 * 编辑
	 */
	public static final String EDIT = "102";
	/**
	 * 投诉
	 */
	public static final String COMPLAINTS = "103";
	/**
	 * 拉黑
	 */
	public static final String BLOCK_FRIEND = "104";

	/**
	 * 退群
	 */
	public static final String QUIT = "51";

	/**
	 * 购车
	 */
	public static final String BUY_CAR = "601";

	/**
	 * 取消置顶
	 */
	public static final String CANCEL_TOP = "301";

	/**
	 * 加盟店——置顶店铺
	 */
	public static final String ORDER_TOP = "302";

	/**
	 * 下架
	 */
	public static final String CLOSE_DOWN = "303";

	/**
	 * 移板块
	 */
	public static final String MOVE_SECTION = "304";

	/**
	 * 推荐为首页
	 */
	public static final String RECOMMEND = "305";

	/**
	 * 不推荐到首页
	 */
	public static final String CANCEL_RECOMMEND = "306";

	/**
	 * 转赚-餐饮-推广
	 */
	public static final String QZ_TC = "311";

	/**
	 * 转赚-小红万推广
	 */
	public static final String QZ_XHW = "312";

	/**
	 * 转赚-约起日期
	 */
	public static final String QZ_YQRQ = "313";

	/**
	 * Static redirect handed to PatchProxy by toString.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = -5722548633384444736L;

	/**
	 * 用户登陆标识位
	 * 可选字段，默认判断登录态，如果未登录，先登录
	 */
	private boolean isNeedLogin = true;

	/**
	 * 显示的标题
	 */
	@SerializedName("itemText")
	private String title;

	/**
	 * 操作类型
	 */
	private String operateId;

	/**
	 * 用于点击跳转的页面
	 */
	private String jumpUrl;


	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getOperateId() {
		return operateId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Defaults to true. The class has a no-argument constructor, so Gson keeps that default when
	 * the JSON leaves the field out.
	 */
	public boolean isNeedLogin() {
		return isNeedLogin;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}


	public void setNeedLogin(boolean needLogin) {
		isNeedLogin = needLogin;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// A patch may supply the whole string. Otherwise only title and operateId are printed, and
		// jumpUrl and the login flag are left out.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10381, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return "PopWindowItemVo{" +
				"title='" + title + '\'' +
				", operateId='" + operateId + '\'' +
				'}';
	}
}
