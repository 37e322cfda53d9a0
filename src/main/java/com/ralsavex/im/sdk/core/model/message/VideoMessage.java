/*
 * Video message that copies the local and remote paths for the clip and its picture, plus its size
 * and length, onto the shared record with type code 4. It derives the extend string from
 * sourceFlag and stores the jump URL through a video wrapper over that record.
 */
package com.ralsavex.im.sdk.core.model.message;

import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperVideo;

public class VideoMessage extends BaseMessage {
    private String videoJumpUrl;
    private String videoLocalPath;
    private String videoLocalPicPath;
    private long videoLength;
    private long videoSize;
    private String videoPicUrl;
    private String videoUrl;
    private String sourceFlag;

    @Override
    public MessageVo createMessage() {
        MessageVo vo = super.createMessage();
        vo.setVideoLocalPicPath(videoLocalPicPath);
        vo.setVideoPicUrl(videoPicUrl);
        vo.setVideoLocalPath(videoLocalPath);
        vo.setVideoUrl(videoUrl);
        // Size and length are longs and stay 0 when their setters are not called.
        vo.setVideoSize(videoSize);
        vo.setVideoLength(videoLength);
        // Only the exact string "1" gives "xc"; null or any other value gives "sp".
        vo.setExtend("1".equals(sourceFlag) ? "xc" : "sp");
        vo.setType(4); // Video

        MessageVoWrapperVideo wrapper = MessageVoWrapperVideo.getInstance(vo);
        // When getInstance returns null, the jump URL is skipped and the record keeps the video
        // fields set directly above.
        if (wrapper != null) {
            wrapper.setVideoJumpUrl(videoJumpUrl);
        }
        return vo;
    }

    public String getVideoLocalPicPath() {
        return videoLocalPicPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    /**
     * @param videoLocalPicPath
     *            视频图片本地地址
     */
    public void setVideoLocalPicPath(String videoLocalPicPath) {
        this.videoLocalPicPath = videoLocalPicPath;
    }

    /**
     * @param videoLocalPath
     *            视频播放本地地址
     */
    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;

    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
