/*
 * Shows the incoming voice-call screen. It fills in the caller and the goods or company details
 * from route parameters, plays a looping ringtone, vibrates, and lets the user refuse or accept
 * once the buttons are enabled. onCreate registers the fragment with VoiceCallManager and takes a
 * wake lock, and onCreateView binds the views and then runs initData to start ringing and bind or
 * prepare the call. Refusing, an engine error and an ended-call event all pass through
 * onCallEnded, which runs at most once, while accepting hands over to the calling page. The
 * callHandled flag decides whether pausing starts a floating call and whether onDestroy resets the
 * manager.
 */
package com.ralsavex.module.im.rtc.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.im.rtc.util.CallEffectUtils;
import com.ralsavex.module.im.rtc.view.floatcall.FloatCallManager;
import com.ralsavex.module.im.rtc.vo.BasicInfoVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import app.lib.im.rtc.R;
import app.voice.call.TimerCallback;
import app.voice.call.VoiceCallManager;
import app.im.rtc.request.BasicInfoRequest;
import app.rtc.engine.VoiceEngine;
import app.rtc.engine.listener.CallEventListener;
import app.lib.router.core.RouteBus;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import com.dortefen.log.Logger;

import java.io.IOException;

/**
 * Desc: 呼叫页面
 */
@RouteParam
public class ReceiveCallFragment extends BaseFragment implements View.OnClickListener, CallEventListener, TimerCallback {

    /**
     * 物品图片
     */
    private SimpleDraweeView goodsImage;
    /**
     * 物品描述
     */
    private TextView goodsDescView;
    /**
     * 价格
     */
    private TextView goodsPriceView;

    /**
     * 用户头像
     */
    private SimpleDraweeView userIconView;
    /**
     * 用户昵称
     */
    private TextView userNameView;

    /**
     * 拒绝按钮
     */
    private View refuseButton;
    /**
     * 接听按钮
     */
    private View acceptButton;

    /**
     * 当前页回调是否被处理
     */
    private boolean callHandled;

    /**
     * Looping ringtone player, created in initData and stopped, released and nulled in onDestroy.
     */
    private MediaPlayer ringPlayer;

    /**
     * 是否已挂断
     */
    private boolean callEnded;

    /**
     * 呼叫开始时间
     */
    private long callStartTime;

    /**
     * 信息id
     */
    @RouteParam(name = "infoId")
    private String infoId;

    /**
     * 对方uid
     */
    @RouteParam(name = "targetUid")
    private String targetUid;

    /**
     * 房间id
     */
    @RouteParam(name = "roomId")
    private String roomId;

    /**
     * 业务code
     */
    @RouteParam(name = "businessCode")
    private String businessCode;

    /**
     * 用户头像
     */
    @RouteParam(name = "userIcon")
    private String userIcon;
    /**
     * 用户昵称
     */
    @RouteParam(name = "userName")
    private String userName;

    /**
     * 物品描述
     */
    @RouteParam(name = "infoDesc")
    private String goodsDesc;
    /**
     * 物品图片
     */
    @RouteParam(name = "infoIcon")
    private String goodsIcon;

    /**
     * 物品价格
     */
    @RouteParam(name = "infoPrice")
    private String goodsPrice;

    /**
     * 公司icon
     */
    @RouteParam(name = "companyIcon")
    private String companyIcon;

    /**
     * 公司名称
     */
    @RouteParam(name = "companyName")
    private String companyName;

