/*
 * Shared base for chat row delegates that read their items from the ChatAdapter. It supplies a
 * type-checked item lookup and the time-header handling: initTimeViews runs when a row is created
 * and bindTime on each bind. It also wraps the adapter's shown-item calls by message id.
 * BaseViewHolder2 carries the root and time views that subclass holders extend.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.common.ZZTextView;

import com.ralsavex.hunter.R;

public abstract class BaseMessageHolder<T> extends ChatItemDelegate<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public BaseMessageHolder(ChatAdapter context) {
		super(context);
	}

	/**
	 * Returns null instead of throwing when there is no adapter, no item at the position, or an
	 * item of an unrelated class.
	 */
	public final <S> S getItemAs(int position, Class<S> type) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), type}, this, changeQuickRedirect, false, 22606, new Class[]{Integer.TYPE, Class.class}, Object.class);
		if (proxyResult.isSupported) {
			return (S) proxyResult.result;
		}
		if (getChatContext() == null) {
			return null;
		}
		Object object = getChatContext().getItem(position);
		// isAssignableFrom accepts the exact type or any subclass of it, so the unchecked cast
		// below cannot fail.
		if (object != null && type.isAssignableFrom(object.getClass())) {
			return (S) object;
		}
		return null;
	}

	boolean isMessageValid(long id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 22608, new Class[]{Long.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Returns the adapter's isItemShown answer for this id unchanged.
		boolean removeMessage = getChatContext().isItemShown(id);
		return removeMessage;
	}

	/**
	 * Precondition: initTimeViews has already filled timeText and timeLayout on this holder.
	 */
	public void bindTime(BaseViewHolder2 holder, ChatMsgBase item, int position) {
		if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 22604, new Class[]{BaseViewHolder2.class, ChatMsgBase.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A null holder or item leaves the row's current time header as it is.
		if (holder == null || item == null) {
			return;
		}
		boolean showTime = getChatContext().shouldShowTime(position);
		// Both branches set visibility because rows are reused. GONE, rather than INVISIBLE, keeps
		// a hidden header from taking space.
		if (showTime) {
			holder.timeText.setText(TimeFormatUtils.formatTime(item.getTime()));
			holder.timeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.timeLayout.setVisibility(View.GONE);
		}
	}

	public void initTimeViews(View itemView, BaseViewHolder2 holder) {
		if (PatchProxy.proxy(new Object[]{itemView, holder}, this, changeQuickRedirect, false, 22603, new Class[]{View.class, BaseViewHolder2.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null arguments make this a no-op, leaving the holder's time fields unset.
		if (itemView == null || holder == null) {
			return;
		}
		holder.timeLayout = itemView.findViewById(R.id.layout_message_time);
		holder.timeText = (ZZTextView) itemView.findViewById(R.id.tv_message_time);
		// The root is kept so later code can reach the whole row from the holder.
		holder.rootView = itemView;
	}

	void removeMessage(long id) {
		if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 22607, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Forwards the id to the adapter's markItemShown.
		getChatContext().markItemShown(id);
	}

	/**
	 * Its fields are package-private and are filled only by initTimeViews.
	 */
	public static class BaseViewHolder2 {
		View rootView;
		ZZTextView timeText;
		View timeLayout;
	}
}
