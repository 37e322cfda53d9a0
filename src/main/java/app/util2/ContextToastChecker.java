package app.util2;

import com.ralsavex.module.coreutils.interf.ToastChecker;

/**
 * Toasts need the application context: none is shown before the app has one.
 */
final class ContextToastChecker implements ToastChecker {

    @Override
    public boolean canShow() {
        return UtilsRegistry.resourceProvider.getContext() != null;
    }
}
