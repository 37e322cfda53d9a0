/*
 * Binds the send-status icon of a chat message row. initViews finds the icon and registers the
 * owning adapter as its click listener. bind hands this holder and the message to the adapter's
 * updateSendStatus, which reaches the icon through getStatusImage, and then stores the row
 * position in the icon's tag.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.image.ZZImageView;

public class MessageStatusHolder extends BaseMsgHolder<ChatMsgBase> implements ChatAdapter.HasStatusImage {
    private ZZImageView statusImage;

    public MessageStatusHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public ZZImageView getStatusImage() {
        return statusImage;
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        getOwner().updateSendStatus(this, msg);
        // The position goes in the tag so that a click listener receiving this icon can read which
        // row it belongs to.
        statusImage.setTag(position);
    }

    @Override
    public void initViews(View root) {
        statusImage = root.findViewById(R.id.img_message_status);
        statusImage.setOnClickListener(getOwner());
    }
}
