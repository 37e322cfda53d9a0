/*
 * Loads images through Fresco for the big-image viewer in two ways. fetchFile resolves a URI to a
 * local file: it uses a disk-cache hit or local source file, or else downloads the encoded bytes,
 * and reports each stage through a FileLoadCallback. loadInto inflates an ExcellentDraweeView and
 * gives it a controller and hierarchy. The controller's listener resizes the view and reports
 * success, failure and progress through a ViewLoadCallback. Both paths use Fresco's static
 * pipeline, so Fresco must be initialized before either is called.
 */
package com.ralsavex.uilib.image.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.viewer.loader.ImageLoader;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import java.io.File;

/**
 * getInstance and create both build a new loader on every call, all sharing one executor
 * supplier. They are not cached.
 */
public final class FrescoImageLoader implements ImageLoader {
    /**
     * Patch redirect shared by the static methods; when the proxy reports support for a method id,
     * that method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only to construct the ImageFileSubscriber used for downloads in fetchFile.
     */
    private final Context context;
    /**
     * Static, so every loader instance shares one executor supplier sized to the processor count;
     * fetchFile uses only its background executor.
     */
    private static final DefaultExecutorSupplier executorSupplier =
            new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    /**
     * Private, so instances come only from create, which getInstance also goes through.
     */
    private FrescoImageLoader(Context context) {
        this.context = context;
    }

