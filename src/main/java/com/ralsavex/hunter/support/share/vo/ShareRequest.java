/*
 * Holds the data for one share action and turns it into the parameter object that each share
 * platform expects. Several setters write into the shared ShareInfo, while the others keep their
 * values in fields of the request. addFromTag can tag the share URL with the chosen platform, and
 * buildPlatformParams then dispatches on the platform to the WeChat, QQ Zone or QQ builder.
 * isSuccess and getResultMessage read the attached ShareResult and treat a missing one as success.
 * Many methods first ask PatchProxy whether a replacement is supported and, if so, return its
 * result instead of running their own body.
 */
package com.ralsavex.hunter.support.share.vo;

import android.app.Activity;
import android.text.TextUtils;

import com.ralsavex.base.share.framework.vo.MiniAppShareVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.login.session.StringUtils;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.hunter.support.share.platform.BaseShare;
import com.ralsavex.hunter.support.share.platform.QQShare;
import com.ralsavex.hunter.support.share.platform.QzoneShare;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.platform.WeChatShare2;

import app.util2.UtilsRegistry;
import com.ralsavex.module.im.common.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The class is mutable and not synchronized. ShareRecord, ShareLog, ShareSlot and ShareDetail are
 * inner classes, so each instance needs an enclosing ShareRequest, while GoodsShareBean is static.
 */
@NBSInstrumented
public class ShareRequest {

    /**
     * Static hook handed to every PatchProxy.proxy call in the outer class; each nested class
     * declares its own hook with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    /**
     * 调用分享的activity
     */
    private WeakReference<Activity> activityRef;

    /**
     * Stored and returned as is: unlike the share URL it is not kept in shareInfo, and addFromTag
     * does not touch it.
     */
    private String pageUrl;

    /**
     * 分享结果自定义
     */
    private ShareResult result;

    /**
     * 当前的分享平台
     */
    private SharePlatform platform;

    /**
     * 是否自动关闭(默认开启)
     */
    private boolean autoFinish = true;

    private boolean enabled = true;

    /**
     * 分享参数控制
     */
    private ShareParamVo shareParam;

    /**
     * 自定义小程序
     */
    private MiniAppShareVo miniAppShare;


    /**
     * 是否展示出来
     */
    public boolean visible;

    /**
     * 分享信息
     */
    public ShareInfo shareInfo;

    /**
     * Matches the opening pair, then one or more characters other than [ or {, then the closing
     * pair, so stripBrackets turns a[{x}]b into ab. The middle class still allows } and ], so a
     * match can stretch to a later }] when no [ or { lies between: a[{x}]b}]c becomes ac.
     */
    private static String bracketRegex = "\\[\\{([^\\[\\{])+\\}\\]";

    /**
     * 分享时附加的图文信息
     */
    private SaveImageTextVo shareExtra;

    private String shareTag;

    public int shareType;

    /**
     * Set by createRecord; it is public, so callers may also assign it directly.
     */
    public ShareRecord shareRecord;

    /**
     * 分享配置
     */
    public ShareSlot shareSlot;

    /**
     * 产品详情分享，分享数据结构
     */
    public ShareDetail detail;

    public ShareLog shareLog;

    public GoodsShareBean goodsBean;

    /**
     * Share Source
     */
    private String source;

    /**
     * Every request starts with the same default title that setTitle2 uses as its prefix, and with
     * share type 1, so a request built without setTitle2 still carries a title.
     */
    public ShareRequest() {
        shareInfo = new ShareInfo();
        shareInfo.setTitle("好物集市");
        shareInfo.setmShareType(1);
    }

    /**
     * 校验小程序
     */
    private boolean isMiniAppValid(MiniAppShareVo miniApp) {
        // When PatchProxy reports the call as supported, its result replaces the method body. The
        // same guard opens the other proxied methods, with booleans passed as bytes and the return
        // type given as a Class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{miniApp}, this, changeQuickRedirect, false, 16403, new Class[]{MiniAppShareVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A mini program counts as usable only when both app id and path are non-empty; title,
        // content and picture are not checked.
        if (StringUtils.isEmpty(miniApp.getAppId())
                || StringUtils.isEmpty(miniApp.getPath())) {
            return false;
        }
        return true;
    }

