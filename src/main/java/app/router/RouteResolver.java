/*
 * Contract that turns a route Uri, plus an optional requesting Uri, into a RouteBus, which may be
 * null.
 */
package app.router;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.zzrouter.vo.RouteBus;

public interface RouteResolver {

    /**
     * 构建RouteBus，逻辑路由 -->> RouteBus
     */
    @Nullable
    RouteBus resolve(@NonNull Uri uri, @Nullable Uri requestUri);

}
