/*
 * Extends Fresco's SimpleDraweeView so that Fresco is initialized before the base constructor
 * runs, and so that loading a URI reports the final image to outside listeners. setImageURI builds
 * a controller whose listener, on the final image, calls reportImageInfo. reportImageInfo posts a
 * runnable that passes the view, id, URI string and ImageInfo to each callback from
 * DraweeCallbackRegistry. The last posted runnable is kept in pendingReport and removed on detach.
 * Almost every method first asks PatchProxy whether the call is handled and returns early if so;
 * otherwise most overrides just call super.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import f.j.e.config.ActivityTracker;
import f.j.e.d.report.impl.ReporterHolder;

public class ZZSimpleDraweeView extends SimpleDraweeView {
    /**
     * Redirect hook passed to every PatchProxy.proxy call below; each call also passes its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String traceTag;
    /**
     * Holds only the latest runnable from reportImageInfo, so cancelPendingReport can remove just
     * that one.
     */
    private Runnable pendingReport;

    public ZZSimpleDraweeView(Context context) {
        // withFresco runs as the super argument, so Fresco is set up before SimpleDraweeView's
        // constructor; this second call returns at once once Fresco is initialized.
        super(withFresco(context));
        initFresco();
    }

    public ZZSimpleDraweeView(Context context, AttributeSet attrs) {
        super(withFresco(context), attrs);
        initFresco();
    }

    public ZZSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(withFresco(context), attrs, defStyle);
        initFresco();
    }

    /**
     * Constructor code cannot run before super(), so the setup runs inside this argument
     * expression; the context is returned unchanged.
     */
    private static Context withFresco(Context context) {
        initFresco();
        return context;
    }

    private void onControllerSet() {
    }

    /**
     * Uses the application from ActivityTracker and the pipeline config from FrescoConfigProvider.
     * An exception is printed and swallowed, so construction goes on with Fresco uninitialized and
     * the next call tries again.
     */
    public static void initFresco() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        try {
            Fresco.initialize(ActivityTracker.getInstance().getApplication(), FrescoConfigProvider.getPipelineConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the loaded image's info to every registered callback on the UI thread.
     */
    private void reportImageInfo(final String id, final String imagePath, final ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{id, imagePath, imageInfo}, this, changeQuickRedirect, false, 38014, new Class[]{String.class, String.class, ImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call overwrites the field, so only the most recently posted runnable can be removed
        // later.
        pendingReport = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Every path out of run calls sufRunMethod, including the early return, so each
                // preRunMethod has a matching sufRunMethod.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38022, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Each callback gets its own try, so one that throws is sent to
                // ReporterHolder.reporter and the rest still run.
                for (DraweeCallbackRegistry.DraweeLoadCallback c : DraweeCallbackRegistry.getCallbacks()) {
                    try {
                        c.onImageLoaded(ZZSimpleDraweeView.this, id, imagePath, imageInfo);
                    } catch (Throwable t) {
                        ReporterHolder.reporter.reportError("imageInfoReport err", t);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // Queues the report on the view's message queue, so callbacks run after the current
        // listener call has returned.
        post(pendingReport);
    }

    private void cancelPendingReport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is null until the first report has been posted.
        if (pendingReport != null) {
            removeCallbacks(pendingReport);
        }
    }

    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38005, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.draw(canvas);
    }

    public String getTraceTag() {
        return this.traceTag;
    }

    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38008, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToWindow();
    }

    /**
     * super.onDetach runs first, then a report that is queued but has not run yet is removed, so
     * callbacks do not fire after detach.
     */
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        cancelPendingReport();
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38006, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean goes into the argument array as a Byte of 1 or 0, and the ints as Integer
        // objects.
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte)1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 38009, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onVisibilityAggregated(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte)1 : 0)}, this, changeQuickRedirect, false, 38007, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onVisibilityAggregated(isVisible);
    }

    public void setController(@Nullable DraweeController draweeController) {
        if (PatchProxy.proxy(new Object[]{draweeController}, this, changeQuickRedirect, false, 38015, new Class[]{DraweeController.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setController(draweeController);
        // onControllerSet runs after every controller change, including the one made by
        // setImageURI.
        onControllerSet();
    }

    public void setImageDrawableId(int drawableId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 38011, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setImageURI(Uri.parse("res://" + getContext().getPackageName() + "/" + drawableId));
    }

    /**
     * Builds a fresh controller each time. setOldController lets the builder reuse the current
     * controller, and any exception falls back to the base setImageURI, which has no listener and
     * so sends no report.
     */
    public void setImageURI(final Uri uri, Object callerContext) {
        if (PatchProxy.proxy(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 38012, new Class[]{Uri.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            AbstractDraweeControllerBuilder controllerBuilder = getControllerBuilder();
            ControllerListener listener = new ControllerListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    // Fresco passes imageInfo as Object; it is cast to ImageInfo before it is
                    // forwarded.
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 38021, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    notifyFinalImage(id, (ImageInfo) imageInfo, animatable);
                }

                public void notifyFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 38019, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Uses the uri captured from the enclosing call; a null uri yields a null path
                    // in the report.
                    String uriStr = uri == null ? null : uri.toString();
                    reportImageInfo(id, uriStr, imageInfo);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }

                @Override
                public void onRelease(String id) {
                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 38020, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Intermediate images go to an empty handler, so only the final image reaches
                    // the callbacks.
                    onIntermediateImageInfo(id, (ImageInfo) imageInfo);
                }

                public void onIntermediateImageInfo(String id, ImageInfo imageInfo) {
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }
            };
            DraweeController controller = controllerBuilder
                    .setControllerListener(listener)
                    .setCallerContext(callerContext)
                    .setUri(uri)
                    .setOldController(getController()).build();
            setController(controller);
        } catch (Exception e) {
            super.setImageURI(uri, callerContext);
            e.printStackTrace();
        }
    }

    /**
     * The tag is only stored here and returned by getTraceTag.
     */
    public void setTraceTag(String traceTag) {
        this.traceTag = traceTag;
    }
}
