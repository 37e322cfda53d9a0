/*
 * Writes an evaluation-change element only for type 12, passing the extend text, escaped, as its
 * raw attribute.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class ModifyEvaluationPart extends MessagePart {
    @Override
    public String toXml(MessageVo message) {
        if (message == null || StringUtils2.isStringEmpty(message.getExtend()) || message.getType() == null || 12 != message.getType()) {
            return "";
        }

        return formatXml("<zzmodifyevaluation raw=\"%1$s\" />", message.getExtend());
    }
}
