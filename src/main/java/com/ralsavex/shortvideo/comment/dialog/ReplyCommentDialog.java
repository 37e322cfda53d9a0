/*
 * Shows a three-option menu for a comment (reply, delete and cancel) on top of BaseDialog, with a
 * Boolean as its dialog data. bindView looks up the three text views and initViews reads the
 * Boolean and wires the clicks, so initViews depends on bindView having run first. Each tap is
 * logged to AutoTrackClick, reported to the listener as an int code and then closes the dialog.
 */
package com.ralsavex.shortvideo.comment.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

@DialogDataType(name = "ReplyCommentDialog")
public class ReplyCommentDialog extends BaseDialog<Boolean> {
    /**
     * These three fields stay null until bindView has run.
     */
    private ZZTextView replyView;
    private ZZTextView deleteView;
    private ZZTextView cancelView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reply_comment;
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        replyView = view.findViewById(R.id.tv_reply_comment);
        deleteView = view.findViewById(R.id.tv_delete_comment);
        cancelView = view.findViewById(R.id.tv_cancel);
    }

    @Override
    public void initViews() {
        // The dialog data tells whether the delete option is offered
        boolean isOwner = getConfig().getData();
        // true shows the delete row; false sets it to GONE, so it also takes no space in the
        // layout.
        if (isOwner) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // Event codes: 1 reply, 2 delete, 3 cancel
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler logs the tap to AutoTrackClick before it does anything else.
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Every option sends its code and only then calls dismissDialog(). All three
                // handlers keep this order.
                notifyEvent(1);
                dismissDialog();
            }
        });
        // This handler can only fire when the data was true, since otherwise the row is GONE.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                notifyEvent(2);
                dismissDialog();
            }
        });
        // Cancel also reports a code (3) instead of only closing, so the listener hears about
        // every way the menu was left.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                notifyEvent(3);
                dismissDialog();
            }
        });

    }
}
