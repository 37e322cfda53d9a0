package com.ralsavex.module.zzrtc.impl;

import android.content.Context;

import base.lib.module.rtc.listener.CallEventListener;
import base.lib.module.rtc.listener.CallRoomListener;
import base.lib.module.rtc.listener.CallStartCallback;
import base.lib.module.rtc.vo.RoomParamVo;
import base.lib.module.rtc.vo.SdkInitVo;

import org.jetbrains.annotations.NotNull;

public interface RtcCallController {
    boolean isRunning();
    void cancel();
    void setMuted(boolean isMuted, CallEventListener listener);
    boolean isMuted();
    void connect(@NotNull RoomParamVo roomParam, CallStartCallback listener);
    boolean isConnected();
    void start();
    void setSpeakerOn(boolean isSpeakOn);
    void hangUp();
    void init(@NotNull Context context,@NotNull SdkInitVo sdkInitVo);
    void sendSignal(@NotNull RoomParamVo roomParam, CallRoomListener roomListener);
    void release();
}
