/*
 * Keeps a static table of route targets keyed by each target's key. init replaces the whole table,
 * and the finders return the target for a bus or a raw key, or null.
 */
package app.router.core;

import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.vo.RouteBus;
import com.ralsavex.zzrouter.vo.RouteTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineCenter {
    private static Map<String, RouteTarget> lines = new HashMap<>();

    static void init(List<RouteTarget> lineList) {
        // Clearing first makes each init a full reload, unlike AuthCenter, which merges; a null
        // list leaves the table empty.
        lines.clear();
        if (lineList != null) {
            for (RouteTarget routeTarget : lineList) {
                if (routeTarget != null) {
                    // A later target with a duplicate key overwrites the earlier one.
                    lines.put(routeTarget.getKey(), routeTarget);
                }
            }
        }
        if (lineList != null && Logger.isLoggable(10)) {
            Logger.log("[ZZRouter] LineCenter.init() Begin -------------");
            for (RouteTarget lineVo : lineList) {
                Logger.log("[ZZRouter] RouteLine: " + lineVo.getKey()
                        + " class=" + lineVo.getInvokeLine()
                        + " type=" + lineVo.getInvokeLineType());
            }
            Logger.log("[ZZRouter] LineCenter.init() Finish -------------");
        }
    }

    @Nullable
    public static RouteTarget findLine(RouteBus routeBus) {

        // A null bus returns null instead of throwing.
        return routeBus == null ? null : lines.get(routeBus.getKey());
    }

    @Nullable
    static RouteTarget findLineByKey(String routeKey) {
        return routeKey == null ? null : lines.get(routeKey);
    }


}
