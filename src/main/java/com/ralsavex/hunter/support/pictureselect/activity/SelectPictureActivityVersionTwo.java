/*
 * Hosts PictureSelectFragment for choosing or shooting pictures, configured from a presenter that
 * reads the launch extras. The presenter is created in onCreate, and each onStart asks for storage
 * permission, plus audio permission when video capture is on, before the presenter loads data.
 * Finishing goes through the presenter's back handling unless the page is being closed by a
 * cancel, which returns RESULT_CANCELED. onDestroy releases the presenter and clears it, so every
 * later use checks it for null.
 */
package com.ralsavex.hunter.support.pictureselect.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.page.dnka.ZZAutoSave;
import com.ralsavex.hunter.support.pictureselect.fragment.PictureSelectFragment;
import com.ralsavex.hunter.support.pictureselect.presenter.SelectPictureActivityVersionTwoPresenter;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.hunter.support.view.callback.ActivityBusyListener;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.zzrouter.annotation.Route;
import app.privacy.PrivacyManager;

/**
 * 选中拍照页面
 */
@NBSInstrumented
@Route(action = "jump", pageType = "CheckSelectPic", tradeLine = "core")
public class SelectPictureActivityVersionTwo extends CheckBusinessBaseActivity
        implements ActivityBusyListener {
    public static final int DEFAULT_MAX_SIZE = 50;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 权限对话框是否正在显示
    private boolean isPermissionDialogShow = false;

    // 是否是因为取消而finish页面
    private boolean mIsCancelFinish = false;

    /**
     * Created in onCreate on first launch and rebuilt on recreation only if still null. It is
     * released and set to null in onDestroy.
     */
    @ZZAutoSave
    private SelectPictureActivityVersionTwoPresenter presenter;

    /**
     * 判断是否有文件读写权限(因为需要读取手机上的图片)
     */
    private void storageChecker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStart runs every time the page becomes visible, so this guard stops a second request
        // from starting while one is pending. The callback clears it after either outcome.
        if (isPermissionDialogShow) {
            return;
        }
        isPermissionDialogShow = true;

        RequestParams permissionRequestParams = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.album)
                .addPermission(new PermissionItem2(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.writeExternalStorage.getName(), "选取或拍摄照片、视频")));
        // Example: when the presenter allows video, the request carries two permissions, storage
        // and record audio. With no presenter, or with video off, it carries storage alone.
        if (presenter != null && presenter.isCanTakeVideo()) {
            //是否需要拍摄视频权限
            permissionRequestParams.addPermission(new PermissionItem2(Manifest.permission.RECORD_AUDIO,
                    DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.recordAudio.getName(), "选取或拍摄照片、视频")));
        }
        // On grant the presenter loads its data. On denial the page closes through finishByCancel
        // with RESULT_CANCELED.
        PrivacyManager.getPermission().requestPermissions(this, permissionRequestParams, isOk -> {
            if (PatchProxy.proxy(new Object[]{isOk}, this, changeQuickRedirect, false, 15478, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isOk) {
                if (presenter != null) {
                    presenter.initData();
                }
            } else {
                // 权限被拒
                finishByCancel();
            }
            // Reset only after the outcome is handled, so the next onStart may ask again.
            isPermissionDialogShow = false;
        });
    }

    @Override
    public boolean needSlideBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15473, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //内部方法里面处理
        return presenter == null || presenter.canFinishWithoutPrompt();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15471, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_select_picture_activity_version_two);
        if (savedInstanceState == null) {
            presenter = new SelectPictureActivityVersionTwoPresenter(this);
            presenter.onCreate(getIntent() == null ? null : getIntent().getExtras());
            // Built after presenter.onCreate because every argument and setter value comes from
            // presenter getters filled from the intent extras; the extras are null when there is
            // no intent.
            PictureSelectFragment fragment = PictureSelectFragment.newInstance(
                    presenter.getMaxSize(), presenter.isShowFirstPage(), presenter.isPerformTakePicture(),
                    presenter.isCanTakeVideo(), presenter.isMaxCountIncludeVideo(), presenter.getTakeVideoTip(),
                    presenter.isCanTakePhoto(), presenter.getVideoMaxSize());
            fragment.setShowTip(presenter.isShowTipWin())
                    .setMaxCount(presenter.getVideoMaxLength())
                    .setSourceKey(presenter.getFromSource());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_picture_select_layout, fragment)
                    .commitAllowingStateLoss();
        } else {
            // On recreation the fragment manager restores the fragment, so only the presenter is
            // prepared here: a new one if none was kept. Its selection is then replaced by a
            // SelectedPictureVo constructed from the current one.
            if (presenter == null) {
                presenter = new SelectPictureActivityVersionTwoPresenter(this);
            }
            SelectedPictureVo selectedPictureVo = presenter.getSelectedPictures();
            presenter.setSelectedPictures(new SelectedPictureVo(selectedPictureVo));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15474, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        super.onStart();
        // The permission check follows super.onStart, so it runs on first launch and again on
        // every return to the page.
        storageChecker();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released before the field is cleared. After this, needSlideBack
            // returns true and finish() calls super.finish directly.
            presenter.release();
        }
        presenter = null;
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cancel finish skips the presenter so that closing after a permission denial is not
        // held back by its back handling.
        if (mIsCancelFinish) {
            super.finish();
            return;
        }
        if (presenter != null) {
            // The presenter decides whether closing may go ahead. When handleBack returns false,
            // the page stays open.
            if (presenter.handleBack()) {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public CheckBusinessBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void updateOnBusy(boolean onBusy) {
        if (PatchProxy.proxy(new Object[]{onBusy ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15477, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the busy state reported through ActivityBusyListener to the base activity's
        // setOnBusy.
        setOnBusy(onBusy);
    }

    // 标记finish方式
    public void finishByCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set first so any later finish() call goes straight through. super.finish is
        // called directly to bypass this class's presenter-gated finish override.
        mIsCancelFinish = true;
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    public SelectPictureActivityVersionTwoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
