package com.ralsavex.shortvideo.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoComment;
import com.ralsavex.shortvideo.home.bean.ShortVideoFollowUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * The follow feed: videos of followed users (author, cover, title, like and comment counts and the
 * hottest comment) and recommended users to follow. Videos show their cover; a tap opens the
 * detail page, which plays them. Clicks go to the OnItemActionListener.
 */
public class ShortVideoFollowAdapter extends ShortVideoHomeItemAdapter<ShortVideoItemVo> {
    private static final int VIEW_TYPE_FOLLOW_VIDEO = 1;
    private static final int VIEW_TYPE_FOLLOW_USER = 2;
    /** Follow-button type of a recommended user row. */
    private static final int FOLLOW_TYPE_USER = 1;

    private OnItemActionListener itemActionListener;
    private Fragment fragment;
    private String reportFrom;
    /** 0 plays automatically, 1 on tap; videos are played on the detail page either way. */
    private int playMode = 1;
    private final Drawable likeDrawable;
    private final Drawable unlikeDrawable;
    private final Drawable commentLikeDrawable;
    private final Drawable commentUnlikeDrawable;
    /** Position whose title is shown in full; -1 when all are collapsed. */
    private int expandedPosition = -1;

    public ShortVideoFollowAdapter(List<ShortVideoItemVo> items, Context context) {
        super(context, items);
        int iconSize = ServiceLocator.dimension().dp2px(16f);
        likeDrawable = icon(context, R.drawable.sv_icon_list_want, iconSize);
        unlikeDrawable = icon(context, R.drawable.sv_icon_list_not_want, iconSize);
        commentLikeDrawable = icon(context, R.drawable.sv_icon_comment_like, iconSize);
        commentUnlikeDrawable = icon(context, R.drawable.sv_icon_comment_not_like, iconSize);
    }

    private static Drawable icon(Context context, int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReportFrom(String reportFrom) {
        this.reportFrom = reportFrom;
    }

    public String getReportFrom() {
        return reportFrom;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    /** Nothing plays inside the list, so there is nothing to stop; the expanded title collapses. */
    public void stopPlay() {
        collapseItem();
    }

    public Drawable getLikeDrawable() {
        return likeDrawable;
    }

    public Drawable getUnlikeDrawable() {
        return unlikeDrawable;
    }

    /** Removes every row. */
    public void clearData() {
        expandedPosition = -1;
        items.clear();
        notifyDataSetChanged();
    }

    /** Rebinds the rows, e.g. after a rotation changed the width. */
    public void notifyConfigurationChanged() {
        notifyDataSetChanged();
    }

    /** Collapses the expanded title, if any. */
    public void collapseItem() {
        if (expandedPosition >= 0) {
            int position = expandedPosition;
            expandedPosition = -1;
            if (position < getItemCount()) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != TYPE_NONE) {
            return type;
        }
        ShortVideoItemVo item = items.get(position);
        if (item == null) {
            return ShortVideoItemVo.VIEW_TYPE_UNKNOW;
        }
        if (item.getVideoFollowUser() != null) {
            return VIEW_TYPE_FOLLOW_USER;
        }
        return item.shortVideoInfo != null ? VIEW_TYPE_FOLLOW_VIDEO : ShortVideoItemVo.VIEW_TYPE_UNKNOW;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOLLOW_VIDEO) {
            return new FollowVideoHolder(parent.getContext());
        }
        if (viewType == VIEW_TYPE_FOLLOW_USER) {
            FollowUserHolder holder = new FollowUserHolder(parent.getContext());
            holder.setListener(new FollowUserHolder.OnFollowUserActionListener() {
                @Override
                public void onFollowClick(ShortVideoItemVo item, ShortVideoFollowUser user, int position) {
                    if (itemActionListener != null) {
                        itemActionListener.onFollowButtonClick(item, user, position, FOLLOW_TYPE_USER);
                    }
                }

                @Override
                public void onPicClick(ShortVideoFollowUser user, ShortVideoInfo info, int index) {
                    if (itemActionListener != null) {
                        itemActionListener.onUserVideoClick(user, info, index);
                    }
                }
            });
            return holder;
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void bindCustomViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ShortVideoItemVo item = items.get(position);
        if (viewHolder instanceof FollowUserHolder) {
            ((FollowUserHolder) viewHolder).bind(item, item.getVideoFollowUser(), position);
            return;
        }
        if (!(viewHolder instanceof FollowVideoHolder)) {
            return;
        }
        final FollowVideoHolder holder = (FollowVideoHolder) viewHolder;
        final ShortVideoInfo info = item.shortVideoInfo;
        ShortVideoUser user = info.userInfo;

        if (user != null) {
            FrescoImageUtils.setImageUrl(holder.avatarView, user.getHeadUrl());
            holder.nameView.setText(user.nickName);
        } else {
            holder.avatarView.setImageURI((String) null);
            holder.nameView.setText("");
        }
        // Rows of this feed are already followed.
        holder.attentionView.setVisibility(View.GONE);

        holder.coverView.setAspectRatio(info.getAspectRatio());
        FrescoImageUtils.setImageUrl(holder.coverView, info.getPicUrl());
        holder.coverView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onVideoClick(item, position);
            }
        });

