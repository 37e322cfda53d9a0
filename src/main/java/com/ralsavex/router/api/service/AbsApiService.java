/*
 * Gives a non-router process a Binder endpoint. Each onBind hands out the same stub. The stub
 * passes each incoming request to one locally registered ActionListener for its action id, and
 * each notification to every such listener. Each response is matched to the ResultCallback stored
 * under its callback id; its JSON result is decoded into the callback's result type and delivered
 * on the TaskExecutor. Registration calls are accepted but do nothing here.
 */
package com.ralsavex.router.api.service;

import android.content.Intent;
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
import com.ralsavex.router.api.util.JsonCodec;
import com.ralsavex.router.api.util.TaskExecutor;

import java.util.List;

/**
 * Description : 其他进程抽象Api服务
 *
 * @see BaseService
 */
public abstract class AbsApiService extends BaseService {

    /**
     * Created once per service instance and returned from every onBind, so all bound clients talk
     * to this one stub.
     */
    private IApiService.ApiServiceStub stub = new IApiService.ApiServiceStub() {

        // Binding and registry bookkeeping happen in the router service; here the call is accepted
        // and ignored.
        @Override
        public void registerService(ControllerBean bean) throws RemoteException {
            // EMPTY
        }

        @Override
        public void request(ApiReq req) throws RemoteException {
            if (!ApiReq.isValid(req)) {
                return;
            }

            // An empty or missing listener list drops the request silently, and no response is
            // produced here.
            List<ActionListener> list = ActionListenerRegistry.getInstance().getListeners(req.getActionId());
            if (list == null || list.isEmpty()) {
                return;
            }

            // Only the last listener in the list handles a request; with listeners [A, B], only
            // B.onAction runs.
            list.get(list.size() - 1).onAction(req);
        }

        @Override
        public void notify(ApiReq req) throws RemoteException {
            if (!ApiReq.isValid(req)) {
                return;
            }

            List<ActionListener> list = ActionListenerRegistry.getInstance().getListeners(req.getActionId());
            if (list == null || list.isEmpty()) {
                return;
            }

            // Unlike request, a notification reaches every listener in list order.
            for (ActionListener l : list) {
                l.onAction(req);
            }
        }

        @Override
        public void unregisterService(ControllerBean bean) throws RemoteException {
            // EMPTY
        }

        @Override
        public void response(ApiResp resp) throws RemoteException {
            if (!ApiResp.isValid(resp)) {
                return;
            }

            ApiReq req = resp.getRequest();
            // A response whose callback id has no callback registered in this process is dropped.
            ResultCallback callback = CallbackRegistry.getInstance().getCallback(req.getCallbackId());
            if (callback == null) {
                return;
            }

            Object decoded = null;
            // Decoding runs only for code 0 with a non-empty result. If fromJson throws, the code
            // becomes 3 and the message is replaced; the result stays null, and the callback still
            // fires.
            if (resp.getCode() == 0 && !TextUtils.isEmpty(resp.getResult())) {
                try {
                    decoded = JsonCodec.getInstance().fromJson(resp.getResult(), callback.getResultType());
                } catch (Exception e) {
                    resp.setCode(3).setMessage("other api result decode error, message:" + e.getMessage());
                }
            }

            AppLogger.error("API ROUTER: other api callback onResult, actionId:%s, code:%d, msg:%s, result:%s", req.getActionId(), resp.getCode(), resp.getMessage(), resp.getResult());
            final Object result = decoded;
            // onResult runs on the TaskExecutor rather than the binder thread. The lambda has
            // already captured the callback, so removing the registry entry next does not stop
            // delivery.
            TaskExecutor.getInstance().post(() -> callback.onResult(resp.getCode(), result));
            CallbackRegistry.getInstance().removeCallback(req.getCallbackId());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }
}
