/*
 * Shows an image chat message in a Fresco drawee: it sizes the view, loads the image and overlays
 * load progress. bindImage sizes the view from the message's stored dimensions or the decoded
 * file, through the owner's size calculator, then calls updateProgress and loadImages. loadImages
 * builds a controller that tries the message's URIs in order and, when asked, a
 * ProgressBarDrawable whose level changes drive a shrinking mask and a percent label. State kept
 * across binds of a reused holder (client id, last URIs and loadState) decides whether to resize
 * and reload.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

public class ImageMsgHolder extends BaseMsgHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZSimpleDraweeView imageView;

    /**
     * bindImage sets this to 50 on every bind, the load callbacks set 100 when the final image is
     * set and -1 on failure, and 0 holds only before the first bind.
     */
    private int loadState = 0;

    /**
     * Client id of the message bound last; a different id marks a new message and resets
     * loadState.
     */
    private long clientId = 0;

    /**
     * The URIs last handed to loadImages; isSameUris compares against them so the same image is
     * not reloaded.
     */
    private Uri[] uris;

    private ZZTextView progressText;
    private View progressMask;
    private View imageMask;

    public ImageMsgHolder(ChatAdapter owner) {
        super(owner);
    }

    @Override
    public void initViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 22802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView = root.findViewById(R.id.sdv_message_content);
        progressText = root.findViewById(R.id.tv_message_content_mask);
        progressMask = root.findViewById(R.id.view_message_mask);
        // Tap and long press go to the owning adapter; the tag set at the end of bindImage carries
        // the position for them.
        imageView.setOnClickListener(getOwner());
        imageView.setOnLongClickListener(getOwner());
        imageMask = root.findViewById(R.id.sd_image_mask);
        // Starts as three nulls, so isSameUris treats a first display array of three null entries
        // as unchanged.
        uris = new Uri[3];

    }

    @Override
    public void bind(ChatMsgBase msg, int positon) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(positon)}, this, changeQuickRedirect, false, 22809, new Class[]{ChatMsgBase.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindImage((ChatMsgImage) msg, positon);
    }

    private boolean isSameUris(Uri[] uris) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uris}, this, changeQuickRedirect, false, 22808, new Class[]{Uri[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null or empty arrays never match, so they always count as changed.
        if (this.uris == null || uris == null) {
            return false;
        }
        if (this.uris.length != uris.length) {
            return false;
        }
        if (uris.length <= 0) {
            return false;
        }

        // Entries are compared pairwise with Uri.equals, and a null entry matches only a null
        // entry.
        for (int i = 0; i < uris.length; i++) {
            Uri one = this.uris[i];
            Uri another = uris[i];
            if (one == null) {
                if (another != null) {
                    return false;
                }
            } else {
                if (!one.equals(another)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 加载图片
     *
     * @param uris 图片组
     * @param isShowProgress 是否显示进度
     */
    private void loadImages(Uri[] uris, boolean isShowProgress) {
        if (PatchProxy.proxy(new Object[]{uris, new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22804, new Class[]{Uri[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to load into until initViews has run.
        if (imageView == null || uris == null) {
            return;
        }
        this.uris = uris;
        // Null URIs stay as null entries in the request array, which keeps positions aligned with
        // uris.
        ImageRequest[] imageRequests = new ImageRequest[uris.length];
        for (int i = 0; i < uris.length; i++) {
            Uri uri = uris[i];
            if (uri == null) {
                imageRequests[i] = null;
                continue;
            }
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            // Every request asks Fresco to decode at most about 500 by 500 pixels.
            ResizeOptions ro = new ResizeOptions(500, 500);
            builder.setResizeOptions(ro);
            ImageRequest request = builder.build();
            imageRequests[i] = request;
        }

        // Fresco shows the first request, in order, whose image is available. Passing the old
        // controller lets the drawee reuse it, and animations do not start on their own.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(imageRequests)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(false);

        builder.setControllerListener(new ControllerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSubmit(String id, Object callerContext) {
            }

            public void onFinalImageSet(String id, @Nullable Object imageInfo,
                    @Nullable Animatable anim) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 22814, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onImageReady(id, (ImageInfo) imageInfo, anim);
            }

            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 22813, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIntermediateImage(id, (ImageInfo) imageInfo);
            }

            public void onIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            public void onFailure(String id, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 22812, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure that arrives for a view no longer shown changes nothing.
                if (imageView == null || !imageView.isShown()) {
                    return;
                }

                // Fixes the view at 126 by 96 dp plus its padding (at density 2 that is 252 by 192
                // px plus padding). loadState becomes -1, so a later bind of the same message
                // keeps this size instead of recalculating it.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = ServiceLocator.getDimensionUtil().dp2px(126f);
                layoutParams.height = ServiceLocator.getDimensionUtil().dp2px(96f);
                layoutParams.width += imageView.getPaddingLeft() + imageView.getPaddingRight();
                layoutParams.height += imageView.getPaddingTop() + imageView.getPaddingBottom();
                imageView.setLayoutParams(layoutParams);
                loadState = -1;
            }

            public void onRelease(String id) {
            }

            public void onImageReady(String id, @Nullable ImageInfo imageInfo,
                    @Nullable Animatable animatable) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 22811, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks success; a later bind of the same message will recompute the size as
                // usual.
                loadState = 100;
            }
        });
        AbstractDraweeController controller = builder.build();

        // The hierarchy is rebuilt on each load, and the placeholder, failure image and actual
        // image all use centre crop.
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(
                imageView.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(R.drawable.zz_ic_source_image_load_fail, ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(R.drawable.zz_ic_source_image_default, ScalingUtils.ScaleType.CENTER_CROP);
        if (isShowProgress) {
            // This drawable draws nothing; it only receives level changes from 0 to 10000, which
            // become a fraction for updateProgress. For example, level 4560 gives 0.456.
            ProgressBarDrawable progressBarDrawable = new ProgressBarDrawable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLevelChange(int level) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 22815, new Class[]{Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    updateProgress(level / 10000.0F);
                    return false;
                }

                @Override
                public void draw(@NonNull Canvas canvas) {

                }
            };

            // Attached only when isShowProgress is true; otherwise loading sends no progress
            // updates to the overlays.
            hierarchyBuilder.setProgressBarImage(progressBarDrawable);
        }
        imageView.setController(controller);
        imageView.setHierarchy(hierarchyBuilder.build());
    }

    // 更新进度显示
    private void updateProgress(double percent) {
        if (PatchProxy.proxy(new Object[]{new Double(percent)}, this, changeQuickRedirect, false, 22805, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounds to the nearest whole percent: 0.456 + 0.005 = 0.461, times 100 gives 46. The
        // result is then clamped to the range 0 to 100.
        int per = (int) ((percent + 0.005f) * 100);

        if (per < 0) {
            per = 0;
        }

        if (per > 100) {
            per = 100;
        }
        // size stays null when the image view or its layout params are missing, and the helpers
        // then hide their overlay.
        int[] size = null;
        if (imageView != null && imageView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            size = new int[]{params.width, params.height};
        }

        // At 0 or 100 percent both overlays are hidden, so the idle and finished states look the
        // same.
        if (per == 0 || 100 == per) {
            if (progressMask != null) {
                progressMask.setVisibility(View.GONE);
            }

            if (progressText != null) {
                progressText.setVisibility(View.GONE);
            }
        } else {
            updateProgressText(size, per);
            updateMaskLayout(size, per);
        }
    }

    private void updateMaskLayout(int[] size, int per) {
        if (PatchProxy.proxy(new Object[]{size, new Integer(per)}, this, changeQuickRedirect, false, 22807, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressMask == null) {
            return;
        }
        ViewGroup.LayoutParams params = progressMask.getLayoutParams();

        if (size == null || params == null) {
            progressMask.setVisibility(View.GONE);
            return;
        }

        // Only positive sizes are copied, so the negative MATCH_PARENT or WRAP_CONTENT values
        // leave the mask's own setting.
        if (size[0] > 0) {
            params.width = size[0];
        }

        if (size[1] > 0) {
            // The mask covers the part not yet loaded: a height of 200 at 46 percent gives 200 *
            // 54 / 100 = 108.
            int height = size[1];
            int perHeight = height * (100 - per) / 100;
            params.height = perHeight;
        }
        progressMask.setLayoutParams(params);

        if (per == 0 || 100 == per) {
            progressMask.setVisibility(View.GONE);
        } else {
            progressMask.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgressText(int[] size, int per) {
        if (PatchProxy.proxy(new Object[]{size, new Integer(per)}, this, changeQuickRedirect, false, 22806, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progressText == null) {
            return;
        }
        ViewGroup.LayoutParams params = progressText.getLayoutParams();
        if (size == null || params == null) {
            progressText.setVisibility(View.GONE);
            return;
        }
        // The label spans the whole image area and shows text such as "46%".
        if (size[0] > 0) {
            params.width = size[0];
        }
        if (size[1] > 0) {
            params.height = size[1];
        }
        progressText.setLayoutParams(params);
        progressText.setText(per + "%");

        if (per == 0 || 100 == per) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
        }
    }

    public void bindImage(ChatMsgImage image, int position) {
        if (PatchProxy.proxy(new Object[]{image, new Integer(position)}, this, changeQuickRedirect, false, 22803, new Class[]{ChatMsgImage.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens without a message or an owner, since sizing needs the owner's size
        // calculator.
        if (image == null || getOwner() == null) {
            return;
        }

        // A stored id of 0 is always treated as a new message, as is any different id.
        if (0 == clientId || clientId != image.getClientId()) {
            clientId = image.getClientId();
            loadState = 50;
        }

        // Resizing is skipped only while loadState is -1, that is, when the same message is
        // rebound after a failed load; the fixed failure size then stays.
        if (loadState == 50 || loadState == 100) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            int imageWidth;
            int imageHeight;
            // Size source order: the stored width and height if both are positive, else the
            // compressed file's size, else the source file's size, else 0 by 0, which the size
            // calculator maps to a display size.
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                imageWidth = image.getWidth();
                imageHeight = image.getHeight();
            } else {
                if (ServiceLocator.getStringUtil().isNotEmpty(image.getImgCompressPath(), true)) {
                    int[] size = FrescoImageUtils.getImageSize(image.getImgCompressPath());
                    imageWidth = size[0];
                    imageHeight = size[1];
                } else if (ServiceLocator.getStringUtil().isNotEmpty(image.getImgSourcePath(), true)) {
                    int[] size = FrescoImageUtils.getImageSize(image.getImgSourcePath());
                    imageWidth = size[0];
                    imageHeight = size[1];
                } else {
                    imageWidth = 0;
                    imageHeight = 0;
                }
            }
            int[] size = getOwner().getSizeCalculator().getImageDisplaySize(imageWidth, imageHeight);
            params.width = size[0];
            params.height = size[1];
            // Padding is added on top of the calculated size, so the image itself keeps that size
            // inside the padding.
            params.width += imageView.getPaddingLeft() + imageView.getPaddingRight();
            params.height += imageView.getPaddingTop() + imageView.getPaddingBottom();
            params.topMargin = 0;

            imageView.setLayoutParams(params);

            // The overlay mask is inset by the image padding, so it lies exactly over the image
            // area.
            RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) imageMask.getLayoutParams();
            maskParams.leftMargin = imageView.getPaddingLeft();
            maskParams.topMargin = imageView.getPaddingTop();
            maskParams.rightMargin = imageView.getPaddingRight();
            maskParams.bottomMargin = imageView.getPaddingBottom();

            imageMask.setLayoutParams(maskParams);
        }

        // Reset to 50 before loading; the load callbacks then move it to 100 or -1.
        loadState = 50;

        // The message's own progress drives the overlays directly, separately from the drawable's
        // level callbacks.
        updateProgress(image.getProgress());


        Uri[] imageUris = image.getDisplayUri();
        // With send status 1 the image is reloaded, without progress, only when its URIs differ
        // from the last loaded set; any other status always reloads.
        if (image.getSendStatus() == 1) {
            if (!isSameUris(imageUris)) {
                loadImages(imageUris, false);
            }
        } else {
            // Progress is shown only when none of the URIs is already in Fresco's memory cache,
            // since a cached image appears at once.
            boolean first = false;
            for (Uri uri : imageUris) {
                if (uri != null && FrescoImageUtils.isInMemoryCache(uri)) {
                    first = true;
                    break;
                }
            }
            loadImages(image.getDisplayUri(), !first);
        }
        // The tag carries the adapter position for the owner's click and long-click handlers.
        imageView.setTag(Integer.valueOf(position));
    }
}
