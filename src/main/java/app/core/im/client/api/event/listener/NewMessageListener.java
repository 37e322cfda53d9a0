package app.core.im.client.api.event.listener;

import im.listener.ChatListener;

/** System message listener of the message pages. */
public interface NewMessageListener extends ChatListener {
}
