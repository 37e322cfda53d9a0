/*
 * Activity base class that lets a left-edge swipe close the page. onResume registers the window's
 * decor view in the shared SlideViewQueue under this activity's token, and onDestroy removes it.
 * dispatchTouchEvent marks a gesture as a slide when it starts in a left-edge strip or while a
 * slide offset remains. Such gestures go to a lazily built TouchDispatcher, which calls back
 * onScroll and onBack. On the first scroll, the view of the queue record for this token is wrapped
 * in a hidden SlideBackView at the bottom of the decor view. onBack finishes the activity with no
 * transition animation. Each method first lets PatchProxy take over.
 */
package com.ralsavex.hunter.support.page.slideback;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.page.slideback.base.BackListener;
import com.ralsavex.hunter.support.page.slideback.base.ScrollListener;
import com.ralsavex.hunter.support.page.slideback.base.SlideBackView;
import com.ralsavex.hunter.support.page.slideback.base.SlideViewQueue;
import com.ralsavex.hunter.support.page.slideback.base.TouchDispatcher;
import com.ralsavex.hunter.support.page.slideback.impl.SlideRecord;

import framework.util.export.entry.core.CoreUtils;

/**
 * 支持滑动返回
 */
public class ZZSlideBackActivity extends FragmentActivity implements BackListener, ScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last dx passed to onScroll; while nonzero, any new down event counts as a slide.
     */
    private float slideOffset;
    /**
     * Touch strip for starting a slide. At 3 px per dp with getScreenSize()[1] of 1920 it spans x
     * 0 to 45 and y 180 to 1740.
     */
    private Rect slideBounds;
    private TouchDispatcher slideHelper;
    /**
     * Stays null if no preview view was found, since addPreViewToBg runs its lookup at most once.
     */
    private SlideBackView slidePreview;

    /**
     * Set before the lookup, so a failed lookup is not retried on later scrolls.
     */
    private boolean previewAdded;
    /**
     * onResume runs on each return to the foreground; this flag keeps the decor view from being
     * queued more than once. It is never cleared.
     */
    private boolean queued;
    /**
     * Latched from a qualifying down event until UP or CANCEL, because inSlideTouchMode only
     * accepts ACTION_DOWN.
     */
    private boolean slideTouching = false;

    public ZZSlideBackActivity() {
        slideBounds = new Rect(
                0, CoreUtils.dimension.dp2px(60.0F), CoreUtils.dimension.dp2px(15.0F), CoreUtils.screen.getScreenSize()[1] - CoreUtils.dimension.dp2px(60.0F));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14013, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registration happens before super.onResume.
        addViewToQueue();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeViewFromQueue();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 14014, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Once true, the flag stays set for the MOVE events of the same gesture.
        slideTouching = slideTouching || inSlideTouchMode(ev);
        // Ordinary dispatch runs when fragments are on the back stack or the gesture is not a
        // slide. Exceptions are swallowed and reported as unhandled.
        if (!needSlideBack() || !slideTouching) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Throwable t) {
                return false;
            }
        }
        // Built on the first slide gesture around the content view, with this activity as both
        // listeners.
        if (slideHelper == null) {
            slideHelper = TouchDispatcher.Holder.create(findViewById(android.R.id.content), this, this);
        }
        // The flag is cleared so the next gesture is tested again. The current UP or CANCEL still
        // reaches slideHelper below.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            slideTouching = false;
        }
        try {
            // Normal views get the event only when slideHelper.dispatch returns false.
            return slideHelper.dispatch(ev) || super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        // Zero animations, so no window transition plays after the swipe closes the page.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onScroll(View view, int dx, int dy) {
        Object[] objects = new Object[3];
        objects[0] = view;
        objects[1] = dx;
        objects[2] = dy;
        if (PatchProxy.proxy(objects, this, changeQuickRedirect, false, 14024, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (slidePreview == null) {
            addPreViewToBg();
        }
        // This check is also false when slidePreview is null, so a missing preview skips
        // forwarding.
        if (slidePreview instanceof ScrollListener) {
            ((ScrollListener) slidePreview).onScroll(view, dx, dy);
        }
        this.slideOffset = dx;
    }

    private void addPreViewToBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (previewAdded) {
            return;
        }
        previewAdded = true;
        // The preview goes in at index 0, behind existing content, and starts GONE.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        SlideRecord record = SlideViewQueue.Holder.getInstance().get(getSlideActivityToken());
        View preView = null;
        if (record != null && record.getContent() != null) {
            preView = record.getContent().getView();
        }
        if (preView != null) {
            slidePreview = SlideBackView.Factory.getInstance().create(this, preView);
            if (slidePreview.getView() != null) {
                slidePreview.getView().setVisibility(View.GONE);
                parent.addView(slidePreview.getView(), 0);
            }
        }
    }

    private void addViewToQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (queued) {
            return;
        }
        queued = true;
        SlideViewQueue.Holder.getInstance().add(getSlideActivityToken(), getWindow().getDecorView());
    }

    private void removeViewFromQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SlideViewQueue.Holder.getInstance().remove(getSlideActivityToken());
    }

    public boolean needSlideBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14015, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Slide back is allowed only when the fragment back stack is empty, or when there is no
        // fragment manager.
        return getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() < 1;
    }

    public final String getSlideActivityToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14022, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Object.toString normally gives class name plus hash code, which tells instances apart
        // unless a subclass overrides it.
        return toString();
    }

    public boolean inSlideTouchMode(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14016, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With the bounds example above, a down event at (10, 500) qualifies and one at (100, 500)
        // does not, unless slideOffset is nonzero. Non-down events always return false.
        return event != null && event.getAction() == MotionEvent.ACTION_DOWN
                && (slideBounds.contains((int) event.getX(), (int) event.getY()) || slideOffset != 0);
    }
}
