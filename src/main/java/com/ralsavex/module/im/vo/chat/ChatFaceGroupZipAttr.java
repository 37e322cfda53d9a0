package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The attribute file inside a face group's zip: the group's name, type and version, and its faces.
 */
@Keep
public class ChatFaceGroupZipAttr {
    private String name;
    private String type;
    private int version;
    private List<ChatFaceVo> faceList;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public List<ChatFaceVo> getFaceList() {
        return faceList;
    }
}
