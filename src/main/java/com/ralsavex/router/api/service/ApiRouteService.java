/*
 * Acts as the central router service. It binds to other processes' API services on request and
 * relays traffic between them. registerService starts a bind and marks it as connecting;
 * OtherServiceConnection then moves the bean from connecting to connected and, on a worker thread,
 * flushes the requests and responses queued for it. request and notify send to every connected
 * service for the request's process. While that process is still connecting they also queue the
 * call, and with no services they fall back to local ActionListeners. A response goes back to its
 * sender's service, or to a local ResultCallback when the router itself sent it. All registry
 * checks and updates are made under the ApiRouteService.class monitor.
 */
package com.ralsavex.router.api.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dortefen.common.log.AppLogger;
import com.ralsavex.router.api.IApiService;
import com.ralsavex.router.api.ResultCallback;
import com.ralsavex.router.api.bean.ActionListener;
import com.ralsavex.router.api.bean.ApiReq;
import com.ralsavex.router.api.bean.ApiResp;
import com.ralsavex.router.api.bean.ControllerBean;
import com.ralsavex.router.api.registry.ActionListenerRegistry;
import com.ralsavex.router.api.registry.CallbackRegistry;
import com.ralsavex.router.api.registry.ConnectingServiceRegistry;
import com.ralsavex.router.api.registry.ServiceConnectionRegistry;
import com.ralsavex.router.api.util.JsonCodec;
import com.ralsavex.router.api.util.TaskExecutor;
import com.ralsavex.router.api.registry.dispatcher.ApiRequestDispatcher;
import com.ralsavex.router.api.registry.dispatcher.ApiResponseDispatcher;

import java.util.Collection;
import java.util.List;

/**
 * Description : Api总路由服务
 *
 * @see BaseService
 */
public class ApiRouteService extends BaseService {

