/*
 * Shows a topic's short videos as a row of fixed-size picture cells in a RecyclerView and reports
 * taps together with the topic. setTopic stores the topic and its video list and asks for a full
 * rebind; onCreateViewHolder builds each cell through createImageView, and onBindViewHolder loads
 * the item's picture with Fresco and stores the item as the view's tag. Each holder owns one
 * PicControllerListener, which picks the cell background and corner rounding once the loaded
 * image's size is known, while the click handler reads the tag back. Most methods first ask
 * PatchProxy and, when it reports isSupported, return its result instead of running their own
 * body.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaTopicVo;
import com.ralsavex.shortvideo.home.view.CenterCropScaleType;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class ShortVideoPiazzaPicAdapter extends RecyclerView.Adapter {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each such call checks
     * isSupported to decide whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Comes from topic.shortVideoList and is set to null when the topic is null; onBindViewHolder
     * indexes it directly by adapter position.
     */
    List<ShortVideoItemVo> videoList;
    /**
     * Kept only so the click handler can pass the owning topic along with the tapped item.
     */
    private ShortVideoPiazzaTopicVo topic;

    private ItemClickListener itemClickListener;
    /**
     * Cell size in pixels, used both for the layout params and for the height comparison in
     * PicControllerListener.
     */
    private int cellWidth;
    private int cellHeight;
    ScalingUtils.ScaleType scaleType;
    /**
     * 5dp corners are used when the picture fills the cell; the 0-radius version is used when the
     * tile background shows below a short picture.
     */
    private RoundingParams cornerRoundingParams;
    private RoundingParams squareRoundingParams;
    private Drawable placeholderBackground;

    /**
     * All sizes are converted from dp once here; the Context is needed only to load the tile
     * drawable.
     */
    public ShortVideoPiazzaPicAdapter(Context context) {
        cellWidth = ServiceLocator.dimension().dp2px(114);
        cellHeight = ServiceLocator.dimension().dp2px(155);
        scaleType = CenterCropScaleType.INSTANCE;
        cornerRoundingParams = RoundingParams.fromCornersRadius(
                ServiceLocator.dimension().dp2px(5));
        squareRoundingParams = RoundingParams.fromCornersRadius(0);
        placeholderBackground = ContextCompat.getDrawable(context, R.drawable.bg_black_pic_piazza);
    }

    /**
     * Builds a cell view with center-crop scaling, a fit-center default placeholder and fixed
     * cellWidth by cellHeight size.
     */
    private SimpleDraweeView createImageView(Context context) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34552,
                        new Class[]{Context.class}, SimpleDraweeView.class);
        if (proxyResult.isSupported) {
            return (SimpleDraweeView) proxyResult.result;
        }

        SimpleDraweeView imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setActualImageScaleType(scaleType);
        hierarchy.setPlaceholderImage(R.drawable.image_default, ScalingUtils.ScaleType.FIT_CENTER);

        // Each cell gets 2dp on both sides, so two neighbouring pictures sit 4dp apart.
        int horizontalMargin = ServiceLocator.dimension().dp2px(2f);

        ViewGroup.MarginLayoutParams imageParam = new ViewGroup.MarginLayoutParams(cellWidth, cellHeight);
        imageParam.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        imageView.setLayoutParams(imageParam);
        return imageView;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34550, new Class[0],
                        Integer.TYPE);

        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The count is taken from videoList, so it follows whatever setTopic last stored.
        return ServiceLocator.list().getSize(videoList);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }



    /**
     * Replaces both the topic and its list together, so the click listener always receives the
     * topic that owns the shown items.
     */
    public void setTopic(ShortVideoPiazzaTopicVo topic) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{topic}, this, changeQuickRedirect, false, 34551,
                        new Class[]{ShortVideoPiazzaTopicVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        this.topic = topic;
        if(topic != null){
            this.videoList = topic.shortVideoList;
        } else {
            videoList = null;
        }
        // The whole list may change, so a full refresh is requested rather than item-level
        // notifications.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 34548,
                        new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        View view = createImageView(parent.getContext());
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Called before the PatchProxy check, so the row tag is recorded even when the body is
        // skipped.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 34549,
                        new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // onCreateViewHolder only creates PicViewHolder, so this check only guards the cast.
        if (holder instanceof PicViewHolder) {
            PicViewHolder vh = (PicViewHolder) holder;
            ShortVideoItemVo vo = videoList.get(position);

            if (vo != null) {
                // Passing the old controller lets Fresco reuse it for the recycled view, and the
                // holder's own listener receives the load events for this cell.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(vh.controllerListener)
                        .setOldController(vh.imageView.getController())
                        .setUri(vo.getShowPicUrl())
                        .build();
                vh.imageView.setController(controller);
            } else {
                // A null item clears the picture so a recycled cell does not keep the previous
                // item's image.
                FrescoImageUtils.setImageUrlNoAutoPlay(vh.imageView, null);
            }
            // The tag is set even when the item is null; a null tag makes the click handler ignore
            // the tap.
            vh.imageView.setTag(vo);
        }
    }

    /**
     * Receives the current topic and the tapped item on each handled click.
     */
    public interface ItemClickListener {
        void onItemClick(ShortVideoPiazzaTopicVo vo, ShortVideoItemVo itemVo);
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        PicControllerListener controllerListener;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder passing the SimpleDraweeView itself as the
            // item view.
            imageView = (SimpleDraweeView) itemView;
            this.controllerListener = new PicControllerListener();
            this.controllerListener.setImageView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override

                public void onClick(View view) {
                    // Every return path below calls onClickEventExit, keeping the enter and exit
                    // calls paired.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34557,
                            new Class[]{
                                    View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    // Taps are forwarded only when a listener is set and the tag holds an item
                    // written by onBindViewHolder.
                    if (itemClickListener != null && view.getTag() != null && view.getTag() instanceof ShortVideoItemVo) {
                        ShortVideoItemVo vo = (ShortVideoItemVo) view.getTag();
                        itemClickListener.onItemClick(topic, vo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Adjusts the cell's background and rounding as Fresco reports submit, failure and final-image
     * events for one view.
     */
    public class PicControllerListener extends BaseControllerListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleDraweeView imageView;

        /**
         * Must be called before any load event arrives, since every callback below writes to
         * imageView.
         */
        public void setImageView(SimpleDraweeView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onFailure(String id,
                Throwable throwable) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false,
                    34553,
                    new Class[]{String.class, Throwable.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            super.onFailure(id, throwable);
            // A failed load removes any tile background left from an earlier image.
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 34556,
                    new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Casting to ImageInfo routes the call to the typed overload below, where the sizing
            // logic lives.
            onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        }

        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                @Nullable Animatable animatable) {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false,
                            34554,
                            new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }

            super.onFinalImageSet(id, imageInfo, animatable);
            // Zero or missing sizes skip the division and fall back to the rounded, transparent
            // style.
            if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                // 按格子宽度等比缩放后的图片高度
                float srcHeight;
                // Scales the image to the cell width: with cellWidth 228 and cellHeight 310, a
                // 1000x1000 image gives rate 0.228 and srcHeight 228, below 310, so the tile
                // shows; a 1000x2000 image gives 456 and gets rounded corners.
                float rate = cellWidth / (float) imageInfo.getWidth();
                srcHeight = imageInfo.getHeight() * rate;
                if (cellHeight > srcHeight) {
                    //需要透出瓦片的背景色
                    imageView.setBackground(placeholderBackground);
                    imageView.getHierarchy().setRoundingParams(squareRoundingParams);
                } else {
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    // The picture covers the full cell height, so the corners are rounded and no
                    // background is needed.
                    imageView.getHierarchy().setRoundingParams(cornerRoundingParams);
                }
            } else {
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.getHierarchy().setRoundingParams(cornerRoundingParams);

            }
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 34555,
                    new Class[]{
                            String.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onSubmit(id, callerContext);
            // Clears the tile background when a new request starts, so a recycled cell does not
            // show the previous image's background while loading.
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
