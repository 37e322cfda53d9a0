/*
 * Shows local photos and videos from a list of ImageViewVo as a grid of thumbnails and turns taps
 * into StudioItemListener calls. onCreateViewHolder goes through createPictureHolder to inflate a
 * PictureHolder, and onBindViewHolder goes through bindPicture to load the image with Fresco and
 * set the check mark and video badge. setMediaList and setListener only store references, so the
 * caller sets the list before the first bind and notifies the adapter after changes. The creation
 * and binding methods and getItemCount first ask PatchProxy and return the patched result when it
 * is supported.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.hunter.common.view.SquareDraweeView;
import com.ralsavex.hunter.support.util.TimeFormatUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.lib.util.AppHolder;

import java.util.List;

/**
 * 照片选择adapter
 *
 */
@NBSInstrumented
public class PhotoAlbumAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag;
    private List<ImageViewVo> mediaList;
    private StudioItemListener listener;
    /**
     * One request builder is shared by all binds: bindPicture swaps its source and builds a new
     * request each time, keeping the decode and resize settings from the constructor.
     */
    private final ImageRequestBuilder requestBuilder;

    public PhotoAlbumAdapter() {
        // Thumbnails are decoded at about a quarter of the screen width; for a 1080 px wide
        // screen, 1080 / 4.2 = 257.14, truncated to 257 px square.
        int requestSize = (int) (AppHolder.Dimens.getScreenWidth() / 4.2f);
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false) // 不解码动图的全部帧
                .setForceStaticImage(true) // 作为缩略图只要静图就可以了
                .setDecodePreviewFrame(false)
                .build();
        // Uri.EMPTY is only a starting source; every bind replaces it before building a request.
        requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
                .setImageDecodeOptions(imageDecodeOptions) // 图片解码选项
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(requestSize, requestSize)); // resize设置
    }

    // 绑定相册列表数据
    public void bindPicture(PictureHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7597, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("onBindViewHolder---" + position);
        // A null entry returns early, so the row keeps whatever it showed for its previous
        // binding.
        ImageViewVo imageViewVo = mediaList.get(position);
        if (imageViewVo == null) {
            return;
        }

        Uri uri;
        // The edited image wins only when it is flagged and its path is non-empty; a flagged item
        // with an empty path falls back to the thumbnail path.
        if (imageViewVo.isBeautified() && !TextUtils.isEmpty(imageViewVo.getBeautifiedPath())) {
            uri = Uri.parse("file://" + imageViewVo.getBeautifiedPath());
        } else {
            uri = Uri.parse("file://" + imageViewVo.getThumbnailPath());
        }

        requestBuilder.setSource(uri);
        // Passing the old controller lets Fresco reuse it for the recycled view instead of
        // starting from scratch.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.photo.getController())
                .setImageRequest(requestBuilder.build())
                .setAutoPlayAnimations(false) // 不自动播放gif动画
                .build();
        holder.photo.setController(controller);

        // State is taken from the item on every bind, and both branches below set both badges, so
        // a recycled row does not keep the previous item's look.
        holder.checkMark.setSelected(imageViewVo.isSelected());
        if ("video".equals(imageViewVo.getType())) {
            holder.durationText.setText(TimeFormatUtils.formatMillisToMinutes(imageViewVo.getDuringTime()));
            holder.durationText.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7598, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return AppHolder.CollectionUtils.getSize(mediaList);
    }

    public PictureHolder createPictureHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7596, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
        if (proxyResult.isSupported) {
            return (PictureHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe, parent, false);
        return new PictureHolder(view);
    }

    public void setMediaList(List<ImageViewVo> mediaList) {
        this.mediaList = mediaList;
    }

    public void setListener(StudioItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list row tag is set before the patch check so it is recorded even when a patch takes
        // over.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7599, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder creates PictureHolder rows unless a patch
        // returns another type.
        bindPicture((PictureHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7600, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createPictureHolder(parent, viewType);
    }

    @NBSInstrumented
    public class PictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        SquareDraweeView photo;
        View checkMark;
        View selectArea;
        ZZTextView durationText;
        View videoIcon;

        public PictureHolder(View itemView) {
            super(itemView);
            this.photo = itemView.findViewById(R.id.by);
            this.photo.setOnClickListener(this);

            this.selectArea = itemView.findViewById(R.id.bx);
            this.selectArea.setOnClickListener(this);

            this.checkMark = itemView.findViewById(R.id.bw);
            this.durationText = itemView.findViewById(R.id.r_);
            this.videoIcon = itemView.findViewById(R.id.byn);
        }

        @Override
        public void onClick(View v) {
            // Every return path below calls onClickEventExit, keeping the enter and exit calls
            // paired.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7601, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // A negative position means the holder is no longer tied to an adapter item, for
            // example during a removal, so the tap is dropped.
            int position = getAdapterPosition();
            if (position < 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ImageViewVo imageViewVo = AppHolder.CollectionUtils.getItem(mediaList, position);
            if (v.getId() == R.id.bx) { // 点击了选择区域
                // The target state is the opposite of what the mark shows now, not of the item's
                // stored flag; only the mark is updated here, and the item itself is left to the
                // listener.
                boolean isSelected = !checkMark.isSelected();
                boolean isActionSuccess = true;
                // Without a listener the toggle always applies. Selecting asks selectItem and
                // deselecting asks deselectItem. A false answer leaves the mark as it was.
                if (listener != null) {
                    if (isSelected) {
                        isActionSuccess = listener.selectItem(imageViewVo);
                    } else {
                        isActionSuccess = listener.deselectItem(imageViewVo);
                    }
                }

                checkMark.setSelected(isActionSuccess ? isSelected : !isSelected);
            } else if (v.getId() == R.id.by) {
                if (listener != null) {
                    // A photo tap passes the adapter position, the item and this adapter's tag to
                    // the listener.
                    listener.onItemAction(position, imageViewVo, tag);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
