package lib.common.im.message.unread;

import java.util.concurrent.CopyOnWriteArrayList;

import lib.common.im.message.unread.observer.api.UnreadCountListener;

/** Keeps the unread count listeners and tells them of changes. */
public final class UnreadCountManager {

    private static final CopyOnWriteArrayList<UnreadCountListener> LISTENERS = new CopyOnWriteArrayList<>();

    private UnreadCountManager() {
    }

    public static void register(UnreadCountListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void unregister(UnreadCountListener listener) {
        LISTENERS.remove(listener);
    }

    /** Called when the unread count changed. */
    public static void notifyChanged() {
        for (UnreadCountListener l : LISTENERS) {
            l.onUnreadCountChanged();
        }
    }
}
