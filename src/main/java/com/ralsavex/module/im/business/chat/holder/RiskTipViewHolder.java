/*
 * Renders a risk tip in which a single keyword can be tapped. createView inflates the layout, sets
 * the fixed icon and sets the link movement method once. bindRiskTip sets the title, using "提示"
 * when it is blank, and shows a Spannable kept on the item. That Spannable is rebuilt only when it
 * is missing or was built for another position. buildTipText links the last match of the keyword,
 * and a tap sends code 7 with the position and the whole risk-tip object to dispatchClick.
 */
package com.ralsavex.module.im.business.chat.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.module.im.business.chat.ChatAdapter;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTip;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * Description:聊天room视图类ViewHolder-风险提示类型数据模型
 */
public class RiskTipViewHolder extends BaseMessageHolder<Object> {

    public RiskTipViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public View createView(final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_communication_prompt, parent, false);
        RiskTipViews viewHolder = new RiskTipViews();
        viewHolder.imageView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_image);
        viewHolder.titleView = (ZZTextView) rootView.findViewById(R.id.tv_title);
        viewHolder.contentView = (ZZTextView) rootView.findViewById(R.id.tv_content);
        // ClickableSpan taps reach onClick only through LinkMovementMethod; it is set once because
        // it never changes per item.
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        rootView.setTag(viewHolder);
        initTimeViews(rootView, viewHolder);

        // The icon is loaded once here; binding never changes it.
        FrescoImageUtils.setImageUrlNoAutoPlay(viewHolder.imageView, "res:///" + R.drawable.ic_img_chat_middle_risk_tip);

        return rootView;
    }

    @Override
    public void bindView(Object object, final int position) {
        bindRiskTip((RiskTipViews) object, position);
    }

    /**
     * 绑定风险提示tips的数据
     */
    public void bindRiskTip(RiskTipViews viewHolder, int position) {
        // A null item ends binding at once, so the row keeps whatever a previous bind put in it.
        final ChatMsgRiskTip data = getItemAs(position, ChatMsgRiskTip.class);
        if (data == null) {
            return;
        }

        bindTime(viewHolder, data, position);

        ChatInfoRiskTipVo riskTipVo = data.getRiskTipVo();
        // A null riskTipVo leaves the title as it was; buildTipText then returns null and the
        // content is set to null.
        if (riskTipVo != null) {
            if (ServiceLocator.strings().isBlank(riskTipVo.getTitle(), true)) {
                viewHolder.titleView.setText("提示");
            } else {
                viewHolder.titleView.setText(riskTipVo.getTitle());
            }
        }

        // The span is rebuilt only when it is missing or was built for another position. A null
        // build result is cached as null, so every bind retries.
        if (null == data.getSpanCache() || data.getSpanCacheKey() != position) {
            data.setSpanCache(buildTipText(position, riskTipVo));
            data.setSpanCacheKey(position);
        }

        viewHolder.contentView.setText(data.getSpanCache());
    }

    /**
     * 风险提示文本
     */
    private Spannable buildTipText(int position, ChatInfoRiskTipVo riskTipVo) {
        // A null value object or blank tip yields null rather than an empty Spannable.
        if (riskTipVo == null || StringPatterns.isBlank(riskTipVo.getTip())) {
            return null;
        }

        SpannableString wordtoSpan = new SpannableString(riskTipVo.getTip());
        // A blank keyword leaves the tip as plain text with no link.
        if (ServiceLocator.strings().isBlank(riskTipVo.getKeyword(), true)) {
            return wordtoSpan;
        }

        int[] keywordPositions = findKeywordRange(riskTipVo.getTip(), riskTipVo.getKeyword());
        // Equal bounds mean the keyword is absent, so the range is -1 to -1 and the plain tip is
        // returned.
        if (keywordPositions[0] == keywordPositions[1]) {
            return wordtoSpan;
        }

        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The position and riskTipVo captured at build time are sent with code 7.
                getChatContext().dispatchClick(widget, 7, position, riskTipVo);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so only the color is applied and no underline is added.
                ds.setColor(ServiceLocator.resources().getColor(R.color.zzBlueColorForLink));
            }
        }, keywordPositions[0], keywordPositions[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordtoSpan;
    }

    /**
     * 关键字在文本内容中的起止位置
     */
    private int[] findKeywordRange(String content, String keyword) {
        int[] range = {0, 0};
        // lastIndexOf links the last match. For example, "detail" in "See detail" gives the range
        // 4 to 10, and a missing keyword gives -1 to -1.
        range[0] = content.lastIndexOf(keyword);
        range[1] = range[0] != -1 ? range[0] + keyword.length() : -1;
        return range;
    }

    public static class RiskTipViews extends BaseMessageHolder.BaseViewHolder2 {
        ZZSimpleDraweeView imageView;
        ZZTextView titleView;
        ZZTextView contentView;

        RiskTipViews() {
            super();
        }
    }
}
