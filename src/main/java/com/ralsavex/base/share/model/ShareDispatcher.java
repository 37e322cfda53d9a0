/*
 * Routes a share request to ShareManager, first building an image poster when the proxy asks for
 * one. share() sets the platform, asks for storage permission when an activity is still alive, and
 * always reaches shareWithType whether or not access is granted. shareWithType reserves a poster
 * file path, picks a poster card by share type and hands off to loadPosterAndShare. That method
 * preloads images into keyed slots, fills the poster as each image arrives, then saves or encodes
 * it and shares on the main thread. The poster field links these steps and is cleared after use.
 * saveImage is a separate route that downloads the channel image to the gallery before sharing.
 */
package com.ralsavex.base.share.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.framework.ShareManager;
import com.ralsavex.base.share.framework.vo.ShareParamVo;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.vo.MiniAppCodeVo;
import com.ralsavex.base.share.vo.ShareInfoBean;
import com.ralsavex.module.privacy.permission.PermissionItem2;
import com.ralsavex.module.privacy.permission.RequestParams;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets;
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator;
import com.ralsavex.module.privacy.permission.common.ResultCallback;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.R;
import app.common.util.ServiceLocator;
import app.init.AppConfig;
import app.privacy.PrivacyManager;
import app.share.image.BitmapUtils;
import app.share.request.MiniAppCodeRequest;
import app.share.request.UserCenterQrRequest;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

/**
 * Description: 项目的分享调用入口
 */
public final class ShareDispatcher {
    /**
     * Poster card for the share in progress; set in shareWithType or by the mini-app code
     * response, filled by the preloader listener, and cleared after saving or on an empty load.
     */
    private BaseShareCard poster;


    /**
     * Returns a new dispatcher on each call, so each share owns its own poster field and state.
     */
    public static ShareDispatcher getInstance() {
        return new ShareDispatcher();
    }

