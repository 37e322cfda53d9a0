package com.ralsavex.hunter.support.page.slideback.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a drag that started at the left edge into sliding the page content to the right; when
 * released past a third of the width the page slides out and closes, otherwise it slides back.
 */
public interface TouchDispatcher {

    /** True when the event was taken by the slide gesture. */
    boolean dispatch(MotionEvent event);

    final class Holder {
        private Holder() {
        }

        public static TouchDispatcher create(View content, BackListener backListener, ScrollListener scrollListener) {
            return new Impl(content, backListener, scrollListener);
        }
    }

    final class Impl implements TouchDispatcher {
        private static final float CLOSE_RATIO = 1f / 3f;
        private static final long DURATION = 300;

        private final View content;
        private final BackListener backListener;
        private final ScrollListener scrollListener;
        private float downX;
        private float startTranslation;
        private boolean animating;

        Impl(View content, BackListener backListener, ScrollListener scrollListener) {
            this.content = content;
            this.backListener = backListener;
            this.scrollListener = scrollListener;
        }

        @Override
        public boolean dispatch(MotionEvent event) {
            if (content == null || animating) {
                return animating;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    startTranslation = content.getTranslationX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveTo(Math.max(0f, startTranslation + event.getRawX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float width = content.getWidth();
                    boolean close = event.getActionMasked() == MotionEvent.ACTION_UP
                            && width > 0 && content.getTranslationX() > width * CLOSE_RATIO;
                    settle(close ? width : 0f, close);
                    return true;
                default:
                    return true;
            }
        }

        private void moveTo(float x) {
            content.setTranslationX(x);
            if (scrollListener != null) {
                scrollListener.onScroll(content, (int) x, 0);
            }
        }

        private void settle(final float target, final boolean close) {
            ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), target);
            animator.setDuration(DURATION);
            animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    if (close && backListener != null) {
                        backListener.onBack();
                    }
                }
            });
            animating = true;
            animator.start();
        }
    }
}