    public static FrescoImageLoader getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 38067, new Class[]{Context.class}, FrescoImageLoader.class);
        if (proxyResult.isSupported) {
            return (FrescoImageLoader) proxyResult.result;
        }
        return create(context, null, null);
    }

    public static FrescoImageLoader create(Context context, ImagePipelineConfig config, DraweeConfig draweeConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, config, draweeConfig}, null, changeQuickRedirect, true, 38069, new Class[]{Context.class, ImagePipelineConfig.class, DraweeConfig.class}, FrescoImageLoader.class);
        if (proxyResult.isSupported) {
            return (FrescoImageLoader) proxyResult.result;
        }
        return new FrescoImageLoader(context);
    }

    @Override
    public void fetchFile(Uri uri, final FileLoadCallback callback) {
        if (PatchProxy.proxy(new Object[]{uri, callback}, this, changeQuickRedirect, false, 38070, new Class[]{Uri.class, FileLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        final File cachedFile = getCachedFile(imageRequest);
        // A disk-cache hit and an existing local source file both count as already loaded; only
        // when the resolved file is absent is the encoded image fetched.
        if (!cachedFile.exists()) {
            //第一步 还未加载
            callback.onStart();
            // Download order seen by the callback is onStart, onProgress(0), later progress
            // updates, then onDownloaded, onReady and onFinish; a failure ends with onError alone,
            // without onFinish.
            callback.onProgress(0);
            // Subscriber callbacks are delivered on the shared background executor, so in this
            // branch FileLoadCallback methods run off the caller's thread.
            Fresco.getImagePipeline().fetchEncodedImage(imageRequest, true)
                    .subscribe(new ImageFileSubscriber(context) {
                                     public static ChangeQuickRedirect changeQuickRedirect;

                                     @Override
                                     public void onProgress(int progress) {
                                         if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 38074, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                             return;
                                         }
                                         callback.onProgress(progress);
                                     }

                                     @Override
                                     public void onSuccess(File sourceFile) {
                                         if (PatchProxy.proxy(new Object[]{sourceFile}, this, changeQuickRedirect, false, 38075, new Class[]{File.class}, Void.TYPE).isSupported) {
                                             return;
                                         }
                                         // The downloaded file is both the downloaded file and the
                                         // ready file, so onDownloaded and onReady receive the
                                         // same File.
                                         callback.onDownloaded(sourceFile);
                                         callback.onReady(sourceFile);
                                         callback.onFinish();
                                     }

                                     @Override
                                     public void onFailure(Throwable e) {
                                         if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 38076, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                             return;
                                         }
                                         e.printStackTrace();
                                         // A Throwable that is not an Exception, such as an Error,
                                         // is wrapped so that it still fits onError's Exception
                                         // parameter.
                                         callback.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                                     }
                                 },
                    executorSupplier.forBackgroundTasks());
        } else {
            //已经加载
            callback.onCached(cachedFile);
            callback.onReady(cachedFile);
            callback.onFinish();
        }
    }

    @Override
    public ExcellentDraweeView loadInto(final BigImageView parent, Uri uri, final ViewLoadCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, uri, callback}, this, changeQuickRedirect, false, 38071, new Class[]{BigImageView.class, Uri.class, ViewLoadCallback.class}, ExcellentDraweeView.class);
        if (proxyResult.isSupported) {
            return (ExcellentDraweeView) proxyResult.result;
        }
        // Inflated with attachToRoot false, so the caller must add the returned view to its
        // layout.
        ExcellentDraweeView thumbnail = (ExcellentDraweeView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_fresco_thumbnail, parent, false);


        // The listener captures the inflated view and the caller's callback; the callback may be
        // null, so each event checks it before use.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubmit(String id, Object callerContext) {
                if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 38081, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 38077, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, anim);

                // The drawee matrix is enabled only once an image is set; both failure handlers
                // turn it off again.
                thumbnail.setEnableDraweeMatrix(true);
                if (imageInfo != null) {
                    // ImageInfo can be null, so the view is resized to the decoded width and
                    // height only when it is present.
                    thumbnail.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRelease(String id) {
                if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 38080, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRelease(id);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 38078, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onIntermediateImageSet(id, imageInfo);

                thumbnail.setEnableDraweeMatrix(true);
                if (imageInfo != null) {
                    thumbnail.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
                if (callback != null) {
                    // The final image also reports onSuccess, so a progressive load can call
                    // onSuccess more than once for one URI.
                    callback.onSuccess();
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 38079, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onIntermediateImageFailed(id, throwable);

                thumbnail.setEnableDraweeMatrix(false);
                if (callback != null) {
                    // An intermediate failure is reported as onFailure even though the final image
                    // may still arrive, so a callback can see onFailure followed by onSuccess.
                    callback.onFailure(throwable);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 38082, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(id, throwable);

                thumbnail.setEnableDraweeMatrix(false);
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        };

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .setTapToRetryEnabled(false)//异常不重新加载
                .setOldController(thumbnail.getController())
                .build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parent.getContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(parent.getContext().getResources().getDrawable(R.drawable.load_image_fail), ScalingUtils.ScaleType.FIT_XY)//设置加载失败的时候的占位图
                .setProgressBarImage(new ProgressBarDrawable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * level 取值 0~10000，换算成百分比后回调加载进度
                     */
                    @Override
                    public boolean onLevelChange(int level) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 38085, new Class[]{Integer.TYPE}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        // For example, level 2500 gives 2500 / 10000 * 100 = 25.0, so the callback
                        // receives 25.
                        final double percent = (double) level / 10000 * 100;
                        if (callback != null) {
                            callback.onProgress((int) percent);
                        }
                        // Returning true tells the drawable framework that the level change
                        // altered the drawable, so it is redrawn.
                        return true;
                    }
                })
                .build();
        thumbnail.setController(controller);
        thumbnail.setHierarchy(hierarchy);
        return thumbnail;
    }

    /**
     * Looks up the request's encoded cache key in Fresco's main disk cache and returns the backing
     * file on a hit; otherwise it falls back to the request's source file, which fetchFile then
     * checks for existence.
     */
    private File getCachedFile(ImageRequest imageRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageRequest}, this, changeQuickRedirect, false, 38073, new Class[]{ImageRequest.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, false);
        File cachedFile = imageRequest.getSourceFile();
        if (fileCache.hasKey(cacheKey)) {
            // The cast assumes the main disk cache stores entries as files.
            FileBinaryResource resource = (FileBinaryResource) fileCache.getResource(cacheKey);
            // The entry can disappear between hasKey and getResource, so a null resource keeps the
            // source-file fallback.
            if (resource != null) {
                cachedFile = resource.getFile();
            }
        }
        return cachedFile;
    }
}
