package app.rtc.engine.listener;

import app.rtc.engine.vo.RoomInfo;

/**
 * Outcome of creating the room of an outgoing call.
 */
public interface CallRoomListener {
    void onRoomCreated(RoomInfo roomInfo);

    void onFailure(int code, String message);

    void onCancelled();
}
