/*
 * Plain nested data holders for route configuration with no behavior of their own. The top level
 * holds mode and split strings and a list of RoutesBean. Each RoutesBean has a router string, a
 * requestOffline flag and RouteBean entries giving url, method, params, a login flag and offline
 * package fields.
 */
package com.ralsavex.zzofflineresource.entity;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.List;

@Keep
public class OfflineInterfaceData {

    public String mode;

    public String split;

    public List<RoutesBean> routes;

    @Keep
    public static class RoutesBean {

        public boolean requestOffline;

        public List<RouteBean> route;

        public String router;//接口

        @Keep
        public static class RouteBean {

            /**
             * A primitive boolean starts as false when never set, which matches the stated default
             * of no login.
             */
            public boolean isNeedLogin;//是否需要登录 (默认不需要)

            public String url;//接口url

            public HashMap<String, String> params;

            public String method;

            //离线包关联配置如下：
            public String des;

            public String key;
            public String cache;

        }
    }
}
