/*
 * Opens a web container page for a slider captcha. It fills in a default captcha address, reports
 * a provisional result, and finishes with a success result once a matching login event arrives.
 * Before the base activity is created it makes sure the intent carries a "url" extra. It then
 * hands the page to its own captcha fragment and sets result code 3. A LoginCallbackParams event
 * whose isSuccess is "1" switches the result to 1 and closes the page. The remaining overrides
 * only wrap the base lifecycle calls in performance-instrumentation begin/end hooks.
 */
package com.ralsavex.hunter.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.login.event.LoginCallbackParams;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.zzrouter.annotation.Route;

import app.lib.util.AppHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 滑动验证码占位容器，统一复用 WebContainerActivity 的 WebView 逻辑。
 *
 * @description 用于接入独立滑块验证码页面，同时保留登录流程中的关闭与回结果能力。
 **/
@NBSInstrumented
@Route(action = "jump", pageType = "slideCaptcha", tradeLine = "core")
public class SlideCaptchaContainerActivity extends WebContainerActivity {
    /**
     * Passed to every PatchProxy.proxy call. When the returned result reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent 未携带 url 时补上默认滑块验证码地址。
     */
    private void ensureSlideCaptchaUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no intent there is nowhere to store the default, so the method leaves it alone.
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        // Only an absent or empty extra is replaced, so a url supplied by the caller always takes
        // priority over the default.
        if (AppHolder.stringUtils.isEmpty(url)) {
            getIntent().putExtra("url", "https://m.captcha.example/pages/captcha/index.html");
        }
    }

    /**
     * 复用统一 WebView 容器，不在 Activity 层重复处理 WebView 行为。
     *
     * @return web 容器
     */
    @Override
    public WebContainerFragment getWebContainerFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12684, new Class[0],
                WebContainerFragment.class);
        if (result.isSupported) {
            return (WebContainerFragment) result.result;
        }
        // A fresh fragment on each call; that fragment applies the captcha styling and its own url
        // fallback.
        return new SlideCaptchaContainerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The patched path still calls the end hook, so the instrumentation begin/end pair stays
        // balanced.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12683,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Must come before super.onCreate so that the base container already finds the url when it
        // sets up.
        ensureSlideCaptchaUrl();
        super.onCreate(savedInstanceState);
        // Provisional result: if the page closes any other way, the caller receives 3. Only the
        // success event below replaces it with 1.
        setResult(3);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 登录回调结果为成功时回传结果并关闭页面。
     *
     * @param loginCallbackParams 登录回调参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginCallbackParams loginCallbackParams) {
        if (PatchProxy.proxy(new Object[]{loginCallbackParams}, this, changeQuickRedirect, false, 12685,
                new Class[]{LoginCallbackParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact string "1" counts as success. A null event or any other value, such as
        // "0", leaves the result at 3 and the page open.
        if (loginCallbackParams != null && AppHolder.stringUtils.isEqual(loginCallbackParams.isSuccess, "1")) {
            setResult(1);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, stop uses a single call with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
