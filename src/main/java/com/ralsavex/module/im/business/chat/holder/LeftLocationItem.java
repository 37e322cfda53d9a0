/*
 * Builds and fills a left-side chat row for a location message. createView inflates the left
 * location layout, gives a ChatItemHolder time, user-icon and location decorators, and stores the
 * holder as the view's tag. bindView casts the tag holder back, reads the item at the position as
 * a ChatMsgLocation, and passes it to the holder with the position.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.LocationMsgViewHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;

/**
 * 左侧位置类型
 *
 */
public class LeftLocationItem extends BaseMessageHolder<Object> {

    public LeftLocationItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        bindLeftLocation((ChatItemHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself; parent is used only to
        // build the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_left_location, parent, false);
        ChatItemHolder holder = new ChatItemHolder();
        holder.addDecorator(new TimeHolder(getChatContext()));
        holder.addDecorator(new UserIconHolder(getChatContext()));
        holder.addDecorator(new LocationMsgViewHolder(getChatContext()));
        holder.initViews(view);
        view.setTag(holder);
        return view;
    }

    public void bindLeftLocation(ChatItemHolder holder, int position) {
        ChatMsgLocation msgLocation = getItemAs(position, ChatMsgLocation.class);
        holder.bindMessage(msgLocation, position);
    }
}
