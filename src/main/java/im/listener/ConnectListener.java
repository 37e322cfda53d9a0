package im.listener;

/** Login (connection) listener as the chat API registers it. */
public interface ConnectListener extends LoginListener {
}
