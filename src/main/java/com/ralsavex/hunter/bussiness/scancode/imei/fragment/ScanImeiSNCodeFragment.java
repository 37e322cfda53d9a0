/*
 * Hosts a camera scanner that takes a code from live camera frames, from one picture picked from
 * the album, or from text typed into a dialog, and ends its activity once a result is handed on.
 * onCreateView checks camera permission and either runs init() at once or runs it through
 * resumeScanning after a grant; init() wires the views and starts the camera through openCamera,
 * while surfaceCreated and resumeScanning open it and surfaceDestroyed closes it. Camera decodes
 * arrive in handleDecode and album decodes in onPictureDecoded, and a found code from either goes
 * to handleResult, which passes the text to the OnCodeListener; cancel instead posts a
 * CaptureItemInfo on the event bus. The albumPicking flag and pickedPath are shared by
 * onActivityResult, surfaceCreated and callback() so camera decoding pauses while a picture is
 * decoded. A non-empty timeout tip schedules a repeating dialog through TimeoutTipTask.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.permission.checker.PermissionChecker2;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.scancode.imei.view.QRCodeSnImeiFinderView;
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.util.ThreadHelper;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.hunter.support.util.statusbar.StatusBarUtil;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.camera.CameraManager;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.uilib.zxing.decoding.CaptureCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;
import app.router.RouteJumper;
import app.router.core.RouteHelper;

import java.io.IOException;
import java.util.ArrayList;

@NBSInstrumented
@RouteParam
public class ScanImeiSNCodeFragment extends CheckSupportBaseFragment implements SurfaceHolder.Callback, View.OnClickListener, CaptureCallback, RouteJumper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    /**
     * Created anew on each openCamera call; closeCamera turns its torch off and closes its driver
     * but keeps the object, and the torch buttons and onPause call it directly.
     */
    private CameraManager cameraManager;
    /**
     * Built by initCamera only when null and dropped by closeCamera; getHandler hands it out, and
     * callback(), onActivityResult and surfaceCreated send it messages only when it is not null.
     */
    private CaptureActivityHandler captureHandler;
    private MediaPlayer beepPlayer;
    /**
     * Set by initBeep, where vibrate is always turned on and playBeep only stays on with a normal
     * ringer mode; playFeedback reads both.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * True once initCamera has run for the current surface; surfaceCreated skips initCamera while
     * it is set, and surfaceDestroyed clears it so the next surface opens the camera again.
     */
    private boolean surfaceReady;

    /**
     * True from the moment a picked picture path arrives until callback() runs; while set,
     * isCameraDecodeEnabled returns false so camera frames are not decoded over the picture.
     */
    private boolean albumPicking = false;
    /**
     * Only onActivityResult sets this. It is cleared once the picture has been submitted for
     * decoding.
     */
    private String pickedPath = null;

    private ImageView lightButton, lightIcon;
    /**
     * Tracks the torch so the light buttons can toggle it; onPause and closeCamera set it back to
     * false.
     */
    private boolean torchOn = false;

    /**
     * Copied into CaptureItemInfo by sendResultEvent; a plain-bundle launch reads it from the
     * "from" key instead.
     */
    @RouteParam(name = "from")
    private int mFrom;
    @RouteParam(name = "mCommandCtrlToken")
    private String mCommandCtrlToken;
    /**
     * "0" hides the album button in init; any other value, null included, shows it.
     */
    @RouteParam(name = "photoAlbumVisible")
    private String photoAlbumVisible = "0";
    /**
     * Chooses the tip text in setScanTip and is copied to CaptureItemInfo as the QR type; 1000 is
     * the default tip case.
     */
    @RouteParam(name = "type")
    private int qr_type = 1000;
    /**
     * When non-empty, init schedules TimeoutTipTask with this text as the dialog title, 30 seconds
     * later.
     */
    @RouteParam(name = "timeoutTip")
    private String timeoutTip;
    @RouteParam(name = "packageId")
    private String packageId = "";
    /**
     * Inverted sense: 0, the default, shows the typed-code entry and any other value hides it.
     */
    @RouteParam(name = "inputCodeViewVisible")
    private int inputCodeViewVisible = 0;

    private String title;
    /**
     * Put into the description label only when non-empty; otherwise the layout's own text stays.
     */
    private String description;
    private QRCodeSnImeiFinderView finderView;
    private ZZFrameLayout scanFrame;
    private ZZTextView lightText;
    private TextView scanTipText;
    private ZZLinearLayout inputCodeLayout;
    private ZZLinearLayout lightLayout;
    private Result lastResult;
    /**
     * May stay null, in which case scanned and typed codes only end the activity.
     */
    private OnCodeListener resultListener;
    /**
     * Rewinds the beep player to the start once a beep finishes, ready for the next playFeedback.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 8654, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mediaPlayer.seekTo(0);
        }
    };


    /**
     * Ends an album-picture attempt that found nothing: clearing albumPicking re-enables camera
     * decoding, and the R.id.ox message goes to the capture handler when one exists.
     * onPictureDecoded calls it at once when there is no activity, or from the unrecognized
     * dialog's close listener.
     */
    public void callback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.albumPicking = false;
        if (this.captureHandler != null) {
            this.captureHandler.obtainMessage(R.id.ox).sendToTarget();
        }
    }


    /**
     * Vibration is always enabled, while sound needs a normal ringer mode; the player is built
     * only while beepPlayer is null, so a second call reuses it.
     */
    private void initBeep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /*
         * 一些必要的音频初始化
         */
        this.vibrate = true;
        this.playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        if (this.playBeep && this.beepPlayer == null) {
            // Routes the hardware volume keys to the music stream the beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.beepPlayer.setOnCompletionListener(this.beepCompletionListener);
            // The raw resource descriptor gives the offset and length of the sound inside the
            // package, which setDataSource needs.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                this.beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at one tenth of full volume on both channels.
                this.beepPlayer.setVolume(0.1F, 0.1F);
                this.beepPlayer.prepare();
            } catch (IOException io) {
                // A failed load leaves no player, so playFeedback only vibrates.
                this.beepPlayer = null;
            }
        }
    }


    /**
     * Opens the camera on the given surface with the torch off. An IOException returns with no
     * handler built, so no decoding starts; a RuntimeException from opening is treated as a
     * refused camera permission and shows the denied dialog. The handler is built only when none
     * exists, so repeated calls reuse it until closeCamera drops it.
     */
    private void initCamera(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8628, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.cameraManager.openDriver(holder);
            this.cameraManager.offLight();
        } catch (IOException io) {
            return;
        } catch (RuntimeException r) {
            PermissionChecker2.showDeniedDialog(getActivity(), Manifest.permission.CAMERA);
            return;
        }

        if (this.captureHandler == null) {
            try {
                // Takes this fragment as its callback and "utf-8" as the character set; a failure
                // is only logged, and captureHandler then stays null.
                this.captureHandler = new CaptureActivityHandler(this, null, "utf-8", this.cameraManager);
            } catch (Exception e) {
                Logger.v("new CaptureActivityHandler Exception: %s" + e.getMessage());
            }
        }
        this.cameraManager.adjustOrientation(getActivity());
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        }
    }


    private void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.surfaceReady = false;
        // Each call replaces the previous CameraManager with one bound to this fragment.
        this.cameraManager = CameraManager.create(WebCookieUtils.getAppContext(), this);
        SurfaceView surfaceView = rootView.findViewById(R.id.x0);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (this.surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            // 等待surfaceview创建完成后在surfaceCreated()中调用initCamera()打开相机
            surfaceHolder.addCallback(this);
            // This surface type is deprecated and ignored by newer Android versions, which set it
            // automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Runs 200 ms after a granted permission request. init() builds the views and registers the
     * surface callback through openCamera, which leaves surfaceReady false, so this method opens
     * the camera on the SurfaceView's holder itself and marks the surface ready; a later
     * surfaceCreated then skips initCamera.
     */
    private void resumeScanning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
        if (this.finderView != null) {
            this.finderView.startScan();
        }
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            SurfaceView surfaceView = rootView.findViewById(R.id.x0);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            initCamera(surfaceHolder);
        }
    }

    /**
     * Receives the outcome of the camera request made in onCreateView: a grant resumes scanning
     * after a 200 ms delay through ThreadHelper, and a refusal finishes the activity.
     */
    private void onPermissionResult(Boolean isAllow) {
        if (PatchProxy.proxy(new Object[]{isAllow}, this, changeQuickRedirect, false, 8649, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isAllow) {
            ThreadHelper.getInstance().postDelayed(() -> {
                resumeScanning();
            }, 200);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Beeps when sound is allowed and the player loaded, then vibrates for 200 ms; only
     * handleDecode calls it, so album and typed codes give no feedback.
     */
    private void playFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.playBeep && this.beepPlayer != null) {
            this.beepPlayer.start();
        }
        if (this.vibrate && getActivity() != null) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Passes a found code's text to the listener and ends the activity. A null result, or no
     * listener, still finishes the activity, just without a callback.
     */
    private void handleResult(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8635, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        this.lastResult = result;
        if (result != null && resultListener != null) {
            resultListener.onGetCode(result.getText());
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Builds the screen and then starts the camera and beep. It runs from onCreateView when camera
     * permission is already granted, or from resumeScanning after a grant; with no root view it
     * does nothing.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Plain-bundle launch: when the arguments carry no RouteBus, these keys replace the
        // @RouteParam values. A missing key gives null, 0 for "from", or "0" for album visibility.
        if (bundle != null && RouteHelper.restoreRouteBus(getArguments()) == null) {
            mCommandCtrlToken = bundle.getString("token");
            mFrom = bundle.getInt("from");
            photoAlbumVisible = bundle.getString("KEY_FOR_PHOTO_ALBUM_VISIBLE", "0");
            title = bundle.getString("KEY_FOR_QRCODE_TITLE");
            description = bundle.getString("KEY_FOR_QRCODEDES");
            timeoutTip = bundle.getString("KEY_FOR_TIMEOUT_TIP");
        }
        // getFramingRect and drawViewfinder dereference finderView, so it must be set before
        // openCamera below.
        finderView = rootView.findViewById(R.id.x1);
        this.lightButton = rootView.findViewById(R.id.wz);
        lightButton.setOnClickListener(this);
        // The light button starts invisible; lightLayout toggles the torch through the same
        // onClick case.
        this.lightButton.setVisibility(View.INVISIBLE);
        this.lightIcon = rootView.findViewById(R.id.a2k);
        View cancelView = rootView.findViewById(R.id.ww);
        cancelView.setOnClickListener(this);
        inputCodeLayout = rootView.findViewById(R.id.ads);
        lightLayout = rootView.findViewById(R.id.adk);
        lightText = rootView.findViewById(R.id.bl3);
        this.scanFrame = rootView.findViewById(R.id.b1j);
        scanTipText = rootView.findViewById(R.id.b1k);
        inputCodeLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        /////////////////
        View statusView = rootView.findViewById(R.id.b_r);
        // A spacer is sized to the status bar height, which keeps the layout below the status bar
        // since fitsSystemWindows returns false.
        RelativeLayout.LayoutParams statusLayout = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        statusLayout.height = StatusBarUtil.getStatusBarHeight();
        statusView.setLayoutParams(statusLayout);
        /////////////////
        View photoView = rootView.findViewById(R.id.wv);
        photoView.setOnClickListener(this);
        // Example: the plain-bundle default "0" hides the album button, while "1" shows it.
        if ("0".equals(photoAlbumVisible)) {
            photoView.setVisibility(View.GONE);
        } else {
            photoView.setVisibility(View.VISIBLE);
        }
        if (inputCodeViewVisible == 0) {
            inputCodeLayout.setVisibility(View.VISIBLE);
        } else {
            inputCodeLayout.setVisibility(View.GONE);
        }
        /////////////////////
        setScanTip(qr_type);
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionTextView = rootView.findViewById(R.id.b1g);
            descriptionTextView.setText(description);
        }
        if (!TextUtils.isEmpty(timeoutTip)) {
            timeOutDialogTip(timeoutTip);
        }
        // The scan frame copies the width and height of the finder's framing rect and is centered
        // horizontally; a 600 by 600 rect gives a 600 by 600 frame, matching the rect
        // getFramingRect returns.
        Rect frame = finderView.getFramingRect();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanFrame.getLayoutParams();
        params.width = frame.width();
        params.height = frame.height();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scanFrame.setLayoutParams(params);
        // Camera and beep start last, after every view that the camera callbacks touch has been
        // found.
        openCamera();
        initBeep();
    }


    /**
     * Packs the result into CaptureItemInfo fields: result is the scanned text, commandToken is the
     * command token, from is mFrom, and qrType is qr_type. The info is posted on the event bus, then
     * the activity is finished.
     */
    private void sendResultEvent(String scanText) {
        if (PatchProxy.proxy(new Object[]{scanText}, this, changeQuickRedirect, false, 8640, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CaptureItemInfo captureItemInfo = new CaptureItemInfo();
        // Only the cancel button calls this, with "", so result stays unset on that path.
        boolean scanEmpty = UtilsRegistry.stringUtils.isEmpty(scanText, true);
        if (!scanEmpty) {
            captureItemInfo.setResult(scanText);
        }
        // The token is only set when present, so a plain-bundle launch without a "token" key posts
        // none.
        if (mCommandCtrlToken != null) {
            captureItemInfo.setCommandToken(mCommandCtrlToken);
        }
        captureItemInfo.setFrom(mFrom);
        captureItemInfo.setQrType(qr_type);
        EventBusHelper.post(captureItemInfo);

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8638, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Dispatch by view id: wv opens the picture picker, wz and adk toggle the torch, ww
        // cancels, ads opens the typed-code dialog, and any other id does nothing.
        switch (v.getId()) {
            case R.id.wv:
                // Opens the picker for a single picture with request code 111; onActivityResult
                // checks that code before reading the chosen path.
                RouteHelper.newJumpBus()
                        .setTradeLine("core")
                        .setPageType("CheckSelectPic")
                        .setAction("jump").putInt("SIZE", 1)
                        .putString("key_max_pic_tip", "只能选择1张图片哦")
                        .putBoolean("key_can_click_btn_when_no_pic", false)
                        .putBoolean("SHOW_TIP_WIN", false)
                        .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                        .putBoolean("key_perform_take_picture", false)
                        .putString("fromSource", "")
                        .setRequestCode(111)
                        .jumpWithFragment(this);
                break;
            case R.id.wz:
            case R.id.adk:
                // Icon, torch, flag and text colour change together: white text marks the torch on
                // and grey marks it off, the same grey that onPause restores.
                if (!this.torchOn) {
                    lightIcon.setImageResource(R.drawable.a_o);
                    this.cameraManager.openLight();
                    this.torchOn = true;
                    lightText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    lightIcon.setImageResource(R.drawable.a_n);
                    this.cameraManager.offLight();
                    this.torchOn = false;
                    lightText.setTextColor(Color.parseColor("#BBBAB9"));
                }
                break;
            case R.id.ww:
                // Cancel still posts a result event, with an empty result, before finishing.
                sendResultEvent("");
                break;
            case R.id.ads:
                showInputNumberDialog();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8622, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View protoView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return protoView;
        }
        // The root view has to exist before init(), which returns early without it.
        rootView = inflater.inflate(R.layout.k9, container, false);
        // With camera permission already granted the screen is built at once; otherwise the
        // request result goes to onPermissionResult, which builds it after a grant or finishes the
        // activity.
        if (PrivacyManager.getPermission().isPermissionGranted(UtilsRegistry.contextHolder.getContext(), "qrCodeScan", Manifest.permission.CAMERA)) {
            init();
        } else {
            PrivacyManager.getPermission().requestPermissions(getActivity(),
                    RequestParams.create().usageScene(PermissionPresets.UsageScenes.qrCodeScan)
                            .addPermission(new PermissionItem2(Manifest.permission.CAMERA,
                                    DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.camera.getDescription(), "扫描二维码"))),
                    this::onPermissionResult);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }


    /**
     * Stops the finder animation and releases the beep player.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The camera is not closed here; closeCamera runs only from surfaceDestroyed.
        if (this.finderView != null) {
            this.finderView.releaseScan();
        }
        if (this.beepPlayer != null) {
            // The completion listener is removed before release so it does not run on a released
            // player, and nulling the field makes playFeedback skip the beep.
            this.beepPlayer.setOnCompletionListener(null);
            this.beepPlayer.release();
            this.beepPlayer = null;
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        // Null until init() has run.
        return this.finderView;
    }


    @Override
    public void onPictureDecoded(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8634, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the busy state set when the picture was sent for decoding.
        this.setOnBusy(false);
        // No code in the picture: without an activity, callback() resumes camera decoding at once;
        // with one, a dialog that cannot be canceled is shown first.
        if (result == null) {
            if (getActivity() == null) {
                callback();
            } else {
                DialogPage page = DialogBuilder.create()
                        .setTag("scanQRDialogUnrecognize")
                        .setSettings(new DialogLayoutConfig().setCancelable(false).setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                        })
                        .show(getActivity().getSupportFragmentManager());
                // The dialog's button sends no event, so scanning resumes when the dialog closes.
                if (page instanceof DialogFragmentV2) {
                    ((DialogFragmentV2) page).setCloseListener(() -> callback());
                }
            }
        } else {
            // A found code skips the beep and vibration that camera decodes get in handleDecode.
            handleResult(result);
        }

    }


    @Override
    public boolean isCameraDecodeEnabled() {
        // Camera frames are decoded only while no album picture is pending.
        return !this.albumPicking;
    }


    @Override
    public void handleDecode(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8633, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        playFeedback();
        handleResult(result);
    }


    /**
     * Shuts the capture handler down before closing the camera driver, and nulls it so the next
     * initCamera builds a fresh one; surfaceDestroyed is its only caller here.
     */
    public void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 关闭摄像头
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }
        this.cameraManager.offLight();
        this.cameraManager.closeDriver();
        this.torchOn = false;
    }


    @Override
    public Rect getFramingRect(Point point) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 8631, new Class[]{Point.class}, Rect.class);
        if (proxyResult.isSupported) {
            return (Rect) proxyResult.result;
        }
        // The point argument is not used; the rect is the finder view's framing rect, the same one
        // init sized scanFrame to.
        return this.finderView.getFramingRect();
    }


    @Override
    public Handler getHandler() {
        // Null before initCamera builds a handler and after closeCamera.
        return this.captureHandler;
    }

    /**
     * 设置结果监听器
     */
    public void setOnCodeListener(OnCodeListener listener) {
        // Both handleResult and the typed-code dialog read this listener; with none set, a code
        // only finishes the activity.
        this.resultListener = listener;
    }

    @Override
    public Intent jump(Context context, RouteBus routeBus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 8646, new Class[]{Context.class, RouteBus.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The builder's start() call does the launch with the given RouteBus, an immersive status
        // bar, no head bar and no login check; the Intent returned is a new, empty one with no
        // component or extras.
        new JumpingEntrancePublicActivity.JumpIntentBuilder()
                .setTarget(context, ScanImeiSNCodeFragment.class)
                .setRouteBus(routeBus)
                .setNeedImmersionStatusBar(true)
                .setUseHeadBar(false)
                .setIgnoreLogin(true)
                .start();
        return new Intent();
    }


    @Override
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the finder view, which init() must have found.
        this.finderView.drawViewfinder();
    }

    /**
     * 处理从相册选择的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChangeQuickRedirect changeQuickRedirect = ScanImeiSNCodeFragment.changeQuickRedirect;
        // Parameter types for the proxy call, in order: int, int, Intent.
        Class[] clsArr = new Class[3];
        clsArr[1] = clsArr[0] = Integer.TYPE;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8641, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started in onClick with code 111 counts, and only when it returned OK
        // with a "dataList" extra.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("dataList")) {
            ArrayList<String> paths = data.getExtras().getStringArrayList("dataList");
            if (!UtilsRegistry.listUtils.isEmpty(paths)) {
                // Only the first path is used: for ["a.jpg", "b.jpg"] only "a.jpg" is decoded. An
                // empty or missing list changes nothing.
                this.pickedPath = paths.get(0);
                // Camera decoding pauses from here even when no handler exists yet; pickedPath
                // then waits for surfaceCreated to send it.
                this.albumPicking = true;
                if (!TextUtils.isEmpty(this.pickedPath) && this.captureHandler != null) {
                    // Busy until onPictureDecoded clears it; pickedPath is cleared after sending
                    // so surfaceCreated does not send it a second time.
                    setOnBusy(true, false);
                    this.captureHandler.obtainMessage(R.id.oy, this.pickedPath).sendToTarget();
                    this.pickedPath = null;
                }
            }
        }
    }


    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8644, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.onBackPressedDispatch();
    }


    /**
     * The torch is switched off here and the torchOn flag, icon and text are reset with it.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The finder animation stops here and restarts in onResume.
        if (this.finderView != null) {
            this.finderView.stopScan();
        }
        if (this.torchOn) {
            lightIcon.setImageResource(R.drawable.a_n);
            this.cameraManager.offLight();
            this.torchOn = false;
            lightText.setTextColor(Color.parseColor("#BBBAB9"));
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8642, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // Only the animation restarts here; the camera reopens through surfaceCreated when the
        // surface comes back.
        if (this.finderView != null) {
            this.finderView.startScan();
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Size and format changes need no action; the camera opens only in surfaceCreated or
     * resumeScanning.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * Opens the camera once per surface. A picked picture not yet sent is then sent, because the
     * picker result can arrive before the surface and handler exist.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 8629, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            initCamera(surfaceHolder);
        }
        if (!TextUtils.isEmpty(this.pickedPath) && this.captureHandler != null) {
            this.setOnBusy(true, false);
            this.captureHandler.obtainMessage(R.id.oy, this.pickedPath).sendToTarget();
            this.pickedPath = null;
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 8630, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag after the camera is released lets the next surfaceCreated open it
        // again.
        this.surfaceReady = false;
        closeCamera();
    }


    @Override
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.LIGHT;
    }


    @Override
    public boolean fitsSystemWindows() {
        // Returning false leaves the status bar area to the layout, where init sizes a spacer view
        // to the bar's height.
        return false;
    }

    private void setScanTip(int qrType) {
        if (PatchProxy.proxy(new Object[]{qrType}, this, changeQuickRedirect, false, 8626, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the type to tip text; 1002 and 1004 share one string, and any other type leaves the
        // layout's text in place.
        switch (qrType) {
            case 1000:
                scanTipText.setText(getString(R.string.o7));
                break;
            case 1001:
                scanTipText.setText(getString(R.string.zy));
                break;
            case 1002:
            case 1004:
                scanTipText.setText(getString(R.string.zw));
                break;
            case 1003:
                scanTipText.setText(getString(R.string.zx));
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }


    /**
     * Lets the user type a code instead of scanning; nothing is shown when the activity is missing
     * or invalid.
     */
    private void showInputNumberDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && !WebCookieUtils.isActivityInvalid(getActivity())) {
            HunterTitleContentDialog.ContentDialogConfig contentDialogConfig = HunterTitleContentDialog.ContentDialogConfig.getDefault();
            // The width 320 and bottom margin 70 are converted by valueConverter.toPixels before
            // they are applied.
            int width = UtilsRegistry.valueConverter.toPixels(320F);
            contentDialogConfig.setWidth(width);
            int bottomMargin = UtilsRegistry.valueConverter.toPixels(70F);
            contentDialogConfig.setBottomMargin(bottomMargin);
            contentDialogConfig.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Inter-Bold-4.otf"));
            DialogParams<?> dialogParams = new DialogParams<>()
                    .setTitle("请输入编码")
                    .setData(contentDialogConfig)
                    .setItems(new String[]{"取消", "确定"});
            DialogBuilder.create()
                    .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                    .setConfig(dialogParams)
                    .setSettings(new DialogLayoutConfig().setCancelable(false).setSoftInputMode(16).setCloseOnBack(false).setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent event) {
                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8655, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only event code 1002 is acted on: the event tag is passed to the
                            // listener as the code, and the activity then finishes; other events
                            // leave the scanner open.
                            if (event.getCode() == 1002) {
                                if (resultListener != null) {
                                    resultListener.onGetCode(event.getTag());
                                }
                                Activity activity = ScanImeiSNCodeFragment.this.getActivity();
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        }
                    })
                    .show(getFragmentManager());
        }
    }

    /**
     * Receives a code as text, whether scanned from the camera, decoded from an album picture or
     * typed into the dialog.
     */
    public interface OnCodeListener {
        void onGetCode(String code);
    }

    /**
     * Posts TimeoutTipTask on the root view 30000 ms, that is 30 seconds, later.
     * TimeoutDialogListener calls this again on event code 1001, so the tip returns 30 seconds
     * after each such event; package access is what lets that class call it.
     */
    final void timeOutDialogTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 8624, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView.postDelayed(new TimeoutTipTask(this, tip), 30000);

    }

}
