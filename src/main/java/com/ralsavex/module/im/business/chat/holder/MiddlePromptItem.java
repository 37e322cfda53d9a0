/*
 * Shows a centred prompt row with a title, a content text and the shared time views. createView
 * inflates the layout, looks up the two text views into a PromptHolder kept as the view's tag, and
 * sets up the time views through the base class. bindPrompt reads the item at the position and
 * fills title, content and time only when that item is a ChatMsgGuide.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGuide;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * 提示
 *
 */
public class MiddlePromptItem extends BaseMessageHolder<Object> {
    public MiddlePromptItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        bindPrompt((PromptHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_long_press_prompt, parent, false);
        PromptHolder holder = new PromptHolder();
        view.setTag(holder);
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.contentView = view.findViewById(R.id.tv_content);
        initTimeViews(view, holder);
        return view;
    }

    public void bindPrompt(PromptHolder holder, int position) {
        Object obj = getChatContext().getItem(position);
        // For any other item type, none of the row's views are touched during this bind.
        if (obj instanceof ChatMsgGuide) {
            ChatMsgGuide promptInfo = (ChatMsgGuide) obj;
            holder.titleView.setText(promptInfo.getTitle());
            holder.contentView.setText(promptInfo.getContent());
            bindTime(holder, promptInfo, position);
        }
    }

    /**
     * Caches the two text views that createView looks up, so binding does not search the view tree
     * again.
     */
    public static class PromptHolder extends BaseViewHolder2 {
        ZZTextView titleView;
        ZZTextView contentView;

        PromptHolder() {}
    }
}
