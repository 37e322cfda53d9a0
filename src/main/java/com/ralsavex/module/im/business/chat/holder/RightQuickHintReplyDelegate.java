/*
 * Builds and binds the right-side quick-reply row: time, user icon, text, message status, delivery
 * status and quick-reply decorators are attached in that order to one ChatItemHolder stored as the
 * view tag. bindHolder reads the item at the position as QuickReplyChatMsg and each decorator
 * binds it in turn, so the quick-reply part is bound last.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.DeliveryStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.QuickReplyViewHolder;
import com.ralsavex.module.im.business.chat.viewholder.TextHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.QuickReplyChatMsg;

/**
 * 描述：右侧消息之 仅包含快捷咨询文字回复 的类.
 */
public class RightQuickHintReplyDelegate extends BaseMessageHolder<Object> {

    public RightQuickHintReplyDelegate(ChatAdapter chatContext) {
        super(chatContext);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_right_quick_hint_reply, root, false);
        ChatItemHolder mPlainTextHolder = new ChatItemHolder();
        mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new TextHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new MessageStatusHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new DeliveryStatusHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new QuickReplyViewHolder(getChatContext()));
        // Must follow all addDecorator calls, since only decorators already in the list receive
        // the row view.
        mPlainTextHolder.initViews(convertView);
        convertView.setTag(mPlainTextHolder);
        return convertView;
    }

    @Override
    public void bindView(Object holder, int pos) {
        bindHolder((ChatItemHolder) holder, pos);
    }

    public void bindHolder(ChatItemHolder holder, int pos) {
        // If getItemAs returns null, bindMessage does nothing and a recycled row keeps what it
        // showed before.
        QuickReplyChatMsg msg = getItemAs(pos, QuickReplyChatMsg.class);
        holder.bindMessage(msg, pos);
    }

}
