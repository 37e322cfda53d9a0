package com.ralsavex.router.api.registry.dispatcher;

import android.os.RemoteException;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.router.api.IApiService;
import com.ralsavex.router.api.bean.ApiReq;
import com.ralsavex.router.api.bean.ControllerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests (type 3) and notifications (type 4) held for a process whose service is still
 * connecting; sent once it connects, dropped when it disconnects.
 */
public final class ApiRequestDispatcher {

    private static final ApiRequestDispatcher INSTANCE = new ApiRequestDispatcher();

    private static final class Pending {
        final int type;
        final ApiReq req;

        Pending(int type, ApiReq req) {
            this.type = type;
            this.req = req;
        }
    }

    private final Map<String, List<Pending>> pending = new HashMap<>();

    private ApiRequestDispatcher() {
    }

    public static ApiRequestDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addPending(String process, int type, ApiReq req) {
        List<Pending> list = pending.get(process);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(process, list);
        }
        list.add(new Pending(type, req));
    }

    public void dispatchPending(ControllerBean bean, IApiService service) {
        List<Pending> list;
        synchronized (this) {
            list = pending.remove(bean.getFullName());
        }
        if (list == null || service == null) {
            return;
        }
        for (Pending p : list) {
            try {
                if (p.type == 4) {
                    service.notify(p.req);
                } else {
                    service.request(p.req);
                }
            } catch (RemoteException e) {
                AppLogger.error("API ROUTER: pending request error, actionId:%s", p.req.getActionId());
            }
        }
    }

    public synchronized void clearPending(ControllerBean bean) {
        pending.remove(bean.getFullName());
    }
}
