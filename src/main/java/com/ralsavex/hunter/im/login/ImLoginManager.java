/*
 * Logs the current user into the IM chat SDK and starts that login again when the app posts login
 * events. The singleton is built on the first getInstance() call, and its constructor registers it
 * with the event bus, so the three main-thread subscribers only receive events after that call.
 * Each subscriber calls login with a tag and a listener that only logs the result. login reports
 * success at once when UserInfo2 is verified. Otherwise doImLogin checks for a ppu, builds
 * LoginParams from the session, registers one static kick-out listener and calls the SDK login
 * proxy, whose result flows back through the wrapped listeners. Kick-outs are routed through
 * handleKickout and MultiLoginChecker, and most methods begin with a PatchProxy check that can
 * stand in for their body.
 */
package com.ralsavex.hunter.im.login;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.event.LoginConfig;
import com.ralsavex.hunter.login.event.LoginRetryMarker;
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.util.MultiLoginChecker;
import com.ralsavex.hunter.login.listener.EmptyLoginListener;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.im.sdk.config.SDKOptions;
import com.ralsavex.im.sdk.core.model.LoginParams;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.module.im.common.utils.PushMessageUtils;

import app.chat.ChatSdk;
import app.chat.api.ChatApi;
import lib.base.chat.sdk.api.listener.connect.PrivacyLog;
import device.id.DeviceIdHolder;
import app.util2.UtilsRegistry;
import app.api.router.ApiRouter;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：IM登录管理
 */
public class ImLoginManager {
    /**
     * Redirect target passed to the PatchProxy.proxy checks in this class's methods. When a check
     * reports isSupported, the method returns at once, with the proxied result if it has a return
     * value, and none of its own code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Connect listener shared by all logins. doImLogin creates it on the first call that gets past
     * the ppu check and adds it to ChatApi. The null check there keeps later logins from
     * registering a second copy.
     */
    private static PrivacyLog kickoutListener;

    /**
     * Holder idiom: instance is created when InstanceHolder is first initialized, which
     * getInstance triggers. JVM class initialization runs this only once, so the constructor and
     * its event-bus registration happen a single time.
     */
    public static class InstanceHolder {
        static ImLoginManager instance = new ImLoginManager();
    }

    public static ImLoginManager getInstance() {
        return InstanceHolder.instance;
    }

    private ImLoginManager() {
        EventBusHelper.register(this);
    }

