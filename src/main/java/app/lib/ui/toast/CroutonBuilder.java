package app.lib.ui.toast;

import android.app.Activity;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/** Shows a crouton-style message over an activity. */
public final class CroutonBuilder {

    private CroutonBuilder() {
    }

    public static ToastBuilder make(Activity activity, CharSequence text, CroutonStyle style) {
        return ToastBuilder.make(activity, text, style);
    }
}
