/*
 * Writes a business-card element whose twelve attributes come from a business-card view of the
 * message, or nothing when the message has no such view.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperBusinessCard;

public class BusinessCardPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {

        // A null wrapper returns null, which buildXml treats as no tag.
        MessageVoWrapperBusinessCard voWrapper = MessageVoWrapperBusinessCard.getInstance(message);
        if (voWrapper == null) {
            return null;
        }

        // formatXml escapes each string and turns null into an empty string, so all twelve
        // attributes are always written, possibly empty. The %n$s indices must stay in step with
        // the argument order.
        return formatXml("<zzbusinesscard nickname=\"%1$s\" headImgUrl=\"%2$s\" userLevelImgUrl=\"%3$s\" userIdLabels=\"%4$s\" salesInfo=\"%5$s\" catesInfo=\"%6$s\" wechat=\"%7$s\" mobile=\"%8$s\" avgScore=\"%9$s\" descScore=\"%10$s\" attitudeScore=\"%11$s\" raw=\"%12$s\" />",
                voWrapper.getNickname(),
                voWrapper.getHeadImgUrl(),
                voWrapper.getUserLevelImgUrl(),
                voWrapper.getUserIdLabels(),
                voWrapper.getSalesInfo(),
                voWrapper.getCatesInfo(),
                voWrapper.getWechat(),
                voWrapper.getMobile(),
                voWrapper.getAvgScore(),
                voWrapper.getDescScore(),
                voWrapper.getAttitudeScore(),
                voWrapper.getRaw());
    }
}
