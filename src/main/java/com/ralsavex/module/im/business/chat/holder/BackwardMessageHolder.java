/*
 * Renders the middle-aligned "backward" notice row for a chat item. createView inflates the row,
 * tags it with a BackwardViewHolder and wires its time views. bindView casts the holder it
 * receives back to that type and passes it to bindBackwardMessage. That method looks up the
 * ChatMsgBase at the position and chooses one of three strings. In the sender's editable case, the
 * tail of the string becomes a link that hands the message text to the adapter's dispatchClick.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;

public class BackwardMessageHolder extends BaseMessageHolder<Object> {
	/**
	 * Static hook read by every PatchProxy.proxy call in this class; those calls take over only
	 * when a patch is installed here.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static class BackwardViewHolder extends BaseViewHolder2 {
		/**
		 * Its movement method is set to LinkMovementMethod in createView so taps on the
		 * ClickableSpan reach onClick.
		 */
		ZZTextView contentView;

		BackwardViewHolder() {}
	}

	public BackwardMessageHolder(ChatAdapter context) {
		super(context);
	}

	@Override
	public void bindView(Object data, int position) {
		// If an installed patch supports this call, the patch runs instead and the body below is
		// skipped.
		if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 22600, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Assumes data is the BackwardViewHolder that createView stored as the row's tag; any
		// other type throws ClassCastException.
		bindBackwardMessage((BackwardViewHolder) data, position);
	}

	@Override
	public View createView(ViewGroup group, int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 22598, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		// Passing group with attachToRoot false gives the row the parent's layout params without
		// adding it to the parent here.
		View itemView = LayoutInflater.from(group.getContext()).inflate(R.layout.adapter_chat_middle_backward, group, false);
		BackwardViewHolder viewHolder = new BackwardViewHolder();
		viewHolder.contentView = (ZZTextView) itemView.findViewById(R.id.tv_message_content);
		// Without this movement method the clickable span set during binding would be drawn but
		// would not respond to taps.
		viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		itemView.setTag(viewHolder);
		// Must run at creation so bindTime later finds timeText and timeLayout filled on this
		// holder.
		initTimeViews(itemView, viewHolder);
		return itemView;
	}

	public void bindBackwardMessage(BackwardViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22599, new Class[]{BackwardViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Null when the adapter or item is missing or the item is not a ChatMsgBase; nothing is
		// rebound then, so a reused row keeps its old text.
		final ChatMsgBase backwardMsg = (ChatMsgBase) getItemAs(position, ChatMsgBase.class);
		if (backwardMsg == null) {
			return;
		}
		// Shows or hides the time header before the text is chosen.
		bindTime(holder, backwardMsg, position);
		// Checked first, so a received message never gets the clickable edit text, even if
		// isBackwardAndEdit is also true.
		if (backwardMsg.isReceived()) {
			holder.contentView.setText(R.string.chat_backward_receiver_text);
		} else if (backwardMsg.isBackwardAndEdit()) {
			// Captured as final so the span's onClick can pass it on after binding returns.
			final String content = backwardMsg.getTextContent();
			final String fullText = ServiceLocator.getInstance().getString(R.string.chat_backward_sender_edit_text);
			// The link starts just after the first space. For "abc def", indexOf returns 3 and
			// index is 4, so "def" is clickable; with no space, indexOf returns -1 and index is 0,
			// so the whole string becomes the link.
			final int index = fullText.indexOf(' ') + 1;
			SpannableString span = new SpannableString(fullText);
			span.setSpan(new ClickableSpan() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(@NonNull View widget) {
					// Every exit path, including the patched early return, calls onClickEventExit
					// so the enter and exit calls stay paired.
					NBSActionInstrumentation.onClickEventEnter(widget);
					if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 22601, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					ClientLogUtil.logEvent("PAGECHAT", "backwardMsgEditOptionClick");
					// Forwards the tapped widget and the message text captured at bind time to the
					// adapter's click dispatch.
					getChatContext().dispatchClick(widget, 27, 0, content);
					NBSActionInstrumentation.onClickEventExit();
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 22602, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
						return;
					}
					super.updateDrawState(ds);
					// The link colour is resolved on each draw instead of using the paint's
					// default link colour.
					ds.setColor(ServiceLocator.getInstance().getColor(R.color.zzBlueColorForLink));
					ds.setUnderlineText(false); //无下划线
				}
			}, index, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentView.setText(span);
		} else {
			holder.contentView.setText(R.string.chat_backward_sender_text);
		}
	}
}
