/*
 * Runs a photo-capture screen: a CameraView preview with a throttled shutter button, flash,
 * camera-switch and ratio controls, and a template thumbnail driven by an activity-scoped
 * CurrentImageVoModel. Captured bytes arrive in onData and are handed to
 * CameraPresenter.saveSnapshot. The presenter calls back through the StudioView methods such as
 * setRatioText and refreshCaptureCount. The presenter exists only after loadMediaStudio, and
 * onCreateView uses it at once, so loadMediaStudio must run before the view is created. The camera
 * is started in onResume once CAMERA permission is granted and stopped in onPause, while onState,
 * onData and skipNextData coordinate captures that are discarded.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.view.CapturePhotoView;
import com.ralsavex.hunter.bussiness.media.studiov2.viewmodel.CurrentImageVoModel;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.support.util.ScreenUtils;
import com.ralsavex.hunter.support.pictureselect.util.CallbackAdapter;
import com.ralsavex.hunter.support.pictureselect.util.ViewInjector;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;
import com.ralsavex.wizcamera.CameraErrorListener;
import com.ralsavex.wizcamera.CameraView;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import f.j.e.d.report.impl.ReporterHolder;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 使用 CameraView 的相机实现
 */
@NBSInstrumented
public class CameraFragment extends BaseFragment implements StudioView, View.OnClickListener, CameraErrorListener, CallbackAdapter.DataCallback {
    /**
     * Passed to the PatchProxy.proxy check at the top of most methods; when that result reports
     * isSupported, the method returns (or returns the proxied result) without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both requestPermissions calls and checked in onRequestPermissionsResult, so those
     * places must keep using the same value.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Null until loadMediaStudio creates it; bindCaptureClick, setupCamera, takePhoto,
     * onBackPressedDispatch and updatePreview call it without a null check.
     */
    private CameraPresenter presenter;
    private CameraView cameraView;

    // 拍照
    private CapturePhotoView captureView;

    /**
     * Filled in onCreate; setRatioText declares its own local screenHeight from ScreenUtils rather
     * than reading this field.
     */
    private int screenWidth;
    private int screenHeight;

    private TextView modeText;// 拍照模式
    private ImageView switchCameraButton;// 切换前后置摄像头
    private ImageView flashButton;// 闪光灯模式切换
    private TextView ratioText;// 比例模式切换
    private View maskView; // 预览区域遮罩，选中比例 1:1 时为透明
    private View backButton;// 返回按钮
    private View coverView;//模板遮罩提示view
    private View overlayView;
    private int iconSizePx;
    private ZZSimpleDraweeView templateThumb;
    private CurrentImageVoModel currentImageModel;
    private TextView countText;
    /**
     * Stored by setPosition and replayed by applyPendingPosition once the page is both visible and
     * resumed.
     */
    private int position;
    private FrameLayout previewContainer;
    private ImageView templateModeIcon;

    /**
     * takePhoto treats 1 as a mode that is left on the next shutter press instead of taking a
     * photo; any other value captures.
     */
    private int captureMode;
    private boolean captureEnabled;

    private CheckBusinessBaseActivity activity;
    private StudioControls listener;
    /**
     * userVisible comes from setUserVisibleHint, and resumed is set in onResume and cleared in
     * onPause; applyPendingPosition acts only when both are true.
     */
    private boolean userVisible;
    private boolean resumed;
    /**
     * Set just before onResume's first permission request; on later resumes, a still-denied
     * permission with no rationale then opens the settings dialog instead of asking again.
     */
    private boolean cameraPermissionRequested;

    // 为 true 时忽略下一次拍照数据；由 onState 在 state == 2 时设置
    private boolean skipNextData;


    @Override
    public void onCameraEvent(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 7482, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both strings go into a single report message in the form "s:<s>,s1:<s1>".
        ReporterHolder.reporter.reportMessage("onCameraEvent", "s:" + s + ",s1:" + s1);
    }

