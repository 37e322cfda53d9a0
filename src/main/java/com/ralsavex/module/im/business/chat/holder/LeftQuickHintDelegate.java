/*
 * Builds and binds the left-side quick-hint row with time, user icon and quick-hint decorators,
 * and logs a receive event for each quick-hint message the first time it is bound. The message's
 * poke-scene flag is reused as the marker, so logging depends on the message object keeping that
 * flag between binds.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.QuickHintViewHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;

/**
 * 描述：左侧消息之 仅包含快捷咨询文字 的类.
 */
public class LeftQuickHintDelegate extends BaseMessageHolder<Object> {

    public LeftQuickHintDelegate(ChatAdapter chatContext) {
        super(chatContext);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_left_quick_hint, root, false);
        ChatItemHolder mPlainTextHolder = new ChatItemHolder();
        mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new UserIconHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new QuickHintViewHolder(getChatContext()));
        mPlainTextHolder.initViews(convertView);
        convertView.setTag(mPlainTextHolder);
        return convertView;
    }

    @Override
    public void bindView(Object holder, int pos) {
        bindHolder((ChatItemHolder) holder, pos);
    }

    public void bindHolder(ChatItemHolder holder, int pos) {
        QuickHintChatMsg msg = getItemAs(pos, QuickHintChatMsg.class);
        holder.bindMessage(msg, pos);
        // 埋点：quickMessageSellerReceive
        if (msg != null && !msg.isPokeSceneType()) {
            // bindHolder runs again whenever the row is rebound, so the flag check is what keeps
            // this event to one per message object; the question text sent is
            // getQuickHintQuestion2.
            ClientLogUtil.logEvent("quickMessagePageType", "quickMessageSellerReceive", "question", msg.getQuickHintQuestion2());
            // 标记已上报，避免重复埋点
            msg.setPokeSceneType(true);
        }
    }

}
