package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A list wrapper that shows a header (or footer) when the user pulls past the list's start (or
 * end), and calls its OnRefreshListener when released far enough. The header lies above the
 * content; pulling scrolls this layout to negative scrollY so that it comes into view.
 * Subclasses create the refreshable view and say when it is at its start or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, FINISH_REFRESH
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Called when the user released a pull far enough (or a refresh was started in code). */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnSmoothScrollListener {
        void onSmoothScrollStarted();

        void onSmoothScrollFinished();
    }

    protected T refreshableView;
    protected LoadingLayout headerLayout;
    protected LoadingLayout footerLayout;
    /** The header and footer views in use; a release refreshes only while one is set. */
    protected View headerCustomView;
    protected View footerCustomView;

    protected Mode allowedMode = Mode.PULL_FROM_START;
    protected Mode currentMode = Mode.PULL_FROM_START;
    protected State currentState = State.RESET;
    protected State lastState = State.RESET;

    protected float startX, startY, currentX, currentY;
    protected boolean isPulling;
    protected int touchSlop;
    protected boolean layoutChangesEnabled = true;
    protected boolean showViewWhileRefreshing = true;
    protected boolean scrollingWhileRefreshingEnabled = true;
    protected boolean filterTouchEvents = true;

    private OnRefreshListener<T> refreshListener;
    private SmoothScrollRunnable currentSmoothScroll;
    private final Interpolator scrollInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(wrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));

        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END);
        headerCustomView = headerLayout;
        footerCustomView = footerLayout;
        updateUIForMode();
    }

    /** The header/footer view for the given side. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        return new LoadingLayoutWithLottie(context, mode, getPullToRefreshScrollDirection(), null);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its very start, so a pull may begin. */
    public abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its very end. */
    public abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return allowedMode;
    }

    public final void setMode(Mode mode) {
        if (mode != allowedMode) {
            allowedMode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final State getState() {
        return currentState;
    }

    public final boolean isPullToRefreshEnabled() {
        return allowedMode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return currentState == State.REFRESHING || currentState == State.MANUAL_REFRESHING;
    }

    /** True while the header and footer are scrolled away, so a new pull can start from rest. */
    public boolean isPullInProgress() {
        return getScrollY() == 0 && getScrollX() == 0;
    }

    public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = !disableScrollingWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean showView) {
        showViewWhileRefreshing = showView;
    }

    /** Ends the refresh: the header goes back to rest. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Starts a refresh from code, showing the header. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    public final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return footerLayout.getContentSize();
    }

    void setState(State state, final boolean... params) {
        lastState = currentState;
        currentState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                setRefreshing(params.length == 0 || params[0]);
                onRefreshStart();
                break;
            case FINISH_REFRESH:
                headerLayout.finishRefresh();
                footerLayout.finishRefresh();
                break;
        }
    }

    protected void onPullToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.pullToRefresh();
        } else {
            headerLayout.pullToRefresh();
        }
    }

    protected void onReleaseToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.releaseToRefresh();
        } else {
            headerLayout.releaseToRefresh();
        }
    }

    /** Shows the loading state; with doScroll the header scrolls fully into view. */
    public void setRefreshing(boolean doScroll) {
        if (allowedMode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (allowedMode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll && showViewWhileRefreshing) {
            smoothScrollTo(currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY
                    ? getFooterSize() : -getHeaderSize());
        } else if (doScroll) {
            smoothScrollTo(0);
        }
    }

    /** Tells the listener that a refresh has started. */
    public void onRefreshStart() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Back to rest: the loading views reset and the header scrolls away. */
    public void onReset() {
        isPulling = false;
        layoutChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /** Follows the finger while pulling: moves the header and updates the pull state. */
    public void onPullEvent() {
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        float start = horizontal ? startX : startY;
        float current = horizontal ? currentX : currentY;
        int newScrollValue;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(start - current, 0) / 2);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(start - current, 0) / 2);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = itemDimension == 0 ? 0 : (float) Math.abs(newScrollValue) / itemDimension;
            if (currentMode == Mode.PULL_FROM_END) {
                footerLayout.onPull(scale);
            } else {
                headerLayout.onPull(scale);
            }
            if (currentState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (currentState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isPulling = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isPulling) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            currentY = startY = event.getY();
            currentX = startX = event.getX();
            isPulling = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
            float diff = horizontal ? event.getX() - currentX : event.getY() - currentY;
            float oppositeDiff = horizontal ? event.getY() - currentY : event.getX() - currentX;
            if (Math.abs(diff) > touchSlop && (!filterTouchEvents || Math.abs(diff) > Math.abs(oppositeDiff))) {
                if (allowedMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    isPulling = true;
                } else if (allowedMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    isPulling = true;
                }
                if (isPulling) {
                    currentY = event.getY();
                    currentX = event.getX();
                }
            }
        }
        return isPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    currentY = startY = event.getY();
                    currentX = startX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isPulling) {
                    currentY = event.getY();
                    currentX = event.getX();
                    onPullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isPulling) {
                    isPulling = false;
                    if (currentState == State.RELEASE_TO_REFRESH && refreshListener != null) {
                        setState(State.REFRESHING, true);
                    } else if (isRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Scrolls the layout so that |value| pixels of the header (negative) or footer show. */
    protected final void setHeaderScroll(int value) {
        int maximum = Math.round(Math.max(getWidth(), getHeight()) * 1.5f);
        value = Math.min(maximum, Math.max(-maximum, value));
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollToWithListener(scrollValue, null);
    }

    protected final void smoothScrollToWithListener(int newScrollValue, OnSmoothScrollListener listener) {
        cancelScroll();
        int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        if (listener != null) {
            listener.onSmoothScrollStarted();
        }
        if (oldScrollValue != newScrollValue) {
            currentSmoothScroll = new SmoothScrollRunnable(oldScrollValue, newScrollValue, listener);
            post(currentSmoothScroll);
        } else if (listener != null) {
            listener.onSmoothScrollFinished();
        }
    }

    protected final void cancelScroll() {
        if (currentSmoothScroll != null) {
            currentSmoothScroll.stop();
            currentSmoothScroll = null;
        }
    }

    /** Lays the header out above (or left of) the content and the footer below it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The padding changed during layout; lay out again once this pass is over.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private void updateUIForMode() {
        if (headerLayout == null) {
            return;
        }
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        LinearLayout.LayoutParams params = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (allowedMode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, params);
        }
        if (allowedMode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, params);
        }
        refreshLoadingViewsSize();
        currentMode = allowedMode != Mode.BOTH ? allowedMode : Mode.PULL_FROM_START;
    }

    /** The header sits above the content: a negative padding hides it until pulled. */
    private void refreshLoadingViewsSize() {
        int top = allowedMode.showHeaderLoadingLayout() ? -headerLayout.getContentSize() : 0;
        int bottom = allowedMode.showFooterLoadingLayout() ? -footerLayout.getContentSize() : 0;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(top, 0, bottom, 0);
        } else {
            setPadding(0, top, 0, bottom);
        }
    }

    private final class SmoothScrollRunnable implements Runnable {
        private final int scrollFrom;
        private final int scrollTo;
        private final OnSmoothScrollListener listener;
        private long startTime = -1;
        private boolean running = true;

        SmoothScrollRunnable(int from, int to, OnSmoothScrollListener listener) {
            this.scrollFrom = from;
            this.scrollTo = to;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            float fraction = Math.min(1f, elapsed / (float) SMOOTH_SCROLL_DURATION_MS);
            int current = scrollFrom - Math.round((scrollFrom - scrollTo) * scrollInterpolator.getInterpolation(fraction));
            setHeaderScroll(current);
            if (running && current != scrollTo) {
                postOnAnimation(this);
            } else if (listener != null) {
                listener.onSmoothScrollFinished();
            }
        }

        void stop() {
            running = false;
            removeCallbacks(this);
        }
    }
}
