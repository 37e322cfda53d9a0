/*
 * Holds the text, link and image of one share in a ShareInfoData and turns it into the parameter
 * object of the chosen channel: WeChat session or moments, QQ, QZone, Weibo or a Weibo super
 * group. Callers first fill the data through the setters, such as setPlatform, setShareText,
 * setShareUrl, setShareImages and setMiniAppVo. They can then call addSourceTag, and finally call
 * buildShareVoForPlatform, which picks one private builder by platform. Each builder reads the
 * shared shareParams object. Every proxied method first asks PatchProxy.proxy and, when the reply
 * is supported, returns that result instead of running its own body.
 */
package com.ralsavex.base.share.proxy;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.ralsavex.modulebasepageapi.vo.CommandShareVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.framework.QQShareChannel;
import com.ralsavex.base.share.framework.QzoneShareChannel;
import com.ralsavex.base.share.framework.ShareChannel.BaseShareParams;
import com.ralsavex.base.share.framework.WeChatShareChannel;
import com.ralsavex.base.share.framework.WeiboImageShare;
import com.ralsavex.base.share.framework.WeiboShareChannel;
import com.ralsavex.base.share.framework.vo.MiniAppShareVo;
import com.ralsavex.base.share.framework.vo.ShareParamVo;
import com.ralsavex.base.share.framework.vo.ShareVoPatchHolder;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.model.ShareInfoData;
import com.ralsavex.base.share.vo.ShareInfoBean;

