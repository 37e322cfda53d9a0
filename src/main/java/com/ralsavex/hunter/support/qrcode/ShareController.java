/*
 * Builds a poster image for a share request, saves it as a PNG under the public Pictures folder
 * and then hands the request to ShareManager. shareToPlatform checks the request for its type,
 * picks the image URLs and creates a card in the shared poster field. loadAndShare then starts an
 * ImagePreloader whose listener draws each loaded bitmap into that card, saves it and shares on
 * the main looper. Each failure path shows a toast and still shares, only without the poster.
 * shareWithImage takes a separate path: it downloads one source image to the gallery and shares
 * that.
 */
package com.ralsavex.hunter.support.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import com.ralsavex.base.share.model.BaseShareCard;
import com.ralsavex.base.share.model.ImagePreloader;
import com.ralsavex.base.share.model.PosterShareCard;
import com.ralsavex.base.share.model.PriceShareCard;
import com.ralsavex.base.share.model.ShareImageGenerator;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.vo.PosterRenderer;
import com.ralsavex.hunter.support.share.vo.ShareInfo;
import com.ralsavex.hunter.support.share.vo.ShareParamVo;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.ralsavex.hunter.support.poster.SharePosterModel;
import com.ralsavex.hunter.support.util.QrCodeUtil;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.common.utils.UrlUtils;
import app.util2.UtilsRegistry;
import f.j.e.d.report.impl.ReporterHolder;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ShareController {

    /**
     * Hot-patch hook read by every PatchProxy.proxy call below; when the proxy reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Broadcasts a media-scanner intent for the file so it shows up in the device gallery. Any
     * exception is only reported under the "share" tag, so a failed scan never stops the share
     * that follows.
     */
    private void scanFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 16297, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            UtilsRegistry.appUtil.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            ReporterHolder.reporter.reportMessage("share", e.toString());
        }
    }

    /**
     * The single card being drawn. It is set in shareToPlatform or createPoster, filled by the
     * preloader callbacks, and nulled once loading completes or comes back empty. The callbacks
     * read this field when they fire, so they draw into whatever card it holds at that moment.
     */
    private BaseShareCard poster;

    /**
     * Unless the patch proxy supplies an instance, each call returns a new ShareController, so the
     * poster state belongs to that one instance.
     */
    public static ShareController getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16284, new Class[0], ShareController.class);
        if (result.isSupported) {
            return (ShareController) result.result;
        }

        return new ShareController();
    }

    /**
     * Replaces the poster with a SharePosterModel built from the title and price texts in
     * shareInfo. It is used by the type 3 mini-app branch when the request carries a ShareInfo.
     */
    public void createPoster(ShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 16286, new Class[]{ShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.poster = new SharePosterModel(UtilsRegistry.appUtil.getContext(), shareInfo.getTitle(), shareInfo.getNowPriceDesc(), shareInfo.getReducePriceDesc(), shareInfo.getOriPriceDesc(), shareInfo.getOnlookerDesc());
    }

    /**
     * Validates the request for the given type, builds the image URL list and the poster card,
     * then passes them to loadAndShare. Any check that fails routes to showPosterFailure, which
     * still shares, only without a poster.
     */
    public void shareToPlatform(int type, SharePlatform sharePlatform, ShareRequest shareRequest, ShareCallback shareCallback) {
        List<String> list;
        if (PatchProxy.proxy(new Object[]{new Integer(type), sharePlatform, shareRequest, shareCallback}, this, changeQuickRedirect, false, 16285, new Class[]{Integer.TYPE, SharePlatform.class, ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = 0;
        // The platform is set first so every later share path, including the failure ones, sends
        // the request to the chosen platform.
        shareRequest.setPlatform(sharePlatform);
        // A request that is not visible skips the poster entirely and is shared as it is.
        if (!shareRequest.visible) {
            ShareManager.share(shareRequest, shareCallback);
            return;
        }
        // The target path is fixed before any type checks. Without a writable path no poster can
        // be saved, so the method gives up on the poster at once.
        String posterPath = createPosterFile();
        if (TextUtils.isEmpty(posterPath)) {
            showPosterFailure(sharePlatform, shareRequest, shareCallback);
            return;
        }
        Logger.logf("share:%s", posterPath);
        // Type 0 needs a goods bean that reports itself valid; its image list is checked further
        // below.
        if (type == 0) {
            ShareRequest.GoodsShareBean goodsBean = shareRequest.goodsBean;
            if (goodsBean == null || !goodsBean.isValid()) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            }
        }
        if (type == 1) {
            // Type 1 has no poster support: a present share log ends in a NullPointerException
            if (shareRequest.shareLog != null) {
                throw null;
            }
            showPosterFailure(sharePlatform, shareRequest, shareCallback);
            return;
        }
        // Type 2 needs a share record with its basic info; the record's title and content are
        // checked later.
        if (type == 2) {
            ShareRequest.ShareRecord shareRecord = shareRequest.shareRecord;
            if (shareRecord == null || !shareRecord.hasBasicInfo()) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            }
        }
        // Type 3 uses the same goods-bean check as type 0, but later needs at least two images.
        if (type == 3) {
            ShareRequest.GoodsShareBean goodsBean = shareRequest.goodsBean;
            if (goodsBean == null || !goodsBean.isValid()) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            }
        }
        if (type == 4) {
            // Type 4 has no poster support: a present share slot ends in a NullPointerException
            if (shareRequest.shareSlot != null) {
                throw null;
            }
            showPosterFailure(sharePlatform, shareRequest, shareCallback);
            return;
        }
        // Type 5 draws its poster from a complete share detail.
        if (type == 5) {
            ShareRequest.ShareDetail shareDetail = shareRequest.detail;
            if (shareDetail == null || !shareDetail.isComplete()) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            }
        }
        // This second pass picks the URLs to preload. Type 0 uses every goods image and records
        // their count in size.
        if (type == 0) {
            List<String> images = shareRequest.goodsBean.images;
            if (images == null || images.isEmpty()) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            } else {
                list = images;
                size = list.size();
            }
        } else if (type == 1) {
            throw null;
        } else if (type == 2) {
            // Type 2 preloads a single entry, the record's title, which putImageList later places
            // in the logo slot.
            list = new ArrayList<>(1);
            String title = shareRequest.shareRecord.title;
            if (TextUtils.isEmpty(title)) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            }
            list.add(title);
            size = 1;
        } else if (type == 3) {
            List<String> images = shareRequest.goodsBean.images;
            // Type 3 needs two images and keeps only the first two. For example, 4 images become a
            // two-element sublist view and size becomes 2.
            if (images == null || images.size() < 2) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            } else if (images.size() > 2) {
                list = images.subList(0, 2);
                size = 2;
            } else {
                list = images;
                size = 2;
            }
        } else if (type == 4 || type == 5) {
            // Types 4 and 5 pass no list; type 5 builds its URL map from the detail inside
            // putImageUrls.
            list = null;
        } else {
            showPosterFailure(sharePlatform, shareRequest, shareCallback);
            return;
        }
        // Only type 0 can exceed five images. For example, 7 images are cut to the first 5 and
        // size becomes 5.
        if (size > 5) {
            size = 5;
            list = list.subList(0, 5);
        }
        if (type == 0) {
            String oriPrice = shareRequest.goodsBean.oriPrice;
            // An original price of "null" in any case, or "0", counts as no original price, so the
            // card gets null.
            if ("null".equalsIgnoreCase(oriPrice) || "0".equals(oriPrice)) {
                oriPrice = null;
            }
            Logger.d(shareRequest.goodsBean.toString());
            // size - 1 is the photo count, because putImageList puts the first image in the logo
            // slot and the rest in the photo slot. For example, 4 images give 3 photos, and 7
            // images capped to 5 give 4.
            this.poster = new PriceShareCard(UtilsRegistry.appUtil.getContext(), size - 1, shareRequest.goodsBean.name, shareRequest.goodsBean.title, shareRequest.goodsBean.nowPrice, oriPrice);
            // The QR code is generated locally from the goods URL with the platform tag added, so
            // no QR image is downloaded for type 0.
            this.poster.setQrCode(QrCodeUtil.createQrCode(BaseShareCard.qrSize, BaseShareCard.qrSize, appendPlatformTag(shareRequest.goodsBean.url, sharePlatform)));
        } else if (type == 1) {
            throw null;
        } else if (type == 2) {
            // The QR content is the record's content tagged with the platform; an empty result
            // means there is nothing to encode.
            String taggedUrl = appendPlatformTag(shareRequest.shareRecord.content, sharePlatform);
            if (TextUtils.isEmpty(taggedUrl)) {
                showPosterFailure(sharePlatform, shareRequest, shareCallback);
                return;
            } else if (shareRequest.shareRecord.hasFullInfo()) {
                // Fallback color used when appId does not parse as a color string.
                int color = -16777216;
                try {
                    color = Color.parseColor(shareRequest.shareRecord.appId);
                } catch (Exception e) {
                }
                try {
                    // path, imageUrl and url are each parsed as integers for the model's layout;
                    // path is passed twice. If any of them fails to parse, the plain two-argument
                    // model is used instead.
                    int parsedPath = Integer.parseInt(shareRequest.shareRecord.path);
                    int parsedImageUrl = Integer.parseInt(shareRequest.shareRecord.imageUrl);
                    int parsedUrl = Integer.parseInt(shareRequest.shareRecord.url);
                    this.poster = new QrCodeShareModel(taggedUrl, false, parsedPath, parsedPath, parsedImageUrl, parsedUrl, color, 0);
                } catch (Exception e) {
                    this.poster = new QrCodeShareModel(taggedUrl, false);
                }
            } else {
                this.poster = new QrCodeShareModel(taggedUrl, false);
            }
        } else if (type == 3) {
            String oriPrice = shareRequest.goodsBean.oriPrice;
            if ("null".equalsIgnoreCase(oriPrice) || "0".equals(oriPrice)) {
                oriPrice = null;
            }
            ShareParamVo shareParam = shareRequest.getShareParam();
            // Mini-app shares need a mini QR code picture URL, because putMiniAppImages loads the
            // QR code from it.
            if (shareParam != null && shareParam.isWzMiniApp()) {
                if (!TextUtils.isEmpty(shareParam.getMiniQrCodePicUrl())) {
                    ShareInfo shareInfo = shareRequest.getShareInfo();
                    if (shareInfo == null) {
                        this.poster = new ShareImageGenerator(UtilsRegistry.appUtil.getContext(), shareParam.getMiniAppNickName(), shareRequest.goodsBean.title, shareParam.getMiniAppCircleTitle(), shareRequest.goodsBean.content, shareRequest.goodsBean.nowPrice, oriPrice, shareParam.isHide());
                    } else {
                        // With a ShareInfo present, the card is a SharePosterModel built from its
                        // texts instead of a ShareImageGenerator.
                        createPoster(shareInfo);
                    }
                } else {
                    showPosterFailure(sharePlatform, shareRequest, shareCallback);
                    return;
                }
            } else {
                // Non-mini-app type 3 builds a PosterShareCard with the tagged goods URL; its
                // images still come through putMiniAppImages, which falls back to putImageList.
                this.poster = new PosterShareCard(UtilsRegistry.appUtil.getContext(), (String) null, shareRequest.goodsBean.name, shareRequest.goodsBean.title, (String[]) null, shareRequest.goodsBean.nowPrice, oriPrice, appendPlatformTag(shareRequest.goodsBean.url, sharePlatform));
            }
        } else if (type == 5) {
            // The type 5 card is drawn from the share detail itself.
            this.poster = new PosterRenderer(shareRequest.detail);
        } else {
            showPosterFailure(sharePlatform, shareRequest, shareCallback);
            return;
        }
        // Only reached once this.poster holds a card; the preloader callbacks in loadAndShare
        // write into it.
        loadAndShare(shareRequest, list, type, shareCallback, posterPath);
    }

    /**
     * Shares a single remote image rather than a drawn poster. The image is downloaded to the
     * gallery, and its local path is set on the request before sharing. An empty source fails the
     * share at once.
     */
    public void shareWithImage(final ShareRequest shareRequest, final ShareCallback shareCallback) {
        if (PatchProxy.proxy(new Object[]{shareRequest, shareCallback}, this, changeQuickRedirect, false, 16287, new Class[]{ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!StringUtils2.isEmpty(shareRequest.getSource())) {
            // This path always shares to WEIXIN_ZONE, whatever platform the request held before.
            shareRequest.setPlatform(SharePlatform.WEIXIN_ZONE);
            final String imageUrl = FrescoImageUtils.resizeUrl(shareRequest.getSource(), 0);
            FrescoImageUtils.downloadImageToGallery(imageUrl, new FrescoImageUtils.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 16303, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The download callback passes the saved file path as an Object, and onLoaded
                    // treats it as a String.
                    onLoaded((String) obj);
                }

                public void onLoaded(String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 16301, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    shareRequest.setImagePath(path);
                    // The file is scanned before sharing so the gallery lists the downloaded
                    // image.
                    ShareController.this.scanFile(path);
                    ShareManager.share(shareRequest, shareCallback);
                }

                @Override
                public void onFailure2(Exception exc) {
                    if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 16302, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.v("图片下载失败：" + imageUrl);
                    // On a failed download the caller's callback is told first, then the user sees
                    // the same message in a toast.
                    shareCallback.onFailure(shareRequest, "分享图片下载失败");
                    ShareController.this.showShareError(shareRequest, "分享图片下载失败");
                }
            });
        } else {
            // A missing source is a parameter error: the request is not shared, and the callback
            // gets the failure.
            shareCallback.onFailure(shareRequest, "参数错误");
            showShareError(shareRequest, "参数错误");
        }
    }

    /**
     * Clears the busy state of the request's activity when that activity is a
     * CheckSupportBaseActivity, then shows a toast. An empty message falls back to a fixed default
     * text.
     */
    private void showShareError(ShareRequest shareRequest, String message) {
        if (PatchProxy.proxy(new Object[]{shareRequest, message}, this, changeQuickRedirect, false, 16298, new Class[]{ShareRequest.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each step of the weak-reference chain is checked for null, because the activity may
        // already be gone.
        if (!(shareRequest.getActivityRef() == null || shareRequest.getActivityRef().get() == null || !(shareRequest.getActivityRef().get() instanceof CheckSupportBaseActivity))) {
            ((CheckSupportBaseActivity) shareRequest.getActivityRef().get()).setOnBusy(false);
        }
        if (StringUtils2.isEmpty(message)) {
            ToastBuilder.make("分享失败", CroutonStyle.NOTICE).show();
        } else {
            ToastBuilder.make(message, CroutonStyle.NOTICE).show();
        }
    }

    private void dispatchTypeFour(ShareRequest shareRequest, SparseArray<List<String>> sparseArray, ImagePreloader imagePreloader, ShareCallback shareCallback) {
        if (PatchProxy.proxy(new Object[]{shareRequest, sparseArray, imagePreloader, shareCallback}, this, changeQuickRedirect, false, 16290, new Class[]{ShareRequest.class, SparseArray.class, ImagePreloader.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareRequest.ShareSlot shareSlot = shareRequest.shareSlot;
        // Loading images for a share slot is not supported and always ends in a NullPointerException
        throw null;
    }

    /**
     * Builds the type 5 URL map: slot 1 (logo) gets the detail title and slot 3 (QR code) gets the
     * detail image URL. Empty fields leave their slot out, and loading starts in every case.
     */
    private void putImageUrls(ShareRequest.ShareDetail shareDetail, SparseArray<List<String>> sparseArray, ImagePreloader imagePreloader, ShareCallback shareCallback) {
        if (PatchProxy.proxy(new Object[]{shareDetail, sparseArray, imagePreloader, shareCallback}, this, changeQuickRedirect, false, 16289, new Class[]{ShareRequest.ShareDetail.class, SparseArray.class, ImagePreloader.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!StringUtils2.isEmpty(shareDetail.title)) {
            ArrayList logoUrls = new ArrayList();
            String title = shareDetail.title;
            logoUrls.add(title);
            sparseArray.put(1, logoUrls);
        }
        if (!StringUtils2.isEmpty(shareDetail.imageUrl)) {
            ArrayList qrCodeUrls = new ArrayList();
            String imageUrl = shareDetail.imageUrl;
            qrCodeUrls.add(imageUrl);
            sparseArray.put(3, qrCodeUrls);
        }
        imagePreloader.preloadImages(sparseArray);
    }

    /**
     * Builds the type 3 URL map. Non-mini-app requests use the plain putImageList split. Mini-app
     * requests take the logo from the head picture, the photos from the images after the first,
     * and the QR code from the mini QR picture.
     */
    private void putMiniAppImages(ShareParamVo shareParamVo, List<String> list, SparseArray<List<String>> sparseArray, ImagePreloader imagePreloader, ShareRequest shareRequest, ShareCallback shareCallback) {
        if (PatchProxy.proxy(new Object[]{shareParamVo, list, sparseArray, imagePreloader, shareRequest, shareCallback}, this, changeQuickRedirect, false, 16293, new Class[]{ShareParamVo.class, List.class, SparseArray.class, ImagePreloader.class, ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareParamVo == null || !shareParamVo.isWzMiniApp()) {
            putImageList(list, sparseArray, imagePreloader);
            return;
        }
        String miniAppHeadPic = shareParamVo.getMiniAppHeadPic();
        String miniQrCodePicUrl = shareParamVo.getMiniQrCodePicUrl();
        if (!StringUtils2.isEmpty(miniAppHeadPic)) {
            ArrayList logoUrls = new ArrayList();
            logoUrls.add(FrescoImageUtils.resizeUrl(miniAppHeadPic, 0));
            sparseArray.put(1, logoUrls);
        }
        // With the two images type 3 keeps, slot 2 gets only the second image; the first is not
        // loaded, since the head picture fills the logo.
        if (list.size() >= 2) {
            sparseArray.put(2, list.subList(1, list.size()));
        }
        // preloadImages is called only when a QR picture URL exists; shareToPlatform has already
        // required one for mini-app requests.
        if (!StringUtils2.isEmpty(miniQrCodePicUrl)) {
            ArrayList qrCodeUrls = new ArrayList();
            qrCodeUrls.add(FrescoImageUtils.resizeUrl(miniQrCodePicUrl, 0));
            sparseArray.put(3, qrCodeUrls);
            imagePreloader.preloadImages(sparseArray);
        }
    }

    /**
     * Sets up the preloader listener before the put methods call preloadImages, so no callback is
     * missed. It then fills a slot-to-URLs map for the type. Slot 1 feeds the logo, slot 2 the
     * photos by index, and slot 3 the QR code.
     */
    private void loadAndShare(final ShareRequest shareRequest, List<String> list, final int type, final ShareCallback shareCallback, final String posterPath) {
        if (!PatchProxy.proxy(new Object[]{shareRequest, list, new Integer(type), shareCallback, posterPath}, this, changeQuickRedirect, false, 16288, new Class[]{ShareRequest.class, List.class, Integer.TYPE, ShareCallback.class, String.class}, Void.TYPE).isSupported) {
            ImagePreloader preloader = ImagePreloader.create();
            preloader.setListener(new ImagePreloader.PreloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageLoaded(String url, int slot, int index, Bitmap bitmap) {
                    if (!PatchProxy.proxy(new Object[]{url, new Integer(slot), new Integer(index), bitmap}, this, changeQuickRedirect, false, 16307, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
                        Logger.d("onLoading " + url);
                        // The slot numbers match the keys the put methods write into the sparse
                        // array.
                        if (slot == 1) {
                            ShareController.this.poster.setLogo(bitmap);
                        } else if (slot == 2) {
                            ShareController.this.poster.setPhoto(bitmap, index);
                        } else if (slot == 3) {
                            ShareController.this.poster.setQrCode(bitmap);
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16304, new Class[0], Void.TYPE).isSupported) {
                        Logger.d("onLoadingStarted");
                    }
                }

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16306, new Class[0], Void.TYPE).isSupported) {
                        Logger.d("onLoadingComplete");
                        // The card is saved to the path from createPosterFile and then released,
                        // so a later share in this instance starts with no card.
                        final boolean saved = ShareController.this.poster.saveToFile(posterPath);
                        ShareController.this.poster = null;
                        if (saved) {
                            // After a save, the image URL and link in the ShareInfo are cleared,
                            // so the share carries the local poster file instead.
                            if (shareRequest.shareInfo != null) {
                                shareRequest.shareInfo.setImageUrl(null);
                                shareRequest.shareInfo.setUrl(null);
                            }
                            shareRequest.setImagePath(posterPath);
                            ShareController.this.scanFile(posterPath);
                        }
                        // Posting to the main looper runs the toast and the share on the main
                        // thread, whichever thread the preloader calls back on. The request is
                        // shared whether or not the save worked.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16309, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // The poster-failure toast appears only when saving failed; the
                                // share still goes ahead.
                                if (!saved) {
                                    ToastBuilder.make(UtilsRegistry.appUtil.getString(R.string.zz_share_poster_fail), CroutonStyle.NOTICE).show();
                                }
                                ShareManager.share(shareRequest, shareCallback);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }

                @Override
                public void onEmpty() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16305, new Class[0], Void.TYPE).isSupported) {
                        Logger.d("onLoadingFailed");
                        // With nothing loaded, the card's resources are recycled and the field is
                        // cleared. The failure toast then shows, and the request is still shared.
                        ShareController.this.poster.recycle();
                        ShareController.this.poster = null;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16308, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                ToastBuilder.make(UtilsRegistry.appUtil.getString(R.string.zz_share_poster_fail), CroutonStyle.NOTICE).show();
                                ShareManager.share(shareRequest, shareCallback);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                }
            });
            ShareParamVo shareParam = shareRequest.getShareParam();
            // Keys are slot numbers and values are the URLs to load into that slot.
            SparseArray<List<String>> sparseArray = new SparseArray<>();
            if (type == 0) {
                putImageList(list, sparseArray, preloader);
            } else if (type == 1) {
                putSplitImages(list, sparseArray, preloader, shareRequest, shareCallback);
            } else if (type == 2) {
                putImageList(list, sparseArray, preloader);
            } else if (type == 3) {
                putMiniAppImages(shareParam, list, sparseArray, preloader, shareRequest, shareCallback);
            } else if (type == 4) {
                dispatchTypeFour(shareRequest, sparseArray, preloader, shareCallback);
            } else if (type == 5) {
                putImageUrls(shareRequest.detail, sparseArray, preloader, shareCallback);
            }
        }
    }

    /**
     * Splits the list into the logo and photo slots and starts loading.
     */
    private void putImageList(List<String> list, SparseArray<List<String>> sparseArray, ImagePreloader imagePreloader) {
        if (PatchProxy.proxy(new Object[]{list, sparseArray, imagePreloader}, this, changeQuickRedirect, false, 16291, new Class[]{List.class, SparseArray.class, ImagePreloader.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, with 3 URLs, slot 1 gets the first and slot 2 gets the other two, as list
        // views. A single URL goes only to slot 1.
        if (list.size() >= 2) {
            sparseArray.put(1, list.subList(0, 1));
            sparseArray.put(2, list.subList(1, list.size()));
        } else {
            sparseArray.put(1, list);
        }
        imagePreloader.preloadImages(sparseArray);
    }

    /**
     * Fills the map with the same logo and photo split as putImageList, without calling
     * preloadImages.
     */
    private void putSplitImages(List<String> list, SparseArray<List<String>> sparseArray, ImagePreloader imagePreloader, ShareRequest shareRequest, ShareCallback shareCallback) {
        if (PatchProxy.proxy(new Object[]{list, sparseArray, imagePreloader, shareRequest, shareCallback}, this, changeQuickRedirect, false, 16292, new Class[]{List.class, SparseArray.class, ImagePreloader.class, ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list.size() >= 2) {
            sparseArray.put(1, list.subList(0, 1));
            sparseArray.put(2, list.subList(1, list.size()));
            return;
        }
        sparseArray.put(1, list);
    }

    /**
     * Shows the poster-failure toast and still shares the request without a poster.
     */
    private void showPosterFailure(SharePlatform sharePlatform, ShareRequest shareRequest, ShareCallback shareCallback) {
        if (!PatchProxy.proxy(new Object[]{sharePlatform, shareRequest, shareCallback}, this, changeQuickRedirect, false, 16295, new Class[]{SharePlatform.class, ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            ToastBuilder.make(UtilsRegistry.appUtil.getString(R.string.zz_share_poster_fail), CroutonStyle.NOTICE).show();
            ShareManager.share(shareRequest, shareCallback);
        }
    }

    /**
     * Returns the absolute path for a new poster PNG in Pictures/SharePosters, or null when
     * storage is not mounted, the folder cannot be made, or an exception occurs. It only computes
     * the path; the file is written later by saveToFile.
     */
    @Nullable
    private String createPosterFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16294, new Class[0], String.class);
        if (!result.isSupported) {
            try {
                String path = null;
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SharePosters");
                    // A missing folder is created; a failed mkdirs means no path.
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            return null;
                        }
                    } else if (file.isFile() && (!file.delete() || !file.mkdirs())) {
                        return null;
                    }
                    // The name is a twelve-digit timestamp down to the second, so two posters made
                    // within the same second get the same path.
                    String format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date());
                    StringBuilder sb = new StringBuilder();
                    sb.append(format);
                    sb.append(".png");
                    path = new File(file, sb.toString()).getAbsolutePath();
                }
                return path;
            } catch (Exception e) {
                return null;
            }
        } else {
            return (String) result.result;
        }
    }

    /**
     * Adds a zzfrom parameter naming the target platform, so the shared link records where it was
     * shared from. A null URL or platform, or a URL that already contains "zzfrom", is returned
     * unchanged.
     */
    public static String appendPlatformTag(String url, SharePlatform sharePlatform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, sharePlatform}, null, changeQuickRedirect, true, 16296, new Class[]{String.class, SharePlatform.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url != null && sharePlatform != null && !url.contains("zzfrom")) {
            String from;
            switch (sharePlatform) {
                case WEIXIN:
                    from = "WXSession";
                    break;
                case QQ:
                    from = "QQ";
                    break;
                case Q_ZONE:
                    from = "QQZone";
                    break;
                case SINA_WEIBO:
                    from = "Weibo";
                    break;
                // Every other platform, WEIXIN_ZONE included, is tagged WXTimeline.
                default:
                    from = "WXTimeline";
                    break;
            }
            // For example, a URL shared to QQ gets "zzfrom=QQ" added through
            // UrlUtils.appendParams.
            url = UrlUtils.appendParams(url, "zzfrom=" + from);
        }
        return url;
    }

}
