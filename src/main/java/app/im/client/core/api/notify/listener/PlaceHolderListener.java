package app.im.client.core.api.notify.listener;

import im.listener.ImCallback;

/** Told when the unread state changed and views should refresh. */
public interface PlaceHolderListener extends ImCallback {

    void onRefresh();
}
