package app.core.im.client.api.event.listener;

/** Login listener of the system message list. */
public interface LoginListener extends im.listener.ConnectListener {
}
