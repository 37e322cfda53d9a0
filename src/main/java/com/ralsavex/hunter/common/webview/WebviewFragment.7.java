package com.ralsavex.hunter.common.webview;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dortefen.core.log.Logger;
import com.dortefen.foundation.core.log.common.FormatLogger;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.common.util.CalendarUtils;
import com.ralsavex.hunter.common.util.CityUtils;
import com.ralsavex.hunter.common.webview.bridge.WebviewJsBridge;
import com.ralsavex.hunter.common.webview.event.ClickRightBtnEvent;
import com.ralsavex.hunter.common.webview.event.JumpComplaintEvent;
import com.ralsavex.hunter.common.webview.event.OrderConfirmEvent;
import com.ralsavex.hunter.common.webview.event.ReportMomentEvent;
import com.ralsavex.hunter.common.webview.event.WebviewLoginEvent;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.CalendarResultConfig;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.event.BaseEvent;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.login.util.UserSession;
import com.ralsavex.hunter.login.vo.ActivityPopWinVo;
import com.ralsavex.hunter.support.location.CityManager;
import com.ralsavex.hunter.support.ui.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtil;
import com.ralsavex.hunter.tracking.core.AnalyticsTracker;
import com.ralsavex.module.coreutils.interf.KvStorage;
import com.ralsavex.uilib.dialog.utils.ReflectUtils;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import framework.util.export.core.common.AppHolder;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RouteParam
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @RouteParam(name = "url")
    protected String mUrl;

    @RouteParam(name = "title")
    private String mTitle;

    @RouteParam(name = "USE_HTML_TITLE")
    private boolean useHtmlTitle;

    @RouteParam(name = "POP_WIN_DATA")
    private ActivityPopWinVo mActivityPopWinVo;

    @RouteParam(name = "EXTEND_PARCELABLE_DATA")
    private Parcelable mParcelable;

    @RouteParam(name = "EXTEND_SERIALIZABLE_DATA")
    private Serializable mSerializable;

    @RouteParam(name = "suMetric")
    private String mSuMetric;
    @RouteParam(name = "RESULT_CODE")
    private int mResultCode;

    private ZZTextView rightBtnText;
    protected ZZLinearLayout contentLayout;
    private ZZLinearLayout errorLayout;

    private ZZImageView backIcon;
    private ZZLinearLayout toolbar;
    private ZZRelativeLayout headerLayout;
    private ZZImageView bottomImageView;
    private ZZTextView rightBottomTextView;
    private ZZProgressWebView webView;

    private WebviewJsBridge jsBridge;
    private WebviewAPI webviewApi;

    private final String defaultTitle;
    private int loadProgress;
    private String cachedTitle;
    private String cachedSubtitle;
    private String cachedUrl;
    private Object[] cachedArgs;
    private String cachedJsParam;

    private PictureResultConfig pictureResultConfig;

    protected boolean hasFinishedLoad;

    private boolean immersive;
    private PageState pageState;
    private com.ralsavex.uilib.dialog.page.PageDialog pageDialog;
    private Map<String, BackInterceptPopVo> backInterceptPops;

    public static BaseEvent loginHelper;

    @Override
    public void onPageFinished2() {
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public ZZProgressWebView getWebView() {
        return webView;
    }

    @Override
    public HashMap<String, Object> getCustomHeaders() {
        // Null until the JS bridge exists.
        return jsBridge != null ? jsBridge.getHeaders() : null;
    }

    @Override
    public void closePage() {
        // A saved city is used only when both its id and its name are non-empty. Otherwise the
        // city currently held by CityManager is applied.
        KvStorage storage = AppHolder.storage;
        String cityId = storage.getString("WV_SAVE_CITY_ID", null);
        String cityName = storage.getString("WV_SAVE_CITY_NAME", null);
        if (!ProductCheckUtils.isEmpty(cityId) && !ProductCheckUtils.isEmpty(cityName)) {
            onLocationSuccess(cityId, cityName);
            return;
        }
        CityUtils.applyCity(CityManager.getInstance().getCityId(), CityManager.getInstance().getCityName());
    }

    @Override
    public void openPage(String fragmentId, String className, String jsCallback) {
        // Ignored once the fragment is detached or before pageState exists.
        if (pageState == null || !isAdded()) {
            return;
        }
        pageState.openPage(fragmentId, className, jsCallback);
    }

    @Override
    public void hideTitleBar() {
        backIcon.setVisibility(View.GONE);
        bottomImageView.setVisibility(View.GONE);
        loadProgress = 0;
        cachedArgs = null;
    }

    @Override
    public void showTitleBar() {
        rightBtnText.setVisibility(View.GONE);
        rightBtnText.setText("");
        rightBottomTextView.setVisibility(View.GONE);
        webviewApi.rightBtnType = -1;
        webviewApi.rightBtnUrl = null;
        mParcelable = null;
    }

    @Override
    public void onPictureResult(PictureResultConfig config) {
        this.pictureResultConfig = config;
    }

    @Override
    public void onCalendarResult(final CalendarResultConfig config, int resultCode, final String msg) {
        // The failure callback is sent when resultCode is negative, when adding the event returns
        // a negative value, or when anything in the try block throws. Both outcomes pass "0" as
        // the second argument; the status "0" or "-1" goes in the parameter map.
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

    @Override
    public void showBackInterceptPop(BackInterceptPopVo popVo) {
        // Pops are keyed by the page URL at the time of the call, so a second pop for the same URL
        // replaces the first. Nothing is stored while the web view is absent.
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

    @Override
    public String getUrl2() {
        if (webView != null && webView.getOrignalWebView() != null) {
            return webView.getOrignalWebView().getUrl();
        }
        return null;
    }

    @Override
    public boolean canGoBack2() {
        return immersive;
    }

    @Override
    public boolean shouldInterceptBack(boolean isFullScreen) {
        // Returns true whenever the header exists, with its visibility following isFullScreen;
        // without a header, back is not intercepted.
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
    public void hideProgressBar2() {
        // Drops the pop registered for the URL now shown, if any.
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

    @Override
    public void showPopWindow(String iconUrl, String text, String textColor, String fullUrl, String productId, String hyqxTag, List<PopWindowItemVo> btnList) {
        if (getActivity() == null) {
            return;
        }

        // 已有同 tag 的视图时只更新，不再新增
        if (ProductCheckUtils.isNotEmpty(productId)) {
            boolean dealWithed = false;
            int count = contentLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = contentLayout.getChildAt(i);
                if (productId.equals(childView.getTag())) {
                    bindPopWindowItem(childView, iconUrl, text, textColor, hyqxTag, fullUrl, btnList);
                    dealWithed = true;
                }
            }
            // Both layouts are scanned, and dealWithed is set when either holds a match; a view is
            // added to neither layout if a match is found in only one of them.
            if (errorLayout != null) {
                count = errorLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = errorLayout.getChildAt(i);
                    if (productId.equals(childView.getTag())) {
                        bindPopWindowItem(childView, iconUrl, text, textColor, hyqxTag, fullUrl, btnList);
                        dealWithed = true;
                    }
                }
            }
            if (dealWithed) {
                return;
            }
        }

        // An icon URL takes precedence over text; with both empty, nothing is added. Each item
        // creates two views, one for contentLayout and one for errorLayout. The second view is
        // only attached when errorLayout exists.
        if (!ProductCheckUtils.isEmpty(iconUrl)) {
            ZZSimpleDraweeView icon = createIconView(false);
            ImageUrlUtil.setImageUrl(icon, iconUrl);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePopWindowClick(v, fullUrl, hyqxTag, btnList);
                }
            });
            if (ProductCheckUtils.isNotEmpty(productId)) {
                icon.setTag(productId);
            }
            contentLayout.addView(icon);

            icon = createIconView(true);
            ImageUrlUtil.setImageUrl(icon, iconUrl);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePopWindowClick(v, fullUrl, hyqxTag, btnList);
                }
            });
            if (errorLayout != null) {
                if (ProductCheckUtils.isNotEmpty(productId)) {
                    icon.setTag(productId);
                }
                errorLayout.addView(icon);
            }
        } else if (!ProductCheckUtils.isEmpty(text)) {
            TextView textView = createTextView(false);
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                // textColor must be a format Color.parseColor accepts, such as "#FF3300";
                // otherwise parseColor throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(textColor));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePopWindowClick(v, fullUrl, hyqxTag, btnList);
                }
            });
            if (ProductCheckUtils.isNotEmpty(productId)) {
                textView.setTag(productId);
            }
            contentLayout.addView(textView);

            textView = createTextView(true);
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                textView.setTextColor(Color.parseColor(textColor));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePopWindowClick(v, fullUrl, hyqxTag, btnList);
                }
            });
            if (errorLayout != null) {
                if (ProductCheckUtils.isNotEmpty(productId)) {
                    textView.setTag(productId);
                }
                errorLayout.addView(textView);
            }
        }
    }

    /**
     * Dispatches a page call by name. Every recognised name stores a new event in the static
     * loginHelper before the login check, so the last event is still held after the login screen
     * returns. If the user is logged out, any name, recognised or not, opens the login screen and
     * nothing is invoked.
     */
    @Override
    public void callJsMethod(String methodName, Object[] param) {
        boolean eventMethod = true;
        if (methodName.equals("clickRightBtn")) {
            ClickRightBtnEvent event = new ClickRightBtnEvent();
            event.setData(cachedTitle);
            // loginHelper is static, so one event is shared by every instance and is replaced by
            // each recognised call.
            loginHelper = event;
        } else if (methodName.equals("login")) {
            WebviewLoginEvent event = new WebviewLoginEvent();
            event.setData(cachedTitle);
            if (param != null) {
                // Only the first entry is used, as the login callback name; a null param leaves
                // the callback unset.
                event.setCallback(String.valueOf(param[0]));
            }
            loginHelper = event;

            // Unlike the other events, login passes its callback and an instance-specific tag
            // built from toString() to the login screen, then returns without reaching the
            // reflective call.
            if (!UserSession.getInstance().isLogin()) {
                if (getActivity() != null) {
                    LoginActivity.JumpToLoginActivity(getActivity(), 10, 0, toString() + "m_login",event.getCallback());
                }
                return;
            }
        } else if (methodName.equals("jumpToUserComplaint")) {
            JumpComplaintEvent event = new JumpComplaintEvent();
            event.setData(cachedTitle);
            // The first entry must be a Long; any other boxed type fails this cast.
            event.setUserId((Long) param[0]);
            loginHelper = event;
        } else if (methodName.equals("decryptInfoIdThenEnterOrderConfirm")) {
            OrderConfirmEvent event = new OrderConfirmEvent();
            // param must hold at least eight entries; each is turned into text with
            // String.valueOf, so a null entry becomes "null".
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
            // param must hold at least two entries.
            event.setFirstParam(String.valueOf(param[0]));
            event.setSecondParam(String.valueOf(param[1]));
            loginHelper = event;
        } else {
            eventMethod = false;
        }

        if (!UserSession.getInstance().isLogin()) {
            if (getActivity() != null) {
                LoginActivity.JumpToLoginActivity(getActivity(), 10);
            }
            return;
        }

        if (!eventMethod) {
            return;
        }

        // 以反射方式调用与事件同名的方法
        Method method;
        try {
            method = WebviewFragment.class.getDeclaredMethod(methodName, ReflectUtils.getParameterTypes(WebviewFragment.class, methodName));
            method.setAccessible(true);
            method.invoke(this, param);
        } catch (Exception e) {
            Logger.log("asdf", "反射执行错误：" + e.toString());
        }
    }

    @Override
    public void refreshPage() {
        // Clearing both layouts also removes tagged pop views, so the next showPopWindow call adds
        // fresh ones instead of updating.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (errorLayout != null) {
            errorLayout.removeAllViews();
        }
    }

    /**
     * Requires an attached activity. Each field is overwritten only when its key is present, so
     * values already set for absent keys are kept.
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
        if (bundle.containsKey("SKU")) {
            // The SKU extra is stored in cachedUrl.
            cachedUrl = bundle.getString("SKU");
            Logger.log("asdf", "传入的SKU：" + cachedUrl);
        }
        if (bundle.containsKey("suMetric")) {
            mSuMetric = bundle.getString("suMetric");
            FormatLogger.logFormat("suMetric=%s", mSuMetric);
        }

        if (bundle.containsKey("needHideHead")){
            // Only the String "1" matches. Bundle.getString returns null for a value stored under
            // another type, such as an int 1.
            if ("1".equals(bundle.getString("needHideHead"))) {
                markNeedRefresh();
            }
        }
    }
}
