package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * 聊天消息类 - 位置 (type 5): coordinates, zoom, place name and address, and the map picture.
 */
@Keep
public class ChatMsgLocation extends ChatMsgBase {

    private String lat;
    private String lon;
    private String zoom;
    private String locationName;
    private String locationInfo;
    private String mapImgUrl;

    public ChatMsgLocation() {
    }

    public ChatMsgLocation(MessageVo entity) {
        super(entity);
        if (entity != null) {
            lat = entity.getLocationLat();
            lon = entity.getLocationLon();
            zoom = entity.getLocationZoom();
            locationName = entity.getLocationName();
            locationInfo = entity.getLocationInfo();
            mapImgUrl = entity.getMapImgUrl();
        }
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setLocationLat(lat);
        entity.setLocationLon(lon);
        entity.setLocationZoom(zoom);
        entity.setLocationName(locationName);
        entity.setLocationInfo(locationInfo);
        entity.setMapImgUrl(mapImgUrl);
        return entity;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }

    /** The message as a location, or null for null input or another kind of message. */
    public static ChatMsgLocation check(ChatMsgBase info) {
        return info instanceof ChatMsgLocation ? (ChatMsgLocation) info : null;
    }
}
