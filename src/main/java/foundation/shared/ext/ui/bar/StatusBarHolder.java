package foundation.shared.ext.ui.bar;

import com.ralsavex.module.coreutils.interf.StatusBarController;

import app.util2.UtilsRegistry;

/** The app's status bar controller. */
public final class StatusBarHolder {

    public static final StatusBarController CONTROLLER = UtilsRegistry.statusBarController;

    private StatusBarHolder() {
    }
}
