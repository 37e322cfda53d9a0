package framework.common.base.data.json;

import framework.lib.core.helper.json.JsonHelper;

/** Shared data utilities. */
public final class DataUtilsRegistry {

    public static final JsonHelper jsonUtils = JsonHelper.instance;

    private DataUtilsRegistry() {
    }
}
