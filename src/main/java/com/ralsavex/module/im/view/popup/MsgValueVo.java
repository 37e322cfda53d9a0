package com.ralsavex.module.im.view.popup;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

/**
 * The value of an in-app notice: its text, picture and button, the user, goods and group it is
 * about, and for a chat notice the message itself (not serialized).
 */
@Keep
public class MsgValueVo {
    private String content;
    private String pic;
    private String btnText;
    private String uid;
    private String infoId;
    private String cid;
    private transient ChatMsgBase messageVo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ChatMsgBase getMessageVo() {
        return messageVo;
    }

    public void setMessageVo(ChatMsgBase messageVo) {
        this.messageVo = messageVo;
    }
}
