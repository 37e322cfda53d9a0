/*
 * Callback contract for reporting a route's failure code, or its completion.
 */
package app.router;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteErrorHandler {

    void handleError(RouteBus routeBus, int errorCode);

    void handleDone(RouteBus routeBus);

}
