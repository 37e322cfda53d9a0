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
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.VideoResultConfig;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.login.vo.ActivityPopWinVo;
import com.ralsavex.hunter.support.event.EventPoster;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploader;
import com.ralsavex.hunter.support.share.vo.ShareContent;
import com.ralsavex.hunter.support.shareapi.callback.ShareCallback;
import com.ralsavex.hunter.support.ui.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.LoadingImageView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.uilib.dialog.page.PageDialog;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;
import framework.jsapi.common.ability.bridge.dispatch.base.UploadHelper;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RouteParam
@NBSInstrumented
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

	/**
	 * Shared by all instances and handed to every PatchProxy.proxy call, so a single patch can
	 * redirect any method of this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@RouteParam(name = "url")
	protected String mUrl;
	/**
	 * Starts as true, like canSlideBack, so both stay enabled unless the route turns them off.
	 */
	@RouteParam(name = "goback")
	private boolean needGoBack = true;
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
	private ZZLinearLayout errorLayout;
	private LoadingImageView loadingImage;

    private ZZProgressWebView webView;

	private boolean isLoadingPage = false;
	private boolean hasLoadError = false;

	private ZZLinearLayout footerBar;

	private ZZImageView backButton;

	private ZZImageView closeButton;

	private ZZTextView actionText;

	private boolean isFullscreen = false;

	/**
	 * Holds -1 until the route provides a result code.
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
	@RouteParam(name = "needDialog")
	private boolean needDialog;

    public static LoginHelper loginHelper;

	private int loadProgress = 0;
	private ArrayList<String> selectedImagePaths;

	/**
	 * Static, so one LayoutParams object that fills the parent in both directions is shared by
	 * every instance.
	 */
	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup .LayoutParams.MATCH_PARENT);
	private FrameLayout customViewContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private JsBridge jsBridge;

    private UploadHelper uploadHelper;

	@RouteParam(name = "needConfirmPay")
	private String confirmPayResult;

	@RouteParam(name = "webPayForm")
	private String webFormRequest;

	public String pageUrl;
	public String pageTitle;

	public boolean isNativeBackEnabled = true;

    private ZZImageView leftImageView;
	private View rootView;
	private ImageUploader imageUploader;
    private SkeletonView skeletonView;
	private LottiePlaceHolderLayout placeHolderLayout;
	private ZZLoadingDialog loadingDialog; // 加载动画框
	private WebviewAPI webviewApi;
	/**
	 * Created empty with the fragment, so it is never null before the first page loads.
	 */
	private ArrayList<String>  historyUrls=new ArrayList<>(); // 历史列表

	private void postEvent(final String text) {
        // When a Robust patch is active for this method, the patched code runs instead and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text goes out as a WebEvent through EventPoster, so any subscriber to WebEvent
        // receives it.
        WebEvent event = new WebEvent();
        event.setMessage(text);
        EventPoster.post(event);
    }

	@RouteParam(name = "canSlideBack")
    private boolean canSlideBack = true;

    protected boolean hasFinishedLoad = false;
	private boolean isFirstLoad = false;

    private Object[] cachedArgs;
    private String cachedTitle = "";
    private String cachedSubtitle = "";
    private String cachedUrl = "";
	private String cachedJsParam = "";
	private PageDialog pageDialog;

	private boolean needShare;
    private Map<String, BackInterceptPopVo> backInterceptPops;

    @RouteParam(name = "suMetric")
    private String mSuMetric;
    private boolean isPageError = false;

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

	Map<String, ImageUploader> imageUploadMap;

	Map<String, List<String>> imageUrlMap;

	private WebviewHelper webviewHelper;

	private WebviewManager webviewManager;

	/**
	 * 分享结果监听，把结果回调给 JS
	 */
	private ShareCallback shareListener = new ShareCallback() {
		@Override
		public void onShareCancel(ShareContent content) {
			if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10122, new Class[]{ShareContent.class}, Void.TYPE).isSupported) {
				return;
			}
			// The JS callback name and log parameter travel inside the ShareContent's shareInfo,
			// so a share started from the page must carry both for the result to reach it.
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();
			if (content.getChannel() != null) {
				// The channel is logged as its enum ordinal, so reordering the channel enum
				// changes the values recorded for past and future shares alike.
				AnalyticsTracker.trace("CHECKM", "SHARECANCEL", "channel", String.valueOf(content.getChannel().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			}
			/**
			 * 取消分享状态 -1
			 * 成功分享 0
			 */
			if (webviewApi != null) {
				// All three outcomes pass "0" as the second argument, so the page must read the
				// result from the param map: "-1" for both cancel and failure, told apart only by
				// the message text, and "0" for success.
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享取消"));
			}
		}

		@Override
		public void onShareSuccess(ShareContent content) {
			if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10123, new Class[]{ShareContent.class}, Void.TYPE).isSupported) {
				return;
			}
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();
			AnalyticsTracker.trace("CHECKM", "SHARESUCCESS", "channel", String.valueOf(content.getChannel().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			if (webviewApi != null) {
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("0", "分享成功"));
			}
		}

		@Override
		public void onShareFail(ShareContent content, String message) {
			if (PatchProxy.proxy(new Object[]{content, message}, this, changeQuickRedirect, false, 10124, new Class[]{ShareContent.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			String logParam = content.shareInfo.getLogParam();
			String callback = content.shareInfo.getJsCallback();

			AnalyticsTracker.trace("CHECKM", "SHAREFAIL", "channel", String.valueOf(content.getChannel().ordinal()), "logParam", ProductCheckUtils.isEmpty(logParam) ? "" : logParam);
			if (webviewApi != null) {
				webviewApi.callbackJS(callback, "0", WebviewAPI.getJSParamMap("-1", "分享失败"));
			}
		}

		@Override
		public void onShareStart(ShareContent content) {

		}

		@Override
		public void onShareEnd(ShareContent content) {

		}
	};

}
