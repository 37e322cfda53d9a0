package im.listener;

import app.im.client.core.api.notify.listener.SystemMessageListener;

/** System message listener as the chat API registers it. */
public interface ChatListener extends SystemMessageListener {
}
