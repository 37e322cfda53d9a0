/*
 * Holds share settings as fields that are mostly stored and returned unchanged, plus a few boolean
 * checks derived from them. isMiniApp, isWxMiniApp and isWzMiniApp compare the isMiniApp string
 * with "1", "2" and "3", and isNeedCombine builds on isWzMiniApp and on whether smallPicUrl and
 * title are empty. Each derived check first asks PatchProxy.proxy and returns that result when
 * isSupported is set. Because the checks call one another, a replaced isMiniApp also changes the
 * Wx and Wz results. The class is Serializable, so its instance fields make up its serialized
 * form.
 */
package com.ralsavex.hunter.support.share.vo;

import android.text.TextUtils;

import com.ralsavex.base.share.framework.vo.MiniAppShareVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ShareParamVo implements Serializable {

	/**
	 * Fixed serial version id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5181276338130644139L;
	/**
	 * Static, so it is not part of the serialized state.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 标题
	 */
	private String title;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 跳转的路径
	 */
	private String miniPath;

	private String wechatZonePic;

	/**
	 * 分享图片的地址
	 */
	private String smallPicUrl;

	/**
	 * 小程序二维码地址
	 */
	private String miniQrCodePicUrl;

	/**
	 * 后台分享类型
	 */
	private String isMiniApp;

	/**
	 * 是否隐藏小程序
	 */
	private String hide;

	/**
	 * 是否合拼分享页面中文字小图和大图
	 */
	private boolean needCombine;

	private String miniAppId;

	private String infoId;
	private String miniAppTitle;//小程序透出标题
	private String miniAppContent;//微信分享信息描述
	private String miniAppCircleTitle;//标题微信分享信息描述
	private String miniAppHeadPic;//小程序透出头像图片
	private String miniAppNickName;//小程序透出昵称
	private String infoFirstPic;//  分享 详情  的第一张图
	/**
	 * 多图分享小程序 json
	 */
	private MiniAppShareVo miniAppShare;


	public String getContent() {
		return content;
	}

	public String getHide() {
		return hide;
	}

	public String getInfoFirstPic() {
		return infoFirstPic;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getIsMiniApp() {
		return isMiniApp;
	}

	public String getMiniAppCircleTitle() {
		return miniAppCircleTitle;
	}

	public String getMiniAppContent() {
		return miniAppContent;
	}

	public String getMiniAppHeadPic() {
		return miniAppHeadPic;
	}

	public String getMiniAppId() {
		return miniAppId;
	}

	public String getMiniAppNickName() {
		return miniAppNickName;
	}

	public MiniAppShareVo getMiniAppShare() {
		return miniAppShare;
	}

	public String getMiniAppTitle() {
		return miniAppTitle;
	}

	public String getMiniPath() {
		return miniPath;
	}

	public String getMiniQrCodePicUrl() {
		return miniQrCodePicUrl;
	}

	public String getSmallPicUrl() {
		return smallPicUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getWechatZonePic() {
		return wechatZonePic;
	}

	public boolean isHide() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16416, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Null-safe: only the exact string "1" yields true, while null, "0" or "true" give false.
		return "1".equals(hide);
	}

	public boolean isMiniApp() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16413, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Only "1" counts here; isWxMiniApp and isWzMiniApp accept "1" as well, so that value
		// makes all three checks true.
		return "1".equals(isMiniApp);
	}

	public boolean isNeedCombine() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16417, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// TextUtils.isEmpty counts both null and "" as empty. Example: isMiniApp "2", smallPicUrl
		// "a.png" and title "t" give false, since "2" is not a Wz value and both strings are
		// non-empty; switching isMiniApp to "3" or clearing title makes the result true. The
		// getters are used rather than the fields, so any override of them applies.
		return isWzMiniApp() || TextUtils.isEmpty(getSmallPicUrl()) || TextUtils.isEmpty(getTitle());
	}

	public boolean isWxMiniApp() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16414, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// True for "1" (through isMiniApp, which may itself be patched) or for "2"; "3" gives
		// false here.
		return isMiniApp() || "2".equals(isMiniApp);
	}

	public boolean isWzMiniApp() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16415, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// True for "1" or "3"; "2" gives false, so "2" passes only the Wx check and "3" only the
		// Wz check.
		return isMiniApp() || "3".equals(isMiniApp);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHide(String hide) {
		this.hide = hide;
	}

	public void setInfoFirstPic(String infoFirstPic) {
		this.infoFirstPic = infoFirstPic;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setIsMiniApp(String isMiniApp) {
		this.isMiniApp = isMiniApp;
	}

	public void setMiniAppCircleTitle(String miniAppCircleTitle) {
		this.miniAppCircleTitle = miniAppCircleTitle;
	}

	public void setMiniAppContent(String miniAppContent) {
		this.miniAppContent = miniAppContent;
	}

	public void setMiniAppHeadPic(String miniAppHeadPic) {
		this.miniAppHeadPic = miniAppHeadPic;
	}

	public void setMiniAppId(String miniAppId) {
		this.miniAppId = miniAppId;
	}

	public void setMiniAppNickName(String miniAppNickName) {
		this.miniAppNickName = miniAppNickName;
	}

	public void setMiniAppShare(MiniAppShareVo miniAppShare) {
		this.miniAppShare = miniAppShare;
	}

	public void setMiniAppTitle(String miniAppTitle) {
		this.miniAppTitle = miniAppTitle;
	}

	public void setMiniPath(String miniPath) {
		this.miniPath = miniPath;
	}

	public void setMiniQrCodePicUrl(String miniQrCodePicUrl) {
		this.miniQrCodePicUrl = miniQrCodePicUrl;
	}

	public void setNeedCombine(boolean needCombine) {
		this.needCombine = needCombine;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWechatZonePic(String wechatZonePic) {
		this.wechatZonePic = wechatZonePic;
	}
}
