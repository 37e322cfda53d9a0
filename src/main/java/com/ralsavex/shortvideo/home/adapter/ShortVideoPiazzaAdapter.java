/*
 * Binds the piazza section of the short-video home list, where each row is either a banner row of
 * one or two images or a topic row with a title, labels, a description and a horizontal list of
 * video pictures. getItemViewType maps an item's type string to one of two view types.
 * createCustomViewHolder inflates the matching holder, and bindCustomViewHolder fills it from the
 * item at that position. Banner clicks, topic clicks, picture taps and pulls on the picture list's
 * footer all go to the single PiazzaItemListener held by the adapter. Topic holders keep the last
 * bound topic and position so their handlers can report them.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoBanner;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoPiazzaTopicVo;
import com.ralsavex.shortvideo.view.ZZHorizontalStickyLayout;
import com.ralsavex.uilib.labinfo.LabelBuilderFactory;
import com.ralsavex.uilib.labinfo.NormalLabelsBuilder;
import com.ralsavex.uilib.labinfo.ZZLabelsNormalLayout;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

public class ShortVideoPiazzaAdapter extends ShortVideoHomeItemAdapter<ShortVideoPiazzaItemVo> {

    /**
     * getItemViewType returns this for items whose type is "0", and createCustomViewHolder matches
     * it to build a PiazzaBannerHolder; the topic type below works the same way for type "1".
     */
    protected final int bannerViewType = 0x01;
    protected final int topicViewType = 0x02;

    /**
     * Optional receiver of all row events. Every handler checks it for null when it fires, so it
     * can be set after holders exist, and events before setItemListener are dropped.
     */
    PiazzaItemListener itemListener;
    /**
     * Shared by both images of every banner holder. The banner to report comes from the view tag
     * that bindCustomViewHolder sets, so a click on an image whose tag is missing or not a
     * ShortVideoBanner does nothing.
     */
    View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracking runs before the listener check, so clicks are tracked even when no listener
            // is set.
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (itemListener == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof ShortVideoBanner)) {
                return;
            }
            ShortVideoBanner booth = (ShortVideoBanner) tag;
            itemListener.onBannerClick(v, booth);
        }
    };

    public void setItemListener(PiazzaItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public ShortVideoPiazzaAdapter(Context context, List datas) {
        super(context, datas);
        ServiceLocator.init();
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter's type is kept whenever it is non-zero, and only zero lets the item's
        // type string decide. For example, an item with type "1" gets topicViewType, while a null
        // item or a type of "2" gets VIEW_TYPE_UNKNOW.
        int itemViewType = super.getItemViewType(position);
        if (itemViewType == 0) {
            ShortVideoPiazzaItemVo item = items.get(position);
            if (item != null) {
                if ("0".equals(item.type)) {
                    return bannerViewType;
                } else if ("1".equals(item.type)) {
                    return topicViewType;
                }
            }
            return ShortVideoItemVo.VIEW_TYPE_UNKNOW;
        } else {
            return itemViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == bannerViewType) {
            // Inflating with a null parent drops the layout root's parameters, which is why each
            // holder's constructor sets MATCH_PARENT width and WRAP_CONTENT height itself.
            return new PiazzaBannerHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_short_video_home_piazza_banner, null));
        } else if (viewType == topicViewType) {
            return new PiazzaTopicHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_short_video_home_piazza_topic, null));
        }
        // Any other type gets an empty plain View, so unknown items take up a row without content
        // and bindCustomViewHolder skips them.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void bindCustomViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are reused, so each branch sets the visibility of every container it owns rather
        // than relying on the previous bind.
        if (holder instanceof PiazzaBannerHolder) {
            PiazzaBannerHolder bannerBoothHolder = (PiazzaBannerHolder) holder;
            ShortVideoPiazzaItemVo item = items.get(position);
            if (item != null && item.bannerList != null && item.bannerList.size() > 0) {
                setViewVisibility(bannerBoothHolder.firstContainer, View.VISIBLE);
                // Only the first two banners are ever shown; the count matters only to tell one
                // banner from more than one.
                int imageCount = item.bannerList.size();
                // The first banner is stored as the image's tag so bannerClickListener can report
                // it.
                bannerBoothHolder.firstImage.setTag(item.bannerList.get(0));
                // A single banner, or a second one without a small picture, is shown large on its own
                if (imageCount == 1 || imageCount > 1 && TextUtils.isEmpty(item.bannerList.get(1).getSmallPicUrl())) {
                    // Only the first banner's large picture is used here. For example, two banners
                    // where the second's small picture URL is empty take this branch, and the
                    // second banner is not shown at all.
                    bannerBoothHolder.firstImage.setAspectRatio(4.2875F);
                    FrescoImageUtils.setImageUrlNoAutoPlay(bannerBoothHolder.firstImage, item.bannerList.get(0).getLargePicUrl());
                    setViewVisibility(bannerBoothHolder.secondContainer, View.GONE);
                } else {
                    // This restores the side-by-side ratio, which a reused holder needs after a
                    // single-banner bind set the wider one; both images then show their small
                    // pictures.
                    bannerBoothHolder.firstImage.setAspectRatio(2.10625F);
                    FrescoImageUtils.setImageUrlNoAutoPlay(bannerBoothHolder.firstImage, item.bannerList.get(0).getSmallPicUrl());
                    setViewVisibility(bannerBoothHolder.secondContainer, View.VISIBLE);
                    bannerBoothHolder.secondImage.setTag(item.bannerList.get(1));
                    FrescoImageUtils.setImageUrlNoAutoPlay(bannerBoothHolder.secondImage, item.bannerList.get(1).getSmallPicUrl());
                }
            } else {
                // A null item or an empty or null banner list hides both images, leaving the row
                // empty.
                setViewVisibility(bannerBoothHolder.firstContainer, View.GONE);
                setViewVisibility(bannerBoothHolder.secondContainer, View.GONE);
            }
        } else if (holder instanceof PiazzaTopicHolder) {
            // A topic row without a topic object keeps whatever the holder showed last.
            ShortVideoPiazzaTopicVo topicVo = items.get(position).topic;
            if (topicVo == null) {
                return;
            }
            PiazzaTopicHolder topicHolder = (PiazzaTopicHolder) holder;
            // Storing the topic and position on the holder lets its click, pull and picture
            // handlers report this row later.
            topicHolder.setTopic(topicVo);
            topicHolder.setPosition(position);
            topicHolder.titleView.setText(topicVo.title);
            try {
                // The builder is limited to three labels. Any Throwable thrown while building or
                // applying them is only printed, so the description and the picture list still
                // bind.
                NormalLabelsBuilder normalBuilder = LabelBuilderFactory.createNormalBuilder(topicHolder.labelsLayout);
                // A set label position aborts the label setup; the exception is caught below
                if (topicVo.labelPosition != null) {
                    throw new NullPointerException();
                }
                normalBuilder.withLabels(null)
                        .withMaxCount(3)
                        .apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The description is shown in the count view, which is hidden when the description is
            // null or empty.
            if (!TextUtils.isEmpty(topicVo.desc)) {
                setViewVisibility(topicHolder.countView, View.VISIBLE);
                topicHolder.countView.setText(topicVo.desc);
            } else {
                setViewVisibility(topicHolder.countView, View.GONE);
            }
            // The picture list receives the same topic and passes it back through its item click
            // listener.
            topicHolder.picAdapter.setTopic(topicVo);
        }
    }

    /**
     * Holds the two banner slots; the second container is shown only when two small pictures are
     * available.
     */
    public class PiazzaBannerHolder extends RecyclerView.ViewHolder {
        private FrameLayout firstContainer;
        private SimpleDraweeView firstImage;
        private FrameLayout secondContainer;
        private SimpleDraweeView secondImage;

        public PiazzaBannerHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            firstContainer = itemView.findViewById(R.id.short_video_home_piazza_banner_view_1);
            firstImage = itemView.findViewById(R.id.short_video_home_piazza_banner_1);
            secondContainer = itemView.findViewById(R.id.short_video_home_piazza_banner_view_2);
            secondImage = itemView.findViewById(R.id.short_video_home_piazza_banner_2);

            // Both images start at the side-by-side ratio and share one click listener;
            // bindCustomViewHolder changes the first image's ratio when it shows a single banner.
            firstImage.setAspectRatio(2.10625F);
            firstImage.setOnClickListener(bannerClickListener);
            secondImage.setAspectRatio(2.10625F);
            secondImage.setOnClickListener(bannerClickListener);
        }
    }

    /**
     * Holds one topic row. Its handlers are created once per holder and read topic and position
     * when they fire, so they report the row bound most recently.
     */
    public class PiazzaTopicHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ZZLabelsNormalLayout labelsLayout;
        TextView countView;
        TextView publishView;
        RecyclerView picsList;

        ZZHorizontalStickyLayout picListLayout;

        ShortVideoPiazzaTopicVo topic;
        /**
         * Stays -1 until the holder is first bound.
         */
        int position = -1;
        ShortVideoPiazzaPicAdapter picAdapter;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTopic(ShortVideoPiazzaTopicVo topic) {
            this.topic = topic;
        }

        public PiazzaTopicHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = itemView.findViewById(R.id.short_video_home_piazza_topic_title);
            labelsLayout = itemView.findViewById(R.id.short_video_home_piazza_title_label);
            countView = itemView.findViewById(R.id.short_video_home_piazza_topic_count);
            publishView = itemView.findViewById(R.id.short_video_home_piazza_topic_publish_video);

            picsList = itemView.findViewById(R.id.short_video_home_piazza_topic_pics);
            picListLayout = itemView.findViewById(R.id.short_video_home_piazza_topic_pic_list);
            // Pulling past the end of the picture list reports the layout that was pulled,
            // together with this row's topic and position.
            picListLayout.setPullFooterListener(new ZZHorizontalStickyLayout.PullFooterListener() {
                @Override
                public void onPullFooter(ZZHorizontalStickyLayout layout) {
                    PiazzaItemListener itemListener = ShortVideoPiazzaAdapter.this.itemListener;
                    if (itemListener != null && topic != null) {
                        itemListener.onPicListPulled(layout, topic, position);
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            picsList.setLayoutManager(layoutManager);
            picAdapter = new ShortVideoPiazzaPicAdapter(itemView.getContext());
            // Here the topic comes from the picture adapter rather than the holder field, while
            // the position still comes from the holder.
            picAdapter.setItemClickListener(new ShortVideoPiazzaPicAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ShortVideoPiazzaTopicVo topic, ShortVideoItemVo videoItem) {
                    PiazzaItemListener itemListener = ShortVideoPiazzaAdapter.this.itemListener;
                    if (itemListener != null && topic != null) {
                        itemListener.onTopicPicClick(topic, videoItem, position);
                    }
                }
            });
            picsList.setAdapter(picAdapter);

            // The title and the count view raise the same onTopicClick event and differ only in
            // the view passed.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    PiazzaItemListener itemListener = ShortVideoPiazzaAdapter.this.itemListener;
                    if (itemListener != null && topic != null) {
                        itemListener.onTopicClick(v, topic, position);
                    }
                }
            });
            countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    PiazzaItemListener itemListener = ShortVideoPiazzaAdapter.this.itemListener;
                    if (itemListener != null && topic != null) {
                        itemListener.onTopicClick(v, topic, position);
                    }
                }
            });

            // The publish view raises its own event with the same topic and position.
            publishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    PiazzaItemListener itemListener = ShortVideoPiazzaAdapter.this.itemListener;
                    if (itemListener != null && topic != null) {
                        itemListener.onPublishClick(v, topic, position);
                    }
                }
            });
        }
    }

    /**
     * Receives every event from the piazza rows; positions are the adapter positions recorded at
     * the last bind.
     */
    public interface PiazzaItemListener {
        void onBannerClick(View v, ShortVideoBanner banner);

        void onTopicClick(View v, ShortVideoPiazzaTopicVo topicVo, int position);

        void onPublishClick(View v, ShortVideoPiazzaTopicVo topicVo, int position);

        /**
         * Reports which video picture in a topic's horizontal list was tapped.
         */
        void onTopicPicClick(ShortVideoPiazzaTopicVo topicVo, ShortVideoItemVo videoItem, int position);

        /**
         * Called when the picture list is pulled past its footer; the view is the layout whose
         * footer was pulled.
         */
        void onPicListPulled(View v, ShortVideoPiazzaTopicVo topicVo, int position);

    }
}
