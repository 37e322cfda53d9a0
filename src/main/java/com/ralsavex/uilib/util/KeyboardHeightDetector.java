/*
 * Watches an activity's content view for layout passes and works out whether the soft keyboard is
 * open. It compares the root view's height with the height of the visible window frame on every
 * global layout. Listeners are notified only when that difference crosses the 100 dp threshold, so
 * repeated layouts while the keyboard stays open or closed produce no callbacks. The constructor
 * registers the detector with the view tree observer, and listeners are added and removed
 * separately.
 */
package com.ralsavex.uilib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘高度监听器
 *
 */
public class KeyboardHeightDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 键盘高度监听器的回调函数
    public interface KeyboardStateListener {
        void onKeyboardHidden();
        void onKeyboardShown(int keyboardHeight);
    }

    // 可接受的键盘最小高度
    private int threshold = UtilsRegistry.densityUtil.dp2px(100.0F);

    // 最后一次测算当前键盘是否是显示状态
    private boolean keyboardShown;
    // 最后一次测算到的键盘高度
    private int keyboardHeight;
    // 监听此键盘状态的所有监听器
    private final List<KeyboardStateListener> listeners = new LinkedList<>();

    // 要监听的目标view树
    private View contentView;

    public KeyboardHeightDetector(Activity activity) {
        this(activity, false);
    }

    public KeyboardHeightDetector(Activity activity, boolean request) {
        // A null activity leaves contentView null, and onGlobalLayout then does nothing.
        if (activity == null) {
            return;
        }

        contentView = findContentView(activity);
        if (contentView != null) {
            // From here on, onGlobalLayout runs on every layout pass of this view tree.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    private View findContentView(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 39401, new Class[]{Activity.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public void addListener(KeyboardStateListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39403, new Class[]{KeyboardStateListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if ( listeners != null ) {
            // Duplicates are not filtered, so a listener added twice is notified twice.
            listeners.add(listener);
        }
    }

    /**
     * 移除指定的监听器
     *
     * @param listener
     */
    public void removeListener(KeyboardStateListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39404, new Class[]{KeyboardStateListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if ( UtilsRegistry.collectionUtil.isEmpty ( listeners ) ) {
            return;
        }
        // LinkedList.remove drops only the first matching entry.
        listeners.remove(listener);
    }


    @Override
    public void onGlobalLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39402, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (contentView == null) {
            return;
        }
        Rect rect = new Rect();
        // Fills rect with the part of the window left visible by system windows such as the
        // keyboard.
        contentView.getWindowVisibleDisplayFrame(rect);


        // Example: a 2400 px root with a visible frame from 0 to 1500 gives 900 px; if that
        // exceeds the threshold, the keyboard counts as shown.
        int heightDifference = contentView.getRootView().getHeight() - (rect.bottom - rect.top);
        boolean wasKeyboardShown = keyboardShown;

        // Only a change of the stored state is reported; a difference exactly equal to the
        // threshold changes nothing in either direction.
        if (!wasKeyboardShown && heightDifference > threshold) {
            // 表示激活键盘
            keyboardShown = true;
            notifyKeyboardShown(heightDifference);
        } else if (wasKeyboardShown && heightDifference < threshold) {
            // 表示关闭键盘
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    private void notifyKeyboardShown(int heightDifference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(heightDifference)}, this, changeQuickRedirect, false, 39405, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The height is stored before the listener check, so it is kept even when nobody is
        // listening.
        keyboardHeight = heightDifference;
        if ( UtilsRegistry.collectionUtil.isEmpty ( listeners ) ) {
            return;
        }
        // Listeners are called in the order they were added; null entries are skipped.
        for (KeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(heightDifference);
            }
        }
    }

    private void notifyKeyboardHidden() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 39406, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if ( UtilsRegistry.collectionUtil.isEmpty ( listeners ) ) {
            return;
        }
        for (KeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

}
