/*
 * Writes a location element only when latitude, longitude, zoom, name, info and map image url are
 * all non-empty. It adds an optional village id from the location view.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperLocation;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class LocationPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        if (message == null ||
                StringUtils2.isStringEmpty(message.getLocationLat()) ||
                StringUtils2.isStringEmpty(message.getLocationLon()) ||
                StringUtils2.isStringEmpty(message.getLocationZoom()) ||
                StringUtils2.isStringEmpty(message.getLocationName()) ||
                StringUtils2.isStringEmpty(message.getLocationInfo()) ||
                StringUtils2.isStringEmpty(message.getMapImgUrl())) {
            return "";
        }

        // A null view only omits villageId; the check above already guarantees the other six
        // attributes.
        MessageVoWrapperLocation locationMessage = MessageVoWrapperLocation.getInstance(message);
        // Attributes are written in this order, lon before lat, whatever the order of the checks
        // above.
        return buildTag("zzlocation",
                "lon", message.getLocationLon(),
                "lat", message.getLocationLat(),
                "zoom", message.getLocationZoom(),
                "locationName", message.getLocationName(),
                "locationInfo", message.getLocationInfo(),
                "mapImgUrl", message.getMapImgUrl(),
                "villageId", locationMessage == null ? null : locationMessage.getVillageId());
    }
}
