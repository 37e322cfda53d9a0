package lib.core.ui.tip;

import android.app.Activity;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/** Shows a short tip over an activity. */
public final class Tips {

    private Tips() {
    }

    public static void show(Activity activity, CharSequence text, TipStyle style) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CroutonStyle crouton = style == TipStyle.ALERT ? CroutonStyle.ALERT
                : style == TipStyle.SUCCESS ? CroutonStyle.SUCCESS : CroutonStyle.DEFAULT;
        ToastBuilder.make(activity, text, crouton).show();
    }
}
