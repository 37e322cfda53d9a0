/*
 * Declares the operations of a call engine: setup from a Context and SdkInitVo, joining or
 * signalling a room described by RoomParamVo with callbacks, mute and speaker toggles that return
 * a boolean, hang-up, cancel and release, plus a running flag that can be read and set. The
 * interface itself imposes no call order.
 */
package com.ralsavex.module.zzrtc.impl;

import android.content.Context;

import rtc.sdk.call.api.callback.CallEventListener;
import rtc.sdk.call.api.callback.CallRoomListener;
import rtc.sdk.call.api.callback.CallStartCallback;
import rtc.sdk.call.api.vo.RoomParamVo;
import rtc.sdk.call.api.vo.SdkInitVo;

import org.jetbrains.annotations.NotNull;

public interface RtcCallController {
    boolean isRunning();
    void cancel();
    void setEventListener(boolean notifyEnabled, CallEventListener listener);
    boolean toggleMute();
    void connect(@NotNull RoomParamVo roomParam, CallStartCallback listener);
    boolean toggleSpeaker();
    void start();
    void setRunning(boolean running);
    void hangUp();
    void init(@NotNull Context context,@NotNull SdkInitVo sdkInitVo);
    void sendSignal(@NotNull RoomParamVo roomParam, CallRoomListener roomListener);
    void release();
}
