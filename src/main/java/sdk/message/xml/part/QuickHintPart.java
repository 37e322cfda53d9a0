/*
 * Writes a quick-hint element for type 7 messages that have both a needGuide value and a question.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class QuickHintPart extends MessagePart {
    @Override
    public String toXml(MessageVo message) {
        if (message == null || message.getType() == null || 7 != message.getType()
                || StringUtils2.isStringEmpty(message.getQuickHintNeedGuide())
                || StringUtils2.isStringEmpty(message.getQuickHintQuestion())) {
            return "";
        }

        // Answers and replies may be null; formatXml writes them as empty attributes rather than
        // leaving them out.
        return formatXml("<zzquickhint needGuide=\"%1$s\" question=\"%2$s\" answers=\"%3$s\" answerReplys=\"%4$s\" selectAnswerReply=\"%5$s\" />",
                message.getQuickHintNeedGuide(),
                message.getQuickHintQuestion(),
                message.getQuickHintAnswers(),
                message.getQuickHintAnswerReplys(),
                message.getQuickHintSelectAnswerReply());
    }
}
