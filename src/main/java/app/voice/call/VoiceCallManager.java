/*
 * Coordinates one voice call at a time as a process-wide singleton, for both the calling and the
 * called side. A caller runs initCall and then startCall. That chains the permission check, token
 * fetch, SDK start, location lookup, room creation and invitation through separate callback
 * classes, which write roomId and the time limits back into this object. A callee runs initCall
 * and then prepareCall, which fetches a token and reports its location. Engine events arrive
 * through CallEventListener and talk time through onTick, and both are relayed to registered
 * listeners. Every ending goes through endCall, which may send a hangup message before reset
 * clears the state and drops the singleton.
 */
package app.voice.call;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.im.sdk.core.model.LoginInfo;
import com.ralsavex.module.im.rtc.view.floatcall.FloatCallManager;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.interfaces.ICancellable;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.chat.api.ChatApi;
import app.chat.send.SendCallback;
import app.chat.send.SendMsgBaseModel;
import app.common.util.ServiceLocator;
import app.im.rtc.request.CheckVoicePermRequest;
import app.res.color.ClientLogUtil;

import app.rtc.engine.VoiceEngine;
import app.rtc.engine.listener.CallEventListener;
import app.rtc.engine.listener.CallStartCallback;
import app.rtc.engine.vo.RoomParamVo;
import app.rtc.engine.vo.SdkInitVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavex.im.module.data.pb.zzmedia.CZZGetVoiceTokenResp;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;

public class VoiceCallManager implements CallEventListener, TickListener {
    /**
     * Robust hot-patch hook checked at the top of most methods: when it is set and the patch
     * supports a method, the patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object; reset
     * sets it back to null.
     */
    private static volatile VoiceCallManager instance;

    /**
     * Only setCallInfo sets this to true, and initCall and reset clear it. endCall sends the
     * hangup report and message only while it is true.
     */
    private boolean callActive;
    /**
     * Set by initCall. Only the calling side sends a hangup chat message and enforces the
     * talk-time limit, and it cancels rather than rejects when interrupted.
     */
    private boolean caller;
    /**
     * Set once the callee's location report succeeds; read through isLocationReported and cleared
     * by reset.
     */
    private boolean locationReported;
    /**
     * Volatile because the no-answer TimerTask reads it on the Timer's own thread. It is set true
     * when the outgoing call is armed and false on connection.
     */
    private volatile boolean awaitingReply;
    /**
     * True from onCallConnected until reset. It chooses hangup over cancel or reject, and it adds
     * the talk time to the hangup message.
     */
    private boolean callStarted = false;

    /**
     * Written by RoomCallback once the room exists, or by setCallInfo.
     */
    String roomId;
    private String peerId;//对方ID
    private String infoId;
    private String sellerId;

    private Activity activity;

    /**
     * Seconds, parsed from the permission check; 0 or less turns off the talk-time limit in
     * onTick.
     */
    int callTimeLimit;
    /**
     * Seconds until the no-answer timer fires, multiplied by 1000 when scheduled. If it was never
     * set it is 0, so the task is scheduled with no delay.
     */
    int callTimeout;

    /**
     * Created for each outgoing call; reset cancels it so that the pending task does not fire
     * after cleanup.
     */
    private Timer timeoutTimer;

    /**
     * Talk time in seconds, updated on each tick and used in the hangup message and the status
     * log.
     */
    private long callTime;
    /**
     * Elapsed-realtime milliseconds when startCall or prepareCall ran; the base of waitTime.
     */
    private long startTime;
    /**
     * Elapsed-realtime milliseconds at connection; together with startTime it gives the wait
     * before the answer.
     */
    private long connectTime;

    String businessCode;

