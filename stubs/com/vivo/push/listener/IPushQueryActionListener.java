// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
