package com.ralsavex.router.api.registry.dispatcher;

import android.os.RemoteException;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.router.api.IApiService;
import com.ralsavex.router.api.bean.ApiResp;
import com.ralsavex.router.api.bean.ControllerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responses (type 5) held for a sender service that is still connecting, by its service class;
 * sent once it connects, dropped when it disconnects.
 */
public final class ApiResponseDispatcher {

    private static final ApiResponseDispatcher INSTANCE = new ApiResponseDispatcher();

    private final Map<String, List<ApiResp>> pending = new HashMap<>();

    private ApiResponseDispatcher() {
    }

    public static ApiResponseDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addPending(String serviceClass, int type, ApiResp resp) {
        List<ApiResp> list = pending.get(serviceClass);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(serviceClass, list);
        }
        list.add(resp);
    }

    public void dispatchPending(ControllerBean bean, IApiService service) {
        List<ApiResp> list;
        synchronized (this) {
            list = pending.remove(bean.getServiceClass());
        }
        if (list == null || service == null) {
            return;
        }
        for (ApiResp resp : list) {
            try {
                service.response(resp);
            } catch (RemoteException e) {
                AppLogger.error("API ROUTER: pending response error, actionId:%s", resp.getRequest().getActionId());
            }
        }
    }

    public synchronized void clearPending(ControllerBean bean) {
        pending.remove(bean.getServiceClass());
    }
}
