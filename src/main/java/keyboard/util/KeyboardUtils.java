package keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Soft keyboard helpers over kpswitch's {@link KeyboardUtil}: show/hide, the last keyboard height,
 * and listening for the keyboard while a panel takes its height.
 */
public final class KeyboardUtils {

    /** Told when the soft input shows or hides. */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(boolean isShowInput);
    }

    /** Told when the keyboard shows or hides. */
    public interface KeyboardListener extends KeyboardUtil.OnKeyboardShowingListener {
    }

    /** Told when the keyboard shows or hides. */
    public interface KeyboardShowingListener extends KeyboardUtil.OnKeyboardShowingListener {
    }

    private KeyboardUtils() {
    }

    public static void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(view);
    }

    /** The keyboard height last measured (or the default), in pixels. */
    public static int getKeyboardHeight(Context context) {
        return KeyboardUtil.getKeyboardHeight(context);
    }

    /** Starts listening; pass the returned listener to {@link #detach} when done. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget panel,
                                                                 OnSoftInputChangedListener listener) {
        return KeyboardUtil.attach(activity, panel, isShowing -> {
            if (listener != null) {
                listener.onSoftInputChanged(isShowing);
            }
        });
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attachKeyboardListener(Activity activity, IPanelHeightTarget panel,
                                                                                 KeyboardUtil.OnKeyboardShowingListener listener) {
        return KeyboardUtil.attach(activity, panel, listener);
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        KeyboardUtil.detach(activity, listener);
    }

    public static void detachKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        KeyboardUtil.detach(activity, listener);
    }
}
