/*
 * Runs an audio call on top of TRTCCloud. It stores room and user identifiers, asks the app server
 * before entering the TRTC room, and reports room status back to the server. There are two ways
 * in: connect followed by start sends a check request and enters on success, while sendSignal
 * fetches a room id first and then enters. TRTC callbacks arriving on this object notify the
 * registered listeners, start a periodic status heartbeat, and on exit destroy the shared
 * TRTCCloud instance and clear the listeners. init must run before either path, and again after
 * each exit, because cloud is null otherwise and every call on it is skipped.
 */
package com.ralsavex.module.zzrtc.impl

import android.content.Context
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.ralsavex.module.zzrtc.http.CalledCheckRequest
import com.ralsavex.module.zzrtc.http.HeartbeatRequest
import com.ralsavex.module.zzrtc.http.RoomConfig
import com.ralsavex.module.zzrtc.http.RoomIdRequestDefiner
import com.ralsavex.netcontroller.entity.FormRequestEntity
import com.ralsavex.netcontroller.entity.ResponseErrorEntity
import com.ralsavex.netcontroller.error.ReqError
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller
import com.ralsavex.netcontroller.interfaces.IRequestEntity
import rtc.sdk.call.api.callback.CallEventListener
import rtc.sdk.call.api.callback.CallRoomListener
import rtc.sdk.call.api.callback.CallStartCallback
import rtc.sdk.call.api.vo.RoomInfo
import rtc.sdk.call.api.vo.RoomParamVo
import rtc.sdk.call.api.vo.SdkInitVo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as the TRTC listener in init, so the on* overrides below are SDK callbacks.
 * Most methods start with a PatchProxy guard: when it reports isSupported, the body is skipped
 * and, for Boolean methods, the proxied result is returned instead.
 */
class TRTCManagerImpl : TRTCCloudListener(), RtcCallController {

