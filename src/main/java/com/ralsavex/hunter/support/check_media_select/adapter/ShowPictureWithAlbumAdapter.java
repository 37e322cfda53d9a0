/*
 * Adapter for a RecyclerView grid of local pictures and videos, each drawn with a Fresco drawee
 * plus a selection marker. setImages and setCallback only store references without notifying, so
 * the caller supplies the list and the MediaSelectPresenter and triggers refreshes. One
 * ImageRequestBuilder, sized in the constructor, is reused for every bind: only its source changes
 * before build() produces the request. Clicks go through the inner PictureHolder to the presenter,
 * which gets select, confirmRemove or preview depending on the clicked view and the marker's
 * current state.
 */
package com.ralsavex.hunter.support.check_media_select.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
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
import com.ralsavex.hunter.support.check_media_select.contract.MediaSelectPresenter;
import com.ralsavex.hunter.support.pictureselect.view.SquareDraweeView;
import com.ralsavex.hunter.support.util.TimeFormatUtils;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.lib.util.AppHolder;

import java.util.List;

@NBSInstrumented
public class ShowPictureWithAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; the adapter reads whatever list setImages last received, and when
     * callback is null, item clicks do nothing.
     */
    private List<ImageViewVo> images;
    private MediaSelectPresenter callback;
    private String sourceTag;
    /**
     * Shared by all binds; bindPictureHolder changes its source each time and build() snapshots it
     * into a new request.
     */
    private final ImageRequestBuilder requestBuilder;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShowPictureWithAlbumAdapter() {
        // The decode target is a square of screen width divided by 4.2, truncated: a
        // 1080-pixel-wide screen gives 1080 / 4.2 = 257.14, so 257 by 257.
        int dim = (int) (AppHolder.ScreenUtils.getScreenWidth() / 4.2f);
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions
                .newBuilder()
                .setDecodeAllFrames(false)
                .setForceStaticImage(true)
                .setDecodePreviewFrame(false)
                .build();
        // Uri.EMPTY is only the initial source, replaced by setSource on every bind. Animated
        // files decode as one static frame, local thumbnail previews are off, and ResizeOptions
        // asks Fresco to downsample to dim by dim.
        requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.EMPTY)
                .setImageDecodeOptions(imageDecodeOptions)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(dim, dim));
    }

    public void bindPictureHolder(PictureHolder holder, int position) {
        // If the PatchProxy call reports isSupported, its handling takes the place of this method
        // and the binding below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14586, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ImageViewVo vo = images.get(position);
        // A null entry leaves the recycled holder's views and imageVo as they were.
        if (vo == null) {
            return;
        }

        Uri uri = vo.isBeautified() && !TextUtils.isEmpty(vo.getBeautifiedPath())
                ? Uri.parse("file://" + vo.getBeautifiedPath())
                : Uri.parse("file://" + vo.getThumbnailPath());

        // Changing the shared builder here does not affect earlier rows, because build() below
        // copies the source into its own ImageRequest.
        requestBuilder.setSource(uri);
        // Passing the holder's current controller lets Fresco reuse it when a recycled view is
        // rebound.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.pictureView.getController());

        AbstractDraweeController controller = controllerBuilder
                .setImageRequest(requestBuilder.build())
                .setAutoPlayAnimations(false)
                .build();

        holder.pictureView.setController(controller);
        // The marker mirrors the item's flag; onClick later reads this marker state to choose
        // between select and confirmRemove.
        holder.selectedIcon.setSelected(vo.isSelected());
        holder.setImageVo(vo);
        // Only the type string video shows the duration and play icon; every other type hides
        // both, so a holder recycled from a video row does not keep them.
        if ("video".equals(vo.getType())) {
            holder.durationText.setText(TimeFormatUtils.formatMillisToMinutes(vo.getDuringTime()));
            holder.durationText.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.durationText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        }
    }

    public PictureHolder createPictureHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14585, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
        if (result.isSupported) {
            return (PictureHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_base_media_album_item, parent, false);
        return new PictureHolder(view);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14587, new Class[0], Integer.TYPE);
        return result.isSupported
                ? ((Integer) result.result).intValue()
                : AppHolder.CollectionUtils.getSize(images);
    }

    /**
     * Does not notify the RecyclerView, so the caller has to call a notify method after replacing
     * the list.
     */
    public void setImages(List<ImageViewVo> images) {
        this.images = images;
    }

    public void setCallback(MediaSelectPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14588, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder returns holders built by createPictureHolder
        // unless a PatchProxy result is supplied.
        bindPictureHolder((PictureHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14589, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return result.isSupported
                ? (RecyclerView.ViewHolder) result.result
                : createPictureHolder(parent, viewType);
    }

    /**
     * Inner rather than static, so clicks read the enclosing adapter's callback and sourceTag at
     * click time.
     */
    @NBSInstrumented
    public class PictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SquareDraweeView pictureView;
        View selectedIcon;
        View selectLayout;
        TextView durationText;
        View playIcon;

        ImageViewVo imageVo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public PictureHolder(View itemView) {
            super(itemView);
            // Both the picture and the selection area use this holder as listener; onClick tells
            // them apart by view id.
            pictureView = itemView.findViewById(R.id.adapter_pic_show_sdv);
            pictureView.setOnClickListener(this);
            selectLayout = itemView.findViewById(R.id.adapter_pic_selected_state_sdv_layout);
            selectLayout.setOnClickListener(this);
            selectedIcon = itemView.findViewById(R.id.adapter_pic_selected_state_sdv);

            durationText = itemView.findViewById(R.id.during_time);
            playIcon = itemView.findViewById(R.id.video_player_icon);
        }

        public void setImageVo(ImageViewVo imageVo) {
            this.imageVo = imageVo;
        }

        @Override
        public void onClick(View v) {

            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14590, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (v.getId() == R.id.adapter_pic_selected_state_sdv_layout) {
                // The requested state is the inverse of the marker: an unselected marker leads to
                // select, a selected one to confirmRemove. The marker itself is not flipped here;
                // it changes when the row is rebound.
                boolean isSelected = !selectedIcon.isSelected();
                if (callback != null) {
                    if (isSelected) {
                        callback.select(imageVo);
                    } else {
                        callback.confirmRemove(imageVo);
                    }
                }
            } else if (v.getId() == R.id.adapter_pic_show_sdv) {
                if (callback != null) {
                    callback.preview(imageVo, sourceTag);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }


}
