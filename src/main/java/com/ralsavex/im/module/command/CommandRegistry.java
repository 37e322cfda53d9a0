/*
 * Declares the client's commands as static constants and keeps two static maps: commandsByKey,
 * filled by each Command constructor, and priorities, filled by the static block. Class
 * initialization builds the constants in textual order, which puts the whole table in place before
 * any lookup. Reading commandsByKey from Command.lookup is enough to trigger that initialization.
 * getPriority answers with a per-command value that defaults to 2. createHandler reflectively
 * builds a fresh response object from a command's response class, and returns null for commands
 * that have none.
 */
package com.ralsavex.im.module.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.conversation.UnreadCountRespSpec;
import com.ralsavex.im.module.conversation.MsgReadedNotifySpec;
import com.ralsavex.im.module.conversation.ConversationMsgReadedTimeRespAdapter;
import com.ralsavex.im.module.conversation.ConversationResetUnreadCountRespAdapter;
import com.ralsavex.im.module.conversation.ConversationSendMsgNotifyAdapter;
import com.ralsavex.im.module.conversation.ConversationSendMsgRespAdapter;
import com.ralsavex.im.module.conversation.CloudMsgRespSpec;
import com.ralsavex.im.module.conversation.ReadedTimeRespSpec;
import com.ralsavex.im.module.conversation.ConversationListRespSpec;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.UnreadMsgCountResponse;
import com.ralsavex.im.module.packet.ReadedNotifyPacket;
import com.ralsavex.im.module.packet.ContactUnreadCountPacket;
import com.ralsavex.im.module.packet.KeepAlivePacket;
import com.ralsavex.im.module.packet.RecentContactsPacket;
import com.ralsavex.im.module.packet.KickoutUserNotify;
import com.ralsavex.im.module.packet.SendMsgNotifyPacket;
import com.ralsavex.im.module.packet.SysMsgNotifyPacket;
import com.ralsavex.im.module.packet.BackwardNotifyPacket;
import com.ralsavex.im.module.packet.UserIncrementContactsResponse;
import com.ralsavex.im.module.notify.UniversalMessageNotifyParser;
import com.ralsavex.im.module.notify.HangUpNotifyParser;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.module.message.sync.DeleteContactResponse;
import com.ralsavex.im.module.message.sync.GetCloudMsgResponse;
import com.ralsavex.im.module.message.sync.GetContactsResponse;
import com.ralsavex.im.module.message.sync.GetMsgReadedResponse;
import com.ralsavex.im.module.message.sync.GetUnreadMsgCountResponse;
import com.ralsavex.im.module.message.sync.BackwardMsgNotify;
import com.ralsavex.im.module.message.sync.SendMsgNotify;
import com.ralsavex.im.module.message.sync.ReadedMsgNotify;
import com.ralsavex.im.module.message.sync.ReadedMsgResponse;
import com.ralsavex.im.module.message.sync.ResetUnreadCountResponse;
import com.ralsavex.im.module.message.sync.ContactUnreadCountParser;
import com.ralsavex.im.module.message.sync.SendMsgResponse;
import com.ralsavex.im.module.media.SendRoomNotifyMessage;
import f.j.c.a.log.LogHelper;

import java.util.HashMap;

