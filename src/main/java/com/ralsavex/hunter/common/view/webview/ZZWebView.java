/*
 * WebView subclass that applies one fixed set of settings in every constructor and sends loadUrl
 * through LegacyUrlRewriter, while loadUrlDirect loads the given string unchanged. Each method
 * first asks the Robust PatchProxy whether an installed patch handles it, and if so returns
 * without running its own body. Settings are applied after the super constructor, so getSettings
 * is ready. They enable JavaScript, DOM storage and the wide viewport, disable file access and
 * password saving, and extend the user agent.
 */
package com.ralsavex.hunter.common.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.hunter.url.LegacyUrlRewriter;
import com.ralsavex.hunter.url.UrlConfig;

import java.lang.reflect.Method;

/**
 * @Description 封装webView
 */
public class ZZWebView extends WebView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    /**
     * All three constructors store the context and call initSettings after super, so the settings
     * apply whichever inflation path creates the view.
     */
    public ZZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    public ZZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public ZZWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    /**
     * API 17 上通过反射关闭已开启的无障碍服务状态
     */
    private void resetAccessibilityState(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11168, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
            try {
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!accessibilityManager.isEnabled()) {
                    return;
                }

                Method setState = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                setState.setAccessible(true);
                setState.invoke(accessibilityManager, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11163, new Class[0], void.class).isSupported) {
            return;
        }

        // setWebContentsDebuggingEnabled exists from API 19 and is static, so in offline mode it
        // turns on debugging for every WebView in the process.
        if (UrlConfig.isOfflineMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        resetAccessibilityState(getContext());
        // With no settings object, every later step is skipped, including the user agent change.
        if (getSettings() == null) {
            return;
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21; earlier versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
        // removeJavascriptInterface is called only from API 11. NoSuchMethodError is caught and
        // printed so that a device lacking the method still finishes the setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        // The suffix is appended to the existing agent, so a base agent A becomes "A
        // zzhunter;kyc/h5face;kyc/2.0". The result is then logged under the tag asdf.
        String userAgent = getSettings().getUserAgentString() + " zzhunter";
        getSettings().setUserAgentString(userAgent + ";kyc/h5face;kyc/2.0");
        AppLogger.log("asdf", "userAgent:" + getSettings().getUserAgentString());
    }

    /**
     * 直接加载url，不进行域名替换
     */
    public void loadUrlDirect(String url) {
        // Calls WebView.loadUrl through super, which skips this class's override and so the
        // LegacyUrlRewriter step.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11165, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11167, new Class[0], void.class).isSupported) {
            return;
        }
        super.goBack();
    }

    /**
     * Loads the URL returned by LegacyUrlRewriter.rewriteLegacyUrl instead of the argument. The
     * rewriter is called a second time only to build the log message.
     */
    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11164, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        super.loadUrl(LegacyUrlRewriter.rewriteLegacyUrl(url));
        AppLogger.log("asdf", "ZZWebView.加载url替换旧的域名，并且转换http为https: " + LegacyUrlRewriter.rewriteLegacyUrl(url));
    }
}
