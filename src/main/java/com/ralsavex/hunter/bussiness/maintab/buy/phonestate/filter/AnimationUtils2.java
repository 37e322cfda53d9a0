/*
 * Static helpers that show or hide a pair of views with ObjectAnimator. showViews slides the first
 * view down into place while fading the second in. hideViews slides the first view up out of sight
 * while fading the second out. The caller's listener is attached only to the slide of the first
 * view, so its callbacks follow that animation and not the fade. At or below HONEYCOMB, visibility
 * is switched at once with no animation.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 动画工具类
 */
public class AnimationUtils2 {

    /**
     * The static guards read this field. Each anonymous listener below declares its own field of
     * the same name, and its guards read that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showViews(@NonNull View category, @NonNull View filter, Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{category, filter, animatorListener}, null, changeQuickRedirect, true, 6417, new Class[]{View.class, View.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The test is strictly greater than HONEYCOMB. At that level and below, the views just
        // appear and the listener is never called on this path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            slideInDown(category, animatorListener);
            fadeIn(filter);
        } else {
            category.setVisibility(View.VISIBLE);
            filter.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(@NonNull View category, @NonNull View filter, Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{category, filter, animatorListener}, null, changeQuickRedirect, true, 6414, new Class[]{View.class, View.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            slideOutUp(category, animatorListener);
            fadeOut(filter);
        } else {
            category.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
            // This path has no animation, so the listener is called directly with a null Animator.
            // Implementations must not dereference that argument.
            if (animatorListener != null) {
                animatorListener.onAnimationEnd(null);
            }
        }
    }

    public static void fadeIn(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6416, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set before the 400 ms alpha run from 0 to 1 so the view is drawn while it
        // fades in. No listener is attached.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(400);
        animator.start();
    }

    public static void fadeOut(@NonNull final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6413, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The alpha stays at 0 after the run. A later fadeIn, which starts from 0, brings the view
        // back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6419, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Android also calls onAnimationEnd after a cancel, so the view ends GONE even if
                // the fade is cut short.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static void slideOutUp(@NonNull final View view, final Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{view, animatorListener}, null, changeQuickRedirect, true, 6415, new Class[]{View.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view moves from its resting spot up by its current height. If it has not been laid
        // out, getHeight is 0 and it does not move, but it still becomes GONE at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -view.getHeight());
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6422, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6421, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The view is hidden before forwarding, so the caller's onAnimationEnd already
                // sees it GONE. translationY stays at minus the height.
                view.setVisibility(View.GONE);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6423, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6420, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
        animator.start();
    }

    public static void slideInDown(@NonNull View view, final Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{view, animatorListener}, null, changeQuickRedirect, true, 6418, new Class[]{View.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is made visible first so it is drawn while it slides down.
        view.setVisibility(View.VISIBLE);
        int viewHeight = view.getHeight();
        // An unmeasured view has height 0. In that case a height stored as the view's tag is used,
        // and the tag must be an Integer or the cast throws. With no tag, the height is 300 times
        // whatever dp2px returns for 0.5 dp.
        if (viewHeight == 0) {
            Object tag = view.getTag();
            if (tag != null) {
                viewHeight = (Integer) tag;
            } else {
                viewHeight = UtilsRegistry.dimension.dp2px(0.5f) * 300;
            }
        }
        // Duration scales with the view height, clamped to 300..600 ms
        long duration = (long) ((viewHeight * 1f) / UtilsRegistry.dimension.dp2px(260.0f) * 400);
        // For example, a height equal to dp2px(260) gives 400 ms. Half that height gives 200,
        // which is raised to 300. Double gives 800, which is cut to 600.
        if (duration < 300) {
            duration = 300;
        } else if (duration > 600) {
            duration = 600;
        }
        // The view starts one full height above its resting spot and ends at translationY 0, which
        // also undoes the offset left by slideOutUp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -viewHeight, 0f);
        animator.setDuration(duration);
        // Each callback is forwarded unchanged. Unlike slideOutUp, the end callback does not
        // change visibility.
        animator.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6426, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6425, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6427, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6424, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
        animator.start();
    }

}
