package app.modules.common.ui.status;

import com.ralsavex.module.coreutils.interf.StatusBarController;

import app.util2.UtilsRegistry;

/** Status bar controllers; DEFAULT is the app's own. */
public final class StatusBarControllers {

    public static final StatusBarController DEFAULT = UtilsRegistry.statusBarController;

    private StatusBarControllers() {
    }
}
