package app.lib.im.sdk.api.listener.base;

/** Notice (refresh) listener of the conversation list. */
public interface NoticeListener extends im.listener.PlaceHolderListener {
}
