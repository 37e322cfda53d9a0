/*
 * Builds and binds the right-side quick-hint row with its own layout and time, user icon, text,
 * message status and delivery status decorators, without the URL safety decorator the plain text
 * rows add. The holder is kept as the view tag, and bindHolder reads the item at the position as
 * QuickHintChatMsg before passing it to each decorator in order.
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
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;

/**
 * 描述：右侧消息之 仅包含快捷咨询文字 的类.
 */
public class RightQuickHintDelegate extends BaseMessageHolder<Object> {

    public RightQuickHintDelegate(ChatAdapter chatContext) {
        super(chatContext);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_right_quick_hint, root, false);
        ChatItemHolder mPlainTextHolder = new ChatItemHolder();
        mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new TextHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new MessageStatusHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new DeliveryStatusHolder(getChatContext()));
        mPlainTextHolder.initViews(convertView);
        convertView.setTag(mPlainTextHolder);
        return convertView;
    }

    @Override
    public void bindView(Object holder, int pos) {
        bindHolder((ChatItemHolder) holder, pos);
    }

    public void bindHolder(ChatItemHolder holder, int pos) {
        // Unlike the left quick-hint delegate, no receive event is logged here; a null item is
        // skipped by bindMessage.
        QuickHintChatMsg msg = getItemAs(pos, QuickHintChatMsg.class);
        holder.bindMessage(msg, pos);
    }

}