        holder.titleView.setText(info.title);
        holder.titleView.setVisibility(TextUtils.isEmpty(info.title) ? View.GONE : View.VISIBLE);
        holder.titleView.setMaxLines(expandedPosition == position ? Integer.MAX_VALUE : 2);
        holder.titleView.setOnClickListener(v -> {
            int previous = expandedPosition;
            expandedPosition = expandedPosition == position ? -1 : position;
            if (previous >= 0 && previous != position) {
                notifyItemChanged(previous);
            }
            notifyItemChanged(position);
        });

        holder.likeText.setVisibility(View.VISIBLE);
        holder.likeText.setCompoundDrawables(info.isLike() ? likeDrawable : unlikeDrawable, null, null, null);
        holder.likeText.setText(info.getLikeCountDesc());
        holder.likeText.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onVideoLikeClick(item, position);
            }
        });

        holder.commentCountView.setText(info.getCommentCountDesc());
        holder.commentCountView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onCommentClick(holder, item, position);
            }
        });

        ShortVideoComment comment = info.commentInfo;
        if (comment != null && !TextUtils.isEmpty(comment.content)) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentView.setText(TextUtils.isEmpty(comment.nickName) ? comment.content : comment.nickName + "：" + comment.content);
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.bindCommentLike(comment);
            holder.commentButton.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onCommentLikeClick(item, position);
                }
            });
        } else {
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.commentButton.setOnClickListener(null);
        }
    }

    /**
     * Clicks on a row of the follow feed.
     */
    public interface OnItemActionListener {
        void onVideoLikeClick(ShortVideoItemVo item, int position);

        void onCommentLikeClick(ShortVideoItemVo item, int position);

        /** A video thumbnail of a recommended user. */
        void onUserVideoClick(ShortVideoFollowUser user, ShortVideoInfo videoInfo, int index);

        void onFollowButtonClick(ShortVideoItemVo item, ShortVideoFollowUser user, int position, int type);

        void onCommentClick(FollowVideoHolder holder, ShortVideoItemVo item, int position);

        void onVideoClick(ShortVideoItemVo item, int position);
    }

    /**
     * One video row; its views are built in code.
     */
    public class FollowVideoHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView avatarView;
        public final TextView nameView;
        public final TextView attentionView;
        public final SimpleDraweeView coverView;
        public final TextView titleView;
        public final TextView likeText;
        public final TextView commentCountView;
        public final LinearLayout commentLayout;
        public final TextView commentView;
        public final TextView commentButton;

        FollowVideoHolder(Context context) {
            super(new LinearLayout(context));
            int padding = ServiceLocator.dimension().dp2px(12f);
            int avatarSize = ServiceLocator.dimension().dp2px(32f);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout authorRow = new LinearLayout(context);
            authorRow.setGravity(Gravity.CENTER_VERTICAL);
            avatarView = new SimpleDraweeView(context);
            avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            authorRow.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            nameView = text(context, 14, Color.parseColor("#333333"));
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            nameParams.leftMargin = padding / 2;
            authorRow.addView(nameView, nameParams);
            attentionView = text(context, 13, Color.parseColor("#FF4F3F"));
            attentionView.setText("+关注");
            authorRow.addView(attentionView);
            root.addView(authorRow);

            coverView = new SimpleDraweeView(context);
            LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            coverParams.topMargin = padding / 2;
            root.addView(coverView, coverParams);

            titleView = text(context, 15, Color.parseColor("#333333"));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = padding / 2;
            root.addView(titleView, titleParams);

            LinearLayout actionRow = new LinearLayout(context);
            actionRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            likeText = text(context, 12, Color.parseColor("#666666"));
            likeText.setCompoundDrawablePadding(padding / 4);
            actionRow.addView(likeText);
            commentCountView = text(context, 12, Color.parseColor("#666666"));
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.leftMargin = padding;
            actionRow.addView(commentCountView, countParams);
            root.addView(actionRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            commentLayout = new LinearLayout(context);
            commentLayout.setGravity(Gravity.CENTER_VERTICAL);
            commentLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
            commentLayout.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            commentView = text(context, 13, Color.parseColor("#666666"));
            commentView.setMaxLines(2);
            commentView.setEllipsize(TextUtils.TruncateAt.END);
            commentLayout.addView(commentView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            commentButton = text(context, 12, Color.parseColor("#999999"));
            commentButton.setCompoundDrawablePadding(padding / 4);
            commentLayout.addView(commentButton);
            LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentParams.topMargin = padding / 2;
            root.addView(commentLayout, commentParams);
        }

        private TextView text(Context context, int sizeSp, int color) {
            TextView view = new TextView(context);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            return view;
        }

        /** Shows the like state and count of the row's comment. */
        public void bindCommentLike(ShortVideoComment comment) {
            if (comment == null) {
                return;
            }
            commentButton.setCompoundDrawables(comment.isLike() ? commentLikeDrawable : commentUnlikeDrawable, null, null, null);
            commentButton.setText(comment.getLikeCount());
        }
    }
}
