/*
 * Turns an outgoing message into one <msg> element. Its n attribute holds the sender name and its
 * children come from a fixed list of part writers. Each writer inspects the message and returns
 * either a tag or nothing. The builder joins the non-empty results in list order. Writers keep no
 * state, so building a fresh list on every call is enough.
 */
package sdk.message.xml;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

import sdk.message.xml.part.BusinessCardPart;
import sdk.message.xml.part.ContactCardPart;
import sdk.message.xml.part.FacePart;
import sdk.message.xml.part.GoodsPart;
import sdk.message.xml.part.ImagePart;
import sdk.message.xml.part.LocationPart;
import sdk.message.xml.part.MessagePart;
import sdk.message.xml.part.ModifyEvaluationPart;
import sdk.message.xml.part.PreviewImage;
import sdk.message.xml.part.QuickHintPart;
import sdk.message.xml.part.QuickHintReplyPart;
import sdk.message.xml.part.TextPart;
import sdk.message.xml.part.UserDataPart;
import sdk.message.xml.part.VideoPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 将发送的消息对象转化成最终发出去的xml格式
 */

public class MessageXmlBuilder {

    /**
     * The order of this list is the order of child tags in the output, so a text tag comes before
     * an image or face tag when several apply.
     */
    private static List<MessagePart> createParts() {
        List<MessagePart> list = new ArrayList<>();
        list.add(new TextPart());
        list.add(new ImagePart());
        list.add(new FacePart());
        list.add(new UserDataPart());
        list.add(new VideoPart());
        list.add(new LocationPart());
        list.add(new GoodsPart());
        list.add(new QuickHintPart());
        list.add(new QuickHintReplyPart());
        list.add(new PreviewImage());
        list.add(new ContactCardPart());
        list.add(new BusinessCardPart());
        list.add(new ModifyEvaluationPart());
        return list;
    }

    public static String buildXml(MessageVo message) {
        // A null message yields an empty string rather than an empty <msg/> element.
        if (message == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Control characters are stripped before escaping, so newlines in the name are removed
        // instead of being sent as &#10;.
        stringBuilder.append(String.format("<msg n=\"%s\">",
                MessagePart.escapeXml(MessagePart.stripControlChars(message.getFromName()))));
        List<MessagePart> parts = createParts();
        for (MessagePart part : parts) {
            String tag = part.toXml(message);
            // Parts return null or an empty string to add nothing, and both are skipped here.
            // UserDataPart builds at least <userdata/> for any non-null message, so that tag is
            // always present.
            if (StringUtils2.isNotEmpty(tag)) {
                stringBuilder.append(tag);
            }
        }
        stringBuilder.append("</msg>");

        // The finished XML is logged only when the logger is enabled.
        if (Logger.isEnabled()) {
            Logger.log("imsdk sendMessage:\n %s", stringBuilder.toString());
        }
        return stringBuilder.toString();
    }
}
