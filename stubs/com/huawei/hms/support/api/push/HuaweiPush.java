// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;

public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");
}
