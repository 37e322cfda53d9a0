/*
 * Builds and binds a centred simple text row. createView keeps the title view on a
 * SimpleTextHolder stored as the tag and passes it to initTimeViews; bindHolder sets the text and
 * time, then hands the message to a lazily created SimpleTextBinder shared by every row this
 * delegate binds.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.contactcard.ContactCardTextBinder;
import com.ralsavex.module.im.business.chat.contactcard.SimpleTextBinder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSimpleText;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * 居中消息类
 */
public class MiddleSimpleTextDelegate extends BaseMessageHolder<Object> {

	/**
	 * Null until the first message with inner type 1 is bound; from then on it is applied to every
	 * message this delegate binds, whatever its inner type.
	 */
	private SimpleTextBinder simpleTextBinder;

	public MiddleSimpleTextDelegate(ChatAdapter chatContext) {
		super(chatContext);
	}

	@Override
	public View createView(ViewGroup root, int viewType) {
		// Inflated with a null parent, so the layout's own root layout params are not applied.
		View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_middle_simple_text, null, false);
		SimpleTextHolder textHolder = new SimpleTextHolder();
		textHolder.titleView = (ZZTextView) convertView.findViewById(R.id.tv_title);

		convertView.setTag(textHolder);

		initTimeViews(convertView, textHolder);
		return convertView;
	}

	@Override
	public void bindView(Object holder, int pos) {
		bindHolder((SimpleTextHolder) holder, pos);
	}

	public void bindHolder(SimpleTextHolder holder, int pos) {
		ChatMsgSimpleText msg = getItemAs(pos, ChatMsgSimpleText.class);
		if (msg == null) {
			return;
		}
		holder.titleView.setText(msg.getTextContent());
		bindTime(holder, msg, pos);

		if (simpleTextBinder == null && msg.getInnerType() == 1) {
			simpleTextBinder = new ContactCardTextBinder();
		}

		if (simpleTextBinder != null) {
			simpleTextBinder.bind(this, holder, msg, pos);
		}
	}

	public static class SimpleTextHolder extends BaseMessageHolder.BaseViewHolder2 {
		public ZZTextView titleView;
	}
}
