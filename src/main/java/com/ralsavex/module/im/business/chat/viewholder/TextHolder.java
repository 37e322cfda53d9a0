/*
 * Shows a message's text content in an emoji-capable text view, sends long clicks to the owning
 * adapter and keeps the row position in the view's tag.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.emojicon.EmojiconTextView;

public class TextHolder extends BaseMsgHolder<ChatMsgBase> {
    private EmojiconTextView textView;

    public TextHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        textView.setText(msg.getTextContent());
        textView.setTag(position);
    }

    @Override
    public void initViews(View root) {
        textView = root.findViewById(R.id.tv_message_content);
        textView.setOnLongClickListener(getOwner());

        // A width of zero or less leaves the text view's maximum width as the layout defines it.
        int maxWidth = getMaxWidth(root.getContext());
        if (maxWidth > 0) {
            textView.setMaxWidth(maxWidth);
        }
    }
}