    public void setShareParam(ShareParamVo shareParam, String infoId) {
        if (PatchProxy.proxy(new Object[]{shareParam, infoId}, this, changeQuickRedirect, false, 16371, new Class[]{ShareParamVo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shareParam = shareParam;
        // The info id is written into the given object itself, so the caller's ShareParamVo is
        // changed. A null shareParam throws NullPointerException here, after the field has already
        // been set to null.
        shareParam.setInfoId(infoId);
    }

    /**
     * 配置自定义小程序
     */
    public void setMiniAppShare(MiniAppShareVo miniAppShare) {
        this.miniAppShare = miniAppShare;
    }

    public void setShareExtra(SaveImageTextVo shareExtra) {
        this.shareExtra = shareExtra;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Unlike the other setters this returns the request, so it can be chained.
     */
    public ShareRequest setResult(ShareResult result) {
        this.result = result;
        return this;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    /**
     * 设置标题，addPrefix 为 true 时添加前缀
     */
    public void setTitle2(String title, boolean addPrefix) {
        if (PatchProxy.proxy(new Object[]{title, addPrefix ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 16381, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the prefix, a title of Sale becomes the default title text followed directly by
        // Sale, with no separator; a null title then gives the prefix followed by the word null.
        shareInfo.setTitle(addPrefix ? "好物集市" + title : title);
    }

    public void setUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16397, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareInfo.setUrl(url);
    }

    /**
     * Share Source
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16407, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a weak reference is kept, so the request does not keep a finished activity alive;
        // readers of getActivityRef must handle both a null reference and a cleared one.
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public void addFromTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getUrl();
        // Skips empty URLs and any URL that already contains zzfrom anywhere, which also means
        // repeated calls append the tag only once.
        if (!TextUtils.isEmpty(url) && !url.contains("zzfrom")) {
            // Any platform not listed in the switch keeps this timeline channel.
            String channel = "WXTimeline";
            // Switching on a null platform throws NullPointerException, so setPlatform must be
            // called before this.
            switch (getPlatform()) {
                case WEIXIN_ZONE:
                    channel = "WXTimeline";
                    break;
                case WEIXIN:
                    channel = "WXSession";
                    break;
                case SINA_WEIBO:
                    channel = "Weibo";
                    break;
                case Q_ZONE:
                    channel = "QQZone";
                    break;
                case QQ:
                    channel = "QQ";
                    break;
                default:
                    break;
            }
            // For example, platform WEIXIN adds zzfrom=WXSession through UrlUtils.appendQuery, and
            // setUrl then stores the result in shareInfo, where getUrl reads it.
            url = UrlUtils.appendQuery(url, "zzfrom=" + channel);
            setUrl(url);
        }
    }

    public ShareRecord createRecord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16378, new Class[0], ShareRecord.class);
        if (proxyResult.isSupported) {
            return (ShareRecord) proxyResult.result;
        }
        // Each call replaces the stored record with a new empty one bound to this request,
        // discarding the fields of any earlier record.
        shareRecord = new ShareRecord();
        return shareRecord;
    }

    public GoodsShareBean createGoodsBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16372, new Class[0], GoodsShareBean.class);
        if (proxyResult.isSupported) {
            return (GoodsShareBean) proxyResult.result;
        }
        // Same pattern as createRecord, but GoodsShareBean is static and so not tied to this
        // request.
        goodsBean = new GoodsShareBean();
        return goodsBean;
    }

    public ShareParamVo getShareParam() {
        return shareParam;
    }

    public SaveImageTextVo getShareExtra() {
        return shareExtra;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * 构造QQ分享所需参数
     */
    private BaseShare.ShareParams buildQqParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16406, new Class[0], BaseShare.ShareParams.class);
        if (proxyResult.isSupported) {
            return (BaseShare.ShareParams) proxyResult.result;
        }
        // This builder sets title and summary directly instead of calling fillCommonParams, so it
        // sets no description.
        QQShare.QQShareParams p = new QQShare.QQShareParams();
        p.setTitle(shareInfo.getTitle());
        p.setSummary(shareInfo.getText());
        p.setTargetUrl(shareInfo.getUrl());
        // Image and music URLs are copied only when non-null; otherwise those fields are left
        // untouched by this method.
        if (shareInfo.getImageUrl() != null) {
            p.setImageUrl(shareInfo.getImageUrl());
        }
        if (shareInfo.getmMusicUrl() != null) {
            p.setMusicUrl(shareInfo.getmMusicUrl());
        }
        p.setAppName(UtilsRegistry.appInfo.getInternalCacheDirPath());
        return p;
    }

    /**
     * 构造QQ空间分享所需参数
     */
    private BaseShare.ShareParams buildQzoneParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16405, new Class[0], BaseShare.ShareParams.class);
        if (proxyResult.isSupported) {
            return (BaseShare.ShareParams) proxyResult.result;
        }
        QzoneShare.QzoneShareParams p = new QzoneShare.QzoneShareParams();
        // fillCommonParams sets title and description from shareInfo, and the same text is also
        // set as the summary.
        fillCommonParams(p);
        p.setSummary(shareInfo.getText());
        p.setTargetUrl(shareInfo.getUrl());
        p.setSiteUrl(shareInfo.getSiteUrl());
        // Unlike in the QQ builder, the image URL is copied even when it is null.
        p.setImageUrl(shareInfo.getImageUrl());
        p.setAppName(UtilsRegistry.appInfo.getInternalCacheDirPath());
        return p;
    }

    public BaseShare.ShareParams buildPlatformParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16399, new Class[0], BaseShare.ShareParams.class);
        if (proxyResult.isSupported) {
            return (BaseShare.ShareParams) proxyResult.result;
        }
        // A null platform throws NullPointerException. SINA_WEIBO and any value not listed fall
        // out of the switch and return null, so callers must handle a null result.
        switch (platform) {
            case WEIXIN_ZONE:
                return buildWeixinParams(true);
            case WEIXIN:
                return buildWeixinParams(false);
            case SINA_WEIBO:
                break;
            case Q_ZONE:
                return buildQzoneParams();
            case QQ:
                return buildQqParams();
        }
        return null;
    }

    /**
     * 获取分享结果说明文字
     */
    public String getResultMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16376, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With no attached result this returns the default success text; otherwise it returns the
        // result's own message, including for a failure.
        return result == null ? "分享成功" : result.getMessage();
    }

    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16396, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return shareInfo.getUrl();
    }

    public String getShareTag() {
        return shareTag;
    }

    /**
     * 构造微信分享所需参数
     *
     * @param zone 是否为分享到朋友圈
     */
    public BaseShare.ShareParams buildWeixinParams(boolean zone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zone ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 16402, new Class[]{Boolean.TYPE}, BaseShare.ShareParams.class);
        if (proxyResult.isSupported) {
            return (BaseShare.ShareParams) proxyResult.result;
        }
        WeChatShare2.ShareParams p = new WeChatShare2.ShareParams();
        fillCommonParams(p);
        // The source URL is filled in before the mini program step because the shareParam branch
        // passes p.getSourceUrl() as the picture; moving this step later would hand that branch
        // whatever p held before.
        if (!StringUtils.isBlank(shareInfo.getImageUrl())) {
            p.setSourceUrl(shareInfo.getImageUrl());
        }
        // A custom mini program with an app id and a path takes precedence over shareParam and is
        // sent with flags true and false. An invalid one falls through to shareParam, and with
        // neither, no mini program info is set.
        if (miniAppShare != null && isMiniAppValid(miniAppShare)) {
            p.setShareInfo(true, false,
                    miniAppShare.getAppId(),
                    miniAppShare.getPath(),
                    miniAppShare.getTitle(),
                    miniAppShare.getContent(),
                    miniAppShare.getPic());
        } else if (shareParam != null) {
            // Flags, id, path, title and content come from shareParam; the picture is the image
            // URL set above when that URL was not blank.
            p.setShareInfo(shareParam.isWxMiniApp(), shareParam.isWzMiniApp(),
                    shareParam.getMiniAppId(),
                    shareParam.getMiniPath(),
                    shareParam.getMiniAppTitle(),
                    shareParam.getMiniAppContent(),
                    p.getSourceUrl());
        }
        // 1：朋友圈，0：会话
        if (zone) {
            p.setScene(1);
        } else {
            p.setScene(0);
        }
        // Link and local image path are set only when not blank; blank values leave those fields
        // unset by this method.
        if (!StringUtils.isBlank(shareInfo.getUrl())) {
            p.setLink(shareInfo.getUrl());
        }
        if (!StringUtils.isBlank(shareInfo.getImagePath())) {
            p.setImagePath(shareInfo.getImagePath());
        }

        return p;
    }

    public String getSource() {
        return source;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16375, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A missing result counts as success, which matches getResultMessage.
        return result == null || result.isSuccess();
    }

    public void fillCommonParams(BaseShare.ShareParams p) {
        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 16401, new Class[]{BaseShare.ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared by the WeChat and QQ Zone builders; the share text becomes the description.
        p.setTitle(shareInfo.getTitle());
        p.setDescription(shareInfo.getText());
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bracket segments are removed first, and a null or empty text is stored as an empty
        // string, so this setter never puts null text into shareInfo.
        String fixText = stripBrackets(text);
        shareInfo.setText(fixText == null ? "" : fixText);
    }

    /**
     * 截去`[{...}]`字符串内容
     */
    private static String stripBrackets(String s) {
        // Because the method is static, the proxy call passes null as the instance and true for
        // the static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 16386, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty input yields null, which setText turns into an empty string.
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        // split drops each bracket match and the loop rejoins the pieces: a[{x}]b[{y}]c splits
        // into a, b and c and becomes abc, while text that is one whole match yields no pieces and
        // an empty string.
        String[] segments = s.split(bracketRegex);
        StringBuilder sb = new StringBuilder();
        for (String item : segments) {
            sb.append(item);
        }
        return sb.toString();
    }

    public void setImagePath(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 16389, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareInfo.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 16387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareInfo.setImageUrl(imageUrl);
    }

    public void setJsCallback(String jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 16392, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareInfo.setJsCallback(jsCallback);
    }

    public void setLogParam(String logParam) {
        if (PatchProxy.proxy(new Object[]{logParam}, this, changeQuickRedirect, false, 16391, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareInfo.setLogParam(logParam);
    }

    public static class GoodsShareBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 商品id
         */
        public String gid;
        /**
         * 商品标题
         */
        public String title;
        /**
         * 分享文案
         */
        public String content;
        /**
         * 商品图片
         */
        public List<String> images;
        /**
         * 当前价格
         */
        public String nowPrice;
        /**
         * 原价
         */
        public String oriPrice;
        public String name;
        /**
         * 跳转url
         */
        public String url;

        /**
         * Requires a non-empty images list, url and title; gid, prices, content and name may be
         * missing.
         */
        public boolean isValid() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16410, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            if (images == null || images.isEmpty()
                    || url == null || url.isEmpty()
                    || title == null || title.isEmpty()) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16411, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // When DialogShowFlags.enabled is false this returns an empty string instead of the
            // field dump.
            return !DialogShowFlags.enabled ? "" : "GoodsShareBean{" +
                    "gid='" + gid + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", images=" + images +
                    ", nowPrice='" + nowPrice + '\'' +
                    ", oriPrice='" + oriPrice + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public class ShareLog {
        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * Instances come from createRecord or need an enclosing ShareRequest; callers fill the public
     * fields directly.
     */
    public class ShareRecord {

        public static ChangeQuickRedirect changeQuickRedirect;


        public String appId;
        /**
         * 分享标题
         */
        public String title;
        /**
         * 分享文案
         */
        public String content;
        /**
         * 分享的网页Icon
         */
        public String imageUrl;
        /**
         * 分享的网页Url
         */
        public String url;
        public String path;
        public String extra;

        public boolean hasBasicInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16408, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // True only when both title and content are non-empty; image URL, url and path are not
            // checked here.
            return !((content == null || content.isEmpty() || title == null || title.isEmpty()));
        }

        /**
         * 是否有完整数据
         */
        public boolean hasFullInfo() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16409, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // Checks only image URL, url and path, leaving title and content to hasBasicInfo, so a
            // caller that needs every field present must check both methods.
            return !((imageUrl == null || imageUrl.length() == 0
                    || url == null || url.length() == 0
                    || path == null || path.length() == 0));
        }
    }

    /**
     * 分享配置
     */
    public class ShareSlot {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 产品详情分享数据结构
     */
    public class ShareDetail {

        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Requires all six link and text fields to be non-null; empty strings still pass, and
         * extra is not checked.
         */
        public boolean isComplete() {
            return !(title == null
                    || text == null
                    || url == null
                    || imageUrl == null
                    || siteUrl == null
                    || musicUrl == null);
        }

        /**
         * 分享标题
         */
        public String title;
        /**
         * 文本描述
         */
        public String text;
        /**
         * 链接的URL
         */
        public String url;
        /***
         * 图片的URL地址
         */
        public String imageUrl;
        /**
         * 分享消息的来源URL
         */
        public String siteUrl;
        /**
         * 音频的URL地址。
         */
        public String musicUrl;
        /**
         * 扩展
         */
        public String extra;


    }
}
