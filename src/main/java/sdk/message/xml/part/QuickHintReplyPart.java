/*
 * Writes a quick-hint reply element for type 8 messages, requiring both the reply text and the
 * reply type.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class QuickHintReplyPart extends MessagePart {
    @Override
    public String toXml(MessageVo message) {
        if (message == null || message.getType() == null || 8 != message.getType()
                || StringUtils2.isStringEmpty(message.getQuickHintReplyText())
                || StringUtils2.isStringEmpty(message.getQuickHintReplyType())) {
            return "";
        }

        // Both values are escaped before being placed in the template.
        return formatXml("<zzquickhintreply replyText=\"%1$s\" replyType=\"%2$s\" />",
                message.getQuickHintReplyText(),
                message.getQuickHintReplyType());
    }
}
