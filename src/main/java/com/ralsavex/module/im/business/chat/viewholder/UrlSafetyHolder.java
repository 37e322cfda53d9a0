/*
 * Shows a small icon next to a message that reflects the url type in its spam bell data. Clicks on
 * the icon go to the owning adapter, and the row position is stored in the icon's tag.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.View;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.image.ZZImageView;

import app.common.util.ServiceLocator;

public class UrlSafetyHolder extends BaseMsgHolder<ChatMsgBase> {
    private ZZImageView safetyIcon;

    public UrlSafetyHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void bind(ChatMsgBase msg, int position) {
        safetyIcon.setTag(position);
        // The icon is hidden first so that a recycled row never keeps the previous message's icon.
        // It becomes visible again only when a drawable is picked below.
        safetyIcon.setVisibility(View.GONE);

        if (msg.getSpamBellVo() != null) {
            int drawRid = 0;
            // The url type string is parsed with 0 as the default value. For example, "3" selects
            // ic_url_unknown, while any value outside 1 to 4 leaves drawRid at 0.
            int type = ServiceLocator.parseUtil().parseInt(msg.getSpamBellVo().getUrlType(), 0);
            switch (type) {
                case 1:
                    drawRid = R.drawable.ic_url_official;
                    break;
                case 2:
                    drawRid = R.drawable.ic_url_safe;
                    break;
                case 3:
                    drawRid = R.drawable.ic_url_unknown;
                    break;
                case 4:
                    drawRid = R.drawable.ic_url_unsafe;
                    break;
                default:
                    break;
            }

            // A drawRid of 0 means no case matched, since generated app resource ids are positive.
            if (drawRid > 0) {
                safetyIcon.setImageResource(drawRid);
                safetyIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews(View root) {
        safetyIcon = root.findViewById(R.id.img_message_url_safety);
        safetyIcon.setOnClickListener(getOwner());
    }
}
