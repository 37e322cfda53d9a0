/*
 * Adapter for a grid of short-video cards, each showing a cover and a like count, built on
 * ShortVideoHomeItemAdapter's custom view-holder hooks. createCustomViewHolder always builds an
 * ItemViewHolder, and bindCustomViewHolder fills it. bindItem stores the card's position in its
 * item view's tag, so the shared Holder click handler can report it to OnItemClickListener. A
 * cover autoplays when the video has a gif url and is loaded as a still picture otherwise.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.view.HomeRoundSimpleDraweeView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

public class SVMyCommendedAdapter extends ShortVideoHomeItemAdapter<ShortVideoItemVo> {

    /**
     * Handed to each holder when it is created, and holders keep their own copy, so it must be set
     * before the list creates its views for them to report clicks.
     */
    private OnItemClickListener itemClickListener;

    public SVMyCommendedAdapter(Context context, List<ShortVideoItemVo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void bindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are not bound here.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }


    private void bindItem(ItemViewHolder holder, int position) {
        ShortVideoItemVo itemVo = ServiceLocator.lists().getItem(items, position);
        // A missing item returns early, and the holder then keeps the cover and count from its
        // previous bind. Missing video info clears the cover and count before returning.
        if (itemVo == null) {
            return;
        }
        // Holder.onClick reads this tag back as the position it reports.
        holder.itemView.setTag(position);

        ShortVideoInfo videoInfo = itemVo.shortVideoInfo;
        if (videoInfo == null) {
            // Clearing the controller drops the old image, so a reused card does not keep showing
            // another video's cover.
            holder.coverView.setController(null);
            holder.likeCountView.setText("");
            return;
        }
        // The cover is sized from the video's aspect ratio whichever image source is then loaded.
        holder.coverView.setAspectRatio(videoInfo.getAspectRatio());
        // Prefer the animated cover when a gif url is present
        if (!ServiceLocator.strings().isEmpty(itemVo.shortVideoInfo.getGifUrl(), false)) {
            loadGif(holder.coverView, itemVo.shortVideoInfo.getGifUrl());
        } else {
            loadPic(holder.coverView, itemVo.shortVideoInfo.getPicUrl());
        }
        holder.likeCountView.setText(CountFormatter.formatCount(videoInfo.likeCount));
    }

    private void loadGif(SimpleDraweeView coverView, String gifUrl) {
        // Passing the old controller lets Fresco reuse it rather than start from scratch, and
        // autoplay starts the animation once it has loaded.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(coverView.getController())
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse(gifUrl)).build();
        coverView.setController(controller);
    }

    private void loadPic(SimpleDraweeView coverView, String coverUrl) {
        FrescoImageUtils.setImageUrlNoAutoPlay(coverView, coverUrl);
    }

    public Holder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the XML layout params apply and the
        // RecyclerView attaches the view itself.
        Holder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_commended_short_video, parent, false));
        holder.setItemClickListener(itemClickListener);
        return holder;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ItemViewHolder extends Holder {
        HomeRoundSimpleDraweeView coverView;
        ZZTextView likeCountView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The whole card is registered as the click target, and Holder.onClick filters taps by
            // the fl_root_view id.
            itemView.setOnClickListener(this);
            coverView = (HomeRoundSimpleDraweeView) itemView.findViewById(R.id.sdv_short_video_cover);
            likeCountView = (ZZTextView) itemView.findViewById(R.id.tv_like_count);
        }
    }

    @NBSInstrumented
    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected OnItemClickListener itemClickListener;

        public Holder(View itemView) {
            super(itemView);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (itemClickListener == null) {
                return;
            }
            // Only a click on the view with id fl_root_view is passed on, and its tag is the
            // position set in bindItem.
            if (v.getId() == R.id.fl_root_view) {
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
