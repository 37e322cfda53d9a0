/*
 * Base for chat row delegates: each keeps the ChatAdapter passed at construction, builds a row
 * view in createView and fills a holder of type T for a list position in bindView.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.business.chat.ChatAdapter;

/**
 * ChatAdapter中各消息Holder的父类
 */
public abstract class ChatItemDelegate<T> {
	private ChatAdapter context;


	public ChatItemDelegate(ChatAdapter chatContext) {
		this.context = chatContext;
	}

	public ChatAdapter getChatContext() {
		return context;
	}

	/**
	 * 创建View
	 */
	public abstract View createView(ViewGroup root, int viewType);

	/**
	 * 绑定视图
	 */
	public abstract void bindView(T holder, int pos);

}
