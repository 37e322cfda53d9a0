package app.im.client.core.api.notify.listener;

import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.util.List;

import im.listener.ImCallback;

/** Told of new and updated system messages, and of the ids of newly synced ones. */
public interface SystemMessageListener extends ImCallback {

    void onSystemMessage(SystemMessageVo message);

    void onSystemMessageUpdate(SystemMessageVo message);

    void onSystemMessageIds(List<Long> messageIds);
}
