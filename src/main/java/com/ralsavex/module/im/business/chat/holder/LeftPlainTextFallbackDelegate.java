/*
 * Builds and binds a left-side row that shows a quick-hint message with the plain text layout and
 * the same time, user icon, text and URL safety decorators as the plain text row. The view is
 * built once in createView with its ChatItemHolder kept as the tag, and bindHolder reads the item
 * at the position as QuickHintChatMsg before passing it to the decorators.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.TextHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UrlSafetyHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;

/**
 * 描述：左侧消息之 仅包含文字消息回落样式.
 */
public class LeftPlainTextFallbackDelegate extends BaseMessageHolder<Object> {

    public LeftPlainTextFallbackDelegate(ChatAdapter chatContext) {
        super(chatContext);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_left_plain_text, root, false);
        ChatItemHolder mPlainTextHolder = new ChatItemHolder();
        mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new TextHolder(getChatContext()));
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
        // Reading the item as QuickHintChatMsg rather than ChatMsgText is the only difference from
        // the left plain text delegate; a null result is skipped by bindMessage.
        QuickHintChatMsg msg = getItemAs(pos, QuickHintChatMsg.class);
        holder.bindMessage(msg, pos);
    }

}
