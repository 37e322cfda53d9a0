/*
 * Plain data holder for one top notification: text and line limits, a jump target, page and
 * station ids, image sources, a type string, a nested TopNotifyMsgVo and a lazily created trace
 * map.
 */
package com.ralsavex.uilib.topnotification;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ralsavex.hunter.R;

import java.util.HashMap;
import java.util.Map;

@Keep
public class TopNotifyInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String content;
    /**
     * TopNotifyPop applies this only when it is above 1; 0 or 1 leave the layout's own line limit.
     */
    private int contentMaxLines;
    private String jumpUri;
    private String pageId;
    private String pic;
    /**
     * Defaults to a bundled drawable used as the image placeholder; TopNotifyPop skips setting a
     * placeholder when this is 0.
     */
    private int placeId = R.drawable.icon_push_message;
    private String stationId;
    private String title;
    /**
     * Same rule as contentMaxLines: only values above 1 are applied.
     */
    private int titleMaxLines;
    private String type;
    /**
     * Carries the optional button text and picture; a non-empty picture here is applied after pic
     * in TopNotifyPop.
     */
    private TopNotifyMsgVo valueVo;

    /**
     * Null until the first addTraceMap call, so getTraceMap can return null.
     */
    private Map<String, String> traceMap;

    /**
     * The map is created even when key or value is null, but such a pair is dropped; a repeated
     * key replaces its earlier value.
     */
    public void addTraceMap(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 39331,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (traceMap == null) {
            traceMap = new HashMap<>();
        }
        if (key != null && value != null) {
            traceMap.put(key, value);
        }
    }

    public String getContent() {
        return content;
    }

    public int getContentMaxLines() {
        return contentMaxLines;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPic() {
        return pic;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleMaxLines() {
        return titleMaxLines;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this object.
     */
    public Map<String, String> getTraceMap() {
        return traceMap;
    }

    public String getType() {
        return type;
    }

    public TopNotifyMsgVo getValueVo() {
        return valueVo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentMaxLines(int contentMaxLines) {
        this.contentMaxLines = contentMaxLines;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleMaxLines(int titleMaxLines) {
        this.titleMaxLines = titleMaxLines;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueVo(TopNotifyMsgVo valueVo) {
        this.valueVo = valueVo;
    }

}
