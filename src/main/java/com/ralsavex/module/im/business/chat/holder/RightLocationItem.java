/*
 * Builds and fills a right-side chat row for a location message. createView inflates the right
 * location layout, gives a ChatItemHolder time, user-icon, location and message-status decorators,
 * and stores the holder as the view's tag. bindView casts that holder back, reads the item at the
 * position as a ChatMsgLocation, and passes it to the holder with the position.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.LocationMsgViewHolder;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;

/**
 * 右侧位置类型
 *
 */
public class RightLocationItem extends BaseMessageHolder<Object> {

    public RightLocationItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        bindRightLocation((ChatItemHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_right_location, parent, false);
        ChatItemHolder holder = new ChatItemHolder();
        holder.addDecorator(new TimeHolder(getChatContext()));
        holder.addDecorator(new UserIconHolder(getChatContext()));
        holder.addDecorator(new LocationMsgViewHolder(getChatContext()));
        holder.addDecorator(new MessageStatusHolder(getChatContext()));
        holder.initViews(view);
        view.setTag(holder);
        return view;
    }

    public void bindRightLocation(ChatItemHolder holder, int position) {
        // The item is read as the location type this row expects. It is then handed to the holder
        // that createView built with its four decorators.
        ChatMsgLocation msgLocation = getItemAs(position, ChatMsgLocation.class);
        holder.bindMessage(msgLocation, position);
    }
}
