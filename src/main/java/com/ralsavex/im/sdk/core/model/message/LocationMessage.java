/*
 * Location message that copies the coordinates, zoom, name, info and map image URL onto the shared
 * record with type code 5. It then stores the village id through a location wrapper over that
 * record. These coordinates are held apart from the base class's latitude and longitude and are
 * written with different setters.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperLocation;

public class LocationMessage extends BaseMessage {
    private String locationLon;
    private String locationLat;
    private String locationZoom;
    private String locationName;
    private String locationInfo;
    private String mapImgUrl;
    private String villageId;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setLocationLon(locationLon);
        vo.setLocationLat(locationLat);
        vo.setLocationZoom(locationZoom);
        vo.setLocationName(locationName);
        vo.setLocationInfo(locationInfo);
        vo.setMapImgUrl(mapImgUrl);
        vo.setType(5); // Location
        MessageVoWrapperLocation wrapper = MessageVoWrapperLocation.getInstance(vo);
        // If getInstance returns null, the village id is skipped and the rest of the record is
        // returned as built.
        if (wrapper != null) {
            wrapper.setVillageId(villageId);
        }
        return vo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public void setLocationLon(String locationLon) {
        this.locationLon = locationLon;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationZoom(String locationZoom) {
        this.locationZoom = locationZoom;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }
}
