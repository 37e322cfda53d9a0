package com.ralsavex.uilib.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.pulltorefresh.PullRefreshHandler;

/**
 * The prompt a list shows over its place: nothing (state 0), the empty text and picture (1), or
 * the failure text and picture (2), which retries when tapped.
 */
public class PromptView extends PullRefreshHandler implements View.OnClickListener {

    private View promptLayout;
    private ImageView promptImage;
    private TextView promptText;

    private String emptyText = "\u6ca1\u6709\u6570\u636e";
    private String failText = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5";
    private int emptyImageRes = R.drawable.ic_zz_empty;
    private int failImageRes = R.drawable.ic_zz_error;
    private View.OnClickListener retryListener;
    private int state;

    public PromptView setEmptyText(String text) {
        this.emptyText = text;
        updateViews();
        return this;
    }

    /** The empty text. */
    public PromptView setText(String text) {
        return setEmptyText(text);
    }

    public PromptView setEmptyImageRes(int res) {
        this.emptyImageRes = res;
        updateViews();
        return this;
    }

    public PromptView setFailText(String text) {
        this.failText = text;
        updateViews();
        return this;
    }

    /** Called when the failure prompt is tapped. */
    public PromptView setRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    public PromptView setOnRetryClickListener(View.OnClickListener listener) {
        return setRetryClickListener(listener);
    }

    @Override
    public int getHeaderHeight() {
        // The prompt's layout resource.
        return R.layout.layout_interactive_message_empty_prompt;
    }

    @Override
    public void attachView(View view) {
        promptLayout = view.findViewById(R.id.layout_prompt);
        promptImage = view.findViewById(R.id.img_prompt_image);
        promptText = view.findViewById(R.id.tv_prompt_text);
        View button = view.findViewById(R.id.comment_area);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (promptImage != null) {
            promptImage.setOnClickListener(this);
        }
        if (promptText != null) {
            promptText.setOnClickListener(this);
        }
        setState(state);
    }

    /** 0 hides the prompt, 1 shows the empty prompt, 2 the failure prompt. */
    public void setState(int state) {
        this.state = state;
        if (promptLayout != null) {
            promptLayout.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
        updateViews();
    }

    private void updateViews() {
        if (state == 0) {
            return;
        }
        if (promptImage != null) {
            promptImage.setImageResource(state == 2 ? failImageRes : emptyImageRes);
        }
        if (promptText != null) {
            promptText.setText(state == 2 ? failText : emptyText);
        }
    }

    @Override
    public void onClick(View v) {
        if (state == 2 && retryListener != null) {
            retryListener.onClick(v);
        }
    }
}
