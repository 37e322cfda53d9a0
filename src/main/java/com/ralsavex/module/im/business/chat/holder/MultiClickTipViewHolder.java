/*
 * Renders a risk tip where several keywords can each be tapped, and a keyword marked click-once
 * that has already been clicked is no longer linked. The fixed icon and the link movement method
 * are set once in createView. bindMultiClickTip sets the title, using "提示" when it is blank, and
 * shows a Spannable kept on the item. That Spannable is rebuilt only when it is missing or was
 * built for another position. buildMultiClickText links the last match of each keyword, and a tap
 * sends code 26 with the position and that keyword's index to dispatchClick.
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
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * Description:
 * 提示中的多个关键字可点击，只可点一次的关键字点击后不再可点
 */
public class MultiClickTipViewHolder extends BaseMessageHolder<Object> {

    public MultiClickTipViewHolder(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public View createView(final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_middle_communication_prompt, parent, false);
        final MultiClickTipViews viewHolder = new MultiClickTipViews();
        viewHolder.imageView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_image);
        viewHolder.titleView = (ZZTextView) rootView.findViewById(R.id.tv_title);
        viewHolder.contentView = (ZZTextView) rootView.findViewById(R.id.tv_content);
        // Set once here, because every bind may show clickable spans and those need
        // LinkMovementMethod to get taps.
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        rootView.setTag(viewHolder);
        initTimeViews(rootView, viewHolder);

        // The icon is loaded once when the view is made; binding never changes it.
        FrescoImageUtils.setImageUrlNoAutoPlay(viewHolder.imageView, "res:///" + R.drawable.ic_img_chat_middle_risk_tip);

        return rootView;
    }

    @Override
    public void bindView(Object object, final int position) {
        bindMultiClickTip((MultiClickTipViews) object, position);
    }

    /**
     * 绑定多关键字可点击提示的数据
     */
    public void bindMultiClickTip(MultiClickTipViews viewHolder, final int position) {
        // A null item ends binding at once, so the row keeps whatever a previous bind put in it.
        final ChatMsgRiskTipMultiClick data = getItemAs(position, ChatMsgRiskTipMultiClick.class);
        if (data == null) {
            return;
        }

        bindTime(viewHolder, data, position);

        ChatSpamMsgMultiClickVo multiClickVo = data.getMultiClickVo();
        // A null multiClickVo leaves the title untouched; buildMultiClickText then returns null,
        // so the content is set to null.
        if(multiClickVo != null){
            if (ServiceLocator.strings().isBlank(multiClickVo.getTitle(), true)) {
                viewHolder.titleView.setText("提示");
            } else {
                viewHolder.titleView.setText(multiClickVo.getTitle());
            }
        }

        // The clicked state is read only when the span is built. After a click-once keyword is
        // marked clicked, its link stays until the cache is rebuilt. A null build result is cached
        // as null, so every bind rebuilds it.
        if (null == data.getSpanCache() || data.getSpanCacheKey() != position) {
            data.setSpanCache(buildMultiClickText(position, multiClickVo));
            data.setSpanCacheKey(position);
        }

        viewHolder.contentView.setText(data.getSpanCache());
    }

    /**
     * 风险提示文本
     */
    private Spannable buildMultiClickText(int position, ChatSpamMsgMultiClickVo multiClickVo) {
        // A null value object or blank tip yields null rather than an empty Spannable.
        if (multiClickVo == null || StringPatterns.isBlank(multiClickVo.getTip())) {
            return null;
        }

        SpannableString wordtoSpan = new SpannableString(multiClickVo.getTip());
        if(multiClickVo.getClick() == null){
            return wordtoSpan;
        }

        for(int i=0;i<multiClickVo.getClick().length;i++){
            // A final copy of the index is needed so the anonymous span can capture it; that index
            // is the payload sent on tap.
            final int clickIndex = i;
            ChatSpamMsgMultiClickVo.ClickItem clickItem = multiClickVo.getClick()[i];
            if(clickItem.isClickOnce() && clickItem.isClicked()){
                continue;
            }

            int[] keywordPositions = findKeywordRange(multiClickVo.getTip(), clickItem.getKeyword());
            // Equal bounds mean the keyword was not found, so the range is -1 to -1 and the item
            // gets no span.
            if (keywordPositions[0] == keywordPositions[1]) {
                continue;
            }

            wordtoSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The position and index are fixed when the span is built, not read when it is
                    // tapped.
                    getChatContext().dispatchClick(widget, 26, position, clickIndex);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the span only recolors the text and adds no
                    // underline.
                    ds.setColor(ServiceLocator.resources().getColor(R.color.zzBlueColorForLink));
                }
            }, keywordPositions[0], keywordPositions[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return wordtoSpan;
    }

    /**
     * 关键字在文本内容中的起止位置
     */
    private int[] findKeywordRange(String content, String keyword) {
        // lastIndexOf links the last match. For example, "here" in "Tap here or here" gives the
        // range 12 to 16, and a missing keyword gives -1 to -1.
        int[] range = {0, 0};
        range[0] = content.lastIndexOf(keyword);
        range[1] = range[0] != -1 ? range[0] + keyword.length() : -1;
        return range;
    }

    public static class MultiClickTipViews extends BaseMessageHolder.BaseViewHolder2 {
        ZZSimpleDraweeView imageView;
        ZZTextView titleView;
        ZZTextView contentView;

        MultiClickTipViews() {
            super();
        }
    }
}
