/*
 * Turns a press held on a chat item for 500 ms into a preview mode and, while it lasts, follows
 * the finger across the RecyclerView to report each item under it. The item's touch handler starts
 * a delayed check on DOWN; if no later event has changed downTime when it runs, it calls attach
 * and reports that item. From then on the list's handler maps each MOVE to the child under the
 * finger and reports an item only when its adapter position changes, hiding content when no item
 * is hit. UP on the item, or UP or CANCEL on the list, ends the mode through detach. Both handlers
 * share downTime, the reference point and the attached and shown flags, and every state change is
 * passed to the PreviewCallback.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;

/**
 * 聊天界面长按处理类
 */
public class ChatPreviewHandler {
    /**
     * Most methods first pass their arguments to PatchProxy.proxy with this field; when the
     * returned result is supported, its value is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final String TAG = "ChatPreviewHandler";
    /**
     * Delay in milliseconds between DOWN and the check that may start preview mode.
     */
    final long LONG_PRESS_DELAY = 500L;
    boolean attached = false;
    boolean shown = false;
    /**
     * Adapter position last reported; detach sets it to -1 so the next item under the finger
     * always differs and is reported.
     */
    int currentPosition;
    RecyclerView recyclerView;
    /**
     * Also acts as a token for the pending DOWN check: a new DOWN, a reset to 0 on movement, or
     * detach makes that check do nothing.
     */
    long downTime;
    /**
     * Reference point for isStationary, set on DOWN and moved each time a call counts as movement.
     */
    float downX;
    float downY;
    PreviewCallback listener = null;

    /**
     * The listener may be null; every callback call checks it first.
     */
    public ChatPreviewHandler(RecyclerView recyclerView, PreviewCallback listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * 查找包含该坐标的子view
     */
    private View findChildViewAt(float x, float y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 24975, new Class[]{float.class, float.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Tests each child in index order against its left, top, right and bottom, edges included,
        // and returns the first whose box holds the point; null when there is no RecyclerView or
        // no child is hit.
        if (recyclerView == null) {
            return null;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View v = recyclerView.getChildAt(i);
            if (v != null) {
                int checkResult = 0;
                checkResult = v.getLeft() <= x && v.getRight() >= x ? checkResult + 1 : checkResult;
                checkResult = v.getTop() <= y && v.getBottom() >= y ? checkResult + 1 : checkResult;
                if (checkResult == 2) {
                    return v;
                }
            }
        }
        return null;
    }

    private boolean isAttached() {
        return attached;
    }

    /**
     * Returns true when the point is less than 20 on both axes from the reference point, and moves
     * the reference when it returns false.
     */
    private boolean isStationary(float x, float y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 24977, new Class[]{float.class, float.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The reference point moves only after a call that counts as moved, so small steps are
        // measured against the DOWN point. Example: DOWN at (0,0), then (15,0) is stationary,
        // then (30,0) is not.
        boolean result = Math.abs(x - downX) < 20 && Math.abs(y - downY) < 20; //小于20视为没有移动
        if (!result) {
            downX = x;
            downY = y;
        }
        return result;
    }

    private boolean isShown() {
        return shown;
    }

    /**
     * 触摸点是否落在某view上
     */
    private boolean isTouchOnView(MotionEvent ev, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev, view}, this, changeQuickRedirect, false, 24976, new Class[]{MotionEvent.class, View.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (ev == null || view == null) {
            return result;
        }
        // Compares the event's getX and getY with the view's left, top, right and bottom, edges
        // included; both axes must match, and a null event or view gives false.
        int checkResult = 0;
        float x = ev.getX();
        float y = ev.getY();

        checkResult = view.getLeft() <= x && x <= view.getRight() ? checkResult + 1 : checkResult;
        checkResult = view.getTop() <= y && y <= view.getBottom() ? checkResult + 1 : checkResult;

        if (2 == checkResult)
            result = true;

        return result;
    }

    /**
     * Entering preview mode marks content as shown as well, so it starts visible.
     */
    public void attach() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        attached = true;
        shown = true;
        if (listener != null)
            listener.onAttach();
    }

    /**
     * Clearing downTime here also stops any pending DOWN check from attaching afterwards.
     */
    public void detach() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        attached = false;
        currentPosition = -1;
        shown = false;
        downTime = 0;
        if (listener != null)
            listener.onDetach();
    }

    /**
     * Changes only the shown flag and notifies the listener; the attached state stays as it is.
     */
    public void hideContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shown = false;
        if (listener != null)
            listener.onHide();
    }

