/*
 * Carries the content and options for one share action: link, title, text and images, QR code
 * placement, toast behaviour, a JS callback, log parameters and nested share objects.
 * WebviewSharePlatformVo extends it with a target platform. Fields start null except the QR code
 * settings, the toast flag and the success text. A caller that sets only url, title and content
 * therefore still gets a QR code at 30, 30, 200 wide in #000000, and a toast reading the default
 * text on success. Every accessor reads or writes one field without checks.
 */
package com.ralsavex.hunter.common.webview.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo;
import com.ralsavex.base.share.framework.vo.MiniAppShareVo;
import com.ralsavex.hunter.support.share.vo.ShareParamVo;

/**
 * 分享内容
 */
public class WebviewShareVo {

	/**
	 * Static redirect shared by the class's patch proxy calls.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 分享链接
	 */
	private String url;

	/**
	 * 分享标题
	 */
	private String title;

	/**
	 * 分享内容
	 */
	private String content;

	/**
	 * 图片地址
	 */
	private String picPath;

	/**
	 * Image path for a generated poster, kept separate from picPath.
	 */
	private String posterPicPath;
	/**
	 * 微信朋友圈分享海报
	 */
	private String wechatZonePic;

	/**
	 * 二维码坐标X
	 */
	private String twoDimensionCodeX = "30";

	/**
	 * 二维码坐标Y
	 */
	private String twoDimensionCodeY = "30";

	/**
	 * 二维码宽度
	 */
	private String twoDimensionCodeW = "200";

	/**
	 * 二维码颜色
	 */
	private String twoDimensionCodeColor = "#000000";

	/**
	 * 框架查询后所需要的参数
	 */
	private ShareParamVo shareParamVo;

	/**
	 * 操作页面是否来自分享层
	 */
	private String panelType;

	/**
	 * 按钮判断 分享使用 0 图片分享 1 图片生成 2 朋友圈图片生成 3 wap_qq分享 4 wap_qzone分享 5 wap_sina分享 6 wap_weixin分享
	 */
	private String buttonType;

	/**
	 * 分享类型  qq q_zone wb weixin weixin_circle mini_qr
	 */
	private String shareType;

	/**
	 * 是否需要展示Toast
	 */
	private boolean needShowToast = true;

	/**
	 * Default success text. It is stored apart from needShowToast, so turning the toast off does
	 * not clear this text.
	 */
	private String successToast = "分享成功";

	/**
	 * Mini-program share data, null unless it is set.
	 */
	private MiniAppShareVo miniAppShare;

	/**
	 * 交易详情页用到
	 */
	private GoodsDetailVo goodsDetailVo;

	/**
	 * Name of a JS callback, stored as given and null unless it is set.
	 */
	private String jsCallback;

	/**
	 * 日志相关业务信息参数
	 */
	private String logParam;

	/**
	 * Getters return the stored values, including null for any field never set.
	 */
	public String getButtonType() {
		return buttonType;
	}

	public String getContent() {
		return content;
	}

	public GoodsDetailVo getGoodsDetailVo() {
		return goodsDetailVo;
	}

	public String getJsCallback() {
		return jsCallback;
	}

	public String getLogParam() {
		return logParam;
	}

	public MiniAppShareVo getMiniAppShare() {
		return miniAppShare;
	}

	public String getPanelType() {
		return panelType;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPosterPicPath() {
		return posterPicPath;
	}

	public ShareParamVo getShareParamVo() {
		return shareParamVo;
	}

	public String getShareType() {
		return shareType;
	}

	public String getSuccessToast() {
		return successToast;
	}

	public String getTitle() {
		return title;
	}

	public String getTwoDimensionCodeColor() {
		return twoDimensionCodeColor;
	}

	public String getTwoDimensionCodeW() {
		return twoDimensionCodeW;
	}

	/**
	 * Coordinates and width are strings, such as the defaults "30" and "200", so drawing code must
	 * parse them.
	 */
	public String getTwoDimensionCodeX() {
		return twoDimensionCodeX;
	}

	public String getTwoDimensionCodeY() {
		return twoDimensionCodeY;
	}

	public String getUrl() {
		return url;
	}

	public String getWechatZonePic() {
		return wechatZonePic;
	}

	public boolean isNeedShowToast() {
		return needShowToast;
	}

	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGoodsDetailVo(GoodsDetailVo goodsDetailVo) {
		this.goodsDetailVo = goodsDetailVo;
	}

	public void setJsCallback(String jsCallback) {
		this.jsCallback = jsCallback;
	}

	public void setLogParam(String logParam) {
		this.logParam = logParam;
	}

	public void setMiniAppShare(MiniAppShareVo miniAppShare) {
		this.miniAppShare = miniAppShare;
	}

	/**
	 * Setting false only turns the flag off, and successToast keeps its text.
	 */
	public void setNeedShowToast(boolean needShowToast) {
		this.needShowToast = needShowToast;
	}

	public void setPanelType(String panelType) {
		this.panelType = panelType;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPosterPicPath(String posterPicPath) {
		this.posterPicPath = posterPicPath;
	}

	public void setShareParamVo(ShareParamVo shareParamVo) {
		this.shareParamVo = shareParamVo;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	/**
	 * Passing null replaces the default text with null.
	 */
	public void setSuccessToast(String successToast) {
		this.successToast = successToast;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Color is a string such as the default "#000000", and no format check is made here.
	 */
	public void setTwoDimensionCodeColor(String twoDimensionCodeColor) {
		this.twoDimensionCodeColor = twoDimensionCodeColor;
	}

	public void setTwoDimensionCodeW(String twoDimensionCodeW) {
		this.twoDimensionCodeW = twoDimensionCodeW;
	}

	public void setTwoDimensionCodeX(String twoDimensionCodeX) {
		this.twoDimensionCodeX = twoDimensionCodeX;
	}

	public void setTwoDimensionCodeY(String twoDimensionCodeY) {
		this.twoDimensionCodeY = twoDimensionCodeY;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWechatZonePic(String wechatZonePic) {
		this.wechatZonePic = wechatZonePic;
	}
}
