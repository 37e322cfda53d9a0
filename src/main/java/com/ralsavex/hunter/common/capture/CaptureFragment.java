/*
 * Runs a zxing-based barcode scan and returns the first decoded text. onCreateView inflates the
 * layout, creates the CameraManager and registers this fragment as the preview surface's callback.
 * surfaceCreated then opens the camera and builds a CaptureActivityHandler, which calls back
 * through CaptureCallback for the framing rectangle, viewfinder redraws and the decoded Result.
 * handleDecode beeps and vibrates, posts the text as a TextInfo event, returns it to the host
 * activity as a result and finishes that activity. Surface destruction stops the handler and
 * closes the camera, while onClick and stopScanning keep the torchOn flag and the flash icon in
 * step.
 */
package com.ralsavex.hunter.common.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.permission.checker.PermissionChecker2;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.capture.f.TextInfo;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.uilib.zxing.ViewfinderView;
import com.ralsavex.uilib.zxing.camera.CameraManager;
import com.ralsavex.uilib.zxing.decoding.CaptureActivityHandler;
import com.ralsavex.uilib.zxing.decoding.CaptureCallback;

import app.util2.UtilsRegistry;

import java.io.IOException;
import java.util.Vector;

/**
 * zxing扫码
 *
 */
@NBSInstrumented
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback,
        View.OnClickListener, CaptureCallback {

    /**
     * Static handle passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, its result replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initCamera only while null and cleared in stopScanning, so getHandler returns
     * null before the camera opens and after scanning stops.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set on surfaceCreated and cleared on surfaceDestroyed, so initCamera runs once per live
     * surface.
     */
    private boolean isSurfaceReady;
    /**
     * decodeFormats and characterSet are set to null in onCreateView and passed unchanged to the
     * CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private boolean playBeep;
    private boolean vibrate;
    private View contentView;
    /**
     * True while the torch is on; it decides which branch the flash button takes and matches the
     * icon shown.
     */
    private boolean torchOn;
    private ImageView flashButton;
    private View backButton;
    /**
     * Null when beeping is off, when loading the sound failed, or after onDestroy releases it.
     */
    private MediaPlayer beepPlayer;
    CameraManager cameraManager;
    /**
     * Looks up views in the inflated layout, so it can only be used after onCreateView has set
     * contentView.
     */
    private View findView(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this,
                changeQuickRedirect, false, 9992, new Class[]{int.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return contentView.findViewById(id);
    }

    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                10000, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Requires playBeep to be decided first, as onCreateView does, and does not create a
        // second player if one already exists.
        if (playBeep && beepPlayer == null) {
            Activity activity = getActivity();// activity volume control
            // Lets the hardware volume keys adjust the music stream the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);

            try {
                AssetFileDescriptor file = CaptureFragment.this.getResources().openRawResourceFd(R.raw.beep);
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // If loading fails the player is dropped, so playBeepAndVibrate silently skips the
                // sound.
                beepPlayer = null;
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this,
                changeQuickRedirect, false, 9994,
                new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // An IOException leaves the camera unopened and no handler is built; any
            // RuntimeException from opening or previewing is treated as a refused camera
            // permission.
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            PermissionChecker2.showDeniedDialog(getActivity(), Manifest.permission.CAMERA);
            return;
        }
        // An existing handler is reused; a new one is only made after stopScanning has cleared it.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
        }
        cameraManager.configure(getActivity());
        // The activity can be gone if the fragment was detached; keeping the screen on stops it
        // sleeping mid-scan.
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     *
     * 构造函数
     */
    public static CaptureFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 9991, new Class[]{}, CaptureFragment.class);
        if (proxy.isSupported) {
            return (CaptureFragment) proxy.result;
        }
        return new CaptureFragment();
    }

    private void playBeepAndVibrate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                10001, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The beep needs both the setting and a prepared player; the vibration lasts 200 ms.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * 扫单号成功
     */
    @Override
    public void handleDecode(Result obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false,
                9999, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Feedback and the event post happen even if the fragment is no longer attached.
        playBeepAndVibrate();

        TextInfo textInfo = new TextInfo();
        textInfo.setText(obj.getText());
        EventBusHelper.post(textInfo);
        // Only an attached fragment can reach its activity; the text goes back under the extra
        // scan_result_number with result code 100200, and then the activity closes.
        if (isAdded()) {
            Intent intent = new Intent();
            intent.putExtra("scan_result_number", obj.getText());
            getActivity().setResult(100200, intent);
            getActivity().finish();
        }
    }

    @Override
    public Rect getFramingRect(Point point) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{point},
                this, changeQuickRedirect, false, 9997, new Class[]{Point.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }

        // Builds a full-width band 210 dp tall, centred vertically in the given size. For example,
        // with point 1080x1920 and dpToPx returning 630, topOffset is (1920 - 630) / 2 = 645,
        // giving Rect(0, 645, 1080, 1275); integer division drops any odd pixel.
        int width = point.x;
        int height = UtilsRegistry.DENSITY.dpToPx(210.0F);
        int topOffset = (point.y - height) / 2;
        Rect rect = new Rect(0, topOffset, width, topOffset + height);
        return rect;
    }

    @Override
    public boolean shouldDecode() {
        // No condition holds decoding back; this always answers true.
        return true;
    }

    @Override
    public void onPossibleResult(Result rawResult) {

    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 9998, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        viewfinderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinder() {
        return viewfinderView;
    }

    public void stopScanning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                9993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // quitSynchronously stops the decoding work before the handler is dropped, and clearing it
        // lets the next initCamera build a fresh one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        // The preview is stopped and restarted, and the flash icon and torchOn are reset so the
        // next tap on the flash button turns the torch on.
        cameraManager.stopPreview();
        flashButton.setImageResource(R.drawable.acg);
        cameraManager.startPreview();
        torchOn = false;
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer},
                    this, changeQuickRedirect, false, 10004, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Rewinds the beep after each play so the next start plays it from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                10002, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The exit call is also made on the early-return path, keeping enter and exit paired.
            NBSActionInstrumentation.onClickEventExit();return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(view);

        switch (view.getId()) {
            case R.id.ec:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ax6:
                // Each tap flips torchOn and swaps the icon at the same time, so the icon always
                // shows the current state.
                if (!torchOn) {
                    flashButton.setImageResource(R.drawable.ach);
                    cameraManager.enableTorch();
                    torchOn = true;
                } else {
                    flashButton.setImageResource(R.drawable.acg);
                    cameraManager.startPreview();
                    torchOn = false;
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false,
                9995, new Class[]{SurfaceHolder.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Prevents the camera being opened twice while the same surface is alive.
        if (!isSurfaceReady) {
            isSurfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false,
                9996, new Class[]{SurfaceHolder.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Stopping the handler first halts decoding before the camera it was built with is stopped
        // and closed.
        isSurfaceReady = false;
        stopScanning();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 9990,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View result = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }

        // The listeners and the CameraManager are set up before the surface callback is
        // registered, because initCamera relies on cameraManager.
        contentView = inflater.inflate(R.layout.a7, container, false);

        backButton = contentView.findViewById(R.id.ec);
        flashButton = (ImageView) contentView.findViewById(R.id.ax6);
        backButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        // 初始化 CameraManager

        cameraManager = CameraManager.create(WebCookieUtils.getAppContext(), this);
        viewfinderView = (ViewfinderView) findView(R.id.c04);
        viewfinderView.setCameraManger(cameraManager);

        // isSurfaceReady has just been reset, so the callback branch is taken and the camera is
        // opened later from surfaceCreated.
        isSurfaceReady = false;
        SurfaceHolder surfaceHolder = ((SurfaceView) findView(R.id.as9)).getHolder();
        if (isSurfaceReady) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off before
        // initBeepSound reads the flag.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // Vibration is on regardless of ringer mode.
        vibrate = true;
        View view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing and nulling the player frees its native resources; camera cleanup happens in
        // surfaceDestroyed instead.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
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

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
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

}
