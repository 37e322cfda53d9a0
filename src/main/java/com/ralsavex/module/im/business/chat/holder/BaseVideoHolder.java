/*
 * Base for video rows that are built from a list of small component holders instead of fixed view
 * fields. Subclasses add components to a ComponentViewHolder in createView, then call initViews
 * once on the inflated row. On each bind, bindMessage passes the message and position to every
 * component in the order it was added.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.BaseMsgHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoHolder extends BaseMessageHolder<BaseVideoHolder.ComponentViewHolder> {
	public BaseVideoHolder(ChatAdapter context) {
		super(context);
	}

	public static class ComponentViewHolder extends BaseViewHolder2 {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Starts empty; binding or initialising with no components does nothing.
		 */
		List<BaseMsgHolder> components = new ArrayList<>();

		ComponentViewHolder() {}

		public void addComponent(BaseMsgHolder holder) {
			if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 22745, new Class[]{BaseMsgHolder.class}, Void.TYPE).isSupported) {
				return;
			}
			components.add(holder);
		}

		public void bindMessage(ChatMsgBase chatMsgBase, int position) {
			if (PatchProxy.proxy(new Object[]{chatMsgBase, new Integer(position)}, this, changeQuickRedirect, false, 22747, new Class[]{ChatMsgBase.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// A null message, for example when the item at the position is not a ChatMsgVideo,
			// skips every component, so each keeps its previous content.
			if (null != chatMsgBase) {
				for (BaseMsgHolder holder : components) {
					holder.bind(chatMsgBase, position);
				}
			}
		}

		public void initViews(View view) {
			if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22746, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			// Visits only the components added so far, so all addComponent calls must come first.
			for (BaseMsgHolder holder : components) {
				holder.initViews(view);
			}
		}
	}
}
