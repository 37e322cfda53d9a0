/*
 * An activity base that lets the user drag the page from a narrow strip along the left edge,
 * showing a recorded view behind it while dragging. On resume the activity registers its decor
 * view in the shared SlideViewQueue under its token, and on destroy it removes it. Touch handling
 * looks up the record for that token and, once a gesture starts in the strip, feeds events to a
 * TouchDispatcher. This activity is both the dispatcher's back listener and its scroll listener:
 * onScroll inserts the recorded view under the decor content, and onBack finishes without a
 * transition.
 */
package com.ralsavex.base.page.lib;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.page.slideback.base.BackListener;
import com.ralsavex.hunter.support.page.slideback.base.SlideBackView;
import com.ralsavex.hunter.support.page.slideback.base.ScrollListener;
import com.ralsavex.hunter.support.page.slideback.base.TouchDispatcher;
import com.ralsavex.hunter.support.page.slideback.base.SlideViewQueue;
import com.ralsavex.hunter.support.page.slideback.impl.SlideRecord;

import util.lib.common.export.UtilExport;

public class ZZSlideBackActivity extends FragmentActivity implements BackListener, ScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Decided once when the class loads. When false, every touch takes ordinary dispatch.
     */
    private static boolean sSupportSlideBack = true;
    private boolean hasAddToQueue;
    private TouchDispatcher controller;
    /**
     * Set to false the first time no recorded view is found during a slide. Nothing here sets it
     * back, so sliding stays off for the rest of this instance.
     */
    private boolean canSlideBackToPreActivity = true;
    /**
     * Latches true on a qualifying ACTION_DOWN and is cleared on ACTION_UP or ACTION_CANCEL, so a
     * whole gesture is routed one way.
     */
    private boolean isSlideMode = false;
    /**
     * A strip along the left edge, 15dp wide, that skips 60dp at the top and 60dp above the bottom
     * bound getDisplaySize()[1]. For example, with a bound of 2000px and 3px per dp, it spans x 0
     * to 45 and y 180 to 1820.
     */
    private Rect defaultSlideRect = new Rect(0, UtilExport.dimen().dp2px(60.0F), UtilExport.dimen().dp2px(15.0F), UtilExport.device().getDisplaySize()[1]-UtilExport.dimen().dp2px(60.0F));
    private boolean hasBg;
    /**
     * The last sx reported to onScroll. While it is nonzero, an ACTION_DOWN anywhere on screen
     * qualifies for slide mode.
     */
    private float startX;
    private SlideBackView preView;

    static {
        checkHardwareSupport();
    }

    /**
     * check whether soft support slide back
     */
    private static void checkHardwareSupport() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String manufacturer = UtilExport.device().getManufacturer();
        int apiLevel = UtilExport.device().getSdkInt();

        // Supported on API N (24) and above, or on any API for manufacturers other than the two
        // listed. For example, API 23 with a listed name, in any letter case, gives false.
        sSupportSlideBack = apiLevel >= Build.VERSION_CODES.N || !("oppo".equalsIgnoreCase(manufacturer) || "vivo".equalsIgnoreCase(manufacturer));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 311, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 触摸位置在滑块范围内
        isSlideMode = isSlideMode || inSlideTouchMode(ev);
        if(!sSupportSlideBack || !needSlideBack() || !isSlideMode || !canSlideBackToPreActivity) {
            // Clearing here as well keeps the latch from carrying into the next gesture when a
            // slide condition turned false mid-gesture.
            if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                isSlideMode = false;
            }
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Throwable e) {
                return false;
            }
        }

        if (controller == null) {
            // Created on the first slide gesture and reused for later ones.
            controller = TouchDispatcher.Holder.create(findViewById(android.R.id.content), this, this);
        }
        // finish slide mode
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            isSlideMode = false;
        }

        // 若前驱 view 为空，以最快检测时机取消侧滑模式
        try {
            SlideRecord entry = SlideViewQueue.Holder.getInstance().get(getSlideActivityToken());
            View preView = entry != null && entry.getContent() != null ? entry.getContent().getView() : null;
            if(preView == null) {
                canSlideBackToPreActivity = false;
                return super.dispatchTouchEvent(ev);
            }

            //支持侧滑时，执行滑动渲染
            return controller.dispatch(ev) || super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    private void addViewToQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onResume runs on every resume, so this flag keeps the token from being added more than
        // once.
        if(hasAddToQueue) {
            return;
        }

        hasAddToQueue = true;
        if(canSlideBackToMe()) {
            SlideViewQueue.Holder.getInstance().add(getSlideActivityToken(), getWindow().getDecorView());
        } else {
            // Even when canSlideBackToMe is false, the token is registered, with a null view.
            SlideViewQueue.Holder.getInstance().add(getSlideActivityToken(), null);
        }


    }

    /**
     * by default return true
     */
    public boolean canSlideBackToMe() {
        return true;
    }

    private void removeViewFromQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SlideViewQueue.Holder.getInstance().remove(getSlideActivityToken());
    }

    public final String getSlideActivityToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 318, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // add, get and remove all use this key, so it must stay the same for the life of the
        // instance.
        return toString();
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    public boolean inSlideTouchMode(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 313, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only an ACTION_DOWN can start slide mode. The later events in the gesture rely on the
        // isSlideMode latch.
        boolean result = ev != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && (defaultSlideRect.contains((int) ev.getX(), (int) ev.getY())
                || startX != 0);

        if(!result) {
            return result;
        }
        SlideRecord entry = SlideViewQueue.Holder.getInstance().get(getSlideActivityToken());
        // A down inside the strip still fails when the queue has no content for this token, which
        // leaves touches on the normal path.
        if(entry == null || entry.getContent() == null) {
            return false;
        }
        return result;
    }

    public boolean needSlideBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, new Class[0], Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // While the fragment back stack holds one or more entries, this returns false and
        // dispatchTouchEvent uses normal dispatch.
        return getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() < 1;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addViewToQueue();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeViewFromQueue();
        super.onDestroy();
    }

    @Override
    public void onScroll(View view, int sx, int dx) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(sx), new Integer(dx)}, this, changeQuickRedirect, false, 320, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(preView == null) {
            addPreViewToBg();
        }

        if(preView instanceof ScrollListener) {
            ((ScrollListener) preView).onScroll(view, sx, dx);
        }

        startX = sx;
    }


    private void addPreViewToBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(hasBg) {
            return;
        }
        // Set before the lookup, so if no view is found, the insert is not retried for this
        // instance.
        hasBg = true;

        ViewGroup parentButtonsContainer = (ViewGroup) getWindow().getDecorView();
        View preView = null;
        SlideRecord entry = SlideViewQueue.Holder.getInstance().get(getSlideActivityToken());
        if(entry != null && entry.getContent() != null) {
            preView = entry.getContent().getView();
        }
        if(preView != null) {
            this.preView = SlideBackView.Factory.getInstance().create(this, preView);
            if(this.preView.getView() != null) {
                // Starts as GONE. Index 0 places it beneath the existing decor content in drawing
                // order.
                this.preView.getView().setVisibility(View.GONE);
                // 添加 preview 到最底层
                parentButtonsContainer.addView(this.preView.getView(), 0);
            }
        }
    }
}