public class CommandRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取优先级的快捷访问格式
     */
    public static int getPriority(Command cmd) {
        // When a patch applies to this method, its result is returned instead of running the code
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd}, null, changeQuickRedirect, true, 17672, new Class[]{Command.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        // A null command is logged and then, like any command without an entry, falls through to
        // MEDIUM_PRIORITY. For example, zzuserKeepAlive gives 3, zzuserLogin 4, zzuserLogout 5 and
        // zzmsgSend 2.
        Integer priority = null;
        if (cmd == null) {
            LogHelper.logInfo("config", "cmd can not be null");
        } else {
            // The map is keyed by Command equality, so any instance with the same cmd and subCmd
            // finds the same entry.
            priority = priorities.get(cmd);
        }
        if (priority != null) {
            return priority;
        } else {
            return MEDIUM_PRIORITY;
        }
    }

    /**
     * 通过指令名称创建一个指令回复处理类
     *
     * @param commandName 指令名称
     * @return 指令处理类
     */
    public static BaseResponse2 createHandler(Command commandName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commandName}, null, changeQuickRedirect, true, 17673, new Class[]{Command.class}, BaseResponse2.class);
        if (proxyResult.isSupported) {
            return (BaseResponse2)proxyResult.result;
        }
        BaseResponse2 ret = null;
        // A null command, or one registered without a response class such as zzmsgAck or
        // zzmsgSend, yields null, so callers must handle a null handler.
        if (commandName != null && commandName.getResponseClass() != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Each call makes a
                // new object and nothing is cached.
                ret = commandName.getResponseClass().newInstance();
            } catch (Exception e) {
                // A reflective failure is printed and swallowed, so the caller sees it only as a
                // null result.
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Must be declared above the Command constants, because static fields initialize in textual
     * order and each constant's constructor puts itself here. Moved below them, the map would
     * still be null at that point. It is package-private so Command can register into it and read
     * from it. For a repeated key, the last write wins.
     */
    static HashMap<String, Command> commandsByKey = new HashMap<>();
    /**
     * Must also be initialized before the static block at the end. Entries rely on Command's
     * cmd/subCmd equals and hashCode.
     */
    private static HashMap<Command, Integer> priorities = new HashMap<>();
    /**
     * These are the values getPriority can return, and MEDIUM_PRIORITY is what any command without
     * an entry in priorities gets.
     */
    private static final int MEDIUM_PRIORITY = 2;
    private static final int LOW_PRIORITY = 3;
    private static final int USER_PRIORITY = 4;
    private static final int BOTTOM_PRIORITY = 5;

    //----------------------------------sm指令列表 初始化---------

    /**
     * 发送消息请求响应
     */
    public static final Command smmsgSend = new Command("smmsg", "send", SendMsgResponse.class);
    /**
     * 发送消息通知
     */
    public static final Command smmsgNotify = new Command("smmsg", "notify", SendMsgNotify.class);
    /**
     * 收发消息同步请求
     */
    public static final Command smmsgBackward = new Command("smmsg", "backward", BackwardMsgResponse.class);
    /**
     * 收发消息同步响应
     */
    public static final Command smmsgBackwardNotify = new Command("smmsg", "backward_notify", BackwardMsgNotify.class);
    /**
     * 获取云消息请求
     */
    public static final Command smmsgGetCloudMsg = new Command("smmsg", "get_cloud_msg", GetCloudMsgResponse.class);
    /**
     * 获取联系人列表请求
     */
    public static final Command smuserGetContacts = new Command("smuser", "get_contacts", GetContactsResponse.class);
    /**
     * 已读消息请求
     */
    public static final Command smmsgMsgReaded = new Command("smmsg", "msg_readed", ReadedMsgResponse.class);
    /**
     * 已读消息响应
     */
    public static final Command smmsgMsgReadedNotify = new Command("smmsg", "msg_readed_notify", ReadedMsgNotify.class);
    /**
     * 获取已读时间请求
     */
    public static final Command smmsgGetMsgReaded = new Command("smmsg", "get_msg_readed", GetMsgReadedResponse.class);
    /**
     * 重置联系人消息未读数请求
     */
    public static final Command smmsgResetContactUnread = new Command("smmsg", "reset_contact_unread", ResetUnreadCountResponse.class);
    /**
     * 查询指定联系人的未读消息数量请求
     */
    public static final Command smmsgGetUnreadCount = new Command("smmsg", "get_unread_count", GetUnreadMsgCountResponse.class);

    /**
     * 删除联系人请求
     */
    public static final Command smuserDeleteContact = new Command("smuser", "delete_contact", DeleteContactResponse.class);
    /**
     * 重置联系人消息未读数通知
     */
    public static final Command smmsgResetUnreadNotify = new Command("smmsg", "reset_unread_notify").setResponseClass(ContactUnreadCountParser.class);

    //------------------------zzmsg---------------------------

    /**
     * 确认消息
     */
    public static final Command zzmsgAck = new Command("zzmsg", "ack");
    /**
     * 删除系统消息
     */
    public static final Command zzmsgDeleteSysMsg = new Command("zzmsg", "delete_sys_msg");
    /**
     * 获取云消息请求
     */
    public static final Command zzmsgGetCloudMsg = new Command("zzmsg", "get_cloud_msg");
    /**
     * 获取指定联系人已读时间
     */
    public static final Command zzmsgGetMsgReaded = new Command("zzmsg", "get_msg_readed");
    /**
     * 获取未读消息数
     */
    public static final Command zzmsgGetUnreadCount = new Command("zzmsg", "get_unread_count");
    /**
     * 查询未读消息[快速操作]
     */
    public static final Command zzuserCommonOnlyUnreadCount= new Command("zzuser", "common_only_unread_count").setResponseClass(UnreadMsgCountResponse.class);

    /**
     * 被踢下线的提示
     */
    public static final Command userKickout= new Command("user", "kickout").setResponseClass(KickoutUserNotify.class);
    /**
     * 消息已读通知
     */
    public static final Command zzmsgMsgReadedNotify= new Command("zzmsg", "msg_readed_notify").setResponseClass(ReadedNotifyPacket.class);
    /**
     * 消息已读请请求
     */
    public static final Command zzmsgMsgReaded= new Command("zzmsg", "msg_readed");
    /**
     * 预加载未读消息列表
     */
    public static final Command zzmsgPreloadMsg= new Command("zzmsg", "preload_msg");
    /**
     * 重置联系人未读消息数请求
     */
    public static final Command zzmsgResetContactUnread= new Command("zzmsg", "reset_contact_unread");
    /**
     * 发送消息响应
     */
    public static final Command zzmsgNotify= new Command("zzmsg", "notify").setResponseClass(SendMsgNotifyPacket.class);
    /**
     * 发送消息请求
     */
    public static final Command zzmsgSend= new Command("zzmsg", "send");
    /**
     * 获取系统消息
     */
    public static final Command zzmsgGetPassSysMsg= new Command("zzmsg", "get_pass_sys_msg");
    /**
     * 系统消息推送
     */
    public static final Command zzmsgPushNotify= new Command("zzmsg", "push_notify").setResponseClass(SysMsgNotifyPacket.class);
    /**
     * 收发消息同步请求
     */
    public static final Command zzmsgBackward= new Command("zzmsg", "backward");
    /**
     * 收发消息同步通知
     */
    public static final Command zzmsgBackwardNotify= new Command("zzmsg", "backward_notify").setResponseClass(BackwardNotifyPacket.class);
    /**
     * 重置联系人消息未读数通知
     */
    public static final Command zzmsgResetUnreadNotify= new Command("zzmsg", "reset_unread_notify").setResponseClass(ContactUnreadCountPacket.class);

    /**
     * 通用消息推送
     */
    public static final Command universalNotify= new Command("universal", "notify").setResponseClass(UniversalMessageNotifyParser.class);

    //------------------------zzuser---------------------------
    /**
     * 用户删除联系人
     */
    public static final Command zzuserDeleteContact= new Command("zzuser", "delete_contact");
    /**
     * keep alive 保活请求
     */
    public static final Command zzuserKeepAlive= new Command("zzuser", "keep_alive").setResponseClass(KeepAlivePacket.class);
    /**
     * 用户登录请求
     */
    public static final Command zzuserLogin= new Command("zzuser", "login").setEnabled(false);
    /**
     * 用户登出请求
     */
    public static final Command zzuserLogout= new Command("zzuser", "logout");
    /**
     * 获取联系人列表请求
     */
    public static final Command zzuserGetContacts= new Command("zzuser", "get_contacts");
    /**
     * 查询联系人[快速操作]
     */
    public static final Command zzuserCommonOnlyContacts= new Command("zzuser", "common_only_contacts").setResponseClass(RecentContactsPacket.class);


    /**
     * 实时聊天模块，数据增量请求
     */
    public static final Command zzuserGetIncrementContacts= new Command("zzuser","get_increment_contacts");
    /**
     * 数据增量请求响应
     */
    public static final Command zzuserCommonOnlyIncrementContacts= new Command("zzuser","common_only_increment_contacts").setResponseClass(UserIncrementContactsResponse.class);

    //------------------------voice---------------------------
    /**
     * 发送部分房间消息
     */
    public static final Command voiceSendRoom= new Command("voice", "send_room");

    /**
     * 接收部分房间消息
     */
    public static final Command voiceRoomNotify= new Command("voice", "room_notify").setResponseClass(SendRoomNotifyMessage.class);

    /**
     * 房间消息通知ACK
     */
    public static final Command zzmediaRoomAck= new Command("zzmedia", "room_ack");

    /**
     * 语音token
     */
    public static final Command voiceToken= new Command("voice", "voice_token");

    /**
     * 获取房间信息
     */
    public static final Command voiceGetRoom= new Command("voice", "get_room");

    /**
     * 语音挂断通知
     */
    public static final Command voiceHangUpNotify = new Command("voice","hang_up_notify").setResponseClass(HangUpNotifyParser.class);


    //-----------------conversation-----------------------------
    /**
     * 会话模块发送消息
     */
    public static final Command conversationSendMsg = new Command("conversation","send_msg", ConversationSendMsgRespAdapter.class);

    /**
     * Keyed "conversation&&msg_readed", separate from the smmsg and zzmsg msg_readed keys.
     * createHandler yields a new ConversationMsgReadedTimeRespAdapter.
     */
    public static final Command conversationMsgReaded = new Command("conversation","msg_readed", ConversationMsgReadedTimeRespAdapter.class);

    /**
     * Unlike the smmsg and zzmsg reset commands, which use reset_contact_unread, this one is keyed
     * "conversation&&reset_unread_count".
     */
    public static final Command conversationResetUnreadCount = new Command("conversation","reset_unread_count", ConversationResetUnreadCountRespAdapter.class);

    /**
     * This is the third registration with subCmd get_cloud_msg, after smmsg and zzmsg; only the
     * cmd part keeps the three keys apart.
     */
    public static final Command conversationGetCloudMsg = new Command("conversation","get_cloud_msg", CloudMsgRespSpec.class);

    /**
     * It shares get_unread_count with the smmsg and zzmsg variants. Of those two, only
     * smmsgGetUnreadCount has a response class, so createHandler returns null for
     * zzmsgGetUnreadCount.
     */
    public static final Command conversationGetUnreadCount = new Command("conversation","get_unread_count", UnreadCountRespSpec.class);

    /**
     * It has no entry in priorities, so getPriority returns 2 for it, as for every conversation
     * command.
     */
    public static final Command conversationGetReadTime = new Command("conversation","get_read_time", ReadedTimeRespSpec.class);

    public static final Command conversationList = new Command("conversation","conversation_list", ConversationListRespSpec.class);

    /**
     * Distinct from zzmsg&&notify and smmsg&&notify, since subCmd alone never identifies a
     * command.
     */
    public static final Command conversationNotify = new Command("conversation","notify", ConversationSendMsgNotifyAdapter.class);

    /**
     * This is the last constant. Because the static block below runs after every constant is
     * built, priorities could reference any of them.
     */
    public static final Command conversationMsgReadedNotify = new Command("conversation","msg_readed_notify", MsgReadedNotifySpec.class);

    static {
        //指令优先级初始化
        priorities.put(zzuserLogin, USER_PRIORITY);
        // Only three commands get explicit values: login 4, keep-alive 3 and logout 5. zzuserLogin
        // is also the only constant built with setEnabled(false).
        priorities.put(zzuserKeepAlive, LOW_PRIORITY);
        priorities.put(zzuserLogout, BOTTOM_PRIORITY);
    }
}
