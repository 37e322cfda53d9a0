/*
 * A first-contact prompt message whose list preview is fixed text. It is either rebuilt from a
 * stored row, with the title in textContent and the content in supportText, or created after a
 * triggering message with both strings taken from resources. generate writes the two strings back
 * to the same columns.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * 首次沟通提示
 */
@Keep
public class ChatMsgCommunicationPrompt extends ChatMsgBase {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String title;
	private String content;
	
	public ChatMsgCommunicationPrompt(MessageVo entity) {
		super(entity);

		if(entity != null) {
			setTitle(entity.getTextContent());
			setContent(entity.getSupportText());
		}
	}

	public ChatMsgCommunicationPrompt(ChatMsgBase info) {
		super();

		// A null trigger leaves every base value unset, and the title and content null.
		if(info != null){
			addBaseParams(this, info.getTargetUid());
			setTriggerMsgServerId(info.getServerId());
			// Stamped 2 after the trigger's time. For example, a trigger at 1000 gives 1002, one
			// later than the guide message, which uses the trigger's time plus 1.
			setTime(info.getTime() + 2);
			setInfoId(info.getInfoId());
			setCoterieId(info.getCoterieId());

			setTitle(ServiceLocator.getResourceUtil().getString(R.string.first_received_communication_prompt_title));
			setContent(ServiceLocator.getResourceUtil().getString(R.string.first_received_communication_prompt_content));
		}
	}

	@Override
	public String getTextContentFormatted(){
		// The list preview ignores the title and content and always shows this fixed text.
		return "[温馨提示]请友好沟通，礼貌用语";
	}
	
	@Override
	public int getType() {
		return 998;
	}
	
	/**
	 * 生成消息的MessageVo对象
	 */
	public MessageVo generate(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26204, new Class[0], MessageVo.class);
		if(result.isSupported){
			return (MessageVo) result.result;
		}

		MessageVo entity = super.generate();
		if (entity != null) {
			// These are the columns the MessageVo constructor reads, so a generated row rebuilds
			// into the same title and content.
			entity.setTextContent(getTitle());
			entity.setSupportText(getContent());
		}
		return entity;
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
