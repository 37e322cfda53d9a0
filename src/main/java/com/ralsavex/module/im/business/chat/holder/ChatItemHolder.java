/*
 * Composite row holder that forwards view setup and message binding to a list of BaseMsgHolder
 * decorators, each in the order it was added.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.View;

import com.ralsavex.module.im.business.chat.viewholder.BaseMsgHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import java.util.ArrayList;
import java.util.List;

public class ChatItemHolder extends BaseMessageHolder.BaseViewHolder2 {

	private List<BaseMsgHolder> decorators = new ArrayList<>();

	public void addDecorator(BaseMsgHolder msgHolder){
		decorators.add(msgHolder);
	}

	/**
	 * 将消息交给各装饰器绑定
	 *
	 * @param baseMessage:消息
	 */
	public void bindMessage(ChatMsgBase baseMessage, int pos) {
		if (baseMessage != null) {
			for (BaseMsgHolder holder : decorators) {
				holder.bind(baseMessage, pos);
			}
		}
	}

	/**
	 * Must run after every addDecorator call; a decorator added later is never given the row view.
	 */
	public void initViews(View convertView) {
		for (BaseMsgHolder holder : decorators) {
			holder.initViews(convertView);
		}
	}
}
