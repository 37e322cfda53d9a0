/*
 * Image view that shows a skeleton bitmap over a web page while the page loads. loadSkeleton makes
 * the view visible and transparent, then on a posted task asks the skeleton manager for a bitmap
 * sized to the view's measured height (or the screen minus the status bar) and fades it in. hide
 * clears the image and fades out, and the view turns GONE when that animation ends. A shared
 * loadToken counter, bumped by every load and hide, lets a late bitmap result detect that it was
 * superseded and report false instead of drawing.
 */
package com.ralsavex.module.zzwebresource.ability.skeleton.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.zzwebresource.common.monitor.WebResMonitor;

import app.offline.config.AnimRes2;
import app.offline.config.ColorRes2;
import app.offline.config.WebResourceManager;
import base.lib.module.webres.common.callback.ResultCallback;
import app.report.AppContext;
import app.report.StatReporter;

/**
 * **WebView**骨架ui
 *
 */

public class SkeletonView extends ImageView {
    /**
     * Patch hook: each method first asks PatchProxy whether a patch installed here handles the
     * call, and if so returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Generation counter for skeleton requests, incremented by both loadSkeleton and hide. A
     * pending load compares the value it captured against this one to know whether it is still the
     * latest request.
     */
    private int loadToken;

    public SkeletonView(Context context) {
        super(context);
        initAnimations();
    }

    public SkeletonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public SkeletonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    /**
     * Shared by all three constructors. FIT_START scales the bitmap to fit while keeping its
     * aspect ratio and aligns it to the top-left corner.
     */
    private void initAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32977, new Class[0], void.class).isSupported) {
            return;
        }
        setScaleType(ScaleType.FIT_START);
        showAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes2.skeleton_anim_show);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32980,
                        new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                // Sets VISIBLE as the fade-in starts, undoing a GONE left behind by an earlier
                // hide animation or a failed load.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes2.skeleton_anim_hide);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32981,
                        new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                // The view becomes GONE only after the fade-out has played, so the skeleton stays
                // on screen for the whole animation.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32979, new Class[0], void.class).isSupported) {
            return;
        }
        // Invalidates any load still in flight: its result will see a changed token and report
        // false instead of showing its bitmap.
        loadToken++;
        setImageBitmap(null);
        clearAnimation();
        // isShown is false when this view or any ancestor is not visible, or the view is not
        // attached. In that case no fade-out runs and visibility is left unchanged.
        if (isShown()) {
            startAnimation(hideAnimation);
        }
    }

    public void loadSkeleton(final String url, @NonNull final ResultCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 32978,
                new Class[]{String.class, ResultCallback.class}, void.class).isSupported) {
            return;
        }
        // Captures this request's generation. For example, if loadToken was 3, this request owns
        // 4, and a later hide or load that moves it to 5 makes this result stale.
        final int token = ++loadToken;
        // Without an initialized resource manager or a URL there is nothing to load. The view
        // leaves the layout and the caller hears false synchronously, before any posting.
        if (!WebResourceManager.isInitialized() || TextUtils.isEmpty(url)) {
            setVisibility(GONE);
            callback.onResult(false);
            return;
        }

        // Resets to a see-through state so the page underneath shows until a bitmap arrives.
        setBackgroundColor(Color.TRANSPARENT);
        setImageResource(ColorRes2.transparent);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // Deferred to the view's message queue so the measured height set by layout can be read,
        // rather than a value from before measurement.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Every preRunMethod is matched by sufRunMethod, including on the patched early
                // return below.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32982, new Class[0],
                        void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                final long startTime = System.currentTimeMillis();
                int targetHeight = getMeasuredHeight();
                //如果在布局中没有固定高度,则设置为屏幕尺寸
                if (targetHeight <= 0) {
                    // Example: a display 2340 px tall with an 80 px status bar gives a target
                    // height of 2260.
                    targetHeight = AppContext.getDisplayMetrics().heightPixels - AppContext.getStatusBarHeight();
                }
                WebResourceManager.getSkeletonManager().loadSkeleton(url, targetHeight, new ResultCallback<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleBitmap(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 32983,
                                new Class[]{Bitmap.class}, void.class).isSupported) {
                            return;
                        }
                        // A hide or a newer load ran after this request began. The bitmap is
                        // dropped and the caller is told false, because the view's state now
                        // belongs to the newer call.
                        if (token != loadToken) {
                            callback.onResult(false);
                            return;
                        }
                        if (null != bitmap) {
                            // A white background sits behind the bitmap, which FIT_START may not
                            // stretch across the whole view.
                            setBackgroundColor(Color.WHITE);
                            setImageBitmap(bitmap);
                            clearAnimation();
                            startAnimation(showAnimation);
                            StatReporter.trace("mOfflineSkeleton", "showOfflineSkeleton", "url", url);
                            // Elapsed time is measured from the start of the posted run to the
                            // bitmap's arrival, so it includes the manager's loading time.
                            WebResMonitor.reportSkeleton(SkeletonView.this, System.currentTimeMillis() - startTime);
                        } else {
                            // A null bitmap means no skeleton is available for this URL, so the
                            // view leaves the layout and the caller hears false.
                            setVisibility(GONE);
                        }
                        callback.onResult(null != bitmap);
                    }

                    @Override
                    public void onResult(Bitmap data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32984,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        handleBitmap(data);
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

}
