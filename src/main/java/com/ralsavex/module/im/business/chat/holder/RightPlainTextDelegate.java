/*
 * Builds and binds the right-side plain text row. Its ChatItemHolder adds message status and
 * delivery status decorators to the time, user icon, text and URL safety ones used on the left
 * side, and is stored as the view tag so bindView can cast it back. Binding reads the item at the
 * position as ChatMsgText; a null item is skipped by bindMessage.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.DeliveryStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.TextHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UrlSafetyHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;

public class RightPlainTextDelegate extends BaseMessageHolder<Object> {
	public RightPlainTextDelegate(ChatAdapter chatAdapter) {
		super(chatAdapter);
	}

	@Override
	public View createView(ViewGroup root, int viewType) {
		View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_right_plain_text, root, false);
		ChatItemHolder mPlainTextHolder = new ChatItemHolder();
		mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new TextHolder(getChatContext()));
		// Status decorators sit after the text decorator, so on each bind they run after the text
		// is filled.
		mPlainTextHolder.addDecorator(new MessageStatusHolder(getChatContext()));
		mPlainTextHolder.addDecorator(new DeliveryStatusHolder(getChatContext()));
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
		holder.bindMessage(msg, pos);
	}

}
