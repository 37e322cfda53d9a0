/*
 * Shows a small, centred upload-progress dialog with a progress wheel that starts at 0%. Callers
 * push percentages through setProgressPercent, which turns them into wheel degrees and a percent
 * label. The back key is handled by the key listener registered in the constructor: it cancels the
 * dialog and then notifies the CancelCallback passed in.
 */
package com.ralsavex.shortvideo.publish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ProgressWheel;

import app.common.util.ServiceLocator;

/**
 * 短视频发布上传进度弹窗
 *
 */
public class ProgressDialogWithPublishShortVideoDialog extends Dialog implements DialogInterface.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 取消事件
     */
    public interface CancelCallback {
        void onCancel();
    }

    private ProgressWheel progressWheel;

    private CancelCallback cancelCallback;

    /**
     * cancelback may be null; onKey checks it before calling.
     */
    public ProgressDialogWithPublishShortVideoDialog(Context context, CancelCallback cancelback) {
        super(context, R.style.alert_no_bg);
        this.cancelCallback = cancelback;
        // Back only works through this listener, because setCancelable(false) in initView stops
        // the dialog from cancelling itself on back.
        setOnKeyListener(this);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35126, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) return;

        ViewGroup progressLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_publish_short_video_upload_progress, null);
        setContentView(progressLayout);

        progressWheel = progressLayout.findViewById(R.id.progress_wheel);
        // The wheel shows 0 degrees and "0%" until the first setProgressPercent call made while
        // the dialog is showing.
        progressWheel.setProgress(0);
        progressWheel.setText("0%");

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The decor padding is cleared so the fixed 137 x 106 dp window, converted to pixels
        // below, goes entirely to the inflated layout.
        View decorView = getWindow().getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ServiceLocator.dimension().dp2px(137.0f);
        lp.height = ServiceLocator.dimension().dp2px(106.0f);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Calls made before show() or after the dialog is dismissed are dropped, not queued.
     */
    public void setProgressPercent(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 35128, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wheel takes degrees, so 50 becomes 50 * 1.0f / 100 * 360 = 180. The 1.0f keeps the
        // division in float; with int math every value below 100 would give 0.
        if (null != progressWheel && isShowing()) {
            // 百分比换算为角度
            progressWheel.setProgress((int) (progress * 1.0f / 100 * 360));
            progressWheel.setText(progress + "%");
            progressWheel.invalidate();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, keyCode, event}, this, changeQuickRedirect, false, 35127, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The dialog is cancelled before the callback runs; returning false reports the key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProgressDialogWithPublishShortVideoDialog.this.cancel();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        }
        return false;
    }
}
