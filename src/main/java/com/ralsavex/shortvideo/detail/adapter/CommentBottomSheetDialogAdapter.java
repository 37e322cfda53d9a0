/*
 * Feeds the comment bottom sheet: one row per top-level comment, plus one footer row when the list
 * is not empty. A comment row shows avatar, name, time, author tag, text and like controls, a
 * nested ChildCommentAdapter for replies, and an expand/collapse link. Callers set the data and
 * flags through setters, which do not notify, so they must refresh the list afterwards. Most taps
 * go to CommentActionCallback; collapsing is handled here by changing the comment's flags and
 * redrawing.
 */
package com.ralsavex.shortvideo.detail.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.shortvideo.comment.callback.CommentActionCallback;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.TimeAgoUtil;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class CommentBottomSheetDialogAdapter extends RecyclerView.Adapter {
    private CommentActionCallback actionListener;
    private List<CommentItemVo> comments;
    /**
     * Passed to loadReplies when a comment's replies are expanded.
     */
    private String sourceId;
    // 是否隐藏点赞
    private boolean hideLikes;
    /**
     * Footer state, read only when the footer is bound.
     */
    private boolean showLoading = false;
    private boolean showNoMore = false;
    /**
     * Bottom margin for the "no more" view, so the last content is not hidden by whatever sits
     * below the sheet.
     */
    private int bottomMargin = ServiceLocator.dimens().dp2px(52.0F);

    public CommentBottomSheetDialogAdapter(CommentActionCallback actionListener, String sourceId) {
        this.actionListener = actionListener;
        this.sourceId = sourceId;
    }

    /**
     * An empty or null list gets no footer, so the whole adapter then has zero rows.
     */
    private int getFooterCount() {
        return ServiceLocator.lists().isEmpty(comments) ? 0 : 1;
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a comment row and type 2 the footer; any other type gets an empty placeholder
        // view.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_bottom_sheet_dialog, parent, false);
                return new CommentViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_adapter_comment_footer, parent, false);
                return new FooterViewHolder(view);
            default:
                return new BaseViewHolder(new View(parent.getContext()));
        }
    }

    private void bindCommentViewHolder(CommentViewHolder holder, int position) {
        CommentItemVo comment = ServiceLocator.lists().getItem(comments, position);
        if (comment == null || holder == null) {
            return;
        }
        FrescoImageUtils.setImageUrlNoAutoPlay(holder.portraitView, FrescoImageUtils.getAvatarUrl96(comment.getPortrait()));
        holder.portraitView.setOnClickListener(v -> {
            actionListener.onUserClicked(comment.getCommenterId(), "22");
        });
        holder.nameView.setText(comment.getCommenterName());
        holder.timeView.setText(TimeAgoUtil.formatTimeAgo(ServiceLocator.parser().parseLong(comment.getTime(), 0L)));
        // The author tag shows when the comment's uid equals its commenter id.
        holder.authorLabel.setVisibility(ServiceLocator.strings().isEqual(comment.getUid(), comment.getCommenterId()) ? View.VISIBLE : View.GONE);
        holder.contentView.setText(comment.getContent());
        if (hideLikes) {
            holder.likeLayout.setVisibility(View.GONE);
        } else {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.likeCountView.setText(CountFormatter.formatCount(comment.getLikeCount()));
            // The position is captured at bind time and handed to onLikeClicked with the comment.
            holder.likeCountView.setOnClickListener(v -> {
                actionListener.onLikeClicked(comment, position);
            });
            holder.likeIcon.setImageDrawable(ServiceLocator.resources().getDrawable(comment.isLiked() ? R.drawable.sv_icon_comment_like : R.drawable.sv_icon_comment_not_like));
            holder.likeIcon.setOnClickListener(v -> {
                actionListener.onLikeClicked(comment, position);
            });
        }
        // Replies are shown only when the comment has some, so the nested adapter is never built
        // for an empty list.
        if (!ServiceLocator.lists().isEmpty(comment.getChildComments())) {
            holder.childRecyclerView.setVisibility(View.VISIBLE);
            // A recycled row keeps its nested adapter, so it is updated in place instead of being
            // recreated.
            if (holder.childRecyclerView.getAdapter() instanceof ChildCommentAdapter){
                ((ChildCommentAdapter) holder.childRecyclerView.getAdapter()).updateData(comment, comment.isNeedShowChildRV());
            }else {
                holder.childRecyclerView.setAdapter(new ChildCommentAdapter(comment ,actionListener, comment.isNeedShowChildRV()));
                holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            }
        } else {
            holder.childRecyclerView.setVisibility(View.GONE);
        }
        // 判断加载更多文字是否显示
        if (comment.isNeedShowLoadMoreDesc()) {
            holder.loadMoreView.setVisibility(View.VISIBLE);
            if (comment.isNeedLoadMore()) {
                holder.loadMoreView.setText("展开查看更多");
                Drawable drawable = ServiceLocator.resources().getDrawable(R.drawable.sv_icon_show_more_down);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.loadMoreView.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.loadMoreView.setText("收起");
                Drawable drawable = ServiceLocator.resources().getDrawable(R.drawable.sv_icon_show_more_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.loadMoreView.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            holder.loadMoreView.setVisibility(View.GONE);
        }
        // The click handler is set even when the link is hidden; it reads the flag at tap time,
        // not at bind time.
        holder.loadMoreView.setOnClickListener(v -> {
            if (comment.isNeedLoadMore()){
                actionListener.loadReplies(sourceId, comment, position);
            }else {
                actionListener.onRepliesCollapsed(position);
                // Resetting both flags makes the next bind show one reply row and the "expand"
                // label again; the full redraw applies this to every row.
                comment.setNeedShowChildRV(false);
                comment.setNeedLoadMore(true);
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            actionListener.onCommentClicked(comment);
        });
    }

    private void bindFooterViewHolder(FooterViewHolder holder) {
        if (showLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (showNoMore) {
            holder.noMoreView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) holder.noMoreView.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
        } else {
            holder.noMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 comments give 11 rows, and row 10 is the footer.
        return ServiceLocator.lists().getSize(comments) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row can be the footer, and only when a footer exists.
        if (getFooterCount() == 1 && position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Sends each holder to the binder for its type; placeholder holders bind nothing.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof CommentViewHolder) {
            bindCommentViewHolder((CommentViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterViewHolder((FooterViewHolder) holder);
        }
    }

    /**
     * The list is kept by reference, and no refresh is triggered here.
     */
    public void setComments(List<CommentItemVo> comments) {
        this.comments = comments;
    }

    public void setHideLikes(boolean hideLikes) {
        this.hideLikes = hideLikes;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates extends BaseViewHolder, so the cast holds.
        bindItem((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Common base type so creation and binding can handle every row kind through one type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the views of one top-level comment row, looked up once when the row is created.
     */
    public static class CommentViewHolder extends BaseViewHolder {
        // 评论人头像
        ZZSimpleDraweeView portraitView;
        // 评论人昵称
        ZZTextView nameView;
        // 评论时间
        ZZTextView timeView;
        // 作者标签
        ZZTextView authorLabel;
        // 评论内容
        ZZTextView contentView;
        // 点赞部分
        ZZLinearLayout likeLayout;
        // 点赞icon
        ZZImageView likeIcon;
        // 获赞数量
        ZZTextView likeCountView;
        // 加载更多
        ZZTextView loadMoreView;
        // 二级评论列表
        ZZRecyclerView childRecyclerView;

        ZZTextView bottomLine;

        CommentViewHolder(View view) {
            super(view);
            portraitView = view.findViewById(R.id.sdv_user_icon);
            nameView = view.findViewById(R.id.tv_user_name);
            timeView = view.findViewById(R.id.tv_user_comment_time);
            authorLabel = view.findViewById(R.id.tv_author_label);
            contentView = view.findViewById(R.id.tv_user_comment_content);
            likeLayout = view.findViewById(R.id.ll_like);
            likeIcon = view.findViewById(R.id.iv_like);
            likeCountView = view.findViewById(R.id.tv_like_num);
            loadMoreView = view.findViewById(R.id.tv_load_more);
            childRecyclerView = view.findViewById(R.id.rv_child_comment);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {
        ZZProgressBar progressBar;
        View noMoreView;

        public FooterViewHolder(View node) {
            super(node);
            progressBar = node.findViewById(R.id.adapter_goods_footer_progress);
            noMoreView = node.findViewById(R.id.listview_no_more_data_single_image);
            // Clears the view's background so the footer takes on the sheet's background.
            noMoreView.setBackgroundResource(R.color.transparent);
        }
    }
}
