/*
 * Shows the replies nested under one top-level comment, one row per reply, in a second-level
 * layout. A row shows the commenter, a relative time, the text and, when the reply targets someone
 * else, that person's name. Taps go to CommentActionCallback; a row tap passes both the parent
 * comment and the reply. The expanded flag decides whether one row or every reply is listed.
 * updateData swaps the parent and the flag on a reused adapter and redraws all rows.
 */
package com.ralsavex.shortvideo.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.shortvideo.comment.callback.CommentActionCallback;
import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.util.TimeAgoUtil;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class ChildCommentAdapter extends RecyclerView.Adapter {
    /**
     * Read from the parent comment, not kept as a separate list, so it is replaced whenever the
     * parent is replaced.
     */
    private List<CommentItemVo> childComments;
    private CommentItemVo parentComment;

    private CommentActionCallback actionListener;
    /**
     * When false the list is collapsed to a single row, whatever the number of replies.
     */
    private boolean expanded;

    public ChildCommentAdapter(CommentItemVo comment, CommentActionCallback actionListener, boolean expanded) {
        this.parentComment = comment;
        this.childComments = comment.getChildComments();
        this.actionListener = actionListener;
        this.expanded = expanded;
    }

    @NonNull
    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_second_level, parent, false);
        return new CommentViewHolder(itemView);
    }

    public void bindCommentViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Positions are resolved through the list helper, and a null result skips binding, leaving
        // the recycled row as it was.
        CommentItemVo comment = ServiceLocator.lists().getItem(childComments, position);
        if (comment == null || holder == null) {
            return;
        }
        holder.nameView.setText(comment.getCommenterName());
        holder.nameView.setOnClickListener(v -> {
            actionListener.onUserClicked(comment.getCommenterId(), "23");
        });
        holder.timeView.setText(TimeAgoUtil.formatTimeAgo(ServiceLocator.parser().parseLong(comment.getTime(), 0L)));
        holder.contentView.setText(comment.getContent());
        // The reply target is hidden when its name is blank or when a commenter answers their own
        // comment, so "reply to" never points back at the author.
        if (ServiceLocator.strings().isEmpty(comment.getBeReplyerName(), true)
                || ServiceLocator.strings().isEqual(comment.getBeReplyerId(), comment.getCommenterId())) {
            holder.replyDescView.setVisibility(View.GONE);
            holder.beReplyerNameView.setVisibility(View.GONE);
        } else {
            holder.replyDescView.setVisibility(View.VISIBLE);
            holder.beReplyerNameView.setVisibility(View.VISIBLE);
            holder.beReplyerNameView.setText(comment.getBeReplyerName());
            holder.beReplyerNameView.setOnClickListener(v -> {
                actionListener.onUserClicked(comment.getBeReplyerId(), "24");
            });
        }
        // The parent is passed along so the callback knows which thread the tapped reply belongs
        // to.
        holder.itemView.setOnClickListener(v -> {
            actionListener.onChildCommentClicked(parentComment, comment);
        });
        // The divider is hidden on the last row; collapsed, the count is 1, so row 0 is last and
        // shows no divider.
        holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // For example, with 5 replies this returns 1 when collapsed and 5 when expanded.
        return expanded ? ServiceLocator.lists().getSize(childComments) : 1;
    }

    /**
     * Used when a recycled parent row already holds this adapter, so no new adapter or layout
     * manager is built.
     */
    public void updateData(CommentItemVo comment, boolean expanded) {
        this.parentComment = comment;
        this.childComments = comment.getChildComments();
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    /**
     * Caches the row's views once at creation so binding does no view lookups.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        // 评论人昵称
        ZZTextView nameView;
        // 评论时间
        ZZTextView timeView;
        // 回复 描述
        ZZTextView replyDescView;
        // 被回复人昵称
        ZZTextView beReplyerNameView;
        // 评论内容
        ZZTextView contentView;

        ZZView bottomLine;

        CommentViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_commenter_name);
            timeView = view.findViewById(R.id.tv_user_comment_time);
            replyDescView = view.findViewById(R.id.tv_reply_desc);
            beReplyerNameView = view.findViewById(R.id.tv_be_replyer_name);
            contentView = view.findViewById(R.id.tv_user_comment_content);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }
}
