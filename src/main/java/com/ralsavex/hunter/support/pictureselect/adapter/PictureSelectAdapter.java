/*
 * Drives a picture picker grid in which up to two header cells, take-photo and take-video, come
 * before one cell per ImageViewVo from the images list. getItemViewType turns a position into a
 * type (0 take-photo, 3 take-video, 1 or 2 picture). createHolder builds the matching ViewHolder
 * and gives it the shared ImageCheckListener and folder key, and bindHolder fills the video header
 * or a picture cell, shifting the position by the header count to index into images. Picture and
 * take-photo clicks are handled inside the ViewHolder and reported to ImageCheckListener, while
 * video header clicks go to OnTakeActionListener. The setters only store values and call no notify
 * method, so the caller must refresh the adapter after changing headers, images or the video.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.TimeFormatUtils;
import com.ralsavex.hunter.support.view.callback.ImageCheckListener;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * Also a View.OnClickListener, but its onClick only reports the click to tracking and does nothing
 * else.
 */
@NBSInstrumented
public class PictureSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to each ViewHolder only inside createHolder, so setting a new callback later does not
     * reach holders already created.
     */
    private ImageCheckListener selectCallback;
    /**
     * Copied into holders at creation and passed unchanged as the key to onTakePicture and
     * onPreviewItem.
     */
    private String folderKey;
    /**
     * 是否展示拍照入口
     */
    private boolean showTakePhoto = true;
    /**
     * 是否展示拍摄视频入口
     */
    private boolean showTakeVideo = false;

    /**
     * 用户选择的视频示例信息
     */
    private VideoVo video;
    /**
     * 录制视频提示语
     */
    private String takeVideoTip;

    /**
     * Shared by every picture bind: bindImageItem sets each item's source and builds a new request
     * from it, so the decode and resize settings made in the constructor apply to all thumbnails.
     */
    private final ImageRequestBuilder requestBuilder;


    /**
     * One holder class serves every cell type, so only the fields set by its create method are
     * non-null: takePhotoView for the photo cell, the four video fields for the video cell, and
     * thumbnail, selectedState, durationText and playIcon for picture cells.
     */
    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 预览图
         */
        private SimpleDraweeView thumbnail;
        /**
         * 点击选中控制
         */
        private View selectedState;
        /**
         * 拍照质保
         */
        private View takePhotoView;

        /**
         * 选中监听器
         */
        private ImageCheckListener callback;
        /**
         * ViewHolder绑定的图片数据
         */
        private ImageViewVo image;

        /**
         * 切换文件夹生成的key
         */
        private String key;

        /**
         * 拍摄视频的预览布局
         */
        private View videoPreLayout;
        /**
         * 拍摄视频的预览图
         */
        private SimpleDraweeView videoPreview;
        /**
         * 重新拍摄视频按钮
         */
        private View reTakeButton;

        /**
         * 拍摄视频的提示语
         */
        private TextView takeVideoTipView;

        /**
         * 视频时长
         */
        private ZZTextView durationText;

        /**
         * 视频播放icon
         */
        private ImageView playIcon;

        /**
         * Only the views are stored here; each create method in the adapter looks up and assigns
         * the fields its cell type needs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 拍照回调
         */
        private void handleTakePhotoClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15562, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With no callback the take-photo click does nothing.
            if (callback != null) {
                callback.onTakePicture(key);
            }
        }

        /**
         * 选中切换
         */
        private void toggleSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15563, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The target state is the opposite of the check mark's current state.
            boolean toSelect = !selectedState.isSelected();
            boolean isReal = true;
            if (callback != null) {
                // The callback may refuse the change; without a callback the change is always
                // allowed.
                isReal = toSelect ? callback.canSelect(image) : callback.canDeselect(image);
            }
            // Worked through: unselected and canSelect true gives true == true, so it becomes
            // selected; canSelect false gives false == true, so it stays unselected; selected and
            // canDeselect true gives true == false, so it clears; canDeselect false leaves it
            // selected. Only the view's flag changes here, not the ImageViewVo.
            selectedState.setSelected(isReal == toSelect);
        }

        /**
         * 点击缩略图更新回调
         */
        private void handleThumbnailClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15561, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Passes the bound image and folder key so the listener can open a preview; the image
            // is the one set by the last bind.
            if (callback != null) {
                callback.onPreviewItem(image, key);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15560, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // The three checks are independent. On a take-photo holder thumbnail is null, and on a
            // picture holder takePhotoView is null, so at most the matching branch runs.
            if (v == takePhotoView) {
                handleTakePhotoClick();
            }
            if (v == thumbnail) {
                handleThumbnailClick();
            }
            // The selection layout is matched by id because createImageHolder wires it as a
            // listener without storing it in the holder.
            if (v.getId() == R.id.adapter_pic_selected_state_sdv_layout) {
                toggleSelected();
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * 绑定数据
         */
        public void setImage(ImageViewVo image) {
            // Set at each picture bind; toggleSelected and handleThumbnailClick hand this object
            // to the callback.
            this.image = image;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setCallback(ImageCheckListener callback) {
            this.callback = callback;
        }
    }

    public PictureSelectAdapter(Activity context) {
        // Cell size is the screen width divided by 4.2, truncated, e.g. 1080 px gives 257 px.
        int width = (int) (UtilsRegistry.screenUtils.getScreenWidth() / 4.2f);

        // Decodes only a single static frame, so animated files show as still thumbnails.
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false)
                .setForceStaticImage(true)
                .setDecodePreviewFrame(false)
                .build();
        // Thumbnails are decoded down to about width x width, e.g. 257 x 257, and bindImageItem
        // calls setSource before each build so every request uses the item's own file.
        requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
                .setImageDecodeOptions(imageDecodeOptions)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(width, width));
    }

    /*************************    data    ************************************/

    /**
     * 录制视频是否展示过提示tip
     */
    private boolean videoTipShown = false;
    private List<ImageViewVo> images;
    /**
     * 录制视频监听器
     */
    private OnTakeActionListener actionListener;

    /*************************    in using   ************************************/

    private int getHeaderCount() {
        // Counts visible headers, from 0 to 2; e.g. both flags true give 2.
        return (showTakePhoto ? 1 : 0) + (showTakeVideo ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15553, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Headers plus pictures, e.g. both headers and 10 images give 12 cells.
        return getHeaderCount() + UtilsRegistry.collectionUtils.getSize(images);
    }

    /**
     * 相机video类型holder
     */
    private ViewHolder createTakeVideoHolder(ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 15548, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // The inflation context comes from the resource utility rather than from parent, unlike
        // the other create methods.
        Context context = UtilsRegistry.resourceUtils.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.select_pic_adapter_take_video_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.videoPreLayout = view.findViewById(R.id.video_pre_layout);
        holder.videoPreview = view.findViewById(R.id.video_pre_view);
        holder.reTakeButton = view.findViewById(R.id.re_take_button);
        holder.takeVideoTipView = view.findViewById(R.id.tv_take_video_tip);
        return holder;
    }


    /**
     * 相机类型holder
     */
    private ViewHolder createTakePhotoHolder(ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 15547, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_base_select_pic_adapter_take_photo_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.takePhotoView = view.findViewById(R.id.adapter_take_photo_sdv);
        // The holder is its own listener; its onClick matches this view against takePhotoView.
        holder.takePhotoView.setOnClickListener(holder);
        return holder;
    }

    /**
     * 普通图片类型holder
     */
    private ViewHolder createImageHolder(ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 15546, new Class[]{ViewGroup.class}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_base_select_pic_adapter_pic_show_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.thumbnail = (SimpleDraweeView) view.findViewById(R.id.adapter_pic_show_sdv);
        holder.selectedState = view.findViewById(R.id.adapter_pic_selected_state_sdv);
        View checkedBtn = view.findViewById(R.id.adapter_pic_selected_state_sdv_layout);
        // The selection layout and the thumbnail share the holder's onClick, which tells them
        // apart by id and by reference.
        checkedBtn.setOnClickListener(holder);
        holder.thumbnail.setOnClickListener(holder);
        holder.durationText = view.findViewById(R.id.during_time);
        holder.playIcon = view.findViewById(R.id.video_player_icon);
        return holder;
    }

    private boolean isVideoValid(VideoVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 15551, new Class[]{VideoVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A missing video object is never shown as a preview.
        if (vo == null) {
            return false;
        }
        // Valid only with a cover (local path or URL) and a video (local path or URL); e.g. a
        // cover URL plus a local video path passes, while a cover with neither video path nor URL
        // fails.
        if ((TextUtils.isEmpty(vo.getPicLocalPath()) && TextUtils.isEmpty(vo.getPicUrl())) || (TextUtils.isEmpty(vo.getVideoLocalPath()) && TextUtils.isEmpty(vo.getVideoUrl()))) {
            return false;
        }
        return true;
    }

    /**
     * bind拍摄视频的holder
     */
    private void bindTakeVideoItem(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15550, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Holders are reused, so the handlers are set again on every bind; setOnClickListener
        // replaces the earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15557, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (PictureSelectAdapter.this.actionListener != null) {
                    PictureSelectAdapter.this.actionListener.onTakeVideoClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // When stringUtils.isEmpty(takeVideoTip, true) is false the tip is shown, otherwise its
        // view is GONE.
        if (!UtilsRegistry.stringUtils.isEmpty(takeVideoTip, true)) {
            holder.takeVideoTipView.setVisibility(View.VISIBLE);
            holder.takeVideoTipView.setText(takeVideoTip);
        } else {
            holder.takeVideoTipView.setVisibility(View.GONE);
        }
        // With a valid video the preview layout shows the cover and gets retake and preview
        // handlers; otherwise the layout is hidden and only the whole-cell take-video click
        // applies.
        if (isVideoValid(video)) {
            holder.videoPreLayout.setVisibility(View.VISIBLE);
            // The remote cover URL goes through resizeUrl with 250 before it reaches the image
            // helper together with the local cover path.
            String resizeUrl = FrescoImageUtils.resizeUrl(video.getPicUrl(), 250);
            FrescoImageUtils.setImageUrlsWithFallback(holder.videoPreview, video.getPicLocalPath(), resizeUrl);
            holder.reTakeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15558, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (PictureSelectAdapter.this.actionListener != null) {
                        PictureSelectAdapter.this.actionListener.onReTakeClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.videoPreview.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15559, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (PictureSelectAdapter.this.actionListener != null) {
                        PictureSelectAdapter.this.actionListener.onPreviewClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Returning here keeps the preview layout visible; the code after it only runs for a
            // missing or invalid video.
            return;
        }
        holder.videoPreLayout.setVisibility(View.GONE);
        if (!videoTipShown) {
            videoTipShown = true;
        }
    }

    /**
     * bind图片的holder
     */
    private void bindImageItem(ViewHolder holder, int position) {
        // dataPos starts at the adapter position and drops by one for each visible header; e.g.
        // with both headers, position 5 maps to images index 3.
        int dataPos = position;
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(dataPos)}, this, changeQuickRedirect, false, 15552, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (showTakePhoto) {
                dataPos--;
            }
            if (showTakeVideo) {
                dataPos--;
            }
            // Only type 1 or 2 positions arrive, and they always lie past the headers, so dataPos
            // is at least 0; an index past the list leaves the holder unchanged.
            if (images != null && images.size() > dataPos) {
                ImageViewVo imageViewVo = UtilsRegistry.collectionUtils.getItem(images, dataPos);
                if (imageViewVo != null) {
                    // The thumbnail path becomes a local file URI on the shared builder, so each
                    // request reads that item's file.
                    requestBuilder.setSource(Uri.parse("file://" + imageViewVo.getThumbnailPath()));
                    // Passing the old controller lets Fresco reuse it for the recycled view;
                    // autoplay is off, which matches the static-frame decode options.
                    AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(holder.thumbnail.getController())).setImageRequest(requestBuilder.build()).setAutoPlayAnimations(false).build();
                    holder.thumbnail.setController(controller);
                    // The check mark comes from the item's stored selection, not from the recycled
                    // holder's earlier state.
                    holder.selectedState.setSelected(imageViewVo.isSelected());
                    holder.setImage(imageViewVo);
                    // Only items of type "video" show the duration and play icon; the early return
                    // skips the hiding below, which clears them for any other type so a recycled
                    // video cell does not keep them.
                    if ("video".equals(imageViewVo.getType())) {
                        holder.durationText.setText(TimeFormatUtils.formatMillisToMinutes(imageViewVo.getDuringTime()));
                        holder.durationText.setVisibility(View.VISIBLE);
                        holder.playIcon.setVisibility(View.VISIBLE);
                        return;
                    }
                    holder.durationText.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取该位置的Holder类型
     */
    @Override
    public int getItemViewType(int position) {
        // Mapping: both headers give 0 for position 0, 3 for position 1, then 2; photo only gives
        // 0, then 1, then 2; video only gives 3, then 1, then 2; no headers gives 2 everywhere.
        if (showTakePhoto) {
            if (showTakeVideo) {
                if (position == 0) {
                    return 0;
                }
                return position != 1 ? 2 : 3;
            } else if (position == 0) {
                return 0;
            } else {
                return position != 1 ? 2 : 1;
            }
        } else if (showTakeVideo) {
            if (position == 0) {
                return 3;
            }
            return position != 1 ? 2 : 1;
        } else {
            return 2;
        }
    }

    /**
     * binder
     */
    public void bindHolder(ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15549, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Type 0 needs no bind: the take-photo cell shows no data and its click is wired at
            // creation.
            int type = getItemViewType(position);
            if (type != 0) {
                if (type != 3) {
                    bindImageItem(holder, position);
                } else {
                    bindTakeVideoItem(holder, position);
                }
            }
        }
    }

    /**
     * create holder
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15545, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // Types 1 and 2 both build a picture holder; only 0 and 3 build header holders.
        if (viewType != 0) {
            if (viewType == 1) {
                holder = createImageHolder(parent);
            } else if (viewType != 3) {
                holder = createImageHolder(parent);
            } else {
                holder = createTakeVideoHolder(parent);
            }
        } else {
            holder = createTakePhotoHolder(parent);
        }
        // The callback and key are fixed at creation, so holders keep the values current when they
        // were built.
        holder.setCallback(selectCallback);
        holder.setKey(folderKey);
        return holder;
    }

    public void setShowTakePhoto(boolean showTakePhoto) {
        // Changes item count and types, but nothing is redrawn until the caller notifies the
        // adapter.
        this.showTakePhoto = showTakePhoto;
    }

    public void setShowTakeVideo(boolean showTakeVideo) {
        // Changes item count and types, but nothing is redrawn until the caller notifies the
        // adapter.
        this.showTakeVideo = showTakeVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 15555, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The cast holds for holders from onCreateViewHolder, which always returns this
            // class's ViewHolder unless PatchProxy supplies one.
            bindHolder((ViewHolder) viewHolder, i);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15554, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the tracking call runs; the click has no other effect here.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 15556, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createHolder(viewGroup, i);
    }

    /**
     * 设置拍摄视频监听器
     *
     * @param listener listener监听器
     */
    public void setActionListener(OnTakeActionListener listener) {
        this.actionListener = listener;
    }

    public void setFolderKey(String folderKey) {
        this.folderKey = folderKey;
    }

    /**
     * 更新adapter操作的数据集合
     *
     * @param images vos
     */
    public void setImages(List<ImageViewVo> images) {
        // Stores the caller's list without a notify call; the caller refreshes the adapter
        // afterwards.
        this.images = images;
    }

    /**
     * 设置选中回调
     */
    public void setSelectCallback(ImageCheckListener callback) {
        this.selectCallback = callback;
    }

    /**
     * 设置视频录制提示语
     *
     * @param takeVideoTip tip
     */
    public void setTakeVideoTip(String takeVideoTip) {
        this.takeVideoTip = takeVideoTip;
    }

    /**
     * 设置用户选择的视频示例信息
     *
     * @param video video
     */
    public void setVideo(VideoVo video) {
        // Read each time the take-video cell binds, so a new value shows only after that cell is
        // rebound.
        this.video = video;
    }

    /**
     * 录制视频监听器
     */
    public interface OnTakeActionListener {
        void onTakeVideoClick();

        void onReTakeClick();

        void onPreviewClick();
    }
}
