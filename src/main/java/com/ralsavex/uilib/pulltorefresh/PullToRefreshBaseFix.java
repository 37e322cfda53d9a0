/*
 * Decides, per gesture, whether this pull-to-refresh view or its child gets the touch stream,
 * based on whether a refresh is running and how much of the header is on screen. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point, scroll position and time, and updateScrollMode
 * sorts the situation into a ScrollMode. Later MOVE and UP events in both onInterceptTouchEvent
 * and onTouchEvent switch on that shared mode. Moves that belong to the pull go through
 * onPullEvent, which turns finger distance into a header scroll, updates the loading layouts and
 * PullListener, and moves between pull states, while moves meant for the child are re-sent as a
 * synthetic ACTION_DOWN. Most methods first let PatchProxy take the call through
 * changeQuickRedirect and return early when it does.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;

/**
 * Subclasses supply the scrollable child T; the header and footer layouts, modes, states and the
 * touch coordinate fields used below are inherited from PullToRefreshBase.
 */
public abstract class PullToRefreshBaseFix<T extends View> extends PullToRefreshBase<T>{
    /**
     * Passed to PatchProxy.proxy at the start of each proxied method; when the resulting
     * PatchProxyResult is supported, the method returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log prefix taken from the runtime subclass's simple name, so each concrete view logs under
     * its own name.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Scroll position captured at ACTION_DOWN; onPullEvent adds it to the new drag offset in the
     * HEADER_SHOW and HEADER_FULLY_SHOW modes, so the header moves relative to where it sat when
     * the finger went down.
     */
    protected int downScrollY = 0;
    /**
     * Wall-clock millis of the last ACTION_DOWN seen by onInterceptTouchEvent, used on UP/CANCEL
     * to tell a quick tap (under 100 ms) or a long hold (over 200 ms) apart.
     */
    private long downTime = 0;
    /**
     * When true, onTouchEvent consumes every event before any other check; onInterceptTouchEvent
     * sets it to false whenever it starts a pull.
     */
    private boolean pullStarted = false;

    int scrollOffset = 0;

    public PullToRefreshBaseFix(Context context) {
        super(context);
    }

    public PullToRefreshBaseFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the action to a readable label for the touch handlers' log lines; any action other than
     * DOWN, MOVE, UP and CANCEL is shown as its raw integer.
     */
    private String actionName(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39077, new Class[]{MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            default:
                return String.valueOf(event.getAction());
        }
    }

