package im.listener;

/** Message listener as the chat API registers it for message status events. */
public interface StatusListener extends MessageListener {
}
