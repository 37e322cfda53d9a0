package com.ralsavex.hunter.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.commons.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.analytics.tracker.AnalyticsTracker;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.FileUtils;
import com.ralsavex.hunter.common.util.TempImageCleaner;
import com.ralsavex.hunter.common.webview.bridge.JsBridge;
import com.ralsavex.hunter.common.webview.vo.PopWindowItemVo;
import com.ralsavex.hunter.common.webview.vo.UploadImageVo;
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo;
import com.ralsavex.hunter.login.callback.LoginCallback;
import com.ralsavex.hunter.login.util.ProductCheckUtils;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploader;
import com.ralsavex.hunter.support.ui.common.ZZLinearLayout;
import com.ralsavex.hunter.support.ui.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.util.MediaFileUtil;
import com.ralsavex.uilib.util.FrescoUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback;
import com.ralsavex.zzrouter.annotation.RouteParam;

import lib.module.core.utils.holder.AppHolder;
import lib.module.router.builder.RouterBuilder;
import lib.module.toast.view.ToastMaker;
import lib.module.toast.view.ToastStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description : 自定义Web容器
 */
@NBSInstrumented
@RouteParam
public class WebviewFragment extends IWebviewFramgent implements View.OnClickListener, View.OnLongClickListener, PlaceHolderCallback {

    public static LoginCallback loginCallback;

    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    protected View rootView;

    protected ZZLinearLayout contentLayout;

    private ZZTextView actionText;

    private final String defaultTitle;

    private String title;

    private String subTitle;

    private ZZTextView rightBottomTextView;

    private ZZImageView closeButton;

    private String cachedJsParam;

    private ZZLinearLayout toolbar;

    protected boolean hasFinishedLoad;

    private JsBridge jsBridge;

    private ImageUploader imageUploader;

    /**
     * 保存上传的图片
     */
    private ArrayList<String> selectedImagePaths;

    private ArrayList<String> historyUrls;
    /**
     * 上传多媒体文件进度弹窗
     */
    private ZZLoadingDialog loadingDialog;

    private WebviewAPI webviewApi;

    Map<String, ImageUploader> imageUploadMap;
    private Map<String, String> paramMap;

    private Object[] cachedArgs;

    /**
     * 非http、https的url交给系统处理跳转，返回是否已处理
     */
    private static boolean openExternalUrl(Activity activity, String url) {
        // When a patch reports the call as supported, its result is returned and the body below is
        // skipped. Every method here follows the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, url}, null,
                changeQuickRedirect, true, 10027, new Class[]{Activity.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any non-http(s) URL counts as handled and returns true, even when activity is null or no
        // app can open it. The WebView should not try to load it.
        if (AppUtils.isNotHttpUrl(url)) {
            Uri uri;
            Intent intent;
            Logger.debug("asdf", "传入的url是非http、https::" + url);
            // These schemes open with a plain ACTION_VIEW intent.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else if (url.startsWith("zhuanzhuangame")) {
                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // The zhuanzhuangame prefix also needs CATEGORY_BROWSABLE so that an app which
                // accepts browser links can receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                // Other schemes get an intent that carries only the data URI and no action.
                intent = new Intent();
                uri = Uri.parse(url);
                intent.setData(uri);
            }
            try {
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e2) {
                // Only a missing handler shows a toast. Any other exception from startActivity is
                // swallowed.
                if(e2 instanceof ActivityNotFoundException){
                    ToastMaker.make(AppHolder.res.getString(R.string.activity_not_found),
                            ToastStyle.DEFAULT).show();
                }
            }
            return true;
        }
        return false;
    }

