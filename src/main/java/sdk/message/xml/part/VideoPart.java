/*
 * Writes a video element when the video and its cover picture each have an md5 and a url, and the
 * size and length are known.
 */
package sdk.message.xml.part;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperVideo;
import com.ralsavex.im.sdk.utils.StringUtils2;

public class VideoPart extends MessagePart {

    @Override
    public String toXml(MessageVo message) {
        // Size and length are checked for null because they are turned into text below.
        if (message == null ||
                StringUtils2.isStringEmpty(message.getVideoMd5()) ||
                StringUtils2.isStringEmpty(message.getVideoUrl()) ||
                StringUtils2.isStringEmpty(message.getVideoPicMd5()) ||
                StringUtils2.isStringEmpty(message.getVideoPicUrl()) ||
                message.getVideoSize() == null ||
                message.getVideoLength() == null) {
            return "";
        }

        // The video view supplies an optional jump url. With a null view, or an empty src, those
        // attributes are left out.
        MessageVoWrapperVideo videoWrapper = MessageVoWrapperVideo.getInstance(message);
        return buildTag("zzvideo",
                "picMd5", message.getVideoPicMd5(),
                "picUrl", message.getVideoPicUrl(),
                "videoMd5", message.getVideoMd5(),
                "videoUrl", message.getVideoUrl(),
                "videoSize", message.getVideoSize() + "",
                "videoLength", message.getVideoLength() + "",
                "src", message.getExtend(),
                "jumpUrl", videoWrapper == null ? null : videoWrapper.getVideoJumpUrl());
    }
}