    @Override
    public void onCameraError(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7481, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null exception is reported as an empty string, so this never dereferences e.
        ReporterHolder.reporter.reportMessage("onCameraError", e == null ? "" : e.toString());
    }

    /**
     * When skipNextData is set, that one payload is dropped and the flag cleared; otherwise the
     * bytes go to the presenter, and they are lost if loadMediaStudio has not run yet.
     */
    @Override
    public void onData(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7483, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: onState(2) sets the flag and calls captureImage; that capture's bytes land
        // here, clear the flag and are dropped, so the next shutter press is saved normally.
        if (skipNextData) {
            skipNextData = false;
            return;
        }
        if (presenter != null) {
            presenter.saveSnapshot(data);
        }
    }

    @Override
    public void onState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7484, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs for every state before the switch: 2 hides coverView, and 1 or any other value
        // makes it visible again.
        updateMaskVisibility(state == 2);
        switch (state) {
            case 2:
                if (cameraView != null) {
                    // The flag is set before captureImage so the resulting onData call finds it
                    // already set and discards that frame.
                    skipNextData = true;
                    cameraView.captureImage();
                }
                break;
            case 1:
                // 相机打开失败
                ToastBuilder.make("相机打开失败", CroutonStyle.ALERT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7459, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Cached once per fragment creation; a rotation or resize is not picked up until the
        // fragment is created again.
        screenWidth = UtilsRegistry.networkInfo.getScreenWidth();
        screenHeight = UtilsRegistry.networkInfo.getScreenHeight();
        iconSizePx = UtilsRegistry.densityUtil.dpToPx(48f);

        if (getActivity() != null) {
            // Scoped to the host activity, so this fragment shares the same current-image state
            // with other users of that activity's view model; without an activity the model stays
            // null, and previewTemplateImage and updatePreview allow for that.
            currentImageModel = ViewModelProviders.of(getActivity()).get(CurrentImageVoModel.class);
            // With this fragment as lifecycle owner, LiveData delivers only while the fragment is
            // at least started, which comes after onCreateView has bound countText, templateThumb
            // and templateModeIcon for updatePreview.
            currentImageModel.getCurrentImage().observe(this, new Observer<ImageViewVo>() {
                @Override
                public void onChanged(@Nullable ImageViewVo imageViewVo) {
                    if (PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 7497, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    updatePreview(imageViewVo);
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Both return paths close the session with fragmentOnCreateViewEnd, keeping the begin/end
        // calls paired.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7460, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return result;
        }
        View root = inflater.inflate(R.layout.ir, container, false);
        ViewInjector.inject(this, root);
        // initView must come first because bindCaptureClick and setupCamera dereference
        // captureView, modeText, ratioText and cameraView; both of those then call the presenter.
        initView(root);
        bindCaptureClick();
        setupCamera();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    private void initView(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 7461, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cameraView = (CameraView) root.findViewById(R.id.iy);
        captureView = (CapturePhotoView) root.findViewById(R.id.j9);
        switchCameraButton = (ImageView) root.findViewById(R.id.bb5);
        flashButton = (ImageView) root.findViewById(R.id.w0);
        modeText = (TextView) root.findViewById(R.id.akm);
        ratioText = (TextView) root.findViewById(R.id.dq);
        maskView = root.findViewById(R.id.ak3);
        backButton = root.findViewById(R.id.j4);
        coverView = root.findViewById(R.id.am7);
        overlayView = root.findViewById(R.id.ns);
        templateThumb = (ZZSimpleDraweeView) root.findViewById(R.id.baq);
        // This fragment is the click listener for the thumbnail, camera switch, flash, ratio and
        // back views, and onClick dispatches on their ids; the shutter is not registered here but
        // in bindCaptureClick.
        templateThumb.setOnClickListener(this);

        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        ratioText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        countText = (TextView) root.findViewById(R.id.bj2);
        previewContainer = (FrameLayout) root.findViewById(R.id.vs);
        templateModeIcon = (ImageView) root.findViewById(R.id.bxk);
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(int mode) {
        this.captureMode = mode;
    }

    /**
     * 处理拍照按钮事件
     */
    private void bindCaptureClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        modeText.setText("拍摄照片");
        ratioText.setText(" 1 : 1 ");
        // The remaining shot count is read once when the view is built; later changes reach
        // captureView only through setCaptureCount.
        captureView.setMaxShoot(presenter.getRemainingCapture());

        // throttleFirst passes the first tap in each 350 ms window and drops the rest: taps at 0,
        // 100 and 400 ms trigger takePhoto at 0 and 400 ms only.
        RxView.clicks(captureView).throttleFirst(350L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 7499, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                takePhoto();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 设置相机参数
     */
    private void setupCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is asked for its ratio before the camera is configured; that call is why
        // the presenter must already exist when the view is created.
        presenter.switchRatio(false);
        cameraView.setMethod(1);
        cameraView.setCropOutput(true);
        // This fragment, as a CallbackAdapter.DataCallback, is wrapped and registered as the
        // camera listener, while setErrorListener sends errors straight to this fragment's
        // CameraErrorListener methods.
        cameraView.setCameraListener(CallbackAdapter.wrap(this));
        cameraView.setErrorListener(this);
    }

    @Override
    public void setRatioText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7470, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty label is ignored entirely, leaving the preview size, mask colour and label
        // unchanged.
        if (StringUtils2.isEmpty(text)) {
            return;
        }

        int screenHeight = ScreenUtils.getScreenHeight();
        int previewHeight = StudioDimens.previewHeight;
        int sendButton = StudioDimens.buttonSize;

        // 计算预览高度
            int h = screenHeight - previewHeight - sendButton - StudioDimens.thumbnailSize;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
            lp.height = h;
            // Must match " 1 : 1 " exactly, spaces included, as set by bindCaptureClick and
            // onResume; both branches zero the margins, so only the mask colour differs:
            // transparent for 1:1, translucent grey for anything else.
            if (" 1 : 1 ".equals(text)) {
                lp.setMargins(0, 0, 0, 0);
                maskView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                lp.setMargins(0, 0, 0, 0);
                maskView.setBackgroundColor(Color.parseColor("#88999999"));
            }
            cameraView.setLayoutParams(lp);

        ratioText.setText(text);
    }

    @Override
    public void refreshCaptureCount(List<ImageViewVo> imageVoList, boolean scrollToBottom) {
        if (PatchProxy.proxy(new Object[]{imageVoList, new Byte(scrollToBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7469, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Both parameters are ignored; the count shown is read fresh from the presenter.
        captureView.setCaptureCount(presenter.getSnapshotCount());
    }

    public void loadMediaStudio(MediaStudioVo media) {
        if (PatchProxy.proxy(new Object[]{media}, this, changeQuickRedirect, false, 7485, new Class[]{MediaStudioVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter is created and initialised with the fragment arguments only once; every
        // later call just rebinds the new media to it.
        if (presenter == null) {
            presenter = CameraPresenter.newInstance();
            presenter.init(getArguments(), this);
        }
        presenter.bind(media);
    }

    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7475, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Outside single mode the page closes at once; in single mode a confirmation is shown, and
        // only its positive button deletes temporary files and closes, while the negative button
        // does nothing.
        if (!presenter.isSingleMode()) {
            finish();
        } else {
            new ZZAlert.Builder(activity)
                    .setEditable(Boolean.FALSE)
                    .setTitle("")
                    .setMessage("确定放弃本次图片编辑？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ZZAlert.ButtonClickListener() {
                        @Override
                        public void onButtonClick(View view, int which) {
                            if (PatchProxy.proxy(new Object[]{view, new Integer(which)}, this, changeQuickRedirect, false, 7503, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            deleteTempFiles();
                            finish();
                        }
                    }).create().show();
        }

        // The non-proxied path reaches only this return, so the result is false whether the page
        // closed or a dialog was shown.
        return false;

    }

    private void deleteTempFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            ArrayList<ImageViewVo> imageList = presenter.getImageList();
            if (!UtilsRegistry.collectionUtils.isEmpty(imageList)) {
                for (int i = 0, size = UtilsRegistry.collectionUtils.sizeOf(imageList); i < size; ++i) {
                    ImageViewVo vo = UtilsRegistry.collectionUtils.getItem(imageList, i);
                    // Only entries whose getVideoMd5() equals "fromCamera" are deleted; null
                    // entries and all other images are left alone.
                    if (vo != null && "fromCamera".equals(vo.getVideoMd5())) {
                        final String path = vo.getActualPath();
                        // A failure building or deleting one file, such as the
                        // NullPointerException new File throws for a null path, is swallowed so
                        // the loop continues with the remaining entries; the deletion result
                        // itself is only logged.
                        try {
                            File file = new File(path);
                            UtilsRegistry.fileUtils.delete(file, new CompletionCallback<Boolean>(){

                                /**
                                 *  打印执行结果
                                 */
                                private void logResult(Boolean result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7504, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Logger.debug("lihua-放弃本次图片编辑-删除文件" + path + "--" + result);
                                }

                                @Override
                                public void onComplete(Boolean aBoolean) {
                                    if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 7505, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    logResult(aBoolean);
                                }
                            });
                        } catch (Exception e) {
                            // 删除文件异常
                        }
                    }
                }
            }
        }
    }

    /**
     * 结束当前页面
     */
    private void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // activity is set in onAttach; before that, nothing is finished.
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In mode 1 the press only switches to mode 0, asks the presenter for the ratio again and
        // re-shows the camera, controls and count; no photo is taken.
        if (getCaptureMode() == 1) {
            setCaptureMode(0);
            presenter.switchRatio(true);
            cameraView.setVisibility(View.VISIBLE);
            ratioText.setVisibility(View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
            modeText.setText("拍摄照片");
            captureView.setCaptureCount(presenter.getSnapshotCount());
            backButton.setVisibility(View.VISIBLE);

        } else {
            // Capture is skipped while the presenter reports no attached view; otherwise the image
            // bytes come back later through onData.
            if (!presenter.isViewAttached()) return;

            cameraView.captureImage();
        }
    }

    /**
     * 根据相机状态切换模板遮罩的显示
     */
    private void updateMaskVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The change is posted through runOnUiThread so coverView is touched on the UI thread
        // whichever thread calls this; nothing happens while mActivity is null.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // The flag is inverted here: true hides the cover view and false shows it.
                    coverView.setVisibility(visible ? View.GONE : View.VISIBLE);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 切换闪光灯状态
     */
    private void toggleFlash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the values 0 and 3 are toggled, each with its matching icon; any other flash value
        // is left as it is.
        switch (cameraView.getFlash()) {
            case 0:
                cameraView.setFlash(3);
                flashButton.setImageResource(R.drawable.apq);
                break;
            case 3:
                cameraView.setFlash(0);
                flashButton.setImageResource(R.drawable.app);
                break;
        }
    }

    /**
     * 切换前后摄像头
     */
    private void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The value returned by toggleFacing selects the flash button state: 0 enables it at full
        // opacity, 1 disables it and dims it to 0.3; both reset the same icon.
        int facing = cameraView.toggleFacing();
        switch (facing) {
            case 0:
                flashButton.setImageResource(R.drawable.app);
                flashButton.setEnabled(true);
                flashButton.setAlpha(1f);
                break;
            case 1:
                flashButton.setImageResource(R.drawable.app);
                flashButton.setEnabled(false);
                flashButton.setAlpha(0.3f);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7473, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.j4:
                // The on-screen back button runs the same logic as the system back press,
                // including the single-mode confirmation.
                onBackPressedDispatch();
                break;
            case R.id.bb5:
                switchCamera();
                break;
            case R.id.w0:
                toggleFlash();
                break;
            case R.id.dq:
                // The ratio control asks the presenter with false, the same argument setupCamera
                // uses; takePhoto's mode switch passes true.
                presenter.switchRatio(false);
                break;
            case R.id.baq:
                previewTemplateImage();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 预览模板图片
     */
    private void previewTemplateImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each missing step (view model, current image, template, empty URL) ends the method
        // quietly without showing anything.
        if (currentImageModel == null) {
            return;
        }
        ImageViewVo vo = currentImageModel.getCurrentImage().getValue();
        if (vo == null) {
            return;
        }

        PictureTemplateVo templateVo = vo.getTemplateVo();
        if (templateVo == null) {
            return;
        }
        String imgUrl = templateVo.templateImgUrl;
        if (UtilsRegistry.stringUtils.isEmpty(imgUrl, true)) {
            return;
        }
        // The single template URL is wrapped in a one-item list and opened at index 0.
        List<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        com.ralsavex.hunter.common.util.MediaPreviewHelper.openPreview(getFragmentManager(),
                MediaPreviewHelper.mergeMediaList(null, imgUrlList), 0, true);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7464, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        resumed = true;
        // On a granted permission the camera is shown and started, and setRatioText runs again,
        // defaulting to " 1 : 1 " when the label is empty, so the preview height and mask are
        // recomputed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            cameraView.setVisibility(View.VISIBLE);
            cameraView.start();

            setRatioText(StringUtils2.isEmpty(ratioText.getText().toString()) ? " 1 : 1 " : ratioText.getText().toString());

        } else if (cameraPermissionRequested
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showPermissionSettingsDialog();

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            showPermissionRationaleDialog();
        } else {
            // Example: first resume with no permission and no rationale lands here and sets the
            // flag; if the user then denies permanently, the next resume finds the flag set with
            // no rationale and shows the settings dialog.
            cameraPermissionRequested = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
        }

        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera is hidden and stopped on every pause; onResume starts it again only if
        // permission is still granted.
        cameraView.setVisibility(View.GONE);
        resumed = false;
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 7465, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only this fragment's request code with exactly one permission and one result is handled;
        // a denial opens the settings dialog, while a grant is not acted on here and the camera is
        // started by onResume's granted branch.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && (permissions.length == 1) && (grantResults.length == 1)) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionSettingsDialog();
            }
        }

    }

    /**
     * 显示跳转到系统设置页面的弹窗
     */
    private void showPermissionSettingsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType").
                setConfig(new DialogParams<>().
                        setContent("采货侠需要使用您的相机，来进行拍照。请在\"设置-应用管理-采货侠-权限管理\"中开启对应的权限。").
                        setItems(new String[]{"退出", "设置"})).
                setSettings(new DialogLayoutConfig().
                        setCancelable(false).
                        setCloseOnBack(true).
                        setGravity(0)).
                setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7502, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (event.getCode()) {
                            // Event code 1001 finishes the host activity and 1002 opens the app's
                            // system settings page via DeviceUtils; other codes are ignored.
                            case 1001:
                                activity.finish();
                                break;
                            case 1002:
                                DeviceUtils.openAppSettings(activity);
                                break;
                            default:
                                break;
                        }
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * 显示请求权限理由
     */
    private void showPermissionRationaleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType").
                setConfig(new DialogParams<>().
                        setTitle("拍照，需要您您提供相机权限哦。").
                        setItems(new String[]{"确定"})).
                setSettings(new DialogLayoutConfig().
                        setCancelable(false).
                        setCloseOnBack(false).
                        setGravity(0)).
                setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7501, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only event code 1001 re-requests the camera permission, with the same
                        // request code onRequestPermissionsResult checks.
                        if (event.getCode() == 1001) {
                            ActivityCompat.requestPermissions(
                                    activity,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_ASK_PERMISSIONS
                            );
                        }
                    }
                }).show(activity.getSupportFragmentManager());
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7458, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a CheckBusinessBaseActivity; this
        // reference is used for permissions, dialogs and finishing.
        activity = (CheckBusinessBaseActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7490, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored before the result code is checked.
        if (data == null) return;

        // Only a successful result for request code 100 is read: the "filePath" extra, plus
        // "key_add_one_pic" defaulting to false; an empty path is not passed on.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // 编辑后的图片回填
            String editImageUri = data.getStringExtra("filePath");
            boolean addOnePic = data.getBooleanExtra("key_add_one_pic", false);
            if (!UtilsRegistry.stringUtils.isEmpty(editImageUri, true)) {
                presenter.onCameraSnapshot(editImageUri, addOnePic);
            }
        }
    }

    public void setCaptureEnabled(boolean enabled) {
        this.captureEnabled = enabled;
    }

    public void setListener(StudioControls listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7486, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is stored even when listener is null; the bottom-bar margin and visibility
        // are sent only when a listener is set.
        this.position = position;
        if (listener != null) {
            listener.setBottomBarMargin(StudioDimens.previewHeight);
        }
        if (listener != null) {
            listener.setBottomBarVisible(true);
        }
    }

    /**
     * 根据当前图片更新模板预览、提示文字和模板图标
     */
    private void updatePreview(@Nullable ImageViewVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 7489, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no current image, only the full-selection count text is refreshed, when the
        // selected count equals the maximum; an image without a template changes nothing.
        if (vo == null) {
            if (presenter.getSelectedCount() == presenter.getMaxImageCount()) {
                countText.setText(UtilsRegistry.resourceUtils.getString(R.string.d0, presenter.getSelectedCount()));
            }
            return;
        } else {
            if (vo.getTemplateVo() == null) {
                // 当前图片没有选择模板的，不处理
                return;
            }
        }
        PictureTemplateVo templateVo = vo.getTemplateVo();
        if (templateThumb != null) {
            // 加载图标
            String imgUrl = templateVo.templateImgUrl;
            try {
                // The thumbnail is requested with "w=200&h=200" appended to the template URL; an
                // exception there is printed and does not stop the count or icon updates below.
                templateThumb.setImageURI(UtilsRegistry.urlUtils.appendParams(imgUrl, "w=200&h=200"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When selection is full, the formatted count replaces the template's reminder text;
        // otherwise the reminder text is shown.
        if (presenter.getSelectedCount() == presenter.getMaxImageCount()) {
            countText.setText(UtilsRegistry.resourceUtils.getString(R.string.d0, presenter.getSelectedCount()));
        } else {
            if (countText != null) {
                countText.setText(templateVo.reminderText);
            }
        }
        // Without a view model the line type is 0, which takes the default branch and clears both
        // the icon image and its background.
        int lineType = currentImageModel == null ? 0 : currentImageModel.getLineType(vo.getPosition());
        switch (lineType) {
            case 1:
                templateModeIcon.setImageResource(R.drawable.k0);
                break;
            case 2:
                templateModeIcon.setImageResource(R.drawable.k1);
                break;
            case 3:
                templateModeIcon.setImageResource(R.drawable.k2);
                break;
            default:
                templateModeIcon.setImageResource(0);
                templateModeIcon.setBackgroundResource(0);
                break;
            // Placed after default, but Java matches case labels regardless of order, so 4 still
            // lands here; it sets only the background, while cases 1 to 3 set only the image, so
            // each leaves the other resource from an earlier call in place.
            case 4:
                templateModeIcon.setBackgroundResource(R.drawable.a3c);
                break;
        }
    }

    /**
     * 在页面可见且已恢复时重新应用暂存的位置
     */
    private void applyPendingPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only setUserVisibleHint calls this; onResume sets resumed but does not replay the
        // position itself.
        if (userVisible && resumed) {
            setPosition(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7487, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is recorded before the replay so applyPendingPosition sees the new visibility.
        userVisible = isVisibleToUser;
        applyPendingPosition();
    }
}