    private void deleteTempFiles(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 10036, new Class[0], void.class);
        if (proxyResult.isSupported) {
            return;
        }
        if(paramMap == null || paramMap.isEmpty()){
            return;
        }
        // The keys of paramMap are the file paths to delete; the values are not used.
        Set<String> keySet = paramMap.keySet();
        for(String pathname : keySet){
            boolean isEmptyPath = ProductCheckUtils.isEmpty(pathname);
            if(!isEmptyPath){
                FileUtils.deleteFile(pathname);
            }
        }
        // Setting the map to null makes a repeated call return early at the check above.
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
        if (getActivity() == null || webviewApi == null) {
            return;
        }
        // 0 opens rightBtnUrl in a new web page and 1 shows the share dialog. Any other value does
        // nothing.
        switch (webviewApi.rightBtnType) {
            // 普通跳转
            case 0:
                if (ProductCheckUtils.isEmpty(webviewApi.rightBtnUrl)) {
                    return;
                }
                Logger.debug("asdf", "点击头部右侧按钮url：" + webviewApi.rightBtnUrl);
                // An empty newPageTitle is still passed, as "" under "title".
                String pageTitle = "";
                if (!ProductCheckUtils.isEmpty(webviewApi.newPageTitle)) {
                    pageTitle = webviewApi.newPageTitle;
                }
                Map<String, Object> extrasMap = new HashMap<>();
                extrasMap.put("title", pageTitle);
                WebRouter.open(getActivity(), webviewApi.rightBtnUrl, extrasMap);
                break;
            case 1:
                if (webviewApi.shareVo == null) {
                    return;
                }
                this.showShareDialog(webviewApi.shareVo);
                break;
        }
    }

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
                // Adds one entry per returned URL, with "" for blanks, so positions in historyUrls
                // match sbUrls. A relative result gets the image URL prefix before it is added.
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
                // Counts the non-blank local paths, then subtracts the non-blank returned URLs.
                // Worked example: 3 selected paths and 2 URLs leave 1. Any non-zero result,
                // negative included, is reported.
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

                if (webviewApi != null) {
                    // The list is cleared only after the page has been notified.
                    webviewApi.notifySelectedPhotosForAution(historyUrls);
                    historyUrls.clear();
                }
                // Local images are cleaned only after the uploaded URLs have been handed to the
                // page.
                TempImageCleaner.clean(selectedImagePaths);
                dismissLoadingDialog();
            }

            @Override
            public void onUploadFailed() {

            }

            @Override
            public void onTotalSize(int totalSize) {

            }
        }, getFragmentManager());
        // The uploader's own progress dialog is turned off because loadingDialog is already
        // showing. onUploadComplete dismisses it.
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
            // Dismiss is called only while the dialog is showing, so calling this twice is
            // harmless.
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

        // Without a callback map, no result can be matched to a JS request, so the result is
        // dropped.
        if (getWebviewApi() == null || getWebviewApi().chooseMediaCallback == null) {
            return;
        }
        // 选择了多媒体文件并且文件列表不为空
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || !data.hasExtra("dataListWithData")) {
                return;
            }
            Map<String, String> chooseMediaCallback = getWebviewApi().chooseMediaCallback;
            // The request id ties this result to the JS callback that asked for it. An unknown id
            // gives a null callback.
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
            // Entries typed "video" are kept whole for the video upload. Every other entry
            // contributes only its actual path to the image upload.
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
                    // Lat and lng are fixed at 0. Duration falls back to 0 when the record time
                    // does not parse. The thumbnail is set only when a non-empty one exists.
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
            // 选择的视频列表
            if (data.hasExtra("slected_video_list")) {
                // The key must match the sender's spelling exactly.
                ArrayList<VideoVo> videos = data.getParcelableArrayListExtra("slected_video_list");
                if (!AppHolder.collections.isEmpty(videos)) {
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
                // Images upload first. When they finish, onImagesUploaded receives the video list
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
                                // Worked example: with 2 images and 1 video, hasUploadVideo is 2,
                                // so progress 0.5 gives 0.5 * 100 / 2 / 2 = 12.5, and the cast
                                // truncates it to "12". Images therefore fill only their share of
                                // the overall bar, and the videos get the rest.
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
                                // Integer division sets where video progress starts: 1 video gives
                                // 100 / 2 = 50, 2 videos give 100 / 3 = 33, and no videos give
                                // 100.
                                onImagesUploaded(currentCallback, currentRequestId, sbUrls, videoList,
                                        (int)(100/hasUploadVideo));
                            }

                            @Override
                            public void onUploadFailed() {

                            }

                            @Override
                            public void onTotalSize(int totalSize) {

                            }
                        }, getFragmentManager());
                uploader.setShowProgressDialog(false);
                uploader.startUpload();
                if (imageUploadMap == null) {
                    imageUploadMap = new HashMap<>();
                }
                // The uploader is kept under its request id, and the map is created on first use.
                imageUploadMap.put(currentRequestId, uploader);
            } else if(videoList.size() > 0){
                // With no images, the videos start at progress 0.
                uploadMediaFiles(videoList, 0, null, currentCallback, currentRequestId);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Map<String, String> callbackMap = getWebviewApi().chooseMediaCallback;
            // A cancel that arrives without data cannot be matched to a request, so no reply is
            // sent.
            if (callbackMap == null || data == null) {
                return;
            }
            String requestId = data.getStringExtra("key_for_request_id");
            String callback = callbackMap.get(requestId);
            // The reply is posted to the view. It is skipped when the view is gone.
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
                        // Cancel answers the page with code "-2" and echoes the requestId.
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
        rx.b_2.z(list).F(rx.l.a_2.d()).D(new rx.i.f_2<List<ImageViewVo>, List<ImageViewVo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<ImageViewVo> call(List<ImageViewVo> imageViewVos) {
                // preRunMethod must be paired with sufRunMethod on every return path, including
                // the early patch return.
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
                            // Missing width or height is read from the thumbnail. A null, empty or
                            // "0" size is replaced with the file size. Items are changed in place.
                            if (vo.getWidth() <= 0 || vo.getHeight() <= 0) {
                                int[] imageSize = FrescoUtils.getImageSize(vo.getThumbnailPath());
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
        }).F(rx.h.c.a_2.b()).T(new rx.i.b_2<List<ImageViewVo>>() {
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
                // tempList keeps the same order as list, so index i refers to the same item in
                // both.
                for (ImageViewVo item : list) {
                    tempList.add(item.getActualPath());
                }
                // 视频所占进度比例
                int eachProgress = (100 - startProgress) / list.size();
                List<VideoVo> videos = new ArrayList<>();
                startReadVideo(list,0,uploadImages,tempList,videos, callback, requestId,
                        startProgress, eachProgress);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private void readSelectedImages(Intent rstData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rstData}, this,
                changeQuickRedirect, false, 10093, new Class[]{Intent.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // Without extras holding "dataList", nothing is uploaded.
        if (rstData == null)
            return;
        if (rstData.getExtras() == null)
            return;
        Bundle bundle = rstData.getExtras();
        if (bundle.containsKey("dataList")) {
            // This replaces the previous selection, and the new paths are the ones
            // startImageUpload sends.
            selectedImagePaths = bundle.getStringArrayList("dataList");
            startImageUpload();
        }
    }

    private void onPopWindowItemClick(View view, String jsUrl, String back, final List<PopWindowItemVo> rlist) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, jsUrl, back, rlist}, this,
                changeQuickRedirect, false, 10077, new Class[]{View.class, String.class, String.class, List.class},
                void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // A non-blank jsUrl takes priority and is routed. Otherwise the sub-menu opens, but only
        // when rlist is non-empty.
        if (!AppHolder.strings.isBlank(jsUrl, true)) {
            RouterBuilder.parse(jsUrl).navigate(getActivity());
        } else {
            if (!AppHolder.collections.isEmpty(rlist)) {
                showPopupMenu(view, back, (ArrayList<PopWindowItemVo>) rlist);
            }
        }
        if (webviewApi != null) {
            // The page is told about the click in every case, even when nothing was routed or
            // shown.
            webviewApi.callbackJS(back, "0", WebviewAPI.getJSParamMap("0", "点击了按钮"));
        }
    }

}
