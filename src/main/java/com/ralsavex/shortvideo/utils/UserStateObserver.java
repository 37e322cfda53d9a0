/*
 * Asks other app modules for the login state and the current location through ApiRouter requests
 * named by module, controller and action strings, and hands each answer to a caller-supplied
 * listener. Both methods are static and keep no state of their own. Each builds one request whose
 * ApiCallback casts the data object to the expected type before calling the listener, and a null
 * listener means the answer is dropped.
 */
package com.ralsavex.shortvideo.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.baselib.module.base.LocationVo;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;

/**
 * package: com.ralsavex.shortvideo.utils
 * description: 用户状态观察者
 */

public class UserStateObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    public interface LocationListener {
        void onLocationLoaded(LocationVo location);
    }

    /**
     * 检查登陆状态
     *
     * @param listener listener
     */
    public static void observeLoginState(final LoginStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 35864, new Class[]{LoginStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is declared with Boolean.class, matching the Boolean cast in onResult.
        ApiRouter.getInstance().newRequestBuilder().setModule("mainApp").setController("loginInfo").setAction("isLogin").setCallback(new ApiCallback(Boolean.class) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int errCode, Object data) {
                if (PatchProxy.proxy(new Object[]{errCode, data}, this, changeQuickRedirect, false, 35868, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleLoginState(errCode, (Boolean) data);
            }

            public void handleLoginState(int errCode, Boolean isLogin) {
                if (PatchProxy.proxy(new Object[]{errCode, isLogin}, this, changeQuickRedirect, false, 35867, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // Only an explicit true reports logged in; null or false data both arrive as
                    // false, whatever errCode holds.
                    listener.onLoginStateChanged(isLogin != null && isLogin);
                }
            }
        });
    }

    /**
     * 获取定位信息
     *
     * @param listener listener
     */
    public static void observeLocation(final LocationListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 35865, new Class[]{LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This request goes to the main module, not mainApp, and its data is cast to LocationVo.
        ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("location").setAction("load").setCallback(new ApiCallback(LocationVo.class) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int errCode, Object data) {
                if (PatchProxy.proxy(new Object[]{errCode, data}, this, changeQuickRedirect, false, 35870, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleLocation(errCode, (LocationVo) data);
            }

            public void handleLocation(int errCode, LocationVo location) {
                if (PatchProxy.proxy(new Object[]{errCode, location}, this, changeQuickRedirect, false, 35869, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // The location is passed through unchanged, so the listener must accept null
                    // when the response carries no data.
                    listener.onLocationLoaded(location);
                }
            }
        });
    }
}
