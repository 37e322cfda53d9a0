// Stand-in for the MobTech MobPush SDK (not served by any registry here): nothing is registered remotely.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
