package com.ralsavex.hunter.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.tauth.Tencent;
import com.dortefen.lib.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.event.AddressSelectEvent;
import com.ralsavex.hunter.bussiness.address.event.CityInfoEvent;
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo;
import com.ralsavex.hunter.bussiness.goods.event.PublishGoodsEvent;
import com.ralsavex.hunter.bussiness.goods.vo.PublishGoodsInfoParams;
import com.ralsavex.hunter.common.capture.event.ScanResult;
import com.ralsavex.hunter.common.webview.event.CloseEvent;
import com.ralsavex.hunter.common.webview.event.ConfirmOrderEvent;
import com.ralsavex.hunter.common.webview.event.CustomEvent;
import com.ralsavex.hunter.common.webview.event.LoginJumpEvent;
import com.ralsavex.hunter.common.webview.event.LoginResultEvent;
import com.ralsavex.hunter.common.webview.event.WebEvent;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.login.event.WechatCheckEvent;
import com.ralsavex.hunter.login.event.WechatLoginEvent;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.pay.deposit.event.PayResultEvent;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderBinder;
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import foundation.lib.base.core.util.AppHolder;
import foundation.lib.ui.toast.ToastAction;
import foundation.lib.ui.toast.ToastUtil;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跳转到自定义Webview页面
 */
