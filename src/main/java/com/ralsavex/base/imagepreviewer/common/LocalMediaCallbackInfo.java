/*
 * Mutable holder for one callback event: callers fill it through setters and readers take the
 * values back through getters, with a CallbackDetail bundling a title, subtitle, icon URL and
 * index. The only derived value is the event type, which getEventType defaults when none was set.
 */
package com.ralsavex.base.imagepreviewer.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 本地LocalMedia回调数据
 */
public class LocalMediaCallbackInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public @interface EventType {}

    /**
     * eventType 事件类型，为空时按 'close' 处理
     */
    private String eventType;
    /**
     * remark 备注
     */
    private String remark;
    /**
     * detail 详细信息
     */
    private CallbackDetail detail;
    /**
     * content 内容
     */
    private String content;
    /**
     * 位置
     */
    private int position = 0;
    /**
     * extra 额外信息
     */
    private String extra;
    /**
     * mediaData 当前展示的主图数据
     */
    private LuxuryMediaData mediaData;

    public void setEventType(@EventType String eventType) {
        this.eventType = eventType;
    }

    public void setDetail(CallbackDetail detail) {
        this.detail = detail;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * There is no range check here, so a negative value is stored as given; position stays 0 until
     * this is called.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMediaData(LuxuryMediaData mediaData) {
        this.mediaData = mediaData;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class CallbackDetail {
        /**
         * 标题
         */
        public String  title;
        /**
         * 副标题
         */
        public String  subtitle;
        /**
         * icon
         */
        public String  iconUrl;
        public int index;

    }

    @NonNull
    @EventType
    public String getEventType() {
        // Only null is replaced, so an empty string is returned as "" and does not count as
        // "close".
        return eventType == null ? "close" : eventType;
    }

    public CallbackDetail getDetail() {
        return detail;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns null until setMediaData is called, since no default is supplied here, unlike
     * getEventType.
     */
    @Nullable
    public LuxuryMediaData getMediaData() {
        return mediaData;
    }

    public String getRemark() {
        return remark;
    }
}
