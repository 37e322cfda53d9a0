/*
 * Shares web links, mini program cards and local images to WeChat chats or Moments, and starts
 * WeChat login. share checks the parameter type and WeChat availability, then either sends a local
 * image to Moments through sendImage or calls shareWithThumb. shareWithThumb downloads the source
 * image through downloadToCache on a background thread, shrinks it into a thumbnail under a byte
 * limit, and posts sendWebpage back through mainHandler. timelineShare is written in share before
 * the thread starts and read later by the thread and by sendWebpage, so it must be set first.
 * handleResponse maps WeChat's result code onto the listener.
 */
package com.ralsavex.hunter.support.share.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder;
import com.ralsavex.hunter.support.qrcode.WeChatShareHelper;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.dortefen.common.log.AppLogger;
import com.dortefen.log.Logger;

import app.util2.UtilsRegistry;
import http.client.HttpClientFacade;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 微信分享与登录
 */
public class WeChatShare2 extends BaseShare {
    /**
     * Read by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True for a Moments share and false for a chat share; it picks the send scene and turns off
     * mini program cards. share writes it without resetting it on the image path.
     */
    private boolean timelineShare;
    /**
     * 缩略图大小上限（字节）
     */
    private static int thumbSizeLimit = 32 * 1024;
    /**
     * 缩略图采样时的目标边长
     */
    private static int thumbMaxDimension = 150;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this object; thumbnail results are posted here from the worker thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Built and registered once per instance; authorize uses WeChatApiHolder's API instead of this
     * one.
     */
    private IWXAPI wxApi;

