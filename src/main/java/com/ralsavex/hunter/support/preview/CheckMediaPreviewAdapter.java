/*
 * Backs a ViewPager that pages through a list of images and videos shown full screen.
 * instantiateItem inflates a video or an image layout depending on each item's type and tags the
 * view with its index; getItemPosition reads that tag together with refreshPosition so that one
 * chosen page is rebuilt after notifyDataSetChanged. Images load through a Fresco controller into
 * a zoomable view, and a progress wheel follows the level of the progress drawable. Videos first
 * show a thumbnail and a play icon. A tap either plays the item's path directly or downloads the
 * file and plays the downloaded copy. Most methods first call PatchProxy.proxy and return early
 * when it reports the call as supported.
 */
package com.ralsavex.hunter.support.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.download.cache.DownloadResult;
import com.dortefen.download.cache.UploadListener;
import com.dortefen.download.cache.Uploader;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.image.zoomable.subscale.OnPhotoTapListener;
import com.ralsavex.uilib.image.zoomable.subscale.OnViewTapListener;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;
import base.lib.media.cache.CacheDirProvider;
import com.dortefen.download.cache.ResourceDownloader;
import http.client.HttpClientFacade;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 图片及视频的大图浏览
 *
 */
@NBSInstrumented
public class CheckMediaPreviewAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Patch hook that every PatchProxy.proxy call in this class passes; each anonymous listener
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies resources for the image hierarchy, the downloader builder and the video controller,
     * and is checked against Activity in loadMedia.
     */
    private Context context;

    /**
     * Playback offset given to the video controller after an automatic start, applied only when it
     * is greater than zero.
     */
    private long lastPosition;

    /**
     * Backing list set through setItems; while it is null getCount reports zero pages, and
     * instantiateItem indexes it without a bounds check.
     */
    private List<ImageViewVo> items;

    /**
     * Receiver for taps on image pages and on the adapter itself; when null, those taps do nothing
     * further.
     */
    private View.OnClickListener clickListener;

    /**
     * Weakly held player of the video page bound last, so the adapter does not keep the page alive
     * after ViewPager drops it.
     */
    private WeakReference<ZZVideoPlayer> videoPlayerRef;

    private boolean autoPlay = true;

    /**
     * Index that ViewPager last reported as primary, updated in setPrimaryItem and compared in
     * loadMedia.
     */
    private int currentPosition;

    /**
     * Index of the video page bound most recently; ViewPager also instantiates neighbouring pages,
     * so this can differ from the visible page.
     */
    private int position;

    /**
     * Page to force-rebuild on the next notifyDataSetChanged; -1 means none, and getItemPosition
     * resets it after one use.
     */
    private int refreshPosition = -1;

    public CheckMediaPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // 请勿修改
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16134,
                new Class[]{}, Integer.TYPE);
        // When a patch handles the call, its result replaces the whole body; the same guard, each
        // with its own numeric id, opens the methods below.
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list gives zero pages, so ViewPager instantiates nothing until setItems is
        // called.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 请勿修改
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 16140,
                new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key that instantiateItem returns is the page view itself, so a page matches only its
        // own view.
        return view.equals(object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 请勿修改
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                changeQuickRedirect, false, 16135, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ImageViewVo item = items.get(position);
        View view;
        // Only the exact type string "video" selects the video layout; any other type, including
        // null, falls through to the image layout, because equals is called on the literal.
        if ("video".equals(item.getType())) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.check_base_media_preview_video_item, container, false);
            bindVideoItem(view, item, position);
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.check_base_media_preview_image_item, container, false);
            bindImageItem(view, item, position);
        }
        // getItemPosition unboxes this tag without a null check, so every page added here must
        // carry its index.
        if (view != null) {
            // 将position存入Item的tag中
            view.setTag(position);
        }
        // The view is inflated with attachToRoot false and added here, which pairs with removeView
        // in destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                false, 16133, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded as ViewPager settles on a page, so loadMedia can tell whether the page it is
        // loading is the one being shown.
        currentPosition = position;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * 加载图片
     */
    private void bindImageItem(View itemView, ImageViewVo item, int position) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{itemView, item, new Integer(position)}, this, changeQuickRedirect,
                false, 16139, new Class[]{View.class, ImageViewVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The image page always uses the path at index 0 of the item.
        final String actualUrl = item.getSchemaActualPath(0);

        final ExcellentDraweeView previewView = (ExcellentDraweeView) itemView.findViewById(R.id.image_pager_item_photoview);
        final boolean isBeautified = item.isBeautified();
        previewView.setVisibility(View.VISIBLE);

        // Both photo taps and view taps forward to clickListener with the preview view as the
        // source, so taps on the image and beside it behave the same.
        previewView.setOnPhotoTapListener(new OnPhotoTapListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect,
                        false, 16150, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(previewView);
                }
            }
        });

        previewView.setOnViewTapListener(new OnViewTapListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewTap(View view, float x, float y) {
                if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect,
                        false, 16151, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(previewView);
                }
            }
        });

        final ProgressWheel wheel = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);
        // The wheel stays hidden when PermissionUtils.isValidText accepts the URL or the item is
        // beautified; otherwise it starts at zero degrees and the text "0%".
        if (PermissionUtils.isValidText(actualUrl) || isBeautified) {
            wheel.setVisibility(View.GONE);
        } else {
            wheel.setVisibility(View.VISIBLE);
            wheel.setProgress(0);
            wheel.setText("0%");
        }

        // Intermediate and final images turn the zoom matrix on and size it to the decoded
        // dimensions; failures hide the wheel and turn the matrix off.
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect,
                        false, 16152, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, animatable);
                wheel.setVisibility(View.GONE);
                previewView.setEnableDraweeMatrix(true);
                // Dimensions are only applied when Fresco supplies image info, which keeps the
                // zoom view from being updated with missing sizes.
                if (imageInfo != null) {
                    previewView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect,
                        false, 16153, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onIntermediateImageSet(id, imageInfo);
                previewView.setEnableDraweeMatrix(true);
                if (imageInfo != null) {
                    previewView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 16157, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(id, throwable);
                wheel.setVisibility(View.GONE);
                previewView.setEnableDraweeMatrix(false);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 16154, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onIntermediateImageFailed(id, throwable);
                wheel.setVisibility(View.GONE);
                previewView.setEnableDraweeMatrix(false);
            }

            @Override
            public void onRelease(String id) {
                if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 16155, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onRelease(id);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 16156, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSubmit(id, callerContext);
            }
        };

        AbstractDraweeController controller;
        // ResizeOptions of 800 by 800 asks the pipeline to downsample large sources while
        // decoding, which limits memory per page.
        Uri uri = Uri.parse(actualUrl);
        // 按800x800缩放解码
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(800, 800))
                .build();
        if (UriUtil.isLocalFileUri(uri)) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(listener)
                    .setTapToRetryEnabled(false)
                    .setOldController(previewView.getController())
                    .build();
        } else {
            controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(listener)
                    .setTapToRetryEnabled(false)
                    .setOldController(previewView.getController())
                    .build();
        }

        // The drawable paints nothing and is used only for its level, which Fresco reports from 0
        // to 10000. For example, level 5000 gives d = 0.5, dd = 180 degrees of the wheel and the
        // text "50%".
        ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLevelChange(int level) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 16160, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                double d = level / 10000.0;
                double dd = d * 360;
                wheel.setProgress((int) dd);
                wheel.setText((level / 100) + "%");
                return true;
            }

            @Override
            public void draw(Canvas canvas) {

            }
        };

        // Images are fitted inside the view; the failure drawable is stretched with FIT_XY, and
        // the silent progress drawable above receives the load level.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(context.getResources().getDrawable(R.drawable.publish_fail), ScalingUtils.ScaleType.FIT_XY)
                .setProgressBarImage(progressBarDrawable)
                .build();

        // The controller is attached before the hierarchy. An OutOfMemoryError here is printed and
        // followed by explicit gc and finalization requests instead of propagating, so
        // instantiateItem still returns the page.
        try {
            previewView.setController(controller);
            previewView.setHierarchy(hierarchy);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            System.gc();
        }
    }

    /**
     * 视频相关view的初始化
     */
    private void bindVideoItem(final View itemView, final ImageViewVo item, final int position) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{itemView, item, new Integer(position)}, this, changeQuickRedirect, false,
                16136, new Class[]{View.class, ImageViewVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final ZZVideoPlayer player = (ZZVideoPlayer) itemView.findViewById(R.id.video_player_view);
        final ProgressWheel wheel = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);
        final TextView tip = (TextView) itemView.findViewById(R.id.error_tip);
        final SimpleDraweeView previewImage = (SimpleDraweeView) itemView.findViewById(R.id.bg_first_pic);
        final ImageView playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
        final int preHeight;
        final int preWidth;
        // The preview height keeps the item's aspect ratio across the screen width. For example,
        // an item 720 wide and 1280 high on a 1080 wide screen gives 1080 * 1280 / 720 = 1920. A
        // zero width or height falls back to a square.
        if (item.getWidth() != 0 && item.getHeight() != 0) {
            preWidth = UtilsRegistry.screenUtils.getScreenWidth();
            preHeight = (int) (preWidth * 1.0f * item.getHeight() / item.getWidth());
        } else {
            preWidth = UtilsRegistry.screenUtils.getScreenWidth();
            preHeight = preWidth;
        }

        ViewGroup.LayoutParams lp = previewImage.getLayoutParams();
        lp.width = preWidth;
        lp.height = preHeight;
        previewImage.setLayoutParams(lp);

        // The player gets the same height as the thumbnail, so the two occupy matching areas.
        player.setContainerHeight(preHeight);
        // 加载预览图
        int previewResize = 800;
        String thumbnailUrl;
        if (UtilsRegistry.urlUtils.isNetworkUrl(item.getThumbnailPath())) {
            thumbnailUrl = FrescoImageUtils.resizeUrl(item.getThumbnailPath(), previewResize);
        } else {
            thumbnailUrl = item.getThumbnailPath();
            if (thumbnailUrl != null && !thumbnailUrl.startsWith("file://")) {
                thumbnailUrl = "file://" + thumbnailUrl;
            }
        }
        FrescoImageUtils.setImageUrl(previewImage, thumbnailUrl);
        previewImage.setVisibility(View.VISIBLE);

        // Initial video page: only the thumbnail and the play icon are visible until the user taps
        // play.
        wheel.setVisibility(View.GONE);
        player.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);

        playIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 自动埋点
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The icon is hidden at once, so a second tap cannot start another playback or
                // download.
                playIcon.setVisibility(View.GONE);

                // If PermissionUtils.isValidText accepts the actual path, playback starts
                // directly; otherwise the wheel is reset and loadMedia downloads the file and
                // starts it automatically.
                if (PermissionUtils.isValidText(item.getActualPath())) {
                    playVideo(wheel, player, item.getActualPath(), position, item, true);
                } else {
                    wheel.setVisibility(View.VISIBLE);
                    wheel.setProgress(0);
                    wheel.setText("0%");
                    loadMedia(itemView, position, true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Both fields are overwritten by every video bind, so they always describe the last video
        // page instantiated.
        this.position = position;
        videoPlayerRef = new WeakReference<>(player);
    }

    /**
     * 加载视频相关资源
     */
    private void loadMedia(final View itemView, final int position, final boolean autoPlay) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{itemView, new Integer(position), new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 16137, new Class[]{View.class, Integer.TYPE, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when the page view is null or when no item is found for the position,
        // before any view lookups.
        final ImageViewVo item = UtilsRegistry.collectionUtils.getItem(items, position);
        if (itemView == null || item == null) {
            return;
        }

        final ZZVideoPlayer player = (ZZVideoPlayer) itemView.findViewById(R.id.video_player_view);
        final ProgressWheel wheel = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);
        final TextView tip = (TextView) itemView.findViewById(R.id.error_tip);
        final SimpleDraweeView previewImage = (SimpleDraweeView) itemView.findViewById(R.id.bg_first_pic);
        final ImageView playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
        // The download listener drives the page UI: start shows the wheel over the thumbnail,
        // progress updates it, and the result switches to the player or to a message.
        Uploader uploader = new Uploader.UploaderBuilder(context)
                .setHttpClient(HttpClientFacade.getClient())
                .setCacheDir(CacheDirProvider.getCacheDir())
                .setListener(new UploadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void start() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16147, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The thumbnail is loaded again at 800 pixels so it stays behind the wheel
                        // during the download.
                        String thumbnail = FrescoImageUtils.resizeUrl(item.getThumbnailPath(), 800);
                        FrescoImageUtils.setImageUrl(previewImage, thumbnail);
                        previewImage.setVisibility(View.VISIBLE);
                        wheel.setVisibility(View.VISIBLE);
                        player.setVisibility(View.GONE);
                        tip.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        wheel.setProgress(0);
                        wheel.setText("0%");
                    }

                    @Override
                    public void onTaskProgress(String url, long current, long total, float percent) {
                        if (PatchProxy.proxy(new Object[]{url, new Long(current), new Long(total), new Float(percent)}, this, changeQuickRedirect, false, 16148, new Class[]{String.class, long.class, long.class, float.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // percent runs from 0 to 1; for example 0.25 gives 90 degrees and the text
                        // "25%".
                        wheel.setProgress((int) (360 * percent));
                        wheel.setText((int) (percent * 100) + "%");
                    }

                    @Override
                    public void onResult(@NonNull DownloadResult downloadResult) {
                        if (PatchProxy.proxy(new Object[]{downloadResult}, this, changeQuickRedirect, false, 16149, new Class[]{DownloadResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        previewImage.setVisibility(View.GONE);
                        // Code 0 means the download succeeded and plays the absolute path of the
                        // result. Integer.MIN_VALUE restores the thumbnail and the play icon so
                        // the user can tap again. Any other code shows the video_delete_tip text.
                        if (downloadResult.getCode() == 0) {
                            wheel.setVisibility(View.GONE);
                            player.setVisibility(View.VISIBLE);
                            tip.setVisibility(View.GONE);
                            downloadResult.getAbsolutePath();
                            playVideo(wheel, player, downloadResult.getAbsolutePath(), position, item, autoPlay);
                        } else if (downloadResult.getCode() == Integer.MIN_VALUE){
                            previewImage.setVisibility(View.VISIBLE);
                            wheel.setVisibility(View.GONE);
                            player.setVisibility(View.GONE);
                            tip.setVisibility(View.GONE);
                            playIcon.setVisibility(View.VISIBLE);
                        } else {
                            tip.setVisibility(View.VISIBLE);
                            tip.setText(UtilsRegistry.resourceUtils.getString(R.string.video_delete_tip));
                            wheel.setVisibility(View.GONE);
                            player.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        // Without a network the download is not started; the page shows net_useless_tip and hides
        // the wheel, the player and the thumbnail.
        if (UtilsRegistry.networkInfo.isNetworkAvailable()) {
            ResourceDownloader.create().download(item.getActualPath(), uploader);
        } else {
            tip.setVisibility(View.VISIBLE);
            tip.setText(UtilsRegistry.resourceUtils.getString(R.string.net_useless_tip));
            wheel.setVisibility(View.GONE);
            player.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            if (context instanceof Activity && position == currentPosition) {
                ((ToastBuilder) null).show((Activity) context, UtilsRegistry.resourceUtils.getString(R.string.net_useless_tip), CroutonStyle.DEFAULT);
            }
        }
    }

    private void playVideo(ProgressWheel wheel, ZZVideoPlayer player, String path, int position, ImageViewVo item,
                           boolean autoPlay) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{wheel, player, path, new Integer(position), item, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16138, new Class[]{ProgressWheel.class, ZZVideoPlayer.class, String.class, Integer.TYPE, ImageViewVo.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wheel is hidden and the player shown here as well, because the direct-play path from
        // the play icon skips the download callbacks that do this.
        wheel.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);

        // The controller is given the item's actual and thumbnail paths, while the player itself
        // is set up with the path argument, which can be a downloaded copy.
        NoProgressImageController ic = new NoProgressImageController(context);
        ic.loadImage(item.getActualPath(), item.getThumbnailPath());

        int height;
        // Same aspect-ratio rule as the thumbnail in bindVideoItem, so the player and its preview
        // get equal heights.
        if (item.getWidth() != 0 && item.getHeight() != 0) {
            height = (int) (UtilsRegistry.screenUtils.getScreenWidth() * 1.0f * item
                    .getHeight() / item.getWidth());
        } else {
            height = UtilsRegistry.screenUtils.getScreenWidth();
        }

        ic.setPreHeight(height);
        player.setController(ic);
        player.setUp(path, null);
        // Without autoPlay the player is only set up; the stored offset is applied only after
        // start and only when it is positive.
        if (autoPlay) {
            player.start();
            if (lastPosition > 0) {
                ic.setLastPosition((int) lastPosition);
            }
        }
    }

    /**
     * Callers must check the reference for null, because the player can be collected once its page
     * is destroyed.
     */
    public WeakReference<ZZVideoPlayer> getVideoPlayerRef() {
        return videoPlayerRef;
    }

    public void setItems(List<ImageViewVo> items) {
        // 请勿修改
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 16142,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged makes ViewPager call getItemPosition for each live page, which is
        // where a pending refreshPosition takes effect.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setRefreshPosition(int position) {
        // Set this before notifyDataSetChanged; a negative value leaves every page unchanged.
        refreshPosition = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Click entry and exit are reported to the instrumentation on every path, including the
        // early patch return, so the two calls stay paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16141, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // 自动埋点
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public int getPosition() {
        // Reflects the last video page bound, not currentPosition.
        return position;
    }

    /***
     * 解决调用 notifyDataSetChanged 刷新不显示最新的数据
     */
    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16143,
                new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The tag written in instantiateItem gives the page's index.
        int pos = (Integer) ((View) object).getTag();
        // Only the page whose tag equals refreshPosition returns POSITION_NONE, which makes
        // ViewPager destroy and re-instantiate it; every other page keeps the base result. For
        // example, after setRefreshPosition(3), page 3 is rebuilt once and refreshPosition drops
        // back to -1.
        if (pos < 0 || refreshPosition < 0 || pos != refreshPosition) {
            return super.getItemPosition(object);
        }
        refreshPosition = -1;
        return POSITION_NONE;
    }
}
