/*
 * Shows a quick-hint reply with the reply text, an optional type label and, in one case, a
 * settings entry whose tap dispatches code 41 to the owner. bindQuickReply first hides the
 * settings entry, then chooses by direction and reply type. A received non-text reply gets the
 * second_buyer label. A sent text reply gets the first_seller label only when it is automatic. A
 * sent non-text reply shows the settings entry with no label.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.QuickReplyChatMsg;
import com.ralsavex.uilib.emojicon.EmojiconTextView;

/**
 * 描述：快捷提示回复 <br/>
 */
public class QuickReplyViewHolder extends BaseMsgHolder {

    private EmojiconTextView contentText;
    private TextView replyTypeText;
    private LinearLayout settingLayout;

    public QuickReplyViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(View convertView) {
        contentText = convertView.findViewById(R.id.tv_message_content);
        replyTypeText = convertView.findViewById(R.id.tv_quick_hint_reply_type);
        settingLayout = convertView.findViewById(R.id.ll_open_quick_setting);

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                getOwner().dispatchClick(v, 41, 0, null);
            }
        });
    }

    @Override
    public void bind(ChatMsgBase message, int position) {
        // The adapter must route only QuickReplyChatMsg instances here; any other type throws
        // ClassCastException.
        bindQuickReply((QuickReplyChatMsg) message, position);
    }

    public void bindQuickReply(QuickReplyChatMsg message, int position) {
        // A null message leaves all views exactly as the previous bind left them.
        if (message != null) {
            // Hidden up front because the row may be recycled from a sent non-text reply, which is
            // the only branch that shows the entry.
            settingLayout.setVisibility(View.GONE);
            // A received text reply shows no label; only its non-text counterpart gets one.
            if (message.isReceived()) {
                contentText.setText(message.getQuickHintReplyText2());
                if (message.isTextReplyType()) {
                    replyTypeText.setVisibility(View.GONE);
                } else {
                    replyTypeText.setVisibility(View.VISIBLE);
                    replyTypeText.setText(R.string.quick_hint_reply_second_buyer);
                }
            } else {
                if (message.isTextReplyType()) {
                    contentText.setText(message.getQuickHintReplyText2());
                    if (message.isAutoReply()) {
                        replyTypeText.setVisibility(View.VISIBLE);
                        replyTypeText.setText(R.string.quick_hint_reply_first_seller);
                    } else {
                        replyTypeText.setVisibility(View.GONE);
                    }
                } else {
                    // Every branch shows the same reply text; only the label and the settings
                    // entry differ.
                    contentText.setText(message.getQuickHintReplyText2());
                    replyTypeText.setVisibility(View.GONE);
                    settingLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
