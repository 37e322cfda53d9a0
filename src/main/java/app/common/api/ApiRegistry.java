package app.common.api;

import app.api.core.ApiType;
import remote.caller.RemoteCaller;

/** Looks up the services registered with the remote caller. */
public final class ApiRegistry {

    private static final ApiRegistry INSTANCE = new ApiRegistry();

    private ApiRegistry() {
    }

    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends ApiType> T getService(Class<T> api) {
        return RemoteCaller.getInstance().getServiceCaller(api);
    }
}
