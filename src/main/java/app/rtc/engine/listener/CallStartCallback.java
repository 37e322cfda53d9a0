package app.rtc.engine.listener;

/**
 * Told when the call room is ready on this side.
 */
public interface CallStartCallback {
    void onSuccess();
}
