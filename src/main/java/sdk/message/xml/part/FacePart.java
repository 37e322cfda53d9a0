/*
 * Writes a face element only when the face group id, face id and text are all present.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class FacePart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        if (message == null ||
                StringUtils2.isStringEmpty(message.getFaceGid()) ||
                StringUtils2.isStringEmpty(message.getFaceSid()) ||
                StringUtils2.isStringEmpty(message.getTextContent())) {
            return "";
        }

        // The text becomes the n attribute with every square bracket removed, so [smile] is
        // written as smile. TextPart still emits the same text separately unless the type is 2.
        return formatXml("<zzface gid=\"%1$s\" sid=\"%2$s\" n=\"%3$s\" />",
                message.getFaceGid(),
                message.getFaceSid(),
                message.getTextContent().replace("[", "").replace("]", ""));
    }
}
