/*
 * Lists the items already chosen as thumbnails, marks the one at selectedPosition and offers
 * retake and delete actions through StudioItemListener. onCreateViewHolder uses createMediaHolder
 * to inflate a MediaHolder, and onBindViewHolder uses bindMedia to pick a path, set corner radii,
 * badges and the retake label, and load the image with a shared Fresco request builder.
 * setMediaList, setListener and setSelectedPosition only store values, so the caller refreshes the
 * adapter afterwards. The listener is called without a null check on taps, so it must be set
 * before rows can be tapped.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.hunter.common.view.ZZRoundFrameLayout;
import com.ralsavex.hunter.constant.SizeConfig;
import com.ralsavex.hunter.support.util.ScreenUtils;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;

import app.lib.util.AppHolder;

import java.util.List;

/**
 * 图片选择完成adapter
 *
 */
@NBSInstrumented
public class ShowSelectedMediaAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items are looked up by adapter position through CollectionUtils.getItem, both in bind and in
     * the holder's clicks.
     */
    private List<ImageViewVo> mediaList;

    private StudioItemListener listener;
    private int smallPadding;
    private int largePadding;
    /**
     * Shared across binds; its source is replaced for every row before a request is built.
     */
    private final ImageRequestBuilder requestBuilder;
    /**
     * -1 matches no position, so no row shows the selected mark until setSelectedPosition is
     * called with a real index.
     */
    private int selectedPosition = -1;
    // 是否展示删除按钮
    private boolean showDelete;

    public ShowSelectedMediaAdapter(boolean isShowDelete) {

        // The two sizes serve as corner radii: 4 for edited images, 12 for plain thumbnails.
        this.smallPadding = AppHolder.valueConverter.toPixels(4.0F);
        this.largePadding = AppHolder.valueConverter.toPixels(12.0F);
        // Same sizing as the album grid: for a 1440 px wide display, 1440 / 4.2 = 342.86,
        // truncated to 342 px square.
        int requestSize = (int) (ScreenUtils.getDisplayMetrics2().widthPixels / 4.2f);
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false) // 不解码动图的全部帧
                .setForceStaticImage(true) // 作为缩略图只要静图就可以了
                .setDecodePreviewFrame(false)
                .build();
        requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY)
                .setImageDecodeOptions(imageDecodeOptions) // 图片解码选项
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(new ResizeOptions(requestSize, requestSize)); // resize设置

        showDelete = isShowDelete;
    }

    public void bindMedia(MediaHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7603, new Class[]{MediaHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageViewVo imageViewVo = AppHolder.CollectionUtils.getItem(mediaList, position);

        // path stays empty when there is neither a usable edited path nor a thumbnail, and that
        // emptiness decides the placeholder, label and click handling below.
        String path = "";
        if (imageViewVo.isBeautified() && !TextUtils.isEmpty(imageViewVo.getBeautifiedPath())) {
            path = "file://" + imageViewVo.getBeautifiedPath();
            holder.roundLayout.setCornerRadii(smallPadding, smallPadding, smallPadding, smallPadding);
        } else {
            if (!AppHolder.StringUtils2.isEmpty(imageViewVo.getThumbnailPath(), true)) {
                path = imageViewVo.getSchemaThumbnailPath(SizeConfig.SMALL_SIZE);
                holder.roundLayout.setCornerRadii(largePadding, largePadding, largePadding, largePadding);
            }
        }

        boolean hasThumbnail = !TextUtils.isEmpty(path);

        // Only the row whose position equals selectedPosition shows the mark; with
        // selectedPosition 2, rows 0, 1 and 3 hide it.
        holder.selectedMark.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        // Only the exact, case-sensitive type "video" shows the video badge.
        if ("video".equals(imageViewVo.getType())) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        final String text;
        // Only the template's text is used here; it becomes the label for rows with no image, and
        // stays null when the item has no template.
        PictureTemplateVo templateVo = imageViewVo.getTemplateVo();
        if (templateVo != null) {
            text = templateVo.text;
            templateVo.getTemplateImgUrl();
        } else {
            text = null;
        }

        // The placeholder and the empty image are mutually exclusive, and both are set on every
        // bind.
        if (hasThumbnail) {
            holder.emptyImage.setVisibility(View.GONE);
            holder.placeholderImage.setVisibility(View.VISIBLE);
        } else {
            holder.placeholderImage.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.VISIBLE);
        }

        // Only type "1001" shows the delete button, and tapping it reports removeItem.
        if (imageViewVo.getType() != null && imageViewVo.getType().equals("1001")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // With an image, the label reads retake photo in white on a drawable background, and a tap
        // calls deselectItem with the item bound here.
        if (hasThumbnail) {
            holder.retakeText.setText("重新拍照");
            holder.retakeText.setTextColor(Color.WHITE);
            holder.retakeText.setBackgroundResource(R.drawable.o2);
            holder.retakeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7607, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    StringBuilder sb = new StringBuilder();
                    sb.append("imageViewVo:");
                    sb.append(imageViewVo);
                    // The item is the one captured at bind time, not looked up again by position
                    // at tap time.
                    listener.deselectItem(imageViewVo);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Without an image, the label shows the template text in grey, its tap handler is
            // removed and background resource 0 clears the background, undoing a retake setup left
            // by a recycled row.
            holder.retakeText.setText(text);
            holder.retakeText.setOnClickListener(null);
            holder.retakeText.setTextColor(Color.parseColor("#99999F"));
            holder.retakeText.setBackgroundResource(0);
        }

        requestBuilder.setSource(Uri.parse(path));

        // Reusing the view's old controller lets Fresco swap the image in place when the row is
        // recycled.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.thumbnail.getController())
                .setImageRequest(requestBuilder.build())
                .setAutoPlayAnimations(false) // 不自动播放gif动画
                .build();
        holder.thumbnail.setController(controller);
    }

    public MediaHolder createMediaHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7602, new Class[]{ViewGroup.class, Integer.TYPE}, MediaHolder.class);
        if (proxyResult.isSupported) {
            return (MediaHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ou, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7604, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return AppHolder.CollectionUtils.getSize(mediaList);
    }

    public void setMediaList(List<ImageViewVo> mediaList) {
        this.mediaList = mediaList;
    }

    public void setListener(StudioItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index only; the old and new rows change their mark after the caller notifies the
     * adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tagging happens before the patch check so the row is tagged even when a patch handles
        // the bind.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7605, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Holders come from createMediaHolder, so the cast holds unless a patch returns another
        // type.
        bindMedia((MediaHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7606, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createMediaHolder(parent, viewType);
    }

    /**
     * Row holder for a chosen item. Tapping the thumbnail reports onItemAction with a null tag,
     * and tapping delete reports removeItem.
     */
    @NBSInstrumented
    public class MediaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        ZZSimpleDraweeView thumbnail;
        View deleteButton;
        View videoIcon;
        TextView retakeText;
        View selectedMark;
        View overlay;
        ZZSimpleDraweeView placeholderImage;
        ZZSimpleDraweeView emptyImage;
        ZZRoundFrameLayout roundLayout;

        /**
         * Only the thumbnail and the delete button use this click handler; the retake label gets
         * its own handler on each bind.
         */
        public MediaHolder(View itemView) {
            super(itemView);
            this.roundLayout = itemView.findViewById(R.id.a4l);
            this.thumbnail = itemView.findViewById(R.id.by);
            this.thumbnail.setOnClickListener(this);

            this.emptyImage = itemView.findViewById(R.id.bcm);

            this.deleteButton = itemView.findViewById(R.id.a74);
            this.deleteButton.setOnClickListener(this);

            this.videoIcon = itemView.findViewById(R.id.byn);

            this.retakeText = itemView.findViewById(R.id.ar8);

            this.selectedMark = itemView.findViewById(R.id.b53);
            this.overlay = itemView.findViewById(R.id.ob);
            this.placeholderImage = itemView.findViewById(R.id.bb2);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Each exit path calls onClickEventExit so it stays paired with onClickEventEnter.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7608, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // Position is read at tap time, so it reflects moves made since the row was bound.
            final int position = getAdapterPosition();
            final ImageViewVo imageViewVo = AppHolder.CollectionUtils.getItem(mediaList, position);
            if (v.getId() == R.id.a74) {
                listener.removeItem(position, imageViewVo);
            } else if (v.getId() == R.id.by) {
                // 点击了图片
                listener.onItemAction(position, imageViewVo, null);

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
