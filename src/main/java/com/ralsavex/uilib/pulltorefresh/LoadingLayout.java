package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase.Mode;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase.Orientation;

/**
 * Header or footer of a PullToRefreshBase. The list drives it through pullToRefresh(),
 * releaseToRefresh(), refreshing(), finishRefresh(), reset() and onPull(scale); subclasses
 * draw the states by overriding the hooks those call.
 */
public class LoadingLayout extends FrameLayout {

    protected Mode mode;
    protected Orientation orientation;
    /** The part of the layout whose size is the pull distance that triggers a refresh. */
    protected View innerLayout;
    protected View loadingLayout;
    protected TextView headerText;
    protected RefreshLoading refreshLoading;
    /** 1: the views show while pulling; 2: they show only while refreshing. */
    protected int showType = 1;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        initViews(context, mode, scrollDirection, attrs);
    }

    public void initViews(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        init(context, mode, scrollDirection, attrs);
    }

    /** Inflates the default header: a frame with the loading image. */
    public void init(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
        this.mode = mode;
        this.orientation = orientation;
        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header, this);
        innerLayout = findViewById(R.id.fl_inner);
        loadingLayout = findViewById(R.id.ptr_loading_layout);
        if (innerLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) innerLayout.getLayoutParams()).gravity =
                    Orientation.VERTICAL == orientation ? Gravity.BOTTOM : Gravity.RIGHT;
        }
        setLoadingDrawable(getResources().getDrawable(getDefaultDrawableResId()));
        reset();
    }

    public int getShowType() {
        return showType;
    }

    /** Height (vertical lists) or width of the inner layout: how far the user must pull. */
    public int getContentSize() {
        View content = innerLayout != null ? innerLayout : this;
        return Orientation.HORIZONTAL == orientation ? content.getMeasuredWidth() : content.getMeasuredHeight();
    }

    public int getDefaultDrawableResId() {
        return R.drawable.loading_bg;
    }

    public void setLoadingDrawable(Drawable drawable) {
        onImageDrawableSet(drawable);
        onLoadingDrawableChanged(drawable);
    }

    // State entry points called by PullToRefreshBase.

    public void pullToRefresh() {
        onPullToRefresh();
    }

    public void releaseToRefresh() {
        onReleaseToRefresh();
    }

    public void refreshing() {
        onRefreshing();
    }

    public void finishRefresh() {
        onFinishRefresh();
    }

    public void reset() {
        onReset();
    }

    /** scale is the pulled distance over getContentSize(); above 1 a release refreshes. */
    public void onPull(float scale) {
        onPullImpl(scale);
    }

    // Hooks; each calls the older-named hook so either kind of subclass is driven.

    public void onPullToRefresh() {
        onPullStart();
        pullToRefreshImpl();
    }

    public void onReleaseToRefresh() {
        onRelease();
        releaseToRefreshImpl();
    }

    public void onRefreshing() {
        startAnimation();
        refreshingImpl();
    }

    public void onFinishRefresh() {
        finishRefreshImpl();
    }

    public void onReset() {
        restartAnimation();
        resetImpl();
    }

    public void onPullStart() {
    }

    public void onRelease() {
    }

    public void startAnimation() {
    }

    public void restartAnimation() {
    }

    public void onPullImpl(float scaleOfLayout) {
    }

    public void pullToRefreshImpl() {
    }

    public void releaseToRefreshImpl() {
    }

    public void refreshingImpl() {
    }

    public void finishRefreshImpl() {
    }

    public void resetImpl() {
    }

    public void onImageDrawableSet(Drawable imageDrawable) {
    }

    public void onLoadingDrawableChanged(Drawable drawable) {
    }

    public void hideAllViews() {
        if (innerLayout != null) {
            innerLayout.setVisibility(INVISIBLE);
        }
    }

    public void showInvisibleViews() {
        if (innerLayout != null) {
            innerLayout.setVisibility(VISIBLE);
        }
    }
}
