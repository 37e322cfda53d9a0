/*
 * A guide prompt with type code 1001 that carries a title and content in the textContent and
 * supportText columns. A new one is built for a peer after a triggering message, and it is always
 * stored as not received.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import sdk.message.xml.MessageIdGenerator;

/**
 * 引导提示
 */
@Keep
public class ChatMsgGuide extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String content;

    public ChatMsgGuide(MessageVo entity) {
        super(entity);
        if(entity != null) {
            setTitle(entity.getTextContent());
            setContent(entity.getSupportText());
        }
    }

    /**
     * Both the user id and the target are the peer. Only a non-null trigger supplies the trigger
     * server id, a fresh client id, a time and the unread state; with a null trigger these stay
     * unset.
     */
    public ChatMsgGuide(long targetUid, String title, String content, ChatMsgBase triggerMsg) {
        setUserId(targetUid);
        setTargetUid(targetUid);
        this.title = title;
        this.content = content;

        if (triggerMsg != null) {
            setTriggerMsgServerId(triggerMsg.getServerId());

            setClientId(MessageIdGenerator.newMessageId());
            // One after the trigger's time. For example, a trigger at 1000 gives 1001.
            setTime(triggerMsg.getTime() + 1);
            setReadStatus(0);
            setReceived(false);
        }
    }

    /**
     * 生成消息的MessageVo对象
     */
    public MessageVo generate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26219, new Class[0], MessageVo.class);
        if(result.isSupported){
            return (MessageVo) result.result;
        }

        MessageVo entity = super.generate();
        // Forced to false whatever the object's received flag is, so a row that is rebuilt and
        // generated again is still stored as not received.
        entity.setIsReceived(false);
        entity.setTextContent(getTitle());
        entity.setSupportText(getContent());

        return entity;
    }

    @Override
    public int getType() {
        return 1001;
    }
    public String getContent() {
        return content;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
