package com.ralsavex.hunter.common.webview;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.TakePictureResultConfig;
import com.ralsavex.hunter.common.webview.bridge.JsBridge;
import com.ralsavex.hunter.common.webview.event.WebEvent;
import com.ralsavex.hunter.common.view.webview.ZZProgressWebView;
import com.ralsavex.hunter.newwebview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.VideoResultConfig;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.login.vo.ActivityPopWinVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploader;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.uilib.dialog.page.DialogPage;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.hunter.picture.PictureUploadHelper;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.common.config.BuildConfig;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.UrlParamUtils;
import com.ralsavex.hunter.common.view.MenuPopupWindow;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.core.constant.WebConstants;
import com.ralsavex.uilib.common.BubblePopupHelper;
import lib.common.ui.toast.ToastUtil;
import app.lib.util.AppHolder;
import app.offline.config.WebResourceManager;
import java.util.HashMap;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.dortefen.cache.util.FileUtils;
import com.ralsavex.hunter.common.util.TempImageCleaner;
import com.ralsavex.hunter.newwebview.vo.UploadImageVo;
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo;
import com.ralsavex.hunter.login.callback.LoginCallbackHolder.LoginCallback;
import com.ralsavex.hunter.support.util.MediaFileUtil;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import framework.core.page.router.RouterBuilder;
import app.common.ui.toast.ToastMaker;
import lib.common.ui.toast.ToastStyle;
import java.util.Set;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.ralsavex.hunter.common.util.SaveImageUtil;
import com.ralsavex.hunter.support.pictureselect.vo.UploadVideoVo;
import com.ralsavex.uilib.image.ImageSaveHandler;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import app.privacy.PrivacyManager;
import app.upload.video.VideoUploader;
import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import java.io.File;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import com.dortefen.foundation.core.log.util.LogUtil;
import com.ralsavex.module.im.common.utils.UrlUtils;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.util.StatusBarUtils;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import frame.lib.ui.immersive.ImmersiveUtil;
import android.graphics.Color;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.commons.log.WLog;
import com.ralsavex.hunter.support.event.PayResultEvent;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.module.im.common.utils.upload.UploadUtils;
import com.dortefen.foundation.core.log.common.FormatLogger;
import com.ralsavex.hunter.common.util.CalendarUtils;
import com.ralsavex.hunter.common.webview.event.ClickRightBtnEvent;
import com.ralsavex.hunter.common.webview.event.JumpComplaintEvent;
import com.ralsavex.hunter.common.webview.event.OrderConfirmEvent;
import com.ralsavex.hunter.common.webview.event.ReportMomentEvent;
import com.ralsavex.hunter.common.webview.event.WebviewLoginEvent;
import com.ralsavex.hunter.common.webview.vo.CalendarResultConfig;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.common.util.CityInfoLoader;
import com.ralsavex.module.coreutils.interf.KvStorage;
import com.ralsavex.uilib.dialog.utils.ReflectUtils;
import java.lang.reflect.Method;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil;
import com.ralsavex.hunter.common.webview.bridge.JsBridgeConfig;
import com.ralsavex.hunter.common.webview.event.WebviewStickyEvent;
import com.ralsavex.hunter.login.event.LoginEvent;
import com.ralsavex.hunter.common.webview.event.LoginResultEvent;
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo;
import com.ralsavex.module.im.common.utils.UnreadUtils;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import device.id.DeviceIdHolder;
import base.lib.module.webres.common.callback.ResultCallback;
import lib.common.im.message.unread.UnreadCountManager;
import lib.common.im.message.unread.observer.api.UnreadCountListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.annotation.Keep;
import com.alibaba.fastjson.JSON;
import com.tencent.tauth.Tencent;
import com.ralsavex.hunter.bussiness.address.event.AddressSelectEvent;
import com.ralsavex.hunter.bussiness.address.model.CityInfoHolder;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.bussiness.goods.event.PublishGoodsEvent;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.capture.event.ScanResult;
import com.ralsavex.hunter.common.webview.event.CloseEvent;
import com.ralsavex.hunter.common.webview.event.ConfirmOrderEvent;
import com.ralsavex.hunter.common.webview.event.CustomEvent;
import com.ralsavex.hunter.common.webview.event.LoginJumpEvent;
import com.ralsavex.hunter.login.event.WechatCheckEvent;
import com.ralsavex.hunter.login.event.WechatLoginEvent;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderBinder;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import lib.common.ui.toast.ToastAction;

