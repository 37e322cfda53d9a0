/*
 * Executes a resolved RouteBus. It picks an InvokeLine for the bus's key, first from the bus's own
 * interceptors and otherwise by reflectively building the class registered in LineCenter. It then
 * injects the bus extras into that line, runs its jump and reports success. When no line is found
 * it reports failure code -6. Both outcomes go to APM logging, then the shared RouteHelper
 * listener, then the bus's own callbacks, in that order.
 */
package app.router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteTarget;

import app.apm.ApmLog;
import app.router.error.ErrorCodes;

public class RouteInvoker {
    private static RouteInvoker instance;

    /**
     * Lazily creates the single invoker, taking the class lock only while the instance is still
     * null.
     */
    public static RouteInvoker getInstance() {
        if (instance == null) {
            synchronized (RouteInvoker.class) {
                if (instance == null) {
                    instance = new RouteInvoker();
                }
            }
        }
        return instance;
    }

    public void invoke(Context context, @Nullable RouteBus routeBus) {
        if (routeBus == null) {
            Logger.log("[ZZRouter] RouteBus INVOKE FAILED due to null routeBus instance!");
            return;
        }
        InvokeLine invokeLine = null;

        String routeKey = routeBus.getKey();
        // A null key skips both lookups, so the route ends in the -6 failure.
        if (routeKey != null) {
            // find invoke line from interceptors
            if (routeBus.getInterceptors() != null) {
                // Interceptors carried by the bus take precedence over the global table, and the
                // first one whose key matches wins.
                for (InvokeLine invoke : routeBus.getInterceptors()) {
                    if (routeKey.equals(invoke.getKey())) {
                        invokeLine = invoke;
                        break;
                    }
                }
            }

            // find invoke line from line center.
            if (invokeLine == null) {
                RouteTarget lineVo = LineCenter.findLineByKey(routeKey);
                if (lineVo != null) {
                    try {
                        // The registered class must have a (String, String) constructor. Any
                        // reflective failure is only logged and leaves invokeLine null, which
                        // leads to the -6 failure.
                        invokeLine = (InvokeLine) lineVo.getInvokeLine()
                                .getDeclaredConstructor(String.class, String.class)
                                .newInstance("systemcall", "systemcall");
                    } catch (Exception e) {
                        Logger.logFormat("[ZZRouter]  global invoke line newInstance() failed, %s", routeBus);
                    }
                }
            }
        }

        if (invokeLine != null) { // exist invoke line, 3 steps
            // Injection must come before jump so the line sees the bus extras when it navigates.
            RouteHelper.injectFields(invokeLine, invokeLine.getClass(), routeBus.getExtras()); // 1. field injection
            invokeLine.jump(context, routeBus); // 2. jump
            notifySucceeded(context, routeBus); // 3. notify channels
        } else { // invoke line null
            notifyFailed(context, routeBus, -6);
        }
    }

    private void notifySucceeded(Context context, @NonNull RouteBus routeBus) {
        ApmLog.reportInfoParams("zzrouter", "jumpsuccess", "routerurl", routeBus.getUrl());

        if (RouteHelper.listener != null) {
            RouteHelper.listener.onSuccess(context, routeBus);
        }
        routeBus.notifySuccess();
    }

    private void notifyFailed(Context context, @NonNull RouteBus routeBus, int errorCode) {
        // The reported code is mapped, so -6 appears as -10100.
        ApmLog.reportErrorParams("zzrouter", "jumpfail", "routerurl", routeBus.getUrl(), "errorcode", ErrorCodes.mapCode(errorCode) + "");

        if (RouteHelper.listener != null) {
            RouteHelper.listener.onError(context, routeBus, errorCode);
        }
        if (RouteHelper.listener != null) {
            RouteHelper.listener.onErrorCode(routeBus, errorCode);
        }
        routeBus.notifyFailure(errorCode);
    }

}