import app.common.util.ServiceLocator;
import com.ralsavex.module.im.common.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShareInfoProxy {

    /**
     * Passed to PatchProxy.proxy by every proxied method of this class; the nested holders each
     * keep their own field of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShareVoPatchHolder pendingTask;

    /**
     * Field initializers, including extras and the boolean flags declared below, run before this
     * body even though they appear later in the source. Only shareParams is assigned here, with a
     * fixed default title and share type 1, so the builders always have a ShareInfoData to read.
     */
    public ShareInfoProxy() {
        shareParams = new ShareInfoData();
        shareParams.setTitle("示例");
        shareParams.setShareType(1);
    }

    /**
     * Kept by the annotation even though nothing shown here reads it.
     */
    @Keep
    private ShareInfoBean shareInfo;
    private boolean initialized = true;
    private String shareUrl;
    private ShareParamVo paramVo;
    private CommandShareVo commandVo;
    private String commandName;
    private MiniAppShareVo miniAppVo;
    private MiniAppShareVo fallbackMiniAppVo;
    private String shareId;
    private String shareType;
    private String shareTag;
    private String channel;
    private boolean flagK = true;
    private boolean flagF = true;
    /**
     * shareMode and enabled are public and are not read or written by any method shown here;
     * isEnabled returns flagK, not enabled.
     */
    public int shareMode;
    private WeakReference<BaseActivity> activityRef;
    public boolean enabled;
    private SharePlatform platform;
    /**
     * Central store that every builder reads; the setters write into it rather than into the
     * same-named private fields, so shareUrl stays whatever it was set to elsewhere.
     */
    public ShareInfoData shareParams;
    /**
     * Starts empty for each instance; nothing here reads or writes it.
     */
    public Map<String, String> extras = new HashMap<>();

    public ShareQqHolder qqHolder;
    /**
     * Extends the QZone holder, so it inherits the poster goods list and the parallel string and
     * count lists.
     */
    public static class ShareQqHolder extends ShareQZoneHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public ShareQZoneHolder qZoneHolder;
    public static class ShareQZoneHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /** Goods offered for the poster, and the parallel lists of the chosen ones. */
        public List<com.ralsavex.base.share.ui.PosterShareInfo> goodsList;
        /**
         * These lists are meant to line up index by index with the chosen goods; nothing here
         * creates them, so they stay null until assigned.
         */
        public List<String> contentList;
        public List<String> channelNameList;
        public List<String> titleList;
        public List<Integer> countList;
    }
    public ShareWeiboHolder weiboHolder;
    public static class ShareWeiboHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public ShareCallbackHolder callbackHolder;
    public static class ShareCallbackHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public ShareSinaHolder sinaHolder;
    public static class ShareSinaHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public ShareFields fieldsHolder;
    public ShareMiniHolder miniHolder;
    public static class ShareMiniHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    /** WeChat moments share with a QR code poster. */
    public ShareQrHolder weixinZoneHolder;
    public static class ShareQrHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public ShareImageHolder imageHolder;
    public static class ShareImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    /** Image urls of a multi-image share; null when none were set. */
    private List<String> shareImages;
    private boolean flagZ = true;

    public static class ShareFields {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String content;
        public String link;
        public String image;
        public String target;
        public String tag;
        public String extra;
        /** Poster texts: footer line, description, the part of it to highlight, and cover url. */
        public String footer;
        public String description;
        public String highLightRegex;
        public String coverUrl;

        /**
         * Checks only that the six link fields are non-null; empty strings pass, and extra and the
         * poster fields are not checked.
         */
        public boolean isComplete() {
            return title != null && content != null && link != null && image != null && target != null && tag != null;
        }
    }


    public boolean isEnabled() {
        return flagK;
    }

    public boolean isOpenZ() {
        return flagZ;
    }

    /**
     * Both appId and path must be non-empty for WeChat to take the mini-program branch. The
     * argument itself must be non-null; buildWeixinShareVo checks this before the call.
     */
    private boolean isMiniAppValid(MiniAppShareVo shareVo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareVo}, this, changeQuickRedirect, false, 2955, new Class[]{MiniAppShareVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (StringUtils2.isEmpty(shareVo.getAppId())) {
            return false;
        }

        if (StringUtils2.isEmpty(shareVo.getPath())) {
            return false;
        }

        return true;
    }

    /**
     * QZone gets the decoded content as its target url and the raw content as its site url. It
     * gets the decoded url as its remote image and the raw url as its local image path.
     */
    private BaseShareParams buildQZoneShareVo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2958, new Class[0], BaseShareParams.class);
        if (proxy.isSupported) {
            return (BaseShareParams) proxy.result;
        }
        QzoneShareChannel.QzoneShareParams qzoneShareParams = new QzoneShareChannel.QzoneShareParams();
        fillShareBase(qzoneShareParams);
        qzoneShareParams.setSummary3(shareParams.getDescription());
        qzoneShareParams.setTargetUrl(shareParams.getDecodedContent());
        qzoneShareParams.setSiteUrl(shareParams.getContent());
        qzoneShareParams.setImageUrl(shareParams.getDecodedUrl());
        qzoneShareParams.setImageLocalUrl(shareParams.getUrl());
        // The app name slot is filled with the internal cache directory path from ServiceLocator.
        qzoneShareParams.setAppName(ServiceLocator.getInstance().getInternalCacheDirPath());
        return qzoneShareParams;
    }

    /**
     * Unlike QZone, title is set directly instead of through fillShareBase, and the description
     * goes into setSummary2.
     */
    private BaseShareParams buildQqShareVo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959, new Class[0], BaseShareParams.class);
        if (proxy.isSupported) {
            return (BaseShareParams) proxy.result;
        }
        QQShareChannel.QQShareParams qqShareParams = new QQShareChannel.QQShareParams();
        qqShareParams.setTitle(shareParams.getTitle());
        qqShareParams.setSummary2(shareParams.getDescription());
        qqShareParams.setTargetUrl(shareParams.getDecodedContent());
        qqShareParams.setImageLocalUrl(shareParams.getUrl());
        // Remote image and music url are set only when present, so the defaults of QQShareParams
        // are kept otherwise.
        if (shareParams.getDecodedUrl() != null) {
            qqShareParams.setImageUrl(shareParams.getDecodedUrl());
        }
        if (shareParams.getExtraUrl() != null) {
            qqShareParams.setMusicUrl(shareParams.getExtraUrl());
        }
        qqShareParams.setAppName(ServiceLocator.getInstance().getInternalCacheDirPath());
        return qqShareParams;
    }

    /**
     * Builds a single summary of the form hashtag + description + space + decoded link, plus
     * optional size and image.
     */
    private WeiboShareChannel.WeiboShareParams buildWeiboShareVo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2956, new Class[0], WeiboShareChannel.WeiboShareParams.class);
        if (proxy.isSupported) {
            return (WeiboShareChannel.WeiboShareParams) proxy.result;
        }
        WeiboShareChannel.WeiboShareParams shareVo = new WeiboShareChannel.WeiboShareParams();
        String summary = "#买卖闲置，常来示例#" + shareParams.getDescription() + " " + shareParams.getDecodedContent();
        // The description must be non-null because length() is called on it. A 150-character
        // description becomes its first 118 characters plus "... ", so at most 122 characters sit
        // between the hashtag and the link.
        if (shareParams.getDescription().length() > 120) {
            summary = "#买卖闲置，常来示例#" + shareParams.getDescription().substring(0, 118) + "... " + shareParams.getDecodedContent();
        }
        shareVo.setSummary(summary);
        // A value of -1 in either width or height skips both, so the parameter object never gets
        // half a size.
        if (shareParams.getWidth() != -1 && shareParams.getHeight() != -1) {
            shareVo.setScaleX(shareParams.getWidth());
            shareVo.setScaleY(shareParams.getHeight());
        }
        if (shareParams.getDecodedUrl() != null) {
            String imageUrl = shareParams.getDecodedUrl();
            if (imageUrl.startsWith("https://")) {
                imageUrl = imageUrl.replace("https://", "http://");
            }
            int halfIndex = imageUrl.indexOf("?");
            if (halfIndex >= 0) {
                shareVo.setImagePath3(imageUrl.substring(0, halfIndex));
            } else {
                shareVo.setImagePath3(imageUrl);
            }
        }
        return shareVo;
    }

    /**
     * Applies the same summary, size and image rules as buildWeiboShareVo, but writes them to the
     * image-share setters and also passes the group id.
     */
    private WeiboImageShare.ImageShareParams buildWeiboSuperGroupVo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2957, new Class[0], WeiboImageShare.ImageShareParams.class);
        if (proxy.isSupported) {
            return (WeiboImageShare.ImageShareParams) proxy.result;
        }
        WeiboImageShare.ImageShareParams shareVo = new WeiboImageShare.ImageShareParams();
        String summary = "#买卖闲置，常来示例#" + shareParams.getDescription() + " " + shareParams.getDecodedContent();
        if (shareParams.getDescription().length() > 120) {
            summary = "#买卖闲置，常来示例#" + shareParams.getDescription().substring(0, 118) + "... " + shareParams.getDecodedContent();
        }
        shareVo.setSummary(summary);
        if (shareParams.getWidth() != -1 && shareParams.getHeight() != -1) {
            shareVo.setImageWidth(shareParams.getWidth());
            shareVo.setImageHeight(shareParams.getHeight());
        }
        if (shareParams.getDecodedUrl() != null) {
            String imageUrl = shareParams.getDecodedUrl();
            if (imageUrl.startsWith("https://")) {
                imageUrl = imageUrl.replace("https://", "http://");
            }
            int halfIndex = imageUrl.indexOf("?");
            if (halfIndex >= 0) {
                shareVo.setImageSource(imageUrl.substring(0, halfIndex));
            } else {
                shareVo.setImageSource(imageUrl);
            }
        }
        // The group id is copied only when present, so an unset id leaves the default of
        // ImageShareParams.
        if (shareParams.getGroupId() != null) {
            shareVo.setGroupId(shareParams.getGroupId());
        }
        return shareVo;
    }

    public List<String> getShareImages() {
        return shareImages;
    }

    public void setShareImages(List<String> shareImages) {
        this.shareImages = shareImages;
    }

    public void setMiniAppVo(MiniAppShareVo miniAppVo) {
        this.miniAppVo = miniAppVo;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    /**
     * When the flag is true, a fixed prefix is added before the text; the result replaces the
     * title, including the default one set in the constructor.
     */
    public void setShareText(String shareText, boolean withRalsavex) {
        if (PatchProxy.proxy(new Object[]{shareText, new Byte(withRalsavex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2931, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (withRalsavex) {
            shareText = "示例" + shareText;
        }
        shareParams.setTitle(shareText);
    }


    /**
     * Writes the raw content of shareParams, while getShareLink and the builders read the decoded
     * form of it.
     */
    public void setShareUrl(String shareUrl) {
        if (PatchProxy.proxy(new Object[]{shareUrl}, this, changeQuickRedirect, false, 2947, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareParams.setContent(shareUrl);
    }

    /**
     * 带上渠道来源
     */
    public void addSourceTag() {
        // The platform must already be set, because a switch on a null enum throws
        // NullPointerException. Run this before buildShareVoForPlatform so the tagged link is the
        // one that gets shared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharePlatform platform = this.getPlatform();
        String link = getShareLink();
        // An empty link gets no tag, and a link that already contains "zzfrom" is left unchanged,
        // so repeated calls never add the parameter twice.
        if (TextUtils.isEmpty(link) || link.contains("zzfrom")) {
            return;
        }
        String tag;
        switch (platform) {
            case WEIXIN:
                tag = "WXSession";
                break;
            case QQ:
                tag = "QQ";
                break;
            case WEIXIN_ZONE:
                tag = "WXTimeline";
                break;
            case Q_ZONE:
                tag = "QQZone";
                break;
            case SINA_WEIBO:
                tag = "Weibo";
                break;
            case WEIBO_SUPERGROUP:
                tag = "WeiboSuperGroup";
                break;
            default:
                // Platforms not listed, including unknown ones, fall back to the moments tag.
                tag = "WXTimeline";
        }
        setShareUrl(UrlUtils.appendQuery(link, "zzfrom=" + tag));
    }

    public String getContentText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2935, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return shareParams.getDescription();
    }

    public MiniAppShareVo getFallbackMiniAppVo() {
        return fallbackMiniAppVo;
    }

    public ShareParamVo getParamVo() {
        return paramVo;
    }

    public MiniAppShareVo getMiniAppVo() {
        return miniAppVo;
    }

    public String getShareId() {
        return shareId;
    }

    /**
     * This is the single entry point for the channel objects, and it needs setPlatform first. A
     * null platform throws NullPointerException in the switch, and any platform not listed yields
     * null, so callers must handle a null result.
     */
    public BaseShareParams buildShareVoForPlatform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951, new Class[0], BaseShareParams.class);
        if (proxy.isSupported) {
            return (BaseShareParams) proxy.result;
        }
        BaseShareParams shareVo;
        switch (platform) {
            // Moments and session share one builder; the flag only changes the scene value.
            case WEIXIN_ZONE:
                shareVo = buildWeixinShareVo(true);
                break;
            case WEIXIN:
                shareVo = buildWeixinShareVo(false);
                break;
            case Q_ZONE:
                shareVo = buildQZoneShareVo();
                break;
            case SINA_WEIBO:
                shareVo = buildWeiboShareVo();
                break;
            case WEIBO_SUPERGROUP:
                shareVo = buildWeiboSuperGroupVo();
                break;
            case QQ:
                shareVo = buildQqShareVo();
                break;
            default:
                shareVo = null;
        }

        return shareVo;
    }

    /**
     * Returns the private shareUrl field, which setShareUrl does not update; the link given to the
     * builders comes from getShareLink.
     */
    public String getTargetUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2932, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return shareParams.getTitle();
    }

    public String getShareLink() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return shareParams.getDecodedContent();
    }

    public String getShareTag() {
        return shareTag;
    }

    /**
     * A valid miniAppVo takes priority and supplies its own picture and type. Otherwise, a
     * non-null paramVo supplies the mini-program fields, with the already chosen image url and
     * type 0. When neither applies, no mini-program data is set.
     */
    public BaseShareParams buildWeixinShareVo(boolean isTimeLine) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isTimeLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2954, new Class[]{Boolean.TYPE}, BaseShareParams.class);
        if (proxy.isSupported) {
            return (BaseShareParams) proxy.result;
        }

        WeChatShareChannel.WeChatShareParams weChatShareVo = new WeChatShareChannel.WeChatShareParams();
        fillShareBase(weChatShareVo);
        if (!StringUtils2.isBlank(shareParams.getDecodedUrl())) {
            weChatShareVo.setImageUrl(shareParams.getDecodedUrl());
        }
        if (null != miniAppVo && isMiniAppValid(miniAppVo)) {
            weChatShareVo.setParams(true, false, miniAppVo.getAppId(), miniAppVo.getPath(), miniAppVo.getTitle(), miniAppVo.getContent(), miniAppVo.getPic(), miniAppVo.getMiniprogramType());
        } else if (null != paramVo) {
            weChatShareVo.setParams(paramVo.isWxMiniApp(), paramVo.isWzMiniApp(), paramVo.getMiniAppId(), paramVo.getMiniPath(), paramVo.getMiniAppTitle(), paramVo.getMiniAppContent(), weChatShareVo.getImageUrl(), 0);
        }

        // Only a command name containing "WXCommand" with a non-null commandVo switches to command
        // sharing. This step writes "2" into the shareType field itself, so later builds on the
        // same instance keep that type.
        if (commandName != null && commandName.contains("WXCommand")) {
            if (null != commandVo) {
                shareType = "2";
                weChatShareVo.setShareVo(commandVo);
            }
        }

        if (shareType != null) {
            weChatShareVo.setShareType(shareType);
        }

        // Scene 1 is used for the moments timeline and scene 0 for a session.
        if (isTimeLine) {
            weChatShareVo.setScene(1);
        } else {
            weChatShareVo.setScene(0);
        }
        // The decoded link is passed as the first image path, and the raw url of shareParams as
        // the second; blank values are skipped.
        if (!StringUtils2.isBlank(shareParams.getDecodedContent())) {
            weChatShareVo.setImagePath(shareParams.getDecodedContent());
        }
        if (!StringUtils2.isBlank(shareParams.getUrl())) {
            weChatShareVo.setImagePath2(shareParams.getUrl());
        }
        // The thumbnail is passed as-is when present; no size handling happens here.
        if (shareParams.getThumbnail() != null) {
            weChatShareVo.setThumbData(shareParams.getThumbnail());
        }
        return weChatShareVo;
    }

    public String getChannel() {
        return channel;
    }

    public WeakReference<BaseActivity> getActivityRef() {
        return activityRef;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    /**
     * When no pending task is set, this returns true unless the proxy supplies another answer.
     */
    public boolean isReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2926, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (pendingTask != null) {
            throw null;
        }
        return true;
    }


    public void setActivity(BaseActivity ac) {
        if (PatchProxy.proxy(new Object[]{ac}, this, changeQuickRedirect, false, 2960, new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a weak reference is kept, so the activity can be collected; callers must check
        // getActivityRef().get() for null before using it.
        activityRef = ac == null ? null : new WeakReference<>(ac);
    }

    /**
     * The parameter shadows the field, so this.shareParams is the source ShareInfoData and the
     * argument is the channel object being filled. Only the title and the description as summary
     * are copied here.
     */
    public void fillShareBase(BaseShareParams shareParams) {
        if (PatchProxy.proxy(new Object[]{shareParams}, this, changeQuickRedirect, false, 2953, new Class[]{BaseShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        shareParams.setTitle(this.shareParams.getTitle());
        shareParams.setSummary(this.shareParams.getDescription());
    }

    public void setShareTitle(String shareTitle) {
        if (PatchProxy.proxy(new Object[]{shareTitle}, this, changeQuickRedirect, false, 2939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite the method name, the value is stored as the url of shareParams. The builders
        // read that url as the QQ and QZone local image path and as the second WeChat image path,
        // and the stored title does not change.
        this.shareParams.setUrl(shareTitle);
    }
}
