package lib.common.util.json.core;

import app.lib.util.AppHolder;
import app.lib.util.ParseKit;

/**
 * JSON helpers (Gson) under the names callers use.
 */
public final class JsonUtil {

    private static final ParseKit parseKit = AppHolder.parse;

    public static final ParseKit instance = parseKit;
    public static final ParseKit parser = parseKit;

    private JsonUtil() {
    }
}
