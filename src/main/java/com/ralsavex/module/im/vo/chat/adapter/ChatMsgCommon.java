/*
 * Wraps a notification that is shown inside a chat so it can sit in the message list and in the
 * message table. It is built either directly from a MsgInChat, or from a stored MessageVo whose
 * extend column holds that MsgInChat as JSON. Both paths end in init, which copies the payload's
 * fields and keeps the payload itself in msgInChatRaw. generate writes msgInChatRaw back to extend
 * as JSON, so the MessageVo constructor can read a generated row again.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.GsonUtils;
import com.ralsavex.module.im.vo.notify.MsgInChat;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 聊天消息类 - 这消息比较奇怪，一半在Notify里面，一半在Message里面
 */
@Keep
public class ChatMsgCommon extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String content;
    private String goUrl;
    private String pic;
    private String commonType;
    private String msgPrefix;
    private String noUnread;
    private String clickText;
    private List<MsgInChat.ContentClickItem> contentClickItems;

    /**
     * The fields copied above have no setters, and generate serializes this object rather than
     * those fields.
     */
    private MsgInChat msgInChatRaw;

    public ChatMsgCommon(MsgInChat msgInChat) {
        init(msgInChat);
        // init leaves no positive time when the payload is null or its latest operation time is 0
        // or less, so the current clock is used instead.
        if(getTime() <= 0){
            setTime(System.currentTimeMillis());
        }
    }

    public void init(MsgInChat msgInChat){
        if(PatchProxy.proxy(new Object[]{msgInChat}, this, changeQuickRedirect, false, 26202, new Class[]{MsgInChat.class}, void.class).isSupported){
            return;
        }

        // The payload is stored even when it is null, so a null call clears msgInChatRaw but
        // leaves the copied fields and base values as they were.
        this.msgInChatRaw = msgInChat;
        if(msgInChat == null){
            return;
        }

        // The sender id arrives as a string, and an unparsable value becomes user id 0.
        setUserId(ServiceLocator.getParseUtil().parseLong(msgInChat.getFromId(), 0L));
        setInfoId(msgInChat.getInfoId());
        setTime(msgInChat.getLatestOpTime());

        title = msgInChat.getTitle();
        content = msgInChat.getContent();
        goUrl = msgInChat.getGoUrl();
        pic = msgInChat.getPic();
        commonType = msgInChat.getMsgType();
        msgPrefix = msgInChat.getMsgPrefix();
        noUnread = msgInChat.getNoUnread();
        clickText = msgInChat.getClickText();
        contentClickItems = msgInChat.getContentClickItems();
    }

    public ChatMsgCommon(MessageVo entity){
        super(entity);

        if(entity == null){
            return;
        }

        // An empty extend column leaves msgInChatRaw and every copied field null and keeps the
        // row's base values. A parsed payload replaces the row's user id, info id and time.
        if(!ServiceLocator.getStringUtil().isEmpty(entity.getExtend(), false)){
            MsgInChat msgInChat = GsonUtils.fromJson(entity.getExtend(), MsgInChat.class);
            init(msgInChat);
        }
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26203, new Class[0], MessageVo.class);
        if(result.isSupported){
            return (MessageVo) result.result;
        }

        MessageVo entity = super.generate();
        // A missing payload is stored as an empty string, which the MessageVo constructor skips
        // because it only parses a non-empty extend.
        entity.setExtend(msgInChatRaw == null ? "": GsonUtils.toJson(msgInChatRaw));
        entity.setIsReceived(true);

        // Only the exact string "1" stores the row as unread (read status 0). A null payload, a
        // null flag or any other value gives read status 1.
        if(msgInChatRaw != null && "1".equals(msgInChatRaw.getNoUnread())){
            entity.setReadStatus(0);
        }else{
            entity.setReadStatus(1);
        }

        return entity;
    }

    @Nullable
    public static ChatMsgCommon check(ChatMsgBase info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 26201, new Class[]{ChatMsgBase.class}, ChatMsgCommon.class);
        if(result.isSupported){
            return (ChatMsgCommon) result.result;
        }

        // Returns the same object narrowed to this class, or null for null input or any other type
        // code.
        if (info != null && 995 == info.getType()) {
            return (ChatMsgCommon) info;
        }

        return null;
    }

    @Override
    public int getType() {
        return 995;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getCommonType() {
        return commonType;
    }

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public String getNoUnread() {
        return noUnread;
    }

    public String getClickText() {
        return clickText;
    }

    public List<MsgInChat.ContentClickItem> getContentClickItems() {
        return contentClickItems;
    }
}
