/*
 * Shows an empty-data or load-failure prompt inside a pull-to-refresh header. attachView binds the
 * image, text and comment button from the inflated header. setState then picks which icon and text
 * updateViews puts on them. The state, the button-hidden flag and the configured icons and texts
 * are fields shared by these methods, so setButton and the setters show on screen only once
 * attachView has run. Clicks on the image, text or button become one reused PromptClickEvent,
 * carrying the state and an action code, which goes to the listener if one is set.
 */
package com.ralsavex.module.im.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.pulltorefresh.PullRefreshHandler;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

/**
 * 作用：空页面提示
 */
@NBSInstrumented
public class EmptyPromptView extends PullRefreshHandler implements View.OnClickListener {

    /**
     * Passed to PatchProxy at the top of many methods; when the proxy reports isSupported, its
     * result replaces the method body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提示布局
     */
    private View promptLayout;
    /**
     * 提示图片
     */
    private ZZImageView promptImage;
    /**
     * 提示文本
     */
    private ZZTextView promptText;
    /**
     * 评论按钮
     */
    private Button commentButton;

    /**
     * Receives every dispatched click; while null, clicks are dropped without effect.
     */
    private OnPromptClickListener listener;

    /**
     * 空信息提示
     */
    private String emptyText = "\u6ca1\u6709\u6570\u636e";
    /**
     * 错误提示
     */
    private String errorText = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5";

    /**
     * 空信息图标
     */
    private int emptyIcon = R.drawable.ic_zz_empty;
    /**
     * 错误提示图标
     */
    private int errorIcon = R.drawable.ic_zz_error;

    /**
     * 当前状态：0 不提示，1 空数据，2 加载失败
     */
    private int state = 0;

    /**
     * A single instance is reused for every click, so a listener that keeps the event sees its
     * fields overwritten by the next click.
     */
    private PromptClickEvent clickEvent = new PromptClickEvent();
    /**
     * Set by setButton and read by updateViews, so a hidden button stays hidden across later state
     * changes.
     */
    private boolean buttonHidden = false;

    /**
     * Maps state to an icon: 1 gives the empty icon, 2 the error icon, and 0 or any other value
     * gives resource id 0.
     */
    private int getStateIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25945, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        switch (state) {
            case 1:
                return getEmptyIcon();
            case 2:
                return getErrorIcon();
            default:
                return 0;
        }
    }

    /**
     * Same mapping as getStateIcon but for text, returning null for any state other than 1 or 2.
     */
    private String getStateText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25946, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (state) {
            case 1:
                return getEmptyText();
            case 2:
                return getErrorText();
            default:
                return null;
        }
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Icon and text are always rewritten from the current state, so values changed through
        // setEmptyIcon or setEmptyText appear here.
        if (promptImage != null)
            promptImage.setImageResource(getStateIcon());
        if (promptText != null)
            promptText.setText(getStateText());
        // 评论按钮仅在空数据状态且未被隐藏时显示
        if (commentButton != null)
            commentButton.setVisibility(state == 1 && !buttonHidden ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getHeaderHeight() {
        // Returns the prompt's layout resource id.
        return R.layout.layout_interactive_message_empty_prompt;
    }

    @Override
    public void attachView(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 25939, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image, text and button lookups are used at once, so the header must contain those
        // ids or attachView throws.
        promptLayout = headerView.findViewById(R.id.layout_prompt);
        promptImage = (ZZImageView) headerView.findViewById(R.id.img_prompt_image);
        promptImage.setOnClickListener(this);
        promptText = (ZZTextView) headerView.findViewById(R.id.tv_prompt_text);
        promptText.setOnClickListener(this);
        commentButton = (Button) headerView.findViewById(R.id.comment_area);
        // The button starts hidden; the updateViews call at the end settles its visibility from
        // state and buttonHidden.
        commentButton.setVisibility(View.GONE);
        commentButton.setOnClickListener(this);

        // Places the image about half the screen height minus 183 dp from the top: on a 1920 px
        // tall screen where dp2px(183) gives 549, the top margin is 960 - 549 = 411 px; when half
        // the height is below the converted value the margin goes negative.
        DisplayMetrics dm = headerView.getContext().getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promptImage.getLayoutParams();
        params.setMargins(0, dm.heightPixels / 2 - ServiceLocator.getDimensionUtil().dp2px(183.0f), 0, 0);
        promptImage.setLayoutParams(params);

        // On first attachment state is still 0, because setState returns early while promptLayout
        // is null, so the image gets resource 0 and the text null; icons, texts and the button
        // flag set earlier are still applied.
        updateViews();
    }

    public int getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public String getErrorText() {
        return errorText;
    }

    /**
     * Also the path onClick uses, so an event passed in directly reaches the same listener.
     */
    public void dispatchClick(PromptClickEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25943, new Class[]{PromptClickEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null)
            listener.onPromptClick(event);
    }

    /**
     * Before attachView the call returns without storing state, so the state must be set again
     * after attachment. 0 hides the whole prompt; any nonzero value is stored and shows it, but
     * only 1 and 2 refresh the views, so 3 shows the layout with whatever icon and text it last
     * held.
     */
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 25941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (promptLayout == null) return;

        if (state == 0) {
            this.state = 0;
            promptLayout.setVisibility(View.GONE);
        } else {
            this.state = state;
            promptLayout.setVisibility(View.VISIBLE);
            // 刷新文本图标
            if (state == 1 || state == 2)
                updateViews();
        }
    }

    /**
     * 设置按钮文本及是否隐藏
     *
     * @param text   文本
     * @param hidden 是否隐藏
     */
    public void setButton(String text, boolean hidden) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25944, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before the null check, so a call made before attachView is still
        // applied there, but its text is lost. Visibility here depends only on hidden:
        // setButton(text, false) in state 2 shows the button until the next updateViews re-applies
        // the state == 1 rule.
        buttonHidden = hidden;
        if (this.commentButton == null) return;
        this.commentButton.setText(text);
        this.commentButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Only stores the id and returns this for chaining; the image changes at the next updateViews,
     * through setState(1) or attachView.
     */
    public EmptyPromptView setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
        return this;
    }

    /**
     * Like setEmptyIcon, the text shows only at the next updateViews.
     */
    public EmptyPromptView setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket both return paths, including the early
        // patch return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25940, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Copies the state at click time so the listener can tell the empty prompt (1) from the
        // error prompt (2).
        clickEvent.state = state;
        // Image and text share ACTION_CLICK and the button gives ACTION_COMMENT; a click from any
        // other view gives ACTION_NONE.
        if (v.getId() == R.id.img_prompt_image || v.getId() == R.id.tv_prompt_text) {
            clickEvent.action = PromptClickEvent.ACTION_CLICK;
        } else if (v.getId() == R.id.comment_area) {
            clickEvent.action = PromptClickEvent.ACTION_COMMENT;
        } else {
            clickEvent.action = PromptClickEvent.ACTION_NONE;
        }
        dispatchClick(clickEvent);
        NBSActionInstrumentation.onClickEventExit();
    }

    public EmptyPromptView setListener(OnPromptClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPromptClickListener {
        void onPromptClick(PromptClickEvent event);
    }

    /**
     * Inner non-static class, so each instance belongs to an EmptyPromptView; action holds one of
     * the ACTION_ constants below.
     */
    public class PromptClickEvent {
        /**
         * 点击的提示状态
         */
        public int state;
        /**
         * 点击动作
         */
        public int action;
        public static final int ACTION_NONE = 0;
        public static final int ACTION_CLICK = 1;
        public static final int ACTION_COMMENT = 2;
    }
}
