/*
 * Loads images into SimpleDraweeView views through Fresco, rewrites image URLs into sized
 * variants, and wraps the pipeline's cache lookup, prefetch and save-to-gallery operations. Each
 * view setter builds a PipelineDraweeControllerBuilder, hands over the view's current controller,
 * passes the URI through configureRequest (which uses a downsampled RGB_565 request below Android
 * O) and installs the built controller on the view. The URL helpers form a chain: resizeUrl calls
 * processUrl, which calls normalizeImageUrl and then applyUrlSize; non-GIF CDN URLs then go
 * through appendTrackingParam. roundToStandardSize and the avatar helpers choose the width that
 * feeds this chain. Every static method except normalizeImageUrl first calls PatchProxy.proxy with
 * the shared static changeQuickRedirect, and returns the proxy's result instead of running its own
 * body when that result reports isSupported.
 */
package com.ralsavex.uilib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.uilib.image.ImageSizes;

import util.lib.common.export.UtilExport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fresco图片加载工具类
 *
 */
@NBSInstrumented
public final class FrescoImageUtils {
    /**
     * Shared static handle passed to each PatchProxy.proxy call in the static methods. Whenever
     * the returned PatchProxyResult reports isSupported, the method returns proxyResult.result, or
     * simply returns, without running the rest of its body. Changes to a method's logic therefore
     * have no effect in that case.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single-result callback used by downloadImageToGallery. onSuccess receives the absolute path
     * of the saved file, and every failure path there calls onFailure2 with a null cause. After a
     * pipeline result, both callbacks arrive on the Android main thread, but an empty URL fails at
     * once on the calling thread.
     */
    public interface LoadCallback<T> {
        void onSuccess(T value);
        void onFailure2(Exception cause);
    }

