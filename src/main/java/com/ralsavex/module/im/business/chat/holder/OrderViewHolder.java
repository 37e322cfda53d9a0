/*
 * Shows an order-status card in the chat. createView inflates the layout and keeps its picture,
 * title and content views in an OrderViews tag. bindOrder fills them from the ChatMsgOrder at a
 * position: a picture resized to the base size, the status text as title and the operation text as
 * content. When the order has a jump URL, a tap on the row logs a client event and then routes to
 * that URL; otherwise the row is not clickable.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgOrder;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

/**
 * Description:聊天room视图类ViewHolder-order类型数据模型
 *
 */

public class OrderViewHolder extends BaseMessageHolder<Object> {

    public OrderViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * 创建被绑定的视图
     */
    @Override
    public View createView(final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_order, parent, false);

        OrderViews viewHolder = new OrderViews();
        viewHolder.imageView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_image);
        viewHolder.titleView = (ZZTextView) rootView.findViewById(R.id.tv_title);
        viewHolder.contentView = (ZZTextView) rootView.findViewById(R.id.tv_content);
        rootView.setTag(viewHolder);
        initTimeViews(rootView, viewHolder);

        return rootView;
    }

    /**
     * bindViewHolder 给xml布局绑定数据
     */
    @Override
    public void bindView(Object object, int position) {
        // The object must be the OrderViews built in createView, or the cast throws.
        bindOrder((OrderViews) object, position);
    }

    /**
     * 绑定订单消息的数据
     */
    public void bindOrder(OrderViews viewHolder, int position) {
        Object vo = getChatContext().getItem(position);
        // Items that are not ChatMsgOrder change nothing, including a click listener left from an
        // earlier bind of this row.
        if (vo instanceof ChatMsgOrder) {
            final ChatMsgOrder data = (ChatMsgOrder) vo;
            FrescoImageUtils.setImageUrlNoAutoPlay(viewHolder.imageView, FrescoImageUtils.resizeUrl(data.getPic(), ImageSizes.baseSize));
            viewHolder.titleView.setText(data.getStatusText());
            viewHolder.contentView.setText(data.getOperationText());
            bindTime(viewHolder, data, position);

            final String jumpUrl = data.getJumpUrl();
            // The listener is cleared when there is no URL, so a recycled row cannot route to the
            // URL of the order it showed before.
            if (ServiceLocator.strings().isNullOrEmpty(jumpUrl)) {
                viewHolder.rootView.setOnClickListener(null);
            } else {
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL captured at bind time is logged first and then used for routing
                        // with the tapped view's context.
                        ClientLogUtil.logEvent("PAGECHAT", "chatOrderMessageClick", "jumpUrl", jumpUrl);
                        RouteHelper.fromUrl(jumpUrl).navigate(v.getContext());
                    }
                });
            }
        }
    }

    public static class OrderViews extends BaseMessageHolder.BaseViewHolder2 {
        ZZSimpleDraweeView imageView;
        ZZTextView titleView;
        ZZTextView contentView;

        OrderViews() {
            super();
        }
    }
}
