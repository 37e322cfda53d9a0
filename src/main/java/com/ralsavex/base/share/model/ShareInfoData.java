/*
 * Holds the data for one share action: link, title, text, thumbnail bytes and cached path, image
 * size and tracking fields. The encoded link, content and subtitle are stored as given and passed
 * through Transforms.transform only when a getDecoded method is called, unless PatchProxy takes
 * over that call.
 */
package com.ralsavex.base.share.model;

import app.text.transform.Transforms;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description : 实体bean.
 */
public final class ShareInfoData {
    /**
     * When PatchProxy reports a call as supported, each getDecoded method returns the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分享类型
     */
    private int shareType;
    /**
     * 缩略图数据
     */
    private byte[] extra;
    /**
     * 标题
     */
    private String thumbnail;
    /**
     * 分享页面的链接
     */
    private String url;

    /**
     * 编码后的链接
     */
    private String encodedUrl;
    /**
     * 缩略图连接
     */
    private String extraUrl;
    /*
     * 缩略图缓存路径（处理后的）
     */
    private String path;
    /**
     * 图片宽度
     */
    private float width;
    /**
     * 图片高度
     */
    private float height;
    /**
     * 链接描述
     */
    private String description;
    /**
     * 文字分享内容
     */
    private String content;
    /**
     * 编码后的文字分享内容
     */
    private String encodedContent;

    /**
     * 编码后的描述内容
     **/
    private String encodedSubtitle;

    /**
     * 分享的面板内包含文字
     */
    private String shareLabel;

    /** Tracking parameter reported with the share. */
    private String logParam;
    /** Weibo super group the share goes to. */
    private String groupId;

    /**
     * Defaults are empty description, encoded content and path, -1 for width and height, and a
     * fixed share label.
     */
    public ShareInfoData() {
        description = "";
        encodedContent = "";
        path = "";
        width = -1;
        height = -1;
        shareLabel = "分享";
    }

    /**
     * Returns the byte array given to setThumbnail, not the title that the field named thumbnail
     * holds.
     */
    public byte[] getThumbnail() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Transforms encodedUrl on every call; the result is not stored.
     */
    public String getDecodedUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2901, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : Transforms.transform(encodedUrl);
    }

    public float getWidth() {
        return width;
    }

    /**
     * Returns the cached thumbnail path, not extraUrl or the thumbnail bytes.
     */
    public String getExtra() {
        return path;
    }

    public float getHeight() {
        return height;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The title is kept in the field named thumbnail.
     */
    public String getTitle() {
        return thumbnail;
    }

    /**
     * setContent writes the same string to both fields, so this returns the transformed form of
     * content.
     */
    public String getDecodedContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2902, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : Transforms.transform(encodedContent);
    }

    public String getDecodedSubtitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2903, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : Transforms.transform(encodedSubtitle);
    }

    public void setThumbnail(byte[] thumbnail) {
        this.extra = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEncodedUrl(String encodedUrl) {
        this.encodedUrl = encodedUrl;
    }

    public void setTitle(String title) {
        this.thumbnail = title;
    }

    public void setContent(String content) {
        // Keeping both fields equal means getContent and getDecodedContent read the same input.
        this.encodedContent = content;
        this.content = content;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getLogParam() {
        return logParam;
    }

    public void setLogParam(String logParam) {
        this.logParam = logParam;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
