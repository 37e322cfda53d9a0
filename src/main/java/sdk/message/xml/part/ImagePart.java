/*
 * Writes a capimg element for an image that has an md5, a url, a width and a height.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class ImagePart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        // Width and height are checked for null because they are appended as text below, where
        // null would become the word null.
        if (message == null ||
                StringUtils2.isStringEmpty(message.getImgMd5()) ||
                StringUtils2.isStringEmpty(message.getImgUrl()) ||
                message.getImgWidth() == null ||
                message.getImgHeight() == null) {
            return "";
        }

        // Optional attributes such as original, size, phash and src are written only when
        // non-empty.
        return buildTag("capimg",
                "s", message.getImgMd5(),
                "url", message.getImgUrl(),
                "w", message.getImgWidth() + "",
                "h", message.getImgHeight() + "",
                "original", message.getImgOriginal(),
                "size", message.getImgSize(),
                "phash", message.getPhash(),
                "src", message.getExtend());
    }
}