    /**
     * True once the scroll distance in either direction is at least the header height, e.g. with a
     * 120 pixel header a getScrollY() of -130 gives true and -80 gives false.
     */
    private boolean isHeaderFullyShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39079, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int scrollY = getScrollY();
        return Math.abs(scrollY) >= getHeaderSize();
    }

    /**
     * True when the header view is shown and the content is scrolled to a negative Y, which is how
     * this class detects that part of the header has been pulled into view.
     */
    private boolean isHeaderVisibleWhilePulling() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39078, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.headerLayout.isShown() && this.getScrollY() < 0;
    }

    /**
     * Current gesture classification; null until the first updateScrollMode call, which assigns
     * one of the five values on every path. Read by the touch handlers, onPullEvent and onReset.
     */
    private ScrollMode scrollMode;

    /**
     * HEADER_NOT_REFRESHING applies whenever no refresh runs; the other four occur only during a
     * refresh, with HEADER_FULLY_HIDE for an active pull and the rest chosen by how much header is
     * on screen.
     */
    public enum ScrollMode {
        HEADER_HIDE, HEADER_FULLY_HIDE, HEADER_SHOW, HEADER_FULLY_SHOW, HEADER_NOT_REFRESHING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Derives scrollMode from isPullInProgress, isRefreshing and the header position; lastMode is
     * kept only for the log line.
     */
    private void updateScrollMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScrollMode lastMode = scrollMode;
        // With a pull in progress the header position is not consulted: refreshing gives
        // HEADER_FULLY_HIDE, otherwise HEADER_NOT_REFRESHING.
        if (isPullInProgress()) {
            if (isRefreshing()) {
                scrollMode = ScrollMode.HEADER_FULLY_HIDE;
            } else {
                scrollMode = ScrollMode.HEADER_NOT_REFRESHING;
            }
        } else {
            if (isRefreshing()) {
                // The fully-shown test must run first, because a fully shown header with a
                // negative scroll also satisfies isHeaderVisibleWhilePulling.
                if (isHeaderFullyShown()) {
                    scrollMode = ScrollMode.HEADER_FULLY_SHOW;
                } else if (isHeaderVisibleWhilePulling()) {
                    scrollMode = ScrollMode.HEADER_SHOW;
                } else {
                    scrollMode = ScrollMode.HEADER_HIDE;
                }
            } else {
                scrollMode = ScrollMode.HEADER_NOT_REFRESHING;
            }
        }
        Logger.log(tag + " -> updateScrollMode lastMode:" + lastMode + " newMode:" + scrollMode);
    }

    /**
     * Puts the header and/or footer into their refreshing look per allowedMode, then either
     * animates so the loading layout is exposed, scrolls back to 0, or only stops a running
     * scroll.
     */
    @Override
    public void setRefreshing(boolean doScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(doScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39088, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        scrollOffset = 0;
        if (allowedMode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (allowedMode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                // The listener's callbacks are empty; it is passed only because
                // smoothScrollToWithListener takes one.
                OnSmoothScrollListener listener = new OnSmoothScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSmoothScrollStarted() {
                    }

                    @Override
                    public void onSmoothScrollFinished() {
                    }
                };

                // Stops any scroll still running before the new animation starts from the current
                // position.
                cancelScroll();
                // Footer-side modes scroll to a positive offset equal to the footer size; every
                // other mode scrolls to the negative header size, e.g. a 120 pixel header gives
                // -120, which isHeaderFullyShown counts as fully shown.
                switch (currentMode) {
                    case PULL_FROM_END:
                    case MANUAL_REFRESH_ONLY:
                        smoothScrollToWithListener(getFooterSize(), listener);
                        break;
                    default:
                        smoothScrollToWithListener(-getHeaderSize(), listener);
                        break;
                }
            } else {
                // With showViewWhileRefreshing off, the loading layout is not kept visible and the
                // content returns to offset 0.
                smoothScrollTo(0);
            }
        } else {
            // doScroll false leaves the position as it is and only halts any running scroll
            // animation.
            cancelScroll();
        }
    }

    /**
     * Ends a pull: clears isPulling, re-enables layout changes, resets both loading layouts and
     * tells pullListener the pull was cancelled before scrolling back to 0.
     */
    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log(tag + " -> --------------- onReset ---------------");
        isPulling = false;
        layoutChangesEnabled = true;

        headerLayout.reset();
        footerLayout.reset();
        if (null != this.pullListener) pullListener.onCancelled();
        if (isLastStateRefreshing()) {
            Logger.log(tag + " -> --------------- onReset isLastStateRefreshing ---------------");
            // Recomputes scrollMode from the post-reset state so the next touch handlers read a
            // current mode.
            updateScrollMode();
            switch (scrollMode) {
                case HEADER_NOT_REFRESHING:
                case HEADER_HIDE:
                case HEADER_FULLY_HIDE:
                    smoothScrollTo(0);
                    break;
                case HEADER_SHOW:
                case HEADER_FULLY_SHOW:
                    smoothScrollTo(0);
                    break;
            }
        } else {
            smoothScrollTo(0);
        }
    }

    /**
     * Converts the drag since startX/startY into a header scroll. The raw offset is half the
     * finger distance with its sign reversed, e.g. startY 100 and currentY 300 give round(-200 /
     * 2) = -100, which exposes the header. For PULL_FROM_END negative values are clamped to 0, so
     * only upward drags count there.
     */
    @Override
    public void onPullEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float hiddenScrollValue, currentValue;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                hiddenScrollValue = startX;
                currentValue = currentX;
                break;
            default:
                hiddenScrollValue = startY;
                currentValue = currentY;
                break;
        }

        boolean scrollingToStart = hiddenScrollValue > currentValue;
        int newScrollValue;
        int itemDimension;

        switch (currentMode) {
            case PULL_FROM_END:
                newScrollValue = Math.round(Math.max(hiddenScrollValue - currentValue, 0) / 2);
                itemDimension = getFooterSize();

                break;

            case PULL_FROM_START:
            default:
                newScrollValue = Math.round((hiddenScrollValue - currentValue) / 2);
                itemDimension = getHeaderSize();
                break;
        }

        // concern is the scroll actually applied, adjusted by scrollMode; a null mode leaves it
        // equal to newScrollValue.
        int concern = newScrollValue;
        if (scrollMode != null) {
            switch (scrollMode) {
                case HEADER_FULLY_HIDE:
                    // During a pull while already refreshing, the applied scroll is pinned at -1
                    // whatever the finger distance.
                    concern = -1;
                    break;
                case HEADER_NOT_REFRESHING:
                    // Without a refresh, positive offsets (finger moved above the start point)
                    // drop to 0, so the header scroll never goes past 0 in that direction.
                    if (newScrollValue > 0) {
                        concern = 0;
                    }
                    break;
                case HEADER_FULLY_SHOW:
                case HEADER_SHOW:
                    Logger.log(tag + " -> pullEvent HEADER_FULLY_SHOW or HEADER_SHOW " + downScrollY);
                    // Starts from the scroll at ACTION_DOWN and clamps at 0, e.g. downScrollY -150
                    // with newScrollValue 40 gives -110, while newScrollValue 200 gives 50 and is
                    // clamped to 0.
                    concern = newScrollValue + downScrollY;
                    if (concern > 0) {
                        concern = 0;
                    }
                    break;
            }
        }
        setHeaderScroll(concern);
        Logger.log(tag + " -> pullEvent newScrollValue:" + newScrollValue + " itemDimension:" + itemDimension + " concern:" + concern);

        // Progress and state updates are skipped during a refresh and when there is no offset;
        // dividing by itemDimension gives scale 1.0 when the drag equals the layout size, e.g. 100
        // / 120 ≈ 0.83.
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = (float) Math.abs(newScrollValue) / itemDimension;

            switch (currentMode) {
                case PULL_FROM_END:
                    footerLayout.onPull(scale);
                    if (null != this.pullListener) pullListener.onReleasing(scale);
                    break;
                case PULL_FROM_START:
                default:
                    headerLayout.onPull(scale);
                    if (null != this.pullListener) pullListener.onPulling(scale);
                    break;
            }

            // Enters PULL_TO_REFRESH while the drag is within the layout size, and
            // RELEASE_TO_REFRESH only once it exceeds it coming from PULL_TO_REFRESH; with size
            // 120, an offset of 100 gives PULL_TO_REFRESH and a later 130 gives
            // RELEASE_TO_REFRESH.
            if (currentState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (currentState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /**
     * Set through setOnPullListener; null means no callbacks, and every call site checks for it.
     */
    protected PullListener pullListener; //我们自己的listener

    /**
     * 本接口只提供为外部提供回调函数
     */
    public interface PullListener {
        /**
         * @param state 下拉的程度
         */
        void onPulling(float state);

        /**
         * Called from onPullEvent with the drag scale when the pull comes from the end.
         */
        void onReleasing(float state);

        /**
         * Called from onReset each time a pull ends.
         */
        void onCancelled();
    }

    /**
     * Delegates to PullToRefreshBase unless PatchProxy takes the call.
     */
    @Override
    void setState(State state, final boolean... params) {
        if (PatchProxy.proxy(new Object[]{state, params}, this, changeQuickRedirect, false, 39086, new Class[]{State.class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.setState(state, params);
    }

    /**
     * True when the previous state was any of the three refresh-related states; onReset uses it to
     * decide whether to recompute scrollMode first.
     */
    public boolean isLastStateRefreshing() {
        return lastState == State.REFRESHING || lastState == State.MANUAL_REFRESHING || lastState == State.FINISH_REFRESH;
    }

    /**
     * diff measures the move from the last recorded currentX/currentY along the pull axis.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 39081, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final float y = ev.getY();
        final float x = ev.getX();
        float diff;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                diff = x - currentX;
                break;
            case VERTICAL:
            default:
                diff = y - currentY;
                break;
        }
        if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            // For a positive move during an active pull, clears the disallow-intercept flag before
            // the event is dispatched, so ViewGroup's dispatch still calls onInterceptTouchEvent
            // even if a child asked to keep the stream.
            if (diff > 0 && isPullInProgress()) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Decides whether this view takes the gesture from its child. ACTION_DOWN only records the
     * start point, scroll position and time and classifies scrollMode, then returns false. Once
     * isPulling is set, every later event is intercepted. Moves are handled per scrollMode, and
     * UP/CANCEL decide by distance and timing whether the child still receives the release.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39082, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Logger.log(tag + " ------------------------------ onInterceptTouchEvent: " + actionName(event) + " " + isPulling + " " + scrollMode + " " + isRefreshing() + " " + getScrollY());
        if (!isPullToRefreshEnabled()) {
            return false;
        }

        final int action = event.getAction();

        // Release handling clears isPulling first, so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isPulling = false;
            if (scrollMode == null) {
                // A tap, moved under 10 pixels on both axes and released within 100 ms, goes to
                // the child; anything else is intercepted. E.g. moving 4 pixels and releasing
                // after 60 ms returns false. This branch also covers an UP that arrives before any
                // ACTION_DOWN has set scrollMode.
                return !(Math.abs(startX - event.getX()) < 10 && Math.abs(startY - event.getY()) < 10 && System.currentTimeMillis() - downTime < 100);
            }
            switch (scrollMode) {
                // Without a refresh, releases held longer than 200 ms are intercepted and shorter
                // ones go to the child.
                case HEADER_NOT_REFRESHING:
                    // 此种情况下不分发到子View
                    return System.currentTimeMillis() - downTime > 200;
                // Header hidden during a refresh: the release always reaches the child.
                case HEADER_HIDE:
                    return false;
                default:
                    return !(Math.abs(startX - event.getX()) < 10 && Math.abs(startY - event.getY()) < 10 && System.currentTimeMillis() - downTime < 100);
            }
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Start and current points are both reset here; later move diffs in this method are
            // measured from them.
            currentY = startY = event.getY();
            currentX = startX = event.getX();
            downScrollY = getScrollY();
            isPulling = false;
            updateScrollMode();
            this.downTime = System.currentTimeMillis();
            // isPulling was just set false, so ACTION_DOWN is not intercepted and the child sees
            // it.
            return isPulling;
        } else if (action != MotionEvent.ACTION_DOWN && isPulling) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateScrollMode();
                // With scrolling while refreshing disabled, every move during a refresh is taken
                // by this view.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                final float y = event.getY(), x = event.getX();
                final float diff, oppositeDiff, absDiff;
                switch (getPullToRefreshScrollDirection()) {
                    case HORIZONTAL:
                        diff = x - currentX;
                        oppositeDiff = y - currentY;
                        break;
                    case VERTICAL:
                    default:
                        diff = y - currentY;
                        oppositeDiff = x - currentX;
                        break;
                }
                absDiff = Math.abs(diff);
                // isDeclineV is true when movement along the pull axis exceeds movement across it,
                // e.g. dy 30 against dx 10 on a vertical list; with filterTouchEvents on, it gates
                // whether the move counts.
                final boolean isDeclineV = absDiff > Math.abs(oppositeDiff);

                switch (scrollMode) {
                    case HEADER_NOT_REFRESHING:
                        // A pull starts only when the child is at its start edge, the move passes
                        // touchSlop, and, for filtered events, the pull axis dominates.
                        if (isReadyForPullStart()) {
                            final float offsetToScrollToRefresh = absDiff;
                            if (offsetToScrollToRefresh > touchSlop && (!this.filterTouchEvents || isDeclineV)) {
                                float headerState = 1.0F;
                                // headerState acts as a 1 pixel threshold: a move of at least 1
                                // toward the header starts a pull from the start, provided
                                // isPullInProgress also holds.
                                if (allowedMode.showHeaderLoadingLayout() && diff >= headerState && isPullInProgress()) {
                                    // Restarting measurement here makes onPullEvent's offsets
                                    // count from the point where the pull was recognised, not from
                                    // ACTION_DOWN.
                                    currentY = startY = event.getY();
                                    currentX = startX = event.getX();

                                    // Need to set isPulling, so further move
                                    // events can be used
                                    isPulling = true;

                                    // If the mode is both, set current mode
                                    // to
                                    // pull from start
                                    if (allowedMode == Mode.BOTH) {
                                        currentMode = Mode.PULL_FROM_START;
                                        Logger.logFormat("%s -> onInterceptTouchEvent: mCurrentMode = Mode.PULL_FROM_START", tag);
                                    }
                                    pullStarted = false;
                                    Logger.logFormat("%s -> onInterceptTouchEvent: C1", tag);
                                } else if (allowedMode.showFooterLoadingLayout() && diff <= -1F && isReadyForPullEnd()) {
                                    currentY = startY = event.getY();
                                    currentX = startX = event.getX();

                                    // Need to set isPulling, so further move
                                    // events can be used
                                    isPulling = true;

                                    // If the mode is both, set current mode
                                    // to
                                    // pull from end
                                    if (allowedMode == Mode.BOTH) {
                                        currentMode = Mode.PULL_FROM_END;
                                        Logger.logFormat("%s -> onInterceptTouchEvent: mCurrentMode = Mode.PULL_FROM_END", tag);
                                    }
                                    pullStarted = false;
                                    Logger.logFormat("%s -> onInterceptTouchEvent: C2", tag);
                                }
                            }
                        } else {
                            Logger.logFormat("%s -> onInterceptTouchEvent: D1", tag);
                        }
                        break;
                    case HEADER_FULLY_HIDE:
                        // When filtering, a mostly cross-axis move in this mode is left to the
                        // child.
                        if (this.filterTouchEvents && !isDeclineV) {
                            return false;
                        }
                        //> 0 为下拉
                        Logger.logFormat("%s -> onInterceptTouchEvent ACTION_MOVE 刷新时手指上滑 %f", tag, diff);
                        // Tracks the latest point and keeps isPulling false, so each move is
                        // decided afresh: moves with diff of 0 or more are intercepted and upward
                        // ones go to the child.
                        this.currentX = x;
                        this.currentY = y;
                        this.isPulling = false;
                        return diff >= 0;
                    // With the header partly or fully visible during a refresh, moves along the
                    // pull axis are always intercepted.
                    case HEADER_SHOW:
                        if (this.filterTouchEvents && !isDeclineV) {
                            return false;
                        }
                        return true;
                    case HEADER_FULLY_SHOW:
                        if (this.filterTouchEvents && !isDeclineV) {
                            return false;
                        }
                        return true;
                    // HEADER_HIDE: the header is off screen during a refresh, so the child gets
                    // the moves.
                    default:
                        return false;
                }
                break;
        }

        // True only when a move in HEADER_NOT_REFRESHING has just started a pull; from then on the
        // early isPulling check intercepts everything.
        return isPulling;
    }

    /**
     * Handles the events this view took. Moves either drive onPullEvent or, when the gesture
     * should go back to the child, are re-sent as a synthetic ACTION_DOWN so the child starts a
     * fresh gesture from the current point. UP/CANCEL ends a pull by starting a refresh, snapping
     * to the header, or resetting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39083, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Logger.log(tag + " -> ------------------------------ onTouchEvent: " + actionName(event) + " " + isPulling + " " + scrollMode + " " + isRefreshing() + " " + getScrollY());
        if (!isPullToRefreshEnabled()) {
            Logger.log(tag + " -> onTouchEvent: !isPullToRefreshEnabled()");
            return false;
        }

        if (this.pullStarted) {
            return true;
        }

        if (!this.scrollingWhileRefreshingEnabled && isRefreshing()) {
            Logger.log(tag + " -> onTouchEvent: !mScrollingWhileRefreshingEnabled && isRefreshing()");
            return true;
        }

        // A DOWN that starts on a screen edge is refused.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            Logger.log(tag + " -> onTouchEvent: event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0");
            return false;
        }
        // Unlike in onInterceptTouchEvent, diff here is measured from startX/startY, the pull
        // origin, not from the previous event.
        currentY = event.getY();
        currentX = event.getX();
        final float diff, absDiff;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                diff = currentX - startX;
                break;
            case VERTICAL:
            default:
                diff = currentY - startY;
                break;
        }

        absDiff = Math.abs(diff);

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // scrollMode is recomputed on release so the decision uses the state at release
                // time.
                updateScrollMode();
                Logger.log(tag + " -> onTouchEvent UP_CANCEL: " + isPulling + " " + scrollMode);
                switch (scrollMode) {
                    case HEADER_NOT_REFRESHING:
                        if (isPulling) {
                            Logger.log(tag + " -> onTouchEvent UP_CANCEL B");
                            this.isPulling = false;

                            // Releasing past the threshold starts the refresh, but only when a
                            // custom header or footer view is set; the extra true argument goes
                            // through to PullToRefreshBase.setState.
                            if ((currentState == State.RELEASE_TO_REFRESH) && (headerCustomView != null || footerCustomView != null)) {
                                setState(State.REFRESHING, true);
                                Logger.log(tag + " -> onTouchEvent UP_CANCEL C");
                                return true;
                            }

                            // If we're already refreshing, just scroll back to
                            // the top
                            if (isRefreshing()) {
                                // A refresh already running: the header is brought back to fully
                                // shown, e.g. -120 for a 120 pixel header.
                                smoothScrollTo(-getHeaderSize());
                                Logger.log(tag + " -> onTouchEvent UP_CANCEL D");
                                return true;
                            }

                            // Released before the threshold: return to the reset state.
                            setState(State.RESET);
                            Logger.log(tag + " -> onTouchEvent UP_CANCEL E");
                            return true;
                        } else {
                            // Not pulling: scroll back to 0 and fall through to the final return
                            // false.
                            smoothScrollTo(0);
                        }
                        break;
                    case HEADER_FULLY_HIDE:
                        // During a refresh, a downward drag from the start point longer than the
                        // header, e.g. 150 against 120, snaps the header fully back into view; the
                        // release is always consumed.
                        if (absDiff > getHeaderSize() && diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        return true;
                    case HEADER_SHOW:
                        if (absDiff > getHeaderSize() && diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        return true;
                    case HEADER_FULLY_SHOW:
                        // With the header already fully shown, any downward drag re-snaps it to
                        // the negative header size.
                        if (diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        return true;
                    default:
                        return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                Logger.log(tag + " -> onTouchEvent: ACTION_DOWN " + isReadyForPullStart());
                // Only a DOWN without a refresh and with the child at its start edge is consumed;
                // it resets the pull origin.
                switch (scrollMode) {
                    case HEADER_NOT_REFRESHING:
                        if (isReadyForPullStart()) {
                            Logger.log(tag + " -> onTouchEvent: isReadyForPull()");
                            currentY = startY = event.getY();
                            currentX = startX = event.getX();
                            return true;
                        }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateScrollMode();
                Logger.log(tag + " -> onTouchEvent ACTION_MOVE: " + isPulling + " " + scrollMode);
                switch (scrollMode) {
                    case HEADER_NOT_REFRESHING:
                        if (isPulling) {
                            // While the header is exposed or the finger is still at or below the
                            // start point, the move feeds the pull.
                            if (isHeaderVisibleWhilePulling() || diff >= 0) {
                                onPullEvent();
                                return true;
                            } else {
                                // Otherwise the finger has gone back above the start with no
                                // header visible; a copy turned into ACTION_DOWN is posted so it
                                // is dispatched after this call returns, and onInterceptTouchEvent
                                // then lets the child take it. A copy is used because the
                                // framework may reuse the original event after dispatch.
                                final MotionEvent passEvent = MotionEvent.obtain(event);
                                passEvent.setAction(MotionEvent.ACTION_DOWN);
                                post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    public void run() {
                                        // preRunMethod and sufRunMethod bracket the body and are
                                        // called on both exit paths.
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39092, new Class[0], Void.TYPE).isSupported) {
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                            return;
                                        }
                                        dispatchTouchEvent(passEvent);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });
                                return true;
                            }
                        }
                        return false;
                    case HEADER_HIDE:
                        Logger.log(tag + " -> onTouchEvent ACTION_MOVE HEADER_HIDE re-dispatch");
                        // Unlike the other branches, this rewrites the live event to ACTION_DOWN
                        // and re-dispatches it at once, so this view's own dispatch restarts the
                        // gesture with the current point as its start.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(event);
                    case HEADER_FULLY_HIDE:
                        // Downward moves still feed onPullEvent, which pins the scroll at -1 in
                        // this mode; every move is then re-sent to the child as a posted
                        // ACTION_DOWN.
                        if (diff > 0) {
                            this.onPullEvent();
                        }
                        // do not remove MotionEvent.ACTION_DOWN, we will send
                        // second ACTION_DOWN to original child view
                        Logger.log(tag + " -> onTouchEvent ACTION_MOVE HEADER_FULLY_HIDE re-dispatch");
                        final MotionEvent passEvent = MotionEvent.obtain(event);
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39093, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                passEvent.setAction(MotionEvent.ACTION_DOWN);
                                dispatchTouchEvent(passEvent);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        return true;
                    case HEADER_SHOW:
                        // Header still visible: the move drives the pull.
                        if (this.isHeaderVisibleWhilePulling()) {
                            this.onPullEvent();
                            return true;
                        } else {
                            Logger.logFormat("%s -> onTouchEvent ACTION_MOVE HEADER_FULLY_SHOW-INVISIBLE", tag);
                            // Header has scrolled out of view: snap the scroll to 0 and hand the
                            // gesture to the child through a posted ACTION_DOWN copy.
                            scrollTo(0, 0);
                            final MotionEvent passEvent0 = MotionEvent.obtain(event);
                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39094, new Class[0], Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    passEvent0.setAction(MotionEvent.ACTION_DOWN);
                                    dispatchTouchEvent(passEvent0);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                            return true;
                        }
                    case HEADER_FULLY_SHOW:
                        // Upward or zero moves feed onPullEvent, which applies downScrollY and
                        // clamps at 0; downward ones skip it. Either way the move is then re-sent
                        // to the child as a posted ACTION_DOWN.
                        if (diff <= 0) {
                            this.onPullEvent();
                        }
                        Logger.logFormat("%s -> onTouchEvent ACTION_MOVE HEADER_FULLY_SHOW re-dispatch", tag);
                        final MotionEvent passEvent1 = MotionEvent.obtain(event);
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39095, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                passEvent1.setAction(MotionEvent.ACTION_DOWN);
                                dispatchTouchEvent(passEvent1);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        return true;
                    default:
                        return false;
                }

            // Other actions, such as extra pointers going down or up, are not handled.
            default:
                return false;
        }
        return false;
    }

    /**
     * Runs the ViewGroup behaviour first, then logs the flag, so the calls made from
     * dispatchTouchEvent show in the log.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39080, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        Logger.logFormat("%s -> requestDisallowInterceptTouchEvent %s", tag, disallowIntercept);
    }

    /**
     * Replaces any previous listener; null turns the callbacks off.
     */
    public void setOnPullListener(PullListener pl) {
        this.pullListener = pl;
    }


    /**
     * Delegates to PullToRefreshBase unless PatchProxy takes the call.
     */
    @Override
    public void onRefreshStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshStart();
    }

    @Override
    public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        if (PatchProxy.proxy(new Object[]{new Byte(disableScrollingWhileRefreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39087, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setDisableScrollingWhileRefreshing(true);
    }
}
