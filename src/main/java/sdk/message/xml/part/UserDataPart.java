/*
 * Writes a userdata element carrying optional ids, metric and coordinates. For any non-null
 * message it returns at least <userdata/>, even when every field is empty.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;

public class UserDataPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        if (message == null) {
            return "";
        }

        return buildTag("userdata",
                "sid", message.getInfoId(),
                "cid", message.getCoterieId(),
                "oid", message.getOrderId(),
                "metric", message.getMetric(),
                "lon", message.getLongitude(),
                "lat", message.getLatitude());
    }
}
