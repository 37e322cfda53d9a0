/*
 * Wraps a WebView in a frame that also holds a progress bar and an icon view from an inflated
 * layout, and sends every page load through shared steps. Each load method first runs
 * onBeforeLoad, which reads a hiddenProgress query parameter to decide whether the bar may show,
 * then hands the URL to the instrumented loader. The inner ChromeClient and WebClient stay
 * installed on the WebView. They drive the bar and image loading, and forward chosen callbacks to
 * the optional user clients stored by setWebChromeClient and setWebViewClient. If the WebView
 * cannot be created, webView stays null: the load, pause, resume and release methods do nothing,
 * and getSettings returns null. Host activities must forward onActivityResult so that file chooser
 * requests get an answer.
 */
package com.ralsavex.hunter.common.view.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.newguide.NewGuideManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.util.ThreadHelper;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.utils.WebViewUtils;

import f.j.e.d.report.impl.ReporterHolder;
import app.util2.UtilsRegistry;
import app.offline.config.WebResourceManager;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.Map;

@NBSInstrumented
public class ZZProgressWebView extends FrameLayout {

    // Robust hot-fix redirect; every PatchProxy.proxy check below lets a patch replace the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to start activities and to show dialogs; several paths cast it to
     * CheckSupportBaseActivity, and inside the clients a failed cast is caught.
     */
    private Context context;
    private ZZRelativeLayout webContainer;
    /**
     * Null when construction failed or after release(); the public methods that use it check for
     * null first.
     */
    private ZZWebView webView;
    private ZZProgressBar progressBar;

    private LayoutInflater inflater;
    private ImageView iconView;

    /**
     * Gate for the bar: while false, neither setProgressShow nor onPageStarted can make it
     * visible. Every load resets it from the URL in applyHiddenProgressParam.
     */
    private boolean progressEnabled = true;

    /**
     * Never installed on the WebView itself. ChromeClient forwards only the video loading view,
     * custom view show and hide, progress and console messages to it; null means default
     * behaviour.
     */
    private WebChromeClient userChromeClient;
    /**
     * Also never installed directly. WebClient forwards errors, SSL errors, URL override decisions
     * and page start and finish to it.
     */
    private WebViewClient userWebViewClient;

    /**
     * The one pending file chooser callback: set by onShowFileChooser, answered and cleared by
     * onActivityResult or cleared when the chooser fails to launch.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public ZZProgressWebView(Context context) {
        this(context, null);
    }

    public ZZProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs exactly once per instance.
     */
    public ZZProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates the layout, creates and attaches the web view, installs the internal clients and
     * download listener, and applies fixed settings. If creation fails it returns early, with no
     * clients or settings applied.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11115, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children to this frame. The web view is built
        // in code and added to web_container below.
        View viewRoot = inflater.inflate(R.layout.layout_zz_progress_webview, this);

