/*
 * Renders a risk-control card in the middle of the chat: an icon, a content text and a row of
 * option buttons. createView inflates the card, caches its views in a RiskDialogHolder set as the
 * view's tag, and makes the button row lay out in reverse. bindRiskDialog fills the card from the
 * message's ChatSpamDialogVo and rebuilds the buttons on every bind. Once an option is marked
 * selected, only that option appears, as a dimmed label; otherwise every option becomes a
 * clickable button whose clicks this class forwards to the chat context.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.ralsavex.module.im.R;
import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.common.util.ServiceLocator;

/**
 * 风控卡片
 *
 */
public class MiddleRiskDialogItem extends BaseMessageHolder<Object> implements View.OnClickListener {
    public MiddleRiskDialogItem(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(Object holder, int position) {
        bindRiskDialog((RiskDialogHolder) holder, position);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_risk_dialog, parent, false);
        RiskDialogHolder holder = new RiskDialogHolder();
        holder.iconView = view.findViewById(R.id.sdv_image);
        holder.contentView = view.findViewById(R.id.tv_content);
        holder.selectionLayout = view.findViewById(R.id.layout_selection);
        // ROW_REVERSE places children starting at the right end. Because addButtons also adds them
        // in reverse order, the options end up shown in array order, packed to the right.
        holder.selectionLayout.setFlexDirection(FlexDirection.ROW_REVERSE);
        view.setTag(holder);
        initTimeViews(view, holder);
        return view;
    }

    public void bindRiskDialog(RiskDialogHolder holder, int position) {
        ChatMsgRiskDialog msgRiskDialog = getItemAs(position, ChatMsgRiskDialog.class);
        // If either the message or its dialog data is null, binding stops before the time, icon,
        // text or buttons are changed.
        if (msgRiskDialog == null) {
            return;
        }
        ChatSpamDialogVo riskDialogVo = msgRiskDialog.getSpamDialogVo();
        if (riskDialogVo == null) {
            return;
        }

        bindTime(holder, msgRiskDialog, position);
        if (ServiceLocator.string().isEmpty(riskDialogVo.getIconUrl(), false)) {
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.iconView,
                    "res:///" + R.drawable.ic_img_chat_middle_risk_dialog_default);
        } else {
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.iconView, riskDialogVo.getIconUrl());
        }
        holder.contentView.setText(riskDialogVo.getContent());
        // Buttons are rebuilt on every bind. Without this clear, a recycled card would also keep
        // the buttons of the message it showed before.
        holder.selectionLayout.removeAllViews();
        ChatSpamDialogVo.Button selectedButton = null;
        // The first non-null button marked selected wins. A null button array counts as nothing
        // selected.
        if (riskDialogVo.getButtons() != null) {
            for (ChatSpamDialogVo.Button button : riskDialogVo.getButtons()) {
                if (button != null && button.isSelected()) {
                    selectedButton = button;
                    break;
                }
            }
        }
        if (selectedButton == null) {
            addButtons(holder.selectionLayout, riskDialogVo.getButtons(), msgRiskDialog);
        } else {
            addSelectedButton(holder.selectionLayout, selectedButton);
        }
    }

    /**
     * 只有已经选择过时才能调用此方法
     *
     */
    private void addSelectedButton(FlexboxLayout layout, ChatSpamDialogVo.Button button) {
        if (layout == null || button == null) {
            return;
        }
        // Unlike in addButtons, this label gets no id, tag or click listener, so the chosen option
        // cannot be pressed again. It shows the button's toast text rather than its button text.
        final TextView selectionButton = new ZZTextView(layout.getContext());
        selectionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        selectionButton.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextFirstOpacity20));
        selectionButton.setBackgroundResource(R.drawable.bg_middle_risk_dialog_selected);
        selectionButton.setPadding(ServiceLocator.display().dp2px(11.0F),
                0, ServiceLocator.display().dp2px(11.0F), 0);
        selectionButton.setGravity(Gravity.CENTER_VERTICAL);
        selectionButton.setIncludeFontPadding(false);
        // Uses the same sizing as the clickable options: 24dp high, as wide as the text, with a
        // 12dp left margin and an 8dp top margin.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ServiceLocator.display().dp2px(24.0F));
        layoutParams.leftMargin = ServiceLocator.display().dp2px(12.0F);
        layoutParams.topMargin = ServiceLocator.display().dp2px(8.0F);
        layout.addView(selectionButton, layoutParams);
        selectionButton.setText(button.getToastText());
    }

    /**
     * 只有未选择过才能调用此方法
     *
     */
    private void addButtons(FlexboxLayout layout, ChatSpamDialogVo.Button[] buttons, ChatMsgRiskDialog msgRiskDialog) {
        if (layout == null || buttons == null) {
            return;
        }
        // Walking the array backwards pairs with ROW_REVERSE. For [A, B, C] the children are added
        // as C, B, A, and they appear left to right as A, B, C.
        for (int i = buttons.length - 1, indexOfViewGroup = 0; i >= 0; i--) {
            ChatSpamDialogVo.Button button = buttons[i];
            if (button != null) {
                final TextView selectionButton = new ZZTextView(layout.getContext());
                // Ids count only non-null buttons and follow child order. For [A, null, C], C gets
                // id 0 and A gets id 1.
                selectionButton.setId(indexOfViewGroup++);
                selectionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                selectionButton.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextFirst));
                selectionButton.setBackgroundResource(R.drawable.bg_middle_risk_dialog_selection);
                selectionButton.setPadding(ServiceLocator.display().dp2px(11.0F),
                        0, ServiceLocator.display().dp2px(11.0F), 0);
                selectionButton.setGravity(Gravity.CENTER_VERTICAL);
                selectionButton.setIncludeFontPadding(false);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ServiceLocator.display().dp2px(24.0F));
                layoutParams.leftMargin = ServiceLocator.display().dp2px(12.0F);
                layoutParams.topMargin = ServiceLocator.display().dp2px(8.0F);
                layout.addView(selectionButton, layoutParams);
                selectionButton.setText(button.getButtonText());
                selectionButton.setOnClickListener(this);
                // The card's message goes on the tag, and onClick passes the view itself to the
                // chat context, so the message and the id reach the handler together.
                selectionButton.setTag(msgRiskDialog);
            }
        }
    }

    /**
     * All option buttons on every card share this one listener. The pressed view is passed on with
     * its id and message tag.
     */
    @Override
    public void onClick(View v) {
        // 29 标识风控卡片选项按钮的点击
        getChatContext().dispatchClick(v, 29, 0, v);
    }

    /**
     * Holds the views that createView looks up once; bindRiskDialog empties and refills
     * selectionLayout on each bind.
     */
    public static class RiskDialogHolder extends BaseViewHolder2 {
        ZZSimpleDraweeView iconView;
        ZZTextView contentView;
        FlexboxLayout selectionLayout;

        RiskDialogHolder() {}
    }
}
