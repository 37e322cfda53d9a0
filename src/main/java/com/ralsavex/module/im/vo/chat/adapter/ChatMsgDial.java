/*
 * A dial prompt message with type code 1002, meant to be inserted at most once per conversation.
 * It reuses generic MessageVo columns: the title goes in textContent, the content in supportText,
 * dialType as a decimal string in extend, and the isDefault flag in the isReceived column. The
 * MessageVo constructor reads them back the same way.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.chat.api.ChatApi;
import sdk.message.xml.MessageIdGenerator;
import app.common.util.ServiceLocator;

@Keep
public class ChatMsgDial extends ChatMsgBase {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String title;
	private String content;
	private int dialType;
	private boolean isDefault;

	public ChatMsgDial(MessageVo entity) {
		super(entity);
		if(entity != null) {
			title = entity.getTextContent();
			content = entity.getSupportText();
			// extend holds dialType as the decimal string that generate writes. For example, "3"
			// gives 3.
			setDialType(ServiceLocator.getParseUtil().parseInt(entity.getExtend()));
			// A row with no isReceived value counts as default, and only an explicit false gives
			// false.
			isDefault = entity.getIsReceived() == null || entity.getIsReceived();
		}
		
		setType(1002);
	}

	/**
	 * Builds a new local prompt. Both the user id and the target are the peer, and it gets a fresh
	 * client id and the current time.
	 */
	public ChatMsgDial(long targetUid, String title, String content, boolean isDefault, int dialType) {
		setUserId(targetUid);
		setTargetUid(targetUid);
		this.title = title;
		this.content = content;
		this.dialType = dialType;
		this.isDefault = isDefault;

		setClientId(MessageIdGenerator.newMessageId());
		setTime(System.currentTimeMillis());
		setType(1002);
	}
	
	/**
	 * 生成消息的MessageVo对象
	 */
	public MessageVo generate(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26214, new Class[0], MessageVo.class);
		if(result.isSupported){
			return (MessageVo) result.result;
		}

		MessageVo entity = super.generate();
		entity.setTextContent(getTitle());
		entity.setSupportText(getContent());
		entity.setExtend(String.valueOf(getDialType()));
		// The isReceived column carries isDefault here, not the message direction.
		entity.setIsReceived(isDefault());

		return entity;
	}

	@Nullable
	public static ChatMsgDial check(ChatMsgBase info){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 26213, new Class[]{ChatMsgBase.class}, ChatMsgDial.class);
		if(result.isSupported){
			return (ChatMsgDial) result.result;
		}

		if(info != null && info.getType() == 1002){
			return (ChatMsgDial) info;
		}

		return null;
	}

	/**
	 * 该类型消息只能插入一次
	 */
	public static boolean shouldInsert(long targetUid){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{targetUid}, null, changeQuickRedirect, true, 26212, new Class[]{long.class}, boolean.class);
		if(result.isSupported){
			return (Boolean) result.result;
		}

		// Returns false once the session for this peer already holds any message of type 1002, so
		// callers can check before inserting.
		return !ChatApi.getSessionProxy().containsMessageType(targetUid, 1002);
	}

	@Override
	public int getType() {
		return 1002;
	}
	public String getContent() {
		return content;
	}
	public int getDialType() {
		return dialType;
	}
	public String getTitle() {
		return title;
	}
	public void setDialType(int dialType) {
		this.dialType = dialType;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
