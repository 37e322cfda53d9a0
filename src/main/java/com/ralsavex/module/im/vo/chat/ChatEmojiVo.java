package com.ralsavex.module.im.vo.chat;

/**
 * An emoji of the input panel: the text it inserts.
 */
public class ChatEmojiVo extends ChatFaceVo {

    /** The emoji of one Unicode code point. */
    public static ChatEmojiVo fromCodePoint(int codePoint) {
        ChatEmojiVo emoji = new ChatEmojiVo();
        emoji.setPath(new String(Character.toChars(codePoint)));
        return emoji;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
