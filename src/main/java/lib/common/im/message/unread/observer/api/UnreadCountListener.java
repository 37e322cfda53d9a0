package lib.common.im.message.unread.observer.api;

/** Told when the unread message count changes. */
public interface UnreadCountListener {
    void onUnreadCountChanged();
}
