/*
 * Loads the sender's portrait into the avatar view of a chat row. It registers the owning adapter
 * for avatar clicks and keeps the row position in the view's tag.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.net.Uri;
import android.view.View;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

public class UserIconHolder extends BaseMsgHolder {
    private ZZSimpleDraweeView avatarView;

    public UserIconHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        String urlStr = msg.getUserPortrait();
        // With an empty portrait url, the image from the previous bind is cleared.
        if (!ServiceLocator.stringUtil().isNullOrEmpty(urlStr, true)) {
            // Uri.parse does not validate its input, so any non-empty string, including a
            // malformed url, is passed on to the image view as is.
            avatarView.setImageURI(Uri.parse(urlStr));
        } else {
            avatarView.setImageURI((Uri) null);
        }

        avatarView.setTag(position);
    }

    @Override
    public void initViews(View root) {
        avatarView = root.findViewById(R.id.sdv_user_icon);
        avatarView.setOnClickListener(getOwner());
    }
}
