/*
 * Runs the voice call screen for both sides of a call: route parameters fill the fields, and a
 * non-blank roomId makes this side the callee instead of the caller. onCreate registers the
 * fragment with VoiceCallManager before onCreateView's bindCallInfo starts, answers or restores
 * the call, so the events of that call reach the callbacks here. The callbacks move the UI from
 * waiting or connecting to connected and update the timer and speaker icon. Hang-up, busy and
 * error events, and the cancel button, all go through onCallEnded: guarded by isHungUp, it stops
 * the ringtone and the proximity sensor, ends the call and finishes the activity on the main
 * thread. onPause shows the floating call window unless the call has ended, and onResume closes
 * it.
 */
package com.ralsavex.module.im.rtc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.rtc.util.CallEffectUtils;
import com.ralsavex.module.im.rtc.view.floatcall.FloatCallManager;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.voice.call.TickListener;
import app.voice.call.TimerCallback;
import app.voice.call.VoiceCallManager;
import app.rtc.engine.VoiceEngine;
import app.rtc.engine.listener.CallEventListener;

import java.io.IOException;

/**
 * description: 通话主页
 */
@NBSInstrumented
@RouteParam
public class CallingFragment extends BaseFragment implements View.OnClickListener, CallEventListener, TickListener, TimerCallback {

    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the result
     * reports isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Peer id, passed to startCall and to both setCallInfo calls.
     */
    @RouteParam(name = "targetUid")
    private String targetUid;
    /**
     * Only checked for blankness in onCreate: any non-blank value makes this side the callee.
     */
    @RouteParam(name = "roomId")
    private String roomId;
    @RouteParam(name = "infoId")
    private String infoId;
    @RouteParam(name = "infoIcon")
    private String goodsIcon;
    @RouteParam(name = "infoDesc")
    private String goodsDesc;
    @RouteParam(name = "infoPrice")
    private String goodsPrice;
    @RouteParam(name = "userName")
    private String userName;
    @RouteParam(name = "userIcon")
    private String userIcon;
    @RouteParam(name = "selfPortrait")
    private String selfPortrait;
    @RouteParam(name = "selfUserName")
    private String selfUserName;
    /**
     * Kept as a string and passed unchanged to startCall and the page-show log.
     */
    @RouteParam(name = "isSeller")
    private String isSeller;
    /**
     * Passed to initCall and attached to every log event on this page.
     */
    @RouteParam(name = "businessCode")
    private String businessCode;
    /**
     * Used only when companyIcon is also non-empty; then the company replaces the peer's name and
     * icon.
     */
    @RouteParam(name = "companyName")
    private String companyName;
    @RouteParam(name = "companyIcon")
    private String companyIcon;
    /**
     * Passed to setCallInfo when the page is restored or shrunk to the floating window.
     */
    @RouteParam(name = "requestRoomId")
    private String requestRoomId;

    /**
     * Shrinks the call to the floating window; disabled once the call ends.
     */
    private View zoomOutView;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private TextView statusTextView;

    private ImageView muteButton;
    private View muteTextView;

    /**
     * Serves as both cancel and hang-up; onClick picks the action from isConnected, and the label
     * changes with the state.
     */
    private ImageView cancelButton;
    private TextView cancelTextView;

    private ImageView handsFreeButton;
    private View handsFreeTextView;

    /**
     * Created in bindCallInfo on every view creation, but prepared and started only by
     * showWaitingForAnswer; stopped on connect and on call end, released in onDestroy.
     */
    private MediaPlayer ringtonePlayer;
    /**
     * Set to true only by showConnectedState; decides whether the cancel button hangs up or
     * cancels.
     */
    private boolean isConnected = false;
    /**
     * Cleared in onCreate when roomId is given; picks the waiting or connecting layout and the
     * end-of-call messages.
     */
    boolean isCaller = true; // 默认是呼叫者

    /**
     * Read only when onCallEnded passes it to playSound.
     */
    boolean isSpeakerRoute = false; // 默认不是扬声器模式
    /**
     * Set by the first onCallEnded; later calls return early, and onPause stops showing the
     * floating window.
     */
    boolean isHungUp = false; // 标记是否已经挂断，防止重复处理
    /**
     * Fetched lazily in showConnectedState; while this and proximitySensor are non-null, onResume
     * registers the listener again and onStop unregisters it.
     */
    private SensorManager sensorManager = null;
    private Sensor proximitySensor = null;

