/*
 * Contract for receiving online notifications: each of its four callbacks gets an id and a message
 * type, plus content specific to one category of changed message.
 */
package app.im.notify;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

/**
 * 在线通知监听器
 */
public interface MessageChangeListener {

    void onLeftMessageChanged(int id, int type, String tabBar);

    void onPraiseMsgChanged(int id, int msgType, String mixMessage);

    void onPrivateMessageChanged(int id, int msgType, ChatMsgBase chatMsgBase);

    void onSystemMessageChanged(int id, int msgType, SystemMessageVo vo,String content,String countSuffix,String linkParams,String linkText);
}
