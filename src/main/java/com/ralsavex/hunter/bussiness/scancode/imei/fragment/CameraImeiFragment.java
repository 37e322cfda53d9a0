/*
 * Hosts a camera preview for photographing a device's IMEI label, then hands the saved photo to
 * ClipImageActivity for cropping. onCreateView wires the views, a throttled capture button and the
 * camera listeners, and onResume either starts the camera or walks the camera-permission flow. The
 * camera's byte output arrives in onData and goes to saveAndPublishImage, which writes a JPEG with
 * Exif data on an IO thread and opens the clip screen on the main thread with the file path and
 * clipTag. onState and onData share the ignoreNextFrame flag so that a capture started by onState
 * is discarded. Most methods first call PatchProxy and return early when it reports the call as
 * supported.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.view.CapturePhotoView;
import com.ralsavex.hunter.bussiness.scancode.imei.ClipImageActivity;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.pictureselect.util.CallbackAdapter;
import com.ralsavex.hunter.support.pictureselect.util.ExifHelper;
import com.ralsavex.hunter.support.pictureselect.util.ViewInjector;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.wizcamera.CameraErrorListener;
import com.ralsavex.wizcamera.CameraView;

import app.privacy.PrivacyManager;
import app.util2.UtilsRegistry;

import f.j.e.d.report.impl.ReporterHolder;
import com.dortefen.log.Logger;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Serves as the click listener for the back button and as the error listener for the camera. As a
 * CallbackAdapter.DataCallback, it also receives the camera's output data and state changes.
 */
