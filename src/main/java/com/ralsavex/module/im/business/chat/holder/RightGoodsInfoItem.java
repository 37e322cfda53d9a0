/*
 * Builds and fills a right-side chat row for a goods-info message. createView inflates the right
 * goods layout, gives a ChatItemHolder time, user-icon, goods-info and message-status decorators,
 * and stores the holder as the view's tag. bindView casts that holder back, reads the item at the
 * position as a ChatMsgGoodsInfo, and passes it to the holder with the position.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.GoodsInfoHolder;
import com.ralsavex.module.im.business.chat.viewholder.MessageStatusHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;

/**
 * 右边商品信息消息布局
 *
 */
public class RightGoodsInfoItem extends BaseMessageHolder<Object> {

    public RightGoodsInfoItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        bindRightGoods((ChatItemHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_right_goods_info_hunter, parent, false);
        ChatItemHolder holder = new ChatItemHolder();
        holder.addDecorator(new TimeHolder(getChatContext()));
        holder.addDecorator(new UserIconHolder(getChatContext()));
        holder.addDecorator(new GoodsInfoHolder(getChatContext()));
        // The message-status decorator is what sets this row apart from LeftGoodsInfoItem, which
        // has only the first three decorators.
        holder.addDecorator(new MessageStatusHolder(getChatContext()));
        holder.initViews(view);
        view.setTag(holder);
        return view;
    }

    public void bindRightGoods(ChatItemHolder holder, int position) {
        ChatMsgGoodsInfo msgGoodsInfo = getItemAs(position, ChatMsgGoodsInfo.class);
        holder.bindMessage(msgGoodsInfo, position);
    }
}
