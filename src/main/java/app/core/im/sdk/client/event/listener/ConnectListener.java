package app.core.im.sdk.client.event.listener;

/** Connection listener of the secondary chat. */
public interface ConnectListener extends im.listener.ConnectListener {
}
