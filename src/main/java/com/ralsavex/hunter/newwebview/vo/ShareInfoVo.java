package com.ralsavex.hunter.newwebview.vo;

import com.ralsavex.hunter.support.share.vo.GoodsDetailVo;
import com.ralsavex.base.share.framework.vo.MiniAppShareVo;
import com.ralsavex.hunter.support.share.vo.ShareParamVo;

import java.util.List;

/**
 * What a web page asked to share, carried from the js call to the share panel. Some fields hold
 * values other than their names say (see their comments); the share abilities read them back the
 * same way.
 */
public class ShareInfoVo {

    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String platform;
    private String extra;
    private String desc;
    private String channel;
    private String channelCode;
    private String qrUrl;
    private String imageWidth;
    private String imageHeight;
    private String thumbSize;
    private String bgColor;
    private String wxTitle;
    private String picUrl;
    private String callbackId;
    private String jsCallback;
    private String logParam;
    private String wechatZonePic;
    private String successToast;
    private boolean enabled;
    private List<String> imageUrls;
    private List<String> videoUrls;
    private GoodsDetailVo goodsDetailVo;
    private MiniAppShareVo miniAppShareVo;
    private ShareParamVo shareParamVo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Platform to share to (shareToPlatform). */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Log param of the share link. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Poster picture path. */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /** Share type ("common" when not given). */
    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    /** x of the QR code on the poster. */
    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /** y of the QR code on the poster. */
    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    /** Width of the QR code on the poster. */
    public String getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(String thumbSize) {
        this.thumbSize = thumbSize;
    }

    /** Colour of the QR code. */
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /** Js callback of the share. */
    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    /** Panel type. */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** Copy text saved with the pictures. */
    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(String jsCallback) {
        this.jsCallback = jsCallback;
    }

    public String getLogParam() {
        return logParam;
    }

    public void setLogParam(String logParam) {
        this.logParam = logParam;
    }

    public String getWechatZonePic() {
        return wechatZonePic;
    }

    public void setWechatZonePic(String wechatZonePic) {
        this.wechatZonePic = wechatZonePic;
    }

    public String getSuccessToast() {
        return successToast;
    }

    public void setSuccessToast(String successToast) {
        this.successToast = successToast;
    }

    /** Whether a toast is shown after a successful share. */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public GoodsDetailVo getGoodsDetailVo() {
        return goodsDetailVo;
    }

    public void setGoodsDetailVo(GoodsDetailVo goodsDetailVo) {
        this.goodsDetailVo = goodsDetailVo;
    }

    public MiniAppShareVo getMiniAppShareVo() {
        return miniAppShareVo;
    }

    public void setMiniAppShareVo(MiniAppShareVo miniAppShareVo) {
        this.miniAppShareVo = miniAppShareVo;
    }

    public ShareParamVo getShareParamVo() {
        return shareParamVo;
    }

    public void setShareParamVo(ShareParamVo shareParamVo) {
        this.shareParamVo = shareParamVo;
    }

}
