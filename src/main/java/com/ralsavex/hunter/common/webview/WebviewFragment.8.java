package com.ralsavex.hunter.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.dortefen.foundation.common.log.util.LogUtil;
import com.dortefen.log.api.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.TakePictureResultConfig;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.webview.bridge.JsBridge;
import com.ralsavex.hunter.common.webview.bridge.JsBridgeConfig;
import com.ralsavex.hunter.common.webview.event.WebviewStickyEvent;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.VideoResultConfig;
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo;
import com.ralsavex.hunter.login.event.LoginEvent;
import com.ralsavex.hunter.login.event.LoginResultEvent;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo;
import com.ralsavex.hunter.support.event.EventPoster;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploader;
import com.ralsavex.hunter.support.share.callback.ShareCallback;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.module.im.common.utils.UnreadUtils;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.common.base.config.app.AppConfig;
import lib.common.base.core.util.AppHolder;
import lib.common.base.web.skeleton.callback.ResultCallback;
import lib.common.im.message.unread.UnreadCountManager;
import lib.common.im.message.unread.observer.api.UnreadCountListener;
import lib.common.router.api.RouterBuilder;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@RouteParam
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected View rootView;
    private boolean immersive;
    public static LoginResultEvent loginHelper;
    protected static final FrameLayout.LayoutParams fullScreenParams;

    static {
        fullScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private ZZProgressWebView webView;
    private final String defaultTitle;
    private ZZTextView actionText;
    private String cachedTitle;
    private String cachedSubtitle;
    private String cachedJsParam;
    private ZZImageView backIcon, bottomImageView, closeButton;
    private ZZTextView rightBottomTextView;
    private ZZTextView rightBtnText;
    private LottiePlaceHolderLayout placeHolderLayout;
    private PageState pageState;

    private ShareCallback shareListener;
    @RouteParam(name = "canSlideBack")
    private boolean canSlideBack;
    private ImageUploader imageUploader;


    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private UnreadCountListener unreadCountListener;

    /**
     * 骨架屏
     */
    private SkeletonView skeletonView;

    protected boolean hasFinishedLoad;
    private boolean hasLoadError;
    private int loadProgress;
    private JsBridge jsBridge;

    @RouteParam(name = "url")
    protected String mUrl;
    @RouteParam(name = "needDialog")
    private boolean needDialog;

    private JsMessageDispatcher jsBridge2;
    //share
    private WebviewAPI webviewApi;

    //camera
    private TakePictureResultConfig takePictureConfig;
    private PictureResultConfig pictureResultConfig;
    private VideoResultConfig videoConfig;

    @Override
    public void onPageTitleChanged(String color) {
        // When a patch is installed for this method, PatchProxy runs it and this body is skipped;
        // the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webviewApi == null) {
            return;
        }

        // Types 0 and 2 show the label, 3 shows an icon, 1 shows share content; any other type
        // keeps the current content but still makes both buttons visible.
        switch (webviewApi.rightBtnType) {
            case 0:
            case 2:
                // An empty label returns before the views are touched, so both buttons keep their
                // earlier text and visibility.
                if (ProductCheckUtils.isEmpty(webviewApi.rightBtnLabel)) {
                    return;
                }
                if (rightBtnText != null) {
                    rightBtnText.setText(webviewApi.rightBtnLabel);
                    try {
                        // Color.parseColor throws on a malformed color string; the catch leaves
                        // the text set but in its previous color.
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
            case 1:
                // Case 1 needs the share vo and both views; if any is missing it returns without
                // making the buttons visible.
                if (webviewApi.shareVo != null
                        && rightBtnText != null && rightBottomTextView != null) {
                    if ("icon".equals(webviewApi.shareVo.getButtonType())) {
                        Drawable rightDrawable = AppHolder.appContextProvider.getDrawable(R.drawable.arg);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        rightBtnText.setCompoundDrawables(rightDrawable, null, null, null);

                        Drawable bottomDrawable = AppHolder.appContextProvider.getDrawable(R.drawable.ahf);
                        bottomDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        rightBottomTextView.setCompoundDrawables(bottomDrawable, null, null, null);
                    } else if ("label".equals(webviewApi.shareVo.getButtonType())) {
                        rightBtnText.setText(AppHolder.appContextProvider.getString(R.string.a46));
                        rightBottomTextView.setText(AppHolder.appContextProvider.getString(R.string.a46));
                        try {
                            // If the color fails to parse here, the bottom view's color is never
                            // set, since the second call is skipped.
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
            default:
                break;
        }
        // Reached by every type except the early returns above; both buttons are shown even when
        // their content was not changed.
        if (rightBtnText != null) {
            rightBtnText.setVisibility(View.VISIBLE);
        }
        if (rightBottomTextView != null) {
            rightBottomTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSchemeJump(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10011, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        actionText.setText(text);

    }

    @Override
    public boolean fitsSystemWindows() {
        // In immersive mode the page draws under the system bars.
        return !immersive;
    }

    @Override
    public void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting loadProgress to 1 is what enables the search button in onClick; before this call
        // those clicks do nothing.
        loadProgress = 1;
        setPlaceholderImages(R.drawable.arf);
        backIcon.setVisibility(View.VISIBLE);
        bottomImageView.setVisibility(View.VISIBLE);
    }

    public boolean canSlideBack() {
        return canSlideBack;
    }


    @Override
    public void onRetry(IPlaceHolderLayout.State why) {
        if (PatchProxy.proxy(new Object[]{why}, this, changeQuickRedirect, false, 10018, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error flag is cleared before reloading so the new load starts without a stale error
        // state.
        hasLoadError = false;
        webView.getOrignalWebView().reload();
        webView.getOrignalWebView().setVisibility(View.GONE);

    }

    @Override
    public void showShareDialog(WebviewShareVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 10080, new Class[]{WebviewShareVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The host activity must be a CheckSupportBaseActivity, or this cast throws; nothing
        // happens without a vo or a webviewApi.
        if (vo != null && getActivity() != null && webviewApi != null) {
            webviewApi.specialShare(vo, shareListener, true, vo.isNeedShowToast(), vo.getSuccessToast(), (CheckSupportBaseActivity) getActivity());
        }
    }

    @Override
    public void onCustomEvent(boolean isFront, String tip, int quality, String from, String target, String fieldName, String pathSign,
                              String sign) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFront ? (byte) 1 : (byte) 0), tip, new Integer(quality), from, target, fieldName, pathSign,
                sign}, this, changeQuickRedirect, false, 10057, new Class[]{boolean.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            // from "1" opens the album picker for a single image; any other value opens the ID
            // card camera and forwards from as chooseAlbum. Both use request code 4, so
            // onActivityResult routes both through handleIdCardResult.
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
                        .setFlags(16)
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

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10026, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("asdf", "loadUrl:" + url);
        // An empty or null url shows the error placeholder and loads nothing.
        if (ProductCheckUtils.isEmpty(url)) {
            placeHolderLayout.showError();
            return;
        }
        if (webView != null) {
            // Cookies are synced before the load so the first request already carries them.
            AppUtils.syncCookie(AppUtils.getCookieDomain(), url);
            NBSWebLoadInstrument.loadUrl(webView, url);

            skeletonView.showSkeleton(mUrl, new ResultCallback() {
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
                    // The callback result is expected to be a Boolean; any other type fails this
                    // cast.
                    onSkeletonShown((Boolean) result);
                }
            });
            // The inner WebView stays hidden while the skeleton shows; onRetry hides it the same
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

        // Request codes: 1007 city picker, 2 picture, 3 video, 4 ID card (see onCustomEvent), 5
        // taken picture, 6 selected images, 7 chosen media.
        switch (requestCode) {
            case 1007:
                ArrayList<CityInfo> cityInfoList = null;
                if (data != null && data.hasExtra("RETURN_VALUES")) {
                    cityInfoList = data.getParcelableArrayListExtra("RETURN_VALUES");
                }

                String areaName;
                // With no returned list the page gets area code "0" and the nationwide name.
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
                // Only the picture result is filtered on RESULT_OK here; the other handlers get
                // resultCode and decide for themselves.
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
        // Every exit path must call onClickEventExit to pair with this enter call, including the
        // patched early return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10030, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each action is bound to two view ids, and both trigger the same handling.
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
                // When the page asks for it, the right button is delegated to JS as
                // "clickRightBtn" instead of the native handler.
                if (webviewApi.needLoginWhenClickRightBtn) {
                    callJsMethod("clickRightBtn", null);
                } else {
                    handleRightBtnClick();
                }
                break;
            case R.id.acd:
            case R.id.a3g:
                Logger.d("asdf", "点击专区头部右侧左边按钮");
                // Search opens only once onShareClick has set loadProgress to 1.
                if (loadProgress == 1) {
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
        // Every return path must call fragmentOnCreateViewEnd, including the one where a patch
        // replaces this method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10004, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View r = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return r;
        }

        if (savedInstanceState == null) {
            // Runs only on first creation; when restored from saved state this call is skipped.
            org.greenrobot.eventbus.c_2.c().r(WebviewStickyEvent.class);
        }

        unreadCountListener = new UnreadCountListener() {
            @Override
            public void onUnreadCountChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10142, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener can fire after onDestroy has cleared webviewApi, so the null check
                // is needed.
                if (webviewApi != null) {
                    webviewApi.notifyUnreadCount(UnreadUtils.getTotalUnreadCount());
                }
            }
        };
        // Registered here and unregistered in onDestroyView; EventPoster is registered here but
        // unregistered only in onDestroy.
        UnreadCountManager.register(unreadCountListener);
        EventPoster.register(this);

        rootView = inflater.inflate(R.layout.mh, container, false);
        Logger.d("asdf", "Welcome to new WebviewFragment!");

        if (LaunchUtil.isEnabled()) {
            // The title is the id joined to the current time in milliseconds; id "u1" at 1234 ms
            // gives "u11234". Without LaunchUtil it is the time alone.
            cachedTitle = AppConfig.idProvider.getId() + String.valueOf(System.currentTimeMillis());
        } else {
            cachedTitle = String.valueOf(System.currentTimeMillis());
        }
        cachedSubtitle = AppUtils.getUserAgent();

        // The bridge and the cached values are set before readIntentExtras and init run.
        jsBridge = new JsBridge(JsBridgeConfig.INSTANCE.create());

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
        // webviewApi is destroyed and cleared before the WebView is released, so later callbacks
        // that null-check it do nothing.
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
        EventPoster.unregister(this);
        deleteTempFiles();
        if (rootView != null) {
            // The keyboard listener is removed from the same root view's observer; without a root
            // view nothing is removed.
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

        // loginHelper is static, so every live WebviewFragment receiving a LoginEvent sets and
        // posts the same object: 1 on success, 2 on failure or when the event carries no login
        // info.
        if (loginHelper != null) {
            if (event.getLoginTypeInfo() != null && event.getLoginTypeInfo().isLoginSuccess()) {
                loginHelper.setResult(1);
            } else {
                loginHelper.setResult(2);
            }
            EventPoster.post(loginHelper);
        }

        LoginTypeInfoVo vo = event.getLoginTypeInfo();
        // The login token is this instance's toString() plus "m_login", so only the fragment whose
        // token matches handles the JS callback below; other open webviews skip it.
        if (vo != null && (this.toString() + "m_login").equals(vo.getLoginToken())) {
            String callback;
            if (vo.getObjects() != null) {
                // The login objects must be a String callback name, or this cast throws.
                callback = (String) vo.getObjects();
            } else {
                callback = "";
            }

            // With no callback name the original url is reloaded instead of notifying JS.
            if (ProductCheckUtils.isEmpty(callback)) {
                loadUrl(mUrl);
                return;
            }

            // JS receives "0" on success and "-1" on failure.
            String jsonCallResult = vo.isLoginSuccess() ? "0" : "-1";
            if (webviewApi != null) {
                String currentUrl = mUrl;
                // The WebView's current url is preferred for the cookie sync; if reading it
                // throws, mUrl is used.
                try {
                    // 优先使用WebView当前地址
                    currentUrl = getWebView().getOrignalWebView().getUrl();
                } catch (Exception e) {
                }
                AppUtils.syncCookie(AppUtils.getCookieDomain(), currentUrl);
                // The parameters carry the login message and the cookie value under the key
                // "cookie".
                Map<String, String> param = WebviewAPI.getJSParamMap(jsonCallResult, "0".equals(jsonCallResult) ? "登录成功" : "登录失败", "cookie", AppUtils.getCookieB());
                Logger.d("asdf", "回调JS，设置cookieA");
                Logger.d("asdf", "回调JS，设置cookieB");
                webviewApi.callbackJS(callback, "0", param);
            }
        }
    }

}
