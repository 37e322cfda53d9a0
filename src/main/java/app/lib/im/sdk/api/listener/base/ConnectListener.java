package app.lib.im.sdk.api.listener.base;

/** Login listener of the conversation list. */
public interface ConnectListener extends im.listener.ConnectListener {
}
