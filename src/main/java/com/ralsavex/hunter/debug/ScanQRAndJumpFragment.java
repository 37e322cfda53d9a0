/*
 * Runs a camera code scanner and opens whatever text it reads as a router URL. The SurfaceView's
 * callbacks drive the camera: surfaceCreated opens it through CameraManager and builds a
 * CaptureActivityHandler, and surfaceDestroyed releases both. Decoded results arrive through the
 * DecodeCallback methods; handleDecode beeps or vibrates and then navigates, and an empty text
 * restarts decoding. The album button starts an image picker, and the picked path waits in
 * pendingText until a handler exists to take it, with scanPaused set until the unrecognized-image
 * dialog closes. On destroy, the last result's text is posted as a ScanResult event and tracked.
 */
package com.ralsavex.hunter.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.Rect;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.permission.PermissionChecker3;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.capture.event.ScanResult;
import com.ralsavex.hunter.common.view.dialog.DialogResult;
import com.ralsavex.hunter.common.view.dialog.ResultDialogListener;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.uilib.zxing.decoding.DecodeCallback;
import com.ralsavex.uilib.zxing.camera.CameraManager;

import app.lib.util.AppHolder;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import framework.core.page.router.RouterBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * 条形码、二维码扫描页面
 *
 */
@NBSInstrumented
public class ScanQRAndJumpFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener, DecodeCallback, ResultDialogListener {
    /**
     * Passed to every PatchProxy.proxy call below; when proxy reports isSupported, the method
     * returns at once, or returns the patch's result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAttach and cleared in onDestroy; setOnBusy forwards to it only while it is a
     * BaseActivity, so busy calls after destroy do nothing.
     */
    protected FragmentActivity activity;

    private View rootView;

    /**
     * Null until initCamera first runs and again after releaseCamera, so every use below checks it
     * first.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinder;
    /**
     * True from surfaceCreated until surfaceDestroyed, so the camera is opened once per surface.
     */
    private boolean hasSurface;
    /**
     * Both set to null in onCreateView and passed unchanged to the CaptureActivityHandler
     * constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private boolean beepEnabled;
    private boolean vibrateEnabled;

    private ZZTextView albumButton;

    private ImageView flashIcon;
    /**
     * Tracks the torch so the flash button toggles it; releaseCamera resets it to false together
     * with the off icon.
     */
    private boolean flashOn;
    private View backButton;

    /**
     * Stays null when beeping is disabled or preparing the sound failed, and
     * playBeepSoundAndVibrate skips the beep in that case.
     */
    private MediaPlayer beepPlayer;

    private CameraManager cameraManager;

    /**
     * The most recent result given to handleResult; onDestroy reports its text, or no text if
     * nothing was scanned.
     */
    private Result lastResult;

