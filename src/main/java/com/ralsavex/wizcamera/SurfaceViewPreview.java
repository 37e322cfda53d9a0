/*
 * Supplies a camera preview surface built from a SurfaceView inflated into the given parent. A
 * holder callback passes each surface size change to setSize and calls dispatchSurfaceChanged only
 * once isReady finds the surface equal to the preview size; destruction sets the size back to
 * zero. onPreviewSizeChanged updates the base class and the container, then posts a task that
 * fixes the holder's buffer to the preview size, which is what lets a later surfaceChanged pass
 * the isReady check. Every overridden method first gives the Robust PatchProxy hook a chance to
 * handle the call.
 */
package com.ralsavex.wizcamera;

import com.ralsavex.hunter.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class SurfaceViewPreview extends CameraPreviewBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SurfaceView surfaceView;

    private Context context;
    private SurfaceViewContainer container;
    private ViewGroup parent;

    private int orientation;

    SurfaceViewPreview(Context context, ViewGroup parent) {
        // With a non-null root, View.inflate attaches the layout to parent and returns parent, so
        // the lookup below searches the whole parent.
        final View view = View.inflate(context, R.layout.surface_view, parent);
        this.context = context;
        this.parent = parent;
        container = (SurfaceViewContainer) view.findViewById(R.id.surface_view_container);
        surfaceView = (SurfaceView) container.findViewById(R.id.surface_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing is done on creation: Android follows surfaceCreated with at least one
            // surfaceChanged that carries the size, and that call is handled below.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (PatchProxy.proxy(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, 40821,
                        new Class[]{SurfaceHolder.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                setSize(width, height);
                // Example: with a 1280x720 preview, a 1080x1920 surface is stored but not
                // dispatched; the dispatch waits until the surface reports 1280x720.
                if (isReady()) {
                    dispatchSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 40822,
                        new Class[]{SurfaceHolder.class}, void.class).isSupported) {
                    return;
                }
                // A zero size keeps isReady false until a new surfaceChanged arrives.
                setSize(0, 0);
            }
        });
    }

    @Override
    SurfaceHolder getHolder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40817, new Class[0],
                SurfaceHolder.class);
        if (result.isSupported) {
            return (SurfaceHolder) result.result;
        }
        return surfaceView.getHolder();
    }

    @Override
    View getView() {
        // Returns the container rather than the SurfaceView, so callers place the wrapper that
        // holds the preview size.
        return container;
    }

    @Override
    boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40819, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ready requires a non-zero surface whose size matches the preview size exactly; the zero
        // check also stops a 0x0 preview from counting as ready.
        return getSurfaceWidth() != 0 && getSurfaceHeight() != 0
                && (getSurfaceWidth() == getPreviewWidth() && getSurfaceHeight() == getPreviewHeight());
    }

    @Override
    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @TargetApi(15)
    @Override
    void onPreviewSizeChanged(int width, int height, int orientation) {
        if (PatchProxy.proxy(new Object[]{width, height, orientation}, this, changeQuickRedirect, false, 40820,
                new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onPreviewSizeChanged(width, height, orientation);
        // setFixedSize is posted to the container's queue rather than run here, so it runs later
        // on the UI thread, after the super call above has stored the new preview size.
        container.setPreviewSize(new PreviewSize(width, height));
        container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The NBS pre and post calls bracket the body; the early-return path also calls
                // sufRunMethod so that each preRunMethod has a matching call.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40823, new Class[0],
                        void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                getHolder().setFixedSize(getPreviewWidth(), getPreviewHeight());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
