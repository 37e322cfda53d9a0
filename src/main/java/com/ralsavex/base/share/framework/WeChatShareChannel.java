/*
 * Sends share requests to WeChat through its open SDK as a command share, a plain image, a webpage
 * card or a mini-program card, chosen from the scene and fields of WeChatShareParams. share checks
 * that WeChat is installed and routes the request. When no local image or thumbnail bytes are
 * given, shareCompressedImage downloads the image URL on a worker thread, shrinks it into a
 * thumbnail and posts the bytes back through mainHandler to sendWebpage. isTimeline and the static
 * thumbnail limits are shared by share, that thread and sendWebpage, so share sets isTimeline
 * first. Each method first lets PatchProxy substitute a hot-patched result.
 */
package com.ralsavex.base.share.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.dortefen.log.Logger;
import com.dortefen.foundation.share.CommandShareApi;
import com.dortefen.feature.api.ShareReportApi;
import com.dortefen.ralsavex.modulebasepageapi.vo.CommandShareVo;
import com.ralsavex.uilib.util.FrescoImageUtils;

import http.client.HttpClientFacade;
import app.common.util.ServiceLocator;
import remote.caller.RemoteCaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Outcomes go to the inherited listener: onStart once a request has been handed over, and onError
 * for wrong parameters, a missing or old WeChat client, or a failed thumbnail.
 */
