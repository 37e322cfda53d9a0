/*
 * Shows a quick-hint message: a question, a row of tappable answer chips and an auto-reply toggle,
 * or a settings entry when there are no answers. initViews wires the settings entry and the
 * auto-reply text to the owner's dispatchClick with codes 41 and 23, pads the container and caps
 * its width. bindQuickHint fills the question and the toggle icon and tags the auto-reply text
 * with the position or -1. bindAnswers then grows or shrinks the chip row to match the answer
 * list, reusing existing TextViews. It highlights the answer equal to the poke title and attaches
 * clicks that dispatch code 22 only when a poke title exists.
 */
package com.ralsavex.module.im.business.chat.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.uilib.common.ZZLinearLayout;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：快捷提示消息 <br/>
 */
public class QuickHintViewHolder extends BaseMsgHolder {

    private TextView messageText;
    private TextView autoReplyText;
    private ImageView autoReplyImage;
    private LinearLayout settingLayout;
    private ZZLinearLayout answersLayout;

    public QuickHintViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(View convertView) {
        answersLayout = convertView.findViewById(R.id.layout_quick_hint_answers);
        messageText = convertView.findViewById(R.id.tv_message_content);
        autoReplyText = convertView.findViewById(R.id.tv_quick_hint_auto_reply);
        autoReplyImage = convertView.findViewById(R.id.img_quick_hint_auto_reply);
        settingLayout = convertView.findViewById(R.id.ll_open_quick_setting);

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Dispatches code 41 with position 0 and no payload, so the tap is not tied to a
                // particular row.
                getOwner().dispatchClick(v, 41, 0, null);
            }
        });

        autoReplyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Both tag values are autoboxed Integers, so -1 also passes and is dispatched; the
                // check only rejects a missing tag, such as one before the first bind.
                if (v.getTag() instanceof Integer) {
                    getOwner().dispatchClick(v, 23, (Integer) v.getTag(), null);
                }
            }
        });

        LinearLayout layoutQuickHint = convertView.findViewById(R.id.layout_quick_hint);
        // Padding is 12dp horizontally and 8dp vertically, converted to pixels for setPadding.
        int quickHintPaddingLeftRight = ServiceLocator.dimenUtil().dp2px(12.0F);
        int quickHintPaddingTopBottom = ServiceLocator.dimenUtil().dp2px(8.0F);
        layoutQuickHint.setPadding(quickHintPaddingLeftRight, quickHintPaddingTopBottom, quickHintPaddingLeftRight, quickHintPaddingTopBottom);
        int maxWidth = getMaxWidth(convertView.getContext());
        // A non-positive max width leaves the layout's own width untouched.
        if (maxWidth > 0) {
            ViewGroup.LayoutParams layoutParams = layoutQuickHint.getLayoutParams();
            layoutParams.width = maxWidth;
            layoutQuickHint.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bind(ChatMsgBase message, int position) {
        bindQuickHint((QuickHintChatMsg) message, position);
    }

    public void bindQuickHint(QuickHintChatMsg message, int position) {
        if (message != null) {
            messageText.setText(message.getQuickHintQuestion2());
            autoReplyImage.setImageResource(message.isCanPoke() ? R.drawable.ic_chat_quick_hint_auto_reply_select : R.drawable.ic_chat_quick_hint_auto_reply_unselect);
            autoReplyText.setTag(message.hasPokeTitle() ? position : -1);

            bindAnswers(message, position);
        }
    }

    private void bindAnswers(final QuickHintChatMsg message, final int position) {
        List<String> answers = message.getQuickHintAnswers();
        int answerCount = ServiceLocator.listUtil().getSize(answers);

        // With zero answers, the chip children are left as they are and only hidden, so a later
        // bind with answers can reuse them.
        if (answerCount == 0) {
            settingLayout.setVisibility(View.VISIBLE);
            autoReplyImage.setVisibility(View.GONE);
            autoReplyText.setVisibility(View.GONE);
            answersLayout.setVisibility(View.GONE);
            return;
        } else {
            settingLayout.setVisibility(View.GONE);
            autoReplyImage.setVisibility(View.VISIBLE);
            autoReplyText.setVisibility(View.VISIBLE);
            answersLayout.setVisibility(View.VISIBLE);
        }

        // Surplus chips are collected first and removed afterwards, because removing by index
        // inside the loop would shift the children; for example, with 5 children and 3 answers,
        // children 3 and 4 are removed.
        if (answersLayout.getChildCount() > answerCount) {
            List<View> viewsHide = new ArrayList<>();
            for (int index = answerCount; index < answersLayout.getChildCount(); index++) {
                View child = answersLayout.getChildAt(index);
                if (child != null) {
                    viewsHide.add(child);
                }
            }

            for (View view : viewsHide) {
                answersLayout.removeView(view);
            }
        }

        if (answerCount > 0) {
            // Only the missing chips are created, starting from the current count; for example, 1
            // existing child and 3 answers adds two.
            for (int index = answersLayout.getChildCount(); index < answerCount; index++) {
                TextView answerView = createAnswerView(answersLayout);
                answerView.setTag(1);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                answersLayout.addView(answerView, layoutParams);
            }

            // Every chip is fully rebound, because reused views still hold the previous message's
            // text, colors, margins and listener.
            for (int index = 0; index < answerCount; index++) {
                final int answerIndex = index;
                String answer = answers.get(index);
                TextView answerView = (TextView) answersLayout.getChildAt(index);
                answerView.setText(answer);

                // The chip whose text equals the poke title gets red text and the selected
                // background; every other chip is reset to the default style.
                if (ServiceLocator.stringUtil().isEqual(message.getPokeTitle(), answer)) {
                    answerView.setTextColor(ServiceLocator.resUtil().getColor(R.color.hunterColorRed));
                    answerView.setBackgroundResource(R.drawable.bg_quick_hint_selection_selected);
                } else {
                    answerView.setTextColor(ServiceLocator.resUtil().getColor(R.color.colorTextFirst));
                    answerView.setBackgroundResource(R.drawable.bg_quick_hint_selection_unselected);
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerView.getLayoutParams();
                // The first chip has no left margin; the others get 23dp when there are exactly
                // two answers and 10dp otherwise, so with 3 answers both later chips sit 10dp
                // apart.
                if (index == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = ServiceLocator.dimenUtil().dp2px(2 == answerCount ? 23.0F : 10.0F);
                }
                answerView.setLayoutParams(layoutParams);

                // The listener is replaced or cleared on each bind, so a recycled chip never keeps
                // a handler that captured an old position or answer index.
                if (message.hasPokeTitle()) {
                    answerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            getOwner().dispatchClick(v, 22, position, answerIndex);
                        }
                    });
                } else {
                    answerView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Padding is in raw pixels (6 by 3), not dp, while setTextSize(12) uses sp units by default.
     */
    private TextView createAnswerView(final View view) {
        TextView newTextView = new TextView(view.getContext());
        newTextView.setPadding(6, 3, 6, 3);
        newTextView.setTextSize(12);
        newTextView.setGravity(Gravity.LEFT);

        return newTextView;
    }

}
