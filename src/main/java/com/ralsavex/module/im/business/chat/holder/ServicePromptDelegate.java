/*
 * Builds and binds a centred service prompt row with time and service prompt decorators. After
 * binding, it checks the message's client id with isMessageValid; when that fails it removes the
 * message by client id and logs an event carrying the opposite uid, info id and service id.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.business.chat.viewholder.ServicePromptHolder;
import com.ralsavex.module.im.business.chat.viewholder.TimeHolder;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;

public class ServicePromptDelegate extends BaseMessageHolder<Object> {

    public ServicePromptDelegate(ChatAdapter chatContext) {
        super(chatContext);
    }

    @Override
    public View createView(ViewGroup root, int viewType) {
        View convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_chat_middle_service_prompt, root, false);
        ChatItemHolder mPlainTextHolder = new ChatItemHolder();
        mPlainTextHolder.addDecorator(new TimeHolder(getChatContext()));
        mPlainTextHolder.addDecorator(new ServicePromptHolder(getChatContext()));
        mPlainTextHolder.initViews(convertView);
        convertView.setTag(mPlainTextHolder);
        return convertView;
    }

    @Override
    public void bindView(Object holder, int pos) {
        bindHolder((ChatItemHolder) holder, pos);
    }

    public void bindHolder(ChatItemHolder holder, int pos) {
        ChatMsgServicePrompt msg = getItemAs(pos, ChatMsgServicePrompt.class);
        // The row is bound before the validity check, so an invalid prompt is still filled once
        // before removeMessage runs.
        holder.bindMessage(msg, pos);
        if (msg != null) {
            if (!isMessageValid(msg.getClientId())) {
                removeMessage(msg.getClientId());
                // The event is logged only in the invalid branch, after removal, and never for a
                // null item.
                ClientLogUtil.logEvent("PAGECHAT","serviceMsgShow",
                        "oppositeUid", String.valueOf(msg.getTargetUid()),
                        "infoId", msg.getInfoId(),
                        "serviceId", msg.getServiceId()
                );
            }
        }
    }

}
