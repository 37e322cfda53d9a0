package app.core.im.client.api.event.listener;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.util.List;

/** NewMessageListener whose methods do nothing; subclasses override what they need. */
public class NewMessageListenerAdapter implements NewMessageListener {

    @Override
    public void onSystemMessage(SystemMessageVo message) {
    }

    @Override
    public void onSystemMessageUpdate(SystemMessageVo message) {
    }

    @Override
    public void onSystemMessageIds(List<Long> messageIds) {
    }
}
