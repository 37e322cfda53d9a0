/*
 * Draws the pull-to-refresh loading header for the chat list. initViews inflates the header
 * layout, anchors its inner frame to the bottom for vertical scrolling or to the right otherwise,
 * and then resets it. The refresh callbacks log and, depending on getShowType, call
 * showInvisibleViews or hideAllViews. Those two methods toggle the inner frame and start or stop
 * the image's frame animation together. With show type 1 the loader appears once pulling begins,
 * with type 2 only when refreshing starts, and reset hides it for both; other types are never
 * shown by these callbacks.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.pulltorefresh.LoadingLayout;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;

import com.ralsavex.hunter.R;

public class ZZPullToRefreshChatLayout extends LoadingLayout {

    /**
     * Checked by PatchProxy at the start of most overriding methods; a supported result skips the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载图标控件
     */
    protected ImageView loadingImage;

    /**
     * Only forwards to the superclass; it has no set-up of its own.
     */
    public ZZPullToRefreshChatLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public void initViews(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        if (PatchProxy.proxy(new Object[]{context, mode, scrollDirection, attrs}, this, changeQuickRedirect, false, 26022, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, Void.TYPE).isSupported) {
            return;
        }
        //设置属性
        this.mode = mode;
        this.orientation = scrollDirection;

        // 加载View
        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header, this);
        // The cast requires fl_inner's parent in the layout to be a FrameLayout; vertical
        // scrolling anchors the frame to the bottom, horizontal to the right.
        innerLayout = (ZZFrameLayout) findViewById(R.id.fl_inner);
        ((FrameLayout.LayoutParams) innerLayout.getLayoutParams()).gravity = (PullToRefreshBase.Orientation.VERTICAL == scrollDirection) ? Gravity.BOTTOM : Gravity.RIGHT;

        loadingLayout = findViewById(R.id.ptr_loading_layout);
        // Its drawable, as inflated from the layout, is what the show and hide methods animate.
        loadingImage = (ImageView) findViewById(R.id.image);

        // Runs only after every field is assigned; the show and hide methods here use innerLayout
        // and loadingImage without null checks.
        reset();
    }

    /**
     * Left empty, so drawables offered by the base class are ignored and the inflated image keeps
     * its own.
     */
    @Override
    public void setLoadingDrawable(Drawable drawable) {
    }

    /**
     * Reported to the base class only; this class never applies it to loadingImage.
     */
    @Override
    public int getDefaultDrawableResId() {
        return R.drawable.loading_bg;
    }

    /**
     * Pull percentage is ignored; the header shows no progress while dragging.
     */
    @Override
    public void onPull(float percentage) {
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " pullToRefreshImpl");
        // Show type 1 reveals the loader as soon as the pull starts.
        if (getShowType() == 1) {
            showInvisibleViews();
        }
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " refreshingImpl");
        // Show type 2 waits until the refresh actually runs.
        if (getShowType() == 2) {
            showInvisibleViews();
        }
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " releaseToRefreshImpl");
        // Only logs; this method changes no views, so visibility stays as the earlier steps left
        // it.
        getShowType();
    }

    @Override
    public void onFinishRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " finishRefreshImpl");
        // Only logs as well; hiding is left to onReset.
        getShowType();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " resetImpl");
        // Both show types end hidden on reset; any other type leaves the views untouched.
        switch (getShowType()) {
            case 1:
                hideAllViews();
                break;
            case 2:
                hideAllViews();
                break;

            default:
                break;
        }
    }

    @Override
    public void hideAllViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " hideAllViews");
        // INVISIBLE keeps the frame's space in layout, unlike GONE, so the header's size does not
        // change while hidden.
        innerLayout.setVisibility(INVISIBLE);
        // The animation is stopped only when the image's drawable is an AnimationDrawable; any
        // other drawable is left alone.
        if (loadingImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
        }
    }

    @Override
    public void showInvisibleViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("chatPTR -> " + getShowType() + " showInvisibleViews");
        // Mirrors hideAllViews: the frame becomes visible, and the animation starts only if the
        // drawable is an AnimationDrawable.
        innerLayout.setVisibility(VISIBLE);
        if (loadingImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingImage.getDrawable()).start();
        }
    }
}