    companion object {
        /**
         * Passed to the PatchProxy guards of this class and of its anonymous request callers.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only by init and nulled in onExitRoom; while it is null, every ?. call on it is silently
     * skipped.
     */
    private var cloud: TRTCCloud? = null
    private var roomId: String? = null
    private var userId: String? = null
    private var token: String? = null
    /**
     * Seconds between heartbeat reports. Only sendSignal sets it, so after connect it keeps the
     * last stored value, which is 0 on a fresh instance, and 0 disables the heartbeat.
     */
    private var heartbeatInterval = 0
    /**
     * Assigned only in sendSignal, so the connect path has no room listener unless an earlier
     * sendSignal left one.
     */
    private var roomListener: CallRoomListener? = null
    private var startCallback: CallStartCallback? = null
    private var stateCallback: CallEventListener? = null
    private var heartbeatJob: Job? = null
    private var micMuted = false
    private var speakerOn = false
    private var running = false
    /**
     * Reused across calls: init fills app id, user id and signature, and each entry path
     * overwrites only strRoomId.
     */
    private val roomParams = TRTCCloudDef.TRTCParams()
    /**
     * Set through setEventListener; it gates listener notifications and picks the target uid of
     * status reports.
     */
    private var notifyEnabled = true

    /**
     * Sends a CalledCheckRequest to userId with the given type and the current roomId; caller may
     * be null, as in hangUp, where the response is not observed.
     */
    private fun sendRoomRequest(s1: String, caller: IReqWithEntityCaller<Unit>? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(s1,caller), this, changeQuickRedirect, false, 32821, arrayOf<Class<*>>(String::class.java,IReqWithEntityCaller::class.java), Void.TYPE).isSupported) {
            return
        }
        FormRequestEntity.get().addReqParamInfo(CalledCheckRequest::class.java).withToUid(userId).withType(s1).withRoomId(roomId).send(null, caller)
    }

    /**
     * Sends a HeartbeatRequest of the given type for roomId, addressed to token when notifyEnabled
     * is true and to userId otherwise. Responses go to EnterRoomCaller, which ignores them.
     */
    private fun reportRoomStatus(s1: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(s1), this, changeQuickRedirect, false, 32824, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        FormRequestEntity.get().addReqParamInfo(HeartbeatRequest::class.java).withType(s1).withRoomId(roomId).withToUid(if (notifyEnabled) token else userId).send(null, EnterRoomCaller())
    }

    /**
     * Stores the identifiers and reports success at once, with no network call or room entry;
     * start must follow to enter the room.
     */
    override fun connect(paramVo: RoomParamVo, startCallback: CallStartCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(paramVo,startCallback), this, changeQuickRedirect, false, 32818, arrayOf<Class<*>>(RoomParamVo::class.java,CallStartCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        roomId = paramVo.roomId
        userId = paramVo.userId
        token = paramVo.token
        roomParams.strRoomId = this.roomId
        this.startCallback = startCallback
        startCallback?.onSuccess()
    }

    // Toggles the audio route between speaker and earpiece
    override fun toggleSpeaker(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32826, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Flips the flag first, so the returned value is the new state: route 0 is set when
        // speakerOn becomes true and route 1 otherwise, and the listener receives 1 or 2
        // respectively.
        speakerOn = !speakerOn
        if (speakerOn) {
            cloud?.setAudioRoute(0)
            stateCallback?.onAudioRouteChanged(1)
        } else {
            cloud?.setAudioRoute(1)
            stateCallback?.onAudioRouteChanged(2)
        }
        return speakerOn
    }

    /**
     * Asks the server with type "1" and enters the TRTC room only in onSuccess; errors and
     * failures go to stateCallback and the room is not entered. Needs connect first, since roomId
     * and userId come from it.
     */
    override fun start() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32819, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        sendRoomRequest("1", object : IReqWithEntityCaller<Unit> {
            private fun onStartRoomResult(result: Unit?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result,entity), this, changeQuickRedirect, false, 32834, arrayOf<Class<*>>(Unit::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                cloud?.enterRoom(roomParams, 2)
            }

            override fun onError(e: ReqError?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(e,entity), this, changeQuickRedirect, false, 32836, arrayOf<Class<*>>(ReqError::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A transport error maps to the fixed code -3301 with a fixed message, not to
                // anything taken from e.
                stateCallback?.onError(-3301, "网络异常")
            }

            override fun onFail(responseError: ResponseErrorEntity?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(responseError,entity), this, changeQuickRedirect, false, 32835, arrayOf<Class<*>>(ResponseErrorEntity::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A failure without an error entity notifies nobody.
                if (responseError != null) {
                    stateCallback?.onError(responseError.respCode, responseError.respErrorMsg)
                }
            }

            override fun onSuccess(o: Unit?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o,entity), this, changeQuickRedirect, false, 32837, arrayOf<Class<*>>(Any::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                onStartRoomResult(o, entity)
            }
        })
    }

    /**
     * Leaves the room and reports type "3"; the report is sent right away with the ids still
     * stored, since onExitRoom clears only cloud, the job and the listeners.
     */
    override fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32823, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        cloud?.exitRoom()
        reportRoomStatus("3")
    }

    /**
     * Requests a room id for paramVo.token. Only a non-null roomId in the response leads to
     * storing the ids, heartbeat interval and listener and entering the room; every other outcome
     * calls listener.onRoomFailed.
     */
    override fun sendSignal(paramVo: RoomParamVo, listener: CallRoomListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(paramVo,listener), this, changeQuickRedirect, false, 32817, arrayOf<Class<*>>(RoomParamVo::class.java,CallRoomListener::class.java), Void.TYPE).isSupported) {
            return
        }
        FormRequestEntity.get().addReqParamInfo(RoomIdRequestDefiner::class.java).setToUid(paramVo.token).send(null, object : IReqWithEntityCaller<RoomConfig> {
            private fun onRoomConfig(config: RoomConfig?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(config,entity), this, changeQuickRedirect, false, 32843, arrayOf<Class<*>>(RoomConfig::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                val roomIdValue = config?.roomId
                if (roomIdValue == null) {
                    listener?.onRoomFailed()
                    return
                }
                // State is written only once the room id is known, so a failed request leaves the
                // previous roomId and listener untouched.
                roomId = roomIdValue
                userId = paramVo.userId
                token = paramVo.token
                roomParams.strRoomId = roomId
                heartbeatInterval = paramVo.heartbeatInterval.toInt()
                roomListener = listener
                cloud?.enterRoom(roomParams, 2)
            }

            override fun onError(e: ReqError?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(e,entity), this, changeQuickRedirect, false, 32845, arrayOf<Class<*>>(ReqError::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                listener?.onRoomFailed()
            }

            override fun onFail(responseError: ResponseErrorEntity?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(responseError,entity), this, changeQuickRedirect, false, 32844, arrayOf<Class<*>>(ResponseErrorEntity::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Code 99990004 additionally triggers onTokenExpired on stateCallback before the
                // room failure is reported.
                if (responseError != null && responseError.respCode == 99990004) {
                    stateCallback?.onTokenExpired()
                }
                listener?.onRoomFailed()
            }

            override fun onSuccess(o: RoomConfig?, entity: IRequestEntity?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o,entity), this, changeQuickRedirect, false, 32846, arrayOf<Class<*>>(Any::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                    return
                }
                onRoomConfig(o, entity)
            }
        })
    }

    /**
     * Has no PatchProxy guard. Because onExitRoom clears stateCallback, this must be called again
     * before each new call for state events to arrive.
     */
    override fun setEventListener(enabled: Boolean, callback: CallEventListener?) {
        notifyEnabled = enabled
        stateCallback = callback
    }

    /**
     * Returns the new state; onEnterRoom resets micMuted to false without calling muteLocalAudio.
     */
    override fun toggleMute(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32825, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        micMuted = !micMuted
        cloud?.muteLocalAudio(micMuted)
        return micMuted
    }

    /**
     * Obtains the shared TRTCCloud, registers this object as its listener and fills the fixed
     * entry parameters.
     */
    override fun init(context: Context, initVo: SdkInitVo) {
        if (PatchProxy.proxy(arrayOf<Any?>(context,initVo), this, changeQuickRedirect, false, 32816, arrayOf<Class<*>>(Context::class.java,SdkInitVo::class.java), Void.TYPE).isSupported) {
            return
        }
        cloud = TRTCCloud.sharedInstance(context)
        cloud?.setListener(this)
        roomParams.sdkAppId = Integer.valueOf(initVo.appId)
        roomParams.userId = initVo.userId
        roomParams.userSig = initVo.userSig
    }

    /**
     * Same as cancel except the reported type is "2"; also run when the remote user leaves.
     */
    override fun release() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32827, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        cloud?.exitRoom()
        reportRoomStatus("2")
    }

    /**
     * Only stores the flag, which nothing else in this class reads apart from isRunning.
     */
    override fun setRunning(enabled: Boolean) {
        running = enabled
    }

    /**
     * Sends a type "2" check request with no response handler and does not leave the TRTC room
     * itself.
     */
    override fun hangUp() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32820, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        sendRoomRequest("2")
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Only a positive result continues: TRTC passes elapsed milliseconds on success and a negative
     * code on failure, and 0 is also ignored here.
     */
    override fun onEnterRoom(result: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 32831, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (result <= 0) {
            return
        }
        if (notifyEnabled) {
            roomListener?.onRoomEntered(RoomInfo(roomId))
        }
        // Resets the toggles for the new call; the route later set in onRemoteUserEnterRoom is 1,
        // the value toggleSpeaker uses when speakerOn is false.
        micMuted = false
        speakerOn = false
        // Reports type "1" once right away, then again at every interval.
        reportRoomStatus("1")
        if (heartbeatInterval != 0) {
            // Reports the room status every heartbeatInterval seconds until the job is cancelled
            heartbeatJob = GlobalScope.launch {
                while (true) {
                    // With heartbeatInterval 15 the loop waits 15000 ms between reports; it ends
                    // only when onExitRoom cancels heartbeatJob.
                    delay(heartbeatInterval * 1000L)
                    reportRoomStatus("1")
                }
            }
        }
    }

    /**
     * roomListener hears the SDK code and message only when notifyEnabled is true; stateCallback
     * always gets the code with a fixed message.
     */
    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(errCode,errMsg,extraInfo), this, changeQuickRedirect, false, 32832, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!,String::class.java,Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        if (notifyEnabled) {
            roomListener?.onRoomError(errCode, errMsg)
        }
        stateCallback?.onError(errCode, "通话异常")
    }

    /**
     * Cancels the heartbeat first so no status report follows the exit, then destroys the shared
     * SDK instance, so init must run again before another call.
     */
    override fun onExitRoom(reason: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(reason), this, changeQuickRedirect, false, 32830, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        heartbeatJob?.cancel()
        cloud?.stopLocalAudio()
        cloud = null
        TRTCCloud.destroySharedInstance()
        roomListener = null
        // The listeners are cleared on every exit, so setEventListener must supply stateCallback again for
        // the next call.
        stateCallback = null
        startCallback = null
    }

    /**
     * Local audio starts only once a remote user joins.
     */
    override fun onRemoteUserEnterRoom(remoteUserId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(remoteUserId), this, changeQuickRedirect, false, 32828, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        stateCallback?.onRemoteUserEnter()
        cloud?.setAudioRoute(1)
        cloud?.startLocalAudio(1)
    }

    /**
     * notifyEnabled picks between the two leave callbacks; either way release then leaves the room
     * and reports type "2".
     */
    override fun onRemoteUserLeaveRoom(remoteUserId: String?, reason: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(remoteUserId,reason), this, changeQuickRedirect, false, 32829, arrayOf<Class<*>>(String::class.java,Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        if (notifyEnabled) {
            stateCallback?.onRemoteUserLeft()
        } else {
            stateCallback?.onRemoteUserLeftSilently()
        }
        release()
    }

    /**
     * Response handler whose callbacks all do nothing, used for status reports whose outcome is
     * not needed.
     */
    class EnterRoomCaller : IReqWithEntityCaller<Unit> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun onEnterRoomResult(result: Unit?, entity: IRequestEntity?) {}

        override fun onError(e: ReqError?, entity: IRequestEntity?) {}

        override fun onFail(responseError: ResponseErrorEntity?, entity: IRequestEntity?) {}

        override fun onSuccess(o: Unit?, entity: IRequestEntity?) {
            if (PatchProxy.proxy(arrayOf<Any?>(o,entity), this, changeQuickRedirect, false, 32842, arrayOf<Class<*>>(Any::class.java,IRequestEntity::class.java), Void.TYPE).isSupported) {
                return
            }
            onEnterRoomResult(o, entity)
        }
    }
}
