/*
 * Gates an activity's setup behind a login check. onCreate registers the instance with ApiRouter,
 * runs init, optionally sets the layout, then asks the router whether the user is logged in. A
 * positive answer runs realOnCreate. Otherwise a fresh start opens the login page tagged with a
 * per-instance token, and a restored start finishes. The login page's answer comes back through
 * onLoginResult and is accepted only if its token matches. On success, setup runs at once if the
 * activity is started, or is deferred by setting initialWhenResume so that onStart re-checks and
 * runs it. onNewIntent follows the same flow but runs realOnNewIntent, with isNewIntent carrying
 * that choice across the login round trip.
 */
package com.ralsavex.base.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.util.interf.ResponseCallback;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.router.core.RouteHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此类继承自BaseActivity,主要增加了登录检查,引导到登录页面等功能
 *
 */
@ApiController(module = "main", controller = "notification")
public class CheckLoginBaseActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String loginToken; //跳转登录页时使用的loginToken，用于匹配登录结果
    /**
     * Set when onNewIntent's login check fails, so the setup run after login calls realOnNewIntent
     * instead of realOnCreate; it is cleared once that runs.
     */
    private boolean isNewIntent = false;
    /**
     * True between onStart and onStop; onLoginSuccess uses it to choose between running setup now
     * and deferring it to onStart.
     */
    protected final AtomicBoolean isShown = new AtomicBoolean(false);
    /**
     * Read in onCreate, onNewIntent and onStart; because init runs before onCreate's check,
     * calling enableCheckLogin(false) from init skips the check for creation.
     */
    protected final AtomicBoolean mCheckLogin = new AtomicBoolean(true); // 是否检查登陆
    /**
     * Set to true only by onLoginSuccess while the activity is not shown; onStart then repeats the
     * login check, and every completed setup path resets it to false.
     */
    protected final AtomicBoolean initialWhenResume = new AtomicBoolean(false);
    /**
     * onCreate reads this after init, so a subclass must change it from init (or earlier) for it
     * to affect whether setContentView runs.
     */
    private boolean mIsNeedSetContentView = true;

    /**
     * 用来检测登录信息
     */
    public void checkLogin(final ResponseCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1373, new Class[]{ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Queries module mainApp, controller loginInfo, action isLogin; the callback casts the
        // result to Boolean and passes it on, which can be null.
        ApiRouter.getInstance().newRequestBuilder()
                .setModule("mainApp")
                .setController("loginInfo")
                .setAction("isLogin")
                .self()
                .setCallback(new ApiCallback(Boolean.class) {
                    @Override
                    public void onResult(int code, Object result) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), result}, this, changeQuickRedirect, false, 1385, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(code, (Boolean) result);
                    }

                    public void handleResult(int code, Boolean isLogin) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), isLogin}, this, changeQuickRedirect, false, 1384, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null callback silently drops the result; callers in this class treat a
                        // null Boolean the same as not logged in.
                        if (callback != null) {
                            callback.onComplete(isLogin);
                        }
                    }
                });

    }

    public void enableCheckLogin(boolean isCheckLogin) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCheckLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mCheckLogin.set(isCheckLogin);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1364, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent inside realOnNewIntent, now or after login,
        // returns the new intent.
        setIntent(intent);
        if (mCheckLogin.get()) {
            checkLogin(new ResponseCallback() {
                @Override
                public void onComplete(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1379, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onLoginChecked((Boolean) result);
                }

                public void onLoginChecked(Boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 1378, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isLogin != null && isLogin) {
                        realOnNewIntent();
                        initialWhenResume.set(false);
                    } else {
                        // Remembers the pending new intent so that, after the login round trip,
                        // onLoginSuccess or onStart calls realOnNewIntent rather than
                        // realOnCreate.
                        isNewIntent = true;
                        jumpToLoginPage();
                    }
                }
            });
        } else {
            realOnNewIntent();
            initialWhenResume.set(false);
        }
    }

    public void realOnNewIntent() {
    }

    /**
     * 设置是否需setContentView
     **/
    public void setmIsNeedSetContentView(boolean mIsNeedSetContentView) {
        this.mIsNeedSetContentView = mIsNeedSetContentView;
    }

    public boolean ismIsNeedSetContentView() {
        return mIsNeedSetContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1368, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registered first so that onLoginResult can receive the login page's result; onDestroy
        // unregisters it.
        ApiRouter.getInstance().register(this);
        // Runs before super.onCreate and before the layout is set, so subclasses can read intent
        // data and adjust mCheckLogin or mIsNeedSetContentView here.
        init();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the token lets a recreated instance, whose hashCode differs, still match
            // the result for the login page that the previous instance opened.
            this.loginToken = savedInstanceState.getString("loginToken");
        }

        if (mIsNeedSetContentView) {
            // getLayoutResId returns 0 unless overridden, so subclasses that keep
            // mIsNeedSetContentView true must override it.
            setContentView(getLayoutResId());
        }
        if (mCheckLogin.get()) {
            checkLogin(new ResponseCallback() {
                @Override
                public void onComplete(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1381, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onLoginChecked((Boolean) result);
                }

                public void onLoginChecked(Boolean isLogin) {
                    if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 1380, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isLogin != null && isLogin) {
                        realOnCreate();
                        initialWhenResume.set(false);
                    } else {
                        // Only a fresh start opens the login page; a restored activity that is not
                        // logged in is finished instead of opening the login page again.
                        if (savedInstanceState == null) {
                            jumpToLoginPage();
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else {
            realOnCreate();
            initialWhenResume.set(false);
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * 该函数在setContentView之前回调，可以用于设置各个控件的初始数据，譬如从intent中获取外部数据和绑定event
     */
    public void init() {
    }

    /**
     * 此方法在登录检查通过或无需检查登录时调用
     */
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base implementation only clears the deferred flag; every caller in this class also
        // clears it after calling, so overrides need not call super for that.
        initialWhenResume.set(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters the router receiver registered in onCreate, so later login results no longer
        // reach this instance.
        ApiRouter.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        isShown.set(true);
        if (mCheckLogin.get()) {
            // Runs only when onLoginSuccess arrived while the activity was stopped, so the
            // deferred setup happens on the next start after a fresh check.
            if (initialWhenResume.get()) {
                checkLogin(new ResponseCallback() {
                    @Override
                    public void onComplete(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1383, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onLoginChecked((Boolean) result);
                    }

                    public void onLoginChecked(Boolean isLogin) {
                        if (PatchProxy.proxy(new Object[]{isLogin}, this, changeQuickRedirect, false, 1382, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If this re-check is negative, nothing is done: no login page is opened
                        // and initialWhenResume stays true for the next onStart.
                        if (isLogin != null && isLogin) {
                            if (isNewIntent) {
                                realOnNewIntent();
                                isNewIntent = false;
                            } else {
                                realOnCreate();
                            }
                            initialWhenResume.set(false);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        isShown.set(false);
    }

    private String getLoginToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1366, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (loginToken == null) {
            // Built lazily from the class name and identity hash, for example a class named
            // com.x.MainActivity with hashCode 255 gives "com.x.MainActivity@ff"; it is then kept
            // for the instance's lifetime.
            loginToken = getClass().getName() + '@' + Integer.toHexString(hashCode());
        }
        return loginToken;
    }

    /**
     * 到登陆页面
     */
    private void jumpToLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String loginToken = getLoginToken();
        Logger.logFormat("CheckLoginLog---jumpToLoginPage, loginToken=%s", loginToken);
        // Passes the token as LOGIN_TOKEN, and onLoginResult later compares the returned token
        // against it.
        RouteHelper.newJumpBus().setModule("core").setPageType("login").setAction("jump")
                .putString("LOGIN_TOKEN", loginToken)
                .navigate(this);
    }

    public void onLoginCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cancelled login closes this activity, because its setup never ran.
        finish();

        Logger.log("BUGFIXX -> onLoginCancel");
    }

    /**
     * Called from onLoginResult only when the returned token matches and the login succeeded.
     */
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the activity is not shown, setup waits for onStart, which runs realOnCreate (or
        // realOnNewIntent) once the check passes.
        if (isShown.get()) {
            if (isNewIntent) {
                realOnNewIntent();
                isNewIntent = false;
            } else {
                realOnCreate();
            }
            initialWhenResume.set(false);
        } else {
            initialWhenResume.set(true);
        }
        Logger.log("BUGFIXX -> onLoginSuccess");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1367, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Saves the field rather than calling getLoginToken, so it stores null if the login page
        // was never opened; onCreate then restores null and the token is rebuilt on demand.
        outState.putString("loginToken", loginToken);
    }

    /**
     * 登录回调
     */
    @Keep
    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginResult(ApiRequest req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 1376, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // A request without params is logged and ignored, leaving the activity in its pre-login
        // state.
        if (req == null || req.getParams() == null) {
            Logger.log("CheckLoginLog --- onLoginResult, req.getParams()=null");
            return;
        }
        LoginResultParams loginResultParams = req.getParams().getParcelable("loginResultParams");


        Logger.logFormat("CheckLoginLog --- onLoginResult, loginToken=%s , resultLoginToken=%s ", getLoginToken(), loginResultParams == null ? null : loginResultParams.getLoginToken());


        // Results with an empty token or another instance's token are ignored, so only the
        // activity that opened the login page reacts; a match calls onLoginSuccess or
        // onLoginCancel.
        if (loginResultParams != null && !TextUtils.isEmpty(loginResultParams.getLoginToken())
                && loginResultParams.getLoginToken().equals(getLoginToken())) {
            if (loginResultParams.isLoginSuccess()) {
                onLoginSuccess();
            } else {
                onLoginCancel();
            }
        }
    }
}
