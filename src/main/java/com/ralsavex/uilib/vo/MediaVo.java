package com.ralsavex.uilib.vo;

import java.io.Serializable;

/**
 * One item of a media gallery: its type and content. Type 0 is a picture url (String), 1 a video
 * (VideoVo), others a picture described by the caller's own class.
 */
public class MediaVo implements Serializable {

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;

    private int type;
    private Object content;
    private int position;
    private boolean needMute;

    public MediaVo() {
    }

    public MediaVo(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaVo)) {
            return false;
        }
        MediaVo other = (MediaVo) o;
        return type == other.type && (content == null ? other.content == null : content.equals(other.content));
    }

    @Override
    public int hashCode() {
        return 31 * type + (content == null ? 0 : content.hashCode());
    }
}