    /**
     * 加载指定Uri的图片到view中
     *
     * @param draweeView view
     * @param uri        图片路径
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUri(SimpleDraweeView draweeView, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, uri}, null, changeQuickRedirect, true, 39443, new Class[]{SimpleDraweeView.class, Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Passes a null listener, so the result is false only when the view is null.
        return setImageUriWithListener(draweeView, uri, null);
    }

    /**
     * 加载指定Uri的图片到view中
     *
     * @param draweeView view
     * @param uri        uri
     * @param listener   图片加载状态监听
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUriWithListener(SimpleDraweeView draweeView, Uri uri, BaseControllerListener<ImageInfo> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, uri, listener}, null, changeQuickRedirect, true, 39444, new Class[]{SimpleDraweeView.class, Uri.class, BaseControllerListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only a null view gives false. A null URI still installs a controller and returns true,
        // so true means a request was set up, not that an image loaded.
        if (draweeView == null) {
            return false;
        }
        // Handing over the view's current controller lets the builder reuse it instead of creating
        // a new one. With autoplay on, animated images start playing as soon as they are set.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true);
        // configureRequest must run before build(), because it is what puts the URI or the image
        // request onto the builder. A controller built first would have no image source.
        configureRequest(uri, builder);
        draweeView.setController(builder.build());
        return true;
    }

    /**
     * 加载指定url的图片到view中
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrl(SimpleDraweeView draweeView, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url}, null, changeQuickRedirect, true, 39442, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        // A URL that isEmptyOrNullLiteral rejects becomes a null Uri. setImageUri still accepts it
        // and installs a controller with nothing to load.
        Uri uri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        return setImageUri(draweeView, uri);
    }

    public static void configureRequest(@Nullable Uri uri, @NonNull PipelineDraweeControllerBuilder builder) {
        if (PatchProxy.proxy(new Object[]{uri, builder}, null, changeQuickRedirect, true, 39424, new Class[]{Uri.class, PipelineDraweeControllerBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: on API 24 a URI is wrapped as an RGB_565 request with rotation applied at
        // render time. On API 26 or above it is set directly, with Fresco's default decode
        // settings. A null URI reaches the builder as a null request in the first branch and as a
        // null URI in the second.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setImageRequest(buildDownsampledRequest(uri));
        } else {
            builder.setUri(uri);
        }
    }

    /**
     * 加载指定Uri的图片到view中，且图片不自动播放
     *
     * @param draweeView view
     * @param uri        图片路径
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUriNoAutoPlay(SimpleDraweeView draweeView, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, uri}, null, changeQuickRedirect, true, 39446, new Class[]{SimpleDraweeView.class, Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        // There is no controller listener and autoplay is off, so an animated image is not started
        // until the caller starts its Animatable.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false);
        configureRequest(uri, builder);
        draweeView.setController(builder.build());
        return true;
    }

    /**
     * 加载指定url的图片到view中，且图片不自动播放
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlNoAutoPlay(@Nullable SimpleDraweeView draweeView, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url}, null, changeQuickRedirect, true, 39423, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        // Uses the same URL-to-Uri rule as setImageUrl. This method builds its own controller
        // rather than delegating, so a change to that rule has to be made in both places.
        Uri uri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false);
        configureRequest(uri, builder);
        draweeView.setController(builder.build());
        return true;
    }

    /**
     * 加载指定url的图片到view中
     *
     * @param draweeView view
     * @param url        图片url
     * @param listener   图片加载状态监听
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlWithListener(SimpleDraweeView draweeView, String url, ControllerListener<ImageInfo> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url, listener}, null, changeQuickRedirect, true, 39435, new Class[]{SimpleDraweeView.class, String.class, ControllerListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        Uri uri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        // The caller's listener is attached here, but autoplay is set to false.
        // setImageUriWithListener sets it to true.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false);
        configureRequest(uri, builder);
        draweeView.setController(builder.build());
        return true;
    }

    /**
     * 加载指定url的图片到view中，并按图片宽高比调整view的宽度
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlFitHeight(SimpleDraweeView draweeView, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url}, null, changeQuickRedirect, true, 39430, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Passes no configurer, so only the request chosen by configureRequest is used.
        return setImageUrlFitHeightWithConfig(draweeView, url, null);
    }

    /**
     * 加载指定url的图片到view中，并按图片宽高比调整view的宽度
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @param configurer 图片加载参数配置 @link{ControllerBuilderConfigurer}
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlFitHeightWithConfig(SimpleDraweeView draweeView, String url, final ControllerBuilderConfigurer configurer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url, configurer}, null, changeQuickRedirect, true, 39431, new Class[]{SimpleDraweeView.class, String.class, ControllerBuilderConfigurer.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        final Uri uri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The raw BaseControllerListener receives the image info as Object. This
                    // override casts it to ImageInfo and forwards it to the typed overload below,
                    // which does the resizing.
                    @Override
                    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
                        if (PatchProxy.proxy(new Object[]{str, obj, animatable}, this, changeQuickRedirect, false, 39459, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onFinalImageSet(str, (ImageInfo) obj, animatable);
                    }

                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 39458, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Missing image info, or a zero width or height, leaves the layout
                        // untouched. This also keeps the division below from ever dividing by
                        // zero.
                        if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                            ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
                            int height = layoutParams.height;
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which are not pixel
                            // sizes, so the view's current measured height is used instead. Before
                            // the first layout pass that height is 0.
                            if (height == -1 || height == -2) {
                                height = draweeView.getHeight();
                            }
                            // The width is scaled from the content height inside the vertical
                            // padding. Example: height 200 with top and bottom padding of 10
                            // leaves 180; for a 400x300 image, 180*400/300 gives 240, and the cast
                            // truncates any fraction.
                            layoutParams.width = (int) (((height - (draweeView.getPaddingTop() + draweeView.getPaddingBottom())) * imageInfo.getWidth() * 1.0f) / imageInfo.getHeight());
                            // Horizontal padding is added back so the content area, not the whole
                            // view, keeps the image's aspect ratio. With padding 8 on each side,
                            // 240 becomes 256.
                            layoutParams.width += draweeView.getPaddingStart() + draweeView.getPaddingEnd();
                            draweeView.setLayoutParams(layoutParams);
                        }
                    }
                })
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true);
        configureRequest(uri, builder);
        // The configurer runs after configureRequest, so it can replace the URI, the request or
        // any other builder setting chosen above. The fitting listener stays attached unless the
        // configurer replaces it.
        if (configurer != null) {
            configurer.configure(builder);
        }
        draweeView.setController(builder.build());
        return true;
    }

    /**
     * 加载指定url的图片到view中，并按图片宽高比调整view的高度
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlFitWidth(SimpleDraweeView draweeView, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url}, null, changeQuickRedirect, true, 39432, new Class[]{SimpleDraweeView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Passes no configurer, so only the request chosen by configureRequest is used.
        return setImageUrlFitWidthWithConfig(draweeView, url, null);
    }

    /**
     * 加载指定url的图片到view中，并按图片宽高比调整view的高度
     *
     * @param draweeView seeDraweeView
     * @param url        图片url
     * @param configurer 图片加载参数配置 @link{ControllerBuilderConfigurer}
     * @return 加载图片发起是否成功
     */
    public static boolean setImageUrlFitWidthWithConfig(SimpleDraweeView draweeView, String url, final ControllerBuilderConfigurer configurer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, url, configurer}, null, changeQuickRedirect, true, 39433, new Class[]{SimpleDraweeView.class, String.class, ControllerBuilderConfigurer.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        final Uri uri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinalImageSet(String str, Object obj, Animatable animatable) {
                        if (PatchProxy.proxy(new Object[]{str, obj, animatable}, this, changeQuickRedirect, false, 39461, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Same cast-and-forward step as in the height-fitting listener. The typed
                        // overload below adjusts the height instead of the width.
                        onFinalImageSet(str, (ImageInfo) obj, animatable);
                    }

                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 39460, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                            ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
                            int width = layoutParams.width;
                            // MATCH_PARENT and WRAP_CONTENT are replaced by the measured width,
                            // which is 0 before the first layout pass.
                            if (width == -1 || width == -2) {
                                width = draweeView.getWidth();
                            }
                            // Example: width 300 with start and end padding of 10 leaves 280. For
                            // an 800x600 image, 280*600/800 gives 210, and the vertical padding is
                            // then added on the next line.
                            layoutParams.height = (int) (((width - (draweeView.getPaddingStart() + draweeView.getPaddingEnd())) * imageInfo.getHeight() * 1.0f) / imageInfo.getWidth());
                            layoutParams.height += draweeView.getPaddingTop() + draweeView.getPaddingBottom();
                            draweeView.setLayoutParams(layoutParams);
                        }
                    }
                })
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true);
        configureRequest(uri, builder);
        if (configurer != null) {
            configurer.configure(builder);
        }
        draweeView.setController(builder.build());
        return true;
    }

    public static boolean setImageUrlSized(SimpleDraweeView draweeView, String originUrl, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, originUrl, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 39422, new Class[]{SimpleDraweeView.class, String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        // A layout dimension of 0 or below (match parent, wrap content), or missing layout params,
        // falls back to the width and height passed in. The larger side is then bucketed, and
        // only that one value is used for the URL.
        int standardSize = roundToStandardSize((draweeView.getLayoutParams() == null || draweeView.getLayoutParams().width <= 0) ? width : draweeView.getLayoutParams().width, (draweeView.getLayoutParams() == null || draweeView.getLayoutParams().height <= 0) ? height : draweeView.getLayoutParams().height);
        // The bucketed size is passed to resizeUrl as loadWidth, so CDN URLs get it for both w and
        // h, and the image loads without autoplay. Example: layout width 250 and height
        // WRAP_CONTENT with a height argument of 400 gives max 400, bucketed to 600.
        return setImageUrlNoAutoPlay(draweeView, resizeUrl(originUrl, standardSize));
    }

    public static void setImageUrlsWithFallback(SimpleDraweeView draweeView, String cacheUri, String url) {
        if (PatchProxy.proxy(new Object[]{draweeView, cacheUri, url}, null, changeQuickRedirect, true, 39436, new Class[]{SimpleDraweeView.class, String.class, String.class}, Void.TYPE).isSupported || draweeView == null) {
            return;
        }
        ImageRequest[] requests = new ImageRequest[2];
        // cacheUri is taken as a plain filesystem path, because the file scheme is prepended here.
        // A URL rejected by isEmptyOrNullLiteral becomes a null Uri instead.
        Uri fileUri = UtilExport.STRING.isEmptyOrNullLiteral(cacheUri, true) ? null : Uri.parse("file://" + cacheUri);
        Uri networkUri = UtilExport.STRING.isEmptyOrNullLiteral(url, true) ? null : Uri.parse(url);
        // The local file request is placed first in the array, so the cached file is tried before
        // the network URL given in the second slot.
        requests[0] = ImageRequest.fromUri(fileUri);
        requests[1] = ImageRequest.fromUri(networkUri);
        // Autoplay is off, and no listener is attached.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false)
                .build());
    }

    /**
     * 把view当前的显示内容截图作为占位图
     */
    public static boolean captureViewAsPlaceholder(SimpleDraweeView draweeView) {
        Bitmap bitmap;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView}, null, changeQuickRedirect, true, 39429, new Class[]{SimpleDraweeView.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy == null) {
            return false;
        }
        // The view's original drawing-cache setting is remembered so it can be restored after
        // capture. A view that already had caching on keeps it on.
        boolean isDrawingCacheEnabled = draweeView.isDrawingCacheEnabled();
        if (!isDrawingCacheEnabled) {
            draweeView.setDrawingCacheEnabled(true);
        }
        // The drawing cache is rebuilt right before it is read, so the snapshot shows what the
        // view currently displays.
        draweeView.buildDrawingCache();
        Bitmap drawingCache = draweeView.getDrawingCache();
        if (drawingCache != null) {
            // The snapshot is cropped to the area inside the padding. Example: a 200x200 cache
            // with padding 10 on every side gives a 180x180 bitmap starting at (10,10).
            bitmap = Bitmap.createBitmap(drawingCache, draweeView.getPaddingStart(), draweeView.getPaddingTop(), (drawingCache.getWidth() - draweeView.getPaddingStart()) - draweeView.getPaddingEnd(), (drawingCache.getHeight() - draweeView.getPaddingTop()) - draweeView.getPaddingBottom());
        } else {
            bitmap = null;
        }
        if (!isDrawingCacheEnabled) {
            draweeView.setDrawingCacheEnabled(false);
        }
        // If nothing could be captured, the placeholder is cleared rather than left showing older
        // content, and false is returned.
        if (bitmap == null) {
            hierarchy.setPlaceholderImage(null);
            return false;
        }
        // The placeholder uses the actual image's scale type, so it lines up with the image it
        // stands in for until the new one arrives.
        hierarchy.setPlaceholderImage(new BitmapDrawable(draweeView.getResources(), bitmap), hierarchy.getActualImageScaleType());
        return true;
    }

    public static List<String> buildResizedUrlList(String input, int loadWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, Integer.valueOf(loadWidth)}, null, changeQuickRedirect, true, 39418, new Class[]{String.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Uses ImageSizes.thumbSize as the qa value given to each URL.
        return buildResizedUrlListWithScale(input, loadWidth, ImageSizes.thumbSize);
    }

    public static List<String> buildResizedUrlListWithScale(String input, int loadWidth, int qaScale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, Integer.valueOf(loadWidth), Integer.valueOf(qaScale)}, null, changeQuickRedirect, true, 39419, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (input == null) {
            return new ArrayList();
        }
        if (UtilExport.STRING.isEmptyString(input, false)) {
            return new ArrayList();
        }
        // The input holds several URLs joined by "|". The bar is escaped because a bare "|" in a
        // regex means alternation. Example: "a.jpg|b.jpg" gives two pieces, and each goes through
        // processUrl with the same width and qa value.
        String[] split = input.split("\\|");
        List<String> output = new ArrayList<>();
        for (String str : split) {
            if (str != null) {
                String result = processUrl(str, loadWidth, qaScale);
                // Null results are dropped, so the list can be shorter than the number of pieces.
                if (result != null) {
                    output.add(result);
                }
            }
        }
        return output;
    }

    public static String getAvatarUrl64(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39409, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The three getAvatarUrl methods only fix loadWidth for resizeAvatarUrl. On the avatar
        // host checked there, 64 maps to size 64, 96 to 96 and 110 to 132; other URLs get these
        // widths as w and h.
        return resizeAvatarUrl(url, 64);
    }

    public static String getAvatarUrl110(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39408, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resizeAvatarUrl(url, 110);
    }

    public static String getAvatarUrl96(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39407, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return resizeAvatarUrl(url, 96);
    }

    public static String resizeAvatarUrl(String url, int loadWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, Integer.valueOf(loadWidth)}, null, changeQuickRedirect, true, 39410, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty URL is returned as given, without being resized.
        if (UtilExport.STRING.isEmptyString(url, false)) {
            return url;
        }
        // For URLs on the host checked here, the size is written into the last numeric path
        // segment. Every other URL goes through resizeUrl and gets w and h query parameters.
        if (UtilExport.URL.isSameHost(url, "wx.qlogo.cn")) {
            // 微信头像：把路径中最后一段数字替换为对应的尺寸
            int size = 0;
            // Widths are bucketed upward: 40 gives 46, 80 gives 96, and 120 gives 132. A width of
            // 0 or below fails the first test and lands in the 64 branch, while widths above 132
            // match no branch and keep size 0.
            if (loadWidth > 0 && loadWidth <= 46) {
                size = 46;
            } else if (loadWidth <= 64) {
                size = 64;
            } else if (loadWidth <= 100) {
                size = 96;
            } else if (loadWidth <= 132) {
                size = 132;
            }
            // The loop keeps only the last "/" plus digits match. Example: for a path ending
            // "/u/abc/132" with loadWidth 80, the segment "/132" becomes "/96". String.replace
            // swaps every occurrence of that same segment, not just the last one.
            Matcher matcher = Pattern.compile("/\\d+").matcher(url);
            String sizeSegment = null;
            while (matcher.find()) {
                sizeSegment = matcher.group();
            }
            // With no numeric segment in the URL, the size is appended as a new path segment.
            if (UtilExport.STRING.isEmptyOrNullLiteral(sizeSegment, true)) {
                return url + "/" + size;
            }
            return url.replace(sizeSegment, "/" + size);
        } else {
            return resizeUrl(url, loadWidth);
        }
    }

    @Deprecated
    public static String normalizeImageUrl(String sourceUrl, int loadWidth) {
        if (UtilExport.STRING.isEmptyString(sourceUrl, false)) {
            return "";
        }
        // URLs on this exact host are returned unchanged, without size parameters.
        if (UtilExport.URL.isSameHost(sourceUrl, "img.imagecdn.example")) {
            return sourceUrl;
        }
        // A string that is not a valid URL is treated as a relative image path and prefixed with
        // the fixed base address. A valid URL that contains the second host fragment but not the
        // first has its numbered host rewritten to the first one. Any other URL is kept as it is.
        String url = !UtilExport.URL.isValidUrl(sourceUrl) ? "https://pic1.staticimg.example/images/" + sourceUrl : (sourceUrl.contains("staticimg.example") || !sourceUrl.contains("imagecdn.example")) ? sourceUrl : sourceUrl.replaceFirst("((altpic)|(pic))[1-9]\\.imagecdn\\.example", "pic1.staticimg.example");
        // Only URLs containing either host fragment get w and h parameters. Other URLs are
        // returned as built above.
        if (url.contains("staticimg.example") || url.contains("imagecdn.example")) {
            return applyUrlSize(url, loadWidth);
        }
        return url;
    }

    public static String resizeUrl(String input, int loadWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, Integer.valueOf(loadWidth)}, null, changeQuickRedirect, true, 39411, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses ImageSizes.thumbSize as the qa value, the same one buildResizedUrlList uses.
        return processUrl(input, loadWidth, ImageSizes.thumbSize);
    }

    public static String processUrl(String input, int loadWidth, int qaScale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, Integer.valueOf(loadWidth), Integer.valueOf(qaScale)}, null, changeQuickRedirect, true, 39412, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Normalizing first adds the w and h parameters, so the tracking parameter is appended
        // after them. An empty normalized result is returned at once.
        String output = normalizeImageUrl(input, loadWidth);
        if (UtilExport.STRING.isEmptyString(output, false)) {
            return output;
        }
        // GIF paths are left without the tracking parameter, and so are URLs outside both CDN host
        // fragments. Example: a CDN ".jpg" URL ending in "?w=300&h=300" with qaScale 80 gets
        // "&t=5&qa=80" appended.
        if (!isGifUrl(output) && (output.contains("staticimg.example") || output.contains("imagecdn.example"))) {
            return appendTrackingParam(output, qaScale);
        }
        return output;
    }

    public static String stripSizeParams(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39417, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only URLs containing one of these image extensions are touched. Any other URL is
        // returned unchanged.
        if (!url.contains(".jpg") && !url.contains(".png") && !url.contains(".gif")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri == null ? null : uri.getEncodedQuery();
        if (query == null || query.isEmpty()) {
            return url;
        }
        String output = query;
        // The w and h values are set to 0 instead of being removed. Example: the query
        // "w=300&h=200" becomes "w=0&h=0". A match at index 0 needs no "&" prefix, while a later
        // match is anchored on "&" so the leading parameter keeps its form.
        int index = output.indexOf("w=");
        if (index == 0) {
            output = output.replaceFirst("w=[0-9]*", "w=0");
        } else if (index > 0) {
            output = output.replaceFirst("&w=[0-9]*", "&w=0");
        }
        int index2 = output.indexOf("h=");
        if (index2 == 0) {
            output = output.replaceFirst("h=[0-9]*", "h=0");
        } else if (index2 > 0) {
            output = output.replaceFirst("&h=[0-9]*", "&h=0");
        }
        // The rewritten query is put back by text replacement on the full URL.
        return url.replace(query, output);
    }

    /**
     * 在url的参数中写入（或替换）宽高参数w和h
     */
    private static String applyUrlSize(String sourceUrl, int loadWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceUrl, Integer.valueOf(loadWidth)}, null, changeQuickRedirect, true, 39416, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A width of 0 or below leaves the URL unchanged, so callers with an unknown size get the
        // original image.
        if (loadWidth <= 0) {
            return sourceUrl;
        }
        Uri parsedUri = Uri.parse(sourceUrl);
        String queryParam = parsedUri == null ? null : parsedUri.getEncodedQuery();
        // When antiAliasing=1 is present and the width equals getDefaultImageSize(), 500 is used
        // for both w and h instead.
        if (parsedUri != null && "1".equals(parsedUri.getQueryParameter("antiAliasing")) && loadWidth == getDefaultImageSize()) {
            loadWidth = 500;
        }
        if (queryParam == null || queryParam.isEmpty()) {
            // With no query, both parameters are appended. Example: a URL ending ".jpg" with width
            // 300 gains "w=300&h=300" through appendQuery.
            return UtilExport.URL.appendQuery(sourceUrl, "w=" + loadWidth + "&h=" + loadWidth);
        }
        String output = queryParam;
        // w must be the first parameter or be preceded by "&". This stops a parameter such as
        // "aw=" from being taken for w. Example: "a=1&w=200" becomes "a=1&w=300", and a query with
        // no w gets "&w=300" appended.
        int index = output.startsWith("w=") ? 0 : output.indexOf("&w=");
        if (index == 0) {
            output = output.replaceFirst("w=[0-9]*", "w=" + loadWidth);
        } else if (index > 0) {
            output = output.replaceFirst("&w=[0-9]*", "&w=" + loadWidth);
        } else {
            output += "&w=" + loadWidth;
        }
        // h is handled the same way and gets the same value as w, so the size is a square bounding
        // box and not the view's real aspect.
        int index2 = output.startsWith("h=") ? 0 : output.indexOf("&h=");
        if (index2 == 0) {
            output = output.replaceFirst("h=[0-9]*", "h=" + loadWidth);
        } else if (index2 > 0) {
            output = output.replaceFirst("&h=[0-9]*", "&h=" + loadWidth);
        } else {
            output += "&h=" + loadWidth;
        }
        // The old query text is replaced within the full URL, so the path and the fragment stay as
        // they were.
        return sourceUrl.replace(queryParam, output);
    }

    public static int roundToStandardSize(int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 39415, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Only the larger side counts. Example: 250x400 gives max 400, which rounds up to the 600
        // bucket. The buckets are 100, 300, 600, 800 and 1080; anything larger, such as 1200, is
        // returned as is, and 0 or negative values give 100.
        int max = Math.max(width, height);
        if (max <= 100) {
            return 100;
        }
        if (max <= 300) {
            return 300;
        }
        if (max <= 600) {
            return 600;
        }
        if (max <= 800) {
            return 800;
        }
        if (max <= 1080) {
            return 1080;
        }
        return max;
    }

    /**
     * 通过Fresco下载图片并保存为DCIM目录下的png文件，在主线程回调保存路径
     */
    public static void downloadImageToGallery(final String url, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, null, changeQuickRedirect, true, 39441, new Class[]{String.class, LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL fails at once, on the calling thread, and no pipeline request is made.
        if (UtilExport.STRING.isEmptyOrNullLiteral(url, true)) {
            if (callback != null) {
                callback.onFailure2(null);
                return;
            }
            return;
        }
        // CallerThreadExecutor runs the subscriber on whichever thread delivers the pipeline
        // result. The file is written on that thread, and only the outcome is passed to the main
        // thread afterwards.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), UtilExport.RES.getCallerContext()).subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 39468, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 0：保存成功，1：文件已存在，-1：失败
                int resultCode = -1;
                FileOutputStream fos = null;
                File file = null;
                // The bitmap is compressed inside this callback because BaseBitmapDataSubscriber
                // only guarantees it until the callback returns. It must not be kept for later
                // use.
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        String albumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        // The name comes from the URL's hash, so saving the same URL again finds
                        // the existing file and reports success with code 1, without rewriting it.
                        String fileName = Math.abs(url.hashCode()) + ".png";
                        File directory = new File(albumDir);
                        // The DCIM directory is created if it is missing. If it cannot be created,
                        // the code stays -1 and no file is made.
                        if (directory.exists() || directory.mkdirs()) {
                            file = new File(albumDir, fileName);
                            if (file.exists()) {
                                resultCode = 1;
                            } else if (file.createNewFile()) {
                                fos = new FileOutputStream(file);
                                // Quality 100 is passed, but PNG is lossless and ignores it. A
                                // false result from compress marks the save as failed.
                                resultCode = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) ? 0 : -1;
                                fos.flush();
                            }
                        }
                    } catch (Exception e) {
                        Logger.w("downloadImageByFresco() Exception", e);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // A file left in place after a failed write is deleted, so a half-written
                        // PNG cannot later be mistaken for an existing save with code 1.
                        if (resultCode == -1 && file != null) {
                            file.delete();
                        }
                    }
                }
                // Codes 0 and 1 are only set after file is assigned, so getAbsolutePath is never
                // called on null here. RxJava moves delivery to the main thread, where a null path
                // turns into onFailure2.
                rx.Observable.just(resultCode == 0 || resultCode == 1 ? file.getAbsolutePath() : null).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 39471, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        deliver((String) obj);
                    }

                    public void deliver(String path) {
                        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 39470, new Class[]{String.class}, Void.TYPE).isSupported && callback != null) {
                            if (path == null) {
                                callback.onFailure2(null);
                            } else {
                                callback.onSuccess(path);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 39469, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result reference and the data source are closed before failure is reported,
                // so no pipeline resources stay open for this request.
                CloseableReference.closeSafely(dataSource.getResult());
                dataSource.close();
                // The emitted empty string only triggers the main-thread hop. deliver ignores it
                // and always reports failure.
                rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 39473, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        deliver((String) obj);
                    }

                    public void deliver(String path) {
                        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 39472, new Class[]{String.class}, Void.TYPE).isSupported && callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static String getCachedFilePath(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 39438, new Class[]{Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (uri == null) {
            return null;
        }
        // ImageRequest.fromUri is still checked for null, and null means there is nothing to look
        // up.
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        if (imageRequest == null) {
            return null;
        }
        // The encoded-image cache key is built from the request with a null caller context, the
        // same way the pipeline builds it. Only the main disk cache is searched, so null means the
        // image is not stored there.
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null));
        if (resource == null) {
            return null;
        }
        // The resource is cast to the file-backed type to reach its path on disk.
        File file = ((FileBinaryResource) resource).getFile();
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getCachedFilePathFromString(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 39437, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Empty text returns null without parsing.
        if (UtilExport.STRING.isEmptyText(uri)) {
            return null;
        }
        return getCachedFilePath(Uri.parse(uri));
    }

    private static ImageRequest buildDownsampledRequest(@Nullable Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 39425, new Class[]{Uri.class}, ImageRequest.class);
        if (proxyResult.isSupported) {
            return (ImageRequest) proxyResult.result;
        }
        if (uri == null) {
            return null;
        }
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. Example: a
        // 1000x1000 image takes about 2 MB instead of 4 MB.
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Rotation from EXIF data is applied when the image is drawn, so the smaller bitmap still
        // shows the right way up.
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                .build();
    }

    /**
     * 读取图片文件exif信息中的角度
     *
     * @param imagePath 图片本地路径
     * @return 角度
     */
    public static int readExifRotation(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 39449, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int rotateAngle;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which maps to 0. Only ROTATE_180, ROTATE_90
            // and ROTATE_270 give a rotation. Mirrored orientations also give 0, and any read error gives 0.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateAngle = 180;
            } else if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateAngle = 0;
                } else {
                    rotateAngle = 270;
                }
            } else {
                rotateAngle = 90;
            }
        } catch (IOException e) {
            Logger.w("read picture degree", e);
            rotateAngle = 0;
        } catch (Exception e) {
            Logger.w("read picture degree", e);
            rotateAngle = 0;
        }
        return rotateAngle;
    }

    /**
     * 获取某张本地图片的宽度和高度
     *
     * @param imagePath 图片本地路径
     * @return 大小数组，int[0]为宽度，int[1]为高度
     */
    public static int[] getImageSize(String imagePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 39448, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated. Width and height are still
        // filled in when the file can be decoded.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        int[] result = {0, 0};
        // If decoding fails, outWidth and outHeight are not positive, and the result stays {0, 0}.
        if (options.outWidth > 0 && options.outHeight > 0) {
            result[0] = options.outWidth;
            result[1] = options.outHeight;
        }
        int rotation = readExifRotation(imagePath);
        // For 90 or 270 degrees, width and height are swapped with three XORs so the size matches
        // how the image is displayed. Example: a=4000 and b=3000; a=a^b, then b=a^b gives 4000,
        // then a=a^b gives 3000.
        if (rotation == 90 || rotation == 270) {
            result[0] = result[0] ^ result[1];
            result[1] = result[0] ^ result[1];
            result[0] = result[0] ^ result[1];
        }
        Logger.logFormat("getImageWidthHeightByPath %s %d %d", imagePath, result[0], result[1]);
        return result;
    }

    /**
     * 追加qa参数，已有时不重复追加
     */
    private static String appendTrackingParam(@NonNull String url, int qaScale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, Integer.valueOf(qaScale)}, null, changeQuickRedirect, true, 39414, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A qaScale of 0 adds nothing.
        if (qaScale == 0) {
            return url;
        }
        // If the marker is already in the URL, it is not appended a second time. This keeps
        // repeated calls on the same URL from stacking parameters.
        if (url.contains("t=5&qa=")) {
            return url;
        }
        // "&" is used when the URL already has a query, and "?" otherwise. Example: a URL ending
        // "a.jpg" with qaScale 80 becomes "a.jpg?t=5&qa=80".
        return (url.contains("?") ? url + "&" : url + "?") + "t=5&qa=" + qaScale;
    }

    public static boolean isInMemoryCache(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 39439, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Only the decoded bitmap memory cache is checked. An image that is only on disk gives
        // false.
        if (imagePipeline == null || uri == null || !imagePipeline.isInBitmapMemoryCache(uri)) {
            return false;
        }
        return true;
    }

    private static boolean isGifUrl(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 39413, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // Only the URL path is checked, so a query does not affect the result. Example: a path
            // ending ".gif" followed by "?w=300" still counts, while a mixed-case ".Gif" does not.
            // A malformed URL gives false.
            String urlFile = new URL(input).getPath();
            if (urlFile.endsWith(".gif") || urlFile.endsWith(".GIF")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getDefaultImageSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39451, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // applyUrlSize compares the width against this value to decide whether the antiAliasing
        // rule applies.
        return ImageSizes.getScaledBaseSize();
    }

    public static void prefetchImage(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 39426, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates without a listener, so no callbacks are made.
        prefetchImageWithListener(uri, null);
    }

    public static void prefetchImageWithListener(Uri uri, @Nullable PrefetchListener listener) {
        if (PatchProxy.proxy(new Object[]{uri, listener}, null, changeQuickRedirect, true, 39427, new Class[]{Uri.class, PrefetchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri == null) {
            return;
        }
        // If the file is already in the disk cache, success is reported at once with a null
        // request and id and isPrefetch true, and the pipeline is not called. Listeners must
        // therefore accept those nulls, and the image is not decoded into memory in this case.
        String cachedFilePath = getCachedFilePath(uri);
        if (!UtilExport.STRING.isEmptyString(cachedFilePath, true)) {
            if (listener != null) {
                listener.onRequestSuccess2(null, null, true);
            }
            return;
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (listener != null) {
            // Fresco's request listener is adapted to the PrefetchListener callbacks. It is
            // attached only when a listener is given, so a null listener adds no overhead.
            imageRequestBuilder.setRequestListener(new BaseRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                    if (PatchProxy.proxy(new Object[]{request, requestId, new Byte(isPrefetch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 39455, new Class[]{ImageRequest.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onRequestSuccess2(request, requestId, isPrefetch);
                }

                @Override
                public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                    if (PatchProxy.proxy(new Object[]{request, requestId, throwable, new Byte(isPrefetch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 39456, new Class[]{ImageRequest.class, String.class, Throwable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onRequestFailure2(request, requestId, throwable, isPrefetch);
                }
            });
        }
        ImageRequest request = imageRequestBuilder.build();
        if (request == null) {
            return;
        }
        // prefetchToBitmapCache fetches and decodes the image into the memory cache, which
        // isInMemoryCache can then detect.
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(request, UtilExport.RES.getCallerContext());
        // Progress is reported only when the listener also implements PrefetchProgressListener.
        // Runnable::run delivers updates directly on the data source's own thread, and the other
        // data source events are ignored.
        if (listener instanceof PrefetchProgressListener) {
            dataSource.subscribe(new DataSubscriber<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancellation(DataSource<Void> dataSource) {
                }

                @Override
                public void onProgressUpdate(DataSource<Void> dataSource) {
                    if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 39457, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ((PrefetchProgressListener) listener).onProgress(Float.valueOf(dataSource.getProgress()));
                }

                @Override
                public void onFailure(DataSource<Void> dataSource) {
                }

                @Override
                public void onNewResult(DataSource<Void> dataSource) {
                }
            }, Runnable::run);
        }
    }

    public static void prefetchToDiskCache(String cacheUri) {
        if (PatchProxy.proxy(new Object[]{cacheUri}, null, changeQuickRedirect, true, 39428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text, or a URI already found in the disk cache, returns without starting a
        // request.
        if (UtilExport.STRING.isEmptyText(cacheUri)) {
            return;
        }
        if (!UtilExport.STRING.isEmptyString(getCachedFilePathFromString(cacheUri), true)) {
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequest.fromUri(cacheUri);
        if (imageRequest == null) {
            return;
        }
        // Only the encoded bytes are fetched to disk. Nothing is decoded, and nothing reports
        // completion to the caller.
        imagePipeline.prefetchToDiskCache(imageRequest, UtilExport.RES.getCallerContext());
    }

    public static boolean setImageWithPlaceholder(SimpleDraweeView draweeView, Drawable placeholderDrawable, Uri uri, BaseControllerListener<ImageInfo> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draweeView, placeholderDrawable, uri, listener}, null, changeQuickRedirect, true, 39445, new Class[]{SimpleDraweeView.class, Drawable.class, Uri.class, BaseControllerListener.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (draweeView == null) {
            return false;
        }
        // Same controller setup as setImageUriWithListener, with autoplay on.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true);
        configureRequest(uri, builder);
        draweeView.setController(builder.build());
        // The placeholder is set after the controller. If the view has no hierarchy, the
        // placeholder is skipped, but true is still returned.
        if (draweeView.getHierarchy() != null) {
            draweeView.getHierarchy().setPlaceholderImage(placeholderDrawable);
        }
        return true;
    }

    /**
     * Hook for the FitHeight and FitWidth WithConfig methods. It is called after configureRequest
     * and before build(), so it can override any builder setting, including the request.
     */
    public interface ControllerBuilderConfigurer {
        void configure(PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder);
    }

    /**
     * Receives prefetch outcomes from prefetchImageWithListener. Success can arrive with a null
     * request and id when the image was already on disk.
     */
    public interface PrefetchListener {
        void onRequestFailure2(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch);

        void onRequestSuccess2(@Nullable ImageRequest request, @Nullable String requestId, boolean isPrefetch);
    }

    /**
     * Adds progress updates, which prefetchImageWithListener sends only to listeners of this type.
     * Each value is the data source's getProgress() reading, from 0 to 1, delivered on the data
     * source's own thread.
     */
    public interface PrefetchProgressListener extends PrefetchListener {
        void onProgress(Float progress);
    }
}
