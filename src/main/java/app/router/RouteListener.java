/*
 * Abstract routing callbacks for start, success and errors; the notifiers in this code call
 * onError and then onErrorCode.
 */
package app.router;

import android.content.Context;

import com.ralsavex.zzrouter.vo.RouteBus;

public abstract class RouteListener {
    public abstract void onStart(Context context, RouteBus routeBus);

    public abstract void onSuccess(Context context, RouteBus routeBus);

    /**
     * Empty by default, so subclasses override it only when needed.
     */
    public void onError(Context context, RouteBus routeBus, int errorCode) {

    }

    public abstract void onErrorCode(RouteBus routeBus, int errorCode);
}