    public void showContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shown = true;
        if (listener != null)
            listener.onShow();
    }

    /**
     * Returns true only for UP or CANCEL while preview mode is active, and false for DOWN and
     * MOVE.
     */
    public boolean onTouchItemView(final View view, MotionEvent ev, final int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, ev, new Integer(position)}, this, changeQuickRedirect, false, 24974, new Class[]{View.class, MotionEvent.class, Integer.TYPE}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG + " -> onTouchItemView: DOWN");

                // The elapsed-realtime value becomes the token that the posted check compares
                // against.
                downTime = SystemClock.elapsedRealtime();
                downX = ev.getX();
                downY = ev.getY();

                view.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    // Copies downTime when the check is posted, so the check can tell whether
                    // anything reset or replaced it since.
                    long curDownTime = downTime;

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24979, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        Logger.log(TAG + " -> onDownTime" + " curDownTime:" + curDownTime + " downTime:" + downTime + " isAttach:" + isAttached());
                        //超过500ms触发摸上事件
                        if (!isAttached() && curDownTime == downTime) {
                            attach();
                            // Reports the item's parent when it has one, otherwise the item
                            // itself.
                            dispatchItemLongPress(view.getParent() == null ? view : (View) view.getParent(), position);
                            // Recorded after the report so a later MOVE over the same position is
                            // not reported again.
                            currentPosition = position;
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, LONG_PRESS_DELAY);

                break;

            case MotionEvent.ACTION_UP:
                // Read before detach clears the flag, so the result shows whether a preview was
                // active.
                result = isAttached();
                Logger.log(TAG + " -> onTouchItemView: UP" + " isAttach:" + result);
                detach();
                if (isStationary(ev.getX(), ev.getY()) == false)
                    downTime = 0;

                break;

            case MotionEvent.ACTION_CANCEL:
                // CANCEL here only hides content and leaves preview mode active, so the list
                // handler can keep tracking the finger.
                hideContent();
                Logger.log(TAG + " -> onTouchItemView: CANCEL");
                result = isAttached();
                if (isStationary(ev.getX(), ev.getY()) == false)
                    downTime = 0;

                break;

            case MotionEvent.ACTION_MOVE:
                boolean isAttach = isAttached();
                boolean isViewOnTouch = isTouchOnView(ev, view);
                if (isStationary(ev.getX(), ev.getY()) == false)
                    downTime = 0;

                Logger.log(TAG + " -> onTouchItemView: MOVE" + " isAttach:" + isAttach + " isViewOnTouch:" + isViewOnTouch);

                break;

            default:
                // Any other action value, such as multi-pointer actions, clears downTime so a
                // pending check will not attach.
                downTime = 0;
                break;
        }

        return result;
    }

    /**
     * Returns the attached state after MOVE, so the list reports that it handles the gesture
     * during preview, and false on UP or CANCEL.
     */
    public boolean onTouchRecyclerView(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24973, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isStationary(ev.getX(), ev.getY()) == false)
                    downTime = 0;

                View view = findChildViewAt(ev.getX(), ev.getY());
                if (view != null && isAttached()) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    // Example: moving within item 5 reports it once; crossing into item 6 reports
                    // 6 and calls showContent if content had been hidden.
                    if (currentPosition != position) {
                        dispatchItemLongPress(view, position);
                        if (!isShown())
                            showContent();

                        currentPosition = position;
                    }
                } else {
                    // Reached both when no child lies under the finger and when preview mode is
                    // not active.
                    hideContent();
                }

                Logger.log(TAG + " -> onTouchRecyclerView: MOVE" + " attach:" + isAttached() + " isShown:" + isShown());

                result = isAttached();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.log(TAG + " -> onTouchRecyclerView: CANCEL or UP" + " isAttach:" + isAttached());

                // Ends preview mode before the movement check, so later moves are ignored until a
                // new long press.
                detach();
                if (isStationary(ev.getX(), ev.getY()) == false)
                    downTime = 0;

                result = false;
                break;

            default:
                downTime = 0;
                break;
        }

        return result;
    }

    /**
     * Forwards the item view and its adapter position to the listener, if there is one.
     */
    public void dispatchItemLongPress(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 24970, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null)
            listener.onPreviewItem(view, position);
    }

    /**
     * Receives onAttach before the first onPreviewItem of a preview, onShow and onHide as the
     * finger enters or leaves items, and onDetach when the gesture ends.
     */
    public interface PreviewCallback {
        void onPreviewItem(View view, int position);

        void onShow();

        void onHide();

        void onAttach();

        void onDetach();
    }

}
