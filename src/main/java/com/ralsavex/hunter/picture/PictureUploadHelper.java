/*
 * Turns picture-picker and camera activity results into uploads and reports each stage to a web
 * page through a bridge protocol or adapter. handlePictureSelectResult passes the chosen file list
 * to ImageUploadController and replies once when uploading starts and once with the joined URLs.
 * handlePhotoResult and handleCompressedUpload each decode one image file off the main thread.
 * They build a base64 JPEG thumbnail through scaleBitmap and encodeThumbnailBase64, send a file
 * through UploadDispatcher, and relay start, progress, success and failure, each tagged with the
 * config's requestId. Every method, including those of the anonymous callbacks, first offers its
 * call to PatchProxy under its own id, and a supported patch result replaces the body.
 */
package com.ralsavex.hunter.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.newwebview.ability.app.function.TakeIdCardAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SystemCameraAbility;
import com.ralsavex.hunter.newwebview.ability.app.function.SelectedImageFunction;
import com.ralsavex.hunter.newwebview.security.BaseSecurityUploadVo;
import com.ralsavex.hunter.newwebview.security.UploadDispatcher;
import com.ralsavex.hunter.newwebview.security.UploadListener;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController;
import com.ralsavex.hunter.support.util.BitmapFileSaver;
import com.ralsavex.hunter.support.util.ThreadHelper;
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol;
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureUploadHelper {
    /**
     * Patch redirect checked by PatchProxy at the start of each static method here; the anonymous
     * classes below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a JPEG data URI of the bitmap after scaling it so its shorter side is at most
     * thumbMaxSize, then lowers JPEG quality until the bytes fit in 64 KB or quality reaches 10.
     * The caller's bitmap is left alone; only a scaled copy made here is released.
     */
    private static String encodeThumbnailBase64(Bitmap tThumbnail, int thumbMaxSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tThumbnail, new Integer(thumbMaxSize)}, null, changeQuickRedirect, true, 14497, new Class[]{Bitmap.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or recycled bitmap cannot be compressed, so an empty string comes back instead of
        // a data URI.
        if (tThumbnail == null || tThumbnail.isRecycled()) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // scaleBitmap takes its limit as text, so the int is turned into a string here and parsed
        // back there.
        Bitmap tmpBitmapThumb = scaleBitmap(tThumbnail, thumbMaxSize + "");
        tmpBitmapThumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Quality steps down by 10 from 100, so there are at most nine re-encodes (90 through 10).
        // If the image is still over 64 KB at quality 10, the loop ends anyway and those bytes are
        // used. Example: 150 KB at 100, 90 KB at 90, then 60 KB at 80, so the loop stops at
        // quality 80.
        int qualitySize = 100;
        while (bytes.length > 64 * 1024 && qualitySize > 10) {
            Logger.log("缩略图大于 64k ：" + (bytes.length / 1024) + "   qualitySize: " + qualitySize);
            qualitySize -= 10;
            // A fresh stream on each pass keeps only the latest encoding; reusing baos would
            // append the new bytes after the earlier ones.
            baos = new ByteArrayOutputStream();
            tmpBitmapThumb.compress(Bitmap.CompressFormat.JPEG, qualitySize, baos);
            bytes = baos.toByteArray();
        }
        // Only a scaled copy is recycled: if scaling handed back the very object passed in,
        // recycling it would invalidate the caller's bitmap, which the caller releases itself.
        if (tmpBitmapThumb != tThumbnail && !tmpBitmapThumb.isRecycled()) {
            tmpBitmapThumb.recycle();
        }
        // NO_WRAP keeps the base64 free of line breaks, so the data URI is one unbroken string.
        return "data:image/jpeg;base64," + Base64.encodeToString(bytes,
                Base64.NO_WRAP);
    }

    /**
     * Scales so the shorter side equals the limit while keeping the aspect ratio, but only when
     * both sides exceed the limit; otherwise the size is kept. Always returns what
     * createScaledBitmap gives, which callers compare with the input before recycling. Example:
     * 4000×2000 with limit 1000 is wide, ratio = 2000 / 1000 = 2.0, giving 2000×1000.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, String thumbMaxSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, thumbMaxSize}, null, changeQuickRedirect, true, 14496, new Class[]{Bitmap.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // 1080 is passed to parseInt as the fallback value for a limit string that does not parse.
        int scaleMaxSize = UtilsRegistry.numberUtils.parseInt(thumbMaxSize, 1080);
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int finalWidth = srcWidth;
        int finalHeight = srcHeight;
        // Both sides must exceed the limit, so 1200×800 with limit 1080 stays 1200×800. A limit of
        // 0 also skips scaling instead of dividing by zero.
        if (scaleMaxSize < srcWidth &&
                scaleMaxSize < srcHeight &&
                scaleMaxSize != 0) {
            if (srcWidth > srcHeight) {/*横向大图*/
                // For a wide image the height is the shorter side, so it becomes the limit and the
                // width shrinks by the same ratio; the int cast drops any fraction.
                float ratio = srcHeight * 1.0f / scaleMaxSize;
                finalWidth = (int) (srcWidth / ratio);
                finalHeight = scaleMaxSize;
            } else {
                // For portrait or square images the width is the shorter side and becomes the
                // limit.
                float ratio = srcWidth * 1.0f / scaleMaxSize;
                finalHeight = (int) (srcHeight / ratio);
                finalWidth = scaleMaxSize;
            }
        }
        // The true flag turns on filtering, giving smoother results when downscaling.
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
    }

    /**
     * Handles the result of the multi-picture selector: when the intent carries "dataList", those
     * paths are uploaded through ImageUploadController and progress is reported to the adapter.
     * Missing extras, a null adapter or null adapter data end the call with no reply.
     */
    public static void handlePictureSelectResult(Intent data, int requestCode,
                                                 final DeprecatedBridgeProtocolAdapter<SelectedImageFunction.ChooseAndUploadPhotosParam> adapter,
                                                 FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{data, requestCode, adapter, fragmentManager}, null, changeQuickRedirect, true, 14498, new Class[]{Intent.class, Integer.TYPE, DeprecatedBridgeProtocolAdapter.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("code:" + requestCode);
        if (requestCode == Activity.RESULT_OK && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            if (adapter == null || adapter.getData() == null) {
                return;
            }
            // Without "dataList" nothing is uploaded and no reply is sent.
            if (data.hasExtra("dataList")) {
                final ArrayList<String> dataList = data.getExtras()
                        .getStringArrayList("dataList");
                // Only the start event and the final URL list reach the page; the per-item,
                // overall progress and no-wifi callbacks below are left empty.
                final ImageUploadController uploadController = new ImageUploadController(dataList, new ImageUploadController.ImageUploadCallback() {
                    // Each anonymous class has its own patch redirect, so a patch can target a
                    // callback apart from the outer method.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14513, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The reply is handed to ThreadHelper.post instead of being sent from the
                        // callback's own thread; the captured final adapter keeps it reachable
                        // later.
                        ThreadHelper.getInstance().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                // preRunMethod and sufRunMethod bracket the body for the NBS
                                // instrumentation; each exit, including the patched early return,
                                // calls sufRunMethod so every pre call is paired.
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14515, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // When the page's selected list is non-empty, the reply map also
                                // gets "shouldOverride" = "1"; the same check repeats in every
                                // branch of onUrlsReady.
                                if (adapter.getData().getSelectedList() != null && adapter.getData().getSelectedList().size() > 0) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("0", "开始上传");
                                    map.put("shouldOverride", "1");
                                    adapter.completeWithParams(0, "开始上传", map);
                                } else {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("0", "开始上传");
                                    adapter.completeWithParams(0, "开始上传", map);
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }

                    @Override
                    public void onItemStart(int index) {

                    }

                    @Override
                    public void onItemProgress(int index, float progress) {

                    }

                    @Override
                    public void onSuccess(int index) {

                    }

                    @Override
                    public void onNoWifi() {

                    }

                    // Receives one entry per selected file; an empty entry counts as a failed
                    // upload.
                    @Override
                    public void onUrlsReady(final String[] fileUrls) {
                        if (PatchProxy.proxy(new Object[]{fileUrls}, this, changeQuickRedirect, false, 14514, new Class[]{String[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ThreadHelper.getInstance().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14516, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                // A null array is reported with code 0 and the failure text. This
                                // differs from the -1 used when the array holds no usable URL.
                                if (fileUrls != null) {
                                    StringBuilder sb = new StringBuilder();
                                    boolean hasValidUrl = false;
                                    boolean hasError = false;
                                    // Joins the non-empty URLs with "|" and records whether any
                                    // entry was empty. Example: {"a", "", "b"} gives "a|b" with
                                    // both flags set.
                                    for (String str : fileUrls) {
                                        if (!TextUtils.isEmpty(str)) {
                                            // The separator test looks at the builder, not at the
                                            // loop position, so leading empty entries never
                                            // produce a leading "|".
                                            if (!TextUtils.isEmpty(sb.toString())) {
                                                sb.append("|");
                                            }
                                            sb.append(str);
                                            hasValidUrl = true;
                                        } else {
                                            hasError = true;
                                        }
                                    }
                                    // Some files uploaded and some did not: status "2" with the
                                    // joined URLs of the successes only.
                                    if (hasError && hasValidUrl) {
                                        if (adapter.getData().getSelectedList() != null && adapter.getData().getSelectedList().size() > 0) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("shouldOverride", "1");
                                            adapter.completeWithStringParams("2", sb.toString(), map);
                                        } else {
                                            adapter.completeWithStringDebugMsg("2", sb.toString());
                                        }
                                    }
                                    // Every entry had a URL: status "1" with all URLs joined.
                                    if (hasValidUrl && !hasError) {
                                        if (adapter.getData().getSelectedList() != null && adapter.getData().getSelectedList().size() > 0) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("shouldOverride", "1");
                                            adapter.completeWithStringParams("1", sb.toString(), map);
                                        } else {
                                            HashMap<String, String> map = new HashMap<>();
                                            adapter.completeWithStringDebugMsg("1", sb.toString());
                                        }
                                    }
                                    // No entry had a URL, which includes an empty array: code -1
                                    // with the failure text.
                                    if (!hasValidUrl) {
                                        if (adapter.getData().getSelectedList() != null && adapter.getData().getSelectedList().size() > 0) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("3", "上传失败");
                                            map.put("shouldOverride", "1");
                                            adapter.completeWithParams(-1, "上传失败", map);
                                        } else {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("3", "上传失败");
                                            adapter.completeWithParams(-1, "上传失败", map);
                                        }
                                    }
                                } else {
                                    if (adapter.getData().getSelectedList() != null && adapter.getData().getSelectedList().size() > 0) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("3", "上传失败");
                                        map.put("shouldOverride", "1");
                                        adapter.completeWithParams(0, "上传失败", map);
                                    } else {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("3", "上传失败");
                                        adapter.completeWithParams(0, "上传失败", map);
                                    }
                                }
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }

                    @Override
                    public void onProgress(float progress, int totalCount) {

                    }
                }, fragmentManager);
                // The controller is configured before startUpload, which begins uploading the
                // paths from dataList.
                uploadController.setShowWifiDialog(false);
                uploadController.startUpload();
            }
        }
    }

    /**
     * 用于处理身份证拍照后逻辑
     */
    public static void handlePhotoResult(Intent data, int requestCode, PictureResultConfig config, DeprecatedBridgeProtocol<TakeIdCardAbility.TakePhotoOfIDCardParam> protocol) {
        // A null intent, config or protocol ends the call without a reply, since every later step
        // needs them.
        if (PatchProxy.proxy(new Object[]{data, new Integer(requestCode), config, protocol}, null, changeQuickRedirect, true, 14494, new Class[]{Intent.class, Integer.TYPE, PictureResultConfig.class, DeprecatedBridgeProtocol.class}, Void.TYPE).isSupported || data == null || config == null || protocol == null) {
            return;
        }
        // The photo path has two sources. Code 100 carries it in "resultPathKey", while RESULT_OK
        // carries a list of ImageViewVo under "dataListWithData", whose first item's actual path
        // is used. Any other code does nothing.
        if (requestCode == 100 || requestCode == Activity.RESULT_OK) {
            String path = "";
            if (requestCode == Activity.RESULT_OK) {

                // Without "dataListWithData" the path stays "" and no image is decoded from it
                // later, which ends in a failure reply. An empty list instead returns here with no
                // reply at all.
                if (data.hasExtra("dataListWithData")) {
                    final ArrayList<ImageViewVo> dataList = data.getParcelableArrayListExtra("dataListWithData");
                    if (UtilsRegistry.collectionUtils.isEmpty(dataList)) {
                        return;
                    }
                    path = ((ImageViewVo) UtilsRegistry.collectionUtils.getItem(dataList, 0)).getActualPath();
                } else {
                    path = "";
                }
            } else {
                path = data.getStringExtra("resultPathKey");
            }

            // The config values are read into finals before the async chain, so the callbacks
            // below capture these values.
            final String pathSign = config.getPathSign();
            final String fielName = config.getFielName();
            final String target = config.getTarget();

            // file is shared by the decode step and the upload, so the preview thumbnail and the
            // uploaded bytes come from the same path.
            final File file = new File(path);
            final String finalPath = path;
            // The map step decodes and encodes on the io scheduler (subscribeOn), and the
            // subscriber runs on the Android main thread (observeOn), where the upload starts and
            // the protocol is answered.
            rx.Observable.just(finalPath)
                    .map(new Func1<String, String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public String call(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14508, new Class[]{Object.class}, Object.class);
                            if (proxyResult.isSupported) {
                                String result = (String) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return result;
                            }
                            String res = encodePhoto(s);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return res;
                        }

                        // Decodes the captured file rather than s; both name the same path, since
                        // s is finalPath.
                        public String encodePhoto(String s) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14507, new Class[]{String.class}, String.class);
                            if (proxyResult.isSupported) {
                                String result = (String) proxyResult.result;
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return result;
                            }
                            Bitmap tThumbnail = null;

                            // 减少内存占用
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888,
                            // halving the decoded size; it has no alpha, which a JPEG preview does
                            // not use.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            tThumbnail = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

                            // An undecodable file maps to null, which the subscriber turns into a
                            // failure reply.
                            if (tThumbnail == null) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return null;
                            }

                            // 320 caps the shorter side of the preview only; the original file,
                            // not this thumbnail, is what gets uploaded.
                            String res = encodeThumbnailBase64(tThumbnail, 320);
                            // The decoded bitmap is released once the thumbnail string exists;
                            // encodeThumbnailBase64 has already released any scaled copy it made.
                            recycleBitmap(tThumbnail);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return res;
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(base64 -> {
                        // The lambda is routed through the outer class's patch redirect, with its
                        // captured values as arguments.
                        if (PatchProxy.proxy(new Object[]{pathSign, fielName, target, file, config, protocol, base64}, null, changeQuickRedirect, true, 14499, new Class[]{String.class, String.class, String.class, File.class, PictureResultConfig.class, DeprecatedBridgeProtocol.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a non-null thumbnail leads to an upload, with "pathSign" and
                        // "fielName" sent as form values and target passed as the upload
                        // destination.
                        if (base64 != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("pathSign", pathSign);
                            map.put("fielName", fielName);

                            UploadDispatcher.upload(target, map, file, new UploadListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onStart() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14509, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The first reply carries the thumbnail so the page can show a
                                    // preview, together with progress "0".
                                    Map<String, String> map = new HashMap<>();
                                    map.put("photoBase64", base64);
                                    map.put("progress", "0");
                                    map.put("requestId", config.getRequestId());
                                    protocol.completeWithParams(0, "上传开始", map);
                                }

                                @Override
                                public void onSuccess(BaseSecurityUploadVo vo) {
                                    if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 14510, new Class[]{BaseSecurityUploadVo.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (vo == null) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("requestId", config.getRequestId());
                                        protocol.completeWithParams(-1, "上传失败", map);
                                        return;
                                    }
                                    // Success prefers the ID-card result's file path. If that is
                                    // missing or blank, the general result's rst is used. If both
                                    // are missing or blank, failure is reported with -1.
                                    if (vo.getSecurityUploadIdCardVo() == null || UtilsRegistry.stringUtils.isEmpty(vo.getSecurityUploadIdCardVo().getFilePath(), true)) {
                                        if (vo.getSecurityUploadVo() == null || UtilsRegistry.stringUtils.isEmpty(vo.getSecurityUploadVo().getRst(), true)) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("requestId", config.getRequestId());
                                            protocol.completeWithParams(-1, "上传失败", map);
                                        } else {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("photoString", vo.getSecurityUploadVo().getRst());
                                            map.put("requestId", config.getRequestId());
                                            protocol.completeWithParams(0, "上传成功", map);
                                        }
                                    } else {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("photoString", vo.getSecurityUploadIdCardVo().getFilePath());
                                        map.put("requestId", config.getRequestId());
                                        protocol.completeWithParams(0, "上传成功", map);
                                    }
                                }

                                @Override
                                public void onProgress(int progress) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 14512, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Progress replies reuse code 0 and send the progress as a
                                    // decimal string, so 45 becomes "45".
                                    Map<String, String> map = new HashMap<>();
                                    map.put("requestId", config.getRequestId());
                                    map.put("progress", progress + "");
                                    protocol.completeWithParams(0, "正在上传", map);
                                }

                                @Override
                                public void onFailure() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14511, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Map<String, String> map = new HashMap<>();
                                    map.put("requestId", config.getRequestId());
                                    protocol.completeWithParams(-1, "上传失败", map);
                                }
                            });
                        } else {
                            // A null thumbnail means the photo was not decoded, so no upload
                            // happens and failure is reported.
                            Map<String, String> map = new HashMap<>();
                            map.put("requestId", config.getRequestId());
                            protocol.completeWithParams(-1, "上传失败", map);
                        }
                    });
        }
    }

    /**
     * Handles a system camera photo. On the io scheduler it decodes config.getPath(), scales it by
     * photoMinPixel, saves it as a new JPEG at the configured quality and uploads that file,
     * replying through the adapter with the requestId. A null config or adapter, or a code other
     * than RESULT_OK, ends the call with no reply.
     */
    public static void handleCompressedUpload(Intent data, int requestCode, PictureResultConfig config, final DeprecatedBridgeProtocolAdapter<SystemCameraAbility.SystemCameraParam> adapter) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(requestCode), config, adapter}, null, changeQuickRedirect, true, 14493, new Class[]{Intent.class, Integer.TYPE, PictureResultConfig.class, DeprecatedBridgeProtocolAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("code:" + requestCode);
        if (requestCode == Activity.RESULT_OK && config != null && adapter != null) {
            // just(null) only supplies one event. observeOn(io) moves the whole callback off the
            // calling thread: decoding, saving and starting the upload.
            rx.Observable.just(null)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14502, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap tThumbnail = NBSBitmapFactoryInstrumentation.decodeFile(config.getPath(), options);
                            // A file that cannot be decoded ends the work here without any reply
                            // to the adapter.
                            if (tThumbnail == null || tThumbnail.isRecycled()) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            String photoMinPixel = config.getPhotoMinPixel();
                            // photoMinPixel is the limit given to scaleBitmap, so the shorter side
                            // ends at that value when both sides exceed it; a value that does not
                            // parse gets 1080 as its fallback.
                            Bitmap bp = scaleBitmap(tThumbnail, photoMinPixel);
                            // The decoded original is recycled only if scaling produced a new
                            // bitmap; from here on bp is the only bitmap used.
                            if (bp != tThumbnail && !tThumbnail.isRecycled()) {
                                tThumbnail.recycle();
                            }
                            // The preview comes from the already scaled bitmap, which
                            // encodeThumbnailBase64 scales again to a 320 limit.
                            String base64 = encodeThumbnailBase64(bp, 320);
                            // Quality is the compressQuality fraction times 100: "0.8" gives 80,
                            // and a value that does not parse falls back to 1.0, giving 100. The
                            // new file sits beside the source with "_0" before ".jpg", so
                            // "a/photo.jpg" becomes "a/photo_0.jpg"; a path without ".jpg" is used
                            // unchanged.
                            File file = BitmapFileSaver.saveBitmapAsJpeg(bp, (int) (UtilsRegistry.numberUtils.parseDouble(config.getCompressQuality(), 1.0) * 100.0), config.getPath().replace(".jpg", "_0.jpg"));
                            if (file != null) {
                                HashMap<String, String> map = new HashMap<>();
                                // The upload goes to a fixed destination with an empty form map.
                                // handlePhotoResult instead uses the config's target and form
                                // values.
                                UploadDispatcher.upload("https://appeal.upload.example/upload?tm=", map, file, new UploadListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onStart() {
                                        Map<String, String> map;
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14503, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (adapter != null) {
                                            map = new HashMap<>();
                                            map.put("photoBase64", base64);
                                            map.put("progress", "0");
                                            map.put("requestId", config.getRequestId());
                                            adapter.completeWithParams(0, "上传开始", map);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(BaseSecurityUploadVo vo) {
                                        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 14504, new Class[]{BaseSecurityUploadVo.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Success needs only a general upload result; its rst is
                                        // sent as "photoString" even if blank, with no ID-card
                                        // path checked here.
                                        if (vo == null || vo.getSecurityUploadVo() == null) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("requestId", config.getRequestId());
                                            adapter.completeWithParams(-1, "上传失败", map);
                                        } else {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("photoString", vo.getSecurityUploadVo().getRst());
                                            map.put("requestId", config.getRequestId());
                                            adapter.completeWithParams(0, "上传成功", map);
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 14506, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        Map<String, String> map = new HashMap<>();
                                        map.put("requestId", config.getRequestId());
                                        map.put("progress", progress + "");
                                        adapter.completeWithParams(0, "正在上传", map);
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14505, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        Map<String, String> map = new HashMap<>();
                                        map.put("requestId", config.getRequestId());
                                        adapter.completeWithParams(-1, "上传失败", map);
                                    }
                                });

                            } else {
                                // A failed save is reported as an upload failure, and no upload is
                                // attempted.
                                Map<String, String> map = new HashMap<>();
                                map.put("requestId", config.getRequestId());
                                adapter.completeWithParams(-1, "上传失败", map);
                            }
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });

        }
    }

    /**
     * Recycles a bitmap only if it is non-null and not yet recycled. Any Throwable from recycle is
     * printed and swallowed so the caller carries on.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 14495, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