@com.networkbench.agent.impl.instrumentation.NBSInstrumented
public class CameraImeiFragment extends CheckSupportBaseFragment implements View.OnClickListener,
        CameraErrorListener, CallbackAdapter.DataCallback {

    /**
     * Static hook passed to every PatchProxy call in this class. Each anonymous inner class
     * declares its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default hint shown in tipView. initView reads it once, so setTipText only has an effect if
     * it is called before onCreateView runs.
     */
    private String tipText = "\u8bf7\u5c06\u53d6\u666f\u6846\u5bf9\u51c6IMEI\u53f7";
    private CameraView cameraView;
    private CapturePhotoView capturePhotoView;
    private View backButton;
    private View maskView;
    private TextView tipView;
    /**
     * Host activity, cast and stored in onAttach. It is used for permission checks, the dialogs,
     * finishing and fragment management.
     */
    private CheckBusinessBaseActivity activity;
    /**
     * Passed unchanged to ClipImageActivity.start. It stays null unless setClipTag is called
     * first.
     */
    private String clipTag;
    /**
     * Set by onState just before an automatic capture, and cleared by the next onData call, which
     * skips that frame instead of saving it.
     */
    private boolean ignoreNextFrame;
    /**
     * Remembers, for this instance only, that a permission request was made. The flag is not saved
     * in the Bundle, so it resets if the fragment is recreated.
     */
    private boolean cameraPermissionRequested;

    /**
     * When isOpen is true the mask is hidden, otherwise it is shown. The change is posted through
     * runOnUiThread so the view is touched on the main thread whatever thread calls this. It does
     * nothing when mActivity is null.
     */
    private void updateMaskVisibility(final boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8539, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8561, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    CameraImeiFragment.this.maskView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * Builds a not-yet-existing .jpg path inside dir, with a name made from the current second and
     * identify. For example, if IMG_20240101_120000_5.jpg and IMG_20240101_120000_5_1.jpg already
     * exist, the loop returns IMG_20240101_120000_5_2.jpg. The file is not created here.
     */
    private File createImageFile(File dir, int identify) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir, identify}, this, changeQuickRedirect, false, 8559, new Class[]{File.class, int.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }

        // The timestamp is computed once, so every retry in the loop keeps the same prefix and
        // only the numeric suffix grows. A negative identify puts a minus sign in the name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileNamePrefix = "IMG_" + timeStamp + "_" + identify;

        int suffix = 0;
        File image = new File(dir, imageFileNamePrefix + ".jpg");
        while (image.exists()) {
            image = new File(dir, imageFileNamePrefix + "_" + ++suffix + ".jpg");
        }
        return image;
    }

    /**
     * throttleFirst passes only the first tap in each 350 ms window to captureImage, so a fast
     * double tap yields one capture, not two.
     */
    private void bindCaptureClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.jakewharton.rxbinding.view.RxView.clicks(capturePhotoView).throttleFirst(350L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void v) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8562, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                cameraView.captureImage();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    /**
     * Must run after initView has assigned cameraView. The wrapped callback adapter routes camera
     * output to this fragment's DataCallback methods, while errors and events go to onCameraError
     * and onCameraEvent.
     */
    private void setupCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        cameraView.setCameraListener(CallbackAdapter.wrap(this));
        cameraView.setErrorListener(this);
    }

    /**
     * Shown when the camera permission is denied and no rationale can be shown. The dialog cannot
     * be cancelled by touching outside but closes on back.
     */
    private void showCameraDeniedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>().setContent("\u91c7\u8d27\u4fa0\u9700\u8981\u4f7f\u7528\u60a8\u7684\u76f8\u673a\uff0c\u6765\u8fdb\u884c\u62cd\u7167\u3002\u8bf7\u5728\"\u8bbe\u7f6e-\u5e94\u7528\u7ba1\u7406-\u91c7\u8d27\u4fa0-\u6743\u9650\u7ba1\u7406\"\u4e2d\u5f00\u542f\u5bf9\u5e94\u7684\u6743\u9650\u3002")
                        .setItems(new String[]{"\u9000\u51fa", "\u8bbe\u7f6e"}))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8565, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Event code 1001 finishes the host activity and 1002 opens this app's
                        // system settings page. Any other code is ignored.
                        switch (e.getCode()) {
                            case 1001:
                                activity.finish();
                                break;
                            case 1002:
                                DeviceUtils.openAppSettings(activity);
                                break;
                        }
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * Non-closable dialog with a single button. Its 1001 event re-issues the camera request with
     * request code 1, the same code onRequestPermissionsResult checks.
     */
    private void showPermissionRationaleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams<>().setTitle("\u62cd\u7167\uff0c\u9700\u8981\u60a8\u60a8\u63d0\u4f9b\u76f8\u673a\u6743\u9650\u54e6\u3002")
                        .setItems(new String[]{"\u786e\u5b9a"}))
                .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(false).setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8564, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (e.getCode()) {
                            case 1001:
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                                break;
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());
    }


    /**
     * Looks up the views by id and shows the current tipText. Only the back button gets this
     * fragment as its click listener; the capture button is bound separately in bindCaptureClick.
     */
    private void initView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8543, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cameraView = view.findViewById(R.id.iy);
        capturePhotoView = view.findViewById(R.id.j9);
        backButton = view.findViewById(R.id.j4);
        maskView = view.findViewById(R.id.am7);
        backButton.setOnClickListener(this);
        tipView = view.findViewById(R.id.buz);
        tipView.setText(tipText);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }


    /**
     * The host must be a CheckBusinessBaseActivity, or the cast throws ClassCastException. Because
     * this runs before onCreateView and onResume, activity is set by the time those methods use
     * it.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8540, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        activity = (CheckBusinessBaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8551, new Class[]{View.class}, Void.TYPE).isSupported) {
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the back button id is handled, and it finishes the host activity. Other ids fall
        // through with no action.
        switch (v.getId()) {
            case R.id.j4:
                getActivity().finish();
                break;
            default:
                break;
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Camera events are not acted on; both strings are forwarded to the reporter as a single
     * message.
     */
    @Override
    public void onCameraEvent(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 8555, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterHolder.reporter.reportMessage("onCameraEvent", "s:" + s + ",s1:" + s1);
    }

    public void setClipTag(String clipTag) {
        this.clipTag = clipTag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8541, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: initView must assign cameraView and capturePhotoView before
     * bindCaptureClick and setupCamera dereference them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8542, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            View v = (View) proxy.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return v;
        }
        View view = inflater.inflate(R.layout.jd, container, false);
        ViewInjector.inject(this, view);
        initView(view);
        bindCaptureClick();
        setupCamera();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Receives captured image bytes. If the frame was requested by onState, ignoreNextFrame is
     * set, so it is dropped once and the flag is cleared. Every other frame is saved and
     * published.
     */
    @Override
    public void onData(byte[] digest) {
        if (PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 8556, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (ignoreNextFrame) {
            ignoreNextFrame = false;
            return;
        }
        saveAndPublishImage(digest);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * The preview is hidden and the camera stopped on every pause. onResume restarts it only when
     * the permission is granted.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraView.setVisibility(View.GONE);
        cameraView.stop();
        super.onPause();
    }

    /**
     * Camera errors are only reported; a null exception is reported as an empty string.
     */
    @Override
    public void onCameraError(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8554, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterHolder.reporter.reportMessage("onCameraError", e == null ? "" : e.toString());
    }

    /**
     * Reacts only to request code 1 with exactly one permission whose result is not granted. A
     * granted result needs no handling here, because the camera is started by the permission check
     * in onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 8547, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 1
                && permissions.length == 1
                && grantResults.length == 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showCameraDeniedDialog();
        }
    }

    /**
     * Chooses one of four paths on each resume. If the permission is granted, the preview is
     * started. If a request was already made and Android reports no rationale, the denied dialog
     * is shown, since Android returns false for a rationale both before a first request and after
     * a denial with do-not-ask-again, and the flag tells these cases apart. If a rationale should
     * be shown, the rationale dialog appears. Otherwise this is the first request.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8546, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();
        } else if (cameraPermissionRequested
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showCameraDeniedDialog();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showPermissionRationaleDialog();
        } else {
            // The flag is set before the request, so when onResume runs again after the system
            // dialog closes, a lasting denial routes to showCameraDeniedDialog.
            cameraPermissionRequested = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Base-class hooks: back presses are not consumed here, the layout does not fit system
     * windows, and the status bar uses the LIGHT theme.
     */
    @Override
    public boolean onBackPressedDispatch() {
        return false;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public StatusBarTheme useDarkStatusBar() {
        return StatusBarTheme.LIGHT;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Hides the mask when state is 2 and shows it for any other state.
     */
    @Override
    public void onState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8557, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        updateMaskVisibility(state == 2);
        // A state of 2 also triggers one capture whose result onData discards, because
        // ignoreNextFrame is set before captureImage is called.
        if (state == 2) {
            if (cameraView != null) {
                this.ignoreNextFrame = true;
                cameraView.captureImage();
            }
        }
        // A state of 1 additionally shows an alert toast; state 2 never reaches this branch.
        if (state == 1) {
            ToastBuilder.make("\u76f8\u673a\u6253\u5f00\u5931\u8d25", CroutonStyle.ALERT).show();
        }
    }

    /**
     * Saves the bytes unchanged as a .jpg file and emits exactly one string followed by
     * completion: the absolute path on success, or "" on any Exception or Error. The work runs on
     * Schedulers.io and the result is observed on the Android main thread.
     */
    public void saveAndPublishImage(byte[] digest) {
        if (PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false, 8558, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 8568, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                FileOutputStream outputStream = null;
                File path = null;
                try {
                    // Files go into an acmestore folder under the public Pictures directory.
                    // FileUtil.createDirectory is called first so the FileOutputStream below has
                    // an existing parent.
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "acmestore");
                    FileUtil.createDirectory(dir);
                    // The content hash of the image bytes becomes the identify part of the file
                    // name, so identical bytes saved in the same second get suffixed names.
                    path = createImageFile(dir, Arrays.hashCode(digest));
                    outputStream = new FileOutputStream(path);
                    outputStream.write(digest);
                    // The stream is closed before ExifHelper opens the file by path, so the Exif
                    // step reads fully written bytes. The finally block's closeQuietly then runs
                    // on an already closed stream.
                    outputStream.close();
                    // Writes location from SupportConfig, the current time, and the device model
                    // and brand into the saved file's Exif data.
                    ExifHelper helper = ExifHelper.create(path.getAbsolutePath());
                    helper.save(
                            SupportConfig.getLongitude(),
                            SupportConfig.getLatitude(),
                            System.currentTimeMillis(),
                            PrivacyManager.getInformation().getDeviceInfo().getModel(),
                            PrivacyManager.getInformation().getDeviceInfo().getBrand(),
                            "acme",
                            -1, -1, 0.0D, 0.0D, "acme");
                    subscriber.onNext(path.getAbsolutePath());
                    String fileInfo = "file size:" + path.length() + ",getBuzPath:" + path
                            .getAbsolutePath();
                } catch (Exception ex) {
                    // The failed path is logged if it was already chosen, otherwise an empty
                    // string is logged.
                    Logger.v(TAG + "--> Cannot write to " + (path != null ?
                            path.getAbsolutePath() : "") + ex);
                    subscriber.onNext("");
                } catch (Error error) {
                    Logger.v(TAG + "--> Cannot write to " + (path != null ?
                            path.getAbsolutePath() : "") + error);
                    // An Error such as running out of memory takes the same "" path, after first
                    // calling System.gc.
                    System.gc();
                    subscriber.onNext("");
                } finally {
                    // Runs on both success and failure, so the subscriber always gets onCompleted
                    // after its single onNext.
                    FileUtil.closeQuietly(outputStream);
                    subscriber.onCompleted();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String s) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8566, new Class[]{String.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // A non-blank path opens ClipImageActivity with that path and clipTag. A blank
                // path, produced by either catch block, shows an alert toast instead.
                if (!UtilsRegistry.stringUtils.isEmpty(s, true)) {
                    ClipImageActivity.start(getActivity(), Uri.parse(s), clipTag);
                } else {
                    ToastBuilder.make("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25", CroutonStyle.ALERT).show();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Finishes the host activity through the reference stored in onAttach. It does nothing if
     * onAttach has not set it.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
