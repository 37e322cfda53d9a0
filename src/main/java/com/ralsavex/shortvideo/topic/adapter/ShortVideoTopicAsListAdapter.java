package com.ralsavex.shortvideo.topic.adapter;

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
import com.ralsavex.shortvideo.home.adapter.ShortVideoHomeItemAdapter;
import com.ralsavex.shortvideo.home.bean.ShortVideoComment;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Videos of a topic shown as a list: author with a follow button, cover, title, like and comment
 * counts, and the hottest comment with its own like. Clicks go to the OnItemActionListener.
 */
public class ShortVideoTopicAsListAdapter extends ShortVideoHomeItemAdapter<ShortVideoItemVo> {
    private static final int VIEW_TYPE_TOPIC_VIDEO = 1;

    OnItemActionListener itemActionListener;
    private Fragment parentFragment;
    /** 1 lays the cover out at its own aspect ratio, any other value as a square. */
    private int layoutType;
    private final Drawable likeDrawable;
    private final Drawable unlikeDrawable;
    private final Drawable commentLikeDrawable;
    private final Drawable commentUnlikeDrawable;
    /** Position whose title is shown in full; -1 when all are collapsed. */
    private int expandedPosition = -1;

    public ShortVideoTopicAsListAdapter(Context context, List<ShortVideoItemVo> items) {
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

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public Fragment getParentFragment() {
        return parentFragment;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public Drawable getLikeDrawable() {
        return likeDrawable;
    }

    public Drawable getUnlikeDrawable() {
        return unlikeDrawable;
    }

    /** Collapses the expanded title, if any. */
    public void collapseAll() {
        if (expandedPosition >= 0) {
            int position = expandedPosition;
            expandedPosition = -1;
            if (position < getItemCount()) {
                notifyItemChanged(position);
            }
        }
    }

    /** Called when the page is paused: collapses the expanded title. Covers are still images. */
    public void pause() {
        collapseAll();
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != TYPE_NONE) {
            return type;
        }
        ShortVideoItemVo item = items.get(position);
        return item != null && item.shortVideoInfo != null ? VIEW_TYPE_TOPIC_VIDEO : ShortVideoItemVo.VIEW_TYPE_UNKNOW;
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOPIC_VIDEO) {
            return new TopicAsVideoHolder(parent.getContext());
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void bindCustomViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (!(viewHolder instanceof TopicAsVideoHolder)) {
            return;
        }
        final TopicAsVideoHolder holder = (TopicAsVideoHolder) viewHolder;
        final ShortVideoItemVo item = items.get(position);
        final ShortVideoInfo info = item.shortVideoInfo;
        ShortVideoUser user = info.userInfo;

        if (user != null) {
            FrescoImageUtils.setImageUrl(holder.avatarView, user.getHeadUrl());
            holder.nameView.setText(user.nickName);
            holder.attentionView.setVisibility(user.isFocus() ? View.GONE : View.VISIBLE);
            holder.attentionView.setOnClickListener(new ItemClickListener(this, item, position));
        } else {
            holder.avatarView.setImageURI((String) null);
            holder.nameView.setText("");
            holder.attentionView.setVisibility(View.GONE);
            holder.attentionView.setOnClickListener(null);
        }

        holder.coverView.setAspectRatio(layoutType == 1 ? info.getAspectRatio() : 1f);
        FrescoImageUtils.setImageUrl(holder.coverView, info.getPicUrl());
        holder.coverView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onVideoClick(info, position);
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

        holder.likeView.setVisibility(View.VISIBLE);
        holder.likeView.setCompoundDrawables(info.isLike() ? likeDrawable : unlikeDrawable, null, null, null);
        holder.likeView.setText(info.getLikeCountDesc());
        holder.likeView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onLikeClick(item, position);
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
            holder.commentLikeView.setVisibility(View.VISIBLE);
            holder.bindCommentLike(comment);
            holder.commentLikeView.setOnClickListener(v -> {
                if (itemActionListener != null) {
                    itemActionListener.onCommentLikeClick(item, position);
                }
            });
        } else {
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentLikeView.setVisibility(View.GONE);
            holder.commentLikeView.setOnClickListener(null);
        }
    }

    /**
     * Clicks on a row of the list.
     */
    public interface OnItemActionListener {
        void onVideoClick(ShortVideoInfo info, int position);

        void onLikeClick(ShortVideoItemVo itemVo, int position);

        void onCommentLikeClick(ShortVideoItemVo itemVo, int position);

        /** The follow button, after the login check. */
        void onAttentionClick(ShortVideoItemVo itemVo, ShortVideoUser user, int position);

        void onCommentClick(TopicAsVideoHolder holder, ShortVideoItemVo item, int position);
    }

    /**
     * One video row; its views are built in code.
     */
    public class TopicAsVideoHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView avatarView;
        public final TextView nameView;
        public final TextView attentionView;
        public final SimpleDraweeView coverView;
        public final TextView titleView;
        public final TextView likeView;
        public final TextView commentCountView;
        public final LinearLayout commentLayout;
        public final TextView commentView;
        public final TextView commentLikeView;

        TopicAsVideoHolder(Context context) {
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
            likeView = text(context, 12, Color.parseColor("#666666"));
            likeView.setCompoundDrawablePadding(padding / 4);
            actionRow.addView(likeView);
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
            commentLikeView = text(context, 12, Color.parseColor("#999999"));
            commentLikeView.setCompoundDrawablePadding(padding / 4);
            commentLayout.addView(commentLikeView);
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
            commentLikeView.setCompoundDrawables(comment.isLike() ? commentLikeDrawable : commentUnlikeDrawable, null, null, null);
            commentLikeView.setText(comment.getLikeCount());
        }
    }
}