public class WeChatShareChannel extends ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logTag = WeChatShareChannel.class.getSimpleName() + "-%s";
    /**
     * 微信限制的缩略图最大大小
     */
    private static int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 微信限制的缩略图最长边
     */
    private static int THUMB_MAX_SIZE = 150;

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that constructs
     * the channel. The compression thread posts its result here, so sendWebpage and the listener
     * callbacks run on that thread rather than on the worker.
     */
    private Handler mainHandler = new Handler();

    /**
     * True only for a card sent to the timeline (scene 1). share assigns it just before
     * shareCompressedImage, and the worker thread and sendWebpage later read it to pick thumbnail
     * limits, the mini-program form and the request scene.
     */
    private boolean isTimeline;

    WeChatShareChannel(Context context) {
        super(context);
    }

    /**
     * 分享
     *
     * @param shareChannelParams 参数需能扩展 做出Params的拓展类
     */
    @Override
    public void share(Activity activity, BaseShareParams shareChannelParams) {
        if (PatchProxy.proxy(new Object[]{activity, shareChannelParams}, this, changeQuickRedirect, false, 2659, new Class[]{Activity.class, BaseShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareChannelParams instanceof WeChatShareParams) {
            if (!WeChatUtils.isWeChatInstalled()) {
                listener.onError("微信未安装，请安装后再试");
                return;
            }

            // Low timeline support only shows a toast and the share continues; the scene 1 branch
            // below makes its own stricter version check.
            if (!WeChatUtils.isWeChatTimelineSupported()) {
                Toast.makeText(ServiceLocator.getAppUtil().getApplicationContext(), "微信版本比较低，建议升级微信", Toast.LENGTH_SHORT).show();
            }

            WeChatShareParams weChatShareParams = (WeChatShareParams) shareChannelParams;
            // Scene 0 is chat and 1 is timeline. Any other value, such as 2, returns with no
            // listener callback.
            if (weChatShareParams.getScene() == 0) {
                //聊天界面
                if ("2".equals(weChatShareParams.getShareType())) {
                    // onStart fires before the CommandShareVo is handed to CommandShareApi; this
                    // branch sends no WeChat request and no share report from this class.
                    listener.onStart();
                    RemoteCaller.getInstance().getServiceCaller(CommandShareApi.class).shareCommand(weChatShareParams.getShareVo());
                } else if ("1".equals(weChatShareParams.getShareType())) {
                    // toFriend is true, so imagePath2 goes to the chat session as-is, without the
                    // FileProvider handling that shareLocalImage applies.
                    shareImagePath(weChatShareParams.getImagePath2(), true);
                } else if (weChatShareParams.getThumbData() == null && ServiceLocator.getStringUtil().isEmpty(weChatShareParams.getImagePath2(), false)) {
                    // No image path and no thumbnail bytes means a card is built. Its thumbnail
                    // comes from imageUrl.
                    isTimeline = false;
                    shareCompressedImage(weChatShareParams);
                } else {
                    shareLocalImage(weChatShareParams);
                }

            } else if (1 == weChatShareParams.getScene()) {
                //朋友圈界面
                if (WeChatApiHolder.getWxApi().getWXAppSupportAPI() < 0x21020001) {
                    // The timeline needs the support level reported by the installed client to
                    // reach this threshold; below it the share stops with an error.
                    listener.onError("微信版本过低，请升级到4.2以上版本");
                    return;
                }
                if (ServiceLocator.getStringUtil().isEmpty(weChatShareParams.getImagePath2(), false) && weChatShareParams.getThumbData() == null) {
                    isTimeline = true;
                    shareCompressedImage(weChatShareParams);
                } else {
                    shareLocalImage(weChatShareParams);
                }
            }

        } else {
            listener.onError("参数传入类型不正确");
        }
    }

    /**
     * 是否支持FileProvider
     */
    public boolean supportsFileProvider() {
        // Decides whether WeChat is handed a content URI or a raw file path by comparing the
        // client's reported support level with a fixed threshold.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2661, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return WeChatApiHolder.getWxApi().getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * 图片文件路径转fileProviderUri
     *
     * @param imageFile 图片文件路径转fileProviderUri
     * @return fileProviderUri
     */
    public String getFileProviderUri(File imageFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 2662, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (imageFile != null && imageFile.exists()) {
            // 通过 FileProvider 创建一个 content 类型的 Uri
            final Context appContext = ServiceLocator.getAppUtil().getApplicationContext();
            // The authority is the package name plus .wx-share-file-provider, so a FileProvider
            // must be declared under that authority and must expose the file's directory,
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".wx-share-file-provider", imageFile);
            // 授予权限
            appContext.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        }
        return null;
    }

    /**
     * 从指定地址下载图片
     *
     * @param url 下载的地址
     * @return 返回本地的路径
     */
    @Nullable
    public static String downloadThumb(String url) {
        // Blocking download into the app cache at the path from getCacheFilePath. It returns the
        // absolute local path, or null for an empty URL or any failure, and reuses an existing
        // cache file. It performs a synchronous OkHttp call, so it must run off the main thread.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2663, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) return null;
        Response response = null;
        File tempFile = null;
        File cacheFile = null;
        try {
            cacheFile = new File(getCacheFilePath(url, null));
            // Files of 512 bytes or less are treated as incomplete and fetched again. For example,
            // a 300-byte leftover is replaced, while a 20 KB file is returned at once.
            if (cacheFile.exists() && cacheFile.isFile() && cacheFile.length() > 512) {
                return cacheFile.getAbsolutePath();
            }
            // The body is written to a sibling file ending in ~, so an interrupted download never
            // leaves a partial file at the cache path itself.
            tempFile = new File(cacheFile.getAbsolutePath() + "~");
            Request request = new Request.Builder().url(url).build();
            response = HttpClientFacade.getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(tempFile));
            try {
                bufferedSink.writeAll(response.body().source());
            } finally {
                bufferedSink.close();
            }
            // A stale cache file, such as one that failed the size check above, is deleted before
            // the temp file is renamed onto its path.
            if (cacheFile.exists()) ServiceLocator.getFileUtil().deleteFile(cacheFile, null);
            // The rename result is only logged; the cache path is returned either way.
            boolean rename = tempFile.renameTo(cacheFile);
            // 重命名之后再出错，删除并返回的是缓存文件本身
            tempFile = cacheFile;
            Logger.log("rename " + cacheFile + " " + rename);
        } catch (Throwable e) {
            // tempFile is null if the failure came before it was created. It is the ~ file during
            // the download and the cache file itself after the rename.
            ServiceLocator.getFileUtil().deleteFile(tempFile, null);
            e.printStackTrace();
            // 出错时返回 null
            cacheFile = null;
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignore) {

                }
            }
        }
        return null != cacheFile ? cacheFile.getAbsolutePath() : null;
    }

    /**
     * 通过本地图片，获取对应得图片的缓存文件
     *
     * @param url           本地图片的地址
     * @param imageFileName 如果是网络图片的话，那么就是默认是temp图片，你也可以设置保存图片的名字
     * @return 图片缓存文件夹里的文件路径
     */
    public static String getCacheFilePath(String url, String imageFileName) {
        // An explicit imageFileName is used as is. Otherwise the name is the CRC32 of the URL
        // bytes as an unsigned decimal plus .temp, so the same URL always maps to the same cache
        // file and downloadThumb can reuse it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, imageFileName}, null, changeQuickRedirect, true, 2664, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == url) {
            return "";
        }
        String cacheFileName = "";
        if (TextUtils.isEmpty(imageFileName)) {
            CRC32 crc32 = new CRC32();
            crc32.update(url.getBytes());
            cacheFileName = crc32.getValue() + ".temp";
        } else {
            cacheFileName = imageFileName;
        }
        return ServiceLocator.getAppUtil().getCacheDirPath() + File.separator + cacheFileName;
    }

    /**
     * 分享图片 并且压缩
     *
     * @param params WeChatShareParams
     */
    private void shareCompressedImage(final WeChatShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2665, new Class[]{WeChatShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no imageUrl the card is sent at once, on the calling thread and with null
        // thumbData.
        if (TextUtils.isEmpty(params.getImageUrl())) {
            sendWebpage(params, null);
            return;
        }
        // The download and decoding run on a new thread. Apart from a patched return, each path
        // ends in onError from this thread, or in a post to mainHandler that calls sendWebpage or
        // onError.
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2677, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.run();
                String localPath = downloadThumb(FrescoImageUtils.resizeUrl(params.getImageUrl(), 500));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, without allocating pixels, so the
                // sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(localPath, options);

                // When the bounds are not positive, as for a file that cannot be decoded, onError
                // is called directly from this worker thread, not through mainHandler.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    listener.onError("缩略图获取失败");
                    return;
                }

                // Mini-program cards for chat on a client at or above this level get 128 KB and a
                // 300-pixel long side; every other case, including any timeline card, gets 32 KB
                // and 150 pixels. These fields are static, so the values carry over to other
                // instances.
                if (params.isMiniProgram && !isTimeline && WeChatApiHolder.getWxApi().getWXAppSupportAPI() >= 0x25000006) {
                    THUMB_MAX_BYTES = 128 * 1024;
                    THUMB_MAX_SIZE = 300;
                } else {
                    THUMB_MAX_BYTES = 32 * 1024;
                    THUMB_MAX_SIZE = 150;
                }

                // Integer ratio of the long side to the edge limit, clamped to at least 1. A
                // 500x400 image with limit 150 gives 500/150 = 3, and a 120x90 image gives 0,
                // which becomes 1. The decoder may round the value down to a power of two, so the
                // limit is met only roughly.
                options.inSampleSize = Math.max(options.outWidth, options.outHeight) / THUMB_MAX_SIZE;
                if (options.inSampleSize < 1) options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                byte[] bmpPngByteArray = null;
                try {
                    Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(localPath, options);
                    // Lossless PNG is tried first and kept if it is already under the byte limit.
                    // If encoding fails, compressPng returns null, reading its length throws, and
                    // the catch below ends in onError.
                    bmpPngByteArray = compressPng(bmp);
                    if (bmpPngByteArray.length < THUMB_MAX_BYTES) {
                        Logger.logFormat(logTag, "缩略图小于 32（小程序128）kb,不需要压缩");
                        bmp.recycle();
                    } else if (bmp != null && options.outWidth > 0 && options.outHeight > 0) {
                        int needSize = 100;
                        bmpPngByteArray = compressJpeg(bmp, false, needSize);
                        Logger.logMessage("byteArray大小：" + bmpPngByteArray.length);
                        // JPEG quality drops by 10 while the bytes exceed the limit: 100, 90, down
                        // to 10 at the lowest, so at most ten encodings. If quality 10 is still
                        // too large, those bytes are sent anyway.
                        while (bmpPngByteArray.length > THUMB_MAX_BYTES && needSize > 10) {
                            Logger.logFormat(logTag, "缩略图大于 32（小程序128）kb ：" + bmpPngByteArray.length / 1024 + "   qualitySize: " + needSize);
                            needSize = needSize - 10;
                            bmpPngByteArray = compressJpeg(bmp, false, needSize);
                        }
                        bmp.recycle();
                    } else {
                        bmp.recycle();
                    }
                } catch (Exception e) {
                    //默认为原图的bytes
                    final byte[] byteArray = bmpPngByteArray;
                    // After an Exception, the bytes last assigned are still posted. A null array,
                    // as left by a failed encode, ends in onError.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (byteArray != null) {
                                sendWebpage(params, byteArray);
                            } else {
                                listener.onError("分享失败");
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    return;
                } catch (final Throwable localThrowable) {
                    final byte[] byteArray = bmpPngByteArray;
                    // Errors such as OutOfMemoryError get the same callback, then are rethrown,
                    // which ends this worker thread after the post is queued.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            if (byteArray != null) {
                                sendWebpage(params, byteArray);
                            } else {
                                listener.onError("分享失败");
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    throw localThrowable;
                }
                final byte[] byteArray = bmpPngByteArray;
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        if (byteArray != null) {
                            sendWebpage(params, byteArray);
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
     * A title longer than 512 characters keeps only its first 512; a 600-character title loses its
     * last 88. Null and empty titles pass through unchanged.
     */
    private String truncateTitle(String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2668, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
    }

    /**
     * Same rule as truncateTitle, with a cap of 1024 characters.
     */
    private String truncateDescription(String description) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{description}, this, changeQuickRedirect, false, 2669, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
    }

    /**
     * 获取压缩后的jpeg bytes
     *
     * @param bmp     bitmap
     * @param recycle 压缩完是否释放
     * @param inSize  压缩参数
     * @return jpeg byte[]
     */
    private byte[] compressJpeg(Bitmap bmp, boolean recycle, int inSize) {
        // Encodes bmp as JPEG at quality inSize into memory and optionally recycles it. Any
        // exception, such as one from a null or already recycled bitmap, yields null instead of
        // propagating.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, recycle ? (byte) 1 : (byte) 0, Integer.valueOf(inSize)}, this, changeQuickRedirect, false, 2670, new Class[]{Bitmap.class, Boolean.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, inSize, os);
            // The quality loop in shareCompressedImage passes false because it re-encodes the same
            // bitmap several times and recycles it once at the end.
            if (recycle) {
                bmp.recycle();
            }
            return os.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            ServiceLocator.getFileUtil().closeQuietly(os);
        }
    }

    /**
     * 获取压缩后的png bytes
     *
     * @param bmp bitmap
     * @return png byte[] 原大小
     */
    private byte[] compressPng(Bitmap bmp) {
        // For PNG the quality argument has no effect, so the size depends only on the pixels. It
        // returns null on any exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 2671, new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            return os.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            ServiceLocator.getFileUtil().closeQuietly(os);
        }
    }

    /**
     * Builds a mini-program card when isMiniProgram is set and the target is not the timeline, and
     * a webpage card otherwise. Both use getImagePath() as the web URL and carry thumbData, which
     * may be null. The card goes to the scene chosen by isTimeline.
     */
    private void sendWebpage(WeChatShareParams params, byte[] thumbData) {
        if (PatchProxy.proxy(new Object[]{params, thumbData}, this, changeQuickRedirect, false, 2667, new Class[]{WeChatShareParams.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        WXMediaMessage msg;
        if (params.isMiniProgram && !isTimeline) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.withShareTicket = true;
            // 低版本微信不支持跳小程序，兼容跳分享地址
            miniProgramObj.webpageUrl = params.getImagePath();
            miniProgramObj.userName = params.userName;    // 小程序原始id
            miniProgramObj.path = params.miniProgramPath;  //小程序页面路径；
            //小程序类型：0-正式版，1-开发版，2-体验版
            if (params.miniProgramType == 2) {
                // Only type 2 is forwarded; every other value, 1 included, is sent as 0.
                miniProgramObj.miniprogramType = 2;
            } else {
                miniProgramObj.miniprogramType = 0;
            }
            msg = new WXMediaMessage(miniProgramObj);
            // Mini-program text comes from title2 and description set by setParams, while webpage
            // cards use the inherited getTitle and getSummary.
            msg.title = truncateTitle(params.title2);
            msg.description = truncateDescription(params.description);
        } else {
            //主要有title ，description，imageUrl  imageData
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.getImagePath();
            msg = new WXMediaMessage(webpage);
            msg.title = truncateTitle(params.getTitle());
            msg.description = truncateDescription(params.getSummary());
        }

        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene comes from isTimeline, not from params.getScene().
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WeChatApiHolder.getWxApi().sendReq(req);
        listener.onStart();
        RemoteCaller.getInstance().getListenerCaller(ShareReportApi.class).reportShare();
    }

    private String buildTransaction(final String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2673, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The current millisecond count is appended to the type, so "img" becomes "img" followed
        // by that count; a null type gives the bare number. Requests sent in the same millisecond
        // share an id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shares the picture itself rather than a card. A non-empty imagePath2 takes precedence;
     * otherwise thumbData is written to a new cache file named by the current millisecond. Either
     * file is passed as a FileProvider URI when supportsFileProvider allows it, and as an absolute
     * path otherwise.
     */
    private void shareLocalImage(WeChatShareParams weChatShareParams) {
        if (PatchProxy.proxy(new Object[]{weChatShareParams}, this, changeQuickRedirect, false, 2660, new Class[]{WeChatShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        String filePath = weChatShareParams.getImagePath2();
        if (!ServiceLocator.getStringUtil().isEmpty(filePath, false)) {
            if (supportsFileProvider()) {
                imgObj.imagePath = getFileProviderUri(new File(filePath));
            } else {
                imgObj.imagePath = filePath;
            }
            Logger.logFormat("ZZShare ---1 filePath = %s", filePath);
        } else if (weChatShareParams.getThumbData() != null) {
            String savePath = ServiceLocator.getAppUtil().getCacheDirPath() + "/shareData/zz_share_" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(savePath);
            ServiceLocator.getFileUtil().writeBytes(imageFile, weChatShareParams.getThumbData(), false);
            if (supportsFileProvider()) {
                imgObj.imagePath = getFileProviderUri(imageFile);
            } else {
                imgObj.imagePath = imageFile.getAbsolutePath();
            }
            Logger.logFormat("ZZShare ---2 filePath = %s", imgObj.imagePath);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
        req1.transaction = buildTransaction("img");
        req1.message = msg;
        // Here the scene is read straight from params: 1 is the timeline, and any other value goes
        // to chat.
        req1.scene = (1 == weChatShareParams.getScene()) ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean from sendReq is only logged; onStart and the share report run regardless.
        boolean result = WeChatApiHolder.getWxApi().sendReq(req1);
        Logger.logFormat("ZZShare result = %s", result);
        listener.onStart();
        RemoteCaller.getInstance().getListenerCaller(ShareReportApi.class).reportShare();
    }

    /**
     * Sends the given path as-is, with no FileProvider conversion or existence check. toFriend
     * true targets chat and false the timeline, and an empty path ends in onError.
     */
    public void shareImagePath(String path, boolean toFriend) {
        if (PatchProxy.proxy(new Object[]{path, toFriend ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2666, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            listener.onError("图片路径为空");
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        req.scene = !toFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WeChatApiHolder.getWxApi().sendReq(req);
        listener.onStart();
        RemoteCaller.getInstance().getListenerCaller(ShareReportApi.class).reportShare();
    }

    /**
     * share uses scene, shareType ("1" for an image path, "2" for a command share), imagePath2 and
     * thumbData to pick a route. imageUrl feeds the thumbnail download. The mini-program fields
     * are read only by sendWebpage, when isMiniProgram is set and the target is not the timeline.
     */
    public static class WeChatShareParams extends BaseShareParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 分享类型
         */
        private String shareType;

        /**
         * 自定义分享数据
         */
        private CommandShareVo shareVo;

        /**
         * 缩略图数据
         */
        private byte[] thumbData;

        /**
         * 本地图片Path路径
         */
        private String imagePath2;

        /**
         * 缩略图地址
         */
        private String imageUrl;

        /**
         * 场景 0-聊天  1-朋友圈   2-收藏
         */
        private int scene;

        /**
         * 是否是小程序
         */
        private boolean isMiniProgram;

        /**
         * 是否分享
         */
        private boolean isShared;

        /**
         * 小程序 AppID 或原始 ID
         */
        private String userName;

        /**
         * 小程序页面路径，例如：index?foo=bar
         */
        private String miniProgramPath;

        /**
         * 小程序标题
         */
        private String title2;

        /**
         * 小程序描述
         */
        private String description;

        /**
         * 小程序类型 0-正式版，1-开发版，2-体验版
         */
        private int miniProgramType;


        public CommandShareVo getShareVo() {
            return shareVo;
        }

        public byte[] getThumbData() {
            return thumbData;
        }

        public String getImagePath2() {
            return imagePath2;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        int getScene() {
            return scene;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareVo(CommandShareVo shareVo) {
            this.shareVo = shareVo;
        }

        public void setThumbData(byte[] thumbData) {
            this.thumbData = thumbData;
        }

        public void setImagePath2(String imagePath2) {
            this.imagePath2 = imagePath2;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * This call also overwrites imageUrl, so whichever of setParams and setImageUrl runs last
         * decides the thumbnail source.
         */
        public void setParams(boolean isMiniProgram, boolean isShared, String userName, String miniProgramPath, String title2, String description, String imageUrl, int miniProgramType) {
            this.isMiniProgram = isMiniProgram;
            this.isShared = isShared;
            this.userName = userName;
            this.miniProgramPath = miniProgramPath;
            this.title2 = title2;
            this.description = description;
            this.imageUrl = imageUrl;
            this.miniProgramType = miniProgramType;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }
    }
}
