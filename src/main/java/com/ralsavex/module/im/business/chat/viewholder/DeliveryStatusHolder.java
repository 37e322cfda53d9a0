/*
 * Shows a delivery label under a chat message: read, delivered, or nothing. initViews must run
 * first to find the label view. bind then picks the text, colour and visibility from the message's
 * send status.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.graphics.Color;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class DeliveryStatusHolder extends BaseMsgHolder<ChatMsgBase> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZTextView deliveryText;

    public DeliveryStatusHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void initViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 22791, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        deliveryText = root.findViewById(R.id.tv_message_delivery);
    }

    @Override
    public void bind(ChatMsgBase msg, int positon) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(positon)}, this, changeQuickRedirect, false, 22792, new Class[]{ChatMsgBase.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Messages for which isSmMsg returns true never show a status label.
        if (msg.isSmMsg()) {
            deliveryText.setVisibility(View.GONE);
            return;
        }
        // Only statuses 5 and 4 produce a visible label; every other value hides it, which also
        // clears a label left from a previously bound message when the view is reused.
        int sendStatus = msg.getSendStatus();
        switch (sendStatus) {
            // read by the receiver
            case 5:
                deliveryText.setText(R.string.msg_been_read);
                deliveryText.setTextColor(ServiceLocator.getResourceUtil().getColor(R.color.zzLightGrayColorForText));
                deliveryText.setVisibility(View.VISIBLE);
                break;
            // delivered
            case 4:
                deliveryText.setText(R.string.msg_delivery);
                // The delivered state uses a fixed hex colour rather than a colour resource.
                deliveryText.setTextColor(Color.parseColor("#6da5ff"));
                deliveryText.setVisibility(View.VISIBLE);
                break;
            default:
                deliveryText.setVisibility(View.GONE);
        }
    }

}
