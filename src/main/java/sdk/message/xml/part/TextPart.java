/*
 * Writes the text content as the c attribute of a text element, skipping empty text and type 2; a
 * null type still emits.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class TextPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        if (message == null || StringUtils2.isStringEmpty(message.getTextContent()) || (message.getType() != null && message.getType() == 2)) {
            return "";
        }

        return formatXml("<text c=\"%1$s\"/>", message.getTextContent());
    }
}
