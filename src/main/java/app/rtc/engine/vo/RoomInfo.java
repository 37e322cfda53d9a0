package app.rtc.engine.vo;

/**
 * The room a call was given.
 */
public class RoomInfo {
    private final String roomId;

    public RoomInfo(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
