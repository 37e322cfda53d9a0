/*
 * Abstract base for image-edit screens that inflates the layout, finds the image view and the
 * extra-picture control, and routes clicks by view id to four abstract handlers. Loading waits 500
 * ms: the runnable asks the subclass for a bitmap, sets it and calls the onCreated hook, or
 * finishes the activity when the bitmap is null. mImgView therefore holds no image until that
 * delayed step, and subclasses should touch its content only from onCreated onward.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo.imaging;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.photo.imaging.view.IMGView;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;

@NBSInstrumented
public abstract class IMGEditBaseActivity extends CheckSupportBaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initViews during onCreate; the image is set on it only by the delayed runnable.
     */
    protected IMGView mImgView;

    private TextView mTvMore;

    /**
     * Package-private, so only subclasses in this package can extend this class.
     */
    IMGEditBaseActivity() {
    }

    public abstract Bitmap getBitmap();

    /**
     * No-op by default; called only after a non-null bitmap has been set on mImgView.
     */
    public void onCreated() {
    }

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onOneMoreClick();

    public abstract void onTipClick();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3950, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.m_);
        initViews();
        // 延迟加载图片，加载失败则关闭页面
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3954, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                } else {
                    Bitmap bitmap = getBitmap();
                    if (bitmap != null) {
                        mImgView.setImageBitmap(bitmap);
                        onCreated();
                    } else {
                        // With a null bitmap, onCreated is never called and the activity closes.
                        finish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }, 500);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mImgView = findViewById(R.id.a17);
        // This is the same view id that onClick sends to onOneMoreClick.
        mTvMore = findViewById(R.id.bp7);
    }

    public void setOneMoreVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3952, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs initViews to have run first; subclasses call this from onCreated, which comes
        // after it.
        mTvMore.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3953, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The click is reported for auto tracking before any handler runs.
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        final int id = view.getId();
        if (id == R.id.bkm) {
            onDoneClick();
        } else if (id == R.id.bp7) {
            onOneMoreClick();
        } else if (id == R.id.bj3) {
            onCancelClick();
        } else if (id == R.id.buz || id == R.id.a_2) {
            onTipClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
