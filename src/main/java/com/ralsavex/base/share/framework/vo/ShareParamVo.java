/*
 * Serializable holder of share parameters. Plain getters and setters carry text, image URLs and
 * mini-program data. Four boolean checks derive flags from the string codes in isMiniApp and hide.
 * Each check first calls PatchProxy.proxy with the static changeQuickRedirect and its own method
 * number, and when the result isSupported that value replaces the built-in rule. isNeedCombine
 * builds on isWzMiniApp, and both mini-app checks build on isMiniApp(), so a patched isMiniApp
 * also feeds into isWxMiniApp, isWzMiniApp and isNeedCombine.
 */
package com.ralsavex.base.share.framework.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.ShareInfoBean;

import java.io.Serializable;

public class ShareParamVo implements Serializable {
    /**
     * Being static, it is skipped by Java serialization; every boolean check below hands it to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id keeps serialized instances readable after the class changes, as long as the field
     * changes stay compatible.
     */
    private static final long serialVersionUID = -5181276338130644139L;
    private String metric;
    /**
     * The three public share fields have no accessors and are separate from the private title,
     * content and smallPicUrl that isNeedCombine reads.
     */
    public String shareContent;
    public String shareTitle;
    public String sharePic;
    /**
     * This is a string code, not a flag: "1" makes isMiniApp true and also satisfies isWxMiniApp
     * and isWzMiniApp, "2" satisfies only isWxMiniApp and "3" only isWzMiniApp, while null or any
     * other value satisfies none of them.
     */
    private String isMiniApp; // 是否是小程序 1 是
    // 微信小程序数据 start
    private String miniAppId;
    private String miniPath;// 小程序路径
    private String miniAppTitle;// 小程序标题
    private String miniAppHeadPic;// 小程序头像
    private String miniAppNickName;// 小程序昵称
    private String miniQrCodePicUrl;// 小程序码
    private String miniAppCircleTitle;// 朋友圈小程序分享 标题
    private String miniAppContent;
    private String wechatZonePic; // 朋友圈 分享图
    private String posterIntro; // 海报 简介
    private String posterScanQrCodePrompt; // 海报 二维码 引导文言
    private String posterBottomPic;
    private float posterBottomPicRatio; //posterBottomPic的比率
    private String shareQrTitle;//分享二维码标题

    private boolean needCombine; // isNeedCombine() 不读取此字段
    private MiniAppShareVo miniAppShare;

    private String infoId;
    private String playerTag;
    private String hide;//是否隐藏的标记，"1"为隐藏

    private String title;
    private String content;
    private String smallPicUrl;

    private String infoFirstPic;
    @Keep
    private ShareInfoBean shareInfo;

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

    public String getMetric() {
        return metric;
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

    public String getPlayerTag() {
        return playerTag;
    }

    public String getPosterBottomPic() {
        return posterBottomPic;
    }

    public float getPosterBottomPicRatio() {
        return posterBottomPicRatio;
    }

    public String getPosterIntro() {
        return posterIntro;
    }

    public String getPosterScanQrCodePrompt() {
        return posterScanQrCodePrompt;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public String getShareQrTitle() {
        return shareQrTitle;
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2714, new Class[0], Boolean.TYPE);
        // Only the exact string "1" counts as hidden, so null, "0" or "true" all give false;
        // calling equals on the literal also handles a null hide.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "1".equals(this.hide);
    }

    public boolean isMiniApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2711, new Class[0], Boolean.TYPE);
        // This uses the same exact-match rule as isHide, applied to the isMiniApp code.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "1".equals(this.isMiniApp);
    }

    public boolean isNeedCombine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715, new Class[0], Boolean.TYPE);
        // Returns true when isWzMiniApp holds or when smallPicUrl or title is null or empty per
        // TextUtils.isEmpty. Example: code "2" with smallPicUrl "a.png" and title "Hi" gives
        // false, and changing the code to "3" or clearing the title gives true.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isWzMiniApp() || TextUtils.isEmpty(getSmallPicUrl()) || TextUtils.isEmpty(getTitle());
    }

    public boolean isWxMiniApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712, new Class[0], Boolean.TYPE);
        // Accepts "1" through isMiniApp(), so a patched isMiniApp result also counts here, or else
        // the literal "2".
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isMiniApp() || "2".equals(this.isMiniApp);
    }

    public boolean isWzMiniApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2713, new Class[0], Boolean.TYPE);
        // Accepts "1" through isMiniApp() or the literal "3"; "2" is not accepted here.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isMiniApp() || "3".equals(this.isMiniApp);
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
        // This stores the raw code, which the boolean checks compare by exact string.
        this.isMiniApp = isMiniApp;
    }

    public void setMetric(String metric) {
        this.metric = metric;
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

    public void setPlayerTag(String playerTag) {
        this.playerTag = playerTag;
    }

    public void setPosterBottomPic(String posterBottomPic) {
        this.posterBottomPic = posterBottomPic;
    }

    public void setPosterBottomPicRatio(float posterBottomPicRatio) {
        this.posterBottomPicRatio = posterBottomPicRatio;
    }

    public void setPosterIntro(String posterIntro) {
        this.posterIntro = posterIntro;
    }

    public void setPosterScanQrCodePrompt(String posterScanQrCodePrompt) {
        this.posterScanQrCodePrompt = posterScanQrCodePrompt;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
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
