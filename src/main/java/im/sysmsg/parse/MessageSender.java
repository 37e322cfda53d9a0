package im.sysmsg.parse;

import android.util.Xml;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads a chat message's original content (the message XML that MessageXmlBuilder writes) back
 * into the message's fields: sender name, text, face, image, video, location, goods and user data.
 */
public class MessageSender {

    private final MessageVo message;

    public MessageSender(MessageVo message) {
        this.message = message;
    }

    /** Fills the fields from the content; content that is not message XML changes nothing. */
    public void process() {
        if (message == null || message.getOriginalContent() == null || message.getOriginalContent().isEmpty()) {
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(message.getOriginalContent()));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    readTag(parser);
                }
            }
        } catch (Exception e) {
            Logger.w("parse message content error", e);
        }
    }

    private void readTag(XmlPullParser p) {
        switch (p.getName()) {
            case "msg":
                message.setFromName(p.getAttributeValue(null, "n"));
                break;
            case "text":
                message.setTextContent(p.getAttributeValue(null, "c"));
                break;
            case "zzface":
                message.setFaceGid(p.getAttributeValue(null, "gid"));
                message.setFaceSid(p.getAttributeValue(null, "sid"));
                String name = p.getAttributeValue(null, "n");
                message.setTextContent(name == null ? null : "[" + name + "]");
                break;
            case "capimg":
                message.setImgMd5(p.getAttributeValue(null, "s"));
                message.setImgUrl(p.getAttributeValue(null, "url"));
                message.setImgWidth(toInt(p.getAttributeValue(null, "w")));
                message.setImgHeight(toInt(p.getAttributeValue(null, "h")));
                message.setImgOriginal(p.getAttributeValue(null, "original"));
                message.setImgSize(p.getAttributeValue(null, "size"));
                message.setPhash(p.getAttributeValue(null, "phash"));
                message.setExtend(p.getAttributeValue(null, "src"));
                break;
            case "zzvideo":
                message.setVideoPicMd5(p.getAttributeValue(null, "picMd5"));
                message.setVideoPicUrl(p.getAttributeValue(null, "picUrl"));
                message.setVideoMd5(p.getAttributeValue(null, "videoMd5"));
                message.setVideoUrl(p.getAttributeValue(null, "videoUrl"));
                message.setVideoSize(toLong(p.getAttributeValue(null, "videoSize")));
                message.setVideoLength(toLong(p.getAttributeValue(null, "videoLength")));
                break;
            case "zzlocation":
                message.setLocationLon(p.getAttributeValue(null, "lon"));
                message.setLocationLat(p.getAttributeValue(null, "lat"));
                message.setLocationZoom(p.getAttributeValue(null, "zoom"));
                message.setLocationName(p.getAttributeValue(null, "locationName"));
                message.setLocationInfo(p.getAttributeValue(null, "locationInfo"));
                message.setMapImgUrl(p.getAttributeValue(null, "mapImgUrl"));
                break;
            case "zzgoods":
                message.setGoodsTitle(p.getAttributeValue(null, "goodsTitle"));
                message.setGoodsPic(p.getAttributeValue(null, "goodsPic"));
                message.setGoodsPrice(p.getAttributeValue(null, "goodsPrice"));
                message.setGoodsId(p.getAttributeValue(null, "goodsId"));
                message.setGoodsPriceCent(p.getAttributeValue(null, "goodsPriceCent"));
                message.setGoodsMetric(p.getAttributeValue(null, "metric"));
                message.setFreight(p.getAttributeValue(null, "freight"));
                break;
            case "userdata":
                message.setInfoId(p.getAttributeValue(null, "sid"));
                message.setCoterieId(p.getAttributeValue(null, "cid"));
                message.setOrderId(p.getAttributeValue(null, "oid"));
                message.setMetric(p.getAttributeValue(null, "metric"));
                message.setLongitude(p.getAttributeValue(null, "lon"));
                message.setLatitude(p.getAttributeValue(null, "lat"));
                break;
            default:
                break;
        }
    }

    private static Integer toInt(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long toLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