    /**
     * 距离传感器监听
     */
    private final SensorEventListener proximityListener = new SensorEventListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25774, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only proximity events count; other sensor types are ignored.
            int eventType = event.sensor.getType();
            if (eventType == Sensor.TYPE_PROXIMITY) {
                // values[0] == 0 表示距离传感器接触到物体，开启唤醒锁
                if (event.values[0] == 0) {
                    CallEffectUtils.acquireWakeLock(getContext());
                } else {
                    // values[0] > 0 表示距离传感器未接触到物体，关闭唤醒锁
                    CallEffectUtils.releaseWakeLock(getContext());
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Decides the role, registers the call listeners and releases any wake lock held so far,
        // all before the view exists.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A blank roomId keeps the caller default; for example a roomId of "123" turns this side
        // into the callee.
        if (!ServiceLocator.getStringUtils().isBlank(roomId, true)) {
            isCaller = false;
        }
        //添加相关回调
        VoiceCallManager.getInstance().addListeners(this, this);
        CallEffectUtils.releaseWakeLock(getActivity());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // When the patch proxy handles the call, its view is returned and no layout is inflated
        // here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25740, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        View rootView = inflater.inflate(R.layout.fragment_call, container, false);
        // initView must run first, because bindCallInfo writes to the views it looks up.
        initView(rootView);
        bindCallInfo(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    /**
     * Looks up the views used by the state methods; any that the layout lacks would fail later
     * when its visibility is set.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        zoomOutView = view.findViewById(R.id.zoom_out);

        userIconView = view.findViewById(R.id.user_icon);
        userNameView = view.findViewById(R.id.user_name);
        statusTextView = view.findViewById(R.id.status_text);
        muteButton = view.findViewById(R.id.mute_button);
        muteTextView = view.findViewById(R.id.mute_text);

        cancelButton = view.findViewById(R.id.cancel_button);
        cancelTextView = view.findViewById(R.id.cancel_text);

        handsFreeButton = view.findViewById(R.id.hands_free_button);
        handsFreeTextView = view.findViewById(R.id.hands_free_text);

        // One listener serves all four views; onClick tells them apart by identity.
        zoomOutView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
    }

    /**
     * Fills the peer's name and avatar and, for a new call, initialises it and either starts it as
     * caller or answers it as callee; for a call already active, it only restores the UI.
     */
    private void bindCallInfo(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25742, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String displayName = userName;
        String displayIcon = userIcon;

        // 优先显示公司信息
        RtcCompanyInfo companyInfo = null;
        // Both company fields must be non-empty: with only a name, the peer's own name and icon
        // are still shown and companyInfo stays null.
        if (!ServiceLocator.getStringUtils().isEmpty(companyName, false) && !ServiceLocator.getStringUtils().isEmpty(companyIcon, false)) {
            companyInfo = new RtcCompanyInfo();
            companyInfo.setCompanyName(companyName);
            companyInfo.setCompanyIcon(companyIcon);
            displayName = companyName;
            displayIcon = companyIcon;
        }

        userNameView.setText(displayName);
        if (!ServiceLocator.getStringUtils().isBlank(displayIcon, true)) {
            // The same resized URL feeds both the avatar and the blurred background, so both load
            // one image size.
            String userIconResize = FrescoImageUtils.resizeUrl(displayIcon, FrescoImageUtils.roundToStandardSize(100, 100));
            FrescoImageUtils.setImageUrlNoAutoPlay(userIconView, userIconResize);
            CallEffectUtils.blurImage((SimpleDraweeView) view.findViewById(R.id.blur_bg), userIconResize, 3, 10);
        }
        ringtonePlayer = new MediaPlayer();
        // 通话未激活时初始化通话
        if (!VoiceCallManager.getInstance().isCallActive()) {
            // initCall runs before startCall or answer, which rely on the role it sets up.
            VoiceCallManager.getInstance().initCall(isCaller, businessCode);

            if (isCaller) {
                showWaitingForAnswer();

                //页面展示埋点
                ClientLogUtil.logEvent("pageVoiceCalling", "callPageShow", "isSeller", isSeller, "infoId", infoId, "businessCode", businessCode);
                // 主动呼叫
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setInfoId(infoId);
                goodsInfo.setPic(goodsIcon);
                goodsInfo.setTitle(goodsDesc);
                goodsInfo.setPrice(goodsPrice);
                // companyInfo is null here unless both company fields were set.
                VoiceCallManager.getInstance().startCall(selfUserName, selfPortrait, infoId, targetUid, goodsInfo, companyInfo, isSeller);
            } else {
                showConnectingState();
                // 接听电话
                VoiceEngine.getInstance().answer();
            }
        } else {
            // 重复进入时恢复界面状态
            VoiceCallManager.getInstance().setCallInfo(false, targetUid, requestRoomId);
            restoreCallState();
        }
    }

    /**
     * Caller's state before an answer: only the cancel control and the hands-free label show, and
     * a looping ringtone plays from a raw resource.
     */
    private void showWaitingForAnswer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomOutView.setVisibility(View.VISIBLE);
        statusTextView.setText("正在等待对方接听...");

        muteButton.setVisibility(View.GONE);
        muteTextView.setVisibility(View.GONE);
        cancelTextView.setText("取消");

        handsFreeButton.setVisibility(View.GONE);
        handsFreeTextView.setVisibility(View.VISIBLE);

        // The descriptor is closed in finally once setDataSource has read it; the player keeps its
        // own reference, so closing it does not stop playback.
        AssetFileDescriptor afd = null;
        try {
            afd = getResources().openRawResourceFd(R.raw.wrtc_call_incoming);
            ringtonePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // Loops until showConnectedState, onCallEnded or onDestroy stops it, at a fixed volume
            // of 0.3 on both channels.
            ringtonePlayer.setLooping(true);
            ringtonePlayer.setVolume(0.3f, 0.3f);
            ringtonePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 25776, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Preparation is asynchronous, so the fragment may be detached by now; then
                    // the ringtone never starts and no audio focus is requested.
                    if (isAdded() && getContext() != null) {
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            ringtonePlayer.start();
                        }
                    }
                }
            });
            // start happens only in onPrepared; if the resource fails to load, the IOException is
            // printed and the wait goes on silently.
            ringtonePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on onCallConnected and on a restored connected call; it registers the proximity sensor,
     * stops the ringtone and shows the mute and hands-free controls.
     */
    private void showConnectedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because of this check, a second call to this method does not register the listener
        // twice.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // stop throws IllegalStateException when the player was never prepared, as on a restored
        // or callee page, so any failure is ignored.
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (Throwable t) {
                // ignore
            }
        }

        //状态置为已经连接
        isConnected = true;

        zoomOutView.setVisibility(View.VISIBLE);

        muteButton.setVisibility(View.VISIBLE);
        muteTextView.setVisibility(View.VISIBLE);
        cancelTextView.setText("挂断");

        handsFreeButton.setVisibility(View.VISIBLE);
        handsFreeTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Callee's state after answering: unlike the waiting state, it plays no ringtone and leaves
     * the zoom-out view as inflated.
     */
    private void showConnectingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusTextView.setText("连接中...");

        muteButton.setVisibility(View.GONE);
        muteTextView.setVisibility(View.GONE);
        cancelTextView.setText("取消");

        handsFreeButton.setVisibility(View.GONE);
        handsFreeTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据当前通话状态恢复页面
     */
    private void restoreCallState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This local value shadows the field; the field is set only if showConnectedState runs
        // below.
        boolean isConnected = VoiceCallManager.getInstance().isConnected();
        if (isConnected) {
            // 当前已连接状态
            showConnectedState();
        } else {
            // Without a connection, a caller sees the waiting layout (with ringtone) and a callee
            // the connecting one.
            if (isCaller) {
                showWaitingForAnswer();
            } else {
                showConnectingState();
            }
        }
    }

    /**
     * Runs on the main thread, as onCallEnded ensures; it disables every control so nothing can
     * act on the ended call, then closes the activity.
     */
    private void handleCallEnd(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 禁用所有的按钮
        zoomOutView.setEnabled(false);
        muteButton.setEnabled(false);
        cancelButton.setEnabled(false);
        handsFreeButton.setEnabled(false);

        if (ServiceLocator.getStringUtils().isBlank(msg, true)) {
            // 如果没有消息要显示，直接退出
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // 如果有消息要显示，显示提示并在3秒后退出
            if (isAdded()) {
                ToastBuilder.make(msg, CroutonStyle.CONFIRM).show();
                userNameView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25778, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 3000);
            }
        }
    }

    /**
     * The one place where a call ends. Steps in order: close the floating window, stop the
     * ringtone, play the end sound, let the manager handle the hang-up, end the call if the
     * manager is not released, drop the sensor and wake lock, then update the UI.
     */
    @Override
    public void onCallEnded(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 25750, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 使用标记防止重复处理
        if (isHungUp) {
            return;
        }
        // Set before any teardown, so a re-entrant call during the steps below also returns early.
        isHungUp = true;
        // 停止浮窗服务
        FloatCallManager.getInstance().endCall(ServiceLocator.getAppEnv().getContext(), true);
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (Throwable t) {
                // ignore
            }
        }
        CallEffectUtils.playSound(getContext(), isSpeakerRoute);
        // handleHangup always gets the code; endCall runs only while VoiceCallManager is not yet
        // released.
        VoiceCallManager.getInstance().handleHangup(code);
        if (!VoiceCallManager.isReleased()) {
            // 未释放时主动结束通话
            VoiceCallManager.getInstance().endCall(code);
        }
        // Clearing both fields keeps onResume and onStop from touching the sensor again and lets
        // onDestroy skip its own unregister.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            CallEffectUtils.releaseWakeLock(getContext());
            sensorManager = null;
            proximitySensor = null;
        }
        // 检查是否在主线程，如果不在则切换到主线程
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            cancelButton.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25777, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    handleCallEnd(msg);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            handleCallEnd(msg);
        }
    }

    /**
     * Part of the listener contract; the completion event needs no UI change here.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Maps the engine's audio route status to the hands-free icon: 1 selects it, while 2 and 3
     * clear it. Turning the speaker on is always logged. Turning it off is logged for status 2,
     * except when status 2 is the first report: a first 2 clears the flag without a log, and any
     * later 2 is logged. Status 3 is never logged.
     */
    @Override
    public void onAudioModeStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 25756, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onAudioModeStatus");
        //如果状态为扬声器正常使用状态，则show亮色图标
        if (status == 1) {
            handsFreeButton.setSelected(true);
            //扬声器点亮时埋点
            ClientLogUtil.logEvent("pageVoiceCalling", "callSettingClick", "type", "2", "status", "1", "infoId", infoId, "businessCode", businessCode);

        } else if (status == 2) {
            handsFreeButton.setSelected(false);
            if (!isFirstAudioStatus) {
                //扬声器熄灭时候埋点
                ClientLogUtil.logEvent("pageVoiceCalling", "callSettingClick", "type", "2", "status", "0", "infoId", infoId, "businessCode", businessCode);
            }
        } else if (status == 3) {
            handsFreeButton.setSelected(false);
        }
        isFirstAudioStatus = false;
    }

    /**
     * Both roles end with code 206; only the message differs, telling a caller the peer is busy
     * and a callee that the peer cancelled.
     */
    @Override
    public void onCalleeBusy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onCalleeBusy");
        if (isCaller) {
            onCallEnded(206, "对方正在通话中");
        } else {
            onCallEnded(206, "对方已取消");
        }
    }

    /**
     * The engine's code and message are ignored; every error ends the call with code 300 and one
     * fixed message.
     */
    @Override
    public void onError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 25758, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onError");
        onCallEnded(300, "通话中断");
    }

    /**
     * The engine's connect event; it switches to the connected layout and sets isConnected.
     */
    @Override
    public void onCallConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onCallConnected");
        showConnectedState();
    }

    /**
     * Formats the elapsed time as mm:ss, padding each part to two digits. For example, 125400 ms
     * gives 125 s, minute 2 and second 5, which shows as "02:05"; after 100 minutes the minutes
     * have three digits and are not cut.
     */
    @Override
    public void onTick(long tickTime) {
        if (PatchProxy.proxy(new Object[]{tickTime}, this, changeQuickRedirect, false, 25752, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        long nowTick = tickTime / 1000;
        long minute = nowTick / 60;
        long second = nowTick % 60;
        String minuteS = minute + "";
        String secondS = second + "";
        if (secondS.length() == 1) {
            secondS = "0" + secondS;
        }
        if (minuteS.length() == 1) {
            minuteS = "0" + minuteS;
        }
        String time = minuteS + ":" + secondS;
        statusTextView.setText(time);
    }

    /**
     * Request code 1 is the overlay permission screen opened from the zoom-out dialog. Below
     * Android 6.0 no check is needed; from 6.0 up, the page shrinks only if the permission is now
     * granted, and otherwise it stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 25744, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 6.0以下系统不需要判断 直接启动浮窗
                exitCallPage();
            } else {
                // 检查权限是否开启
                if (Settings.canDrawOverlays(getActivity())) {
                    exitCallPage();
                }
            }
        }
    }

    /**
     * True until the first onAudioModeStatus, so the initial speaker-off report is not logged as a
     * user action.
     */
    private boolean isFirstAudioStatus = true;

    /**
     * Dispatches by view identity; each branch handles one control, and any other view just gets
     * the click tracking.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25743, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v == muteButton) {
            // Switches the microphone; the button shows the new muted state. The
            // log reports that selected state as 1 or 0.
            muteButton.setSelected(VoiceEngine.getInstance().toggleMute());

            //静音状态埋点
            ClientLogUtil.logEvent("pageVoiceCalling", "callSettingClick", "type", "1", "status", muteButton.isSelected() ? "1" : "0", "infoId", infoId, "businessCode", businessCode);
        } else if (v == cancelButton) {
            // If the engine throws, the call still ends locally as a cancel with code 105.
            try {
                // A connected call is hung up (106); one still ringing or connecting is cancelled
                // (105).
                if (isConnected) {
                    VoiceEngine.getInstance().hangUp();
                    onCallEnded(106, "通话结束");
                } else {
                    VoiceEngine.getInstance().cancel();
                    onCallEnded(105, "已取消通话");
                }
            } catch (Throwable t) {
                onCallEnded(105, "已取消通话");
            }
        } else if (v == handsFreeButton) {
            // The icon is not changed here; it follows the engine's report in onAudioModeStatus.
            VoiceEngine.getInstance().toggleSpeaker();
        } else if (v == zoomOutView) {
            // 检查是否开启悬浮窗权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 6.0以下系统不需要判断 直接启动浮窗
                ClientLogUtil.logEvent("pageVoiceCalling", "callZoomClick", "status", "1", "businessCode", businessCode);
                exitCallPage();
            } else {
                if (Settings.canDrawOverlays(getActivity())) {
                    //已打开悬浮窗权限，点击该按钮后接入埋点
                    ClientLogUtil.logEvent("pageVoiceCalling", "callZoomClick", "status", "1", "businessCode", businessCode);
                    // 6.0以上系统 判断权限是否开启 有权限直接启动浮窗
                    exitCallPage();
                } else {
                    // 无权限提示开启 没有权限弹出提示
                    //收集未开悬浮窗权限接入埋点
                    ClientLogUtil.logEvent("pageVoiceCalling", "callZoomClick", "status", "0", "businessCode", businessCode);
                    // The dialog cannot be dismissed by tapping outside or pressing back, so the
                    // user must pick one of its two items.
                    DialogBuilder.create()
                            .setTag("titleContentLeftAndRightTwoBtnType")
                            .setConfig(new DialogParams<>()
                                    .setTitle(ServiceLocator.getAppEnv().getString(R.string.voice_float_window_title))
                                    .setContent(ServiceLocator.getAppEnv().getString(R.string.voice_float_window_tip))
                                    .setItems(new String[]{ServiceLocator.getAppEnv().getString(R.string.cancel), ServiceLocator.getAppEnv().getString(R.string.open)}))
                            .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0))
                            .setCallbacks(new DialogCallbacks() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onEvent(DialogEvent e) {
                                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25775, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only event code 1002 leads to the settings screens; every
                                    // other code does nothing.
                                    switch (e.getCode()) {
                                        case 1002: {
                                            Activity activity = getActivity();
                                            if (activity != null && isAdded()) {
                                                try {
                                                    // Opened for a result with request code 1, so
                                                    // onActivityResult can check the permission again on
                                                    // return.
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                            Uri.parse("package:" + activity.getPackageName()));
                                                    startActivityForResult(intent, 1);
                                                } catch (Exception e3) {
                                                    // Fallback when the overlay screen cannot start: app
                                                    // details settings open without a result callback,
                                                    // so the page does not shrink on its own when the
                                                    // user comes back.
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                                    try {
                                                        getActivity().startActivity(intent);
                                                    } catch (Exception e2) {
                                                        Logger.error("ZZPermissionChecker", e2);
                                                    }
                                                }
                                            }
                                        }
                                        default:
                                            break;
                                    }
                                }
                            })
                            .show(getFragmentManager());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 缩小为浮窗并关闭通话页
     */
    private void exitCallPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            VoiceCallManager.getInstance().setCallInfo(true, targetUid, requestRoomId);
            getActivity().finish();
            // 无动画
            getActivity().overridePendingTransition(-1, -1);
            //启动浮窗服务
            FloatCallManager.getInstance().startCallService(ServiceLocator.getAppEnv().getContext(), "1", userName, getActivity().getIntent());
        }
    }

    /**
     * Removes the listeners and ends a call that never became active with code 501, both only
     * while the manager is not released. Then it releases the ringtone, gives up audio focus and
     * unregisters the sensor.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!VoiceCallManager.isReleased()) {
            VoiceCallManager.getInstance().removeListeners(this, this);
            // 如果通话未激活，确保结束通话
            if (!VoiceCallManager.getInstance().isCallActive()) {
                VoiceCallManager.getInstance().endCall(501);
            }
        }
        // stop may throw for a player never prepared, so it is guarded; release runs either way
        // and the field is cleared.
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (Throwable t) {
                // ignore
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        if (getContext() != null) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The null listener matches the null one passed to requestAudioFocus when the
                // ringtone started.
                audioManager.abandonAudioFocus(null);
            }
        }
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
            sensorManager = null;
            proximitySensor = null;
        }
        super.onDestroy();
    }

    /**
     * Leaving the page during a live call, for example by pressing home, keeps the call visible
     * through the floating window; after onCallEnded nothing is shown.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // 未挂断时显示浮窗
        if (!isHungUp && getActivity() != null) {
            FloatCallManager.getInstance().startCallService(ServiceLocator.getAppEnv().getContext(), "1", userName, getActivity().getIntent());
        }
    }

    /**
     * Closes the floating window on return and registers the proximity listener again if onStop
     * had removed it and the call has not ended.
     */
    @Override
    public void onResume() {
        Object[] array = new Object[0];
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(array, this, changeQuickRedirect, false, 25771, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (getActivity() != null) {
            // 关闭浮窗
            FloatCallManager.getInstance().endCall(getActivity(), true);
        }
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Unregisters the listener but keeps both fields, so onResume can register it again.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
        }
    }

    /**
     * Code 106 in both roles; a callee is told the peer hung up, while the caller's message reads
     * as its own hang-up.
     */
    @Override
    public void onCallerHangup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onCallerHangup");
        if (isCaller) {
            //自己主动取消
            onCallEnded(106, "通话结束");
        } else {
            //对方挂断
            onCallEnded(106, "对方挂断，通话结束");
        }
    }

    /**
     * Code 204 in both roles; the caller is told the peer hung up, while the callee's message
     * reads as its own hang-up.
     */
    @Override
    public void onCalleeHangup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onCalleeHangup");
        if (isCaller) {
            //对方挂断
            onCallEnded(204, "对方挂断，通话结束");
        } else {
            //自己是被叫，挂断
            onCallEnded(204, "通话结束");
        }
    }
}
