package com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.anim;

import android.animation.Animator;
import android.view.View;

import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.AnimationUtils2;

/**
 * Drops a filter panel down over its mask, or pulls it back up. The panel's tag holds the height
 * it opens to.
 */
public final class PanelAnimator {

    private PanelAnimator() {
    }

    public static void show(View panel, View mask, Animator.AnimatorListener listener) {
        AnimationUtils2.showViews(panel, mask, listener);
    }

    public static void hide(View panel, View mask, Animator.AnimatorListener listener) {
        AnimationUtils2.hideViews(panel, mask, listener);
    }
}
