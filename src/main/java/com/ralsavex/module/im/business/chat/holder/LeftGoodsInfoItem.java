/*
 * Builds and fills a left-side chat row for a goods-info message. createView inflates the left
 * goods layout, gives a ChatItemHolder time, user-icon and goods-info decorators, and stores that
 * holder as the view's tag. bindView gets that holder back, reads the item at the position as a
 * ChatMsgGoodsInfo, and passes it to the holder together with the position.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.GoodsInfoHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.business.chat.viewholder.UserIconHolder;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;

/**
 * 左侧商品信息消息布局
 *
 */
public class LeftGoodsInfoItem extends BaseMessageHolder<Object> {

    public LeftGoodsInfoItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        // The cast expects the holder that createView below set as the tag. Any other holder type
        // throws ClassCastException.
        bindLeftGoods((ChatItemHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_left_goods_info_hunter, parent, false);
        ChatItemHolder holder = new ChatItemHolder();
        holder.addDecorator(new TimeHolder(getChatContext()));
        holder.addDecorator(new UserIconHolder(getChatContext()));
        holder.addDecorator(new GoodsInfoHolder(getChatContext()));
        holder.initViews(view);
        view.setTag(holder);
        return view;
    }

    public void bindLeftGoods(ChatItemHolder holder, int position) {
        ChatMsgGoodsInfo msgGoodsInfo = getItemAs(position, ChatMsgGoodsInfo.class);
        holder.bindMessage(msgGoodsInfo, position);
    }

}
