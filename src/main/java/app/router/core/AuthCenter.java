/*
 * Holds one process-wide table of route permissions keyed by "/group/path" and decides whether a
 * RouteBus may proceed. init loads RouteAuth entries into the map. isAuthorized builds the same
 * key from the bus, looks it up and compares the bus's jump-source bits against the stored mask.
 */
package app.router.core;

import androidx.annotation.NonNull;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.vo.RouteAuth;
import com.ralsavex.zzrouter.vo.RouteBase;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthCenter {

    private static AuthCenter instance = new AuthCenter();

    public static AuthCenter getInstance() {
        return instance;
    }


    private Map<String, RouteAuth> authMap;

    private AuthCenter() {
        authMap = new HashMap<>();
    }

    /**
     * The map is never cleared, so repeated calls merge. A later entry with the same key replaces
     * the earlier one, and null entries are skipped.
     */
    public void init(List<RouteAuth> authList) {
        if (authList == null) {
            return;
        }
        for (RouteAuth authBase : authList) {
            if (authBase != null) {
                authMap.put(buildKey(authBase), authBase);
            }
        }

        if (Logger.isLoggable(10)) {
            Logger.log("[ZZRouter] AuthCenter.init() Begin -------------");
            for (RouteAuth authBase : authList) {
                Logger.log("[ZZRouter] RouteAuth: " + authBase.getKey()
                        + " auth=0x" + Long.toHexString(authBase.getAuth()));
            }
            Logger.log("[ZZRouter] AuthCenter.init() Finish -------------");
        }
    }

    // 跳转来源为1或未配置权限时放行, 否则来源位须全部包含在权限中
    private boolean checkAuth(RouteAuth authBase, @NonNull RouteBus routeBus) {
        if (1 == routeBus.getJumpSource() || authBase == null) {
            return true;
        }
        // Example: jump source 6 with auth 0x4 gives 6 & 4 = 4, which is not 6, so the bus is
        // refused; auth 0x7 gives 6, so it passes.
        return routeBus.getJumpSource() == (authBase.getAuth() & routeBus.getJumpSource());
    }

    /**
     * Group "user" and path "home" give "/user/home"; a null base gives an empty key.
     */
    public String buildKey(RouteBase baseVo) {
        if (baseVo == null) {
            return "";
        }
        return "/" + baseVo.getGroup() + "/" + baseVo.getPath();
    }

    public boolean isAuthorized(RouteBus routeBus) {
        if (routeBus == null) {
            return false;
        }
        return checkAuth(authMap.get(buildKey(routeBus)), routeBus);
    }
}