        progressBar = viewRoot.findViewById(R.id.progress_bar);
        iconView = viewRoot.findViewById(R.id.icon_view);
        webContainer = viewRoot.findViewById(R.id.web_container);
        try {
            // Construction may throw; any Throwable lands in the catch below, which leaves webView
            // null.
            webView = new ZZWebView(this.context);
        } catch (Throwable e) {
            // Only a CheckSupportBaseActivity gets the dialog, because the code needs its support
            // fragment manager and finish(). Any other context returns without a web view and
            // without telling the user.
            if (context instanceof CheckSupportBaseActivity) {
                // The dialog is built in a runnable posted through ThreadHelper, not during the
                // constructor itself.
                ThreadHelper.getInstance().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // preRunMethod and sufRunMethod bracket the body. The early patch return
                        // also calls sufRunMethod, so each pre call gets its matching suffix call.
                        NBSRunnableInstrumentation.preRunMethod(this);

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11135, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);return;
                        }
                        if (context != null) {
                            ResourceProvider resources = UtilsRegistry.resources;
                            // The title means "Notice" and the content asks the user to upgrade
                            // the system webview and try again. The two button labels come from
                            // string resources.
                            DialogParams params = new DialogParams<>().setTitle("提示").setContent("打开失败，请升级系统webview后重试")
                                    .setItems(new String[]{resources.getString(R.string.dialog_left_button), resources.getString(R.string.dialog_right_button)});
                            DialogBuilder.create()
                                    .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                                    .setConfig(params).setSettings(new DialogLayoutConfig().setGravity(0))
                                    .setCallbacks(new DialogCallbacks() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onEvent(DialogEvent event) {
                                            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11136, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // 1001: left button, 1002: right button
                                            switch (event.getCode()) {
                                                // Codes 1000 and 1001 only close the hosting
                                                // activity.
                                                case 1000:
                                                case 1001:
                                                    ((CheckSupportBaseActivity) context).finish();
                                                    break;
                                                // Opens the app store page for the system WebView
                                                // package in a new task. If no activity can handle
                                                // it, the exception is printed, and the activity
                                                // finishes either way.
                                                case 1002:
                                                    Uri uri = Uri.parse("market://details?id=com.google.android.webview");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    try {
                                                        context.startActivity(intent);
                                                    } catch (ActivityNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                    ((CheckSupportBaseActivity) context).finish();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show(((CheckSupportBaseActivity) context).getSupportFragmentManager());
                        }

                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                return;
            }
            return;
        }
        // The view is added before its layout params are read. addView gives it default params, so
        // getLayoutParams is not null here, and both sizes are then widened to MATCH_PARENT.
        webContainer.addView(webView);
        ViewGroup.LayoutParams webLayoutParams = webView.getLayoutParams();
        webLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(webLayoutParams);

        // These internal clients are never replaced. The public setters below only store user
        // clients that these forward to.
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        // Downloads are not handled in-page. The URL goes to whichever activity handles
        // ACTION_VIEW, and any failure to start it is printed and ignored.
        webView.setDownloadListener(new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 11137, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clears the static WebViewUtils.enabled flag, which every user of WebViewUtils shares,
        // then asks WebViewUtils to disable hardware acceleration for this view.
        WebViewUtils.enabled = false;
        WebViewUtils.disableHardwareAcceleration(webView);
        // On Android O and later, automatic image loading starts off and onPageFinished turns it
        // on, so images load after the document. Before O it stays on. onPageStarted repeats this
        // choice for each page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setLoadsImagesAutomatically(false);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources. The setter exists
            // from Lollipop onward, hence the version guard.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pins the page's text zoom at 100 percent.
        webView.getSettings().setTextZoom(100);
    }

    private void onLoadHook(String url) {
    }

    /**
     * Shared first step of all three load methods. The order matters: the hook runs, then the URL
     * decides progressEnabled, then WebViewUtils is told about the load.
     */
    private void onBeforeLoad(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        onLoadHook(url);
        // Runs on every load, so it overrides any earlier setProgressEnabled call made by the
        // host.
        applyHiddenProgressParam(url);
        WebViewUtils.onWebViewLoad(webView, url);
    }

    private void applyHiddenProgressParam(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11118, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String hiddenProgress = uri.getQueryParameter("hiddenProgress");
            boolean hide = "1".equals(hiddenProgress);
            setProgressEnabled(!hide);
        } catch (Exception e) {
            // A parsing failure is only logged, and progressEnabled keeps its previous value.
            Logger.w("asdf loadUrl queryParams error", e);
        }
    }

    /** Pauses the page (timers, media) while the screen is hidden. */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Counterpart of pauseWebView; does nothing once the view is gone.
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** Destroys the web view; the page cannot load anything afterwards. */
    public void release() {
        // Detaches the view from its parent before destroying it. Nulling the field makes later
        // load, pause and resume calls no-ops, and a second release does nothing.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Answers the file chooser opened by onShowFileChooser (request 100) with the picked files,
     * or with null when nothing was picked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100, used by onShowFileChooser, is answered. Any other code, or no
        // pending callback, returns without touching anything.
        if (requestCode != 100 || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared after answering so the WebView gets exactly one reply per chooser.
        filePathCallback = null;
    }

    /**
     * Returns the live view, or null after release or a failed construction.
     */
    public WebView getOrignalWebView() {
        return webView;
    }

    public WebSettings getSettings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11131, new Class[0], WebSettings.class);
        if (proxyResult.isSupported) {
            return (WebSettings) proxyResult.result;
        }
        // Null when there is no web view, so callers must check the result.
        if (webView != null) {
            return webView.getSettings();
        }
        return null;
    }

