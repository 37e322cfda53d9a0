/*
 * Writes a contact-card element from the message's contact-card view. For one specific card type
 * it first writes a second card element.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperContactCard;

public class ContactCardPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        MessageVoWrapperContactCard voWrapper = MessageVoWrapperContactCard.getInstance(message);
        if (voWrapper == null) {
            return null;
        }

        // Starts empty so that, for any other type, only the contact-card element is returned.
        String wxcard = "";
        // zzwxcard
        if ("wechat".equals(voWrapper.getType())) {
            wxcard = formatXml("<zzwxcard wxName=\"%1$s\" sendWxcardTip=\"%2$s\" />",
                    voWrapper.getName(),
                    voWrapper.getSendTip());
        }

        // zzcontactcard
        String cc = formatXml("<zzcontactcard type=\"%1$s\" name=\"%2$s\" sendTip=\"%3$s\" />",
                voWrapper.getType(),
                voWrapper.getName(),
                voWrapper.getSendTip());

        // For the checked type the output is both tags back to back, e.g. <zzwxcard
        // .../><zzcontactcard .../>.
        return wxcard + cc;
    }
}
