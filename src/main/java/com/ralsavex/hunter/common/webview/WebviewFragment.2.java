package com.ralsavex.hunter.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.dortefen.log.core.Logger;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.TakePictureResultConfig;
import com.ralsavex.hunter.common.config.BuildConfig;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.UrlParamUtils;
import com.ralsavex.hunter.common.view.MenuPopupWindow;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.core.constant.WebConstants;
import com.ralsavex.hunter.core.trace.AnalyticsTracker;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.ui.common.DefaultPopupStrategy;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.widget.toast.ToastUtil;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.uilib.common.PopupStrategy;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.shared.utils.core.app.AppHolder;
import lib.shared.utils.web.WebResourceManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
@RouteParam
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);

    @RouteParam(name = "USE_HTML_TITLE")
    private boolean useHtmlTitle;
    private ZZProgressWebView webView;
    private ZZImageView backIcon;
    private ZZImageView closeButton;
    private LottiePlaceHolderLayout placeHolderLayout;
    private ZZImageView bottomImageView;
    private final String defaultTitle;
    private TakePictureResultConfig takePictureConfig;
    private String cachedTitle;
    private String cachedSubtitle;
    public static LoginHelper loginHelper;
    private ZZLoadingDialog loadingDialog;
    private SkeletonView skeletonView;

    private ArrayList<String> historyUrls;

    /**
     * webview自定义的视图
     */
    private View customView;

    private WebviewAPI webviewApi;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private FrameLayout customViewContainer;

    private PageState pageState;

    protected boolean hasFinishedLoad;
    /**
     * webview 加载过程是否有加载失败
     */
    private boolean hasLoadError;
    // 是否由webview处理url跳转
    // 默认为false, 不处理, 由代码执行
    private boolean handleUrlInWebView;

    public static class FullscreenHolder extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void initWebViewClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setWebViewClient(new NBSWebViewClient() {

            public static ChangeQuickRedirect changeQuickRedirect;
            private boolean redirectAllowed = true;
            private List<String> allowedCerts = new ArrayList<>();
            private List<String> blockedCerts = new ArrayList<>();

            /**
             * 支付宝和qq临时会话支持
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 10157, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            if (getActivity() != null) {
                                getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri
                                        .parse(url)));
                            } else {
                                AppUtils.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri
                                        .parse(url)));
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    }
                    Logger.debug("asdf", "内部跳转url：" + url);
                    if (ProductCheckUtils.isEmpty(url)) {
                        return true;
                    } else {
                        if (WebviewFragment.this.handleUrlInWebView) {
                            Logger.debug("asdf", "由webview处理url: " + url);
                            return false;
                        }
                    }

                    if (url.startsWith("http://wpd.b.qq.com") || url.startsWith("https://wpd.b.qq.com")) {
                        return true;
                    }
                    if (url.contains(WebConstants.WEBVIEW_HANDLED_FLAG)) {
                        return false;
                    }
                    Activity activity = WebviewFragment.this.getActivity();

                    // 外部Uri打开
                    if (openExternalUrl(activity, url)) {
                        return true;
                    }

                    if (!url.contains("webview=zzn")) {
                        url = UrlParamUtils.addParam(url, "webview=zzn");
                        url = UrlParamUtils.addParam(url, "tt=" + WebviewFragment.this.cachedTitle);
                    }

                    // 内部继续执行跳转
                    Logger.debug("asdf", "代码执行指定由webview内部跳转到: " + url);

                    AppUtils.onUrlJump(AppUtils.getContext(), url);

                    if (!ProductCheckUtils.isEmpty(url)) {
                        url.toLowerCase().startsWith("http://");
                    }
                    boolean needReferer = ("4.4.3".equals(Build.VERSION.RELEASE)
                            || "4.4.4".equals(Build.VERSION.RELEASE))
                            && url.startsWith("https://wx.tenpay.com/");

                    // 4.4.x版本打开wap微信支付时改为提交自动跳转页面
                    if (needReferer) {
                        if (!redirectAllowed) {
                            redirectAllowed = true;
                            return false;
                        }
                        ZZProgressWebView progressWebView = WebviewFragment.this.webView;
                        String baseUrl = webView.getUrl();
                        String html = "<script>window.location.href=\"" + url + "\";</script>";
                        if (!(progressWebView instanceof View)) {
                            progressWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
                        } else {
                            NBSWebLoadInstrument.loadDataWithBaseURL(progressWebView, baseUrl, html, "text/html", "utf-8", null);
                        }
                        redirectAllowed = false;
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", webView.getUrl());
                        WebviewFragment.this.webView.loadUrl(url, extraHeaders);
                    }
                    return true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 10158, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Logger.debug("asdf", "Start loading URL: " + url);
                    super.onPageStarted(webView, url, favicon);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 10159, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug("asdf", "Finished loading URL: " + url);
                skeletonView.hide();
                try {
                    if (useHtmlTitle) {
                        String title = webView.getTitle();
                        if (ProductCheckUtils.isEmpty(title)) {
                            onSchemeJump(webView.getTitle());
                        }
                    }
                    if (WebviewFragment.this.webView == null) {
                        return;
                    }
                    if (hasLoadError) {

                        placeHolderLayout.showError();

                    } else {
                        placeHolderLayout.showSuccess();
                        if (WebviewFragment.this.webView.getOrignalWebView() != null) {
                            WebviewFragment.this.webView.getOrignalWebView().setVisibility(View.VISIBLE);
                        }
                    }


                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 10160, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    AnalyticsTracker.trace("CHECKM", "webReceivedError", "errorCode", String.valueOf(errorCode),
                            "failingUrl", failingUrl == null ? "" : failingUrl, "description", description);
                    placeHolderLayout.showError();
                    hasLoadError = true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceError}, this, changeQuickRedirect, false, 10162, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = "https://m.ralsavex.com/g/gappsupport/index.html#/content/identify";
                    String allreadyUrl = Uri.parse(url).getEncodedFragment();
                    if (webResourceRequest != null && webResourceRequest.getUrl() != null
                            && webResourceRequest.getUrl().toString().contains(allreadyUrl)) {
                        placeHolderLayout.showError();
                        hasLoadError = true;
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 10161, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = "https://m.ralsavex.com/g/gappsupport/index.html#/content/identify";
                        String allreadyUrl = Uri.parse(url).getEncodedFragment();
                        if (request != null && request.getUrl() != null
                                && request.getUrl().toString().contains(allreadyUrl)) {
                            placeHolderLayout.showError();
                            hasLoadError = true;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 10164, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
                return WebResourceManager.getInstance().getInterceptor().interceptUrl(view, url);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 10163, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
                return WebResourceManager.getInstance().getInterceptor().interceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{webView, handler, error}, this, changeQuickRedirect, false, 10165, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {

                    if (!BuildConfig.DEBUG) {
                        if (handler != null) {
                            handler.cancel();
                        }
                        int primaryError = error.getPrimaryError();
                        if (primaryError == SslError.SSL_UNTRUSTED) { // 不受信任的证书不提示
                            return;
                        } else {
                            ToastUtil.makeText(getContext(), "证书验证有错误，请检查请求:" + error.getUrl(), 3).show();
                        }
                    } else {
                        if (allowedCerts.contains(error.getCertificate().toString())) {
                            if (handler != null) {
                                handler.proceed();
                            }
                        } else if (blockedCerts.contains(error.getCertificate().toString())) {
                            if (handler != null) {
                                handler.cancel();
                            }
                        } else {
                            if (handler != null) {
                                handler.cancel();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 10167, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                WebviewFragment.showCustomViewFor(WebviewFragment.this, view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WebviewFragment.hideCustomViewFor(WebviewFragment.this);
            }

            @Override
            public View getVideoLoadingProgressView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10166, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                if (checkActivityNull(WebviewFragment.this)) {
                    return null;
                }

                LayoutInflater inflater = LayoutInflater.from(WebviewFragment.this.getActivity());
                return inflater.inflate(com.ralsavex.hunter.R.layout.video_loading_progress, null);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 10169, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    skeletonView.hide();
                }
            }

        });
    }

    private void setCompoundDrawableIcon(TextView textView, @DrawableRes int id) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(id)}, this, changeQuickRedirect, false, 10083, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView == null) {
            return;
        }
        Drawable drawable = AppHolder.res.getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(AppHolder.dimen.dp2px(4.0f));
    }

    private void setPlaceholderImages(@DrawableRes int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10029, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (backIcon != null) {
            backIcon.setImageDrawable(AppHolder.res.getDrawable(id));
        }
        if (bottomImageView != null) {
            bottomImageView.setImageDrawable(AppHolder.res.getDrawable(id));
        }
    }

    private void setFullscreenFlags(boolean request) {
        if (PatchProxy.proxy(new Object[]{new Byte(request ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        int flags = request ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19) {
            flags = request ? 0 : WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 10015, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenHolder(getActivity());
        customViewContainer.addView(view, fullScreenParams);
        customViewContainer.setFitsSystemWindows(true);
        decor.addView(customViewContainer, fullScreenParams);
        customView = view;

        setFullscreenFlags(false);
        customViewCallback = callback;
    }

    private void showPopupMenu(final View view, final String callbackId, final ArrayList<PopWindowItemVo> items) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, items}, this, changeQuickRedirect, false, 10079, new Class[]{View.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null || getActivity() == null) {
            return;
        }
        MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity(), items);
        popupWindow.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(PopWindowItemVo item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10131, new Class[]{PopWindowItemVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (item != null) {
                    webviewApi.callbackJS(callbackId, "0", WebviewAPI.getJSParamMap("0", item.getTitle(), "operateId", item.getOperateId()));
                }
            }
        });
        PopupStrategy strategy = new DefaultPopupStrategy(getActivity());
        strategy.setBackgroundColor(AppHolder.res.getColor(com.ralsavex.hunter.R.color.popup_background));
        strategy.apply(view, popupWindow, null);
        popupWindow.showAsDropDown(view, -AppHolder.dimen.dp2px(75f), -AppHolder.dimen.dp2px(9f));
    }

    private boolean isActivityNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10019, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isNull = false;
        if (getActivity() == null) {
            isNull = true;
        }
        return isNull;
    }

    private void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ZZLoadingDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage(com.ralsavex.hunter.R.string.loading)
                    .setShowProgress(true)
                    .build();
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }


}
