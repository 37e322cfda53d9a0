package app.lib.im.sdk.api.listener.base;

/** Message and contact listener of the conversation list. */
public interface MessageListener extends im.listener.MessageListener {
}