    /**
     * Passed to the permission request and cancelled in reset; its own onCancel does nothing.
     */
    private ICancellable requestCanceller = new ICancellable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
        }
    };

    /**
     * Each engine event this manager receives is relayed to these listeners.
     */
    private List<CallEventListener> callListeners = new ArrayList<>();

    /**
     * These receive ticks, the location-reported signal and call endings with a code and message.
     */
    private List<TimerCallback> stateListeners = new ArrayList<>();


    /**
     * Returns the current manager, creating one on first use or after reset has dropped the
     * previous one. The second null check inside the lock stops two threads from each building an
     * instance.
     */
    public static VoiceCallManager getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25651, new Class[0], VoiceCallManager.class);
            if (proxyResult.isSupported) {
                return (VoiceCallManager) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (VoiceCallManager.class) {
                if (instance == null) {
                    instance = new VoiceCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * True before the first getInstance call and between a reset and the next getInstance call.
     */
    public static boolean isReleased() {
        return instance == null;
    }

    private VoiceCallManager() {
    }

    /**
     * Must run before startCall or prepareCall. It registers this manager as the engine's event
     * listener, marks the engine as in a call, stops any leftover ticking and clears the
     * connection flags. It also registers the phone-state listener again.
     */
    public void initCall(final boolean isCaller, String businessCode) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{Byte.valueOf(isCaller ? (byte) 1 : (byte) 0), businessCode}, this, changeQuickRedirect, false, 25652, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.caller = isCaller;
        this.businessCode = businessCode;
        VoiceEngine.getInstance().init(isCaller, this);
        VoiceEngine.getInstance().setInCall(true);
        TickTimer.getInstance().stopTicking();
        this.callStarted = false;
        this.callActive = false;
        listenPhoneState();
    }

    public void prepareCall(String infoId2, String peerId2, String extra) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{infoId2, peerId2, extra}, this, changeQuickRedirect, false, 25654, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.infoId = infoId2;
        this.startTime = SystemClock.elapsedRealtime();
        this.peerId = peerId2;
        ChatApi.getFileProxy().getVoiceToken(0, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25704, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    handleToken((CZZGetVoiceTokenResp) obj);
                }
            }

            @Override
            public void onFailure(IException e) {
                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25703, new Class[]{IException.class}, Void.TYPE).isSupported) {
                    VoiceCallManager.this.notifyCallEnded(102, "服务端错误，拨打失败");
                }
            }

            public void handleToken(CZZGetVoiceTokenResp czzGetVoiceTokenResp) {
                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{czzGetVoiceTokenResp}, this, changeQuickRedirect, false, 25702, new Class[]{CZZGetVoiceTokenResp.class}, Void.TYPE).isSupported) {
                    if (czzGetVoiceTokenResp != null) {
                        VoiceCallManager.this.startRtcSession(czzGetVoiceTokenResp.token);
                        // Runs only after initSdk has been issued. Its success sets
                        // locationReported and calls onComplete on the state listeners.
                        VoiceCallManager.this.reportLocation(peerId2, extra);
                        return;
                    }
                    // A null token reply here ends with 201, while the same case on the calling
                    // side uses 102.
                    VoiceCallManager.this.notifyCallEnded(201, "认证失败");
                }
            }
        });
    }

    /**
     * Entry point of the caller path. The call goes on asynchronously through CheckVoiceCallback,
     * TokenCallback, requestLocationAndCall, LocationCallback, RoomCallback and SendRoomCallback,
     * in that order.
     */
    public void startCall(final String selfName, final String selfPortrait, String infoId2, String peerId2, GoodsInfo goodsInfo, RtcCompanyInfo companyInfo, String sellerId2) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{selfName, selfPortrait, infoId2, peerId2, goodsInfo, companyInfo, sellerId2}, this, changeQuickRedirect, false, 25653, new Class[]{String.class, String.class, String.class, String.class, GoodsInfo.class, RtcCompanyInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.infoId = infoId2;
        this.sellerId = sellerId2;
        this.startTime = SystemClock.elapsedRealtime();
        this.peerId = peerId2;
        CheckVoiceCallback callback = new CheckVoiceCallback(this, peerId2, selfName, selfPortrait, goodsInfo, companyInfo);
        // The type parameter is "company" only when company info is given; otherwise it is null.
        FormRequestEntity.get().addReqParamInfoWithType(CheckVoicePermRequest.class).setInfoId(infoId2).setToUid(peerId2).setType(companyInfo == null ? null : "company").send(this.requestCanceller, callback);
    }

    /**
     * Replaces any earlier listener so that repeated initCall runs do not leave two registered.
     */
    private void listenPhoneState() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25684, new Class[0], Void.TYPE).isSupported) {
            TelephonyManager telMgr = (TelephonyManager) ServiceLocator.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener oldListener = this.phoneStateListener;
            if (!(oldListener == null || telMgr == null)) {
                // Listening with 0, LISTEN_NONE, unregisters the old listener.
                telMgr.listen(oldListener, 0);
            }
            // A ringing or off-hook phone call interrupts the voice call
            this.phoneStateListener = new PhoneStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(state), incomingNumber}, this, changeQuickRedirect, false, 25717, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        // State 1 is CALL_STATE_RINGING and 2 is CALL_STATE_OFFHOOK; the idle
                        // state is ignored.
                        switch (state) {
                            case 1:
                                VoiceCallManager.this.handleInterruption();
                                return;
                            case 2:
                                VoiceCallManager.this.handleInterruption();
                                return;
                            default:
                                return;
                        }
                    }
                }
            };
            if (telMgr != null) {
                // 32 is LISTEN_CALL_STATE, which delivers onCallStateChanged.
                telMgr.listen(this.phoneStateListener, 32);
            }
        }
    }

    /**
     * Picks the engine action that fits the call's stage: hangup once connected, cancel for a
     * caller still dialling, and reject for a callee still ringing. Engine errors are only logged,
     * so notifyCallEnded still runs and the state is reset.
     */
    private void handleInterruption() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25685, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.callStarted) {
                    VoiceEngine.getInstance().hangup();
                } else if (this.caller) {
                    VoiceEngine.getInstance().cancel();
                } else {
                    VoiceEngine.getInstance().reject();
                }
            } catch (Throwable e) {
                Logger.log(e.toString());
            }
            notifyCallEnded(301, "通话中断");
        }
    }

    /**
     * Starts the RTC SDK as the logged-in user with the given voice token. Both the caller and the
     * callee paths run it before any room or location step.
     */
    final void startRtcSession(String zzToken) {
        String uid;
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{zzToken}, this, changeQuickRedirect, false, 25655, new Class[]{String.class}, Void.TYPE).isSupported) {
            uid = String.valueOf(LoginInfo.getInstance().getLoginParams().getUid());
            SdkInitVo initVo = new SdkInitVo();
            initVo.setClientType("app");
            initVo.setUid(uid);
            initVo.setToken(zzToken);
            initVo.setMode(0);
            VoiceEngine.getInstance().initSdk(ServiceLocator.getInstance().getContext(), initVo);
        }
    }

    /**
     * Arms the no-answer timer and then starts the location lookup that leads to room creation
     * through LocationCallback. TokenCallback calls it after the SDK has been started.
     */
    final void requestLocationAndCall(final String selfName, final String selfPortrait, final String peerId2, final GoodsInfo goodsInfo, final RtcCompanyInfo companyInfo) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{selfName, selfPortrait, peerId2, goodsInfo, companyInfo}, this, changeQuickRedirect, false, 25656, new Class[]{String.class, String.class, String.class, GoodsInfo.class, RtcCompanyInfo.class}, Void.TYPE).isSupported) {
            this.awaitingReply = true;
            this.timeoutTimer = new Timer();
            this.timeoutTimer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25705, new Class[0], Void.TYPE).isSupported) {
                        // An ending fires only if onCallConnected has not cleared awaitingReply.
                        // For example, with callTimeout 30 an unanswered call is cancelled 30000
                        // ms after scheduling and ends with 108.
                        if (VoiceCallManager.this.awaitingReply) {
                            try {
                                VoiceEngine.getInstance().cancel();
                            } catch (Throwable e) {
                                Logger.log(e.toString());
                            }
                            VoiceCallManager.this.notifyCallEnded(108, "对方无应答");
                        }
                    }
                }
            }, this.callTimeout * 1000);
            String uid = String.valueOf(LoginInfo.getInstance().getLoginParams().getUid());
            final RoomParamVo paramVo = new RoomParamVo();
            paramVo.setUid(uid);
            paramVo.setPeerId(peerId2);
            LocationCallback callback = new LocationCallback(this, LocationVo.class, paramVo, uid, selfPortrait, selfName, peerId2, goodsInfo, companyInfo);
            // Same router request as in reportLocation; the result arrives in
            // LocationCallback.onLocation.
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("location").setAction("getLocation").build().sendAndReceive(callback);
        }
    }

    /**
     * Callee path: uid is the peer's id and source is the extra value passed to prepareCall, while
     * the owner is the logged-in user. The looked-up coordinates are added as extra before the
     * engine report.
     */
    private void reportLocation(String uid, String source) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{uid, source}, this, changeQuickRedirect, false, 25657, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            final String selfUid = String.valueOf(LoginInfo.getInstance().getLoginParams().getUid());
            final RoomParamVo paramVo = new RoomParamVo();
            paramVo.setUid(uid);
            paramVo.setOwnerUid(selfUid);
            paramVo.setSource(source);
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("location").setAction("getLocation").build().sendAndReceive(new ApiCallback(LocationVo.class) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int entityCode, Object data) {
                    if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(entityCode), data}, this, changeQuickRedirect, false, 25714, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        onLocation(entityCode, (LocationVo) data);
                    }
                }

                public void onLocation(int code, LocationVo locationVo) {
                    if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code), locationVo}, this, changeQuickRedirect, false, 25713, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
                        double lat = 0.0d;
                        double lng = 0.0d;
                        if (locationVo != null) {
                            lat = locationVo.getLatitude();
                            lng = locationVo.getLongitude();
                        }
                        JSONObject out = new JSONObject();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("MapType", "1");
                            obj.put("longitude", lng);
                            obj.put("latitude", lat);
                            // As in LocationCallback, the coordinate is stored as a JSON string
                            // inside the outer object.
                            out.put("coordinate", obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        paramVo.setExtra(out.toString());
                        // Only success is overridden here, so locationReported stays false if the
                        // report does not succeed.
                        VoiceEngine.getInstance().reportLocation(paramVo, new CallStartCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess() {
                                if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25715, new Class[0], Void.TYPE).isSupported) {
                                    VoiceCallManager.this.locationReported = true;
                                    // The flag is set before listeners get onComplete, so they can
                                    // already read isLocationReported as true.
                                    VoiceCallManager.this.notifyStateListenersConnected();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Logs the call status for every code. Then, only on the calling side, it picks the local and
     * peer texts for the code and sends a voice-call chat message to the peer, unless the switch
     * cleared sendMsg.
     */
    public void handleHangup(int code) {
        String peerAlert;
        String hangupReason;
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 25660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            reportCallingStatus(code);
            if (this.caller) {
                boolean sendMsg = true;
                // No message is sent for codes without a case, for 101, or for 300 before
                // connection.
                switch (code) {
                    case 101:
                        hangupReason = "无权限";
                        peerAlert = "对方无权限";
                        sendMsg = false;
                        break;
                    case 105:
                        hangupReason = "已取消";
                        peerAlert = "对方已取消";
                        break;
                    case 106:
                        peerAlert = "通话时长";
                        hangupReason = peerAlert;
                        break;
                    case 108:
                        hangupReason = "对方无应答";
                        peerAlert = "对方已取消";
                        break;
                    case 109:
                        peerAlert = "通话中断";
                        hangupReason = peerAlert;
                        break;
                    case 203:
                        hangupReason = "对方已拒绝";
                        peerAlert = "已拒绝";
                        break;
                    case 204:
                        peerAlert = "通话时长";
                        hangupReason = peerAlert;
                        break;
                    case 206:
                        hangupReason = "通话占线";
                        peerAlert = "对方已取消";
                        break;
                    case 300:
                        // An error code sends a message only if the call had connected.
                        if (this.callStarted) {
                            peerAlert = "通话中断";
                            hangupReason = peerAlert;
                            break;
                        } else {
                            hangupReason = "";
                            peerAlert = "";
                            sendMsg = false;
                            break;
                        }
                    default:
                        hangupReason = "";
                        peerAlert = "";
                        sendMsg = false;
                        break;
                }
                if (sendMsg) {
                    // A missing or unparsable peer id gives 0, and then no message is sent.
                    long peerUid = ServiceLocator.getPrefs().parseLong(this.peerId, 0);
                    if (peerUid != 0) {
                        // The send callbacks are empty, so a failed hangup message is neither
                        // retried nor reported.
                        SendMsgBaseModel model = new SendMsgBaseModel("CallingFragment", new SendCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(@NonNull ChatMsgBase message) {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                        model.initContact(peerUid, this.infoId, "", null);
                        HashMap<String, String> msgMap = new HashMap<>();
                        // The message body carries roomId, the code and the local text, plus the
                        // talk time in seconds once connected. It is serialised to JSON as the
                        // fourth argument.
                        msgMap.put("roomId", this.roomId);
                        msgMap.put("hangupType", String.valueOf(code));
                        msgMap.put("hangupTips", hangupReason);
                        if (this.callStarted) {
                            msgMap.put("time", String.valueOf(this.callTime));
                        }
                        // The duration is appended after the map is filled, so hangupTips in the
                        // body keeps the text without it. For example, 204 after 75 seconds gives
                        // the text followed by 01:15.
                        if (this.callStarted) {
                            hangupReason = hangupReason + " " + formatDuration(this.callTime);
                            peerAlert = peerAlert + " " + formatDuration(this.callTime);
                        }
                        model.sendVoice(hangupReason, peerAlert, String.valueOf(code), ServiceLocator.getJsonParser().toJson(msgMap));
                    }
                }
            }
        }
    }

    /**
     * Emits one callingPageStatus event whose arguments are seven key-value pairs. waitTime is the
     * seconds from start to connection, or to now if the call never connected; for example, a
     * start at 10000 ms and a connection at 25500 ms gives 15.
     */
    private void reportCallingStatus(int state) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 25659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String waitTime = this.callStarted ? String.valueOf((this.connectTime - this.startTime) / 1000) : String.valueOf((SystemClock.elapsedRealtime() - this.startTime) / 1000);
            String[] strArr = new String[14];
            strArr[0] = "status";
            strArr[1] = String.valueOf(state);
            strArr[2] = "isCaller";
            strArr[3] = this.caller ? "1" : "0";
            strArr[4] = "infoId";
            strArr[5] = this.infoId;
            strArr[6] = "callTime";
            strArr[7] = String.valueOf(this.callTime);
            strArr[8] = "isSeller";
            strArr[9] = this.sellerId;
            strArr[10] = "waitTime";
            strArr[11] = waitTime;
            strArr[12] = "businessCode";
            strArr[13] = this.businessCode;
            ClientLogUtil.logEvent("pageVoiceCalling", "callingPageStatus", strArr);
        }
    }

    /**
     * The only place callActive becomes true, which lets endCall send the hangup report and
     * message.
     */
    public void setCallInfo(boolean callActive2, String peerId2, String roomId2) {
        this.callActive = callActive2;
        this.peerId = peerId2;
        this.roomId = roomId2;
    }

    /**
     * Null arguments are skipped, so either kind can be added alone. Listeners belong to this
     * instance, so a manager returned by getInstance after reset starts with empty lists.
     */
    public void addListeners(CallEventListener callEventListener, TimerCallback timerCallback) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{callEventListener, timerCallback}, this, changeQuickRedirect, false, 25680, new Class[]{CallEventListener.class, TimerCallback.class}, Void.TYPE).isSupported) {
            if (callEventListener != null) {
                this.callListeners.add(callEventListener);
            }
            if (timerCallback != null) {
                this.stateListeners.add(timerCallback);
            }
        }
    }

    public void removeListeners(CallEventListener callEventListener, TimerCallback timerCallback) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{callEventListener, timerCallback}, this, changeQuickRedirect, false, 25681, new Class[]{CallEventListener.class, TimerCallback.class}, Void.TYPE).isSupported) {
            if (callEventListener != null) {
                this.callListeners.remove(callEventListener);
            }
            if (timerCallback != null) {
                this.stateListeners.remove(timerCallback);
            }
        }
    }

    /**
     * Common end point for every ending: handleHangup runs only while callActive, then reset runs
     * in all cases.
     */
    public void endCall(int hangupType) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(hangupType)}, this, changeQuickRedirect, false, 25658, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.callActive) {
                handleHangup(hangupType);
            }
            reset();
        }
    }

    /**
     * Tears everything down in one pass. It cancels the timer first so a pending no-answer task
     * cannot run after cleanup, then passes a null listener to the engine and stops ticking. It
     * also calls FloatCallManager.endCall, cancels the permission request and unregisters the
     * phone listener. Clearing instance last means the next getInstance builds a fresh manager
     * with zeroed limits and empty listener lists.
     */
    public void reset() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25662, new Class[0], Void.TYPE).isSupported) {
            Timer timer = this.timeoutTimer;
            if (timer != null) {
                timer.cancel();
                this.timeoutTimer = null;
            }
            VoiceEngine.getInstance().init(false, null);
            VoiceEngine.getInstance().setInCall(false);
            TickTimer.getInstance().release();
            FloatCallManager.getInstance().endCall(ServiceLocator.getInstance().getContext(), true);
            this.requestCanceller.cancel();
            this.callActive = false;
            this.callStarted = false;
            this.roomId = null;
            this.infoId = null;
            this.sellerId = null;
            TelephonyManager telMgr = (TelephonyManager) ServiceLocator.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener listener = this.phoneStateListener;
            if (!(listener == null || telMgr == null)) {
                telMgr.listen(listener, 0);
            }
            this.phoneStateListener = null;
            this.activity = null;
            this.locationReported = false;
            instance = null;
        }
    }

    public void setActivity(Activity activity2) {
        this.activity = activity2;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Reports callStarted, which turns true only after onCallConnected has notified its listeners.
     */
    public boolean isConnected() {
        return this.callStarted;
    }

    public boolean isCallActive() {
        return this.callActive;
    }

    /**
     * Null-safe: returns false for null or when no peer id is set.
     */
    public boolean isPeer(String uid) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 25683, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        return uid != null && uid.equals(this.peerId);
    }

    public boolean isLocationReported() {
        return this.locationReported;
    }

    /**
     * Formats seconds as mm:ss with at least two digits in each part. For example, 75 gives 01:15,
     * 600 gives 10:00, and 6000 gives 100:00, since minutes are not capped.
     */
    private String formatDuration(long seconds) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(seconds)}, this, changeQuickRedirect, false, 25661, new Class[]{Long.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String minutesString = String.valueOf(seconds / 60);
        String secondsString = String.valueOf(seconds % 60);
        if (secondsString.length() == 1) {
            secondsString = "0" + secondsString;
        }
        if (minutesString.length() == 1) {
            minutesString = "0" + minutesString;
        }
        return minutesString + ":" + secondsString;
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onAudioModeStatus(int status) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 25666, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.log("onAudioModeStatus:" + status);
            for (CallEventListener event : this.callListeners) {
                event.onAudioModeStatus(status);
            }
        }
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onCallConnected() {
        // Listeners are told before ticking starts and before callStarted is set, so isConnected
        // still returns false inside their onCallConnected. Clearing awaitingReply stops the
        // no-answer timer from ending the call.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25667, new Class[0], Void.TYPE).isSupported) {
            ClientLogUtil.logEvent("pageVoiceCalling", "callingPageShow", "isCaller", this.caller ? "1" : "0", "infoId", this.infoId, "isSeller", this.sellerId, "businessCode", this.businessCode);
            Logger.log("onCallConnected");
            this.awaitingReply = false;
            for (CallEventListener event : this.callListeners) {
                event.onCallConnected();
            }
            TickTimer.getInstance().addTickListener(this);
            TickTimer.getInstance().start();
            this.callStarted = true;
            this.connectTime = SystemClock.elapsedRealtime();
        }
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onCalleeBusy() {
        // Engine-reported endings call endCall directly, so state listeners get no onCallEnded for
        // them. Busy maps to 206, callee hangup to 204, caller hangup to 106 and errors to 300.
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25674, new Class[0], Void.TYPE).isSupported) {
            Logger.log("onCalleeBusy");
            for (CallEventListener event : this.callListeners) {
                event.onCalleeBusy();
            }
            endCall(206);
        }
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onCalleeHangup() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25670, new Class[0], Void.TYPE).isSupported) {
            Logger.log("onCalleeHangup");
            // Ticking stops before the listeners run, so no further onTick follows the hangup.
            TickTimer.getInstance().release();
            for (CallEventListener event : this.callListeners) {
                event.onCalleeHangup();
            }
            endCall(204);
        }
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onCallerHangup() {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25669, new Class[0], Void.TYPE).isSupported) {
            Logger.log("onCallerHangup");
            for (CallEventListener event : this.callListeners) {
                event.onCallerHangup();
            }
            endCall(106);
        }
    }

    @Override // app.rtc.engine.listener.CallEventListener
    public void onError(int code, String msg) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 25668, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            Logger.log("onError:" + code + ", " + msg);
            for (CallEventListener event : this.callListeners) {
                event.onError(code, msg);
            }
            endCall(300);
        }
    }

    @Override // app.voice.call.TickListener
    public void onTick(long time) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 25682, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onTimeChanged:" + time);
        for (TimerCallback ticker : this.stateListeners) {
            ticker.onTick(time);
        }
        // The tick value is divided by 1000 and kept as callTime.
        this.callTime = time / 1000;
        int limit = this.callTimeLimit;
        // The limit applies only on the calling side, and only once callTime is strictly above it.
        // For example, with a limit of 300 a tick of 300000 keeps the call going, while 301000
        // hangs up and ends it with 109.
        if (limit > 0 && limit < this.callTime && this.caller) {
            VoiceEngine.getInstance().hangup();
            notifyCallEnded(109, "超过通话时长，通话中断");
        }
    }

    /**
     * Tells state listeners that the callee's location report succeeded.
     */
    private void notifyStateListenersConnected() {
        List<TimerCallback> list;
        if ((changeQuickRedirect == null || !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25686, new Class[0], Void.TYPE).isSupported) && (list = this.stateListeners) != null) {
            for (TimerCallback timerCallback : list) {
                timerCallback.onComplete();
            }
        }
    }

    /**
     * Used by the callback classes and internal checks: state listeners get the code and message
     * first, then endCall reports and resets.
     */
    final void notifyCallEnded(int code, String message) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 25663, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            for (TimerCallback callback : this.stateListeners) {
                callback.onCallEnded(code, message);
            }
            endCall(code);
        }
    }

    /**
     * Set by listenPhoneState and cleared by reset; kept so that the previous registration can be
     * removed.
     */
    PhoneStateListener phoneStateListener;
}
