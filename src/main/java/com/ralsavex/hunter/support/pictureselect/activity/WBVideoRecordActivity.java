/*
 * Hosts video capture in one of two modes, chosen by the fromType route parameter. With fromType
 * empty, onCreate builds a WBVideoRecordFragment from the route's duration, size, type and folder
 * parameters, and forwards down-touches and back presses to it. With fromType set, takeVideo opens
 * the media picker for a single video, and a picked file is passed to AnPaiVideoPreviewActivity
 * under request code 222. onActivityResult then returns the preview's data as RESULT_OK, finishes,
 * or reopens the picker when the preview returns no data. Picker and preview can therefore repeat
 * until one of them ends the activity.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.cache.util.WBCommonUtils;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.base.permission.Permission;
import com.ralsavex.base.permission.PermissionItem;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.fragment.WBVideoRecordFragment;
import com.ralsavex.module.media.store.picker.MediaPicker;
import com.ralsavex.module.media.store.picker.MediaPickResult;
import com.ralsavex.module.media.store.picker.MediaPickerOptions;
import com.ralsavex.module.media.store.picker.MediaPickerRequest;
import com.ralsavex.module.media.store.picker.PickerConfig2;
import com.ralsavex.module.media.store.picker.SelectionListener;
import com.ralsavex.module.media.store.picker.business.capture.VideoCaptureFragmentLoader;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.uikit.toast.CroutonStyle;
import lib.common.ui.toast.ToastUtil;
import app.lib.util.AppHolder;

import java.util.List;

/**
 * Module : 图片选择-视频录制
 * Description : 视频录制Activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "recordVideo", tradeLine = "core")
@RouteParam
@Permission(
        items = {
                @PermissionItem(description = Manifest.permission.WRITE_EXTERNAL_STORAGE),
                @PermissionItem(description = Manifest.permission.CAMERA),
                @PermissionItem(description = Manifest.permission.RECORD_AUDIO)
        })
public class WBVideoRecordActivity extends CheckBusinessBaseActivity {
    // Read by every PatchProxy.proxy call in this class, including those in the anonymous
    // listener; when a call reports isSupported, its result replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Assigned on first creation only in record mode, and looked up again after recreation; on
    // first creation in picker mode it stays null, so touch and back forwarding do nothing.
    private WBVideoRecordFragment recordFragment;

    // Becomes the fragment's maximum duration in record mode, and is forwarded to the preview as
    // recordVideoTime in picker mode.
    @RouteParam(name = "recordTime")
    private int recordTime;
    // 0 skips setWidth; any other value is applied to the fragment.
    @RouteParam(name = "recordOutputWidth")
    private int outputWidth;
    // 0 skips setMinDuration; any other value is applied to the fragment.
    @RouteParam(name = "recordMinTime")
    private int recordMinTime;
    // 0 skips setHeight; any other value is applied to the fragment.
    @RouteParam(name = "recordOutputHeight")
    private int outputHeight;
    @RouteParam(name = "recordType")
    private int recordType;
    @RouteParam(name = "recordFolder")
    private String recordFolder;
    // Static, so one value is shared by all instances; in this class it is only written to the
    // log.
    @RouteParam(name = "recordFromSource")
    private static String fromSource;
    // A non-null, non-empty value selects picker mode in onCreate and onActivityResult, and is
    // forwarded to the preview.
    @RouteParam(name = "fromType")
    private String fromType;

    // Used here only as an extra passed to the preview under the key code.
    @RouteParam(name = "code")
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The create-end instrumentation call is made on both return paths, including the early
        // return when the patch handles onCreate.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15496, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // Stores the application context, not this activity, in a static field of WBCommonUtils.
        WBCommonUtils.mContext = getApplicationContext();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.wbvs_activity_video_record);

        LogUtil.v(TAG + "--recordTime:" + recordTime + ",recordType:" + recordType +
                "，recordFolder：" + recordFolder + ",fromSource:" + fromSource);

        // After recreation the fragment manager restores the fragment, and recordFragment is
        // looked up again so touch and back forwarding reach it.
        if (savedInstanceState == null) {
            // In picker mode no fragment is added; the picker is launched straight away.
            if (fromType != null && !fromType.isEmpty()) {
                takeVideo();
            } else {
                // The fragment is fully configured before the transaction commits it into
                // fragment_container.
                recordFragment = new WBVideoRecordFragment();
                recordFragment.setRecordType(recordType);
                recordFragment.setMaxDuration(recordTime);
                recordFragment.setVideoPath(recordFolder);

                // 时长范围限制
                if (recordMinTime != 0) {
                    recordFragment.setMinDuration(recordMinTime);
                }

                // Width and height are checked separately; for example, outputWidth 720 with
                // outputHeight 0 sets only the width.
                if (outputWidth != 0) {
                    recordFragment.setWidth(outputWidth);
                }

                if (outputHeight != 0) {
                    recordFragment.setHeight(outputHeight);
                }

                // commitAllowingStateLoss lets the commit run even after state has been saved, at
                // the cost of the transaction being lost if state is then restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, recordFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // The cast expects that whatever occupies fragment_container was added as a
            // WBVideoRecordFragment.
            recordFragment = (WBVideoRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 15497, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The superclass result is discarded: on ACTION_DOWN with a fragment present, the
        // fragment's dismissTipsOnTouch decides the return value, and in every other case it is
        // false.
        super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && recordFragment != null) {
            return recordFragment.dismissTipsOnTouch(ev);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called, so back does nothing while recordFragment is null.
        if (recordFragment != null) {
            recordFragment.handleBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15499, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code the picker listener uses to start the preview.
        if (requestCode == 222 && data != null) {
            String uploadState = data.getStringExtra("uploadState");
            // Example: data whose uploadState is missing or "" is passed back with RESULT_OK,
            // while uploadState "done" finishes with no result set.
            if (uploadState == null || TextUtils.isEmpty(uploadState)) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                finish();
            }

        } else if (requestCode == 222 && data == null) {
            // A preview that returns no data reopens the picker, but only in picker mode.
            if (fromType != null && !fromType.isEmpty()) {
                takeVideo();
            }
        }
    }

    // Builds a request whose image options disable both album and capture, and whose video options
    // allow a single pick, then launches it; results arrive in the listener below.
    private void takeVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaPickerOptions imageOptions = new MediaPickerOptions.Builder()
                .setSupportAlbum(false)
                .setSupportCapture(false)
                .build();

        // Video capture is allowed only when VideoCaptureFragmentLoader reports it enabled, and a
        // max count of 1 makes the first list entry the only one.
        PickerConfig2 videoOptions = new PickerConfig2.Builder()
                .setAllowTakePhoto(false)
                .setAllowVideo(VideoCaptureFragmentLoader.INSTANCE.isEnabled())
                .setMaxCount(1)
                .setThumbSize(60)
                .setQuality(3)
                .setColumnCount(2)
                .setMaxPixels(5000)
                .setShowPreview(true)
                .setShowFolder(true)
                .build();

        MediaPickerRequest request = new MediaPickerRequest.Builder()
                .setImageOptions(imageOptions)
                .setVideoOptions(videoOptions)
                .setPermissionScene(PermissionPresets.UsageScenes.album)
                .build();

        // The picker gets the application context from AppHolder, while the listener starts the
        // preview from this activity.
        MediaPicker.INSTANCE.launchMediaPicker(AppHolder.AppContextHolder.getContext(), request, new SelectionListener() {
            @Override
            public void onFilesSelected(@NonNull MediaPickResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15502, new Class[]{MediaPickResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null list, an empty list, a null first entry or an empty path each show the
                // same failure toast and return without finishing, so this activity stays open.
                if (result.getFiles() == null) {
                    ToastUtil.makeText("拍摄视频失败，请稍后重试", CroutonStyle.ALERT).show();
                    return;
                } else {
                    String videoPath = "";
                    List<MediaPickResult.PickedFile> list = result.getFiles();
                    if (list.isEmpty()) {
                        ToastUtil.makeText("拍摄视频失败，请稍后重试", CroutonStyle.ALERT).show();
                        return;
                    }

                    // Only the first picked file is used; the configured maximum count is one.
                    MediaPickResult.PickedFile file = list.get(0);

                    if (file == null) {
                        ToastUtil.makeText("拍摄视频失败，请稍后重试", CroutonStyle.ALERT).show();
                        return;
                    } else {
                        videoPath = file.getFilePath();
                    }

                    // Example: a first file whose path is "" passes the null checks above and
                    // stops here.
                    if (result.getFiles().get(0).getFilePath().isEmpty()) {
                        ToastUtil.makeText("拍摄视频失败，请稍后重试", CroutonStyle.ALERT).show();

                        return;
                    }

                    // This metadata goes into the preview's extras along with the path,
                    // recordTime, fromType and code.
                    int width = file.getWidth();
                    int height = file.getHeight();
                    long sizeInBytes = file.getSizeInBytes();
                    boolean fromCamera = file.isFromCamera();
                    long createTime = file.getCreateTime();


                    if (fromType != null && !fromType.isEmpty()) {

                        Intent intent = new Intent(WBVideoRecordActivity.this, AnPaiVideoPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", videoPath);
                        bundle.putInt("width", width);
                        bundle.putInt("height", height);
                        bundle.putLong("sizeInBytes", sizeInBytes);
                        bundle.putBoolean("fromCamera", fromCamera);
                        bundle.putLong("createTime", createTime);


                        bundle.putInt("recordVideoTime", recordTime);
                        bundle.putString("fromType", fromType);
                        bundle.putString("code", code);

                        intent.putExtras(bundle);
                        // The preview's result comes back through onActivityResult under request
                        // code 222.
                        startActivityForResult(intent, 222);
                    }


                }
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling the picker ends this activity with no result set.
                finish();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Calls only instrumentation; key handling is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    // Each lifecycle override wraps the superclass call in begin and end instrumentation calls and
    // adds no other behavior.
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