@RouteParam
@NBSInstrumented
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

	/**
	 * PatchProxy.proxy receives this field at the top of most methods here. When the result it
	 * returns is supported, the method returns that result, or simply returns, and skips its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read again from the "url" extra in readIntentExtras. init appends the tt/hv string,
	 * webview=zzn and, when mSuMetric is set, suMetric before the first load. Later loadUrl calls
	 * still key the skeleton on this field, and the login handler reloads it.
	 */
	@RouteParam(name = "url")
	protected String mUrl;
	/**
	 * When false, goBackOrFinish finishes the page straight away instead of walking the WebView's
	 * history.
	 */
	@RouteParam(name = "goback")
	private boolean needGoBack = true;
	/**
	 * Shown in the header by init through setPageTitle. onPageFinished replaces it with the
	 * document title only when useHtmlTitle is set and that title is non-empty.
	 */
	@RouteParam(name = "title")
	private String mTitle = "";
	/**
	 * 使用HTML页面内的标题
	 */
	@RouteParam(name = "USE_HTML_TITLE")
	private boolean useHtmlTitle;

	private Map<String, String> headerMap;

	private ZZImageView rightImageView;

	private ZZTextView rightBtnText;

	protected ZZLinearLayout contentLayout;

	private ZZLinearLayout toolbar;
	private ZZRelativeLayout headerLayout;
	private ZZLinearLayout floatingPopLayout;
	private ImageSaveHandler loadingImage;

    private ZZProgressWebView webView;

	private boolean isLoadingPage = false;
	/**
	 * Set by the main-frame error callback and by errors on the support page that the
	 * WebViewClient filters for; only onPlaceHolderRetry clears it. onPageFinished reads it to
	 * choose the error or the success placeholder, so once it is set, later finished loads keep
	 * showing the error until a retry.
	 */
	private boolean hasLoadError = false;

	private ZZLinearLayout floatingRightBar;

	private ZZImageView backButton;

	private ZZImageView closeButton;

	private ZZTextView titleText;

	private boolean isFullscreen = false;

	/**
	 * -1 stands for no result: finishPage calls setResult only for other values.
	 * startWebviewActivity puts the caller's "resultCode" entry under this key.
	 */
	@RouteParam(name = "RESULT_CODE")
	private int mResultCode = -1;

	@RouteParam(name = "POP_WIN_DATA")
	private ActivityPopWinVo mActivityPopWinVo;

	/**
	 * 扩展的 Parcelable 类型参数
	 */
	@RouteParam(name = "EXTEND_PARCELABLE_DATA")
	private Parcelable mParcelable;

	/**
	 * 扩展的 Serializable 类型参数
	 */
	@RouteParam(name = "EXTEND_SERIALIZABLE_DATA")
	private Serializable mSerializable;

	private ZZTextView bottomFunction;

    private ZZTextView topFunction;

	private ZZImageView topRightImageView;
	private ZZImageView bottomRightImageView;

	private ZZRelativeLayout topRightLayout;
	/**
	 * onCreate resets this to false whatever value arrived.
	 */
	@RouteParam(name = "needDialog")
	private boolean needDialog;

    /**
     * Static, so one pending event is shared by all instances. callJsMethod stores its event here,
     * replacing any earlier one from any instance. onEventMainThread(LoginEvent) stamps it with 1
     * or 2 and posts it; the field is not cleared afterwards, so each later LoginEvent posts it
     * again.
     */
    public static LoginHelper loginHelper;

	/**
	 * 0 after construction and after hideSearchIcon, 1 after showSearchIcon; onClick reads it.
	 */
	private int searchState = 0;
	/**
	 * Local paths from the "dataList" extra of request code 6. startImageUpload uploads them and
	 * then hands them to TempImageCleaner.
	 */
	private ArrayList<String> selectedImagePaths;

	/**
	 * A single static LayoutParams, MATCH_PARENT both ways, shared by every instance. It is used
	 * both for the custom view inside its holder and for the holder inside the decor view.
	 */
	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup .LayoutParams.MATCH_PARENT);
	private FrameLayout customViewContainer;
	/**
	 * Non-null only while a fullscreen custom view from the WebChromeClient is showing.
	 * showCustomView refuses a second one while it is set, and handleBackPress leaves fullscreen
	 * before doing anything else.
	 */
	private View customView;
	/**
	 * Kept so exitFullScreen can tell the WebView that the custom view was closed.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Added to rootView's tree observer in registerKeyboardListener and removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Built in onCreateView from JsBridgeConfig. init gives it the URL before any parameters are
     * added, getCustomHeaders reads its headers, and onDestroy releases it.
     */
    private JsBridge jsBridge;

    private PictureUploadHelper uploadHelper;

	@RouteParam(name = "needConfirmPay")
	private String confirmPayResult;

	@RouteParam(name = "webPayForm")
	private String webFormRequest;

	public String pageUrl;
	public String pageTitle;

	public boolean isNativeBackEnabled = true;

    private ZZImageView floatingBackButton;
	/**
	 * Inflated in onCreateView. init, initWebView and the keyboard listener look views up or
	 * measure from it, so they only work after inflation.
	 */
	private View rootView;
	private ImageUploader imageUploader;
    /**
     * Overlays the WebView in actionBarLayout. loadUrl asks it to load for mUrl, and
     * onPageFinished or 100 percent progress hides it.
     */
    private SkeletonView skeletonView;
	/**
	 * Created in onViewCreated. The WebViewClient, loadUrl and retry switch it between the error
	 * and success states.
	 */
	private LottiePlaceHolderLayout placeHolderLayout;
	private ZZLoadingDialog loadingDialog; // 加载动画框
	/**
	 * Created in initWebView and shared with WebviewJsInterface. It holds the page's callback
	 * names, the right-button state and the media request maps. onDestroy sets it to null, so
	 * callbacks that check for null after that do nothing.
	 */
	private WebviewAPI webviewApi;
	private ArrayList<String>  historyUrls=new ArrayList<>(); // 历史列表

	/**
	 * Called from onStop when the activity is finishing, with webviewApi.pageResult as the text.
	 */
	private void postEvent(final String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text goes out as a WebEvent through EventBusHelper, so any subscriber to WebEvent
        // receives it.
        WebEvent event = new WebEvent();
        event.setMessage(text);
        EventBusHelper.post(event);
    }

	/**
	 * Exposed through canSlideBack() and setCanSlideBack.
	 */
	@RouteParam(name = "canSlideBack")
    private boolean canSlideBack = true;

    /**
     * Set to true by markNeedRefresh, which readIntentExtras calls when the needHideHead extra is
     * "1". init then starts with the header hidden.
     */
    protected boolean hasFinishedLoad = false;
	private boolean isFirstLoad = false;

    private Object[] cachedArgs;
    /**
     * Per-instance token, set in onCreateView from the current time, with the device id in front
     * when LaunchUtil's switch is on. It is appended to page URLs as tt=, stored in the events
     * callJsMethod builds, and compared with the data of LoginResultEvent, LoginJumpEvent and
     * ConfirmOrderEvent to pick out events meant for this instance.
     */
    private String cachedTitle = "";
    /**
     * The user agent from AppUtils, appended to the first URL as hv=.
     */
    private String cachedSubtitle = "";
    /**
     * Filled from the "SKU" extra and appended to the first URL as given, without a key of its
     * own.
     */
    private String cachedUrl = "";
	private String cachedJsParam = "";
	/**
	 * Closed and dropped by hideLoading.
	 */
	private DialogPage pageDialog;

	private boolean needShare;
    /**
     * Popups keyed by the inner WebView's URL at the moment showBackInterceptPop ran, so a popup
     * only applies while the page shows that same URL. getBackInterceptPop and
     * removeBackInterceptPop look it up with the same key.
     */
    private Map<String, BackInterceptPopVo> backInterceptPops;

    @RouteParam(name = "suMetric")
    private String mSuMetric;
    /**
     * When true, goBackOrFinish finishes instead of going back in history.
     */
    private boolean isPageError = false;

	/**
	 * The same suffix that callJsMethod and onEventMainThread(LoginEvent) append to toString() as
	 * literals to build and match the login token.
	 */
	private final String loginTag = "m_login";
	private TakePictureResultConfig takePictureResultConfig;
	private PictureResultConfig pictureResultConfig;
	private VideoResultConfig videoConfig;
    @RouteParam(name = "dialogBgImage")
    private String dislogBgImage;
	@RouteParam(name = "dialogBgColor")
	private String dialogBgColor;
	@RouteParam(name = "dialogBgTextColor")
	private String dialogTextColor;
    @RouteParam(name = "dialogBgText")
    private String dialogBgText;

    public boolean isTitleReady = false;

	/**
	 * Image uploaders by request id, so cancelUpload can stop the one for a given id.
	 */
	Map<String, ImageUploader> imageUploadMap;

	Map<String, List<String>> imageUrlMap;

	private WebviewJsHelper webviewHelper;

	private com.ralsavex.module.webview.common.init.WebViewManager webviewManager;

	/**
	 * 分享结果监听，把结果回调给 JS
	 */
	private ShareCallback shareListener = new ShareCallback() {
		// The cancel trace is skipped when the request carries no platform.
		@Override
		public void onCancel(ShareRequest content) {
			if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10122, new Class[]{ShareRequest.class}, Void.TYPE).isSupported) {
				return;
			}
			// The JS callback name and log parameter travel inside the ShareRequest's shareInfo,
			// so a share started from the page must carry both for the result to reach it.
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();
			if (content.getPlatform() != null) {
				AnalyticsTracker.trace("CHECKM", "SHARECANCEL", "channel", String.valueOf(content.getPlatform().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			}
			/**
			 * 取消分享状态 -1
			 * 成功分享 0
			 */
			if (webviewApi != null) {
				// The second argument is "0" for every share outcome in this listener; the outcome
				// itself travels as "-1" or "0" inside the map.
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享取消"));
			}
		}

		// Traces success with the platform's ordinal, using an empty logParam when none was given,
		// then reports "0" to the page's callback.
		@Override
		public void onSuccess(ShareRequest content) {
			if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10123, new Class[]{ShareRequest.class}, Void.TYPE).isSupported) {
				return;
			}
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();
			AnalyticsTracker.trace("CHECKM", "SHARESUCCESS", "channel", String.valueOf(content.getPlatform().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			if (webviewApi != null) {
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "分享成功"));
			}
		}

		// The failure message passed in is not forwarded; the page receives a fixed "-1" result.
		@Override
		public void onFailure(ShareRequest content, String message) {
			if (PatchProxy.proxy(new Object[]{content, message}, this, changeQuickRedirect, false, 10124, new Class[]{ShareRequest.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();

			AnalyticsTracker.trace("CHECKM", "SHAREFAIL", "channel", String.valueOf(content.getPlatform().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			if (webviewApi != null) {
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享失败"));
			}
		}

		@Override
		public void onStart(ShareRequest content) {

		}

		@Override
		public void onFinish(ShareRequest content) {

		}
	};


    /**
     * Header copy of the search button; the floating copy below is shown, hidden and given images
     * together with it.
     */
    private ZZImageView searchIcon;

    private ZZImageView floatingSearchIcon;

    private final String defaultTitle = "";

    private TakePictureResultConfig takePictureConfig;

    /**
     * Holds the inner WebView and a Handler. openPage delegates to it, and onDestroy drops it.
     */
    private WebviewJsHelper pageState;

    // 是否由webview处理url跳转
    // 默认为false, 不处理, 由代码执行
    private boolean handleUrlInWebView;

    /**
     * Black container that showCustomView places on the window's decor view for fullscreen video.
     */
    public static class FullscreenHolder extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true claims every touch that reaches the holder, so touches the custom
            // view leaves unhandled stop here and do not fall through to the page underneath.
            return true;
        }

    }

    /**
     * Installs the WebViewClient and the WebChromeClient on webView, so it must run after
     * initWebView has created webView; init calls the two in that order.
     */
    private void initWebViewClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setWebViewClient(new NBSWebViewClient() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Toggles across two calls for the same payment redirect: it becomes false once the
            // script page has been loaded, so the next override call lets the WebView load the URL
            // itself and sets it back to true.
            private boolean redirectAllowed = true;
            // Certificate strings used only in debug builds; proceed is called only for entries in
            // allowedCerts.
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
                // Returning true means the app has dealt with the URL and the WebView loads
                // nothing; false lets the WebView load it as is. The checks run in this order: the
                // two scheme prefixes, empty URL, handleUrlInWebView, the dropped host,
                // WEBVIEW_HANDLED_FLAG, non-http schemes, and finally a load started from here.
                try {
                    // Both prefixes go to another app through ACTION_VIEW, from the activity when
                    // attached and from the application context otherwise. A failure to start is
                    // ignored, and the URL is still reported as handled.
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
                    // An empty URL is swallowed: true is returned and nothing is loaded.
                    if (ProductCheckUtils.isEmpty(url)) {
                        return true;
                    } else {
                        // With handleUrlInWebView set, every non-empty URL past the scheme check
                        // goes to the WebView unchanged, skipping the host filter, external apps
                        // and the added parameters below.
                        if (WebviewFragment.this.handleUrlInWebView) {
                            Logger.debug("asdf", "由webview处理url: " + url);
                            return false;
                        }
                    }

                    // URLs on this host, over http or https, are dropped: true is returned with no
                    // navigation at all.
                    if (url.startsWith("http://wpd.b.qq.com") || url.startsWith("https://wpd.b.qq.com")) {
                        return true;
                    }
                    // URLs carrying WEBVIEW_HANDLED_FLAG are left to the WebView unchanged.
                    if (url.contains(WebConstants.WEBVIEW_HANDLED_FLAG)) {
                        return false;
                    }
                    Activity activity = WebviewFragment.this.getActivity();

                    // 外部Uri打开
                    if (openExternalUrl(activity, url)) {
                        return true;
                    }

                    // The marker and the instance token are added only when webview=zzn is
                    // missing, so a URL that already carries the marker keeps its parameters as
                    // they are.
                    if (!url.contains("webview=zzn")) {
                        url = UrlParamUtils.addParam(url, "webview=zzn");
                        url = UrlParamUtils.addParam(url, "tt=" + WebviewFragment.this.cachedTitle);
                    }

                    // 内部继续执行跳转
                    Logger.debug("asdf", "代码执行指定由webview内部跳转到: " + url);

                    // Runs for every URL that reaches this point, before the WebView is asked to
                    // load it.
                    AppUtils.onUrlJump(AppUtils.getContext(), url);

                    if (!ProductCheckUtils.isEmpty(url)) {
                        url.toLowerCase().startsWith("http://");
                    }
                    // True only on Android 4.4.3 and 4.4.4, and only for https URLs on the host
                    // named here.
                    boolean needReferer = ("4.4.3".equals(Build.VERSION.RELEASE)
                            || "4.4.4".equals(Build.VERSION.RELEASE))
                            && url.startsWith("https://wx.tenpay.com/");

                    // 4.4.x版本打开wap微信支付时改为提交自动跳转页面
                    if (needReferer) {
                        // Second pass: the script page from the first pass is now navigating to
                        // this URL, so the flag is reset and the WebView loads it itself.
                        if (!redirectAllowed) {
                            redirectAllowed = true;
                            return false;
                        }
                        ZZProgressWebView progressWebView = WebviewFragment.this.webView;
                        String baseUrl = webView.getUrl();
                        // The page's only content is a script that sets window.location to the
                        // URL. Loading it with the current page as base URL makes the navigation
                        // start from that page.
                        String html = "<script>window.location.href=\"" + url + "\";</script>";
                        if (!(progressWebView instanceof View)) {
                            progressWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
                        } else {
                            NBSWebLoadInstrument.loadDataWithBaseURL(progressWebView, baseUrl, html, "text/html", "utf-8", null);
                        }
                        // Makes the next override call for this redirect take the branch above.
                        redirectAllowed = false;
                    } else {
                        // Any other URL is loaded here with a Referer header set to the URL the
                        // WebView shows now.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", webView.getUrl());
                        WebviewFragment.this.webView.loadUrl(url, extraHeaders);
                    }
                    // Reached after either branch: the load has been started here, so the WebView
                    // must not load the URL itself.
                    return true;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return true;
                }
            }

            // Only logs and forwards to the superclass; exceptions are printed, not thrown.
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
                // The skeleton is hidden here and also in onProgressChanged at 100 percent,
                // whichever comes first.
                skeletonView.hide();
                try {
                    // The title step uses the callback's WebView parameter, so it runs even when
                    // the field below is already null.
                    if (useHtmlTitle) {
                        String title = webView.getTitle();
                        if (!ProductCheckUtils.isEmpty(title)) {
                            setPageTitle(webView.getTitle());
                        }
                    }
                    // The field is null once releaseWebView has run in onDestroy; the placeholder
                    // is then left as it is.
                    if (WebviewFragment.this.webView == null) {
                        return;
                    }
                    // The flag is not cleared here, so it reflects any error since the last retry,
                    // not only this load.
                    if (hasLoadError) {

                        placeHolderLayout.showError();

                    } else {
                        placeHolderLayout.showSuccess();
                        // Makes visible the inner WebView that loadUrl and onPlaceHolderRetry hid
                        // while loading.
                        if (WebviewFragment.this.webView.getOrignalWebView() != null) {
                            WebviewFragment.this.webView.getOrignalWebView().setVisibility(View.VISIBLE);
                        }
                    }


                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // Receives main-frame errors: older platforms call it directly, and newer ones reach
            // it through the super call in the other overload. Each one is traced with its code,
            // URL and description and marks the load as failed.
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
                // The platform default for this overload forwards main-frame errors to the
                // deprecated overload above, which shows the error placeholder. The check below
                // adds errors from other requests only when their URL contains the encoded
                // fragment of the fixed support page URL.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = "https://m.ralsavex.com/g/gappsupport/index.html#/content/identify";
                    // Only the part after '#' is compared, so any request URL containing that
                    // fragment text matches, whatever its host and path.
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
                // HTTP errors mark the load as failed only for that same support-page fragment;
                // other HTTP errors leave the page and placeholder as they are.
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
                // Both overloads ask the same cache interceptor from WebResourceManager. A null
                // response lets the WebView fetch the resource from the network itself.
                return WebResourceManager.getCacheManager().getInterceptor().interceptUrl(view, url);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 10163, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
                if (result.isSupported) {
                    return (WebResourceResponse) result.result;
                }
                return WebResourceManager.getCacheManager().getInterceptor().interceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{webView, handler, error}, this, changeQuickRedirect, false, 10165, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {

                    // In release builds every SSL error cancels the load, and a toast with the
                    // failing URL is shown unless the error is SSL_UNTRUSTED. In debug builds
                    // proceed is called only for certificates listed in allowedCerts; all others
                    // are cancelled.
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
                        // Certificates are compared by their toString() text.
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
        // Routes fullscreen video through showCustomView and exitFullScreen, supplies the loading
        // view for video, and hides the skeleton when progress reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 10167, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10168, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                exitFullScreen();
            }

            @Override
            public View getVideoLoadingProgressView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10166, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // Without an activity there is nothing to inflate against, and null leaves the
                // loading view to the WebView.
                if (isActivityNull()) {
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

    /**
     * Puts the drawable at the right of textView with 4dp padding. setCompoundDrawables draws with
     * the drawable's existing bounds, so they are set to its minimum size first.
     */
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

    /**
     * Gives the header and the floating search icon the same image; either may be missing.
     */
    private void setSearchIconImages(@DrawableRes int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10029, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (searchIcon != null) {
            searchIcon.setImageDrawable(AppHolder.res.getDrawable(id));
        }
        if (floatingSearchIcon != null) {
            floatingSearchIcon.setImageDrawable(AppHolder.res.getDrawable(id));
        }
    }

    /**
     * request=false enters fullscreen and request=true leaves it. setFlags changes only the bits
     * in the mask, so false sets FLAG_FULLSCREEN (flags equal to the mask) and true clears it
     * (flags 0). On KitKat and above FLAG_TRANSLUCENT_NAVIGATION follows the same rule.
     */
    private void setFullscreenFlags(boolean request) {
        if (PatchProxy.proxy(new Object[]{new Byte(request ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        int flags = request ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = request ? 0 : WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Reached from the WebChromeClient's onShowCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 10015, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        // A second custom view while one is showing is refused by telling its own callback it was
        // hidden; the first view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes onto the window's decor view, above the whole fragment, and customView
        // is recorded only after it is attached.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenHolder(getActivity());
        customViewContainer.addView(view, fullScreenParams);
        customViewContainer.setFitsSystemWindows(true);
        decor.addView(customViewContainer, fullScreenParams);
        customView = view;

        setFullscreenFlags(false);
        // Stored last; exitFullScreen uses it to tell the WebView the view has been closed.
        customViewCallback = callback;
    }

    /**
     * Shows items as a drop-down under view with the bubble background. A chosen item is reported
     * to callbackId with its title as the message and its operateId.
     */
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
        BubblePopupHelper strategy = new BubblePopupHelper(getActivity());
        strategy.setBubbleColor(AppHolder.res.getColor(com.ralsavex.hunter.R.color.popup_background));
        strategy.attachTo(view, popupWindow, null);
        // The offsets shift the menu 75dp left and 9dp up from the anchor's lower-left corner.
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

    /**
     * The dialog is built once and reused, and back does not dismiss it. A call while it is
     * already showing does nothing, so repeated calls do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ZZLoadingDialog.Builder(getContext())
                    .setDismissOnBack(false)
                    .setMessageResId(com.ralsavex.hunter.R.string.loading)
                    .build();
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    public static LoginCallback loginCallback;

    private String title;

    private String subTitle;

    private ZZTextView rightBottomTextView;

    /**
     * Its keys are file paths that deleteTempFiles removes from disk.
     */
    private Map<String, String> paramMap;

    /**
     * 非http、https的url交给系统处理跳转，返回是否已处理
     */
    private static boolean openExternalUrl(Activity activity, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, url}, null,
                changeQuickRedirect, true, 10027, new Class[]{Activity.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Applies only when AppUtils.isNotHttpUrl says so; http and https URLs return false so the
        // caller goes on.
        if (AppUtils.isNotHttpUrl(url)) {
            Uri uri;
            Intent intent;
            Logger.debug("asdf", "传入的url是非http、https::" + url);
            // mailto:, geo: and tel: open with ACTION_VIEW.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else if (url.startsWith("zhuanzhuangame")) {
                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                // Any other scheme gets an Intent with only its data set and no action.
                intent = new Intent();
                uri = Uri.parse(url);
                intent.setData(uri);
            }
            // Without an activity nothing starts. ActivityNotFoundException shows a toast; other
            // exceptions are ignored.
            try {
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                if(e instanceof ActivityNotFoundException){
                    ToastMaker.make(AppHolder.res.getString(R.string.activity_not_found),
                            ToastStyle.DEFAULT).show();
                }
            }
            // True for every non-http URL, whether or not an app was started.
            return true;
        }
        return false;
    }

    /**
     * Deletes every non-empty key of paramMap as a file path, then drops the map so a second call
     * does nothing. goBackOrFinish calls it on each in-page back step and onDestroy calls it once
     * more.
     */
    private void deleteTempFiles(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 10036, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if(paramMap == null || paramMap.isEmpty()){
            return;
        }
        Set<String> keySet = paramMap.keySet();
        for(String pathname : keySet){
            boolean isEmptyPath = ProductCheckUtils.isEmpty(pathname);
            if(!isEmptyPath){
                FileUtils.deleteFile(pathname);
            }
        }
        paramMap = null;
    }

    
    /**
     * Description : 处理右边按钮点击事件， 0是普通跳转， 1是分享
     */
    private void handleRightBtnClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 10041, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Returns without action when the fragment is detached or webviewApi has been released.
        if (getActivity() == null || webviewApi == null) {
            return;
        }
        // The type comes from webviewApi.rightBtnType; any type other than 0 and 1, including -1
        // set by clearRightButton, does nothing.
        switch (webviewApi.rightBtnType) {
            // 普通跳转
            case 0:
                if (ProductCheckUtils.isEmpty(webviewApi.rightBtnUrl)) {
                    return;
                }
                Logger.debug("asdf", "点击头部右侧按钮url：" + webviewApi.rightBtnUrl);
                // The new page's title is newPageTitle, or an empty string when none was set.
                String pageTitle = "";
                if (!ProductCheckUtils.isEmpty(webviewApi.newPageTitle)) {
                    pageTitle = webviewApi.newPageTitle;
                }
                Map<String, Object> extrasMap = new HashMap<>();
                extrasMap.put("title", pageTitle);
                // Opens rightBtnUrl in a new WebviewActivity; extrasMap has no requestCode, so no
                // result comes back here.
                startWebviewActivity(getActivity(), webviewApi.rightBtnUrl, extrasMap);
                break;
            case 1:
                if (webviewApi.shareVo == null) {
                    return;
                }
                this.showShareDialog(webviewApi.shareVo);
                break;
        }
    }

    /**
     * Uploads selectedImagePaths, filled by readSelectedImages for request code 6, and hands the
     * URLs to the page through notifySelectedPhotosForAution.
     */
    private void startImageUpload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 10094, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        showLoadingDialog();
        imageUploader = new ImageUploader(selectedImagePaths, new ImageUploader.UploadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int totalSize) {
            }

            @Override
            public void onUploadProgress(float progress, int index) {
            }

            @Override
            public void onStartUpload() {
            }

            @Override
            public void onSizeAdded(int addSize, float totalSize) {
            }

            @Override
            public void onUploadComplete(String[] sbUrls) {
                if (PatchProxy.proxy(new Object[]{sbUrls}, this, changeQuickRedirect, false, 10138,
                        new Class[]{String[].class}, void.class).isSupported) {
                    return;
                }
                // Builds historyUrls in the same order as sbUrls: a relative path gets
                // MediaFileUtil's image prefix, an http(s) URL is kept, and a blank entry becomes
                // "" so positions still line up with the selected images.
                for (int i = 0; i < AppHolder.collections.arraySize(sbUrls); i++) {
                    String webUrl = AppHolder.collections.arrayItem(sbUrls, i);
                    if (!AppHolder.strings.isEmpty(webUrl, true)) {
                        if (!AppUtils.isHttpUrl(webUrl)) {
                            webUrl = MediaFileUtil.getImageUrlPrefix() + webUrl;
                        }
                        historyUrls.add(webUrl);
                    } else {
                        historyUrls.add("");
                    }
                }
                // Counts non-empty local paths, then subtracts non-empty returned URLs. With 3
                // selected paths and returned URLs ["a", "", "c"] the result is 3 - 2 = 1, and a
                // failure trace is sent with failCount 1.
                int failCount = 0;
                for (int i = 0; i < AppHolder.collections.listSize(selectedImagePaths); i++) {
                    if (!AppHolder.strings.isEmpty((String) AppHolder.collections.listItem(selectedImagePaths, i), true)) {
                        failCount++;
                    }
                }
                for (int i = 0; i < AppHolder.collections.arraySize(sbUrls); i++) {
                    if(!AppHolder.strings.isEmpty(AppHolder.collections.arrayItem(sbUrls, i), true)){
                        failCount--;
                    }
                }
                if(failCount != 0){
                    AnalyticsTracker.trace("CHX_AuctionInvisible_Publish",
                            "UploadImage_Failed",
                            "failCount", String.valueOf(failCount));
                }

                // The buffer is cleared right after the page has it, so the next upload starts
                // empty; without webviewApi the URLs stay in it.
                if (webviewApi != null) {
                    webviewApi.notifySelectedPhotosForAution(historyUrls);
                    historyUrls.clear();
                }
                // Temp image files are cleaned only after a completed upload; onUploadFailed keeps
                // them.
                TempImageCleaner.clean(selectedImagePaths);
                dismissLoadingDialog();
            }

            @Override
            public void onUploadFailed() {
                // Reports whatever historyUrls holds at that point, then clears it.
                if (webviewApi != null) {
                    webviewApi.notifySelectedPhotosForAution(historyUrls);
                    historyUrls.clear();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onTotalSize(int totalSize) {

            }
        }, getFragmentManager());
        // The uploader's own progress dialog is turned off because loadingDialog is already
        // showing. onUploadComplete or onUploadFailed dismisses it.
        imageUploader.setShowProgressDialog(false);
        imageUploader.startUpload();
    }

    private void dismissLoadingDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 10097, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 选择多媒体文件回调处理
     *
     */
    private void onChooseMediaResult(Intent data, int resultCode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, resultCode}, this,
                changeQuickRedirect, false, 10099, new Class[]{Intent.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Nothing happens unless the page registered chooseMediaCallback through webviewApi.
        if (getWebviewApi() == null || getWebviewApi().chooseMediaCallback == null) {
            return;
        }
        // 选择了多媒体文件并且文件列表不为空
        if (resultCode == Activity.RESULT_OK) {
            // The picker's result must carry "dataListWithData"; without it even a successful pick
            // is dropped.
            if (data == null || !data.hasExtra("dataListWithData")) {
                return;
            }
            Map<String, String> chooseMediaCallback = getWebviewApi().chooseMediaCallback;
            // The request id in the result selects the page callback, so several pick requests can
            // be pending at once; an unknown id yields a null callback name.
            String currentRequestId = data.getStringExtra("key_for_request_id");
            String currentCallback = chooseMediaCallback.get(currentRequestId);
            ArrayList<ImageViewVo> dataList = data.getParcelableArrayListExtra("dataListWithData");
            if (dataList == null) {
                return;
            }
            // 图片列表
            List<String> imageList = new ArrayList<>();
            // 视频列表
            List<ImageViewVo> videoList = new ArrayList<>();
            // Items typed "video" wait for the video stage; all others are uploaded as images by
            // their actual path.
            for (ImageViewVo vo : dataList) {
                if ("video".equals(vo.getType())) {
                    videoList.add(vo);
                } else {
                    imageList.add(vo.getActualPath());
                }
            }
            // 返回的视频
            if (data.hasExtra("videoData")) {
                VideoVo attachVideo = data.getParcelableExtra("videoData");
                if (attachVideo != null) {
                    ImageViewVo videoVo = new ImageViewVo();
                    videoVo.setActualPath(attachVideo.getVideoLocalPath());
                    if(!AppHolder.strings.isEmpty(attachVideo.getPicLocalPath(), false)){
                        videoVo.setThumbnailPath(attachVideo.getPicLocalPath());
                    }
                    // A recorded video becomes an ImageViewVo with lat and lng 0, its thumbnail
                    // when the cover path is non-empty, and a duration parsed from the record time
                    // with 0 passed as the fallback.
                    videoVo.setLat(0);
                    videoVo.setLng(0);
                    videoVo.setType("video");
                    videoVo.setDuringTime(AppHolder.parser.parseLong(attachVideo.getRecordTime(), 0));
                    videoVo.setPicMd5(attachVideo.getPicmd5());
                    videoVo.setVideoMd5(attachVideo.getVideomd5());
                    videoVo.setVideoSize(attachVideo.getVideoSize());
                    videoVo.setWidth(attachVideo.getWidth());
                    videoVo.setHeight(attachVideo.getHeight());
                    videoList.add(videoVo);
                }
            }
            // 选择的视频列表
            if (data.hasExtra("slected_video_list")) {
                ArrayList<VideoVo> videos = data.getParcelableArrayListExtra("slected_video_list");
                if (!AppHolder.collections.isEmpty(videos)) {
                    // Picked videos get the same conversion as the recorded one above and join the
                    // same list after it.
                    for (int i = 0; i < AppHolder.collections.listSize(videos); i++) {
                        VideoVo attachVideo = (VideoVo) AppHolder.collections.listItem(videos, i);
                        ImageViewVo videoVo = new ImageViewVo();
                        videoVo.setActualPath(attachVideo.getVideoLocalPath());
                        if(!AppHolder.strings.isEmpty(attachVideo.getPicLocalPath(), false)){
                            videoVo.setThumbnailPath(attachVideo.getPicLocalPath());
                        }
                        videoVo.setLat(0);
                        videoVo.setLng(0);
                        videoVo.setType("video");
                        videoVo.setDuringTime(AppHolder.parser.parseLong(attachVideo.getRecordTime(), 0));
                        videoVo.setPicMd5(attachVideo.getPicmd5());
                        videoVo.setVideoMd5(attachVideo.getVideomd5());
                        videoVo.setVideoSize(attachVideo.getVideoSize());
                        videoVo.setWidth(attachVideo.getWidth());
                        videoVo.setHeight(attachVideo.getHeight());
                        videoList.add(videoVo);
                    }
                }
            }
            // 先上传图片
            if(imageList.size() > 0){
                // 兼容上传图片和视频的进度
                int hasUploadVideo = videoList.size() > 0 ? videoList.size() + 1 : 1;
                // Images upload first. When they finish, uploadImages receives the video list
                // and the progress offset.
                ImageUploader uploader = new ImageUploader(imageList, new
                        ImageUploader.UploadListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(int totalSize) {

                            }

                            @Override
                            public void onUploadProgress(float progress, int index) {
                                if (PatchProxy.proxy(new Object[]{progress, index}, this,
                                        changeQuickRedirect, false, 10140, new Class[]{float.class, int.class},
                                        void.class).isSupported) {
                                    return;
                                }
                                // Scales the uploader's progress into the image stage. For
                                // progress 1.0 with 2 images and hasUploadVideo 2: 1.0 * 100 / 2 /
                                // 2 = 25; the cast to int truncates after the divisions.
                                updateUploadProgress(String.valueOf((int)(progress * 100 /
                                        imageList.size() / hasUploadVideo)),
                                        currentRequestId, currentCallback);
                            }

                            @Override
                            public void onStartUpload() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10139,
                                        new Class[0], void.class).isSupported) {
                                    return;
                                }
                                // The page sees "0" first, before any progress value.
                                updateUploadProgress("0", currentRequestId, currentCallback);
                            }

                            @Override
                            public void onSizeAdded(int addSize, float totalSize) {

                            }

                            @Override
                            public void onUploadComplete(String[] sbUrls) {
                                if (PatchProxy.proxy(new Object[]{sbUrls}, this, changeQuickRedirect, false, 10141,
                                        new Class[]{String[].class}, void.class).isSupported) {
                                    return;
                                }
                                // Hands the uploaded image URLs and the videos to uploadImages,
                                // which continues with the video stage from 100 / hasUploadVideo
                                // percent.
                                uploadImages(currentCallback, currentRequestId, sbUrls, videoList,
                                        (int)(100/hasUploadVideo));
                            }

                            @Override
                            public void onUploadFailed() {
                                // The failure is posted to the view's message queue; when the view
                                // is gone the page is not told.
                                if (getView() != null && getWebviewApi() != null) {
                                    getView().post(() -> getWebviewApi().callbackJsObj(currentCallback, "0",
                                            WebviewAPI.getJSMap("-1", "上传失败", "requestId", currentRequestId)));
                                }
                            }

                            @Override
                            public void onTotalSize(int totalSize) {

                            }
                        }, getFragmentManager());
                uploader.setShowProgressDialog(false);
                uploader.startUpload();
                // Kept by request id so cancelUpload can stop this uploader.
                if (imageUploadMap == null) {
                    imageUploadMap = new HashMap<>();
                }
                imageUploadMap.put(currentRequestId, uploader);
            } else if(videoList.size() > 0){
                // With no images the video stage covers the whole range, from 0, and no image list
                // is passed on.
                uploadMediaFiles(videoList, 0, null, currentCallback, currentRequestId);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Map<String, String> callbackMap = getWebviewApi().chooseMediaCallback;
            if (callbackMap == null || data == null) {
                return;
            }
            String requestId = data.getStringExtra("key_for_request_id");
            String callback = callbackMap.get(requestId);
            if (getView() != null) {
                getView().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{}, this,
                                changeQuickRedirect, false, 10143, new Class[]{}, void.class).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        getWebviewApi().callbackJsObj(callback, "0", WebviewAPI.getJSMap("-2",
                                "取消", "requestId", requestId));
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }
    }

    /**
     * 上传多媒体文件
     */
    private void uploadMediaFiles(List<ImageViewVo> list, final int startProgress, final List<UploadImageVo> uploadImages, final String callback, final String requestId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, startProgress, uploadImages, callback, requestId}, this,
                changeQuickRedirect, false, 10103, new Class[]{List.class, int.class, List.class, String.class, String.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Missing sizes are filled in on the io scheduler: width and height come from the
        // thumbnail when either is not positive, and the video size from the file when it is null,
        // empty or "0". The list then passes on unchanged and in order.
        rx.Observable.just(list).observeOn(rx.schedulers.Schedulers.io()).map(new rx.functions.Func1<List<ImageViewVo>, List<ImageViewVo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<ImageViewVo> call(List<ImageViewVo> imageViewVos) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageViewVos}, this,
                        changeQuickRedirect, false,10149, new Class[]{List.class}, List.class);
                if (proxyResult.isSupported) {
                    List<ImageViewVo> result = (List<ImageViewVo>) proxyResult.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                if (imageViewVos != null) {
                    for (ImageViewVo vo : imageViewVos) {
                        if (vo != null) {
                            if (vo.getWidth() <= 0 || vo.getHeight() <= 0) {
                                int[] imageSize = FrescoImageUtils.getImageSize(vo.getThumbnailPath());
                                vo.setWidth(imageSize[0]);
                                vo.setHeight(imageSize[1]);
                            }
                            if(vo.getVideoSize() == null ||
                                    vo.getVideoSize().isEmpty() ||
                                    "0".equals(vo.getVideoSize())) {
                                vo.setVideoSize(String.valueOf(
                                        MediaFileUtil.getFileSize(vo.getActualPath())));
                            }
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
                return imageViewVos;
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<List<ImageViewVo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(final List<ImageViewVo> list) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new
                                Object[]{list}, this, changeQuickRedirect, false, 10147,
                        new Class[]{List.class}, void.class).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                List<String> tempList = new ArrayList<>();
                for (ImageViewVo item : list) {
                    tempList.add(item.getActualPath());
                }
                // 视频所占进度比例
                int eachProgress = (100 - startProgress) / list.size();
                List<UploadVideoVo> videos = new ArrayList<>();
                processUploadQueue(list,0,uploadImages,tempList,videos, callback, requestId,
                        startProgress, eachProgress);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Result handler for request code 6: a "dataList" string list replaces selectedImagePaths and
     * starts an upload; a result without that key is ignored.
     */
    private void readSelectedImages(Intent rstData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rstData}, this,
                changeQuickRedirect, false, 10093, new Class[]{Intent.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if (rstData == null)
            return;
        if (rstData.getExtras() == null)
            return;
        Bundle bundle = rstData.getExtras();
        if (bundle.containsKey("dataList")) {
            selectedImagePaths = bundle.getStringArrayList("dataList");
            startImageUpload();
        }
    }

    private void onPopWindowItemClick(View view, String jsUrl, String callbackId, final List<PopWindowItemVo> items) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, jsUrl, callbackId, items}, this,
                changeQuickRedirect, false, 10077, new Class[]{View.class, String.class, String.class, List.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // A non-blank jsUrl takes priority and is routed. Otherwise the sub-menu opens, but only
        // when items is non-empty.
        if (!AppHolder.strings.isBlank(jsUrl, true)) {
            RouterBuilder.parse(jsUrl).navigate(getActivity());
        } else {
            if (!AppHolder.collections.isEmpty(items)) {
                showPopupMenu(view, callbackId, (ArrayList<PopWindowItemVo>) items);
            }
        }
        // The page callback fires in both branches, even when the item had no jsUrl and no items
        // and nothing opened.
        if (webviewApi != null) {
            webviewApi.callbackJS(callbackId, "0", WebviewAPI.getJSParamMap("0", "点击了按钮"));
        }
    }

    private ZZImageView imageView;

    private ZZTextView textView;

    /**
     * Local file paths handed to the video uploader, grouped by request id; cancelUpload deletes
     * them.
     */
    Map<String, List<String>> uploadedPaths;

    /**
     * 处理媒体数据上传队列
     */
    private void processUploadQueue(final List<ImageViewVo> imageViewVos, final int startIndex,
                                    final List<UploadImageVo> imageVos, final List<String> paths,
                                    final List<UploadVideoVo> videoVos, final String callback,
                                    final String requestId,
                                    final int currentProgress, final int progressStep) {
        if (PatchProxy.proxy(new Object[]{imageViewVos, new Integer(startIndex),
                imageVos, paths, videoVos, callback, requestId, new Integer(currentProgress), new Integer(progressStep)}, this, changeQuickRedirect, false, 10104, new Class[]{List.class, int.class, List.class, List.class, List.class, String.class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A request cancelled through cancelUpload stops here at its next step. The flag is
        // removed so the id can be used again, and this queue sends no finish callback.
        if (getWebviewApi() != null && getWebviewApi().cancelMediaRequest != null && getWebviewApi().cancelMediaRequest.get(requestId) != null && getWebviewApi().cancelMediaRequest.get(requestId)) {
            getWebviewApi().cancelMediaRequest.remove(requestId);
            return;
        }
        // 上传结束
        if (startIndex == imageViewVos.size()) {
            notifyUploadFinished(imageViewVos, imageVos, videoVos, callback, requestId);
            return;
        }

        String path = paths.get(startIndex);
        ImageViewVo imageViewVo = imageViewVos.get(startIndex);

        // A missing path skips the item but still advances progress by one step.
        if (path == null) {
            processUploadQueue(imageViewVos, startIndex + 1, imageVos, paths,
                    videoVos, callback, requestId, currentProgress + progressStep, progressStep);
        } else {
            // uploadVideoItem calls back into this method with startIndex + 1 when its upload
            // succeeds.
            uploadVideoItem(imageViewVos, startIndex,
                    imageVos, paths, videoVos, callback, requestId, currentProgress, progressStep, imageViewVo);
        }
    }

    /**
     * Offered on a long press of an image; its only option saves url to storage once the write
     * permission is granted.
     */
    private void showSaveImageDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.ralsavex.uilib.dialog.presenter.DialogBuilder.create().setType("SingleSelectBottomDialog").setConfig(new com.ralsavex.uilib.dialog.config.DialogConfig()
                .setPosition(1)
                .setCancelable(true)
        ).setParams(
                new com.ralsavex.uilib.dialog.config.DialogParams<>()
                        .setData(new String[]{"保存图片"})
        ).setCallback(new com.ralsavex.uilib.dialog.presenter.DialogCallbacks<Object>() {
            @Override
            public void onEvent(com.ralsavex.uilib.dialog.event.DialogEvent item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10134, new Class[]{com.ralsavex.uilib.dialog.event.DialogEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Position 0 is the dialog's single entry.
                if (item != null && item.getPosition() == 0) {
                    // The permission dialog runs on the top activity, which must be a
                    // FragmentActivity; the answer arrives in saveImage.
                    PrivacyManager.getPermission().requestPermissions((FragmentActivity) AppHolder.appUtil.getTopActivity(),
                            RequestParams.create()
                            .usageScene(PermissionPresets.UsageScenes.saveImg)
                            .addPermission(new PermissionItem2("android.permission.WRITE_EXTERNAL_STORAGE", DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.writeExternalStorage.getName(), "保存图片或视频"))), granted -> saveImage(url, granted)
                    );
                }
            }

            private void saveImage(String url, Boolean granted) {
                if (PatchProxy.proxy(new Object[]{url, granted}, this, changeQuickRedirect, false, 10135, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A refused permission ends here without any message.
                if (granted) {
                    rx.Observable.just(url)
                            .observeOn(rx.schedulers.Schedulers.io())
                            .subscribe(new rx.functions.Action1<String>() {
                                public void decodeAndSend(String url) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10136, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    // Saves on the io scheduler and reports through the
                                    // main-thread handler: what is -1 when SaveImageUtil returns
                                    // null, otherwise what and obj are copied from its result map
                                    // when present.
                                    android.os.Message msg = getMainHandler().obtainMessage();
                                    java.util.Map<String, Object> map = SaveImageUtil.saveImage(url);
                                    if (map == null) {
                                        msg.what = -1;
                                        getMainHandler().sendMessage(msg);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    if (map.containsKey(SaveImageUtil.KEY_WHAT)) {
                                        msg.what = (Integer) map.get(SaveImageUtil.KEY_WHAT);
                                    }
                                    if (map.containsKey(SaveImageUtil.KEY_OBJ)) {
                                        msg.obj = map.get(SaveImageUtil.KEY_OBJ);
                                    }
                                    getMainHandler().sendMessage(msg);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }

                                @Override
                                public void call(String url) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10137, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    decodeAndSend(url);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                }
            }
        }).show(getFragmentManager());
    }

    /**
     * Uploads one queue item as a video with its thumbnail as cover, and on success adds an
     * UploadVideoVo and moves the queue on.
     */
    private void uploadVideoItem(final List<ImageViewVo> imageViewVos, final int startIndex,
                                 final List<UploadImageVo> imageVos, final List<String> paths,
                                 final List<UploadVideoVo> videoVos, final String callback,
                                 final String requestId,
                                 final int currentProgress, final int progressStep, final ImageViewVo imageViewVo) {
        if (PatchProxy.proxy(new Object[]{imageViewVos, new Integer(startIndex),
                imageVos, paths, videoVos, callback, requestId, new Integer(currentProgress), new Integer(progressStep), imageViewVo}, this, changeQuickRedirect, false, 10106, new Class[]{List.class, int.class, List.class, List.class, List.class, String.class, String.class, int.class, int.class, ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The upload reads the file at the queue's path and takes the item's thumbnail path as the
        // cover file.
        File file = new File(paths.get(startIndex));
        File videoCoverFile;
        videoCoverFile = new File(imageViewVos.get(startIndex).getThumbnailPath());
        // The progress lambda maps the uploader's progress into this item's slice through
        // callbackComputedResult.
        VideoUploader.startUpload(new VideoUploadRequest(AppHolder.appUtil.getContext(), "media_upload_test", file, videoCoverFile), result -> {
            callbackComputedResult(currentProgress, progressStep, requestId, callback, result);
        }, new UploadResultListener<VideoUploadRequest, VideoUploadResult>() {
            @Override
            public void onUploadSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 10152, new Class[]{VideoUploadRequest.class, VideoUploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty video URL shows a toast; processUploadQueue is not called again from
                // this branch.
                if (AppHolder.stringUtil.isEmpty(result.getVideoUrl(), true)) {
                    ToastUtil
                            .make("网络异常，请稍后重试…", ToastAction.DEFAULT)
                            .show();
                } else {
                    UploadVideoVo uploadVideoVo = new UploadVideoVo();
                    // The cover URL is a fixed prefix plus the returned cover key; sizes and
                    // duration come from the local item.
                    uploadVideoVo.setCoverUrl("https://pic2.cdn.example/media/" + result.getCoverUrl());
                    uploadVideoVo.setCoverMD5(result.getCoverMd5());
                    uploadVideoVo.setCoverWidth("" + imageViewVo.getWidth());
                    uploadVideoVo.setCoverHeight("" + imageViewVo.getHeight());
                    uploadVideoVo.setVideoUrl(result.getVideoUrl());
                    uploadVideoVo.setVideoMD5(result.getVideoMd5());
                    uploadVideoVo.setDuration("" + imageViewVo.getDuringTime());
                    uploadVideoVo.setSize(imageViewVo.getVideoSize());
                    videoVos.add(uploadVideoVo);
                    // Adds the result and moves on, raising progress by one step.
                    processUploadQueue(imageViewVos, startIndex + 1, imageVos, paths,
                            videoVos, callback, requestId, currentProgress + progressStep, progressStep);
                }
            }


            @Override
            public void onUploadFail(@NonNull VideoUploadRequest request, @NonNull UploadException exception) {
                // A failed video ends the queue at once; notifyUploadFinished compares the videos
                // uploaded so far with the whole list to pick "-1" or "1".
                notifyUploadFinished(imageViewVos, imageVos, videoVos, callback, requestId);
            }
        });
        // Records the local path under the request id right after the upload starts, so
        // cancelUpload can delete it.
        if (uploadedPaths == null) {
            uploadedPaths = new HashMap<String, List<String>>();
        }
        List<String> alreadyUploadedPaths = uploadedPaths.get(requestId);
        if (alreadyUploadedPaths == null) {
            alreadyUploadedPaths = new ArrayList<>();
            uploadedPaths.put(requestId, alreadyUploadedPaths);
        }
        alreadyUploadedPaths.add(paths.get(startIndex));
    }

    /**
     * Opens the search page through the router and traces the click.
     */
    private void openSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RouterBuilder.create()
                .setModule("core")
                .setPage("search")
                .setAction("jump")
                .setParam("from", "MPage")
                .navigate(getActivity());
        AnalyticsTracker.trace("SearchBar", "Click", "from", "MPage");
    }

    /**
     * Looks up the popup registered for the inner WebView's current URL; null when none is
     * registered or the WebView is gone.
     */
    private BackInterceptPopVo getBackInterceptPop() {
        com.meituan.robust.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], BackInterceptPopVo.class);
        if (proxy.isSupported) {
            return (BackInterceptPopVo) proxy.result;
        }
        if (backInterceptPops != null && webView != null && webView.getOrignalWebView() != null) {
            return backInterceptPops.get(webView.getOrignalWebView().getUrl());
        }
        return null;
    }

    /**
     * 生成顶部icon view
     */
    private ZZSimpleDraweeView createIconView(boolean hasBackground) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10075, new Class[]{boolean.class}, ZZSimpleDraweeView.class);
        if (result.isSupported) {
            return (ZZSimpleDraweeView) result.result;
        }
        ZZSimpleDraweeView zzSimpleDraweeView = new ZZSimpleDraweeView(getActivity());
        LinearLayout.LayoutParams layoutParams = null;
        // The icon is 18dp wide, or 24dp with 7dp side padding when it has the background
        // drawable; it fills the parent's height and keeps 16dp to its right.
        int dip = 18;
        if (hasBackground) {
            dip = 24;
            zzSimpleDraweeView.setPadding(AppHolder.dimensionUtil.dp2px(7), 0, AppHolder.dimensionUtil.dp2px(7), 0);
        }
        layoutParams = new LinearLayout.LayoutParams(AppHolder.dimensionUtil.dp2px(dip), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, AppHolder.dimensionUtil.dp2px(16), 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        zzSimpleDraweeView.setLayoutParams(layoutParams);
        GenericDraweeHierarchy hierarchy;
        // Reuses the view's hierarchy when there is one and builds a default one otherwise, then
        // fits the image inside the bounds.
        if (zzSimpleDraweeView.getHierarchy() != null) {
            hierarchy = zzSimpleDraweeView.getHierarchy();
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = builder.build();
            zzSimpleDraweeView.setHierarchy(hierarchy);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (hasBackground) {
            zzSimpleDraweeView.setBackground(AppHolder.appUtil.getDrawable(R.drawable.oe));
        }
        return zzSimpleDraweeView;
    }

    /**
     * 获取主线程Handler，用于接收保存图片的结果
     *
     * @return Handler
     */
    @NonNull
    private ImageSaveHandler getMainHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10091, new Class[0], ImageSaveHandler.class);
        if (result.isSupported) {
            return (ImageSaveHandler) result.result;
        }
        // Created once and kept; initWebView may already have created it, and finishPage drops the
        // reference.
        if (loadingImage == null) {
            loadingImage = new ImageSaveHandler(Looper.getMainLooper());
        }
        return loadingImage;
    }

    /**
     * 生成文字View
     */
    private ZZTextView createTextView(boolean hasBackground) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10076, new Class[]{boolean.class}, ZZTextView.class);
        if (result.isSupported) {
            return (ZZTextView) result.result;
        }
        // The label fills the parent's height, keeps 15dp to its right and uses 15dp text in the
        // R.color.sx color; the background is added for the floating copy.
        ZZTextView zzTextView = new ZZTextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, AppHolder.dimensionUtil.dp2px(15), 0);
        zzTextView.setGravity(Gravity.CENTER_VERTICAL);
        zzTextView.setLayoutParams(layoutParams);
        zzTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        zzTextView.setTextColor(AppHolder.appUtil.getColor(R.color.sx));
        if (hasBackground) {
            zzTextView.setBackground(AppHolder.appUtil.getDrawable(R.drawable.oe));
        }
        return zzTextView;
    }

    /**
     * Goes back from the current entry, skipping entries marked isReplaced=1 at and below the
     * current one, then entries marked isGoBack=1 or holding data:text/html. When nothing suitable
     * is left the activity finishes.
     */
    private void goBackInHistory(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 10037, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        // Without a history copy it falls back to a plain goBack.
        if (webBackForwardList == null) {
            webView.goBack();
            return;
        }
        int backIndex = webBackForwardList.getCurrentIndex();
        String url;
        WebHistoryItem item = webBackForwardList.getItemAtIndex(backIndex);
        int i = backIndex - 1;
        // Walks down while item's URL has isReplaced=1, with i one below the item last read. For
        // history [A, B?isReplaced=1, C?isReplaced=1] with C current, item ends on A and i on -1,
        // so the loop below is skipped and the activity finishes.
        while (item != null && ProductCheckUtils.isNotEmpty(item.getUrl()) && item.getUrl().contains("isReplaced=1")) {
            item = webBackForwardList.getItemAtIndex(i);
            i--;
        }
        // 跳过标记为isGoBack=1或data:text/html的历史记录
        for (; i >= 0; i--) {
            if (webBackForwardList.getItemAtIndex(i) == null) {
                url = null;
            } else {
                url = webBackForwardList.getItemAtIndex(i).getUrl();
            }
            // Stops at the first entry whose URL is empty or is an ordinary page.
            if (ProductCheckUtils.isEmpty(url) || !url.contains("isGoBack=1") && !url.startsWith("data:text/html")) {
                break;
            }
            // Finishes when even entry 0 is one to skip.
            if (i == 0 && getActivity() != null) {
                getActivity().finish();
                return;
            }
        }

        if (i < 0 && getContext() != null) {
            getActivity().finish();
            return;
        }
        // Moves by the distance from the current index. With current index 3, entry 2 marked
        // isGoBack=1 and entry 1 plain, i is 1 and the WebView moves -3 + 1 = -2 steps.
        webView.goBackOrForward(-backIndex + i);
    }

    private void exitFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        // The window flags are cleared first, even when no custom view is showing.
        setFullscreenFlags(true);
        if (this.customView == null) {
            return;
        }
        // 移除全屏视图容器并恢复webview显示
        ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The WebView is told only after the holder has been removed from the decor view.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Close-button path: unlike handleBackPress it skips the page's back callback and the history
     * walk, and goes straight to the intercept popup or finishes.
     */
    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final BackInterceptPopVo popVo = getBackInterceptPop();
        if (popVo == null) {
            finishPage();
        } else {
            BackInterceptPopHelper.show(this, popVo, new BackInterceptPopHelper.Callback() {
                @Override
                public void onItemClick(String type) {
                    if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 10175, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (webviewApi != null) {
                        webviewApi.callbackJS(popVo.getCallback(), "0", WebviewAPI.getJSParamMap("0", "按钮点击回调", "clickType", type));
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finishPage();
                }

                // Cancelling here keeps the popup; handleBackPress instead drops one not marked
                // alwaysShow.
                @Override
                public void onCancel() {
                }
            });
        }
    }

	/**
	 * Registered as the page's JavaScript interface in initWebView; onDestroy drops the reference.
	 */
	private WebviewJsInterface jsBridge2;

    /**
     * Shown or hidden by goBackOrFinish in needHideHead=2 mode and hidden by applyHideHeadMode
     * otherwise.
     */
    private ZZImageView floatingCloseButton;

    private ZZRelativeLayout actionBarLayout;

    /**
     * Written by applyHideHeadMode and setKeepAlive; fitsSystemWindows and useDarkStatusBar read
     * it.
     */
    private boolean immersive;

    /**
     * 依据url中的needHideHead参数设置标题栏的显示
     */
    private void applyHideHeadMode(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url == null) {
            return;
        }
        // needHideHead=1 hides the header; because that URL lacks needHideHead=2, the else branch
        // below also hides every floating control, so the page has no native bar.
        if (url.contains("needHideHead=1")) {
            headerLayout.setVisibility(View.GONE);
        }
        // needHideHead=2 hides the header and shows the floating toolbar, back button, pop layout
        // and right bar, each pushed down by the status bar height; immersive follows
        // ImmersiveUtil.
        if (url.contains("needHideHead=2")) {
            headerLayout.setVisibility(View.GONE);
            if (ImmersiveUtil.isImmersive(getActivity())) {
                immersive = true;
            } else {
                immersive = false;
            }
            toolbar.setVisibility(View.VISIBLE);
            floatingBackButton.setVisibility(View.VISIBLE);
            floatingPopLayout.setVisibility(View.VISIBLE);
            floatingRightBar.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) floatingPopLayout.getLayoutParams();
            params2.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            floatingPopLayout.setLayoutParams(params2);
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) floatingRightBar.getLayoutParams();
            params3.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            floatingRightBar.setLayoutParams(params3);
        }else{
            floatingBackButton.setVisibility(View.GONE);
            floatingCloseButton.setVisibility(View.GONE);
            floatingPopLayout.setVisibility(View.GONE);
            floatingRightBar.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Without an attached activity nothing is built and webView stays null.
		if (getActivity() == null || !isAdded()) {
			return;
		}

		if (loadingImage == null) {
			loadingImage = new ImageSaveHandler(Looper.getMainLooper());
		}

		// A Handler on the thread running this method, the main thread during onCreateView;
		// pageState uses it.
		Handler mHandler = new Handler();

		actionBarLayout = rootView.findViewById(R.id.c41);

		// webView fills actionBarLayout; the skeleton is added after it, so it sits above the
		// WebView, and it shares the same LayoutParams object.
		webView = new ZZProgressWebView(getActivity());
		actionBarLayout.addView(webView);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);


		skeletonView = new SkeletonView(getActivity());
		actionBarLayout.addView(skeletonView);
		skeletonView.setLayoutParams(layoutParams);

		// webviewApi exists from here on even when the inner WebView is missing below.
		webviewApi = new WebviewAPI(this);
		pageState = new WebviewJsHelper();
		jsBridge2 = new WebviewJsInterface(webviewApi, pageState);
		// Without an inner WebView the JavaScript interface is not registered and pageState keeps
		// no WebView.
		if (webView.getOrignalWebView() == null) {
			return;
		}
		// Exposes jsBridge2 to page scripts under the name given here.
		webView.getOrignalWebView().addJavascriptInterface(jsBridge2, "ralsavexMApplication");
		webView.getOrignalWebView().setLongClickable(true);
		// Long presses on the page reach onLongClick.
		webView.getOrignalWebView().setOnLongClickListener(this);

		pageState.setWebView(webView.getOrignalWebView());
		pageState.setHandler(mHandler);
	}

    /**
     * Opens url in WebviewActivity with extras taken from info. A "requestCode" other than -1
     * starts it for a result, but only when context is a CheckSupportBaseActivity; other contexts,
     * plain activities included, start it in a new task.
     */
    public static void startWebviewActivity(Context context, String url, Map<String, Object> info) {
        if (PatchProxy.proxy(new Object[]{context, url, info}, null, changeQuickRedirect, true, 10053, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, WebviewActivity.class);

        Bundle extras = new Bundle();

        // An empty url is left out of the extras.
        if (!ProductCheckUtils.isNullOrEmpty(url)) {
            extras.putString("url", url);
        }

        int reqCode = -1;
        boolean isPlayAnim = true;

        if (info != null) {
            if (info.containsKey("title")) {
                extras.putString("title", (String) info.get("title"));
            }

            // Values in info must have the types cast here: boolean for useHtmlTitle and
            // isPlayAnim, Parcelable and Serializable for the extension data. resultCode and
            // requestCode are parsed from their toString(), so a non-numeric value throws
            // NumberFormatException.
            if (info.containsKey("useHtmlTitle")) {
                extras.putBoolean("USE_HTML_TITLE", (boolean) info.get("useHtmlTitle"));
            }

            if (info.containsKey("parcelableData")) {
                extras.putParcelable("EXTEND_PARCELABLE_DATA", (Parcelable) info.get("parcelableData"));
            }

            if (info.containsKey("serializable")) {
                extras.putSerializable("EXTEND_SERIALIZABLE_DATA", (Serializable) info.get("serializable"));
            }

            if (info.containsKey("resultCode")) {
                extras.putInt("RESULT_CODE", Integer.parseInt(info.get("resultCode").toString()));
            }

            if (info.containsKey("requestCode")) {
                reqCode = Integer.parseInt(info.get("requestCode").toString());
            }

            if (info.containsKey("isPlayAnim")) {
                isPlayAnim = (boolean) info.get("isPlayAnim");
            }
        }

        intent.putExtras(extras);
        // The play-animation flag only reaches the CheckSupportBaseActivity overload; a plain
        // startActivity ignores it.
        if (context instanceof CheckSupportBaseActivity) {
            if (reqCode != -1) {
                ((CheckSupportBaseActivity) context).startActivityForResult(intent, reqCode, isPlayAnim);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Runs once from onCreateView after readIntentExtras, so mUrl, mTitle and hasFinishedLoad
     * already hold the caller's values and cachedTitle is set.
     */
    private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		headerLayout = (ZZRelativeLayout) rootView.findViewById(R.id.bf6);
		backButton = (ZZImageView) rootView.findViewById(R.id.e7);
		closeButton = (ZZImageView) rootView.findViewById(R.id.lj);
		floatingBackButton = (ZZImageView) rootView.findViewById(R.id.a3c);
		floatingCloseButton = (ZZImageView) rootView.findViewById(R.id.a3f);
		rightBtnText = (ZZTextView) rootView.findViewById(R.id.awy);
		searchIcon = (ZZImageView) rootView.findViewById(R.id.acd);
		rightBottomTextView = (ZZTextView) rootView.findViewById(R.id.a3i);
		floatingSearchIcon = (ZZImageView) rootView.findViewById(R.id.a3g);
		titleText = (ZZTextView) rootView.findViewById(R.id.bt);
		contentLayout = (ZZLinearLayout) rootView.findViewById(R.id.ic);
		floatingPopLayout = (ZZLinearLayout) rootView.findViewById(R.id.a3e);
		floatingRightBar = (ZZLinearLayout) rootView.findViewById(R.id.a3h);
		toolbar = (ZZLinearLayout) rootView.findViewById(R.id.a3d);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		floatingBackButton.setOnClickListener(this);
		floatingCloseButton.setOnClickListener(this);
		rightBtnText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		rightBottomTextView.setOnClickListener(this);
		floatingSearchIcon.setOnClickListener(this);
		// The header starts hidden when markNeedRefresh ran.
		headerLayout.setVisibility(hasFinishedLoad ? View.GONE : View.VISIBLE);
		setPageTitle(mTitle);

		// WebView初始化
		initWebView();

		// WebView监听器设置
		initWebViewClients();

		// Builds the extra query text. With cachedTitle "123", user agent "UA" and an empty
		// cachedUrl the result is "tt=123&hv=UA"; a non-empty cachedUrl is added after "&" as
		// given.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(cachedTitle)) {
            sb.append("tt=");
            sb.append(cachedTitle);
		}

		if (!TextUtils.isEmpty(cachedSubtitle)) {
			if (TextUtils.isEmpty(sb)) {
                sb.append("hv=");
                sb.append(cachedSubtitle);
			} else {
                sb.append("&hv=");
                sb.append(cachedSubtitle);
			}
		}

		if (!TextUtils.isEmpty(cachedUrl)) {
			if (TextUtils.isEmpty(sb)) {
                sb.append(cachedUrl);
			} else {
				sb.append("&");
                sb.append(cachedUrl);
			}
		}

		// The bridge sees mUrl before any parameters are added.
		if (jsBridge != null) {
			try {
				jsBridge.onLoadUrl(mUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 标识为在app内的webview中打开
		mUrl = UrlUtils.appendParams(mUrl, sb.toString());
		mUrl = UrlUtils.appendParams(mUrl, "webview=zzn");
		// suMetric is added under its own key only when a value arrived.
		if (!ProductCheckUtils.isNullOrEmpty(mSuMetric)) {
			mUrl = UrlUtils.addParam(mUrl, "suMetric", mSuMetric);
		}

		// The header mode is decided from the final URL, so a needHideHead value in the caller's
		// URL applies.
		applyHideHeadMode(mUrl);

		LogUtil.log("webLog start load url:" + mUrl);
		// The first load waits for webView's first layout pass; the listener removes itself, so
		// the URL loads and initData runs once.
		webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10156, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				if (webView != null) {
					if (ProductCheckUtils.isEmpty(webFormRequest)) {
						WebviewFragment.this.loadUrl(mUrl);
					} else {
						// With webFormRequest set, that HTML is loaded with mUrl as base URL
						// instead of fetching mUrl.
						NBSWebLoadInstrument.loadDataWithBaseURL(webView.getOrignalWebView(), mUrl, webFormRequest, "text/html", "UTF-8", mUrl);
					}
					WebviewFragment.this.initData();
					webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

    /**
     * Reports keyboard changes to webviewApi.keyboardCallback when the page registered one;
     * otherwise nothing is sent.
     */
    private void callbackKeyboardState(String message, String kbState, String height) {
		if (PatchProxy.proxy(new Object[]{message, kbState, height}, this, changeQuickRedirect, false, 10006, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}

		if (webviewApi != null) {
			if (webviewApi.keyboardCallback != null) {
                webviewApi.callbackJS(webviewApi.keyboardCallback, "0", WebviewAPI.getJSParamMap("0", message, "kbState", kbState, "height", height));
			}
		}
	}

    /**
     * Maps one item's upload progress into the overall range: p = index + dex * percent,
     * truncated. With index 50, dex 25 and percent 0.4 the page gets "60".
     */
    private void callbackComputedResult(int index, int dex, String callbackType, String callback, double percent) {
        if (PatchProxy.proxy(new Object[]{index, dex, callbackType, callback, percent}, this, changeQuickRedirect, false, 10107, new Class[]{int.class, int.class, String.class, String.class, double.class}, Void.TYPE).isSupported) {
            return;
        }

        double p = index + dex * percent;
        // 数据更新
        updateUploadProgress(String.valueOf((int) p), callbackType, callback);
    }

    /**
     * Hands the page the data it starts from once loading has begun: the current unread count.
     */
    private void initData() {
        if (webviewApi != null) {
            webviewApi.notifyUnreadCount(UnreadUtils.getTotalUnreadCount());
        }
    }

    /**
     * Looks up state cached for the current URL in WebviewStateCache; when a page URL and an
     * animation type both exist, it opens that page and calls markShown for the pair. Runs on
     * every resume.
     */
    private void restoreCachedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = getCurrentUrl();

        String pageUrl = WebviewStateCache.getInstance().getPageUrl(url);
        String animType = WebviewStateCache.getInstance().getAnimType(url);

        if (!ProductCheckUtils.isEmpty(pageUrl) && !ProductCheckUtils.isEmpty(animType) && !ProductCheckUtils.isEmpty(url)) {
            openPage(pageUrl, "0", animType);
            WebviewStateCache.getInstance().markShown(url, pageUrl);
        }
    }

	/**
	 * 注册键盘状态监听
	 */
	private void registerKeyboardListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10005, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Needs an attached activity; without one no listener is installed.
		if (this.getActivity() != null) {
			keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10155, new Class[0], Void.TYPE).isSupported) {
						return;
					}

					Rect r = new Rect();
					//r will be populate with the coordinates of your view that area still visible.
					rootView.getWindowVisibleDisplayFrame(r);

					// With a 2340px root and the visible frame ending at 1500px the difference is
					// 840px, above 100dp at density 3 (300px), so state "1" is sent. The listener
					// fires on every layout pass, so the page can receive the same state
					// repeatedly.
					int heightDiff = rootView.getRootView().getHeight() - r.bottom;
					//高度差超过100dp时判定为有键盘，否则判定为没有键盘
					if (heightDiff > AppHolder.dimension.dp2px(100.0F)) {
						callbackKeyboardState("键盘显示了", "1", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
					} else {
						callbackKeyboardState("键盘隐藏了", "0", String.valueOf(KeyboardUtil.getKeyboardHeight(getContext())));
					}
				}
			};
            // Removed again in onDestroy.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
		}
	}

    /**
     * 调用图片上传FAPI
     */
    private void uploadImages(final String callback, final String callbackType, final String[] imgStrArr,
                              final List<ImageViewVo> srcImgList, final int maxImgCount) {
        if (PatchProxy.proxy(new Object[]{callback, callbackType, imgStrArr, srcImgList, maxImgCount}, this, changeQuickRedirect, false, 10101, new Class[]{String.class, String.class, String[].class, List.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Non-empty URLs become UploadImageVo entries in order; empty ones only set hasInvalidUrl.
        List<UploadImageVo> imageUrlList = new ArrayList<>();
        boolean hasValidUrl = false;
        boolean hasInvalidUrl = false;
        for (String urlStr : imgStrArr) {
            if (ProductCheckUtils.isNotEmpty(urlStr)) {
                hasValidUrl = true;
                UploadImageVo uploadImageVo = new UploadImageVo();
                uploadImageVo.setImageUrl(urlStr);
                imageUrlList.add(uploadImageVo);
            } else {
                hasInvalidUrl = true;
            }
        }

        // Result code: "0" when every URL is non-empty, "1" when some are empty, "-1" when none is
        // non-empty, an empty array included.
        String code = "-1";
        if (hasInvalidUrl && hasValidUrl) {
            // 部分FormatError
            code = "1";
        } else if (hasValidUrl) {
            code = "0";
        } else if (hasInvalidUrl) {
            code = "-1";
        }
        final String tempCode = code;

        // With no usable URL the page gets a failure without a request id, and the videos are not
        // uploaded.
        if ("-1".equals(tempCode)) {
            // 拉取图片失败
            if (getView() == null) {
                return;
            }
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10145, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getWebviewApi().callbackJsObj(callback, "0", WebviewAPI.getJSMap("-1", "上传失败"));
                }
            });
            return;
        }

        // Videos continue the queue from maxImgCount percent, carrying the image list so
        // notifyUploadFinished returns both.
        if (srcImgList != null && srcImgList.size() > 0) {
            uploadMediaFiles(srcImgList, maxImgCount, imageUrlList, callback, callbackType);
        } else {
            // 没有本地图片，直接回调
            if (getView() == null) {
                return;
            }
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10146, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getWebviewApi().callbackJsObj(callback, "0",
                            WebviewAPI.getJSMap(tempCode, "上传完成", "imageList", imageUrlList));
                }
            });
        }
    }

    /* ------------------------------事件通知回调--------------------------------*/

    /**
     * 页面隐藏的回调
     */
    private void notifyPageHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page-state callbacks share one callback name: pageState "1" show, "2" hide, "3"
        // finish, "4" result; each is sent only when the page registered pageCallback.
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            webviewApi.callbackJS(webviewApi.pageCallback, "0",
                    WebviewAPI.getJSParamMap("0", "onPageHide", "pageState", "2"));
        }
    }

    /**
     * 加载完成时候的回调
     */
    private void notifyPageFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //判断是否要进行支付通知
        if (ProductCheckUtils.isNotEmpty(confirmPayResult)) {
            // The pay result string is posted as a PayResultEvent before the page is told it is
            // finishing; onEventMainThread(PayResultEvent) subscribes to that type.
            PayResultEvent resultEvent = new PayResultEvent();
            resultEvent.setResult(confirmPayResult);
            EventBusHelper.post(resultEvent);
        }
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            webviewApi.callbackJS(webviewApi.pageCallback, "0",
                    WebviewAPI.getJSParamMap("0", "onPageFinish", "pageState", "3"));
        }
    }

    /**
     * 页面结果回调
     */
    void notifyPageResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty result is added to the map under "result".
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            if (ProductCheckUtils.isNotEmpty(result)) {
                webviewApi.callbackJS(webviewApi.pageCallback, "0",
                        WebviewAPI.getJSParamMap("0", "onPageResult", "pageState", "4", "result", result));
            } else {
                webviewApi.callbackJS(webviewApi.pageCallback, "0",
                        WebviewAPI.getJSParamMap("0", "onPageResult", "pageState", "4"));
            }
        }
    }

    /**
     * 页面开始显示
     */
    private void notifyPageShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            webviewApi.callbackJS(webviewApi.pageCallback, "0",
                    WebviewAPI.getJSParamMap("0", "onPageShow", "pageState", "1"));
        }
    }

    private void notifyUploadFinished(List<ImageViewVo> serverImageArray, List<UploadImageVo> uploadImageVos, List<UploadVideoVo> videoArray, String callBack, String requestId) {
        if (PatchProxy.proxy(new Object[]{serverImageArray, uploadImageVos, videoArray, callBack, requestId}, this, changeQuickRedirect, false, 10105, new Class[]{List.class, List.class, List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares uploaded videos with queued items: all uploaded gives "0", none gives "-1",
        // some gives "1". With 3 queued and 2 uploaded it is "1"; an empty queue gives "0".
        int error = videoArray == null ? 0 : videoArray.size();
        String tempCode = (error == serverImageArray.size()) ?
                "0" :
                (error == 0 ? "-1" : "1");
        final String bCode = tempCode;
        // Posted to the view; when the view is gone the page is not told.
        if (getView() != null) {
            getView().post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10151, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    getWebviewApi().callbackJsObj(callBack, "0",
                            WebviewAPI.getJSMap(bCode, "上传完成", "requestId",
                                    requestId, "imageList", uploadImageVos, "videoList", videoArray));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 处理返回键
     */
    public void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fullscreen video is closed first, and nothing else happens on that press.
        if (customView != null) {
            exitFullScreen();
        } else if (webviewApi != null && !TextUtils.isEmpty(webviewApi.pageBackActionCallback)) {
            webviewApi.callbackJS(webviewApi.pageBackActionCallback, "0",
                    WebviewAPI.getJSParamMap("0", "点击返回键回调"));
        } else {
            // Otherwise an intercept popup for the current URL is shown first; its finish action
            // goes on with goBackOrFinish.
            final BackInterceptPopVo popVo = getBackInterceptPop();
            if (popVo == null) {
                goBackOrFinish();
            } else {
                BackInterceptPopHelper.show(this, popVo, new BackInterceptPopHelper.Callback() {
                    @Override
                    public void onItemClick(String clickType) {
                        if (PatchProxy.proxy(new Object[]{clickType}, this, changeQuickRedirect, false, 10173, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (webviewApi != null) {
                            webviewApi.callbackJS(popVo.getCallback(), "0",
                                    WebviewAPI.getJSParamMap("0", "按钮点击回调", "clickType", clickType));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A popup not flagged to always show is dropped once dismissed.
                        if (!popVo.isAlwaysShow()) {
                            removeBackInterceptPop();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        goBackOrFinish();
                    }
                });
            }
        }

    }

    /**
     * 是否可以返回上一个历史
     */
    public boolean canWebViewGoBack() {
        // False when the WebView or its inner view is missing; otherwise the inner WebView's
        // canGoBack.
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (webView == null || webView.getOrignalWebView() == null) {
            return false;
        }
        if (!webView.getOrignalWebView().canGoBack()) {
            z = false;
        }
        return z;
    }

    /**
     * 页面点击返回
     */
    private void goBackOrFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes when going back is switched off, the WebView is gone, there is no history, or
        // the page is marked as failed.
        if (!needGoBack || webView == null || !canWebViewGoBack() || isPageError) {
            finishPage();
        } else {
            goBackInHistory(webView.getOrignalWebView());
            //回到上一个历史
            closeButton.setVisibility(webviewApi != null && webviewApi.needHiddenClose ? View.GONE : View.VISIBLE);
            // The floating close button follows the header one only in needHideHead=2 mode, where
            // the floating controls are the visible ones.
            if (mUrl != null && mUrl.contains("needHideHead=2")) {
                floatingCloseButton.setVisibility((webviewApi != null && webviewApi.needHiddenClose) ? View.GONE : View.VISIBLE);
            }
            // Temp files are deleted on each in-page back step.
            deleteTempFiles();
        }
    }

    /**
     * 直接结束
     */
    private void finishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the image-save handler reference; getMainHandler creates a new one if needed.
        if (loadingImage != null) {
            loadingImage = null;
        }
        if (getActivity() != null) {
            // mResultCode is compared as text with "-1", which matches comparing the int with -1.
            if (!"-1".equals(String.valueOf(mResultCode))) {
                getActivity().setResult(mResultCode);
            }
            getActivity().finish();
        }
    }

    /**
     * 释放webview
     */
    private void releaseWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child views are removed before release; webView is null afterwards, which the
        // WebViewClient and the getters check.
        if (webView != null) {
            webView.removeAllViews();
            webView.release();
            webView = null;
        }
    }

    /**
     * 保存城市信息并回调页面
     */
    public void onLocationSuccess(String cityId, String cityName) {
        if (PatchProxy.proxy(new Object[]{cityId, cityName}, this, changeQuickRedirect, false, 10056, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values must be non-empty; a blank region id from onEventMainThread(CityInfoHolder)
        // ends here.
        if (ProductCheckUtils.isEmpty(cityId) || ProductCheckUtils.isEmpty(cityName)) {
            return;
        }
        WLog.log("asdf", "cityId:" + cityId);
        WLog.log("asdf", "cityName:" + cityName);
        // Saved under the keys loadCity reads, so a later loadCity can answer without a lookup.
        AppHolder.store.put("WV_SAVE_CITY_NAME", cityName);
        AppHolder.store.put("WV_SAVE_CITY_ID", cityId);
        if (webviewApi != null) {
            // areaCallback receives only the city id; the name goes to the right-button labels.
            webviewApi.callbackJS(webviewApi.areaCallback, "0",
                    WebviewAPI.getJSParamMap("0", "定位成功", "cityId", cityId));
        }
        if (rightBtnText != null) {
            rightBtnText.setText(cityName);
        }
        if (rightBottomTextView != null) {
            rightBottomTextView.setText(cityName);
        }
    }

    /* ==========================set方法=================================================*/
    public void setCanSlideBack(boolean b) {
        canSlideBack = b;
    }

    /**
     * Makes init start with the header hidden; readIntentExtras calls it for a needHideHead extra
     * of "1".
     */
    public void markNeedRefresh() {
        hasFinishedLoad = true;
    }

    /**
     * Stores the value in immersive, which fitsSystemWindows and useDarkStatusBar read.
     */
    public void setKeepAlive(boolean b) {
        immersive = b;
    }

    /**
     * Updates an existing pop-window view found by tag: an image view takes imgUrl, a text view
     * takes text and, when given, textColor. A view that fits neither reports "-2" to callbackId.
     * The click listener is replaced in every case.
     */
    private void bindPopWindowItem(View view, String imgUrl, String text, String textColor, final String callbackId, final String jsUrl, final List<PopWindowItemVo> items) {
        if (PatchProxy.proxy(new Object[]{view, imgUrl, text, textColor, callbackId, jsUrl, items}, this, changeQuickRedirect, false, 10078, new Class[]{View.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ProductCheckUtils.isNotEmpty(imgUrl) && view instanceof ZZSimpleDraweeView) {
            ImageUrlUtils.setImageUrl((SimpleDraweeView) view, imgUrl);
        } else if (ProductCheckUtils.isNotEmpty(text) && view instanceof ZZTextView) {
            ZZTextView textView = (ZZTextView) view;
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            }
        } else {
            webviewApi.callbackJS(callbackId, "-2", null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onPopWindowItemClick(v, jsUrl, callbackId, items);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 取消上传
     */
    public void cancelUpload(String callBack, String requestId) {
        if (PatchProxy.proxy(new Object[]{callBack, requestId}, this, changeQuickRedirect, false, 10102, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the image uploader kept for this request and forgets it.
        if (imageUploadMap != null) {
            ImageUploader uploadTask = imageUploadMap.get(requestId);
            if (uploadTask != null) {
                uploadTask.cancel();
                imageUploadMap.remove(requestId);
            }
        }
        // Deletes the local files that uploadVideoItem recorded for this request.
        if (uploadedPaths != null) {
            List<String> list = uploadedPaths.get(requestId);
            if (list != null) {
                for (String s : list) {
                    if (s != null) {
                        UploadUtils.deleteFile(s);
                    }
                }
                uploadedPaths.remove(requestId);
            }
        }
        // A video upload already started is not stopped here; when it succeeds, processUploadQueue
        // sees this flag and stops the queue.
        if (getWebviewApi() != null && getWebviewApi().cancelMediaRequest != null) {
            getWebviewApi().cancelMediaRequest.put(requestId, true);
        }
        // The pick callback is forgotten and the page is told the upload was cancelled.
        if (getWebviewApi() != null) {
            getWebviewApi().chooseMediaCallback.remove(requestId);
            getWebviewApi().callbackJS(callBack, "0", WebviewAPI.getJSParamMap("0", "取消上传"));
        }
    }

    @Override
    public void hideToolbar() {
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public ZZProgressWebView getWebView() {
        return webView;
    }

    /**
     * Headers come from jsBridge; null before onCreateView builds it.
     */
    @Override
    public HashMap<String, Object> getCustomHeaders() {
        return jsBridge != null ? jsBridge.getHeaders() : null;
    }

    @Override
    public void loadCity() {
        // A saved city is used only when both its id and its name are non-empty. Otherwise the
        // city of the last known location is looked up; the answer comes back as a CityInfoHolder.
        KvStorage storage = AppHolder.storage;
        String cityId = storage.getString("WV_SAVE_CITY_ID", null);
        String cityName = storage.getString("WV_SAVE_CITY_NAME", null);
        if (!ProductCheckUtils.isEmpty(cityId) && !ProductCheckUtils.isEmpty(cityName)) {
            onLocationSuccess(cityId, cityName);
            return;
        }
        CityInfoLoader.loadCityInfo(LocationProvider.getInstance().getCachedLatitude(), LocationProvider.getInstance().getCachedLongitude());
    }

    /**
     * Ignored before initWebView sets pageState, after onDestroy clears it, and while detached.
     */
    @Override
    public void openPage(String url, String type, String animType) {
        if (pageState == null || !isAdded()) {
            return;
        }
        pageState.openPage(url, type, animType);
    }

    /**
     * Hiding resets searchState, so later clicks on the icons do nothing until showSearchIcon runs
     * again.
     */
    @Override
    public void hideSearchIcon() {
        searchIcon.setVisibility(View.GONE);
        floatingSearchIcon.setVisibility(View.GONE);
        searchState = 0;
        cachedArgs = null;
    }

    /**
     * Afterwards handleRightBtnClick finds type -1 and does nothing; mParcelable is cleared as
     * well.
     */
    @Override
    public void clearRightButton() {
        rightBtnText.setVisibility(View.GONE);
        rightBtnText.setText("");
        rightBottomTextView.setVisibility(View.GONE);
        webviewApi.rightBtnType = -1;
        webviewApi.rightBtnUrl = null;
        mParcelable = null;
    }

    /**
     * Kept for the results of request codes 2 and 4.
     */
    @Override
    public void onPictureResult(PictureResultConfig config) {
        this.pictureResultConfig = config;
    }

    /**
     * Success needs a non-negative resultCode and a non-negative result from
     * CalendarUtils.addCalendarEvent; an exception, a negative code or a failed insert all end in
     * the failure callback.
     */
    @Override
    public void onCalendarResult(final CalendarResultConfig config, int resultCode, final String msg) {
        try {
            // 添加日历记录
            if (resultCode >= 0 && CalendarUtils.addCalendarEvent(getActivity(), config.getTitle(), config.getNoteUrl(), config.getStartTime(), config.getEndTime(), config.getRemindTime()) >= 0) {
                webviewApi.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("0", "保存日历提醒成功"));
                AnalyticsTracker.trace("CHECKM", "writeReminderSuccess");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trace("CHECKM", "writeReminderFail");
        webviewApi.callbackJS(config.getCallback(), "0", WebviewAPI.getJSParamMap("-1", "保存日历提醒失败"));
    }

    /**
     * Registers the popup for the URL the inner WebView shows now; with no WebView it is dropped.
     * A second popup for the same URL replaces the first.
     */
    @Override
    public void showBackInterceptPop(BackInterceptPopVo popVo) {
        if (backInterceptPops == null) {
            backInterceptPops = new HashMap<>();
        }

        if (webView != null && webView.getOrignalWebView() != null) {
            backInterceptPops.put(webView.getOrignalWebView().getUrl(), popVo);
        }
    }

    public WebviewAPI getWebviewApi() {
        return webviewApi;
    }

    /**
     * Null once the WebView is gone.
     */
    @Override
    public String getCurrentUrl() {
        if (webView != null && webView.getOrignalWebView() != null) {
            return webView.getOrignalWebView().getUrl();
        }
        return null;
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    /**
     * Shows the header for true and hides it for false; returns true whenever the header exists.
     */
    @Override
    public boolean shouldInterceptBack(boolean isFullScreen) {
        if (headerLayout == null) {
            return false;
        }
        if (isFullScreen) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void removeBackInterceptPop() {
        if (backInterceptPops != null && webView != null && webView.getOrignalWebView() != null) {
            backInterceptPops.remove(webView.getOrignalWebView().getUrl());
        }
    }

    @Override
    public void hideLoading() {
        if (pageDialog != null) {
            pageDialog.close();
            pageDialog = null;
        }
    }

    /**
     * Adds or updates a pop-window button in contentLayout and floatingPopLayout. A non-empty tag
     * that matches existing children updates them and stops; otherwise new views are created.
     */
    @Override
    public void showPopWindow(String iconUrl, String text, String textColor, String fullUrl, String tag, String callbackId, List<PopWindowItemVo> btnList) {
        if (getActivity() == null) {
            return;
        }

        // 已有同 tag 的视图时只更新，不再新增
        if (ProductCheckUtils.isNotEmpty(tag)) {
            boolean dealWithed = false;
            // Both layouts are searched, and every view with the tag is updated, not just the
            // first.
            int count = contentLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = contentLayout.getChildAt(i);
                if (tag.equals(childView.getTag())) {
                    bindPopWindowItem(childView, iconUrl, text, textColor, callbackId, fullUrl, btnList);
                    dealWithed = true;
                }
            }
            if (floatingPopLayout != null) {
                count = floatingPopLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = floatingPopLayout.getChildAt(i);
                    if (tag.equals(childView.getTag())) {
                        bindPopWindowItem(childView, iconUrl, text, textColor, callbackId, fullUrl, btnList);
                        dealWithed = true;
                    }
                }
            }
            if (dealWithed) {
                return;
            }
        }

        // An icon URL takes precedence over text; with both empty, nothing is added. Each item
        // creates two views, one for contentLayout and one for floatingPopLayout. The second view is
        // only attached when floatingPopLayout exists.
        if (!ProductCheckUtils.isEmpty(iconUrl)) {
            ZZSimpleDraweeView icon = createIconView(false);
            ImageUrlUtils.setImageUrl(icon, iconUrl);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopWindowItemClick(v, fullUrl, callbackId, btnList);
                }
            });
            if (ProductCheckUtils.isNotEmpty(tag)) {
                icon.setTag(tag);
            }
            contentLayout.addView(icon);

            icon = createIconView(true);
            ImageUrlUtils.setImageUrl(icon, iconUrl);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopWindowItemClick(v, fullUrl, callbackId, btnList);
                }
            });
            if (floatingPopLayout != null) {
                if (ProductCheckUtils.isNotEmpty(tag)) {
                    icon.setTag(tag);
                }
                floatingPopLayout.addView(icon);
            }
        } else if (!ProductCheckUtils.isEmpty(text)) {
            TextView textView = createTextView(false);
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                // textColor must be a format Color.parseColor accepts, such as "#FF3300";
                // otherwise the default color is kept.
                try {
                    textView.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopWindowItemClick(v, fullUrl, callbackId, btnList);
                }
            });
            if (ProductCheckUtils.isNotEmpty(tag)) {
                textView.setTag(tag);
            }
            contentLayout.addView(textView);

            textView = createTextView(true);
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                try {
                    textView.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopWindowItemClick(v, fullUrl, callbackId, btnList);
                }
            });
            if (floatingPopLayout != null) {
                if (ProductCheckUtils.isNotEmpty(tag)) {
                    textView.setTag(tag);
                }
                floatingPopLayout.addView(textView);
            }
        }
    }

    /**
     * Known names build an event carrying cachedTitle and store it in loginHelper. Then a
     * logged-out user is sent to login for every name, known or not, and a logged-in user gets the
     * method of the same name run by reflection.
     */
    @Override
    public void callJsMethod(String methodName, Object[] param) {
        boolean eventMethod = true;
        if (methodName.equals("clickRightBtn")) {
            ClickRightBtnEvent event = new ClickRightBtnEvent();
            event.setData(cachedTitle);
            loginHelper = event;
        } else if (methodName.equals("login")) {
            WebviewLoginEvent event = new WebviewLoginEvent();
            event.setData(cachedTitle);
            if (param != null) {
                event.setCallback(String.valueOf(param[0]));
            }
            loginHelper = event;

            if (!LoginInfoManager.getInstance().isLogged()) {
                if (getActivity() != null) {
                    LoginRouter.openLoginWithToken(getActivity(), 10, 0, toString() + "m_login",event.getCallback());
                }
                return;
            }
        } else if (methodName.equals("jumpToUserComplaint")) {
            JumpComplaintEvent event = new JumpComplaintEvent();
            event.setData(cachedTitle);
            // param[0] must be a Long here.
            event.setUserId((Long) param[0]);
            loginHelper = event;
        } else if (methodName.equals("decryptInfoIdThenEnterOrderConfirm")) {
            // The eight values come from param[0] to param[7], so param needs at least eight
            // entries.
            OrderConfirmEvent event = new OrderConfirmEvent();
            event.setFirstParam(String.valueOf(param[0]));
            event.setSecondParam(String.valueOf(param[1]));
            event.setThirdParam(String.valueOf(param[2]));
            event.setFourthParam(String.valueOf(param[3]));
            event.setFifthParam(String.valueOf(param[4]));
            event.setSixthParam(String.valueOf(param[5]));
            event.setSeventhParam(String.valueOf(param[6]));
            event.setEighthParam(String.valueOf(param[7]));
            event.setData(cachedTitle);
            loginHelper = event;
        } else if (methodName.equals("enterReportMoment")) {
            ReportMomentEvent event = new ReportMomentEvent();
            event.setFirstParam(String.valueOf(param[0]));
            event.setSecondParam(String.valueOf(param[1]));
            loginHelper = event;
        } else {
            eventMethod = false;
        }

        // Login gate for every name but a logged-in "login": the stored event is posted from
        // onEventMainThread(LoginEvent) when login ends.
        if (!LoginInfoManager.getInstance().isLogged()) {
            if (getActivity() != null) {
                LoginRouter.openLoginWithFlag(getActivity(), 10);
            }
            return;
        }

        if (!eventMethod) {
            return;
        }

        // 以反射方式调用与事件同名的方法
        Method method;
        try {
            // Looks up a method declared on WebviewFragment with that name, taking parameter types
            // from ReflectUtils, and runs it with param; a missing method or a failure inside it
            // is only logged. clickRightBtn is one such target, invoked with null.
            method = WebviewFragment.class.getDeclaredMethod(methodName, ReflectUtils.getParameterTypes(WebviewFragment.class, methodName));
            method.setAccessible(true);
            method.invoke(this, param);
        } catch (Exception e) {
            Logger.log("asdf", "反射执行错误：" + e.toString());
        }
    }

    /**
     * Reached from callJsMethod by its name once the user is logged in.
     */
    private void clickRightBtn() {
        handleRightBtnClick();
    }

    @Override
    public void clearPopWindows() {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (floatingPopLayout != null) {
            floatingPopLayout.removeAllViews();
        }
    }

    /**
     * Fills route fields straight from the activity intent and needs an attached activity. A key
     * present in the extras overrides the field; absent keys leave it as it was.
     */
    public void readIntentExtras() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("url")) {
            mUrl = bundle.getString("url");
            Logger.log("asdf", "传入的网页地址：" + mUrl);
        }
        if (bundle.containsKey("title")) {
            mTitle = bundle.getString("title");
            Logger.log("asdf", "传入的网页标题：" + mTitle);
        }
        if (bundle.containsKey("USE_HTML_TITLE")) {
            useHtmlTitle = bundle.getBoolean("USE_HTML_TITLE", false);
        }
        if (bundle.containsKey("POP_WIN_DATA")) {
            mActivityPopWinVo = (ActivityPopWinVo) bundle.getSerializable("POP_WIN_DATA");
            if (mActivityPopWinVo != null) {
                Logger.log("asdf", "传入的弹窗数据：" + mActivityPopWinVo.toString());
            }
        }
        if (bundle.containsKey("RESULT_CODE")) {
            mResultCode = bundle.getInt("RESULT_CODE");
            Logger.log("asdf", "传入的resultCode：" + mResultCode);
        }
        if (bundle.containsKey("EXTEND_PARCELABLE_DATA")) {
            mParcelable = bundle.getParcelable("EXTEND_PARCELABLE_DATA");
            if (mParcelable != null) {
                Logger.log("asdf", "传入的序列化数据：" + mParcelable.toString());
            }
        }
        if (bundle.containsKey("EXTEND_SERIALIZABLE_DATA")) {
            mSerializable = bundle.getSerializable("EXTEND_SERIALIZABLE_DATA");
            if (mSerializable != null) {
                Logger.log("asdf", "传入的序列化数据：" + mSerializable.toString());
            }
        }
        // The SKU value is stored in cachedUrl, which init appends to the first URL.
        if (bundle.containsKey("SKU")) {
            cachedUrl = bundle.getString("SKU");
            Logger.log("asdf", "传入的SKU：" + cachedUrl);
        }
        if (bundle.containsKey("suMetric")) {
            mSuMetric = bundle.getString("suMetric");
            FormatLogger.logFormat("suMetric=%s", mSuMetric);
        }

        // Only "1" takes effect here; a needHideHead parameter in the URL is handled separately by
        // applyHideHeadMode.
        if (bundle.containsKey("needHideHead")){
            if ("1".equals(bundle.getString("needHideHead"))) {
                markNeedRefresh();
            }
        }
    }

    private UnreadCountListener unreadCountListener;

    /**
     * Draws the right button from webviewApi.rightBtnType: 0 and 2 show rightBtnLabel in color, 3
     * shows an icon, and 1 shows the share icon or label. The header and bottom copies are made
     * visible at the end unless an early return is taken.
     */
    @Override
    public void showRightButton(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webviewApi == null) {
            return;
        }

        switch (webviewApi.rightBtnType) {
            case 0:
            case 2:
                if (ProductCheckUtils.isEmpty(webviewApi.rightBtnLabel)) {
                    return;
                }
                if (rightBtnText != null) {
                    rightBtnText.setText(webviewApi.rightBtnLabel);
                    try {
                        // An unparsable color leaves the current color; the label has already been
                        // set.
                        rightBtnText.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (rightBottomTextView != null) {
                    rightBottomTextView.setText(webviewApi.rightBtnLabel);
                    try {
                        rightBottomTextView.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                setCompoundDrawableIcon(rightBtnText, R.drawable.a_3);
                setCompoundDrawableIcon(rightBottomTextView, R.drawable.a_3);
                break;
            // Share needs shareVo and both views. buttonType "icon" puts drawables on the left and
            // "label" sets the share text; any other type leaves the views as they were but still
            // shows them.
            case 1:
                if (webviewApi.shareVo != null
                        && rightBtnText != null && rightBottomTextView != null) {
                    if ("icon".equals(webviewApi.shareVo.getButtonType())) {
                        Drawable rightDrawable = AppHolder.appContextProvider.getDrawable(R.drawable.arg);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        rightBtnText.setCompoundDrawables(rightDrawable, null, null, null);

                        Drawable bottomDrawable = AppHolder.appContextProvider.getDrawable(R.drawable.ahf);
                        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
                        rightBottomTextView.setCompoundDrawables(bottomDrawable, null, null, null);
                    } else if ("label".equals(webviewApi.shareVo.getButtonType())) {
                        rightBtnText.setText(AppHolder.appContextProvider.getString(R.string.a46));
                        rightBottomTextView.setText(AppHolder.appContextProvider.getString(R.string.a46));
                        try {
                            rightBtnText.setTextColor(Color.parseColor(color));
                            rightBottomTextView.setTextColor(Color.parseColor(color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return;
                }
                break;
            // Other types skip drawing but still make the button visible.
            default:
                break;
        }
        if (rightBtnText != null) {
            rightBtnText.setVisibility(View.VISIBLE);
        }
        if (rightBottomTextView != null) {
            rightBottomTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setPageTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 10011, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText.setText(title);

    }

    /**
     * Immersive pages draw under the system bars.
     */
    @Override
    public boolean fitsSystemWindows() {
        return !immersive;
    }

    @Override
    public void showSearchIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting searchState to 1 is what enables the search button in onClick; before this call
        // those clicks do nothing.
        searchState = 1;
        setSearchIconImages(R.drawable.arf);
        searchIcon.setVisibility(View.VISIBLE);
        floatingSearchIcon.setVisibility(View.VISIBLE);
    }

    public boolean canSlideBack() {
        return canSlideBack;
    }

    /**
     * Retry from the error placeholder: clears the error flag and reloads, keeping the inner
     * WebView hidden until onPageFinished shows it.
     */
    @Override
    public void onPlaceHolderRetry(IPlaceHolderLayout.State why) {
        if (PatchProxy.proxy(new Object[]{why}, this, changeQuickRedirect, false, 10018, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        hasLoadError = false;
        webView.getOrignalWebView().reload();
        webView.getOrignalWebView().setVisibility(View.GONE);

    }

    /**
     * Needs an attached activity that is a CheckSupportBaseActivity; results come back through
     * shareListener.
     */
    @Override
    public void showShareDialog(WebviewShareVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 10080, new Class[]{WebviewShareVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo != null && getActivity() != null && webviewApi != null) {
            webviewApi.specialShare(vo, shareListener, true, vo.isNeedShowToast(), vo.getSuccessToast(), (CheckSupportBaseActivity) getActivity());
        }
    }

    /**
     * Both routes use request code 4, whose result goes to WebviewResultHandler.handleIdCardResult
     * together with pictureResultConfig.
     */
    @Override
    public void takeIdCard(boolean isFront, String tip, int quality, String from, String target, String fieldName, String pathSign,
                              String sign) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFront ? (byte) 1 : (byte) 0), tip, new Integer(quality), from, target, fieldName, pathSign,
                sign}, this, changeQuickRedirect, false, 10057, new Class[]{boolean.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            // from "1" opens the picture picker limited to one picture with photo taking off; any
            // other from opens the capture page with the given parameters.
            if (AppHolder.stringHelper.isEqual(from, "1")) {
                RouterBuilder.create()
                        .setTradeLine("core")
                        .setPageType("CheckSelectPic")
                        .setAction("jump")
                        .putBoolean("SHOW_TIP_WIN", false)
                        .putInt("SIZE", 1)
                        .putString("key_max_pic_tip", "1次只能选择1张图片哦")
                        .putBoolean("can_take_photo", false)
                        .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                        .putBoolean("key_can_click_btn_when_no_pic", false)
                        .putBoolean("key_perform_take_picture", false)
                        .putString("fromSource", "takeIdCard")
                        .putBoolean("can_take_photo", false)
                        .setRequestCode(4)
                        .navigate(this);
            } else {
                RouterBuilder.create()
                        .setTradeLine("core")
                        .setPageType("takeIDCard")
                        .setAction("jump")
                        .setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)
                        .setRequestCode(4)
                        .putBoolean("isFront", isFront)
                        .putString("tip", tip)
                        .putInt("quality", quality)
                        .putString("target", target)
                        .putString("chooseAlbum", from)
                        .putString("fielName", fieldName)
                        .putString("pathSign", pathSign)
                        .putString("sign", sign)
                        .navigate(this);
            }
        }

    }

    /**
     * Loads url with cookies synced first and starts the skeleton; an empty url only shows the
     * error placeholder.
     */
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10026, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("asdf", "loadUrl:" + url);
        if (ProductCheckUtils.isEmpty(url)) {
            placeHolderLayout.showError();
            return;
        }
        if (webView != null) {
            // Cookies for the app's cookie domain are synced to url before the request goes out.
            AppUtils.syncCookie(AppUtils.getCookieDomain(), url);
            NBSWebLoadInstrument.loadUrl(webView, url);

            // The skeleton is chosen by mUrl, not by the url argument.
            skeletonView.loadSkeleton(mUrl, new ResultCallback() {
                public void onSkeletonShown(Boolean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10170, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtil.info("WebViewActivity", "骨架屏展示结果：" + (result ? "成功" : "失败"));
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10171, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSkeletonShown((Boolean) result);
                }
            });
            // The inner WebView stays hidden while the skeleton shows; onPlaceHolderRetry hides it the same
            // way.
            if (webView.getOrignalWebView() != null) {
                webView.getOrignalWebView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10054, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1007 city picker, 2 picture, 3 video, 4 ID card (see takeIdCard), 5
        // taken picture, 6 selected images, 7 chosen media.
        switch (requestCode) {
            case 1007:
                // The first returned city gives code and name; with no city the area is "0" with
                // the name "全国".
                ArrayList<CityInfo> cityInfoList = null;
                if (data != null && data.hasExtra("RETURN_VALUES")) {
                    cityInfoList = data.getParcelableArrayListExtra("RETURN_VALUES");
                }

                String areaName;
                String areaCode = "0";
                if (!AppHolder.listHelper.isEmpty(cityInfoList)) {
                    if (cityInfoList.get(0) != null) {
                        areaCode = String.valueOf(cityInfoList.get(0).getCode());
                    }
                    areaName = cityInfoList.get(0).getName();
                } else {
                    areaName = "全国";
                }

                onLocationSuccess(areaCode, areaName);
                break;
            case 2:
                // Pictures are handled only on RESULT_OK; the other handlers receive the result
                // code and decide themselves.
                if (resultCode == Activity.RESULT_OK) {
                    WebviewResultHandler.handlePictureResult(data, resultCode, pictureResultConfig, webviewApi);
                }
                break;
            case 3:
                WebviewResultHandler.handleVideoResult(data, resultCode, videoConfig, webviewApi);
                break;
            case 4:
                WebviewResultHandler.handleIdCardResult(data, resultCode, pictureResultConfig, webviewApi);
                break;
            case 5:
                WebviewResultHandler.handleTakePictureResult(data, resultCode, takePictureConfig, webviewApi);
                break;
            case 6:
                readSelectedImages(data);
                break;
            case 7:
                onChooseMediaResult(data, resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10030, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each case covers a header button and its floating copy: closeButton with
        // floatingCloseButton, backButton with floatingBackButton, the right text with its bottom
        // copy, and the two search icons.
        switch (v.getId()) {
            case R.id.lj:
            case R.id.a3f:
                close();
                break;
            case R.id.e7:
            case R.id.a3c:
                handleBackPress();
                break;
            case R.id.awy:
            case R.id.a3i:
                Logger.d("asdf", "点击专区头部右侧右边按钮");
                // When the page asked for login on this button, callJsMethod gates it and runs
                // clickRightBtn by reflection; otherwise the action runs at once.
                if (webviewApi.needLoginWhenClickRightBtn) {
                    callJsMethod("clickRightBtn", null);
                } else {
                    handleRightBtnClick();
                }
                break;
            case R.id.acd:
            case R.id.a3g:
                Logger.d("asdf", "点击专区头部右侧左边按钮");
                // Search opens only once showSearchIcon has set searchState to 1.
                if (searchState == 1) {
                    openSearch();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10002, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        if (needDialog) {
            needDialog = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10004, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View r = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return r;
        }

        // On a fresh creation any sticky WebviewStickyEvent is removed from the default bus.
        if (savedInstanceState == null) {
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(WebviewStickyEvent.class);
        }

        unreadCountListener = new UnreadCountListener() {
            @Override
            public void onUnreadCountChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10142, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (webviewApi != null) {
                    webviewApi.notifyUnreadCount(UnreadUtils.getTotalUnreadCount());
                }
            }
        };
        // Registered here and unregistered in onDestroyView; EventBusHelper is registered here but
        // unregistered only in onDestroy.
        UnreadCountManager.register(unreadCountListener);
        EventBusHelper.register(this);

        rootView = inflater.inflate(R.layout.mh, container, false);
        Logger.d("asdf", "Welcome to new WebviewFragment!");

        // The token is built before readIntentExtras and init, which append it to the URL.
        if (LaunchUtil.isSwitchOn()) {
            cachedTitle = DeviceIdHolder.idProvider.getDeviceId() + String.valueOf(System.currentTimeMillis());
        } else {
            cachedTitle = String.valueOf(System.currentTimeMillis());
        }
        cachedSubtitle = AppUtils.getUserAgent();

        jsBridge = new JsBridge(JsBridgeConfig.INSTANCE.create());

        // Order matters: the extras set mUrl and the flags before init builds views and starts the
        // load, and the keyboard listener needs rootView.
        readIntentExtras();
        init();
        registerKeyboardListener();

        View r = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return r;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (webviewApi != null) {
            webviewApi.onDestroy();
            webviewApi = null;
        }

        releaseWebView();

        if (pageState != null) {
            pageState = null;
        }
        if (jsBridge2 != null) {
            jsBridge2 = null;
        }
        if (imageUploader != null) {
            imageUploader.release();
        }
        EventBusHelper.unregister(this);
        deleteTempFiles();
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        dismissLoadingDialog();
        if (jsBridge != null) {
            jsBridge.release();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (unreadCountListener != null) {
            UnreadCountManager.unregister(unreadCountListener);
            unreadCountListener = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10058, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // loginHelper is static and stays set, so this posts it on each LoginEvent that any
        // registered instance receives, with 1 for success and 2 otherwise.
        if (loginHelper != null) {
            if (event.getLoginTypeInfo() != null && event.getLoginTypeInfo().isLoginSuccess()) {
                loginHelper.setResult(1);
            } else {
                loginHelper.setResult(2);
            }
            EventBusHelper.post(loginHelper);
        }

        LoginTypeInfoVo vo = event.getLoginTypeInfo();
        // Only a login started by this instance's callJsMethod("login") carries this token.
        if (vo != null && (this.toString() + "m_login").equals(vo.getLoginToken())) {
            String callback;
            if (vo.getObjects() != null) {
                callback = (String) vo.getObjects();
            } else {
                callback = "";
            }

            // Without a page callback the page is reloaded from mUrl instead.
            if (ProductCheckUtils.isEmpty(callback)) {
                loadUrl(mUrl);
                return;
            }

            String jsonCallResult = vo.isLoginSuccess() ? "0" : "-1";
            if (webviewApi != null) {
                String currentUrl = mUrl;
                try {
                    // 优先使用WebView当前地址
                    currentUrl = getWebView().getOrignalWebView().getUrl();
                } catch (Exception e) {
                }
                // Cookies are synced for the WebView's current URL, or for mUrl when reading it
                // throws.
                AppUtils.syncCookie(AppUtils.getCookieDomain(), currentUrl);
                // The page gets "0" or "-1" with the cookie value from AppUtils.getCookieB.
                Map<String, String> param = WebviewAPI.getJSParamMap(jsonCallResult, "0".equals(jsonCallResult) ? "登录成功" : "登录失败", "cookie", AppUtils.getCookieB());
                Logger.d("asdf", "回调JS，设置cookieA");
                Logger.d("asdf", "回调JS，设置cookieB");
                webviewApi.callbackJS(callback, "0", param);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v);
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10052, new Class[]{View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            boolean handled = ((Boolean) proxy.result).booleanValue();
            NBSActionInstrumentation.onLongClickEventExit();
            return handled;
        }
        if (v == null) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        WebView.HitTestResult hitTestResult = null;
        try {
            // v is the inner WebView registered in initWebView; any other view type throws here
            // and is treated as no hit.
            hitTestResult = ((WebView) v).getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hitTestResult == null) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        int type = hitTestResult.getType();
        if (type == 0) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        if (type == 9) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        // 5: IMAGE_TYPE, 8: SRC_IMAGE_ANCHOR_TYPE
        if (type == 5 || type == 8) {
            Logger.debug("dev", "长按保存图片");
            showSaveImageDialog(hitTestResult.getExtra());
        }
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10007, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }

        notifyPageHide();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10020, new Class[0],
                Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
        restoreCachedState();

        notifyPageShow();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10048, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Only when the activity is finishing: the page hears it is finishing, and pageResult is
        // posted as a WebEvent.
        if (getActivity() != null && getActivity().isFinishing()) {
            notifyPageFinish();
            if (webviewApi != null) {
                postEvent(webviewApi.pageResult);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10013, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (webView.getOrignalWebView() != null) {
            placeHolderLayout = new LottiePlaceHolderLayout(getContext());
            LottiePlaceHolderVo placeHolderVo = new LottiePlaceHolderVo();
            placeHolderVo.setErrorText(AppHolder.resUtil.getString(R.string.p9));
            placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
            placeHolderLayout.setPlaceHolderBackgroundColor(Color.WHITE);
            PlaceHolderBinder.bind(webView.getOrignalWebView(), placeHolderLayout, this);
        }
    }

    /**
     * Immersive pages get the LIGHT status bar theme, others DARK.
     */
    @Override
    public StatusBarTheme useDarkStatusBar() {
        return immersive ? StatusBarTheme.LIGHT : StatusBarTheme.DARK;
    }

    /**
     * Progress goes out as code "2" with the progress and the request id, posted to the view; when
     * the view is gone it is dropped.
     */
    void updateUploadProgress(final String progress, final String requestId, final String callback) {
        if (PatchProxy.proxy(new Object[]{progress, requestId, callback}, this, changeQuickRedirect, false, 10100, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getView() != null) {
            getView().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10144, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    getWebviewApi().callbackJS(callback, "0", WebviewAPI.getJSParamMap("2", "正在上传", "progress", progress, "requestId", requestId));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }


            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void wxLoginCallBack(WechatLoginEvent response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10060, new Class[]{WechatLoginEvent.class}, Void.TYPE).isSupported || response == null) {
            return;
        }

        String code = response.getCode();
        if (!AppHolder.stringUtil.isEmpty(webviewApi.wechatAndLoginCallback)) {
            webviewApi.callbackJS(webviewApi.wechatAndLoginCallback, "0", WebviewAPI.getJSParamMap("0", "", "data", code));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResultEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10059, new Class[]{LoginResultEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        if (cachedTitle.equals((String) event.getData())) {
            Logger.debug("asdf", "从登录后回来执行右侧按钮操作");
            if (event.getResult() == 1) {
                handleRightBtnClick();
            } else {
                ToastUtil.create("登录失败，请重试", ToastAction.FAIL).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginJumpEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10061, new Class[]{LoginJumpEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        if (cachedTitle.equals((String) event.getData())) {
            Logger.debug("asdf", "从登录回来跳转投诉");
            if (event.getResult() == 1) {
                if (getActivity() != null && event.getComplaintId() > 0) {
                    openComplaintPage(event.getComplaintId());
                }
            } else {
                ToastUtil.create("登录失败，请重试", ToastAction.FAIL).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfirmOrderEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10062, new Class[]{ConfirmOrderEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }

        if (cachedTitle.equals(event.getData())) {
            if (event.getResult() == 1) {
                Logger.debug("asdf", "从登录回来确认订单页");
                openConfirmOrderPage(event.getInfoId(), event.getMetric(), event.getPayType(), event.getChannel(), event.getServiceIds(), event.getCouponId(), event.getAddressId(), event.getExtraParams());
            } else {
                ToastUtil.create("登录失败，请重试", ToastAction.FAIL).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10063, new Class[]{CustomEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            onCustomEventReceived(event.getEventName(), event.getEventParams());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10064, new Class[]{WebEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            notifyPageResult(event.getPageResult());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressSelectEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10065, new Class[]{AddressSelectEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.chooseAddressCallback) && event != null && event.getData() != null) {
            webviewApi.callbackJsObj(webviewApi.chooseAddressCallback, "0", WebviewAPI.getJSMap("0", "选择地址返回", "addressJson", event.getData()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10066, new Class[]{CloseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResult scanResult) {
        if (PatchProxy.proxy(new Object[]{scanResult}, this, changeQuickRedirect, false, 10067, new Class[]{ScanResult.class}, Void.TYPE).isSupported || scanResult == null) {
            return;
        }
        if (toString().equals(scanResult.getRequestTag())) {
            if (scanResult.getRequestCode() == 1004) {
                webviewApi.callbackJS(webviewApi.packageSortCallback, "0", WebviewAPI.getJSParamMap("0", ""));
                return;
            }
            if (ProductCheckUtils.isEmpty(scanResult.getResultString())) {
                webviewApi.callbackJS(webviewApi.scanQrCodeCallback, "0", WebviewAPI.getJSParamMap("-1", "扫码取消"));
            } else {
                webviewApi.callbackJS(webviewApi.scanQrCodeCallback, "0", WebviewAPI.getJSParamMap("0", "扫码成功", "resultString", scanResult.getResultString()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishGoodsEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10068, new Class[]{PublishGoodsEvent.class}, Void.TYPE).isSupported || event == null || ProductCheckUtils.isEmpty(event.callback) || ProductCheckUtils.isEmpty(event.paramsJson)) {
            return;
        }
        PublishGoodsInfoParams params = JSON.parseObject(event.paramsJson, PublishGoodsInfoParams.class);
        webviewApi.callbackJsObj(event.callback, "0", WebviewAPI.getJSMap("0", "", "data", params));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityInfoHolder cityInfoEvent) {
        if (PatchProxy.proxy(new Object[]{cityInfoEvent}, this, changeQuickRedirect, false, 10085, new Class[]{CityInfoHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        CityInfoVo cityInfoVo = cityInfoEvent.getCityInfo();
        String regionalName = "全国";
        String regionalId = "0";
        if (cityInfoVo != null) {
            regionalName = cityInfoVo.getRegionalName();
            regionalId = cityInfoVo.getRegionalId();
            if (ProductCheckUtils.isBlank(regionalId)) {
                Logger.debug("asdf", "获取城市信息失败");
            }
        }
        Logger.debug("asdf", "获取城市信息：" + regionalName + " " + regionalId);
        onLocationSuccess(regionalId, regionalName);
    }

    /**
     * 检测是否微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatCheckEvent wechatCheckEvent) {
        // Sends only unionId, without a result code or message.
        if (PatchProxy.proxy(new Object[]{wechatCheckEvent}, this, changeQuickRedirect, false, 10092, new Class[]{WechatCheckEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wechatCheckEvent != null && webviewApi != null && webviewApi.checkWechatLoginCallback != null) {
            String unionId = wechatCheckEvent.getUnionId();
            Map<String, String> map = new HashMap<>();
            map.put("unionId", unionId);
            webviewApi.callbackJS(webviewApi.checkWechatLoginCallback, "0", map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayResultEvent payResultEvent) {
        if (PatchProxy.proxy(new Object[]{payResultEvent}, this, changeQuickRedirect, false, 10098, new Class[]{PayResultEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payResultEvent != null) {
            String errMsg, errCode;
            if (payResultEvent.isSuccess()) {
                errCode = "0";
                errMsg = "支付成功";
                Logger.debug("asdf", "从支付宝保证金页面返回,支付成功");
            } else {
                errCode = "-1";
                errMsg = "支付失败";
                Logger.debug("asdf", "从支付宝保证金页面返回,支付失败");
            }

            if (payResultEvent.isSuccess()) {
                ProductCheckUtils.isBlank(payResultEvent.getMessage());
            } else {
                if (!ProductCheckUtils.isBlank(payResultEvent.getMessage())) {
                    app.lib.uikit.toast.ToastBuilder.make(getActivity(), payResultEvent.getMessage(), ToastAction.ERROR).show();
                }
            }

            if (webviewApi != null) {
                webviewApi.callbackJS(payResultEvent.getCallback(), "0", WebviewAPI.getJSParamMap(errCode, errMsg));
            }
        } else {
            Logger.debug("asdf", "从支付宝保证金页面返回,支付失败");
        }
    }

    /**
     * Forwards the activity result to Tencent.onActivityResultData with the page's
     * qqLoginCallback.
     */
    public void onQqActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10055, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, webviewApi.qqLoginCallback);
    }

    /**
     * Called from onEventMainThread(ConfirmOrderEvent) after a successful login.
     */
    private void openConfirmOrderPage(String infoId, String metric, String payType, String channel, String serviceIds,
                                      String couponId, String addressId, String extraParams) {}

    /**
     * Called from onEventMainThread(LoginJumpEvent) with a positive id.
     */
    private void openComplaintPage(long complaintId) {}

    /**
     * Receives the name and params of each CustomEvent.
     */
    public void onCustomEventReceived(String eventName, String eventParams) {}

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
