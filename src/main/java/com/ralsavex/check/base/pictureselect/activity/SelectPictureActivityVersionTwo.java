/*
 * Album picker page that hosts a PictureSelectFragment and keeps its state in a
 * SelectPictureActivityVersionTwoPresenter. On a fresh start the presenter reads the intent
 * extras, and its values configure the fragment. On recreation a presenter is made only if the
 * field is still null, and its SelectedPictureVo is swapped for a new one built from the old. Each
 * onStart requests camera and storage permissions, plus audio when video is allowed, and refreshes
 * the presenter's selection once they are granted. finish and needSlideBack ask the presenter
 * before leaving, and onDestroy releases it.
 */
package com.ralsavex.check.base.pictureselect.activity;

import android.Manifest;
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
import com.ralsavex.hunter.support.page.dnka.ZZAutoSave;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.page.CheckBusinessBaseActivity;
import com.ralsavex.check.base.pictureselect.fragment.PictureSelectFragment;
import com.ralsavex.check.base.pictureselect.presenter.SelectPictureActivityVersionTwoPresenter;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.check.base.contract.view.BaseActivityProvider;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.zzrouter.annotation.Route;

import app.privacy.PrivacyManager;

/**
 * Description:自定义相册页面入口
 */
@NBSInstrumented
@Route(action = "jump", pageType = "CheckSelectPic", tradeLine = "core")
public class SelectPictureActivityVersionTwo extends CheckBusinessBaseActivity implements BaseActivityProvider {
    public static final int DEFAULT_MAX_SIZE = 50;
    public static ChangeQuickRedirect changeQuickRedirect;

    @ZZAutoSave
    private SelectPictureActivityVersionTwoPresenter presenter;

    /**
     * Keeps permission requests from stacking. It is set before a request starts and cleared only
     * in that request's callback, so an onStart while a request is pending does nothing.
     */
    private boolean isPermissionDialogShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1679,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_base_select_picture_activity_version_two);

        if (savedInstanceState == null) {
            presenter = new SelectPictureActivityVersionTwoPresenter(this);
            // A missing intent passes null extras to injectArguments.
            Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
            presenter.injectArguments(bundle);

            // Every fragment setting is read from the presenter, so this must come after
            // injectArguments has filled it.
            PictureSelectFragment fragment = PictureSelectFragment.newInstance(presenter.getMaxSize(), presenter.getShowFirstPage(), presenter.getPerformTakePicture(), presenter.getCanTakeVideo(), presenter.isMaxCountIncludeVideo(), presenter.getTakeVideoTip(), presenter.getCanTakePhoto());
            fragment.setShowTip(presenter.getShowTipWin()).setMaxSelectCount(presenter.getVideoMaxLength());
            // Added only on a fresh start; on recreation the fragment manager restores the
            // fragment into common_picture_select_layout.
            getSupportFragmentManager().beginTransaction().add(R.id.common_picture_select_layout, fragment)
                    .commitAllowingStateLoss();
        } else {
            if (presenter == null) {
                presenter = new SelectPictureActivityVersionTwoPresenter(this);
            }
            // Wraps the current selection in a new SelectedPictureVo built from it and stores that
            // on the presenter.
            SelectedPictureVo vo = presenter.getSelectedPictureVo();
            presenter.setSelectedPictureVo(new SelectedPictureVo(vo));
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1683, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Release runs after super.onDestroy. The field is then nulled, so later calls such as
        // finish or the permission callback see no presenter.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
    }

    @Override
    public boolean needSlideBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no presenter swipe-back is allowed; otherwise the presenter's canExit decides.
        if (presenter == null || presenter.canExit()) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1684, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            // Any finish call, not only one from the back key, goes through handleBackPressed
            // first. A false result keeps the activity open.
            if (presenter.handleBackPressed()) {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0],
                void.class).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        super.onStart();
        // Runs on every start, so a new request is made each time the page comes back to the front
        // unless one is still pending.
        storageChecker();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void storageChecker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1680, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (isPermissionDialogShow) {
            return;
        }
        isPermissionDialogShow = true;
        // Camera and storage always share the album usage scene and the same usage text.
        RequestParams params = RequestParams.create()
                .usageScene(PermissionPresets.UsageScenes.album)
                .addPermission(new PermissionItem2(
                        Manifest.permission.CAMERA,
                        DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.camera.getName(), "选取或拍摄照片、视频")))
                .addPermission(new PermissionItem2(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.writeExternalStorage.getName(), "选取或拍摄照片、视频")));

        // RECORD_AUDIO is added only when videos can be taken. Camera and storage are always
        // requested.
        if (presenter != null && presenter.getCanTakeVideo()) {
            params.addPermission(new PermissionItem2(
                    Manifest.permission.RECORD_AUDIO,
                    DefaultDescriptionGenerator.describe(
                            PermissionPresets.PermissionDetails.recordAudio.getName(), "选取或拍摄照片、视频")));
        }
        PrivacyManager.getPermission().requestPermissions(
                this,
                params,
                aBoolean -> {
                    // In a lambda, this is the enclosing activity, so the patch hook, presenter
                    // and flag all refer to the activity.
                    if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 1685,
                            new Class[]{Boolean.class}, void.class).isSupported) {
                        return;
                    }
                    // Only a granted result refreshes the selection. The flag is reset either way
                    // so the next onStart can request again.
                    if (aBoolean) {
                        if (presenter != null) {
                            presenter.updateSelection();
                        }
                    }
                    isPermissionDialogShow = false;
                });
    }

    @Override
    public CheckBusinessBaseActivity getBaseActivity() {
        // Hands out this activity to code that works through BaseActivityProvider.
        return this;
    }

    /**
     * May return null before onCreate has built the presenter or after onDestroy has cleared it.
     */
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
