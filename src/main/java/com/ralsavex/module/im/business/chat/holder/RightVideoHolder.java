/*
 * Right-aligned video row built the same way as the left one, but from the right layout. It adds a
 * fourth component, MessageStatusHolder, after the video component. createView adds all four
 * components and initialises them on the inflated row before tagging it. bindVideoMessage looks up
 * the ChatMsgVideo at the position and binds it to each component in insertion order, so the
 * status component is bound last.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.business.chat.viewholder.VideoHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;

import com.ralsavex.hunter.R;

public class RightVideoHolder extends BaseVideoHolder {
	public static ChangeQuickRedirect changeQuickRedirect;

	public RightVideoHolder(ChatAdapter context) {
		super(context);
	}

	@Override
	public void bindView(ComponentViewHolder data, int position) {
		// If an installed patch supports this call, the patch runs instead and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 22753, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		bindVideoMessage((ComponentViewHolder) data, position);

	}

	@Override
	public View createView(ViewGroup group, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 22751, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		View itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_chat_right_video, group, false);
		BaseVideoHolder.ComponentViewHolder componentHolder = new BaseVideoHolder.ComponentViewHolder();
		componentHolder.addComponent(new TimeHolder(getChatContext()));
		componentHolder.addComponent(new UserIconHolder(getChatContext()));
		componentHolder.addComponent(new VideoHolder(getChatContext()));
		// Added last, so its views are found and bound after the other components.
		componentHolder.addComponent(new MessageStatusHolder(getChatContext()));
		// Must follow every addComponent call; a component added later would not have its views
		// initialised.
		componentHolder.initViews(itemView);
		itemView.setTag(componentHolder);
		return itemView;
	}

	public void bindVideoMessage(ComponentViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22752, new Class[]{ComponentViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Null when the item at the position is not a ChatMsgVideo; bindMessage then leaves every
		// component untouched.
		final ChatMsgVideo item = getItemAs(position, ChatMsgVideo.class);
		holder.bindMessage(item, position);
	}
}
