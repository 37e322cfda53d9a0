package app.rtc.engine.listener;

/**
 * Events of a running voice call.
 */
public interface CallEventListener {
    /** The audio route changed: 1 speaker, 2 earpiece. */
    void onAudioModeStatus(int status);

    void onCallConnected();

    void onCalleeBusy();

    void onCalleeHangup();

    void onCallerHangup();

    void onError(int code, String msg);
}
