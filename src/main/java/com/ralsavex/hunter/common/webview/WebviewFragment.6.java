package com.ralsavex.hunter.common.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.commons.log.WLog;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.common.webview.vo.UploadImageVo;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.bus.EventPoster;
import com.ralsavex.hunter.support.event.PayResultEvent;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadTask;
import com.ralsavex.hunter.support.pictureselect.vo.UploadVideoVo;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.ui.image.LoadingView;
import com.ralsavex.hunter.support.util.ImageUrlUtil;
import com.ralsavex.module.im.common.utils.upload.UploadUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import framework.core.environment.entry.context.AppHolder;
import java.util.List;
import java.util.Map;

/**
 * 通用webview窗口
 */
@RouteParam
@NBSInstrumented
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static LoginHelper loginHelper;
    private LoadingView loadingImage;
    /**
     * 路由参数
     */
    @RouteParam(name = "url")
    protected String mUrl;
    /**
     * 当前的webview
     */
    private ZZProgressWebView webView;

    private WebviewAPI webviewApi;
    @RouteParam(name = "RESULT_CODE")
    private int mResultCode;
    @RouteParam(name = "canSlideBack")
    private boolean canSlideBack;
    Map<String, ImageUploadTask> imageUploadMap;
    /**
     * 每个请求对应的本地文件路径列表
     **/
    Map<String, List<String>> uploadedPaths;
    private ZZImageView backButton2;
    private ZZImageView closeButton;
    private View customView;
    /**
     * One shared instance, filling the parent in both directions.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private boolean immersive;
    private final String defaultTitle;
    private String pageTitle;
    private ZZTextView rightBtnText;
    private ZZTextView rightBottomTextView;
    private PageState pageState;
    protected boolean hasFinishedLoad;

    /* ------------------------------事件通知回调--------------------------------*/

    /**
     * 页面隐藏的回调
     */
    private void notifyPageHide() {
        // When PatchProxy reports the call as supported, the method body is skipped. The same
        // guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // pageState codes sent to the page: 1 show, 2 hide, 3 finish, 4 result. Nothing is sent
        // without a registered pageCallback.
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
            PayResultEvent resultEvent = new PayResultEvent();
            resultEvent.setResult(confirmPayResult);
            EventPoster.post(resultEvent);
        }
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            webviewApi.callbackJS(webviewApi.pageCallback, "0",
                    WebviewAPI.getJSParamMap("0", "onPageFinish", "pageState", "3"));
        }
    }

    /**
     * 页面结果回调
     */
    private void notifyPageResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10073, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webviewApi != null && ProductCheckUtils.isNotEmpty(webviewApi.pageCallback)) {
            // The "result" key is added only for a non-empty result.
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
        int error = videoArray == null ? 0 : videoArray.size();
        // Status code from the counts: "0" when the video count equals serverImageArray's size,
        // "-1" when there are no videos, otherwise "1". Examples: 2 videos and 2 images give "0",
        // 0 videos and 3 images give "-1", 1 video and 3 images give "1". 0 of both gives "0"
        // because equality is tested first. serverImageArray must not be null.
        String tempCode = (error == serverImageArray.size()) ?
                "0" :
                (error == 0 ? "-1" : "1");
        // Copied into a final local so the anonymous Runnable can capture it.
        final String bCode = tempCode;
        // With no fragment view, nothing is posted and the page never gets its upload callback.
        if (getView() != null) {
            // post runs the callback on the view's UI thread.
            getView().post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10151, new Class[0], Void.TYPE).isSupported) {
                        // The exit hook also runs on this early return, so pre and post hooks stay
                        // paired.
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

    /* ------------------------------页面逻辑--------------------------------*/
    private boolean isPageError;
    @RouteParam(name = "goback")
    private boolean needGoBack;
    @RouteParam(name = "needConfirmPay")
    private String confirmPayResult;

    /**
     * 处理返回键
     */
    public void handleBackPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: leave full screen first, then let the page's own back handler run, then
        // the intercept popup, and only then native back or finish. When the page registered a
        // back handler, no navigation happens here.
        if (customView != null) {
            exitFullScreen();
        } else if (webviewApi != null && !TextUtils.isEmpty(webviewApi.pageBackActionCallback)) {
            webviewApi.callbackJS(webviewApi.pageBackActionCallback, "0",
                    WebviewAPI.getJSParamMap("0", "点击返回键回调"));
        } else {
            final BackInterceptPopVo popVo = getBackInterceptPop();
            if (popVo == null) {
                goBackOrFinish();
            } else {
                BackInterceptPopHelper.show(this, popVo, new BackInterceptPopHelper.Callback() {
                    @Override
                    public void onButtonClick(String clickType) {
                        if (PatchProxy.proxy(new Object[]{clickType}, this, changeQuickRedirect, false, 10173, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (webviewApi != null) {
                            webviewApi.callbackJS(popVo.getCallback(), "0",
                                    WebviewAPI.getJSParamMap("0", "按钮点击回调", "clickType", clickType));
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Loading is hidden on dismiss only for popups not flagged to always show.
                        if (!popVo.isAlwaysShow()) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onBack() {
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
        boolean z = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10043, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False when either the wrapper or its inner web view is absent.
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
        // History is used only when the "goback" route parameter is set, a web view exists, it has
        // history and the page is not in error. Otherwise the activity finishes.
        if (!needGoBack || webView == null || !canWebViewGoBack() || isPageError) {
            finishPage();
        } else {
            goBackInHistory(webView.getOrignalWebView());
            //回到上一个历史
            closeButton.setVisibility(webviewApi != null && webviewApi.needHiddenClose ? View.GONE : View.VISIBLE);
            // The second back button is toggled only for URLs carrying needHideHead=2.
            if (mUrl != null && mUrl.contains("needHideHead=2")) {
                backButton2.setVisibility((webviewApi != null && webviewApi.needHiddenClose) ? View.GONE : View.VISIBLE);
            }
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
        if (loadingImage != null) {
            loadingImage = null;
        }
        if (getActivity() != null) {
            // String.valueOf of an int is "-1" only for -1, so every other code, including 0, is
            // set as the activity result.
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
        if (webView != null) {
            // Child views are removed before release. The field is then nulled, so
            // canWebViewGoBack and goBackOrFinish treat the web view as gone.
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
        // Both values must be non-empty, or nothing is stored and no callback is made.
        if (ProductCheckUtils.isEmpty(cityId) || ProductCheckUtils.isEmpty(cityName)) {
            return;
        }
        WLog.log("asdf", "cityId:" + cityId);
        WLog.log("asdf", "cityName:" + cityName);
        // Stored under fixed keys in AppHolder.store. Only cityId goes back to the page, while
        // both text views show the name.
        AppHolder.store.put("WV_SAVE_CITY_NAME", cityName);
        AppHolder.store.put("WV_SAVE_CITY_ID", cityId);
        if (webviewApi != null) {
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

    public void markNeedRefresh() {
        hasFinishedLoad = true;
    }

    public void setKeepAlive(boolean b) {
        immersive = b;
    }

    private void bindPopWindowItem(View view, String imgUrl, String text, String textColor, final String errorCallback, final String clickCallback, final List<PopWindowItemVo> items) {
        if (PatchProxy.proxy(new Object[]{view, imgUrl, text, textColor, errorCallback, clickCallback, items}, this, changeQuickRedirect, false, 10078, new Class[]{View.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An image URL takes precedence over text, and each needs the matching view type.
        if (ProductCheckUtils.isNotEmpty(imgUrl) && view instanceof ZZSimpleDraweeView) {
            ImageUrlUtil.loadInto((SimpleDraweeView) view, imgUrl);
        } else if (ProductCheckUtils.isNotEmpty(text) && view instanceof ZZTextView) {
            ZZTextView textView = (ZZTextView) view;
            textView.setText(text);
            if (!ProductCheckUtils.isEmpty(textColor)) {
                // textColor must be a form Color.parseColor accepts, such as "#RRGGBB", or it
                // throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(textColor));
            }
        } else {
            // Reached when the item has neither a usable image URL for a drawee view nor text for
            // a text view. The click listener below is still attached.
            webviewApi.callbackJS(errorCallback, "-2", null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The click exit hook is called on both return paths to match the enter hook.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onPopWindowItemClick(v, clickCallback, errorCallback, items);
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
        // Cancelling runs in this order: stop the upload task, delete its local files, record the
        // id as cancelled, drop its media callback, then tell the page. An unknown requestId still
        // gets marked and gets the JS callback.
        if (imageUploadMap != null) {
            ImageUploadTask uploadTask = imageUploadMap.get(requestId);
            if (uploadTask != null) {
                uploadTask.cancel();
                imageUploadMap.remove(requestId);
            }
        }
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
        if (getWebviewApi() != null && getWebviewApi().cancelMediaRequest != null) {
            // The id is marked true here even though the task and file entries were already
            // removed above.
            getWebviewApi().cancelMediaRequest.put(requestId, true);
        }
        if (getWebviewApi() != null) {
            getWebviewApi().chooseMediaCallback.remove(requestId);
            getWebviewApi().callbackJS(callBack, "0", WebviewAPI.getJSParamMap("0", "取消上传"));
        }
    }
}
