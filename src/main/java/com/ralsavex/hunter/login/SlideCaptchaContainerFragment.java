/*
 * Shows the slider captcha inside the shared web container fragment, with a translucent look and
 * no title bar. On create it writes a default captcha url into both the fragment arguments and the
 * host intent, but only when neither already holds one. It then sets the host activity's result to
 * 3. After the base view is built it restyles the container and its WebView. The two url checks
 * feed the fallback decision, and the lifecycle overrides add instrumentation around the base
 * calls.
 */
package com.ralsavex.hunter.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.util.AppHolder;

/**
 * 滑动验证码容器 fragment，复用统一 WebContainer 能力。
 *
 * @description 当前只围绕独立滑块验证码页面做兼容，不处理其他 H5 插件拦截需求。
 **/
@NBSInstrumented
@RouteParam(checkSuper = true)
public class SlideCaptchaContainerFragment extends WebContainerFragment {
    /**
     * Patch hook checked at the start of each method. A supported result replaces the method's own
     * logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed once, in #AARRGGBB form: black with alpha 0x66, which is 102 of 255, about 40%
     * opaque.
     */
    private static final int BACKGROUND_COLOR = Color.parseColor("#66000000");

    /**
     * 将容器与 WebView 背景设为半透明黑色，并隐藏标题栏。
     */
    private void applyCaptchaStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container exists only after the base view is built, which is why this runs after
        // super.onCreateView. A null here means the styling is skipped.
        WebContainerLayout webContainer = getWebContainer();
        if (webContainer == null) {
            return;
        }
        webContainer.setBackgroundColor(BACKGROUND_COLOR);
        // The WebView gets the same color as the container, so the translucent background shows
        // through the page as well.
        if (webContainer.getWebView() != null) {
            webContainer.getWebView().setBackgroundColor(BACKGROUND_COLOR);
        }
        if (webContainer.getTitleBar() != null) {
            webContainer.getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * 只有在 arguments/intent 都没有 url 时，才补默认滑块地址。
     */
    private void ensureCaptchaUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If either source already has a url, both are left as they are. A caller's url is never
        // overwritten.
        if (hasUrlInArguments() || hasUrlInIntent()) {
            return;
        }
        // The default goes to both places, so it is found whichever source the base fragment
        // reads. Each write is skipped when its holder is null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("url", "https://m.captcha.example/pages/captcha/index.html");
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.getIntent().putExtra("url", "https://m.captcha.example/pages/captcha/index.html");
        }
    }

    /**
     * Fragment 参数里是否已经显式传入 url。
     */
    private boolean hasUrlInArguments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12691, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Bundle arguments = getArguments();
        // False when there are no arguments at all, or when the "url" entry is missing or empty.
        return arguments != null && !AppHolder.stringUtils.isEmpty(arguments.getString("url"));
    }

    /**
     * Intent 是否已经显式传入 url。
     */
    private boolean hasUrlInIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12692, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Activity activity = getActivity();
        // Also false while the fragment is detached, because getActivity() then returns null.
        return activity != null && !AppHolder.stringUtils.isEmpty(activity.getIntent().getStringExtra("url"));
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12687,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.onCreate, so the base fragment already sees the default url during its
        // own creation.
        ensureCaptchaUrl();
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            // Sets the same provisional result 3 as the host activity, so the result is set even
            // when this fragment is hosted elsewhere.
            activity.setResult(3);
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 12688, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Needs the view just built by super. Calling it earlier would find no container and
        // change nothing.
        applyCaptchaStyle();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        // Begin and end hooks bracket the base call, so the instrumentation measures only the base
        // resume work.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
