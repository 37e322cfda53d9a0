/*
 * Builds and fills a right-side chat row for an image message. createView inflates the right image
 * layout, gives a ChatItemHolder time, user-icon, image and message-status decorators, and keeps
 * the holder as the view's tag. bindView casts that holder back, reads the item at the position as
 * a ChatMsgImage, and hands it to the holder with the position.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.ImageMsgHolder;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;

/**
 * 右侧图片类型
 *
 */
public class RightImageItem extends BaseMessageHolder<Object> {
    public RightImageItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        // The cast relies on the tag holder that createView below created. A holder of another
        // type throws ClassCastException.
        bindRightImage((ChatItemHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_right_image, parent, false);
        ChatItemHolder holder = new ChatItemHolder();
        holder.addDecorator(new TimeHolder(getChatContext()));
        holder.addDecorator(new UserIconHolder(getChatContext()));
        holder.addDecorator(new ImageMsgHolder(getChatContext()));
        holder.addDecorator(new MessageStatusHolder(getChatContext()));
        holder.initViews(view);
        view.setTag(holder);
        return view;
    }

    public void bindRightImage(ChatItemHolder holder, int position) {
        ChatMsgImage msgImage = getItemAs(position, ChatMsgImage.class);
        holder.bindMessage(msgImage, position);
    }

}
