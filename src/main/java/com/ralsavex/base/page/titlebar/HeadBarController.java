/*
 * Wraps a title bar's views (root, title, left image, right image and right text), found by id in
 * an activity or a view, and routes clicks on the three buttons. Without an ItemClickListener only
 * the left image does anything, finishing the activity; with one, each button is reported as its
 * own event type. Callers can also set the title, the root's visibility, and the buttons'
 * visibility by bit flags.
 */
package com.ralsavex.base.page.titlebar;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.click.ItemClickListener;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import com.ralsavex.hunter.R;

/**
 * 二次封装修改标题头部的逻辑
 */
@NBSInstrumented
public class HeadBarController implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ItemClickListener itemClickListener;
    private View rootLayout;
    private ZZTextView titleView;
    private ZZImageView leftImageView, rightImageView;
    private ZZTextView rightTextView;
    /**
     * Null when built from a view whose context is not a BaseActivity; then the default left click
     * does nothing.
     */
    private BaseActivity activity;

    /**
     * constructor
     *
     * @param activity {@link BaseActivity}
     */
    public HeadBarController(BaseActivity activity) {
        this.activity = activity;
        View view = activity.findViewById(R.id.layout_root);
        this.rootLayout = view;
        leftImageView = activity.findViewById(R.id.img_head_bar_left);
        titleView = activity.findViewById(R.id.tv_head_bar_title);
        rightImageView = activity.findViewById(R.id.img_head_bar_right);
        rightTextView = activity.findViewById(R.id.tv_head_bar_right);
        // The three button views must exist in the layout, or binding listeners fails on null; the
        // title and root views are needed only by setTitle and setRootVisibility.
        bindClickListeners();
    }

    /**
     * constructor
     *
     * @param view {@link View}
     */
    public HeadBarController(View view) {
        // A context that merely wraps an activity is not itself a BaseActivity, so activity stays
        // null in that case.
        if (view.getContext() instanceof BaseActivity) {
            activity = (BaseActivity) view.getContext();
        }
        this.rootLayout = view.findViewById(R.id.layout_root);
        leftImageView = view.findViewById(R.id.img_head_bar_left);
        titleView = view.findViewById(R.id.tv_head_bar_title);
        rightImageView = view.findViewById(R.id.img_head_bar_right);
        rightTextView = view.findViewById(R.id.tv_head_bar_right);
        bindClickListeners();
    }

    /**
     * Bind click listeners for widgets
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1693, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The title view gets no listener, so clicks on it never reach onClick.
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Set visibility of buttons
     *
     * @param flags visibility flags: 1 left image, 2 right image, 4 right text
     */
    public void setButtonsVisibility(int flags) {
        if (PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 1696, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: flags 5 (1 | 4) shows the left image and right text and hides the right image.
        // Hidden buttons become INVISIBLE, not GONE, so they keep their space.
        leftImageView.setVisibility(hasFlag(flags, 1) ? View.VISIBLE : View.INVISIBLE);
        rightImageView.setVisibility(hasFlag(flags, 2) ? View.VISIBLE : View.INVISIBLE);
        rightTextView.setVisibility(hasFlag(flags, 4) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Set the visibility of root layout
     *
     * @param visibility visibility
     */
    public void setRootVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 1694, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than the three View constants is ignored, and the current visibility
        // stays.
        if (View.INVISIBLE != visibility &&
                View.VISIBLE != visibility &&
                View.GONE != visibility) {
            return;
        }
        rootLayout.setVisibility(visibility);
    }

    /**
     * set title
     *
     * @param title title text
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1697, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * set item click listener
     *
     * @param itemClickListener {@link ItemClickListener}
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Passing null restores the default, where the left image finishes the activity.
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1698, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // With no listener set, a left click finishes the activity and the other buttons do
        // nothing.
        if (null == itemClickListener) {
            if (v.getId() == R.id.img_head_bar_left) {
                // finish current activity if item click listener missing
                if (null != activity) {
                    activity.finish();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Event types: 1 left image, 2 right image, 3 right text; position is always 0. With a
        // listener set the activity is not finished, so the listener must handle going back
        // itself.
        if (id == R.id.img_head_bar_left) {
            itemClickListener.onItemClick(v, 1, 0);
        } else if (id == R.id.img_head_bar_right) {
            itemClickListener.onItemClick(v, 2, 0);
        } else if (id == R.id.tv_head_bar_right) {
            itemClickListener.onItemClick(v, 3, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Check whether the buttons should be visible by flags condition
     *
     * @param flags   visibility flags
     * @param subject checked visibility flag
     * @return true to visible
     */
    private boolean hasFlag(int flags, int subject) {
        // For a single-bit subject this is a plain bit test; a multi-bit subject is true only when
        // all its bits are set, e.g. flags 3 with subject 6 gives false.
        return subject == (flags & subject);
    }
}
