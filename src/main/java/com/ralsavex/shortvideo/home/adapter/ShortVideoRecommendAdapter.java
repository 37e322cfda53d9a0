/*
 * Turns each ShortVideoItemVo into one of four row kinds (video card, topic card, single banner
 * image, or a titled group of text tags) whenever the inherited getItemViewType returns 0. It then
 * builds the matching holder and binds the item's fields into it. Holders attach click handlers
 * once, in their constructors. Binding stores the row's data as view tags, and those handlers read
 * the tags back and pass them to OnRecommendListener, so a tap does nothing until a bind has set
 * tags of the expected types and a listener is set. setWantMode swaps the like icons and makes
 * video rows show a price instead of the author. Topic, banner and group-banner binds also report
 * a show event when the inherited title is not empty.
 */
package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoBanner;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoTopic;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.view.HomeRoundSimpleDraweeView;
import com.ralsavex.shortvideo.vo.GroupBannerInfoItemVo;
import com.ralsavex.shortvideo.vo.GroupBannerInfoVo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * <p>
 * 推荐列表适配器
 * </p>
 */
public class ShortVideoRecommendAdapter extends ShortVideoHomeItemAdapter<ShortVideoItemVo> {

    /**
     * 推荐视频holder
     */
    public class RecommendHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        private SimpleDraweeView userIconView;
        /**
         * 视频图片，gif
         */
        private HomeRoundSimpleDraweeView coverView;
        /**
         * 描述
         */
        private TextView descView;
        /**
         * 用户名
         */
        private TextView userNameView;
        /**
         * 点赞数
         */
        private TextView praiseCountView;
        /**
         * 视频播放图标
         */
        private ImageView playIconView;

