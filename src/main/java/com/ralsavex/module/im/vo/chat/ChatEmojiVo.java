package com.ralsavex.module.im.vo.chat;

/**
 * An emoji of the input panel: the text it inserts.
 */
public class ChatEmojiVo {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
