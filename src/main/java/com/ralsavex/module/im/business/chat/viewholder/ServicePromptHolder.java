/*
 * Fills a service prompt card in a chat row with an icon, a title, content and keyword text from a
 * ChatMsgServicePrompt, and sends clicks on the whole card to the owning adapter. The keyword and
 * its separator line are shown only when both the keyword and the route url are non-empty.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.module.im.R;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import com.ralsavex.module.im.business.chat.ChatAdapter;

public class ServicePromptHolder extends BaseMsgHolder {
    private View serviceLayout;
    private View separatorLine;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView keywordView;

    public ServicePromptHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        // A ChatMsgBase of any other subtype throws ClassCastException here, while a null passes
        // the cast and is handled in bindPrompt.
        bindPrompt((ChatMsgServicePrompt) msg, position);
    }

    @Override
    public void initViews(View root) {
        serviceLayout = root.findViewById(R.id.layout_service);
        separatorLine = root.findViewById(R.id.view_separator_line);
        iconView = root.findViewById(R.id.sdv_service_icon);
        titleView = root.findViewById(R.id.tv_service_title);
        contentView = root.findViewById(R.id.tv_service_content);
        keywordView = root.findViewById(R.id.tv_service_keyword);

        serviceLayout.setOnClickListener(getOwner());
    }

    public void bindPrompt(ChatMsgServicePrompt msg, int position) {
        // With a null message no view is touched except the tag, so the card keeps whatever a
        // previous bind put into it.
        if (msg != null) {
            FrescoImageUtils.setImageUrlNoAutoPlay(iconView, msg.getIconUrl());
            titleView.setText(msg.getTitle());
            contentView.setText(msg.getContent());
            keywordView.setText(msg.getKeyword());
            // Both branches set visibility explicitly because the views are reused across rows.
            // The keyword text is set above even when it ends up hidden.
            if (ServiceLocator.stringUtil().isEmpty(msg.getKeyword(), false) ||
                    ServiceLocator.stringUtil().isEmpty(msg.getRouteUrl(), false)) {
                separatorLine.setVisibility(View.GONE);
                keywordView.setVisibility(View.GONE);
            } else {
                separatorLine.setVisibility(View.VISIBLE);
                keywordView.setVisibility(View.VISIBLE);
            }
        }
        // The tag is set even for a null message, so a click on the card still reports the current
        // row position.
        serviceLayout.setTag(position);
    }
}
