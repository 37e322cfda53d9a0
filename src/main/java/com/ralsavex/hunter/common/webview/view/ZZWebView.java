/*
 * A WebView subclass where every constructor stores the context and then calls initWebSettings,
 * which sets a fixed group of settings and calls resetAccessibilityState. loadUrl rewrites each
 * URL through DomainConfig.convertUrl before loading it. loadUrlDirect and loadUrlWithHeaders hand
 * the URL to WebView unchanged. Each method first offers the call to PatchProxy with its own
 * numeric id, and when the proxy reports the call as supported, the method's own body is skipped.
 */
package com.ralsavex.hunter.common.webview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.config.BuildConfig;
import com.ralsavex.hunter.common.config.DomainConfig;

import java.lang.reflect.Method;
import java.util.Map;

public class ZZWebView extends WebView {

	/**
	 * Static redirect handed to PatchProxy on every guarded call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context;

	public ZZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initWebSettings();
	}

	public ZZWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebSettings();
	}

	public ZZWebView(Context context) {
		super(context);
		this.context = context;
		initWebSettings();
	}

	/**
	 * 仅在api17且无障碍服务开启时，通过反射将AccessibilityManager的状态置为0
	 */
	private void resetAccessibilityState(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10379, new Class[]{Context.class}, void.class).isSupported) {
			return;
		}
		if (null == context) {
			return;
		}
		// Only API 17 is touched, and on any other level this method does nothing. Any reflection
		// failure, including a null manager or a missing setState, is caught and printed, so
		// construction still completes.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
				// When accessibility is off, nothing is changed.
				if (!am.isEnabled()) {
					return;
				}
				// setState is not public, so it is looked up on the runtime class and made
				// accessible before it is invoked with 0.
				Method setState = am.getClass().getDeclaredMethod("setState", int.class);
				setState.setAccessible(true);
				setState.invoke(am, 0);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10374, new Class[0], void.class).isSupported) {
			return;
		}
		// Remote debugging of page content is turned on only for debug builds on API 19 and above.
		if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setWebContentsDebuggingEnabled(true);
		}
		resetAccessibilityState(getContext());
		// Without a settings object the method stops here, and every setting below keeps its
		// default.
		if (getSettings() == null) {
			return;
		}
		getSettings().setJavaScriptEnabled(true);
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		getSettings().setDomStorageEnabled(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		// Mixed-content mode exists only from API 21, so older levels keep their default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		getSettings().setAllowFileAccess(false);
		getSettings().setSavePassword(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Drops any JavaScript interfaces bound under these three names, so page scripts
				// cannot reach them. NoSuchMethodError is caught in case the method is missing at
				// runtime.
				removeJavascriptInterface("searchBoxJavaBridge_");
				removeJavascriptInterface("accessibility");
				removeJavascriptInterface("accessibilityTraversal");
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
		// Two suffixes are appended to the default user agent, so a default string X becomes "X
		// zzhunter;kyc/h5face;kyc/2.0".
		String userAgent = getSettings().getUserAgentString();
		userAgent = userAgent + " zzhunter";
		userAgent = userAgent + ";kyc/h5face;kyc/2.0";
		getSettings().setUserAgentString(userAgent);
		Logger.log("asdf", "userAgent:" + getSettings().getUserAgentString());

	}

	@Override
	public void loadUrl(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10375, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// convertUrl is called once here and again for the log line, so it runs twice per load.
		super.loadUrl(DomainConfig.convertUrl(url));
		Logger.log("asdf", "ZZWebView.加载url替换旧的域名，并且转换http为https: " + DomainConfig.convertUrl(url));
	}

	// 直接加载url，不做域名替换
	public void loadUrlDirect(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10376, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		// Calling super directly skips the conversion that loadUrl applies.
		super.loadUrl(url);
	}

	/**
	 * 带请求头直接加载url，不做域名替换
	 */
	public void loadUrlWithHeaders(String url, Map<String, String> headers) {
		if (PatchProxy.proxy(new Object[]{url, headers}, this, changeQuickRedirect, false, 10377, new Class[]{String.class, Map.class}, void.class).isSupported) {
			return;
		}
		// The headers go to WebView as given, and the URL is not converted.
		super.loadUrl(url, headers);
	}

	@Override
	public void goBack() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10378, new Class[0], void.class).isSupported) {
			return;
		}
		super.goBack();
	}
}
