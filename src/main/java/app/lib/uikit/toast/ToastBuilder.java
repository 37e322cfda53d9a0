package app.lib.uikit.toast;

import android.content.Context;
import android.view.Gravity;

import app.util2.UtilsRegistry;

/**
 * Builds a toast from a text and a {@link CroutonStyle} (or a {@link CustomToast} type) and shows
 * it through {@link CustomToast}. Without a context the app context is used.
 */
public class ToastBuilder {

    /** Default display time in milliseconds; {@link #showLong()} uses the long one. */
    private static final int DURATION_SHORT = 2000;
    private static final int DURATION_LONG = 3500;

    private final Context context;
    private final CharSequence message;
    private final int type;
    /** Display time of {@link #show()} and {@link #showOnWindow()}; set by make(message, style, duration). */
    private int duration = DURATION_SHORT;

    private ToastBuilder(Context context, CharSequence message, int type) {
        this.context = context != null ? context : UtilsRegistry.resourceProvider.getAppContext();
        this.message = message;
        this.type = type;
    }

    /** The CustomToast type for a style: 1 success icon, 2 alert icon, 3 warning, 4 text only. */
    static int typeOf(CroutonStyle style) {
        if (style == CroutonStyle.SUCCESS) {
            return 1;
        }
        if (style == CroutonStyle.ALERT) {
            return 2;
        }
        if (style == CroutonStyle.WARNING) {
            return 3;
        }
        return 4;
    }

    public static ToastBuilder make(CharSequence message, CroutonStyle style) {
        return new ToastBuilder(null, message, typeOf(style));
    }

    public static ToastBuilder make(CharSequence message, CroutonStyle style, int duration) {
        ToastBuilder builder = make(message, style);
        builder.duration = duration;
        return builder;
    }

    public static ToastBuilder make(Context context, CharSequence message, CroutonStyle style) {
        return new ToastBuilder(context, message, typeOf(style));
    }

    public static ToastBuilder makeText(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder makeText(Context context, CharSequence message, CroutonStyle style) {
        return make(context, message, style);
    }

    public static ToastBuilder create(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder text(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder build(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder makeToast(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder makeGlobal(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder makeWithoutContext(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder fromText(CharSequence message, CroutonStyle style) {
        return make(message, style);
    }

    public static ToastBuilder fromText(Context context, CharSequence message, CroutonStyle style) {
        return make(context, message, style);
    }

    public static ToastBuilder withText(Context context, CharSequence message, CroutonStyle style) {
        return make(context, message, style);
    }

    public static ToastBuilder makeWithContext(Context context, CharSequence message, CroutonStyle style) {
        return make(context, message, style);
    }

    public static ToastBuilder makeFor(Context context, CharSequence message, CroutonStyle style) {
        return make(context, message, style);
    }

    public static ToastBuilder fromRes(Context context, int resId, CroutonStyle style) {
        ToastBuilder base = new ToastBuilder(context, null, typeOf(style));
        return new ToastBuilder(base.context, base.context.getString(resId), base.type);
    }

    public static ToastBuilder fromResource(Context context, int resId, CroutonStyle style) {
        return fromRes(context, resId, style);
    }

    public static ToastBuilder withRes(Context context, int resId, CroutonStyle style) {
        return fromRes(context, resId, style);
    }

    /** A toast of a {@link CustomToast} type (1 success, 2/3 alert, 4 text only, 5 network, 6 badge). */
    public static ToastBuilder makeTypedToast(Context context, CharSequence message, int type) {
        return new ToastBuilder(context, message, type);
    }

    /** Builds and shows at once. */
    public static void show(Context context, CharSequence message, CroutonStyle style) {
        make(context, message, style).show();
    }

    public void show() {
        toast(duration).show();
    }

    /** Shows the toast in a window over the current page rather than as a system toast. */
    public void showOnWindow() {
        CustomToast.createToast(context, true, message, Gravity.CENTER, 0, 0, duration, type).show();
    }

    public void showLong() {
        toast(DURATION_LONG).show();
    }

    public void showNow() {
        toast(DURATION_SHORT).showImmediately();
    }

    private CustomToast toast(int duration) {
        return CustomToast.createToast(context, false, message, Gravity.CENTER, 0, 0, duration, type);
    }
}