        /**
         * Child views are looked up once per holder and reused on every rebind. The click handler
         * gets its data from two tags that bindCustomViewHolder writes: the ShortVideoInfo as the
         * default tag and the bound position under R.id.view_tag.
         */
        public RecommendHolder(View itemView) {
            super(itemView);
            coverView = (HomeRoundSimpleDraweeView) itemView.findViewById(R.id.short_video_home_item_cover);
            userIconView = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_item_user_icon);
            descView = (TextView) itemView.findViewById(R.id.short_video_home_item_desc);
            userNameView = (TextView) itemView.findViewById(R.id.short_video_home_item_user_name);
            praiseCountView = (TextView) itemView.findViewById(R.id.short_video_home_item_praise_count);
            playIconView = (ImageView) itemView.findViewById(R.id.short_video_home_play_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Object tag = v.getTag();
                        Object tag2 = v.getTag(R.id.view_tag);
                        // Both tags must have the expected types. A row bound with a null
                        // shortVideoInfo carries a null default tag, so its tap is dropped. The
                        // position passed on is the one captured at bind time, not looked up at
                        // tap time.
                        if (tag instanceof ShortVideoInfo && tag2 instanceof Integer) {
                            listener.onVideoClick((ShortVideoInfo) tag, (Integer) tag2);
                        }
                    }
                }
            });
        }

    }

    /**
     * 推荐话题holder
     */
    public class TopicHolder extends RecyclerView.ViewHolder {
        /**
         * 话题标题
         */
        private TextView titleView;
        /**
         * 话题图片
         */
        private SimpleDraweeView picView;
        /**
         * 话题视频数量
         */
        private TextView videoCountView;

        /**
         * The click handler expects the ShortVideoTopic as the default tag and its topicId String
         * under R.id.view_tag, both written in bindCustomViewHolder.
         */
        public TopicHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.short_video_home_item_topic_title);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.short_video_home_item_topic_pic);
            videoCountView = (TextView) itemView.findViewById(R.id.short_video_home_item_topic_video_count);

            //点击话题
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Object tag = v.getTag();
                        Object tag2 = v.getTag(R.id.view_tag);
                        // A topic whose topicId is null fails the String check, and a row bound
                        // with no topic has both tags cleared, so either tap is ignored.
                        if (tag instanceof ShortVideoTopic && tag2 instanceof String) {
                            listener.onTopicClick((ShortVideoTopic) tag, (String) tag2);
                        }
                    }
                }
            });
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        /**
         * The holder's root view is itself the SimpleDraweeView built by createBannerView, which
         * is why the cast of itemView works for holders made in createCustomViewHolder.
         */
        public BannerHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof ShortVideoBanner && listener != null) {
                        listener.onBannerClick((ShortVideoBanner) tag);
                    }
                }
            });
        }
    }

    public class GroupBannerHolder extends RecyclerView.ViewHolder {

        private ZZLinearLayout headerLayout;
        private ZZTextView titleView;
        private FlexboxLayout tagContainer;

        /**
         * Only the header, title and flex container are looked up here. The tag views inside the
         * container are added lazily by bindGroupBanner and kept across rebinds.
         */
        public GroupBannerHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.ll_hot_word_header);
            titleView = itemView.findViewById(R.id.tv_hot_word_title);
            tagContainer = itemView.findViewById(R.id.fl_hot_word_container);
        }
    }

    /**
     * 推荐视频界面元素的类型
     */
    private int typeRecommend = 1;
    /**
     * 推荐话题界面元素的类型
     */
    private int typeTopic = 2;
    /**
     * These view types are returned only when the inherited type is 0; any other inherited value
     * passes through getItemViewType unchanged.
     */
    private int typeBanner = 3;
    private int typeGroupBanner = 4;
    /**
     * 点击监听
     */
    private OnRecommendListener listener;

    /**
     * 标签左右外边距
     */
    private final int horizontalMargin = ServiceLocator.dimension().dp2px(3f);

    /**
     * Horizontal padding inside each tag view in a group banner.
     */
    private final int tagPadding = ServiceLocator.dimension().dp2px(4f);

    /**
     * Used as each tag's top margin and in the tagWidth formula.
     */
    private final int tagSpacing = ServiceLocator.dimension().dp2px(12f);

    /**
     * Fixed height of every tag view.
     */
    private final int tagHeight = ServiceLocator.dimension().dp2px(32f);

    /**
     * Half the display width, minus three and a half tagSpacings, halved again and truncated.
     * Example: a 1080 px display with tagSpacing 36 px gives (540 - (72 + 36 + 18)) / 2 = 207 px.
     */
    private final int tagWidth = (int) ((ServiceLocator.device().getDisplayWidth() / 2D - (tagSpacing * 2 + tagSpacing + tagSpacing / 2D)) / 2D);

    // 点赞的drawable
    private Drawable likeSelectedIcon;

    //未点赞的drawable
    private Drawable likeUnselectedIcon;

    //想要模式
    private boolean wantMode;

    //发布于哪里的drawable
    private Drawable locationIcon;

    /**
     * Turning the mode on replaces both like icons with the want icons, bounded to 13dp squares.
     * Turning it off only clears the flag and leaves whichever icons are loaded. Rows already
     * shown change only when they are rebound. It relies on the inherited context, so it must run
     * after construction.
     */
    public void setWantMode(boolean wantMode) {
        this.wantMode = wantMode;
        if (wantMode) {
            this.likeSelectedIcon = ContextCompat.getDrawable(context, R.drawable.sv_icon_list_want);
            this.likeSelectedIcon.setBounds(0, 0, ServiceLocator.dimension().dp2px(13f), ServiceLocator.dimension().dp2px(13f));
            this.likeUnselectedIcon = ContextCompat.getDrawable(context, R.drawable.sv_icon_list_not_want);
            this.likeUnselectedIcon.setBounds(0, 0, ServiceLocator.dimension().dp2px(13f), ServiceLocator.dimension().dp2px(13f));
        }
    }

    /**
     * <p>
     *     视频列表中的推荐数据
     * </p>
     * @param recommendList 推荐视频列表
     */
    public ShortVideoRecommendAdapter(List<ShortVideoItemVo> recommendList, Context context) {
        super(context, recommendList);
        //点赞
        likeSelectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_short_video_home_like_small_sel);
        // Bounds are set explicitly because setCompoundDrawables, used in bindCustomViewHolder,
        // draws a drawable at its own bounds. Without them the icon would not appear at the 13dp
        // size.
        likeSelectedIcon.setBounds(0, 0,
                ServiceLocator.dimension().dp2px(13f), ServiceLocator.dimension().dp2px(13f));
        //未点赞
        likeUnselectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_short_video_home_like_small_un_sel_withe);
        likeUnselectedIcon.setBounds(0, 0,
                ServiceLocator.dimension().dp2px(13f), ServiceLocator.dimension().dp2px(13f));

        //发布于哪里的位置信息
        locationIcon = ContextCompat.getDrawable(context, R.drawable.ic_short_video_home_same_city_location_white);
        locationIcon.setBounds(0, 0,
                ServiceLocator.dimension().dp2px(13f), ServiceLocator.dimension().dp2px(13f));
    }

    /**
     * <p>
     *     设置监听
     * </p>
     * @param listener 监听
     */
    public void setOnRecommendListener(OnRecommendListener listener) {
        // The listener field is read when a tap happens, so it can be set or replaced after rows
        // are bound.
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The flags are checked in a fixed order (topic, group banner, banner, video), so an item
        // matching several flags takes the first. A null item, or one matching none, keeps the
        // value 0.
        int bType = super.getItemViewType(position);
        if (bType == 0) {
            ShortVideoItemVo item = items.get(position);
            if (item != null) {
                if (item.isTopicType()) {
                    return typeTopic;
                } else if (item.isGroupBannerType()) {
                    return typeGroupBanner;
                } else if (item.isBannerType()) {
                    return typeBanner;
                } else if (item.isVideoType()) {
                    return typeRecommend;
                }
            }
        }
        return bType;
    }

    /**
     * Builds the banner row in code: 5dp rounded corners, a fit-center placeholder, center-cropped
     * image, full width and 3dp margins on every side. Fresco's aspect ratio is width over height,
     * so 6.6 / 7.6 ≈ 0.868 makes a 500 px wide banner about 576 px tall.
     */
    private SimpleDraweeView createBannerView(Context context) {
        SimpleDraweeView bannerView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = bannerView.getHierarchy();
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ServiceLocator.dimension().dp2px(5f));
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setPlaceholderImage(R.drawable.image_default, ScalingUtils.ScaleType.FIT_CENTER);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ServiceLocator.dimension().dp2px(3f);
        layoutParams.setMargins(margin, margin, margin, margin);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setAspectRatio(6.6f / 7.6f);
        return bannerView;
    }

    /**
     * Any type other than the video, group-banner or banner values falls through to a TopicHolder.
     * The video and topic layouts are inflated without a parent, so their root layout params from
     * XML are not applied. The group-banner layout passes parent with false, which keeps them.
     */
    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        //推荐视频
        if (viewType == typeRecommend) {
            return new RecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_home_recommend_video, null));
        } else if (viewType == typeGroupBanner) {
            return new GroupBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_home_recommend_group_banner, parent, false));
        } else if (viewType == typeBanner) {
            return new BannerHolder(createBannerView(parent.getContext()));
        }
        //话题
        return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_short_video_home_recommend_topic, null));
    }

    /**
     * <p>设置图片地址</p>
     *
     * @param simpleDraweeView 有fresco的view
     * @param url              图片地址
     */
    private void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        // Passing null is how rows clear a previously loaded picture.
        FrescoImageUtils.setImageUrlNoAutoPlay(simpleDraweeView, url);
    }

    /**
     * <p>加载动图</p>
     *
     * @param simpleDraweeView   加载动图的view
     * @param url                动图地址
     */
    private void loadAnimatedImage(SimpleDraweeView simpleDraweeView, String url) {
        // Reusing the old controller lets Fresco swap the image in place on a recycled view.
        // Uri.parse throws on null, so callers only pass non-blank URLs.
        simpleDraweeView.setController(
                Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setAutoPlayAnimations(true)
                        .setUri(Uri.parse(url))
                        .build());
    }

    @Override
    public void bindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortVideoItemVo item = items.get(position);
        //首页视频
        if (holder instanceof RecommendHolder) {
            RecommendHolder holder1 = (RecommendHolder) holder;
            if (item.shortVideoInfo != null) {
                // The ratio is set before loading so the cover is sized for this video rather than
                // for the one bound previously.
                holder1.coverView.setAspectRatio(item.shortVideoInfo.getAspectRatio());
                // A non-blank GIF URL takes precedence and autoplays; otherwise the static picture
                // is loaded without autoplay.
                if (!ServiceLocator.string().isBlank(item.shortVideoInfo.getGifUrl(), false)) {
                    loadAnimatedImage(holder1.coverView, item.shortVideoInfo.getGifUrl());
                } else {
                    loadImage(holder1.coverView, item.shortVideoInfo.getPicUrl());
                }
                //封面描述
                if (!TextUtils.isEmpty(item.shortVideoInfo.titleDisplay)) {
                    setViewVisibility(holder1.descView, View.VISIBLE);
                    holder1.descView.setText(item.shortVideoInfo.titleDisplay);
                } else {
                    setViewVisibility(holder1.descView, View.GONE);
                }

                // One text view carries either the distance with the location icon or the like
                // count with a like icon. A non-empty distance wins; if both are empty the view is
                // hidden.
                if (!TextUtils.isEmpty(item.shortVideoInfo.distance)) {
                    setViewVisibility(holder1.praiseCountView, View.VISIBLE);
                    holder1.praiseCountView.setText(item.shortVideoInfo.distance);
                    holder1.praiseCountView.setCompoundDrawables(locationIcon, null, null, null);
                } else if (!TextUtils.isEmpty(item.shortVideoInfo.likeCount)) {
                    setViewVisibility(holder1.praiseCountView, View.VISIBLE);
                    // The displayed count comes from getLikeCount(), while the branch was chosen
                    // by the raw likeCount field. If the getter yields empty, want mode shows "想要"
                    // and normal mode shows nothing.
                    String likeCount = item.shortVideoInfo.getLikeCount();
                    if (TextUtils.isEmpty(likeCount)) {
                        holder1.praiseCountView.setText(wantMode ? "想要" : null);
                    } else {
                        holder1.praiseCountView.setText(likeCount);
                    }
                    // The icon follows isLike(). In want mode these fields hold the want icons set
                    // by setWantMode.
                    if (item.shortVideoInfo.isLike()) {
                        holder1.praiseCountView.setCompoundDrawables(likeSelectedIcon, null, null, null);
                    } else {
                        holder1.praiseCountView.setCompoundDrawables(likeUnselectedIcon, null, null, null);
                    }
                } else {
                    setViewVisibility(holder1.praiseCountView, View.GONE);
                }

                //想要模式时，不显示用户头像，用户名位置显示价格
                if (wantMode) {
                    // The play icon is shown only in want mode, as the opposite of the avatar.
                    setViewVisibility(holder1.playIconView, View.VISIBLE);
                    setViewVisibility(holder1.userIconView, View.GONE);
                    holder1.userNameView.setText(item.shortVideoInfo.getPriceDesc());
                } else {
                    setViewVisibility(holder1.playIconView, View.GONE);
                    setViewVisibility(holder1.userIconView, View.VISIBLE);
                    if (item.shortVideoInfo.userInfo != null) {
                        holder1.userNameView.setText(item.shortVideoInfo.userInfo.nickName);
                        FrescoImageUtils.setImageUrlNoAutoPlay(holder1.userIconView, item.shortVideoInfo.userInfo.getHeadUrl());
                    } else {
                        // Clearing the name and avatar keeps a recycled row from showing the
                        // previous author.
                        holder1.userNameView.setText(null);
                        FrescoImageUtils.setImageUrlNoAutoPlay(holder1.userIconView, null);
                    }
                }
            }
            //设置数据
            holder.itemView.setTag(item.shortVideoInfo);
            // The tags are written even when shortVideoInfo is null; the null default tag then
            // makes RecommendHolder ignore taps on this row.
            holder.itemView.setTag(R.id.view_tag, position);
        } else if (holder instanceof TopicHolder) {
            //话题
            TopicHolder holder2 = (TopicHolder) holder;
            //话题数据
            if (item.topicBannerInfo != null) {
                // The topic text goes into the title, and its desc fills the video-count line.
                holder2.titleView.setText(item.topicBannerInfo.topic);

                holder2.videoCountView.setText(item.topicBannerInfo.desc);

                holder2.itemView.setTag(item.topicBannerInfo);
                // topicId is stored as the second tag because TopicHolder's click passes it to
                // onTopicClick.
                holder2.itemView.setTag(R.id.view_tag, item.topicBannerInfo.topicId);

                loadImage(holder2.picView, item.topicBannerInfo.getPicUrl());

                // A show event with type "2" and the topic's postId is reported on every bind
                // while title passes the non-empty check, so rebinding the same row reports again.
                if (!ServiceLocator.string().isEmpty(title, true)) {
                    StatHelper.reportEventWithParams(title, "homeVideoItemShow", "tabId", tabId
                            , "type", "2", "postId", item.topicBannerInfo.postId);
                }
            } else {
                // Every field and both tags are reset so a recycled holder neither shows nor
                // reacts with stale topic data.
                holder2.titleView.setText(null);

                holder2.videoCountView.setText(null);

                holder2.itemView.setTag(null);
                holder2.itemView.setTag(R.id.view_tag, null);

                //清空图片
                loadImage(holder2.picView, null);
            }
        } else if (holder instanceof GroupBannerHolder) {
            bindGroupBanner((GroupBannerHolder) holder, item);
        } else if (holder instanceof BannerHolder) {
            BannerHolder holder1 = (BannerHolder) holder;
            ShortVideoBanner bannerInfo = item.bannerInfo;
            if (bannerInfo != null) {
                // Visibility is restored explicitly because an earlier bind with no banner may
                // have hidden this recycled view.
                holder1.imageView.setVisibility(View.VISIBLE);
                loadImage(holder1.imageView, bannerInfo.getPicUrl());
                holder1.imageView.setTag(item.bannerInfo);
                if (!ServiceLocator.string().isEmpty(title, true)) {
                    // The banner show event uses type "3" and the banner's postId, under the same
                    // title condition as topics.
                    StatHelper.reportEventWithParams(title, "homeVideoItemShow", "tabId", tabId, "type", "3", "postId", item.bannerInfo.postId);
                }
            } else {
                holder1.imageView.setVisibility(View.GONE);
                holder1.imageView.setTag(null);
            }
        }
    }

    /**
     * Reuses the tag views already in the flex container. It adds only as many as the group needs,
     * fills the first ones in order, and hides the rest. The whole row is hidden when the item has
     * no group info.
     */
    private void bindGroupBanner(GroupBannerHolder holder, ShortVideoItemVo item) {
        if (holder == null || item == null) {
            return;
        }
        GroupBannerInfoVo groupBannerInfo = item.getGroupBannerInfo();
        if (groupBannerInfo == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The header (title bar) is shown only when the group title is not empty.
        if (!ServiceLocator.string().isEmpty(groupBannerInfo.getTitle(), true)) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(groupBannerInfo.getTitle());
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }


        List<GroupBannerInfoItemVo> bannerInfoItems = groupBannerInfo.getGroupList();
        if (!ServiceLocator.list().isEmpty(bannerInfoItems)) {
            int bannerItemSize = ServiceLocator.list().getSize(bannerInfoItems);
            // 先添加view，再改变内容
            while (holder.tagContainer.getChildCount() < bannerItemSize) {
                ZZTextView child = new ZZTextView(holder.tagContainer.getContext());
                child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // The text colour state list and the selector background give each tag its pressed
                // and normal looks.
                child.setTextColor(ServiceLocator.app().getContext().getResources().getColorStateList(R.color.hot_word_text_color));
                child.setGravity(Gravity.CENTER);
                child.setMaxLines(1);
                child.setEllipsize(TextUtils.TruncateAt.END);
                child.setPadding(tagPadding, 0, tagPadding, 0);
                child.setBackground(ServiceLocator.app().getDrawable(R.drawable.bg_hot_word_selector));
                // Every tag gets the fixed tagWidth by tagHeight size, horizontalMargin on both
                // sides and tagSpacing above.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(tagWidth, tagHeight);
                layoutParams.setMargins(horizontalMargin, tagSpacing, horizontalMargin, 0);
                holder.tagContainer.addView(child, layoutParams);
            }
            for (int i = 0; i < holder.tagContainer.getChildCount(); i++) {
                ZZTextView childAt = (ZZTextView) holder.tagContainer.getChildAt(i);
                if (i < bannerItemSize) {
                    // A null entry leaves that child's earlier text, click handler and visibility
                    // as they were.
                    final GroupBannerInfoItemVo item1 = ServiceLocator.list().getItem(bannerInfoItems, i);
                    if (item1 != null) {
                        childAt.setText(item1.getChildTitle());
                        // A new handler is set on each bind, capturing this entry and its group.
                        // The listener field is checked only at tap time.
                        childAt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onGroupBannerItemClick(item1, groupBannerInfo);
                                }
                            }
                        });
                        childAt.setVisibility(View.VISIBLE);
                    }
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
            // The container is shown only when the group list has items; otherwise it is hidden
            // entirely.
            holder.tagContainer.setVisibility(View.VISIBLE);
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }

        if (!ServiceLocator.string().isEmpty(title, true)) {
            // Reported with type "4" and the group's index instead of a postId, under the same
            // title condition as the other show events.
            StatHelper.reportEventWithParams(title, "homeVideoItemShow", "tabId", tabId, "type", "4", "index", groupBannerInfo.getIndex());
        }

    }

    /**
     * 推荐监听
     */
    public interface OnRecommendListener {
        /**
         * <p>
         *     点击了视频
         * </p>
         * @param shortVideoInfo 视频信息
         * @param position 点击位置
         */
        void onVideoClick(ShortVideoInfo shortVideoInfo, int position);

        /**
         * <p>
         *     点击了话题
         * </p>
         * @param shortVideoTopic 话题信息
         * @param topicId 话题id
         */
        void onTopicClick(ShortVideoTopic shortVideoTopic, String topicId);

        /**
         * 点击广告位
         *
         * @param banner 广告信息
         */
        void onBannerClick(ShortVideoBanner banner);

        /**
         * Called when a tag in a group banner is tapped, with that tag's entry and the group it
         * belongs to.
         */
        void onGroupBannerItemClick(GroupBannerInfoItemVo item, GroupBannerInfoVo groupBannerInfo);
    }

}
