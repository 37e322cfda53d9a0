/*
 * Interface for the IM connection manager: it is configured with socket settings, login/logout
 * strategies and a connection listener, then callers request connects, report app
 * foreground/background and close. configure returns an ImManager, so calls can be chained.
 * ImManagerHolder exposes one ImSocketManager, created at class load, through the interface type.
 */
package com.ralsavex.im.module.interf;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.ImSocketManager;
import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.request.LoginRequest;
import com.ralsavex.im.module.request.LogoutRequest;

public interface ImManager {

    class ImManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    	private static ImSocketManager instance = new ImSocketManager();

    	public static ImManager getInstance(){
    		return instance;
    	}
    }

    /**
     * Supplies the login and logout request objects that configure receives as its strategies
     * argument.
     */
    interface ManagerStrategies {
        LoginRequest getLoginRequest();
        LogoutRequest getLogoutRequest();
    }

    /**
     * 应用回到前台
     */
    void onAppForeground();

    /**
     * 应用进入后台
     */
    void onAppBackground();

    /**
     * 请求建立连接，返回当前是否正在登录
     */
    boolean requestConnect(String reason);

    void close();

    /**
     * 套接字，回调配置
     * @param socketConfig 端口配置
     * @param strategies 登录/登出请求
     * @param connectionListener 连接回调
     */
    ImManager configure(SocketConfig socketConfig, ManagerStrategies strategies, ConnectionListener connectionListener);

    /**
     * 开始运转起来
     */
    void closeSocket();

    void reportLoginError(Object reader);

}
