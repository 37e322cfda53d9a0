package com.ralsavex.hunter.common.webview;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.SaveImageUtil;
import com.ralsavex.hunter.common.webview.bridge.JsBridge;
import com.ralsavex.hunter.common.webview.view.ZZProgressWebView;
import com.ralsavex.hunter.common.webview.vo.BackInterceptPopVo;
import com.ralsavex.hunter.common.webview.vo.UploadImageVo;
import com.ralsavex.hunter.login.helper.LoginHelper;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.pictureselect.vo.UploadVideoVo;
import com.ralsavex.hunter.support.ui.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ImageSaveHandler;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.module.media.upload.base.UploadCallback;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadResult;
import com.ralsavex.module.media.upload.base.UploadTask;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import shared.lib.module.core.util.AppHolder;
import shared.lib.module.media.upload.video.MediaUploader;
import shared.lib.module.media.upload.video.VideoUploadRequest;
import shared.lib.module.media.upload.video.VideoUploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web页面Fragment
 */
@RouteParam
@NBSInstrumented
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener,
        View.OnLongClickListener, PlaceHolderCallback {
    public static LoginHelper loginHelper;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View rootView;
    /**
     * -1 for both sizes is MATCH_PARENT, filling the container.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
    private JsBridge jsBridge;
    private ZZProgressWebView webView;
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ZZLinearLayout toolbar;
    private ZZLinearLayout footerBar;
    private ZZImageView imageView;
    private ZZTextView textView;

    private ImageSaveHandler loadingImage;
    private final String defaultTitle;
    private String cachedTitle;
    private String cachedSubtitle;
    private PageState pageState;
    private String cachedJsParam;
    private boolean hasLoadError;
    private Map<String, BackInterceptPopVo> backInterceptPops;
    private Object[] cachedArgs;
    private WebviewAPI webviewApi;
    /**
     * Keyed by upload requestId. Each list holds the local paths whose upload was started for that
     * request.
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
        // When a Robust patch is installed for this method, the patch handles the call and the
        // body is skipped. The boxed arguments must match the Class array in order and type.
        if (PatchProxy.proxy(new Object[]{imageViewVos, new Integer(startIndex),
                imageVos, paths, videoVos, callback, requestId, new Integer(currentProgress), new Integer(progressStep)}, this, changeQuickRedirect, false, 10104, new Class[]{List.class, int.class, List.class, List.class, List.class, String.class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancel flag is consumed on first sight, so it stops only the pass that reads it and a
        // later request with the same id starts clean.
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

        // A null path is skipped, but progress still advances by one step. With currentProgress 0
        // and progressStep 25, the next item starts at 25.
        if (path == null) {
            processUploadQueue(imageViewVos, startIndex + 1, imageVos, paths,
                    videoVos, callback, requestId, currentProgress + progressStep, progressStep);
        } else {
            uploadVideoItem(imageViewVos, startIndex,
                    imageVos, paths, videoVos, callback, requestId, currentProgress, progressStep, imageViewVo);
        }
    }

    private void showSaveImageDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.ralsavex.uilib.dialog.manager.DialogManager.getInstance().setType("SingleSelectBottomDialog").setConfig(new com.ralsavex.uilib.dialog.config.DialogConfig()
                .setMode(1)
                .setCancelable(true)
        ).setParam(
                new com.ralsavex.uilib.dialog.config.DialogParam<>()
                        .setData(new String[]{"保存图片"})
        ).setCallback(new com.ralsavex.uilib.dialog.manager.DialogCallback() {
            @Override
            public void onItemSelected(com.ralsavex.uilib.dialog.model.DialogResult item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10134, new Class[]{com.ralsavex.uilib.dialog.model.DialogResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Position 0 is the only entry, the save-image item. Nothing happens when the
                // dialog is dismissed.
                if (item != null && item.getPosition() == 0) {
                    shared.lib.module.permission.PrivacyPermissionManager.getInstance().request((FragmentActivity) AppHolder.appUtil.getTopActivity(),
                            RequestParams.create()
                            .setUsage(com.ralsavex.module.privacy.permission.config.PermissionConfig.Usage.SAVE_MEDIA)
                            .addPermission(new com.ralsavex.module.privacy.permission.PermissionDescriptor("android.permission.WRITE_EXTERNAL_STORAGE", com.ralsavex.module.privacy.permission.common.PermissionTextUtils.build(com.ralsavex.module.privacy.permission.config.PermissionConfig.Descriptions.STORAGE.getTitle(), "保存图片或视频"))), granted -> saveImage(url, granted)
                    );
                }
            }

            private void saveImage(String url, Boolean granted) {
                if (PatchProxy.proxy(new Object[]{url, granted}, this, changeQuickRedirect, false, 10135, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (granted) {
                    rx.Observable.just(url)
                            .F(rx.l.a_2.d())
                            .T(new rx.functions.Action1<String>() {
                                public void decodeAndSend(String url) {
                                    // Every exit path calls sufRunMethod, so each preRunMethod
                                    // stays paired with its end call.
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10136, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    // The save result goes as a Message to the main-looper
                                    // handler. what is -1 when saveImage returns null.
                                    android.os.Message msg = getMainHandler().obtainMessage();
                                    java.util.Map<String, Object> map = SaveImageUtil.saveImage(url);
                                    if (map == null) {
                                        msg.what = -1;
                                        getMainHandler().sendMessage(msg);
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    // what and obj are copied only when the result map holds them.
                                    // Otherwise what stays at the message default.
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
     * Uploads the video at startIndex with its thumbnail as cover. The next item is queued only
     * from the success callback, so items upload one at a time in list order.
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
        File file = new File(paths.get(startIndex));
        File videoCoverFile;
        videoCoverFile = new File(imageViewVos.get(startIndex).getThumbnailPath());
        ((MediaUploader) null).upload(new VideoUploadRequest(AppHolder.appUtil.getContext(), "media_upload_test", file, videoCoverFile), result -> {
            callbackComputedResult(currentProgress, progressStep, requestId, callback, result);
        }, new UploadCallback() {
            public void handleSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 10152, new Class[]{VideoUploadRequest.class, VideoUploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-blank video URL adds a result and moves on to the next index.
                if (AppHolder.stringUtil.isEmpty(result.getVideoUrl(), true)) {
                    ((shared.lib.ui.toast.ToastUtil) null)
                            .make("网络异常，请稍后重试…", ((shared.lib.ui.toast.ToastAction) null).DEFAULT)
                            .show();
                } else {
                    UploadVideoVo uploadVideoVo = new UploadVideoVo();
                    // The cover URL is built by prefixing the returned cover path. Width, height
                    // and duration are sent as strings.
                    uploadVideoVo.setCoverUrl("https://pic2.cdn.example/media/" + result.getCoverPath());
                    uploadVideoVo.setCoverMD5(result.getCoverMd5());
                    uploadVideoVo.setCoverWidth("" + imageViewVo.getWidth());
                    uploadVideoVo.setCoverHeight("" + imageViewVo.getHeight());
                    uploadVideoVo.setVideoUrl(result.getVideoUrl());
                    uploadVideoVo.setVideoMD5(result.getVideoMd5());
                    uploadVideoVo.setDuration("" + imageViewVo.getDuringTime());
                    uploadVideoVo.setSize(imageViewVo.getVideoSize());
                    videoVos.add(uploadVideoVo);
                    processUploadQueue(imageViewVos, startIndex + 1, imageVos, paths,
                            videoVos, callback, requestId, currentProgress + progressStep, progressStep);
                }
            }

            @Override
            public void onSuccess(@NonNull UploadTask task, @NonNull UploadResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10154, new Class[]{UploadTask.class, UploadResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess((VideoUploadRequest) task, (VideoUploadResult) result);
            }

            @Override
            public void onFailure(@NonNull UploadTask task, @NonNull UploadException ex) {
                if (PatchProxy.proxy(new Object[]{task, ex}, this, changeQuickRedirect, false, 10153, new Class[]{UploadTask.class, UploadException.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleFailure((VideoUploadRequest) task, ex);
            }

            public void handleFailure(@NonNull VideoUploadRequest request, @NonNull UploadException exception) {
            }
        });
        // Paths are recorded per requestId as soon as the upload is started, not when it succeeds.
        // The map and each list are created on first use.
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

    private void openSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shared.lib.router.builder.RouterBuilder.create()
                .setModule("core")
                .setPage("search")
                .setAction("jump")
                .setParam("from", "MPage")
                .navigate(getActivity());
        // The trace is sent after navigation has been requested and uses the same "from" value as
        // the route.
        com.ralsavex.hunter.analytics.trace.AnalyticsTracker.trace("SearchBar", "Click", "from", "MPage");
    }

    private BackInterceptPopVo getBackInterceptPop() {
        com.meituan.robust.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], BackInterceptPopVo.class);
        if (proxy.isSupported) {
            return (BackInterceptPopVo) proxy.result;
        }
        // Returns null unless both the popup map and the underlying WebView exist. The lookup uses
        // the exact current URL string.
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
        // Plain icons are 18dp wide. Icons with a background are 24dp with 7dp padding on each
        // side, which leaves 10dp for the image itself.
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
        // Reuses an existing hierarchy and only builds one when the view has none.
        if (zzSimpleDraweeView.getHierarchy() != null) {
            hierarchy = zzSimpleDraweeView.getHierarchy();
        } else {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = builder.build();
            zzSimpleDraweeView.setHierarchy(hierarchy);
        }
        // FIT_CENTER keeps the icon's aspect ratio inside the fixed width and the full bar height.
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
        // Created once and bound to the main looper, so save results are handled on the UI thread
        // whichever thread sends them.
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
        ZZTextView zzTextView = new ZZTextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, AppHolder.dimensionUtil.dp2px(15), 0);
        zzTextView.setGravity(Gravity.CENTER_VERTICAL);
        zzTextView.setLayoutParams(layoutParams);
        // Size is given in dp rather than sp, so the system font scale does not change it.
        zzTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        zzTextView.setTextColor(AppHolder.appUtil.getColor(R.color.sx));
        if (hasBackground) {
            zzTextView.setBackground(AppHolder.appUtil.getDrawable(R.drawable.oe));
        }
        return zzTextView;
    }

    /**
     * Steps back through history while skipping entries the page has marked. Entries tagged
     * isReplaced=1, then entries tagged isGoBack=1 or holding inline data:text/html, are passed
     * over. The activity is finished when no usable earlier entry remains.
     */
    private void goBackInHistory(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 10037, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList == null) {
            webView.goBack();
            return;
        }
        int backIndex = webBackForwardList.getCurrentIndex();
        String url;
        WebHistoryItem item = webBackForwardList.getItemAtIndex(backIndex);
        int i = backIndex - 1;
        // i starts one below the current index. Each isReplaced=1 entry walked over, including the
        // current one, moves i one further back, so i ends one index below the first entry without
        // the marker.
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
            // && binds tighter than ||, so the walk stops at an empty URL or at a URL that has
            // neither marker.
            if (ProductCheckUtils.isEmpty(url) || !url.contains("isGoBack=1") && !url.startsWith("data:text/html")) {
                break;
            }
            // Index 0 is itself marked, so no page is left to return to and the activity is closed
            // instead.
            if (i == 0 && getActivity() != null) {
                getActivity().finish();
                return;
            }
        }

        // i is below zero when the current entry was already the first one, or when the isReplaced
        // walk ran past index 0.
        if (i < 0 && getContext() != null) {
            getActivity().finish();
            return;
        }
        // The step count is negative. With current index 5 and target i = 2 the WebView moves -3
        // entries.
        webView.goBackOrForward(-backIndex + i);
    }

    private void exitFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isActivityNull()) {
            return;
        }
        // Window flags are restored even when no custom view is showing.
        setFullscreenFlags(true);
        if (this.customView == null) {
            return;
        }
        // 移除全屏视图容器并恢复webview显示
        ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no popup registered for the current URL the page closes at once. Otherwise the
        // popup decides.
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
                        // Reports which popup button was tapped back to the page's JS callback,
                        // with code "0".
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

                // Cancelling the popup leaves the page open.
                @Override
                public void onCancel() {
                }
            });
        }
    }
}
