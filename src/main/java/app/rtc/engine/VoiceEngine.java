package app.rtc.engine;

import android.content.Context;

import com.ralsavex.module.zzrtc.impl.RtcCallController;
import com.ralsavex.module.zzrtc.impl.TRTCManagerImpl;

import app.rtc.engine.listener.CallEventListener;
import app.rtc.engine.listener.CallRoomListener;
import app.rtc.engine.listener.CallStartCallback;
import app.rtc.engine.vo.RoomInfo;
import app.rtc.engine.vo.RoomParamVo;
import app.rtc.engine.vo.SdkInitVo;

/**
 * The voice call engine of the app: one call at a time, run by the RTC call controller, whose
 * events reach the listener given to init as caller or callee events.
 */
public class VoiceEngine {

    /** The RTC error code of an expired call token. */
    private static final int CODE_TOKEN_EXPIRED = 99990004;

    private static volatile VoiceEngine instance;

    public static VoiceEngine getInstance() {
        if (instance == null) {
            synchronized (VoiceEngine.class) {
                if (instance == null) {
                    instance = new VoiceEngine(new TRTCManagerImpl());
                }
            }
        }
        return instance;
    }

    private final RtcCallController controller;
    private boolean caller;
    private CallEventListener listener;

    VoiceEngine(RtcCallController controller) {
        this.controller = controller;
    }

    /** Binds the listener of the next call; a null listener detaches the engine. */
    public void init(boolean isCaller, CallEventListener listener) {
        this.caller = isCaller;
        this.listener = listener;
        // The caller's side reports the peer's leave openly, the callee's side silently.
        controller.setEventListener(isCaller, listener == null ? null : new EventAdapter());
    }

    /** Marks whether a call is running. */
    public void setInCall(boolean inCall) {
        controller.setRunning(inCall);
    }

    public boolean isInCall() {
        return controller.isRunning();
    }

    /** Sets up the RTC session with this side's uid and the server's call token. */
    public void initSdk(Context context, SdkInitVo initVo) {
        // The token identifies the app on this path, so no separate app id is given.
        controller.init(context, new rtc.sdk.call.api.vo.SdkInitVo("0", initVo.getUid(), initVo.getToken()));
    }

    /** Caller: asks for a room for the peer and enters it. */
    public void createRoom(RoomParamVo paramVo, final CallRoomListener roomListener) {
        rtc.sdk.call.api.vo.RoomParamVo param = new rtc.sdk.call.api.vo.RoomParamVo(null, paramVo.getUid(), paramVo.getPeerId(), 0);
        controller.sendSignal(param, roomListener == null ? null : new rtc.sdk.call.api.callback.CallRoomListener() {
            @Override
            public void onRoomEntered(rtc.sdk.call.api.vo.RoomInfo roomInfo) {
                roomListener.onRoomCreated(new RoomInfo(roomInfo.getRoomId()));
            }

            @Override
            public void onRoomFailed() {
                roomListener.onCancelled();
            }

            @Override
            public void onRoomError(int code, String msg) {
                roomListener.onFailure(code, msg);
            }
        });
    }

    /** Callee: takes the caller's room (sent as source) so that answer can enter it. */
    public void reportLocation(RoomParamVo paramVo, final CallStartCallback callback) {
        rtc.sdk.call.api.vo.RoomParamVo param = new rtc.sdk.call.api.vo.RoomParamVo(paramVo.getSource(), paramVo.getUid(), paramVo.getOwnerUid(), 0);
        controller.connect(param, callback == null ? null : new rtc.sdk.call.api.callback.CallStartCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /** Callee: accepts the call and enters the room. */
    public void answer() {
        controller.start();
    }

    /** Ends a connected call. */
    public void hangUp() {
        controller.hangUp();
        controller.release();
    }

    public void hangup() {
        hangUp();
    }

    /** Callee: declines the call. */
    public void reject() {
        controller.hangUp();
    }

    /** Caller: withdraws the call before it is answered. */
    public void cancel() {
        controller.cancel();
    }

    /** Switches the microphone between muted and open and returns the new muted state. */
    public boolean toggleMute() {
        return controller.toggleMute();
    }

    /** Switches the audio between speaker and earpiece. */
    public boolean toggleSpeaker() {
        return controller.toggleSpeaker();
    }

    /** Turns the RTC events into caller or callee events. */
    private class EventAdapter implements rtc.sdk.call.api.callback.CallEventListener {
        @Override
        public void onAudioRouteChanged(int route) {
            if (listener != null) {
                listener.onAudioModeStatus(route);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }

        @Override
        public void onTokenExpired() {
            if (listener != null) {
                listener.onError(CODE_TOKEN_EXPIRED, "token expired");
            }
        }

        @Override
        public void onRemoteUserEnter() {
            if (listener != null) {
                listener.onCallConnected();
            }
        }

        @Override
        public void onRemoteUserLeft() {
            if (listener != null) {
                listener.onCalleeHangup();
            }
        }

        @Override
        public void onRemoteUserLeftSilently() {
            if (listener != null) {
                listener.onCallerHangup();
            }
        }
    }
}
