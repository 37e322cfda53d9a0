/*
 * Builds and binds the left-side plain text chat row. createView inflates the row, assembles a
 * ChatItemHolder from time, user icon, text and URL safety decorators and stores it as the view's
 * tag; bindView takes that holder back, reads the item at the position as ChatMsgText and hands it
 * to every decorator.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.TextHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UrlSafetyHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;

public class LeftPlainTextDelegate extends BaseMessageHolder<Object> {
	public LeftPlainTextDelegate(ChatAdapter chatAdapter) {
		super(chatAdapter);
	}

	@Override
	public View createView(ViewGroup root, int viewType) {
		// Passing root with attachToRoot false applies the parent's layout params to the row
		// without adding it to root.
		View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_left_plain_text, root, false);
		ChatItemHolder mPlainTextHolder = new ChatItemHolder();
		mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new TextHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new UrlSafetyHolder(getChatContext()));
		mPlainTextHolder.initViews(convertView);
		convertView.setTag(mPlainTextHolder);
		return convertView;
	}

	@Override
	public void bindView(Object holder, int pos) {
		bindHolder((ChatItemHolder) holder, pos);
	}

	public void bindHolder(ChatItemHolder holder, int pos) {
		ChatMsgText msg = getItemAs(pos, ChatMsgText.class);
		// A null result from getItemAs leaves the row unbound, because bindMessage skips null.
		holder.bindMessage(msg, pos);
	}

}
