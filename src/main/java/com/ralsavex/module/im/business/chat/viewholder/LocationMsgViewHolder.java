/*
 * Renders a chat message that carries a location: a map preview image, a place name and a detail
 * line inside one clickable container. initViews looks up the views once and registers the owner
 * as the container's click listener. bind then casts the message, fills those views and tags the
 * container with the adapter position. The map preview is loaded through Fresco, with a default
 * drawable as both placeholder and failure image. When loading fails, the cached file for that URL
 * is looked up and removed on an IO thread through deleteCacheFile, which returns how many bytes
 * went away.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortefen.log.Logger;
import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.io.File;

import rx.Observable;

/**
 * 描述：位置消息类型
 */
public class LocationMsgViewHolder extends BaseMsgHolder {

    /**
     * Receives the owner as click listener in initViews and carries the position tag set in
     * bindLocation.
     */
    private View locationLayout;
    private SimpleDraweeView mapImage;
    private TextView locationNameText;
    private TextView locationInfoText;

    public LocationMsgViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(View convertView) {
        locationLayout = convertView.findViewById(R.id.layout_location);
        mapImage = convertView.findViewById(R.id.sdv_message_content);
        locationNameText = convertView.findViewById(R.id.tv_location_name);
        locationInfoText = convertView.findViewById(R.id.tv_location_info);
        locationLayout.setOnClickListener(getOwner());
        // Layout params are null until the view has a parent, so the width cap is applied only
        // when they exist, by mutating the existing params object in place.
        if (locationLayout.getLayoutParams() != null) {
            locationLayout.getLayoutParams().width = getMaxWidth(convertView.getContext());
        }
    }

    /**
     * Builds a fresh controller and hierarchy on every bind; a null view is ignored, and a null
     * URL becomes a null Uri instead of reaching Uri.parse.
     */
    private void loadMapImage(final SimpleDraweeView draweeView, final String url) {
        if (draweeView == null) {
            return;
        }
        final AbstractDraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(url == null ? null : Uri.parse(url))
                        .setOldController(draweeView.getController())
                        .setAutoPlayAnimations(false)
                        .setControllerListener(new ControllerListener() {
                            @Override
                            public void onSubmit(String id, Object callerContext) {
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                                // The untyped Fresco callbacks are forwarded to typed hooks after
                                // casting to ImageInfo; both hooks are currently empty.
                                onFinalImageSet2(id, (ImageInfo) imageInfo, anim);
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                                onIntermediateImageSet2(id, (ImageInfo) imageInfo);
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                            }

                            // 加载失败时在后台删除该图片的本地缓存
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                Logger.log("requestFailure %s", url);
                                // Cleanup runs off the main thread: the URL is mapped to its
                                // cached path, null or empty paths are dropped, and the remaining
                                // path is deleted.
                                Observable.just(url)
                                        .subscribeOn(rx.schedulers.Schedulers.io())
                                        .map(s -> FrescoImageUtils.getCachedFilePathFromString(s))
                                        .filter(s -> s != null && !s.isEmpty())
                                        .map(s -> {
                                            Logger.log("requestFailure %s deleteCacheFile %s", url, s);
                                            return deleteCacheFile(s);
                                        })
                                        .subscribe(new rx.Subscriber() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                // The cast holds because the upstream map returns
                                                // deleteCacheFile's double, which is autoboxed to
                                                // Double.
                                                Double fileSize = (Double) o;
                                                Logger.log("requestFailure %s fileSize %s", url, String.valueOf(fileSize));
                                            }
                                        });
                            }

                            @Override
                            public void onRelease(String id) {
                            }

                            public void onIntermediateImageSet2(String id, @Nullable ImageInfo imageInfo) {
                            }

                            public void onFinalImageSet2(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            }
                        })
                        .build();

        // Placeholder and failure image are the same center-cropped drawable, so a slow load and a
        // failed load look identical.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources())
                .setPlaceholderImage(
                        R.drawable.location_msg_default, ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(
                        R.drawable.location_msg_default, ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        // The hierarchy is set before the controller so that the new controller attaches to the
        // new hierarchy.
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller);
    }

    // 删除文件或目录，返回实际删除的字节数
    public static double deleteCacheFile(String filePath) {
        // An empty path, or a path that does not exist, yields 0 and touches nothing.
        boolean emptyPath = ServiceLocator.stringUtil().isEmpty(filePath, true);
        if (emptyPath) {
            return 0;
        } else {
            double sizeHasDeleted = 0;
            File file = new File(filePath);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    double sizeBeforeDelete = (file.length());
                    file.delete();
                    // A file that survives deletion contributes nothing: a 4096-byte file that is
                    // deleted counts 4096 - 0 = 4096, while a failed delete counts 4096 - 4096 =
                    // 0.
                    double sizeAfterDelete = file.exists() ? file.length() : 0;
                    sizeHasDeleted += sizeBeforeDelete - sizeAfterDelete;
                } else {
                    // list() can return null on an I/O error; that case is treated as an empty
                    // directory, so a delete of the directory itself is attempted.
                    String[] files = file.list();
                    int len = files != null ? files.length : 0;
                    if (len == 0) {
                        file.delete();
                    } else {
                        for (int i = 0; i < len; i++) {
                            File f = new File(file.getAbsolutePath() + File.separator + files[i]);
                            if (f.isDirectory()) {
                                // Subdirectories recurse, and each one removes itself once it has
                                // been emptied.
                                sizeHasDeleted += deleteCacheFile(f.getAbsolutePath());
                            } else {
                                double sizeBeforeDelete = (f.length());
                                f.delete();
                                double sizeAfterDelete = f.exists() ? f.length() : 0;
                                sizeHasDeleted += sizeBeforeDelete - sizeAfterDelete;
                            }
                        }

                        // The directory is listed again after its children are cleared and is
                        // removed only if nothing remains, because File.delete fails on a
                        // non-empty directory.
                        files = file.list();
                        len = files != null ? files.length : 0;
                        if (len == 0) {
                            file.delete();
                        }
                    }
                }
            }
            return sizeHasDeleted;
        }
    }

    @Override
    public void bind(ChatMsgBase message, int position) {
        // The adapter must route only ChatMsgLocation instances here; any other type throws
        // ClassCastException.
        bindLocation((ChatMsgLocation) message, position);
    }

    public void bindLocation(ChatMsgLocation message, int position) {
        if (message != null) {
            ChatMsgLocation locationMessage = message;
            loadMapImage(mapImage, locationMessage.getMapImgUrl());
            locationNameText.setText(locationMessage.getLocationName());
            locationInfoText.setText(locationMessage.getLocationInfo());
        }
        // The tag is refreshed even for a null message, so a recycled container never keeps a
        // stale position.
        locationLayout.setTag(Integer.valueOf(position));
    }
}