@RouteParam
@NBSInstrumented
public class WebviewFragment extends IWebviewFramgent
        implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZProgressWebView webView;

    /**
     * 判断页面是否是沉浸式
     */
    private boolean immersive;
    private String cachedTitle;
    private LottiePlaceHolderLayout placeHolderLayout;


    private WebviewAPI webviewApi;

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v);
        // When a hot patch takes over this method, its result is returned and the body below is
        // skipped. Every return path calls onLongClickEventExit so it stays paired with the enter
        // call above.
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
            // The cast is inside the try, so a long press on a view that is not a WebView is
            // caught here and handled as "no hit result".
            hitTestResult = ((WebView) v).getHitTestResult();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (hitTestResult == null) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        int type = hitTestResult.getType();
        // 0 is WebView.HitTestResult.UNKNOWN_TYPE. Returning false leaves the long press
        // unconsumed.
        if (type == 0) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        // 9 is WebView.HitTestResult.EDIT_TEXT_TYPE. Returning false lets the input field keep its
        // own long-press handling.
        if (type == 9) {
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }
        // 5: IMAGE_TYPE, 8: SRC_IMAGE_ANCHOR_TYPE
        if (type == 5 || type == 8) {
            Logger.debug("dev", "长按保存图片");
            showSaveImageDialog(hitTestResult.getExtra());
        }
        // Every other non-zero type is consumed, but only image hits show the save dialog.
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }





    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10007, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Runs after super.onPause(), then pauses the web content and tells the page it is hidden.
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }

        notifyPageHide();
    }



    @Override
    public void onResume() {
        // fragmentResumeEnd is called on both exit paths so the resume bracket always closes.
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
        // Cached state is restored before the page is told it is shown.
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
        // Runs only when the activity is finishing, not on an ordinary stop, so the finish notice
        // and the page result are sent once, on the way out.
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
        // Relies on webView being assigned by this point. The placeholder is bound only when the
        // inner WebView exists.
        if (webView.getOrignalWebView() != null) {
            placeHolderLayout = new LottiePlaceHolderLayout(getContext());
            PlaceHolderVo placeHolderVo = new PlaceHolderVo();
            placeHolderVo.setPlaceHolderText(AppHolder.resUtil.getString(R.string.p9));
            placeHolderLayout.setLottiePlaceHolderVo(placeHolderVo);
            placeHolderLayout.setPlaceHolderBackgroundColor(Color.WHITE);
            PlaceHolderBinder.bind(webView.getOrignalWebView(), placeHolderLayout, this);
        }
    }





    @Override
    public StatusBarTheme useDarkStatusBar() {
        // An immersive page gets the LIGHT status bar theme, any other page gets DARK.
        return immersive ? StatusBarTheme.LIGHT : StatusBarTheme.DARK;
    }



    void updateUploadProgress(final String progress, final String requestId, final String callback) {
        if (PatchProxy.proxy(new Object[]{progress, requestId, callback}, this, changeQuickRedirect, false, 10100, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing is sent once the view is gone. Posting to the view puts the JS callback on the
        // main thread.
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

    /**
     * Black container that consumes every touch, so touches never reach the views beneath it.
     */
    public static class FullscreenHolder extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true claims all touch events, including those that reach it without a
            // handler.
            return true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void wxLoginCallBack(WechatLoginEvent response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10060, new Class[]{WechatLoginEvent.class}, Void.TYPE).isSupported || response == null) {
            return;
        }

        String code = response.getCode();
        // The login code is passed to JS only when the page has registered a callback for it.
        if (!AppHolder.stringUtil.isEmpty(webviewApi.wechatAndLoginCallback)) {
            webviewApi.callbackJS(webviewApi.wechatAndLoginCallback, "0", WebviewAPI.getJSParamMap("0", "", "data", code));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResultEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10059, new Class[]{LoginResultEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        // Only the fragment whose cachedTitle equals the event data reacts. Result 1 leads to the
        // right-button action, and any other result shows the failure toast.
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
                // The complaint page opens only while the fragment is attached and the id is
                // positive.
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

        // Same title match as the login events. Every order field is passed on unchanged.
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


    /**
     * Sticky, so a close posted before this fragment registered still finishes its activity when
     * it registers.
     */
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
        // Only scans tagged with this fragment's toString() are handled, so results requested by
        // other pages are ignored.
        if (toString().equals(scanResult.getRequestTag())) {
            // Request code 1004 answers the package-sort callback and returns, so it never reaches
            // the QR-code callback.
            if (scanResult.getRequestCode() == 1004) {
                webviewApi.callbackJS(webviewApi.packageSortCallback, "0", WebviewAPI.getJSParamMap("0", ""));
                return;
            }
            // An empty result string is reported to JS as a cancel with code "-1".
            if (ProductCheckUtils.isEmpty(scanResult.getResultString())) {
                webviewApi.callbackJS(webviewApi.scanQrCodeCallback, "0", WebviewAPI.getJSParamMap("-1", "扫码取消"));
            } else {
                webviewApi.callbackJS(webviewApi.scanQrCodeCallback, "0", WebviewAPI.getJSParamMap("0", "扫码成功", "resultString", scanResult.getResultString()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishGoodsEvent event) {
        // Events with an empty callback or empty params JSON are dropped before parsing.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10068, new Class[]{PublishGoodsEvent.class}, Void.TYPE).isSupported || event == null || ProductCheckUtils.isEmpty(event.callback) || ProductCheckUtils.isEmpty(event.paramsJson)) {
            return;
        }
        // Parsed with fastjson so the callback gets a structured object instead of the raw JSON
        // string.
        PublishGoodsInfoParams params = JSON.parseObject(event.paramsJson, PublishGoodsInfoParams.class);
        webviewApi.callbackJsObj(event.callback, "0", WebviewAPI.getJSMap("0", "", "data", params));
    }

    public void onEventMainThread(CityInfoEvent cityInfoEvent) {
        if (PatchProxy.proxy(new Object[]{cityInfoEvent}, this, changeQuickRedirect, false, 10085, new Class[]{CityInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        CityInfoVo cityInfoVo = cityInfoEvent.getCityInfo();
        // With no city info the page gets the "全国" / "0" defaults.
        String regionalName = "全国";
        String regionalId = "0";
        if (cityInfoVo != null) {
            regionalName = cityInfoVo.getRegionalName();
            regionalId = cityInfoVo.getRegionalId();
            // A blank id is only logged and is still passed to onLocationSuccess.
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
        if (PatchProxy.proxy(new Object[]{wechatCheckEvent}, this, changeQuickRedirect, false, 10092, new Class[]{WechatCheckEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unionId goes into the map as received, even when it is null.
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
            // Success maps to code "0" and failure to "-1". These codes go back to JS as the
            // result.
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
                // Only a failed payment shows a toast, and only when its message is not blank.
                if (!ProductCheckUtils.isBlank(payResultEvent.getMessage())) {
                    ToastUtil.create(payResultEvent.getMessage(), ToastAction.ERROR).withActivity(getActivity()).show();
                }
            }

            // The JS callback is named by the event itself, not by a field on webviewApi.
            if (webviewApi != null) {
                webviewApi.callbackJS(payResultEvent.getCallback(), "0", WebviewAPI.getJSParamMap(errCode, errMsg));
            }
        } else {
            Logger.debug("asdf", "从支付宝保证金页面返回,支付失败");
        }
    }

    public void onQqActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10055, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the result to the Tencent SDK, which reports to qqLoginCallback.
        Tencent.onActivityResultData(requestCode, resultCode, data, webviewApi.qqLoginCallback);
    }

    private void openConfirmOrderPage(String infoId, String metric, String payType, String channel, String serviceIds,
                                      String couponId, String addressId, String extraParams) {}

    private void openComplaintPage(long complaintId) {}

    public void onCustomEventReceived(String eventName, String eventParams) {}

    @Override
    public void onStart() {
        // The start bracket is not behind a patch hook, so it always runs around super.onStart().
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }


}
