package lib.common.ui.toast;

import app.lib.uikit.toast.CroutonStyle;

/** Toast styles under the names the toast helpers take; each is one of the {@link CroutonStyle}s. */
public final class ToastAction {

    public static final CroutonStyle ALERT = CroutonStyle.ALERT;

    public static final CroutonStyle DEFAULT = CroutonStyle.DEFAULT;

    public static final CroutonStyle ERROR = CroutonStyle.ALERT;

    public static final CroutonStyle FAIL = CroutonStyle.ALERT;

    public static final CroutonStyle NORMAL = CroutonStyle.DEFAULT;

    public static final CroutonStyle SUCCESS = CroutonStyle.SUCCESS;

    private ToastAction() {
    }
}
