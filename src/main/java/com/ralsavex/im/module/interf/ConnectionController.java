/*
 * Declares foreground/background, keep-alive loop count, start and close controls for a
 * connection, and its nested holder supplies one shared default, a KeepAliveManager built at class
 * load.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.KeepAliveManager;

public interface ConnectionController {

    void onAppForeground();
    void onAppBackground();
    void setKeepAliveLoops(int times);
    void close();
    void start();

    class ConnectionControllerHolder{

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Typed as the interface, so getInstance callers see only the five methods declared above.
         */
        private static ConnectionController instance = new KeepAliveManager();

        public static ConnectionController getInstance() {
            return instance;
        }

    }

}