    /**
     * Only a LoginConfig whose getRetries() is exactly 1 starts an IM login; a null config and
     * every other retry count are ignored. The two onEventLoginStateChanged overloads are told
     * apart by the event's parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStateChanged(LoginConfig loginConfig) {
        if (PatchProxy.proxy(new Object[]{loginConfig}, this, changeQuickRedirect,
                false, 7743, new Class[]{LoginConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        if (loginConfig != null) {
            if (loginConfig.getRetries() == 1) {
                login("LoginSuccessForVolleyEvent", new EmptyLoginListener() {

                    @Override
                    public void onLoginSuccess() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                                7753,
                                new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }

                        Logger.info("LoginSuccessForVolleyEvent onLoginSuccess");
                    }

                    @Override
                    public void onLoginFailed(LoginProxy.LoginException exception) {
                        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,
                                false, 7754, new Class[]{LoginProxy.LoginException.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        // A null exception yields an empty error code in the message, and the
                        // exception itself is still passed to the logger as the throwable.
                        Logger.error("LoginSuccessForVolleyEvent onLoginFailed errorCode="
                                        + (exception == null ? "" : String.valueOf(exception.getErrorCode())),
                                exception);
                    }
                });
            }
        }
    }

    /**
     * Logs in only when the holder and its type info are non-null and isLoginSuccess() is true; a
     * null at either level ends the handler without a login call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStateChanged(LoginTypeInfoHolder infoHolder) {
        if (PatchProxy.proxy(new Object[]{infoHolder}, this, changeQuickRedirect,
                false, 7744, new Class[]{LoginTypeInfoHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (infoHolder != null
                && infoHolder.getTypeInfo() != null
                && infoHolder.getTypeInfo().isLoginSuccess()) {
            login("GlobalLoginResultEvent", new EmptyLoginListener() {

                @Override
                public void onLoginSuccess() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                            7755,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    Logger.info("GlobalLoginResultEvent onLoginSuccess");
                }

                @Override
                public void onLoginFailed(LoginProxy.LoginException exception) {
                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,
                            false, 7756, new Class[]{LoginProxy.LoginException.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    Logger.error("GlobalLoginResultEvent onLoginFailed errorCode="
                                    + (exception == null ? "" : String.valueOf(exception.getErrorCode())),
                            exception);
                }
            });
        }
    }

    /**
     * Starts an IM login for every LoginRetryMarker event; the marker's contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRetryMarker retryMarker) {
        if (PatchProxy.proxy(new Object[]{retryMarker}, this, changeQuickRedirect,
                false, 7742, new Class[]{LoginRetryMarker.class}, Void.TYPE).isSupported) {
            return;
        }

        login("LoginImEvent", new EmptyLoginListener() {

            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                        7751,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.info("LoginImEvent onLoginSuccess");
            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,
                        false, 7752, new Class[]{LoginProxy.LoginException.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                Logger.error("LoginImEvent onLoginFailed errorCode="
                                + (exception == null ? "" : String.valueOf(exception.getErrorCode())),
                        exception);
            }
        });
    }

    /**
     * Returns true when UserInfo2 reports the user as verified. login treats that as an already
     * connected session and skips the SDK call.
     */
    public static boolean isOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect,
                true, 7748, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result);
        }

        return UserInfo2.getInstance().isVerified();
    }

    /**
     * 功能描述:处理踢下线
     */
    private static void handleKickout(int clientType, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{new Integer(clientType), clientVersion}, null, changeQuickRedirect,
                true, 7747, new Class[]{int.class, String.class},
                void.class).isSupported) {
            return;
        }

        // Called from kickoutListener with the SDK's client type and version, which the lambda
        // captures. The callback value picks the branch. When it is false, the web cookie login
        // state is updated, the push kick-out handling runs, and a main/notification/onKickout
        // request is sent through ApiRouter, in that order. When it is true, only a trace event
        // with the device id is recorded.
        MultiLoginChecker.checkMultiLogin(
                value -> {
                    if (PatchProxy.proxy(new Object[]{clientVersion, new Integer(clientType),
                                    new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                            true, 7749, new Class[]{String.class, int.class, boolean.class},
                            void.class).isSupported) {
                        return;
                    }

                    if (!value) {
                        WebCookieUtils.updateLoginState(true);
                        PushMessageUtils.handleKickOut(clientVersion, clientType);
                        ApiRouter.getInstance().newRequestBuilder()
                                .setModule("main")
                                .setController("notification")
                                .setAction("onKickout")
                                .build().send();
                    } else {
                        LegoTracer.traceParams("im_communcation", "im_kickout", "token",
                                DeviceIdHolder.defaultProvider.getDeviceId());
                    }

                });
    }

    /**
     * 功能描述:登录IM
     */
    public static void login(String newImType, EmptyLoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{newImType, loginListener}, null, changeQuickRedirect,
                true, 7745, new Class[]{String.class, EmptyLoginListener.class},
                void.class).isSupported) {
            return;
        }
        // Entry point for all three event handlers. The newImType tag is logged, then passed down
        // as the connect description and as a trace field. loginListener may be null, and every
        // call to it below is guarded.
        Logger.infoFormat("login im start, type:%s", newImType);
        // When already verified, the listener gets onLoginSuccess synchronously on the caller's
        // thread, and doImLogin, its ppu check and its trace events are all skipped.
        if (isOnline()) {
            if (loginListener != null) {
                loginListener.onLoginSuccess();
            }
            Logger.info("login im is Online");
            return;
        }

        // The caller's listener is held strongly until the SDK answers, so the anonymous
        // listeners from the event handlers always get their callbacks.
        doImLogin(newImType, new EmptyLoginListener() {

            // The wrapper logs the outcome first and then forwards it, so every result is logged
            // once here and again by the caller's listener.
            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                        7757,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.info("login im success");
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,
                        false, 7758, new Class[]{LoginProxy.LoginException.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                Logger.info("login im failed");
                if (loginListener != null) {
                    loginListener.onLoginFailed(exception);
                }
            }
        });
    }

    /**
     * Performs the SDK login. Without a ppu in LoginInfoManager, it traces the failure and reports
     * it synchronously, and the SDK is never called. The trace records "-100", while the
     * listener's exception is built with -11.
     */
    private static void doImLogin(String newImType, EmptyLoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{newImType, loginListener}, null, changeQuickRedirect,
                true, 7746, new Class[]{String.class, EmptyLoginListener.class},
                void.class).isSupported) {
            return;
        }

        if (!LoginInfoManager.getInstance().getHasPpu()) {
            LegoTracer.traceParams(
                    "PAGEIMSDK",
                    "IMSDKLOGINFAIL",
                    "newImType", newImType,
                    "network", DeviceUtils.getNetworkType(),
                    "errorCode", "-100",
                    "exception", "empty ppu");
            if (loginListener != null) {
                loginListener.onLoginFailed(new LoginProxy.LoginException(-11));
            }
            return;
        }

        // Login parameters come from the session: the ppu and the uid from LoginInfoManager, the
        // uid parsed to a long with -1 given as the default. A fixed client type, the device id,
        // getAppVersion() and the caller's tag complete them.
        LoginParams.LoginParamsBuilder builder = LoginParams.createBuilder()
                // ppu
                .ppu(LoginInfoManager.getInstance().getPpu())
                .uid(UtilsRegistry.parse.parseLongOrDefault(LoginInfoManager.getInstance().getUid(), -1L))
                .clientType(72)
                .deviceId(DeviceIdHolder.defaultProvider.getDeviceId())
                .clientVersion(getAppVersion())
                .connectDescription(newImType);

        // Runs on every attempt that has a ppu, before the connect listener is checked and before
        // the SDK call.
        PushMessageUtils.init(WebCookieUtils.getAppContext());
        // The listener is built and added only once; later attempts reuse the same static
        // instance.
        if (kickoutListener == null) {
            kickoutListener = new PrivacyLog() {
                @Override
                public void onKickout(int clientType, int code, String clientVersion) {
                    if (PatchProxy.proxy(new Object[]{new Integer(clientType), new Integer(code), clientVersion},
                            this, changeQuickRedirect,
                            false, 7759, new Class[]{int.class, int.class, String.class},
                            void.class).isSupported) {
                        return;
                    }

                    // The kick-out code argument is not passed on; only the client type and
                    // version reach handleKickout.
                    handleKickout(clientType, clientVersion);
                }
            };
            ChatApi.addConnectListener(kickoutListener);
        }

        // Traced before the SDK call, so every attempt that reaches the SDK leaves an imsdkLogin
        // event, and a failure adds an IMSDKLOGINFAIL event after it.
        LegoTracer.traceParams(
                "PAGEIMSDK",
                "imsdkLogin",
                "newImType", newImType,
                "network", DeviceUtils.getNetworkType());
        // Either callback may run after this method returns. Here loginListener is held strongly,
        // as in login.
        ChatApi.getLoginProxy().login(builder.build(), new EmptyLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 7760, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                }
                Logger.debug("im login success.");
            }

            @Override
            public void onLoginFailed(LoginProxy.LoginException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect,
                        false, 7761, new Class[]{LoginProxy.LoginException.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                // On failure the trace is written before the listener is told. A null exception is
                // recorded as an empty errorCode, and String.valueOf turns it into the text
                // "null".
                LegoTracer.traceParams(
                        "PAGEIMSDK",
                        "IMSDKLOGINFAIL",
                        "newImType", newImType,
                        "network", DeviceUtils.getNetworkType(),
                        "errorCode", exception == null ? "" : String.valueOf(exception.getErrorCode()),
                        "exception", String.valueOf(exception));
                if (loginListener != null) {
                    loginListener.onLoginFailed(exception);
                }
                Logger.debug("im login fail , exp =" + (exception == null ? "null" : exception.getMessage()));
            }
        });
    }

    /**
     * This is an instance method, so calling it through getInstance() also creates the singleton
     * and registers its subscribers. It only initialises ChatSdk with the given Application; none
     * of the login methods here call it.
     */
    public void initImSdk(Application application) {

        if (PatchProxy.proxy(new Object[]{application},
                this, changeQuickRedirect,
                false, 7741,
                new Class[]{Application.class},
                Void.TYPE).isSupported) {

            return;
        }

        // The SDK runs in debug mode when the app uses the offline (test) servers, read from
        // UrlConfig.isOfflineMode at the moment this runs.
        ChatSdk.init(application, SDKOptions.builder().setDebug(UrlConfig.isOfflineMode).build());
    }

    /**
     * Returns a fixed literal that is sent as clientVersion with every login, so the version sent
     * changes only when this literal is edited.
     */
    private static String getAppVersion() {
        return "4.24.6";
    }

}
