package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;

/**
 * Preview image of a message. The picture itself travels in the image part and a message
 * carries no separate preview, so this part writes no tag.
 */
public class PreviewImage extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        return "";
    }
}
