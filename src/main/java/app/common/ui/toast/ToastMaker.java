package app.common.ui.toast;

import android.content.Context;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Makes toasts through {@link ToastBuilder}; the caller shows the result.
 */
public final class ToastMaker {

    private ToastMaker() {
    }

    public static ToastBuilder make(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    public static ToastBuilder makeText(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    public static ToastBuilder makeWithContext(Context context, CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(context, message, style);
    }
}
