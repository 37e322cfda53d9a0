package framework.kit.util.log.core;

import com.dortefen.log.Logger;

/**
 * Holds the app's logger; its members are static.
 */
public final class LogUtils {

    public static final Logger logger = new Logger();

    private LogUtils() {
    }
}
