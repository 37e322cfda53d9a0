/*
 * Lets the user mark defects on an image file passed in by route parameter, then hands the edited
 * image's saved path back to the calling screen. The base class loads the file through getBitmap
 * and calls onCreated, which puts the view in box mode and shows or hides the extra-picture
 * control. Done and one-more both refuse to continue until the view reports a mark. They then
 * delete the source file, save the edited bitmap under a new name and return RESULT_OK with that
 * path, and one-more also sets KEY_ADD_ONE_PIC. Cancel returns RESULT_CANCELED with no data.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core.IMGMode;
import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core.helper.EditTipHelper;
import com.ralsavex.hunter.bussiness.scancode.imei.bitmap.ItemExposureData;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;

import java.io.File;

@NBSInstrumented
@Route(action = "jump", pageType = "defectImageEdit", tradeLine = "core")
@RouteParam
public class IMGEditActivity extends IMGEditBaseActivity {

    /**
     * 返回值key string类型，保存在onActivityForResult返回的intent中
     */
    public static final String RESULT_KEY = "filePath";
    /**
     * Boolean result extra, set to true only by onOneMoreClick; a plain done result leaves it out.
     */
    public static final String KEY_ADD_ONE_PIC = "key_add_one_pic";
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Route parameter read once in onCreated to choose VISIBLE or GONE for the extra-picture
     * control.
     */
    @RouteParam(name = "show_add_text")
    private boolean showAddBtn;
    @Override
    public void setOneMoreVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3948, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setOneMoreVisibility(visibility);
    }

    /**
     * param：瑕疵图片路径
     */
    @RouteParam(name = "defectImageUrl")
    private String defectImageUrl;

    @Override
    public Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3941, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Decodes the file at defectImageUrl on each call; a path that cannot be decoded gives
        // null, and the base class then finishes the activity instead of calling onCreated.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(defectImageUrl);
        return bitmap;
    }

    @Override
    public void onCreated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only after the base class has set a non-null bitmap on mImgView, so the mode
        // applies to a loaded image.
        mImgView.setMode(IMGMode.BOX);

        setOneMoreVisibility(showAddBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void onDoneClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When nothing is marked, checkDefectsMarked has already shown the prompt dialog, so
        // returning here leaves the source file and the result untouched.
        if (!checkDefectsMarked()) {
            return;
        }
        // The source file is deleted before the edited bitmap is saved, so from here on the image
        // exists only in mImgView until saveBitmapToFile writes it.
        UtilsRegistry.fileUtil.deleteFile(new File(defectImageUrl));
        // The file name is "defect-" followed by the current time in milliseconds, and the
        // returned path becomes the RESULT_KEY extra.
        String path = ItemExposureData.saveBitmapToFile(mImgView.saveBitmap(), "defect-" + System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onOneMoreClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkDefectsMarked()) {
            return;
        }
        UtilsRegistry.fileUtil.deleteFile(new File(defectImageUrl));
        String path = ItemExposureData.saveBitmapToFile(mImgView.saveBitmap(), "defect-" + System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, path);
        // This is the only difference from onDoneClick: the extra flag tells the caller that
        // another picture was asked for.
        intent.putExtra(KEY_ADD_ONE_PIC, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTipClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tip dialog cannot be cancelled and does not close on back, so it stays until one of
        // its own events ends it.
        DialogBuilder.create().setType("defectImgEditTipDialog")
                .setLayoutConfig(
                        new DialogLayoutConfig().setCancelable(false).setContainerClickable(true).setCloseOnBack(false)
                                .setPosition(0)
                )
                .setCallback(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3949, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onEvent(event);
                        // Only events with code 1000 hand control to EditTipHelper with this
                        // activity; every event first goes through the default callback handling.
                        if (event.code == 1000) {
                            EditTipHelper.handleTipAction(IMGEditActivity.this);
                        }
                    }


                })
                .show(getSupportFragmentManager());
    }

    /**
     * Returns true when mImgView reports a mark. Otherwise it shows a cancelable single-button
     * dialog asking for the red-box mark before submitting and returns false, so both submit paths
     * stop early.
     */
    private boolean checkDefectsMarked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3944, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mImgView.isMarked()) {
            return true;
        }
        DialogBuilder.create().setType("titleContentSingleBtnType")
                .setParams(
                        new DialogParams<>()
                                .setContent("请先完成瑕疵项的红框标记再提交")
                                .setButtons(new String[]{"我知道了"})
                )
                .setLayoutConfig(
                        new DialogLayoutConfig().setCancelable(true)
                                .setPosition(0)
                )
                .show(getSupportFragmentManager());
        return false;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        // The begin call runs before the redirect check, so the end call is repeated on the
        // redirected path to keep every begin paired with an end.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3940, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3939, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        StatusBarUtils.isStatusBarTranslucent(getWindow());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // When redirected, the id-based dispatch in the base class is skipped, but the click exit
        // is still recorded so the enter and exit calls stay paired.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3947, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            super.onClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is reported to the gesture instrumentation before normal dispatch, and
        // the result of normal dispatch is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No redirect check is made here; the base class onCreate makes its own before it inflates
        // the layout.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
