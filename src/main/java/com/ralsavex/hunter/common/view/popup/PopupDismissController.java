/*
 * Drives one popup overlay and its anchor view through showing and hiding. The constructor makes
 * the container send its clicks here and registers with EventBus. show(true) fades the container
 * in. A HidePopupEvent plays the hide animation and unregisters; when the animation ends, a posted
 * teardown closes popupContainer, sets both views GONE, drops the references and runs the dismiss
 * action. Clicks (when dismissOnClick is set) and setDismissAction both go through
 * updateVisibility, which posts a ShowPopupEvent while shown is true. The static
 * DialogFlags.blockClose is raised while either animation runs and makes updateVisibility return
 * early.
 */
package com.ralsavex.hunter.common.view.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.custompopwindow.container.CloseableContainer;
import com.ralsavex.hunter.common.view.custompopwindow.container.DismissActionHolder;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.uilib.dialog.event.DialogFlags;

import app.lib.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：对弹出的浮窗的显示和隐藏的处理 </p>
 * <ul>
 *     <li>显示该浮窗</li>
 *     <li>点击浮窗任何区域浮窗消失</li>
 * </ul>
 * @see HidePopupEvent
 * @see ShowPopupEvent
 */
@NBSInstrumented
public class PopupDismissController implements View.OnClickListener, DismissActionHolder {
    /**
     * Redirect handle shared by the PatchProxy calls of this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Closed once at teardown and then set to null, so a later teardown pass skips close.
     */
    private CloseableContainer popupContainer;

    private View anchorView;

    /**
     * The click target and the view that is animated; it becomes null after teardown, which turns
     * show and updateVisibility into no-ops.
     */
    private ViewGroup container;

    /**
     * The initial value is replaced by the constructor argument; when false, clicks on the
     * container change nothing.
     */
    private boolean dismissOnClick = true;
    /**
     * Read only by updateVisibility; while it is true, that method posts a ShowPopupEvent instead
     * of tearing down.
     */
    private boolean shown = true;

    /**
     * Run last in teardown, after both views are GONE and the references are cleared.
     */
    private Runnable onDismissAction;

    public PopupDismissController(View anchorView, ViewGroup container, CloseableContainer closeable, boolean dismissOnClick) {
        this.anchorView = anchorView;
        this.container = container;
        // A clickable anchor consumes touches itself, so they do not fall through to views beneath
        // it.
        this.anchorView.setClickable(true);
        popupContainer = closeable;
        this.container.setOnClickListener(this);
        // The matching unregister happens in onEventMainThread when a HidePopupEvent arrives.
        EventBusHelper.register(this);
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * <p/>
     * 更新Popup的显示状态
     *
     * @param show 是否发送ShowPopupEvent
     */
    private void updateVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, 10746, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early once teardown has nulled the views, and while an animation holds
        // blockClose.
        if (container == null
                || anchorView == null
                || DialogFlags.blockClose)
            return;
        if (!shown) {
            if (popupContainer != null) {
                popupContainer.close();
            }
            popupContainer = null;

            container.setVisibility(View.GONE);
            anchorView.setVisibility(View.GONE);
            container = null;
            anchorView = null;
            DialogFlags.blockClose = false;
            if (onDismissAction != null) {
                onDismissAction.run();
            }
            return;
        }
        // With show false and shown true, nothing is posted or changed.
        if (show) {
            postShowEvent();
        }
    }


    /**
     * 发送ShowPopupEvent事件
     *
     * @see ShowPopupEvent
     */
    private void postShowEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBusHelper.post(new ShowPopupEvent());
    }

    /**
     * 渐变显示该Popup
     */
    private void fadeIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Made VISIBLE before the animator starts, so the alpha ramp from 0 to 1 over 360 ms is
        // what appears on screen.
        container.setVisibility(View.VISIBLE);
        final ObjectAnimator objAnim = ObjectAnimator.ofFloat(container, "alpha", 0, 1);
        objAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        objAnim.setDuration(360);
        objAnim.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                // While the fade runs, updateVisibility returns early, so a click during the fade
                // does nothing.
                DialogFlags.blockClose = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DialogFlags.blockClose = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade clears the flag too, so it is not left set.
                DialogFlags.blockClose = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objAnim.start();

    }

    /**
     * 对Popup的隐藏，使用动画处理
     */
    private void animateHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(
                AppHolder.AppContextHolder.getContext(),
                R.anim.be);
        // Fill-after and the listener are set after startAnimation; this works because the
        // animation is only stepped during drawing, after this method returns.
        container.startAnimation(animation);

        // Keeps the animation's end state on screen until the teardown sets the container GONE.
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                // Blocks updateVisibility for the whole hide; the posted teardown clears the flag.
                DialogFlags.blockClose = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10749, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // container 可能已被置空
                if (container == null) {
                    return;
                }
                // The teardown runs on a later pass of the main loop, outside the callback that
                // reports the animation's end.
                container.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10750, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (popupContainer != null) {
                            popupContainer.close();
                        }
                        popupContainer = null;

                        // After these nulls, show and updateVisibility return at their null
                        // checks.
                        container.setVisibility(View.GONE);
                        anchorView.setVisibility(View.GONE);
                        container = null;
                        anchorView = null;
                        DialogFlags.blockClose = false;
                        if (onDismissAction != null) {
                            onDismissAction.run();
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void setDismissAction(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10748, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action is stored first, then updateVisibility(true) runs, which posts a
        // ShowPopupEvent unless the views are gone or blockClose is set.
        onDismissAction = runnable;
        updateVisibility(true);
    }

    /**
     * <p/>
     * 显示Popup
     *
     * @param show 是否显示
     */
    public void show(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, 10743, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (container == null || anchorView == null)
            return;

        // show(false) does nothing; hiding happens only through a HidePopupEvent.
        if (show) {
            fadeIn();
        }
    }

    /**
     * <p/>
     * 单击事件处理
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10747, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // With dismissOnClick set, a click takes the same path as setDismissAction through
        // updateVisibility(true).
        if (dismissOnClick)
            updateVisibility(true);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * <p/>
     * 在主线程处理HidePopupEvent消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HidePopupEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10741, new Class[]{HidePopupEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistering right away means a second HidePopupEvent is not delivered, while the
        // teardown already started still finishes through the animation listener.
        animateHide();
        EventBusHelper.unregister(this);
    }

}
