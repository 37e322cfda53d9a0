/*
 * Reports a route failure outside the invoker. A null bus is logged and the method stops.
 * Otherwise the code goes to the shared RouteHelper listener's onError and onErrorCode, then to
 * the bus itself.
 */
package app.router.core;

import android.content.Context;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.vo.RouteBus;

public class DefaultRouteNotifier {
    public static void notifyFailure(Context context, RouteBus routeBus, int errorCode) {
        if (routeBus == null) {
            Logger.log("[ZZRouter] RouteBus DEFAULT FAILED due to null routeBus instance!");
            return;
        }
        if (RouteHelper.listener != null) {
            RouteHelper.listener.onError(context, routeBus, errorCode);
        }
        if (RouteHelper.listener != null) {
            RouteHelper.listener.onErrorCode(routeBus, errorCode);
        }
        routeBus.notifyFailure(errorCode);
    }
}