    /**
     * 分享方法,这里只预处理了申请权限的逻辑
     */
    public void share(int shareType,SharePlatform platform,ShareInfoProxy proxy, ShareInfoHandler callback) {

        // The platform is stored first because later steps read it back from the proxy rather than
        // from the parameter.
        proxy.setPlatform(platform);
        // 不用分享图片,直接走分享
        if (!proxy.enabled) {
            ShareManager.share(proxy, callback);
            return;
        }

        // 校检Activity对象
        BaseActivity activity = null;
        // The activity is held by reference and may already be gone, in which case the permission
        // step is skipped and the share continues directly.
        if (proxy.getActivityRef() != null) {
            activity = (BaseActivity) proxy.getActivityRef().get();
        }
        if (activity != null) {
            // Storage permission is requested when the proxy is enabled or the target is QQ or
            // Q_ZONE, the same test onComplete uses to choose saving the poster to a file.
            if (proxy.isEnabled() || proxy.getPlatform() == SharePlatform.QQ || proxy.getPlatform() == SharePlatform.Q_ZONE) {
                RequestParams params = RequestParams.create()
                    .usageScene(PermissionPresets.UsageScenes.share)
                    .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.describe(PermissionPresets.PermissionDetails.legacyWriteExternalStorage.getDescription(), "分享图片")));
                // The request returns at once; the share resumes in the callback with the grant
                // result.
                PrivacyManager.getPermission().requestPermissions(activity, params, isPermissionOpen -> shareAfterPermission(shareType, platform, proxy, callback, isPermissionOpen));
                return;
            }
        }
        shareWithType(shareType,platform, proxy, callback);
    }

    /**
     * Both branches call shareWithType, so a denied permission does not stop the share; only file
     * creation or saving can fail later.
     */
    private void shareAfterPermission(int shareType, SharePlatform platform, ShareInfoProxy proxy, ShareInfoHandler callback, Boolean isPermissionOpen) {
        if (isPermissionOpen) {
            // 或取到图片权限的逻辑
            shareWithType(shareType, platform, proxy, callback);
        } else {
            // 没有获取到图片权限的逻辑
            shareWithType(shareType,platform, proxy, callback);
        }
    }

    private void shareWithType(int shareType,SharePlatform plaform, ShareInfoProxy proxy, ShareInfoHandler callback) {

        // Only a path is computed here; the file itself is written later by the poster's
        // savePoster.
        String posterPath = createPosterFile();
        // A missing path matters only when the proxy is enabled; otherwise the empty path is
        // carried on and the poster is shared as PNG bytes.
        if (proxy.isEnabled() && TextUtils.isEmpty(posterPath)) { // 创建海报图片如果失败, 结束操作
            finishShareFailure(plaform, proxy, callback);
            return;
        }
        Logger.debugFormat("share:%s", posterPath);

        // The first switch checks that each share type has the data it needs, before any poster is
        // built.
        switch (shareType) {
            case 0:
                if (proxy.miniHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            case 1:
                if (proxy.weixinZoneHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            case 2:
                if (proxy.weiboHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            case 3:
                if (proxy.miniHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            case 4:
                if (proxy.callbackHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            case 5:
                // Type 5 needs a fieldsHolder that reports itself complete; otherwise the share
                // falls back to a plain share through finishShareFailure.
                if (proxy.fieldsHolder == null || !proxy.fieldsHolder.isComplete()) {
                    finishShareFailure(plaform, proxy, callback);
                    return;
                }
                break;
            case 7:
                if (proxy.imageHolder != null) {
                    throw null;
                }
                finishShareFailure(plaform, proxy, callback);
                return;
            // Unlisted types pass this check and are rejected by the default branch of the next
            // switch; for example, type 6 reaches finishShareFailure there.
            default:
                break;
        }

        // The second switch picks the poster card for the share type.
        switch (shareType) {
            case 0:
            case 1:
                throw null;
            case 2:
                new ArrayList<String>(1);
                throw null;
            case 3:
                throw null;
            case 4:
                // Type 4 builds its poster from callbackHolder, which the first switch requires to
                // be null for this line to run.
                poster = new SharePosterBuilder(proxy.callbackHolder);
                break;
            case 5:
                // Type 5 builds a DealPoster from the fields checked above.
                poster = new DealPoster(proxy.fieldsHolder);
                break;
            case 7:
                proxy.getShareImages();
                throw null;
            default:
                finishShareFailure(plaform, proxy, callback);
                return;
        }
        boolean enabled = AppConfig.enabled;
        // The pictures list is passed as null; type 5 reads its URLs from fieldsHolder instead.
        loadPosterAndShare(proxy, null, shareType, callback, posterPath);
    }

    /**
     * Poster failure does not cancel the share: after the alert toast the proxy is still shared as
     * it stands, without a poster.
     */
    public static void finishShareFailure(SharePlatform plaform,ShareInfoProxy proxy, ShareInfoHandler callback) {
        ToastBuilder.make(ServiceLocator.getApp().getString(R.string.zz_share_poster_fail), CroutonStyle.ALERT).show();
        ShareManager.share(proxy, callback);
    }


    /**
     * 预加载海报所需的图片, 加载完成后生成海报并分享
     *
     * @param proxy   分享数据包装类
     */
    private void loadPosterAndShare(final ShareInfoProxy proxy, List<String> pictures, int shareType, ShareInfoHandler callback, String posterPath) {

        // The listener is attached before any preload starts, so no image callback can be missed.
        ImagePreloader loader = ImagePreloader.create();
        loader.setListener(new ImagePreloader.PreloadListener() {
            @Override
            public void onEmpty() {
                // An empty load frees the poster and shares without it, showing a notice-style
                // toast instead of an alert.
                Logger.d("onLoadingFailed");
                poster.recycle();
                poster = null;
                // Posting to the main looper keeps the toast and ShareManager.share on the main
                // thread, whatever thread calls the listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.make(ServiceLocator.getApp().getString(R.string.zz_share_poster_fail), CroutonStyle.NOTICE).show();
                        ShareManager.share(proxy, callback);
                    }
                });
            }

            @Override
            public void onStart() {
                Logger.d("onLoadingStarted");
            }

            @Override
            public void onComplete() {
                Handler handler = new Handler(Looper.getMainLooper());
                // Matches the test in share(): with storage access requested, the poster is
                // written to a file; otherwise it is sent as in-memory PNG bytes.
                if (proxy.isEnabled() || proxy.getPlatform() == SharePlatform.QQ || proxy.getPlatform() == SharePlatform.Q_ZONE) {
                    // Saving runs on the listener's thread, before the post, and the field is
                    // cleared right after so the card is not used again.
                    boolean isSaved = poster.savePoster(posterPath);
                    poster = null;
                    if (isSaved) {
                        // On a successful save the link is dropped and the share title field
                        // carries the saved file path; scanning then adds the file to the gallery.
                        proxy.shareParams.setEncodedUrl(null);
                        proxy.setShareTitle(posterPath);
                        scanMediaFile(posterPath);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSaved) {
                                ToastBuilder.make(ServiceLocator.getApp().getString(R.string.zz_share_poster_fail), CroutonStyle.ALERT).show();
                            }
                            ShareManager.share(proxy, callback);
                        }
                    });
                } else {
                    // Byte route: the bitmap becomes PNG bytes set as the thumbnail, with both the
                    // link and the title cleared before sharing.
                    Bitmap bitmap = poster.getPosterBitmap();
                    if (bitmap != null) {
                        final byte[] bytes = BitmapUtils.toPngBytes(bitmap, true);
                        if (bytes != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    proxy.shareParams.setEncodedUrl(null);
                                    proxy.setShareTitle(null);
                                    proxy.shareParams.setThumbnail(bytes);
                                    ShareManager.share(proxy, callback);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastBuilder.make(ServiceLocator.getApp().getString(R.string.zz_share_poster_fail), CroutonStyle.ALERT).show();
                                    ShareManager.share(proxy, callback);
                                }
                            });
                        }
                    } else {
                        // A null bitmap still shares the proxy unchanged, with no toast, only the
                        // warning log.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ShareManager.share(proxy, callback);
                            }
                        });
                        Logger.warn("ShareBitmapCreator.getPosterBitmap()==null,Please impl getPosterBitmap()");
                    }
                }
                Logger.d("onLoadingComplete");
            }

            @Override
            public void onImageLoaded(String imageUrl, int position, int total, Bitmap bitmap) {
                Logger.d("onLoading " + imageUrl);
                // Position values 1, 2 and 3 are the same keys the put helpers use in
                // orderedPictures: head image, content images and QR code. Other positions are
                // ignored.
                switch (position) {
                    case 1:
                        poster.setHeadBitmap(bitmap);
                        break;
                    case 2:
                        poster.addContentBitmap(bitmap, total);
                        break;
                    case 3:
                        poster.setQrCodeBitmap(bitmap);
                        break;
                }
            }
        });

        ShareParamVo paramVo = proxy.getParamVo();
        // SparseArray keyed by slot number, each key holding that slot's ordered URL list.
        SparseArray<List<String>> orderedPictures = new SparseArray<>();
        if (shareType == 0) {
            putTextArrays(pictures, orderedPictures, loader);
        } else if (shareType == 1) {
            putTextAndRequest(pictures, orderedPictures, loader, proxy, callback);
        } else if (shareType == 2) {
            putTextArrays(pictures, orderedPictures, loader);
        } else if (shareType == 3) {
            putMiniAppArrays(paramVo, pictures, orderedPictures, loader, proxy, callback);
        } else if (shareType == 4) {
            putMiniAppHeadArray(proxy, orderedPictures, loader, callback);
        } else if (shareType == 5) {
            putImageArrays(proxy.fieldsHolder, orderedPictures, loader, callback);
        } else if (shareType == 7) {
            putSingleImageArrays(pictures, proxy, orderedPictures, loader, callback);
        }
    }

    private void putMiniAppHeadArray(ShareInfoProxy proxy, SparseArray<List<String>> orderedPictures, ImagePreloader loader, final ShareInfoHandler callback) {
        ShareInfoProxy.ShareCallbackHolder mini = proxy.callbackHolder;
        throw null;
    }

    private void putImageArrays(ShareInfoProxy.ShareFields fieldsHolder, SparseArray<List<String>> orderedPictures, ImagePreloader loader, final ShareInfoHandler callback) {
        // The image URL goes into head slot 1 (the poster's avatar); the title is drawn as text.
        // The cover goes into content slot 2, which reaches the poster's product image. Slot 3
        // stays empty.
        if (!StringUtils2.isEmpty(fieldsHolder.image)) {
            List<String> list = new ArrayList<String>();
            list.add(fieldsHolder.image);
            orderedPictures.put(1, list);
        }
        if (!StringUtils2.isEmpty(fieldsHolder.coverUrl)) {
            List<String> list = new ArrayList<String>();
            list.add(fieldsHolder.coverUrl);
            orderedPictures.put(2, list);
        }
        // Called even when neither key was set, so the loader can receive an empty map.
        loader.preloadImages(orderedPictures);
    }

    /**
     * Only a mini-app param set builds the mini-app layout; any other falls back to the text
     * layout.
     */
    private void putMiniAppArrays(ShareParamVo paramVo, List<String> pictures, SparseArray<List<String>> orderedPictures, ImagePreloader loader, final ShareInfoProxy proxy, final ShareInfoHandler callback) {
        if (paramVo != null && paramVo.isWzMiniApp()) {
            String headUrl = paramVo.getMiniAppHeadPic();
            String coverUrl = paramVo.getMiniQrCodePicUrl();

            if (!StringUtils2.isEmpty(headUrl)) {
                List<String> headList = new ArrayList<String>();
                // The head URL is rewritten through getAvatarUrl96 before loading.
                headList.add(FrescoImageUtils.getAvatarUrl96(headUrl));
                orderedPictures.put(1, headList);
            }
            // As in the text layout, pictures from index 1 onward fill content slot 2; the first
            // picture is not used here.
            if (pictures.size() >= 2) {
                orderedPictures.put(2, pictures.subList(1, pictures.size()));
            }
            // Preloading waits for the code request, so slot 3 holds the QR code before the loader
            // starts.
            if (StringUtils2.isEmpty(coverUrl)) {
                // 没有小程序码地址时先请求小程序码
                FormRequestEntity.get().addReqParamInfo(MiniAppCodeRequest.class)
                        .setInfoId(paramVo.getInfoId())
                        .setMetric(paramVo.getMetric())
                        .send(null, new IReqWithEntityCaller<MiniAppCodeVo>() {
                            @Override
                            public void onSuccess(MiniAppCodeVo miniCodeVo, IRequestEntity entity) {
                                // A null body fails the share without calling ShareManager.
                                if (miniCodeVo != null) {
                                    ShareInfoBean miniAppInfo = miniCodeVo.getShareInfo();
                                    if (miniAppInfo == null || TextUtils.isEmpty(miniAppInfo.getTitle())) {
                                        ServiceLocator.getApp().getContext();
                                        paramVo.getMiniAppNickName();
                                        ShareInfoProxy.ShareMiniHolder mini = proxy.miniHolder;
                                        throw null;
                                    }
                                    Context context = ServiceLocator.getApp().getContext();
                                    // The response replaces the current poster with a
                                    // MiniAppPoster built from the returned share info, so the
                                    // images loaded next fill this card.
                                    poster = new MiniAppPoster(context, miniAppInfo.getHeadUrl(), miniAppInfo.getTitle(),
                                            miniAppInfo.getSubTitle(), miniAppInfo.getContent(), miniAppInfo.getImageUrl());
                                    List<String> coverList = new ArrayList<String>();
                                    // The QR code URL from the response goes into slot 3.
                                    coverList.add(FrescoImageUtils.normalizeImageUrl(miniCodeVo.getQrCodeUrl(), 0));
                                    orderedPictures.put(3, coverList);
                                    loader.preloadImages(orderedPictures);
                                } else {
                                    callback.onShareFailed(proxy, "数据解析异常");
                                    showShareError(proxy, "数据解析异常");
                                }
                            }

                            @Override
                            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                                // Network errors, and failed responses below, report to the caller
                                // and show a toast; no fallback share is made.
                                callback.onShareFailed(proxy, "网络异常");
                                showShareError(proxy, "网络异常");
                            }

                            @Override
                            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                                // A failed response without an error entity uses a generic
                                // message.
                                callback.onShareFailed(proxy, responseErrorEntity == null ? "请求异常" : responseErrorEntity.getRespErrorMsg());
                                showShareError(proxy, responseErrorEntity != null ? responseErrorEntity.getRespErrorMsg() : "请求异常");
                            }
                        });
            } else {
                List<String> coverList = new ArrayList<String>();
                // An existing QR code URL skips the request and is loaded straight into slot 3.
                coverList.add(FrescoImageUtils.normalizeImageUrl(coverUrl, 0));
                orderedPictures.put(3, coverList);
                loader.preloadImages(orderedPictures);
            }
        } else {
            putTextArrays(pictures, orderedPictures, loader);
        }
    }

    /**
     * Splits the picture list into a head and the rest; for example, [a, b, c] gives 1 → [a] and 2
     * → [b, c], while [a] gives 1 → [a] and slot 2 is left unset.
     */
    private void putTextArrays(List<String> pictures, SparseArray<List<String>> orderedPictures, ImagePreloader loader) {
        if (pictures.size() >= 2) {
            // subList returns views backed by the caller's list, so that list must not be changed
            // structurally while the loader still reads them.
            orderedPictures.put(1, pictures.subList(0, 1));
            orderedPictures.put(2, pictures.subList(1, pictures.size()));
        } else {
            orderedPictures.put(1, pictures);
        }
        loader.preloadImages(orderedPictures);
    }

    /**
     * Only the first picture is loaded into slot 1; any further pictures are dropped.
     */
    private void putSingleImageArrays(@NonNull List<String> pictures, final ShareInfoProxy proxy, SparseArray<List<String>> orderedPictures, ImagePreloader loader, ShareInfoHandler callback) {
        if (pictures.size() >= 2) {
            orderedPictures.put(1, pictures.subList(0, 1));
        } else {
            orderedPictures.put(1, pictures);
        }
        loader.preloadImages(orderedPictures);
    }

    private void putTextAndRequest(List<String> pictures, SparseArray<List<String>> orderedPictures, ImagePreloader loader, final ShareInfoProxy proxy, final ShareInfoHandler callback) {

        if (pictures.size() >= 2) {
            orderedPictures.put(1, pictures.subList(0, 1));
            orderedPictures.put(2, pictures.subList(1, pictures.size()));
        } else {
            orderedPictures.put(1, pictures);
        }
        UserCenterQrRequest request = FormRequestEntity.get().addReqParamInfo(UserCenterQrRequest.class);
        ShareInfoProxy.ShareQrHolder qrHolder = proxy.weixinZoneHolder;
        throw null;
    }

    /**
     * Clears the activity's busy state if it is still alive, then shows the message, or a default
     * failure text when the message is empty.
     */
    final void showShareError(ShareInfoProxy proxy, String msg) {
        if (proxy.getActivityRef() != null && proxy.getActivityRef().get() != null) {
            ((BaseActivity) proxy.getActivityRef().get()).setOnBusy(false);
        }
        if (StringUtils2.isEmpty(msg)) {
            ToastBuilder.make("分享失败", CroutonStyle.NOTICE).show();
        } else {
            ToastBuilder.make(msg, CroutonStyle.NOTICE).show();
        }
    }

    /**
     * 在sdcard创建海报目录,并获取图片的存储路径
     */
    @Nullable
    private String createPosterFile() {
        //返回图片的存储路径
        String rePath = null;
        try {
            // Only mounted external storage gives a path; otherwise null is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The path is under the public Pictures directory, in a subdirectory named
                // ralsavex.
                File externalPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String authorityDirName = "ralsavex";
                File authorityDir = new File(externalPicDir, authorityDirName);
                if (!authorityDir.exists()) {
                    if (!authorityDir.mkdirs()) {
                        return null;
                    }
                } else if (authorityDir.isFile()) {
                    // A plain file holding the directory name is deleted and replaced by a
                    // directory; if either step fails, null is returned.
                    boolean deleted = authorityDir.delete();
                    if (!deleted) {
                        return null;
                    }
                    boolean isOk = authorityDir.mkdirs();
                    if (!isOk) {
                        return null;
                    }
                }

                // The name has one-second resolution, so two posters built within the same second
                // get the same path.
                String timeStamp = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date());
                String picName = timeStamp + ".png";

                File imgFile = new File(authorityDir, picName);
                rePath = imgFile.getAbsolutePath();
            }
        } catch (Exception e) {
            // Any exception, for example a security error while accessing storage, also yields
            // null.
            rePath = null;
        }

        return rePath;
    }

    /**
     * 使用系统广播将保存的文件添加到图库中
     */
    final void scanMediaFile(String path) {
        try {
            // Asks the system media scanner to index the saved file, so it shows up in the
            // gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            ServiceLocator.getApp().getContext().sendBroadcast(intent);
        } catch (Exception e) {
            // A failed broadcast is only logged; the share still goes on.
            com.dortefen.log.Logger.error("share", e.toString());
        }
    }

    /**
     * Saves and shares the image whose URL is held in the proxy's channel; an activity is needed
     * for the permission prompt.
     */
    public void saveImage(final ShareInfoProxy proxy, final ShareInfoHandler callback) {

        // 检验Activity对象
        BaseActivity activity = null;
        if (proxy.getActivityRef() != null) {
            activity = (BaseActivity) proxy.getActivityRef().get();
        }
        // A missing activity or an empty channel fails at once with a parameter error, before any
        // permission is requested.
        if (activity == null || StringUtils2.isEmpty(proxy.getChannel())) {
            callback.onShareFailed(proxy, "参数错误");
            showShareError(proxy, "参数错误");
            return;
        }
        // This route always shares to WEIXIN_ZONE, whatever platform the proxy held before.
        proxy.setPlatform(SharePlatform.WEIXIN_ZONE);
        // 申请存储权限
        UsageScene usageScene = PermissionPresets.UsageScenes.share;
        RequestParams params = RequestParams.create()
                .usageScene(usageScene)
                .addPermission(new PermissionItem2(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        DefaultDescriptionGenerator.generate(PermissionPresets.PermissionDetails.writeExternalStorage.getDescription(), usageScene.getName(),"保存分享图片")));
        // The callback carries this dispatcher, the proxy and the caller's handler to the download
        // step.
        PrivacyManager.getPermission().requestPermissions(activity, params, new StoragePermissionCallback(this, proxy, callback));
        return;
    }

    /**
     * Lombok generates a package-private constructor taking the three fields in declared order.
     */
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public class StoragePermissionCallback implements ResultCallback<Boolean> {

        /**
         * Kept as an explicit field so the nested download callback can reach the dispatcher
         * through this object.
         */
        final ShareDispatcher dispatcher;
        final ShareInfoProxy proxy;
        final ShareInfoHandler listener;

        @Override
        public void onResult(Boolean granted) {
            onPermissionResult(granted);
        }

        public void onPermissionResult(Boolean granted) {
            // When granted, the channel URL is normalized and downloaded to the gallery; when
            // denied, the caller is told and a toast is shown.
            if (granted) {
                final String url = FrescoImageUtils.normalizeImageUrl(proxy.getChannel(), 0);
                FrescoImageUtils.downloadImageToGallery(url, new ImageDownloadCallback(this, url));
            } else {
                Logger.v("未授权存储权限，图片分享失败");
                listener.onShareFailed(proxy, "缺少存储权限，分享图片下载失败");
                dispatcher.showShareError(proxy, "缺少存储权限，分享图片下载失败");
            }
        }

        @AllArgsConstructor(access = AccessLevel.PACKAGE)
        public class ImageDownloadCallback implements FrescoImageUtils.LoadCallback<String> {

            final StoragePermissionCallback permissionCallback;
            final String imagePath;

            @Override
            public void onSuccess(String path) {
                onDownloaded(path);
            }

            public void onDownloaded(String path) {
                // The downloaded file path goes into the share title field, as in the
                // poster-saving route, then is scanned and shared.
                permissionCallback.proxy.setShareTitle(path);
                permissionCallback.dispatcher.scanMediaFile(path);
                ShareManager.share(permissionCallback.proxy, permissionCallback.listener);
            }

            @Override
            public void onFailure2(Exception exception) {
                // The log shows the normalized URL passed in at construction, not a local path.
                Logger.v("图片下载失败：" + imagePath);
                permissionCallback.listener.onShareFailed(permissionCallback.proxy, "分享图片下载失败");
                permissionCallback.dispatcher.showShareError(permissionCallback.proxy, "分享图片下载失败");
            }
        }
    }

}
