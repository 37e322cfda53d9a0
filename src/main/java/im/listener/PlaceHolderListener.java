package im.listener;

/** Refresh (notice) listener as the chat API registers it. */
public interface PlaceHolderListener extends app.im.client.core.api.notify.listener.PlaceHolderListener {
}