    /**
     * A null context is ignored; a context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK,
     * which the platform requires when an activity is started from outside an activity.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12113, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScanQRAndJumpActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private View findView(int resId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 12095, new Class[]{Integer.TYPE}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Only valid after onCreateView has inflated rootView.
        return rootView.findViewById(resId);
    }

    private void handleResult(final Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12103, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Recorded before branching, so even an empty result becomes the value onDestroy reports.
        lastResult = result;
        final String text = result.getText();
        // Empty text restarts preview and decoding so the user can keep scanning; with no handler
        // yet, nothing restarts.
        if (AppHolder.strings.isEmpty(text)) {
            if (handler != null) {
                handler.restartPreviewAndDecode();
            }
        } else {
            // Any non-empty text is treated as a router URL and opened from this fragment.
            RouterBuilder.fromUrl(result.getText()).navigate(this);
        }
    }

    public static ScanQRAndJumpFragment newInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12094, new Class[0], ScanQRAndJumpFragment.class);
        if (patchProxyResult.isSupported) {
            return (ScanQRAndJumpFragment) patchProxyResult.result;
        }
        ScanQRAndJumpFragment fragment = new ScanQRAndJumpFragment();
        return fragment;
    }

    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the player only once, and only when beeping is enabled, so this must run after
        // beepEnabled is decided.
        if (beepEnabled && beepPlayer == null) {
            // 当用户调整音量后，其偏好会被记住
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor is closed once the player has its data source.
                fileDescriptor.close();
                // Plays the beep at one tenth of the music stream's volume.
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player on failure makes later beeps silently skipped instead of
                // failing.
                beepPlayer = null;
            }
        }
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Rewinds the player after each beep so the next start() plays the sound from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 12115, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }

            mp.seekTo(0);
        }
    };

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 12097, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The torch is switched off right after opening, matching flashOn, which starts false.
            cameraManager.openDriver(surfaceHolder);
            cameraManager.closeLight();
        } catch (IOException ioe) {
            // An I/O failure leaves the camera closed and no handler created.
            return;
        } catch (RuntimeException e) {
            // Any other runtime failure while opening is answered with the camera-permission
            // denied dialog, and no handler is created.
            PermissionChecker3.showDeniedDialog(getActivity(), Manifest.permission.CAMERA);
            return;
        }
        // A handler is only built when none exists; releaseCamera nulls it, so reopening after a
        // surface loss builds a fresh one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet, cameraManager);
        }

        cameraManager.bindActivity(getActivity());

        if (getActivity() != null) {
            // Keeps the screen on while the camera is running.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void playBeepSoundAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (beepEnabled && beepPlayer != null) {
            // Beeps only when enabled and the player was prepared; vibrating is independent of
            // that and lasts 200 ms.
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    @Override
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinder.drawViewfinder();

    }

    /**
     * Centers a square whose side is 210 dp plus 40 dp converted to pixels. With 3 px per dp, the
     * side is 630 + 120 = 750, and on a 1080 x 1920 screen left = (1080 - 750) / 2 = 165, top =
     * (1920 - 750) / 2 = 585, giving the rect (165, 585, 915, 1335).
     */
    @Override
    public Rect getFramingRect(Point screenResolution) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{screenResolution}, this, changeQuickRedirect, false, 12100, new Class[]{Point.class}, Rect.class);
        if (patchProxyResult.isSupported) {
            return (Rect) patchProxyResult.result;
        }
        int largestSide = AppHolder.dimens.dp2px(210) + AppHolder.dimens.dp2px(40);
        int left = (screenResolution.x - largestSide) / 2;
        int top = (screenResolution.y - largestSide) / 2;
        return new Rect(left, top, left + largestSide, top + largestSide);
    }

    @Override
    public Handler getHandler() {
        // May return null before the camera has opened or after it is released.
        return handler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    @Override
    public void handleDecode(Result rawResult) {
        if (PatchProxy.proxy(new Object[]{rawResult}, this, changeQuickRedirect, false, 12102, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Feedback comes first, then the result is recorded and handled.
        playBeepSoundAndVibrate();
        handleResult(rawResult);
    }

    /**
     * Path of an image picked from the album, kept here when no handler exists yet; whichever of
     * onActivityResult or surfaceCreated hands it to the handler clears it.
     */
    private String pendingText = null;

    @Override
    public boolean isContinue() {
        // False from the moment an album image is picked until onDialogResult clears the pause.
        return !scanPaused;
    }

    @Override
    public void onDialogResult(DialogResult res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 12114, new Class[]{DialogResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog result itself is not read; any call resumes live scanning and messages the
        // handler when one exists.
        scanPaused = false;
        if (handler != null) {
            handler.obtainMessage(R.id.oe).sendToTarget();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12105, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("dataList")) {
            ArrayList<String> list = data.getExtras().getStringArrayList("dataList");
            if (!AppHolder.lists.isEmpty(list)) {
                pendingText = list.get(0);
                // Scanning is paused even if the path turns out empty.
                scanPaused = true;
                if (!TextUtils.isEmpty(pendingText)) {
                    // When the camera surface is not ready, the path stays in pendingText and
                    // surfaceCreated sends it later.
                    if (handler != null) {
                        // The busy state set here is cleared by onDecodeImage.
                        setOnBusy(true, false);
                        handler.obtainMessage(R.id.of, pendingText).sendToTarget();
                        pendingText = null;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12104, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The host must be a FragmentActivity, otherwise this cast throws.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12111, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The back button finishes the host, the album button opens the picker for one image with
        // request code 111, whose result comes back through onActivityResult, and the flash button
        // toggles the torch.
        int id = v.getId();
        if (id == R.id.e7) {
            // 关闭
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.wk) {
            // 图片选择
            RouterBuilder.create().module("core").page("CheckSelectPic").action("jump")
                    .putInt("SIZE", 1)
                    .putString("key_max_pic_tip", "只能选择1张图片哦")
                    .putBoolean("key_can_click_btn_when_no_pic", false)
                    .putBoolean("SHOW_TIP_WIN", false)
                    .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                    .putBoolean("key_perform_take_picture", false)
                    .putString("fromSource","")
                    .requestCode(111).navigate(this);
        } else if (id == R.id.ax1) {
            // 开关闪光灯
            if (!flashOn) {
                // The icon and flashOn change together with the torch, so they stay in step for
                // the next tap and for releaseCamera.
                flashIcon.setImageResource(R.drawable.ad0);
                cameraManager.openLight();
                flashOn = true;
            } else {
                flashIcon.setImageResource(R.drawable.acz);
                cameraManager.closeLight();
                flashOn = false;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12093, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            View view = (View) patchProxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        // The fragment's views are looked up in this rootView, so every later findView depends on
        // it being inflated here.
        rootView = inflater.inflate(R.layout.a9, container, false);
        backButton = rootView.findViewById(R.id.e7);
        albumButton = rootView.findViewById(R.id.wk);
        flashIcon = rootView.findViewById(R.id.ax1);

        backButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        flashIcon.setOnClickListener(this);

        // Initialize the CameraManager.
        cameraManager = CameraManager.create(AppHolder.app.getContext(), this);

        viewfinder = (ViewfinderView) findView(R.id.c0u);
        viewfinder.setCameraManger(cameraManager);

        // The surface does not exist yet, so the callback is registered and the camera opens in
        // surfaceCreated.
        hasSurface = false;
        SurfaceView surfaceView = (SurfaceView) findView(R.id.ari);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        beepEnabled = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }

        // Must come after beepEnabled is decided, since initBeepSound only builds the player when
        // it is true.
        initBeepSound();

        vibrateEnabled = true;

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handler is stopped and cleared before the camera driver closes, so initCamera will
        // build a new one next time.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // Resets the flash icon, the light and flashOn to off, since the camera is closed.
        flashIcon.setImageResource(R.drawable.acz);
        cameraManager.closeLight();
        flashOn = false;
    }

    public final void setOnBusy(boolean onBusy, boolean shouldBlockTouch) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0), new Byte(shouldBlockTouch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12106, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards only to a BaseActivity host; any other host, or none after onDestroy, is
        // ignored.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBusy(onBusy, shouldBlockTouch);
        }
    }

    public final void setOnBusy(boolean onBusy) {
        if (PatchProxy.proxy(new Object[]{new Byte(onBusy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12107, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBusy(onBusy);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        activity = null;
        if (beepPlayer != null) {
            // The listener is removed before the player is released.
            beepPlayer.setOnCompletionListener(null);
            beepPlayer.release();
            beepPlayer = null;
        }
        // Posted to this thread's looper, so the event and tracking run after onDestroy has
        // returned.
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12116, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                ScanResult msg = new ScanResult();
                // With no scan, the event is posted without text and the tracked result is an
                // empty string.
                if (lastResult != null) {
                    msg.setText(lastResult.getText());
                }
                EventBusHelper.post(msg);

                AnalyticsTracker.track("main", "result", "area", "QRScan",
                        "result", lastResult != null ? lastResult.getText() : "");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private boolean scanPaused = false;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12098, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the camera only for the first surface creation since the last destroy.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
        // Sends an album image picked while no handler existed, now that initCamera may have
        // created one.
        if (!TextUtils.isEmpty(pendingText)) {
            if (handler != null) {
                setOnBusy(true, false);
                handler.obtainMessage(R.id.of, pendingText).sendToTarget();
                pendingText = null;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12099, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing the flag lets the next surfaceCreated reopen the camera.
        hasSurface = false;
        releaseCamera();
    }

    @Override
    public void onDecodeImage(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12108, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the busy state that was set when the picked image was sent for decoding.
        setOnBusy(false);
        if (result == null) {
            // 无法识别该图片
            if (getActivity() == null) {
                // With no host activity to show a dialog, scanning resumes directly.
                onDialogResult(null);
            } else {
                DialogPage page = DialogBuilder.create()
                        .setTag("scanQRDialogUnrecognize")
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(false)
                                .setPosition(0)
                        )
                        .setCallbacks(new DialogCallbacks() {

                        })
                        .show(getActivity().getSupportFragmentManager());
                // The dialog's button sends no event, so scanning resumes when the dialog closes.
                if (page instanceof DialogFragmentV2) {
                    ((DialogFragmentV2) page).setCloseListener(() -> onDialogResult(null));
                }
            }
        } else {
            // A recognized image is handled like a live scan, and then the host activity is closed
            // unless it is already finishing.
            handleResult(result);
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