    /**
     * Holds no state of its own; it works only through singleton registries and dispatchers,
     * always locking ApiRouteService.class around registry access.
     */
    private IApiService.ApiServiceStub routeStub = new IApiService.ApiServiceStub() {

        @Override
        public void registerService(ControllerBean bean) throws RemoteException {
            if (!ControllerBean.isValid(bean)) {
                return;
            }

            // The connected check, the connecting check and addConnecting share one lock, so no
            // other locked registry update can slip in between them for the same fullName.
            synchronized (ApiRouteService.class) {
                IApiService service = ServiceConnectionRegistry.getInstance().getService(bean.getFullName(), bean.getServiceClass());
                if (service != null) {
                    AppLogger.info("API ROUTER: service already connected, service:%s", bean.getServiceClass());
                    return;
                }

                if (ConnectingServiceRegistry.getInstance().isConnecting(bean.getFullName())) {
                    AppLogger.info("API ROUTER: service is connecting, service:%s", bean.getServiceClass());
                    return;
                }

                AppLogger.info("API ROUTER: start bind other api service, service:%s", bean.getServiceClass());
                // The bean is recorded as connecting before bindService. OtherServiceConnection
                // removes that record when the connection is made or lost.
                ConnectingServiceRegistry.getInstance().addConnecting(bean);
                Intent intent = new Intent();
                intent.setClassName(getApplicationContext(), bean.getServiceClass());
                // BIND_AUTO_CREATE starts the target service if needed, and the result arrives in
                // a new OtherServiceConnection that carries this bean.
                bindService(intent, new OtherServiceConnection(bean), BIND_AUTO_CREATE);
            }
        }

        @Override
        public void request(ApiReq req) throws RemoteException {
            if (!ApiReq.isValid(req)) {
                return;
            }

            String sender = req.getSender();
            synchronized (ApiRouteService.class) {
                // If the sender is another service that is neither connected nor connecting, the
                // router binds to it here. A later response can then be routed back through
                // getServiceByClass.
                if (!sender.equals(ApiRouteService.class.getCanonicalName())
                        && ServiceConnectionRegistry.getInstance().getServiceByClass(sender) == null
                        && !ConnectingServiceRegistry.getInstance().isServiceConnecting(sender)) {
                    AppLogger.info("API ROUTER: bind callback service, service:%s", sender);
                    ConnectingServiceRegistry.getInstance().addConnectingService(sender);
                    Intent intent = new Intent();
                    intent.setClassName(getApplicationContext(), sender);
                    // A synthetic bean is built for the sender, with module and serviceClass both
                    // set to the sender class and controller set to "callback".
                    ControllerBean bean = new ControllerBean();
                    bean.setModule(sender);
                    bean.setController("callback");
                    bean.setServiceClass(sender);
                    bindService(intent, new OtherServiceConnection(bean), BIND_AUTO_CREATE);
                }
            }

            String process = req.getProcess();
            Collection<IApiService> services;
            synchronized (ApiRouteService.class) {
                // The service collection is read under the lock. If the process is still
                // connecting, the request is queued, and it is also sent now to any services
                // already connected.
                services = ServiceConnectionRegistry.getInstance().getServices(process);
                if (ConnectingServiceRegistry.getInstance().isConnecting(process)) {
                    ApiRequestDispatcher.getInstance().addPending(process, 3, req);
                    if (services == null || services.isEmpty()) {
                        return;
                    }
                }
            }

            // With no connected service for the process, the router handles the request itself
            // through the last local listener, as a non-router service would.
            if (services == null || services.isEmpty()) {
                List<ActionListener> list = ActionListenerRegistry.getInstance().getListeners(req.getActionId());
                if (list == null || list.isEmpty()) {
                    return;
                }

                list.get(list.size() - 1).onAction(req);
                return;
            }

            for (IApiService service : services) {
                try {
                    // A RemoteException from one service is logged, and the loop goes on to the
                    // rest.
                    service.request(req);
                } catch (RemoteException e) {
                    AppLogger.error("API ROUTER: api post other process error, actionId:%s", req.getActionId());
                }
            }
        }

        @Override
        public void notify(ApiReq req) throws RemoteException {
            if (!ApiReq.isValid(req)) {
                return;
            }

            // Follows the request path with pending type 4, but does not bind the sender, because
            // a notification gets no response.
            String process = req.getProcess();
            Collection<IApiService> services;
            synchronized (ApiRouteService.class) {
                services = ServiceConnectionRegistry.getInstance().getServices(process);
                if (ConnectingServiceRegistry.getInstance().isConnecting(process)) {
                    ApiRequestDispatcher.getInstance().addPending(process, 4, req);
                    if (services == null || services.isEmpty()) {
                        return;
                    }
                }
            }

            if (services == null || services.isEmpty()) {
                List<ActionListener> list = ActionListenerRegistry.getInstance().getListeners(req.getActionId());
                if (list == null || list.isEmpty()) {
                    return;
                }

                // The local fallback notifies every listener, not just the last.
                for (ActionListener l : list) {
                    l.onAction(req);
                }
                return;
            }

            for (IApiService service : services) {
                try {
                    service.notify(req);
                } catch (RemoteException e) {
                    AppLogger.error("API ROUTER: api notify other process error, actionId:%s", req.getActionId());
                }
            }
        }

        @Override
        public void unregisterService(ControllerBean bean) throws RemoteException {
            synchronized (ApiRouteService.class) {
                // Drops both the connected and the connecting record under one lock.
                ServiceConnectionRegistry.getInstance().removeService(bean.getFullName(), bean.getServiceClass());
                ConnectingServiceRegistry.getInstance().removeConnecting(bean);
            }
        }

        @Override
        public void response(ApiResp resp) throws RemoteException {
            if (!ApiResp.isValid(resp)) {
                return;
            }

            ApiReq req = resp.getRequest();
            // A response whose sender is another service is relayed to that service; only
            // responses to requests the router sent itself are handled below.
            if (!req.getSender().equals(ApiRouteService.class.getCanonicalName())) {
                IApiService service;
                synchronized (ApiRouteService.class) {
                    service = ServiceConnectionRegistry.getInstance().getServiceByClass(req.getSender());
                    // While the sender's bind is in progress, the response is queued for delivery
                    // on connect. A service found at the same time still receives it now.
                    if (ConnectingServiceRegistry.getInstance().isServiceConnecting(req.getSender())) {
                        ApiResponseDispatcher.getInstance().addPending(req.getSender(), 5, resp);
                    }
                }

                // With no connected sender service, the response is left to the queue, if it was
                // queued, or dropped.
                if (service == null) {
                    return;
                }

                try {
                    service.response(resp);
                } catch (RemoteException e) {
                    AppLogger.error("API ROUTER: api callback other process error, actionId:%s", req.getActionId());
                }
                return;
            }

            // Local delivery matches AbsApiService: decoding happens only for code 0 with a
            // non-empty result, and a decode failure sets code 3.
            ResultCallback callback = CallbackRegistry.getInstance().getCallback(req.getCallbackId());
            if (callback == null) {
                return;
            }

            Object decoded = null;
            if (resp.getCode() == 0 && !TextUtils.isEmpty(resp.getResult())) {
                try {
                    decoded = JsonCodec.getInstance().fromJson(resp.getResult(), callback.getResultType());
                } catch (Exception e) {
                    e.printStackTrace();
                    resp.setCode(3).setMessage("api result decode error, message:" + e.getMessage());
                }
            }

            AppLogger.error("API ROUTER: api callback onResult, actionId:%s, code:%d, msg:%s, result:%s", req.getActionId(), resp.getCode(), resp.getMessage(), resp.getResult());
            final Object result = decoded;
            // The callback is posted before its registry entry is removed, and each callback id is
            // removed once its response is handled.
            TaskExecutor.getInstance().post(() -> callback.onResult(resp.getCode(), result));
            CallbackRegistry.getInstance().removeCallback(req.getCallbackId());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return routeStub;
    }

    /**
     * One instance is made per bindService call. Its bean supplies the fullName and serviceClass
     * keys used in every registry and dispatcher update.
     */
    private class OtherServiceConnection implements ServiceConnection {

        private ControllerBean bean;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLogger.info("API ROUTER: other api service connected, service:%s", name.getClassName());

            IApiService finalService;
            synchronized (ApiRouteService.class) {
                // Wrapping the binder, adding it as connected and removing the connecting record
                // happen in one lock. A concurrent request therefore sees the bean either as
                // connecting or as connected.
                finalService = IApiService.ApiServiceStub.asInterface(service);
                ServiceConnectionRegistry.getInstance().addService(bean.getFullName(), bean.getServiceClass(), finalService);
                ConnectingServiceRegistry.getInstance().removeConnecting(bean);
            }

            // 另起一个线程把已有的请求或者响应给转发过去.
            TaskExecutor.getInstance().execute(() -> {
                // Queued requests are flushed to the new service before queued responses.
                ApiRequestDispatcher.getInstance().dispatchPending(bean, finalService);
                ApiResponseDispatcher.getInstance().dispatchPending(bean, finalService);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLogger.info("API ROUTER: other api service disconnected, service:%s", name.getClassName());

            synchronized (ApiRouteService.class) {
                // Once both records are gone, requests for this process fall back to local
                // listeners until it is registered again.
                ServiceConnectionRegistry.getInstance().removeService(bean.getFullName(), bean.getServiceClass());
                ConnectingServiceRegistry.getInstance().removeConnecting(bean);
            }

            TaskExecutor.getInstance().execute(() -> {
                // Items still queued for this bean are discarded off the binder callback thread.
                ApiRequestDispatcher.getInstance().clearPending(bean);
                ApiResponseDispatcher.getInstance().clearPending(bean);
            });
        }

        /**
         * Called only from registerService and request, each time with the bean for the service
         * being bound.
         */
        private OtherServiceConnection(ControllerBean bean) {
            this.bean = bean;
        }
    }
}
