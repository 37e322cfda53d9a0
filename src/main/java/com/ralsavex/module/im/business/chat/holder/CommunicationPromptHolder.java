/*
 * Renders a middle-aligned prompt row for ChatMsgCommunicationPrompt items. createView inflates
 * the layout, looks up the image, title and content views plus the time header, and tags the row
 * with a PromptViewHolder. bindView casts that holder back and hands it to bindPromptMessage,
 * which fills the title and content and then the time header.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommunicationPrompt;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import com.ralsavex.hunter.R;

public class CommunicationPromptHolder extends BaseMessageHolder<Object> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Extends BaseViewHolder2 so initTimeViews and bindTime can fill and use the same object.
	 */
	public static class PromptViewHolder extends BaseViewHolder2 {
		ZZSimpleDraweeView imageView;
		ZZTextView titleView;
		ZZTextView contentView;

		PromptViewHolder() {}
	}

	public CommunicationPromptHolder(ChatAdapter context) {
		super(context);
	}

	@Override
	public void bindView(Object data, int position) {
		// If an installed patch supports this call, the patch runs instead and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 22617, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Assumes data is the PromptViewHolder that createView tagged on the row; another type
		// throws ClassCastException.
		bindPromptMessage((PromptViewHolder) data, position);
	}

	@Override
	public View createView(ViewGroup group, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 22615, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		View itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_chat_middle_communication_prompt, group, false);
		PromptViewHolder viewHolder = new PromptViewHolder();
		viewHolder.imageView = (ZZSimpleDraweeView) itemView.findViewById(R.id.sdv_image);
		viewHolder.titleView = (ZZTextView) itemView.findViewById(R.id.tv_title);
		viewHolder.contentView = (ZZTextView) itemView.findViewById(R.id.tv_content);
		itemView.setTag(viewHolder);
		// Must run here so that bindTime in bindPromptMessage finds the time views already set.
		initTimeViews(itemView, viewHolder);
		return itemView;
	}

	public void bindPromptMessage(PromptViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22616, new Class[]{PromptViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Null when the item at the position is absent or not a ChatMsgCommunicationPrompt; the
		// reused row then keeps its previous title, content and time.
		final ChatMsgCommunicationPrompt message = (ChatMsgCommunicationPrompt) getItemAs(position, ChatMsgCommunicationPrompt.class);
		if (message == null) {
			return;
		}
		holder.titleView.setText(message.getTitle());
		holder.contentView.setText(message.getContent());
		// Visibility of the header comes from the adapter's shouldShowTime for this position.
		bindTime(holder, message, position);
	}
}
