/*
 * Renders a generic chat card. createView inflates the layout and stores its child views in a
 * CommonViews tag. bindCommon fills those views from the ChatMsgCommon item at a position, and
 * each keyword named in the item's click items becomes a colored, non-underlined link inside the
 * content. The block is made clickable only when the item has a go URL. No click is acted on here:
 * a tap on the block goes to the chat context's dispatchClick with code 21 and the position, and a
 * tap on a keyword goes there with code 40 and the click item.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.notify.MsgInChat;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * 通用消息：与 ChatMsgCommon类结合使用
 */
public class CommonViewHolder extends BaseMessageHolder<Object> implements View.OnClickListener {

    public CommonViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    /**
     * 创建被绑定的视图
     */
    @Override
    public View createView(final ViewGroup parent, final int viewType) {
        // Passing false for attachToRoot lets the adapter add the row to the parent itself, while
        // the parent still supplies the layout params.
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_common, parent, false);

        CommonViews viewHolder = new CommonViews();
        viewHolder.blockView = rootView.findViewById(R.id.layout_block);
        viewHolder.imageView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_image);
        viewHolder.titleView = (ZZTextView) rootView.findViewById(R.id.tv_title);
        viewHolder.contentView = (ZZTextView) rootView.findViewById(R.id.tv_content);
        viewHolder.clickView = (ZZTextView) rootView.findViewById(R.id.tv_click);
        rootView.setTag(viewHolder);
        initTimeViews(rootView, viewHolder);
        return rootView;
    }

    /**
     * bindViewHolder 给xml布局绑定数据
     */
    @Override
    public void bindView(Object object, int position) {
        // The object must be the CommonViews built in createView; any other type throws
        // ClassCastException here.
        bindCommon((CommonViews) object, position);
    }

    /**
     * 绑定通用消息的数据
     */
    public void bindCommon(CommonViews viewHolder, int position) {
        // Items that are not ChatMsgCommon skip all content binding, so a recycled row keeps its
        // old texts, but the block tag below is still set to this position.
        Object vo = getChatContext().getItem(position);
        if (vo instanceof ChatMsgCommon) {
            final ChatMsgCommon data = (ChatMsgCommon) vo;
            if (ServiceLocator.strings().isEmpty(data.getPic(), false)) {
                FrescoImageUtils.setImageUrlNoAutoPlay(viewHolder.imageView, "res:///" + R.drawable.ic_img_chat_middle_risk_tip);
            } else {
                FrescoImageUtils.setImageUrlNoAutoPlay(viewHolder.imageView, FrescoImageUtils.resizeUrl(data.getPic(), ImageSizes.baseSize));
            }

            viewHolder.titleView.setText(data.getTitle());
            // With no click items the content is plain text. With click items but null content,
            // the content view is not touched, so a recycled row shows its earlier text.
            if(ServiceLocator.collections().isEmpty(data.getContentClickItems())){
                viewHolder.contentView.setText(data.getContent());
            }else{
                if(null != data.getContent()){
                    SpannableString wordtoSpan = new SpannableString(data.getContent());
                    for(MsgInChat.ContentClickItem clickItem : data.getContentClickItems()){
                        if(null != clickItem){
                            final String keyword = clickItem.keyword;
                            // Items with a null keyword or null jump URL, or whose keyword is
                            // absent from the content (pos is -1), add no span.
                            if(null != keyword && null != clickItem.jumpUrl){
                                // indexOf finds only the first match, so a repeated keyword is
                                // linked once. For example, "rules" in "See rules and rules" gives
                                // pos 4 and a span from 4 to 9.
                                int pos = data.getContent().indexOf(keyword);
                                if(pos >= 0) {
                                    wordtoSpan.setSpan(new ContentClickSpan(clickItem), pos, pos+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }

                    // ClickableSpan taps only reach onClick when LinkMovementMethod is set. It is
                    // set only in this branch, so it stays on the view after the view is recycled.
                    viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.contentView.setText(wordtoSpan);
                }
            }

            // Without a go URL, the click label turns INVISIBLE and keeps its space, and the block
            // drops its listener. Otherwise this holder handles the block tap, and the label shows
            // the item's click text or the default view-detail string.
            if (ServiceLocator.strings().isEmpty(data.getGoUrl(), false)) {
                viewHolder.clickView.setVisibility(View.INVISIBLE);
                viewHolder.blockView.setOnClickListener(null);
            } else {
                viewHolder.clickView.setVisibility(View.VISIBLE);
                viewHolder.blockView.setOnClickListener(this);
                if (ServiceLocator.strings().isEmpty(data.getClickText(), false)) {
                    viewHolder.clickView.setText(R.string.view_detail);
                } else {
                    viewHolder.clickView.setText(data.getClickText());
                }
            }

            bindTime(viewHolder, data, position);
        }

        // The block's tag holds the position that onClick reads back. Because it is set even for
        // non-ChatMsgCommon items, a tap always reports the latest bound position.
        viewHolder.blockView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Only an Integer tag, as set in bindCommon, leads to a dispatch; the payload is null.
        if (v.getTag() instanceof Integer) {
            getChatContext().dispatchClick(v, 21, (int) v.getTag(), null);
        }
    }

    /**
     * ContentClickSpan 重写ClickableSpan,添加自定义属性，用于点击链接处理
     */
    public class ContentClickSpan extends ClickableSpan{
        private MsgInChat.ContentClickItem contentItem = null;
        public ContentClickSpan(MsgInChat.ContentClickItem item){
            this.contentItem = item;
        }

        /**
         * A null click item makes the tap a no-op. Otherwise the item itself is the payload with
         * code 40, and the position argument is always 0.
         */
        @Override
        public void onClick(View view) {
            if(contentItem == null){
                return;
            }

            getChatContext().dispatchClick(view, 40, 0, contentItem);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first; the two lines below then replace its
            // color and remove its underline.
            super.updateDrawState(ds);
            //设置超链接的颜色
            ds.setColor(ServiceLocator.resources().getColor(R.color.colorTextLink));
            //设置没有超链接点击下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * blockView is the tappable area whose tag carries the position; clickView is the label shown
     * only when a go URL exists.
     */
    public static class CommonViews extends BaseMessageHolder.BaseViewHolder2 {
        ZZSimpleDraweeView imageView;
        ZZTextView titleView;
        ZZTextView contentView;
        ZZTextView clickView;
        View blockView;

        CommonViews() {
            super();
        }
    }

}