    /**
     * Disabling hides the bar at once. Enabling does not show it; it appears at the next
     * onPageStarted or setProgressShow(true). The next load recomputes the flag from its URL.
     */
    public void setProgressEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11125, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressEnabled = enabled;
        if (!enabled) {
            setProgressShow(false);
        }
    }

    /**
     * The hiddenProgress check reads baseUrl, so a parameter on the base URL controls the bar for
     * inline data.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl, data, mimeType, encoding, historyUrl}, this, changeQuickRedirect, false, 11123, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            // Runs the shared pre-load steps before the content is handed to the instrumented
            // loader.
            onBeforeLoad(baseUrl);
            if (webView instanceof View) {
                NBSWebLoadInstrument.loadDataWithBaseURL((View) webView, baseUrl, data, mimeType, encoding, historyUrl);
            } else
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            // The pre-load steps run before the load starts, so the bar gate is already set when
            // onPageStarted fires.
            onBeforeLoad(url);

            if (webView instanceof View) {
                NBSWebLoadInstrument.loadUrl(((View) webView), url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (PatchProxy.proxy(new Object[]{url, additionalHttpHeaders}, this, changeQuickRedirect, false, 11124, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            // Same path as loadUrl(String); the extra headers only reach the loader.
            onBeforeLoad(url);
            if (webView instanceof View) {
                NBSWebLoadInstrument.loadUrl(((View) webView), url, additionalHttpHeaders);
            } else {
                webView.loadUrl(url, additionalHttpHeaders);
            }
        }
    }

    /**
     * The bar shows only when both show and progressEnabled are true. For example,
     * setProgressShow(true) while progressEnabled is false leaves it GONE.
     */
    public void setProgressShow(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11129, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressBar != null) {
            if (show && this.progressEnabled) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Only stores the client; ChromeClient forwards selected callbacks to it.
     */
    public void setWebChromeClient(WebChromeClient client) {
        this.userChromeClient = client;
    }

    /**
     * Only stores the client; WebClient forwards selected callbacks to it.
     */
    public void setWebViewClient(WebViewClient client) {
        this.userWebViewClient = client;
    }

    /**
     * Chrome callbacks installed once in initView. They update the bar, handle geolocation and
     * file chooser prompts, and forward some events to userChromeClient.
     */
    public class ChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getVideoLoadingProgressView() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11140, new Class[0], View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // The user client supplies the video loading view when it is set; otherwise the
            // default is used.
            if (userChromeClient != null) {
                return userChromeClient.getVideoLoadingProgressView();
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11142, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The user client runs first, then the default handling.
            if (userChromeClient != null) {
                userChromeClient.onHideCustomView();
            }
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 11141, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // The user client runs first, then the default handling, so both see every custom view
            // request.
            if (userChromeClient != null) {
                userChromeClient.onShowCustomView(view, callback);
            }
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 11143, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Sets the bar's value and hides it at 100 or more, but never shows it; onPageStarted
            // does that. Any Throwable, including one from the user client, is printed and stays
            // inside this method.
            try {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                    if (newProgress >= 100) {
                        progressBar.setVisibility(GONE);
                    }
                }
                if (userChromeClient != null) {
                    userChromeClient.onProgressChanged(view, newProgress);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (PatchProxy.proxy(new Object[]{view, icon}, this, changeQuickRedirect, false, 11145, new Class[]{WebView.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // Favicons, titles and touch icons only go to the default handling. They are not
            // forwarded to userChromeClient.
            try {
                super.onReceivedIcon(view, icon);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 11144, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.onReceivedTitle(view, title);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            if (PatchProxy.proxy(new Object[]{view, url, new Byte(precomposed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11146, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 11147, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The user client's return value decides whether the message counts as handled. If it
            // throws, the default result is returned.
            try {
                if (userChromeClient != null) {
                    return userChromeClient.onConsoleMessage(consoleMessage);
                }
                return super.onConsoleMessage(consoleMessage);
            } catch (Throwable e) {
                e.printStackTrace();
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 11148, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Asks the user through a dialog. The title and text ask whether the origin may access
            // the current location, with "Deny" and "Allow" buttons.
            try {
                DialogParams params = new DialogParams<>().setTitle("地理位置授权")
                        .setContent("允许" + origin + "访问您当前的地理位置信息？")
                        .setItems(new String[]{"拒绝", "允许"});
                DialogBuilder.create()
                        .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                        .setConfig(params)
                        .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setGravity(0))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11153, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Example: code 1002 calls invoke(origin, true, false), granting
                                // access for this request only because retain is false; 1001
                                // denies. Any other code leaves the callback unanswered.
                                switch (event.getCode()) {
                                    case 1002:
                                        callback.invoke(origin, true, false);
                                        break;
                                    case 1001:
                                        callback.invoke(origin, false, false);
                                        break;
                                }
                            }
                        }).show(((CheckSupportBaseActivity) context).getSupportFragmentManager());
            } catch (Throwable e) {
                // A failure to show the dialog, including a context that is not a
                // CheckSupportBaseActivity, denies the request.
                e.printStackTrace();
                callback.invoke(origin, false, false);
            }
        }

        /**
         * js 文件上传
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 11152, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Returning true promises the WebView that filePathCallback will be answered later.
            // Returning false means no answer is pending, so the field is cleared on every false
            // path.
            try {
                // release a still pending callback with null before keeping the new one
                if (ZZProgressWebView.this.filePathCallback != null) {
                    ZZProgressWebView.this.filePathCallback.onReceiveValue(null);
                    ZZProgressWebView.this.filePathCallback = null;
                }
                // Only one chooser callback is kept at a time, in the public filePathCallback
                // field. After a successful launch, onActivityResult answers it.
                ZZProgressWebView.this.filePathCallback = filePathCallback;
                // The intent comes from the page's chooser parameters; a read grant is added so
                // the chosen content URIs can be read.
                Intent intent = fileChooserParams.createIntent();
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                try {
                    ((CheckSupportBaseActivity) context).startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // No activity can pick files, so the callback is dropped. A toast says the
                    // file chooser failed to open, and false is returned.
                    ZZProgressWebView.this.filePathCallback = null;
                    ToastBuilder.make(ZZProgressWebView.this.context, "打开文件选择器失败", CroutonStyle.ALERT).show();
                    return false;
                }
                // The chooser is open; onActivityResult with request 100 will deliver the result.
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                // Any other failure, such as a context that is not a CheckSupportBaseActivity,
                // drops the callback and falls through to return false.
                ZZProgressWebView.this.filePathCallback = null;
            }
            return false;
        }
    }

    /**
     * webview系统回调类
     */
    @NBSInstrumented
    public class WebClient extends NBSWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Request-level load errors are only forwarded. Without a user client nothing happens, and
         * any Throwable from it is ignored.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 11156, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (userWebViewClient != null) {
                    userWebViewClient.onReceivedError(view, request, error);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * HTTP error responses are only forwarded, with the same ignore-on-throw handling.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 11157, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (userWebViewClient != null) {
                    userWebViewClient.onReceivedHttpError(view, request, errorResponse);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * The user client decides how to handle the SSL error; without one the default handling
         * runs.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 11155, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (userWebViewClient != null) {
                    userWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    super.onReceivedSslError(view, handler, error);
                }
            } catch (Throwable ignored) {
                // If handling throws, the request is cancelled so the handler is not left
                // unanswered.
                handler.cancel();
            }
        }

        /**
         * Without a user client, or if it throws, this returns true, so the WebView does not
         * navigate to the URL itself. Only the user client's false lets the load go ahead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 11154, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            try {
                Logger.log("webLog should override url:" + url);
                if (userWebViewClient != null) {
                    return userWebViewClient.shouldOverrideUrlLoading(view, url);
                }
            } catch (Throwable ignored) {
            }
            return true;
        }

        /**
         * Asks the offline cache interceptor for a local response. A null result means the WebView
         * loads the request normally. Any Throwable is reported under "Webview_JNI_Error" and null
         * is returned.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView webView,
                                                          final WebResourceRequest request) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, request}, this, changeQuickRedirect, false, 11158, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
            try {
                return WebResourceManager.getCacheManager().getInterceptor().interceptRequest(webView, request);
            } catch (Throwable e) {
                ReporterHolder.reporter.reportError("Webview_JNI_Error", e);
                return null;
            }
        }

        /**
         * The URL-string variant follows the same path through interceptUrl, with the same error
         * report and null fallback.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 11159, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
            try {
                return WebResourceManager.getCacheManager().getInterceptor().interceptUrl(view, url);
            } catch (Throwable e) {
                ReporterHolder.reporter.reportError("Webview_JNI_Error", e);
                return null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The base NBSWebViewClient call runs before the patch check, so it still runs when a
            // patch replaces the rest.
            super.onPageStarted(view, url, favicon);
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 11160, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Logger.log("webLog on page started:" + url);
                // The bar is made visible here only while progressEnabled allows it.
                if (progressBar != null && progressEnabled) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (userWebViewClient != null) {
                    userWebViewClient.onPageStarted(view, url, favicon);
                }
                // Uses the webView field rather than the view parameter. It redoes the
                // construction choice for each page, so on O and later images wait until
                // onPageFinished.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    webView.getSettings().setLoadsImagesAutomatically(false);
                } else {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // As in onPageStarted, the base call comes before the patch check.
            super.onPageFinished(view, url);
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 11161, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Logger.log("webLog on page finished:" + url);
                if (progressBar != null) {
                    // The bar is hidden whatever progressEnabled says, so even if a progress
                    // update never reached 100 the bar does not stay up.
                    progressBar.setVisibility(GONE);
                }
                if (webView != null) {
                    // Turns image loading back on after it was held off at page start; before O it
                    // is already on and nothing changes.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
                if (userWebViewClient != null) {
                    userWebViewClient.onPageFinished(view, url);
                }
                // NewGuideManager learns of the finished URL after the user client has run.
                NewGuideManager.INSTANCE.onUrlLoad(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        /**
         * The legacy error callback is forwarded only; a Throwable from the user client is
         * printed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 11162, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (userWebViewClient != null) {
                    userWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
