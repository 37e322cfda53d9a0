/*
 * Left-aligned video row assembled from time, user icon and video components. createView inflates
 * the left layout, adds the three components in that order and lets each find its views before the
 * row is tagged. bindVideoMessage fetches the ChatMsgVideo at the position and gives it to every
 * component through the holder's bindMessage.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.business.chat.viewholder.VideoHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;

import com.ralsavex.hunter.R;

public class LeftVideoHolder extends BaseVideoHolder {
	public static ChangeQuickRedirect changeQuickRedirect;

	public LeftVideoHolder(ChatAdapter context) {
		super(context);
	}

	@Override
	public void bindView(ComponentViewHolder data, int position) {
		// If an installed patch supports this call, the patch runs instead and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 22750, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The cast only narrows to the generic parameter type already declared.
		bindVideoMessage((ComponentViewHolder) data, position);
	}

	@Override
	public View createView(ViewGroup group, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 22748, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		View itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_chat_left_video, group, false);
		BaseVideoHolder.ComponentViewHolder componentHolder = new BaseVideoHolder.ComponentViewHolder();
		// The order of these calls sets the order in which components are initialised and bound.
		componentHolder.addComponent(new TimeHolder(getChatContext()));
		componentHolder.addComponent(new UserIconHolder(getChatContext()));
		componentHolder.addComponent(new VideoHolder(getChatContext()));
		// Runs after all three additions, because initViews visits only components already in the
		// list.
		componentHolder.initViews(itemView);
		itemView.setTag(componentHolder);
		return itemView;
	}


	public void bindVideoMessage(ComponentViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22749, new Class[]{ComponentViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Null when the item is not a ChatMsgVideo; bindMessage then skips all components.
		final ChatMsgVideo item = getItemAs(position, ChatMsgVideo.class);
		holder.bindMessage(item, position);
	}
}
