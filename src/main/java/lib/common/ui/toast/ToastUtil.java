package lib.common.ui.toast;

import android.content.Context;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Toast helpers over {@link ToastBuilder}: the make/create forms return the toast to show, the show
 * forms show it at once.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static ToastBuilder make(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    public static ToastBuilder makeText(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    public static ToastBuilder create(CharSequence message, CroutonStyle style) {
        return ToastBuilder.make(message, style);
    }

    /** A toast of a CustomToast type (1 success, 2/3 alert, 4 text only). */
    public static ToastBuilder makeText(Context context, CharSequence message, int type) {
        return ToastBuilder.makeTypedToast(context, message, type);
    }

    public static void show(CharSequence message, CroutonStyle style) {
        ToastBuilder.make(message, style).show();
    }

    public static void show(Context context, CharSequence message, int type) {
        ToastBuilder.makeTypedToast(context, message, type).show();
    }
}
