package lib.common.ui.toast;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Makes toasts through {@link ToastBuilder}; the caller shows the result.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static ToastBuilder make(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    public static ToastBuilder makeText(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }
}
