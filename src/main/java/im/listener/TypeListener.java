package im.listener;

/** Secondary-chat message listener as the chat API registers it. */
public interface TypeListener extends app.im.client.core.api.notify.listener.ChatMessageListener {
}