    public WeChatShare2(Context context) {
        super(context);
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void share(Activity activity, BaseShare.ShareParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 16260,
                new Class[]{Activity.class, BaseShare.ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // instanceof is false for null too, so params must be this class's own ShareParams subtype
        // or the listener gets an error.
        if (params == null || !(params instanceof ShareParams)) {
            listener.onError("参数传入类型不正确");
            return;
        }
        // A missing WeChat app stops the share, but a WeChat that fails the API support check only
        // triggers a toast and the share goes on.
        if (!WeChatShareHelper.isWeChatInstalled()) {
            listener.onError("微信未安装，请安装后再试");
            return;
        } else if (!WeChatShareHelper.isWeChatApiSupported()) {
            Toast.makeText(UtilsRegistry.ResourceUtils.getContext(), "微信版本比较低，建议升级微信", Toast
                    .LENGTH_SHORT)
                    .show();
        }
        WeChatShare2.ShareParams weChatParams = (WeChatShare2.ShareParams) params;
        // Scene 0 sends to a chat and scene 1 to Moments; any other value does nothing and calls
        // no listener method.
        if (weChatParams.getScene() == 0) {
            // 分享给好友
            timelineShare = false;
            shareWithThumb(weChatParams);
        } else if (1 == weChatParams.getScene()) {
            // 分享到朋友圈
            if (wxApi.getWXAppSupportAPI() < 553779201) {
                listener.onError("微信版本过低，请升级到4.2以上版本");
            } else {
                // A non-empty local image path takes priority on Moments and skips the thumbnail
                // download; otherwise a Moments web page share is built.
                if (!UtilsRegistry.stringUtils.isEmpty(weChatParams.getImagePath(), false)) {
                    sendImage(params);
                } else {
                    timelineShare = true;
                    shareWithThumb(weChatParams);
                }
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG at the given quality (0 to 100) and returns the bytes, or null if
     * encoding throws. The bitmap is recycled only when recycle is true; shareWithThumb passes
     * false so it can re-encode the same bitmap at lower qualities.
     */
    private byte[] compressJpeg(Bitmap bitmap, boolean recycle, int qualitySize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Byte((byte) (recycle ? 1 : 0)), new Integer(qualitySize)}, this, changeQuickRedirect, false, 16267,
                new Class[]{Bitmap.class, Boolean.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualitySize, out);
            if (recycle) {
                bitmap.recycle();
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            UtilsRegistry.ioUtils.closeQuietly(out);
        }
    }

    /**
     * Encodes losslessly as PNG; the quality argument is ignored for PNG, so output size depends
     * only on the pixels. Returns null if encoding throws.
     */
    private byte[] compressPng(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16268,
                new Class[]{Bitmap.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            UtilsRegistry.ioUtils.closeQuietly(out);
        }
    }

    /**
     * Builds a request id from the type plus the current milliseconds, for example "webpage"
     * followed by the millisecond digits; a null type yields only the digits.
     */
    private String createTransaction(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16270,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Downloads url into the cache directory and returns the file's absolute path, or null for an
     * empty url or any failure. It blocks on the network, so it has to run off the main thread, as
     * shareWithThumb does.
     */
    @Nullable
    public static String downloadToCache(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 16263,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Response response = null;
        File dest = null;
        try {
            // The cache file name depends only on the url, so the same url always maps to the same
            // file.
            File newDest = new File(buildCachePath(url, null));

            // A file of 512 bytes or less is treated as incomplete and downloaded again.
            if (newDest.exists() && newDest.isFile() && newDest.length() > 512L) {
                return newDest.getAbsolutePath();
            }

            // 先写入临时文件，完成后再重命名
            dest = new File(newDest.getAbsolutePath() + "~");
            Request request = new Request.Builder().url(url).build();
            // A synchronous call; it returns only when headers arrive or the request fails.
            response = HttpClientFacade.getClient().newCall(request).execute();
            // A non-2xx status is thrown into the catch below, which deletes any partial temporary
            // file and returns null.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }

            BufferedSink sink = Okio.buffer(Okio.sink(dest));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            // The old cache file is removed first so the rename has a free target.
            if (newDest.exists()) {
                UtilsRegistry.ioUtils.deleteFile(newDest, null);
            }
            // The rename result is only logged; dest is pointed at the final path either way.
            boolean ok = dest.renameTo(newDest);
            dest = newDest;
            Logger.d("rename " + dest + " " + ok);
        } catch (Throwable throwable) {
            UtilsRegistry.ioUtils.deleteFile(dest, null);
            dest = null;
            throwable.printStackTrace();
        } finally {
            // The response is closed on every path, and a failure while closing is ignored.
            if (null != response) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return dest != null ? dest.getAbsolutePath() : null;
    }

    /**
     * Returns the path in the app cache directory for url, or "" when url is null. Without
     * fileName, the name is the decimal CRC32 of the url's bytes in the default charset plus
     * ".temp", which is how downloadToCache finds earlier downloads.
     */
    public static String buildCachePath(String url, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, fileName}, null, changeQuickRedirect, true, 16264,
                new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (url == null) {
            return "";
        }
        if (TextUtils.isEmpty(fileName)) {
            CRC32 crc = new CRC32();
            crc.update(url.getBytes());
            fileName = crc.getValue() + ".temp";
        }

        return UtilsRegistry.ResourceUtils.getCacheDirPath() + File.separator + fileName;
    }

    /**
     * 将网络图片压缩成适合微信分享的尺寸,并分享
     */
    private void shareWithThumb(final WeChatShare2.ShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16265,
                new Class[]{WeChatShare2.ShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The download and decoding run on a new thread; every result goes back through
        // mainHandler so sendWebpage runs on the handler's thread.
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16274, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.run();
                // The image url is passed through resizeImageUrl with 500 before download; file is
                // null if the download failed.
                String file = downloadToCache(ImageUrlUtils.resizeImageUrl(params.getSourceUrl(), 500));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, which let the code both detect a
                // failed download and choose a sample size.
                options.inJustDecodeBounds = true;

                NBSBitmapFactoryInstrumentation.decodeFile(file, options);
                // A null or unreadable file leaves the dimensions at zero or below, and the error
                // is reported directly from this worker thread.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    listener.onError("缩略图获取失败");
                    return;
                }

                // A mini program card needs the flag, a chat share and a high enough WeChat API
                // level; such cards allow a 128 KB, 300 pixel thumbnail, others 32 KB and 150
                // pixels. The static limits are rewritten on each run.
                boolean miniProgramShare = params.miniProgram && !timelineShare && wxApi.getWXAppSupportAPI() >= 620756998;
                if (miniProgramShare) {
                    thumbSizeLimit = 128 * 1024;
                    thumbMaxDimension = 300;
                } else {
                    thumbSizeLimit = 32 * 1024;
                    thumbMaxDimension = 150;
                }
                // Example: a 1000 by 600 image with the 150 pixel target gives 1000 / 150 = 6, and
                // the decoder may round that down to a power of two; images smaller than the
                // target give 0, raised to 1.
                options.inSampleSize = Math.max(options.outWidth, options.outHeight) / thumbMaxDimension;
                if (options.inSampleSize < 1) {
                    options.inSampleSize = 1;
                }
                options.inJustDecodeBounds = false;
                byte[] localThumb = null;
                try {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file, options);
                    // PNG is tried first; if it is already under the limit it is sent unchanged.
                    localThumb = compressPng(bitmap);
                    if (localThumb.length < thumbSizeLimit) {
                        AppLogger.log("xyz", "缩略图小于 32（小程序128）kb,不需要压缩");
                        bitmap.recycle();
                    } else if (bitmap != null && options.outWidth > 0 && options.outHeight > 0) {
                        // The JPEG loop starts at quality 100 and steps down by 10, stopping at
                        // the limit or at quality 10. That is at most nine more encodings (90
                        // through 10), so the result can still exceed the limit.
                        int qualitySize = 100;
                        localThumb = compressJpeg(bitmap, false, qualitySize);
                        Logger.log("byteArray大小：" + localThumb.length);
                        while (localThumb.length > thumbSizeLimit && qualitySize > 10) {
                            AppLogger.log("xyz", "缩略图大于 32（小程序128）kb ：" + localThumb.length / 1024 + "   qualitySize: " + qualitySize);
                            qualitySize -= 10;
                            localThumb = compressJpeg(bitmap, false, qualitySize);
                        }
                        bitmap.recycle();
                    } else {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    final byte[] thumbData = localThumb;
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16275, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (thumbData != null) {
                                sendWebpage(params, thumbData);
                            } else {
                                listener.onError("分享失败");
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    return;
                } catch (Throwable throwable) {
                    final byte[] thumbData = localThumb;
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16275, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (thumbData != null) {
                                sendWebpage(params, thumbData);
                            } else {
                                listener.onError("分享失败");
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    throw throwable;
                }
                // The normal path hands the final bytes to the main thread; null bytes there
                // become a "share failed" error.
                final byte[] thumbData = localThumb;
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16275, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (thumbData != null) {
                            sendWebpage(params, thumbData);
                        } else {
                            listener.onError("分享失败");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
        }.start();
    }

    /**
     * Builds and sends the WeChat request for a web page or mini program card with the given
     * thumbnail. Only sending is confirmed here; the outcome arrives later through handleResponse.
     */
    private void sendWebpage(ShareParams params, byte[] thumbData) {
        if (PatchProxy.proxy(new Object[]{params, thumbData}, this, changeQuickRedirect, false, 16266,
                new Class[]{ShareParams.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        WXMediaMessage msg;
        // A mini program card is chosen from the flag and scene alone; no API level is checked
        // here.
        boolean miniProgram = params.miniProgram && !timelineShare;
        if (miniProgram) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // withShareTicket asks WeChat to include a share ticket for the mini program share.
            miniProgramObj.withShareTicket = true;
            // The link is also set as webpageUrl for the card.
            miniProgramObj.webpageUrl = params.getLink();
            miniProgramObj.userName = params.userName;
            miniProgramObj.path = params.path;
            msg = new WXMediaMessage(miniProgramObj);
            // Mini program cards use the mini program title and description from setShareInfo,
            // while web pages use the base class title and description.
            msg.title = params.miniProgramTitle;
            msg.description = params.miniProgramDescription;
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = params.getLink();
            msg = new WXMediaMessage(webPage);
            msg.title = params.getTitle();
            msg.description = params.getDescription();
        }
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // The scene comes from timelineShare, so it must still hold the value set by share when
        // this runs.
        req.scene = timelineShare ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        // onStart fires once the request is handed to WeChat; completion or cancellation comes
        // later through handleResponse.
        listener.onStart();
    }

    /**
     * Sends a local image file by path with no thumbnail, and always to Moments, whatever
     * timelineShare holds.
     */
    private void sendImage(BaseShare.ShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16262, new Class[]{BaseShare.ShareParams.class},
                Void.TYPE).isSupported) {
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = ((ShareParams) params).getImagePath();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        listener.onStart();
    }

    /**
     * Starts WeChat login through WeChatApiHolder's API; the activity is only checked to be alive
     * and is not otherwise used.
     */
    public void authorize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16261, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A missing API or uninstalled app shows an alert toast and sends nothing.
        if (WeChatApiHolder.getApi() == null || !WeChatApiHolder.getApi().isWXAppInstalled()) {
            ToastBuilder.make("请安装微信APP后再次登录", CroutonStyle.ALERT).show();
            return;
        }
        // A null or destroyed activity ends the call silently, after the install check.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user info and friend scopes; state is the fixed value "check", which the
        // reply echoes back.
        req.scope = "snsapi_userinfo,snsapi_friend";
        req.state = "check";
        WeChatApiHolder.getApi().sendReq(req);
    }

    /**
     * Maps a WeChat result onto the listener: success completes, user cancel cancels, auth denied
     * reports a refusal, and any other code reports an error with a null message.
     */
    public void handleResponse(BaseResp response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16269, new Class[]{BaseResp.class},
                Void.TYPE).isSupported) {
            return;
        }
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onComplete();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                listener.onError("分享被拒绝");
                break;
            default:
                listener.onError(null);
                break;
        }
    }

    /**
     * Adds the target scene, mini program details, thumbnail source url and optional local image
     * path to the base share parameters.
     */
    public static class ShareParams extends BaseShare.ShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 0 for a chat share and 1 for Moments, as read by share.
         */
        private int scene;
        /**
         * Read directly by the outer class, which also requires a chat share before building a
         * mini program card.
         */
        private boolean miniProgram;
        private boolean flag;
        private String userName;
        private String path;
        private String miniProgramTitle;
        private String miniProgramDescription;
        private String sourceUrl;
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        /**
         * Package-private, so only code in this package reads the scene.
         */
        int getScene() {
            return scene;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        /**
         * Sets all mini program fields in one call and also overwrites sourceUrl, replacing any
         * value given earlier through setSourceUrl.
         */
        public void setShareInfo(boolean miniProgram, boolean flag, String userName, String path, String title, String description, String sourceUrl) {
            this.miniProgram = miniProgram;
            this.flag = flag;
            this.userName = userName;
            this.path = path;
            this.miniProgramTitle = title;
            this.miniProgramDescription = description;
            this.sourceUrl = sourceUrl;
        }


        public void setScene(int scene) {
            this.scene = scene;
        }
    }
}
