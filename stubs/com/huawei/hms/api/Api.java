// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.api;

/** Names an HMS API that a client asks for. */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