    /**
     * 商品布局
     */
    private View goodsLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views it binds.
        View view = inflater.inflate(R.layout.fragment_receive_call, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * Looks up every view, registers this fragment as the click listener for both buttons, and
     * leaves both buttons disabled.
     */
    private void initView(View view) {
        goodsLayout = view.findViewById(R.id.goods_layout);

        goodsImage = view.findViewById(R.id.goods_image);
        goodsDescView = view.findViewById(R.id.goods_desc);
        goodsPriceView = view.findViewById(R.id.goods_price);

        userIconView = view.findViewById(R.id.user_icon);
        userNameView = view.findViewById(R.id.user_name);

        refuseButton = view.findViewById(R.id.refuse_button);
        acceptButton = view.findViewById(R.id.accept_button);

        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        // The buttons stay disabled until enableButtons runs, either from onComplete or from
        // initData when an existing call has already reported location.
        refuseButton.setEnabled(false);
        acceptButton.setEnabled(false);
    }

    /**
     * Chooses one of three header modes (goods, company or none), starts the ringtone, binds or
     * prepares the call, and starts vibration.
     */
    private void initData() {
        userNameView.setText(userName);
        if (!ServiceLocator.getStringUtil().isEmpty(userIcon, true)) {
            FrescoImageUtils.setImageUrlSized(userIconView, userIcon, 100, 100);
        }

        // 优先展示商品信息
        if (!ServiceLocator.getStringUtil().isEmpty(infoId, true) && !"0".equals(infoId)) {
            // 任一商品信息缺失时再请求补全
            boolean fetchInfo = false;

            if (!(ServiceLocator.getStringUtil().isEmpty(goodsDesc, true))) {
                goodsDescView.setText(goodsDesc);
            } else {
                fetchInfo = true;
            }

            if (!(ServiceLocator.getStringUtil().isEmpty(goodsPrice, true))) {
                // goodsPrice is passed through centToYuan before display, so the route value must
                // be in the unit that method expects.
                goodsPriceView.setText(ServiceLocator.getPriceUtil().centToYuan(goodsPrice));
            } else {
                fetchInfo = true;
            }

            if (!(ServiceLocator.getStringUtil().isEmpty(goodsIcon, true))) {
                FrescoImageUtils.setImageUrlSized(goodsImage, goodsIcon, 100, 100);
            } else {
                fetchInfo = true;
            }

            // A single missing goods field triggers the request, and a successful response then
            // overwrites all three goods fields and the nickname, including the ones already shown
            // from route values.
            if (fetchInfo) {
                FormRequestEntity.get()
                        .addReqParamInfoWithType(BasicInfoRequest.class)
                        .setInfoId(infoId)
                        .setQueryUid(targetUid)
                        .send(getCancellable(), new IReqWithEntityCaller<BasicInfoVo>() {
                            @Override
                            public void onSuccess(@Nullable BasicInfoVo result, @Nullable IRequestEntity requestEntity) {
                                // A null result leaves the route values on screen, as do onError
                                // and onFail, which are empty.
                                if (result == null) {
                                    return;
                                }

                                if (result.getInfo() != null) {
                                    FrescoImageUtils.setImageUrlSized(goodsImage, result.getInfo().getPicUrl(), 100, 100);
                                    goodsDescView.setText(result.getInfo().getTitle());
                                    goodsPriceView.setText(ServiceLocator.getPriceUtil().centToYuan(result.getInfo().getPriceFen()));
                                }

                                if (result.getUser() != null) {
                                    userNameView.setText(result.getUser().getNickName());
                                }

                            }

                            @Override
                            public void onError(@Nullable ReqError reqError, @Nullable IRequestEntity requestEntity) {

                            }

                            @Override
                            public void onFail(@Nullable ResponseErrorEntity responseErrorEntity, @Nullable IRequestEntity requestEntity) {

                            }
                        });
            }
            // The goods layout is shown right away, even while the request is still pending.
            goodsLayout.setVisibility(View.VISIBLE);
        } else if (!ServiceLocator.getStringUtil().isNullOrEmpty(companyName, false) && !ServiceLocator.getStringUtil().isNullOrEmpty(companyIcon, false)) {
            // 公司信息处理
            FrescoImageUtils.setImageUrlSized(goodsImage, companyIcon, 100, 100);
            goodsDescView.setText(companyName);
            // INVISIBLE rather than GONE keeps the price view's space in the layout.
            goodsPriceView.setVisibility(View.INVISIBLE);
            goodsLayout.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
        }

        ringPlayer = new MediaPlayer();
        AssetFileDescriptor fd = null;
        try {
            fd = getResources().openRawResourceFd(R.raw.wrtc_call_incoming);
            // The offset and length locate the resource inside the descriptor returned by
            // openRawResourceFd.
            ringPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            ringPlayer.setLooping(true);
            // Both channels play at 30 percent volume.
            ringPlayer.setVolume(0.3f, 0.3f);
            ringPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so the fragment may be detached by now; the
                    // ringtone only starts while it is still added and has a context.
                    if (isAdded() && getContext() != null) {
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            // Ring-stream focus is requested with a null listener, matching the
                            // abandonAudioFocus(null) call in onDestroy.
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
                            ringPlayer.start();
                        }
                    }
                }
            });
            // prepareAsync returns immediately, and playback begins in onPrepared.
            ringPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed here whether setup succeeded or failed; the player no
            // longer needs it once setDataSource has returned.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Base for every logged waitTime in whole seconds; for example, accepting 12,500 ms later
        // logs "12".
        callStartTime = SystemClock.elapsedRealtime();
        // With no bound activity, the call is initialised and prepared from the route ids;
        // otherwise the existing call is rebound to this activity.
        if (VoiceCallManager.getInstance().getActivity() == null) {
            VoiceCallManager.getInstance().initCall(false, businessCode);
            VoiceCallManager.getInstance().prepareCall(infoId, targetUid, roomId);
            VoiceCallManager.getInstance().setActivity(getActivity());
        } else {
            VoiceCallManager.getInstance().setActivity(getActivity());
            // Location already reported means the buttons are enabled here instead of waiting for
            // onComplete.
            if (VoiceCallManager.getInstance().isLocationReported()) {
                enableButtons();
            }
        }

        // Vibration is cancelled in onCallEnded and again in onDestroy.
        CallEffectUtils.vibrate(getContext(), 0);
    }

    private void enableButtons() {
        refuseButton.setEnabled(true);
        acceptButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Refusing hangs up the engine and ends with status 203, which also shows the toast and
        // schedules the finish.
        if (v == refuseButton) {
            VoiceEngine.getInstance().hangUp();
            onCallEnded(203, "已拒绝通话");
            callHandled = true;
        } else if (v == acceptButton) {
            // Clearing the manager's activity first means onDestroy will not reset the call that
            // is being handed over.
            VoiceCallManager.getInstance().setActivity(null);
            if (getActivity() != null) {
                // Logs status 21 together with the seconds waited since callStartTime.
                ClientLogUtil.logEvent("pageReceiveCall", "receiveCallStatus", "status", String.valueOf(21),
                        "infoId", infoId, "waitTime", String.valueOf((SystemClock.elapsedRealtime() - callStartTime) / 1000), "businessCode", businessCode);

                callHandled = true;
                // The calling page receives only the icon, name, room and target uid.
                RouteBus.create().setModule("core").setPageType("callingPage").setAction("jump")
                        .putString("userIcon", userIcon)
                        .putString("userName", userName)
                        .putString("roomId", roomId)
                        .putString("targetUid", targetUid)
                        .navigate(this);
                // The activity is finished right after navigation, so this screen is destroyed
                // with callHandled already true.
                getActivity().finish();
            }
        }
    }

    /**
     * Logs the page show, registers the fragment for both listener roles, and acquires a wake lock
     * that onDestroy releases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientLogUtil.logEvent("pageReceiveCall", "receiveCallPageShow", "type", "1", "infoId", infoId, "businessCode", businessCode);
        // The listeners are removed in onDestroy only while the manager has not been released.
        VoiceCallManager.getInstance().addListeners(this, this);
        CallEffectUtils.acquireWakeLock(getActivity());
    }

    @Override
    public void onComplete() {
        // Enables refusing and accepting when the manager calls onComplete.
        enableButtons();
    }

    @Override
    public void onCallConnected() {
        // do nothing
    }

    @Override
    public void onCallerHangup() {
        Logger.i("onCallerHangup");
    }

    @Override
    public void onCalleeHangup() {
        Logger.i("onCalleeHangup");
    }

    @Override
    public void onCalleeBusy() {
        Logger.i("onCalleeBusy");
    }

    @Override
    public void onError(int errcode, String message) {
        // Every engine error is reported as status 205, and the engine's code and message are
        // dropped.
        onCallEnded(205, "通话中断");
    }

    @Override
    public void onCallEnded(int errcode, String message) {
        // The callEnded guard makes later calls do nothing; for example, a refuse followed by an
        // engine end event logs and toasts only once.
        if (callEnded) {
            return;
        }

        VoiceCallManager.getInstance().setActivity(null);
        ClientLogUtil.logEvent("pageReceiveCall", "receiveCallStatus", "status", String.valueOf(errcode), "infoId", infoId,
                "waitTime", String.valueOf((SystemClock.elapsedRealtime() - callStartTime) / 1000), "businessCode", businessCode);

        CallEffectUtils.cancelVibrate(getActivity());

        callEnded = true;
        callHandled = true;

        // The toast is shown only while the fragment is attached.
        if (getActivity() != null && isAdded()) {
            ToastBuilder.makeText(message, CroutonStyle.CONFIRM).show();
        }

        // The three-second delay leaves the toast visible before the activity finishes, and the
        // delay is posted on a view so it runs on the UI thread.
        userIconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                    // Plays calling_hide as the exit animation, passing -1 for the enter
                    // animation.
                    getActivity().overridePendingTransition(-1, R.anim.calling_hide);
                }
            }
        }, 3000);

        // The manager is reset only if it has not already been released.
        if (!VoiceCallManager.isReleased()) {
            VoiceCallManager.getInstance().reset();
        }
    }

    @Override
    public void onAudioModeStatus(int mode) {
        // do nothing
    }

    @Override
    public void onTick(long seconds) {
        // do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the call is still undecided when the screen goes to the background, a floating call
        // service is started with type "2" and the activity's intent.
        if (!callHandled) {
            FloatCallManager.getInstance().startCallService(getActivity(), "2",
                    userName, getActivity().getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen ends any floating call that onPause started, passing false here
        // and true in onDestroy.
        FloatCallManager.getInstance().endCall(getActivity(), false);
    }

    @Override
    public void onDestroy() {
        // A reset happens only for an undecided call whose manager is still bound to an activity;
        // the accept and end paths avoid it.
        if (!VoiceCallManager.isReleased()) {
            VoiceCallManager.getInstance().removeListeners(this, this);
            if (!callHandled && VoiceCallManager.getInstance().getActivity() != null) {
                VoiceCallManager.getInstance().reset();
            }
        }

        CallEffectUtils.cancelVibrate(getContext());
        CallEffectUtils.releaseWakeLock(getContext());
        FloatCallManager.getInstance().endCall(getActivity(), true);

        if (ringPlayer != null) {
            // The player is stopped and released, then set to null so the release runs only once.
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (getContext() != null) {
            // Gives up the ring audio focus requested in onPrepared.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
        }
        super.onDestroy();
    }
}
