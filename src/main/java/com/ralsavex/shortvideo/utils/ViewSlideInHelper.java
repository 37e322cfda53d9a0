/*
 * Shows a view by making it visible and sliding it up over 350 ms, slowing as it lands, from one
 * view height below its place into its place. A call is ignored while the view is visible and
 * still has an animation attached. The end listener detaches the animation, so a later call can
 * play the slide again.
 */
package com.ralsavex.shortvideo.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewSlideInHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showWithSlideIn(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 35931, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // A view that is hidden, or one without an attached animation, goes on to the slide, even
        // if it is already visible.
        if (view.getAnimation() != null && view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        // Y moves from 1.0 to 0 relative to the view itself, so a view 200 px tall starts 200 px
        // below its place. X stays at 0.
        Animation slideInBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideInBottom.setDuration(350);
        slideInBottom.setInterpolator(new DecelerateInterpolator());

        view.setAnimation(slideInBottom);
        slideInBottom.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35932, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Detaching the animation at its end means the guard at the top no longer treats
                // the view as still sliding.
                view.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slideInBottom);
    }
}
