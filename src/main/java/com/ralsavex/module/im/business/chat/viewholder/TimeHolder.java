/*
 * Sets up the time row above a chat message. For each position the owning adapter decides whether
 * a timestamp is shown. If it is, the formatted time appears in a wrap-content row. If it is not,
 * the row is removed for null messages and for the types listed in isStandardType, while any other
 * type keeps an empty row of fixed height: 28dp converted to pixels.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgContactCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgFace;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSimpleText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.chat.adapter.QuickReplyChatMsg;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;

public class TimeHolder extends BaseMsgHolder {
    /**
     * This value is shared by all instances. It stays 0 until the first constructor computes it,
     * and later constructors skip the dp conversion.
     */
    private static int defaultHeight = 0;

    private View timeLayout;
    private ZZTextView timeView;

    public TimeHolder(ChatAdapter owner) {
        super(owner);
        if (defaultHeight <= 0) {
            defaultHeight = ServiceLocator.dimensionUtil().dp2px(28.0F);
        }
    }

    // Message types whose time row is hidden entirely when no time is shown
    private boolean isStandardType(ChatMsgBase msg) {
        // Null counts as standard, so a null message gets a hidden row when no time is shown. When
        // a time is shown, bind reads msg.getTime() and needs a non-null message.
        return (msg == null || msg instanceof ChatMsgText || msg instanceof ChatMsgImage || msg instanceof ChatMsgVideo
                || msg instanceof ChatMsgLocation
                || msg instanceof ChatMsgGoodsInfo
                || msg instanceof ChatMsgFace
                || msg instanceof QuickHintChatMsg
                || msg instanceof QuickReplyChatMsg
                || msg instanceof ChatMsgPoke
                || msg instanceof ChatMsgPokeTrigger
                || msg instanceof ChatMsgContactCard
                || msg instanceof ChatMsgSimpleText);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        if (getOwner().shouldShowTime(position)) {
            timeView.setText(TimeFormatUtils.formatTime(msg.getTime()));
            timeView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);

            // Rows are recycled, so an earlier bind may have pinned the height to defaultHeight.
            // The height goes back to WRAP_CONTENT, and requestLayout runs only when the value
            // actually changes.
            if (timeLayout.getLayoutParams() != null && ViewGroup.LayoutParams.WRAP_CONTENT != timeLayout.getLayoutParams().height) {
                timeLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                timeLayout.requestLayout();
            }
        } else if (isStandardType(msg)) {
            // GONE takes no space, so consecutive standard messages without a time sit directly
            // below each other.
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);

            // This branch keeps a visible row with a fixed gap of defaultHeight pixels. timeView's
            // visibility is not changed here, so it keeps whatever an earlier bind gave it.
            if (timeLayout.getLayoutParams() != null && defaultHeight != timeLayout.getLayoutParams().height) {
                timeLayout.getLayoutParams().height = defaultHeight;
                timeLayout.requestLayout();
            }
        }
    }

    @Override
    public void initViews(View root) {
        timeLayout = root.findViewById(R.id.layout_message_time);
        timeView = root.findViewById(R.id.tv_message_time);
    }
}
