/*
 * Text helpers for matching a query against a list of strings. normalizeKeyword strips punctuation
 * from a typed keyword. lastMatchIndex measures how far a candidate matches the query from its
 * start while skipping punctuation on both sides, highlightMatches colours that matched prefix,
 * and fillTagViews renders the results as rows in a linear container, reusing text and divider
 * view pairs already there. The shared PUNCTUATION_MARKS table drives both normalizeKeyword, which
 * removes each entry as a literal substring, and isPunctuation, which compares only each entry's
 * first character.
 */
package com.ralsavex.module.im.business.chat.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import java.util.ArrayList;
import java.util.List;

public class ChatTextUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The escaped entries are two characters, a backslash plus a dot or comma. normalizeKeyword
     * removes that exact pair, while isPunctuation sees only the backslash.
     */
    private static final String[] PUNCTUATION_MARKS = new String[] {
        ",",
        "\\.", // \.
        ".",
        "?",
        "!",
        "'",
        "\\,", // \,
        "，",
        "。",
        "？",
        "！",
        "'",
        "“",
        "”",
    };

    /**
     * 获取在 {@param source} 中与 {@param target} 最后匹配的下标。在匹配过程中自动忽略 {@link #PUNCTUATION_MARKS} 中的符号。当不能匹配时，返回{@code -1}。
     *
     * @param source 完整的字符串
     * @param target 被匹配到的字符串
     * @return 返回匹配的下标；没有匹配返回-1
     */
    public static int lastMatchIndex(String source, String target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 23010, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // A null on either side counts as no match.
        if (source == null || target== null) {
            return -1;
        }

        // The result is an index into source, not into target, so the caller can colour source up
        // to it.
        int mLastMatchIndex = -1;
        // Matching is anchored at index 0 of both strings and ends when either runs out. E.g.
        // source "Hi, there" and target "Hi t": H and i match (0, 1), the comma is skipped, the
        // space and t match at 3 and 4, target is used up, and the result is 4.
        for (int i = 0, j = 0; i < source.length() && j < target.length(); ) {
            char ch = source.charAt(i);
            if (isPunctuation(ch)) {
                i += 1;
                continue;
            }

            char ch2 = target.charAt(j);
            if (isPunctuation(ch2)) {
                j += 1;
                continue;
            }

            // The first real mismatch stops the walk but keeps the partial result: source "abc"
            // with target "abd" returns 1.
            if (ch != ch2) {
                break;
            }

            // 如果相等则同步后延
            mLastMatchIndex = i;
            i += 1;
            j += 1;
        }

        return mLastMatchIndex;
    }

    /**
     * 将{@param keywords}中，与{@param query}匹配并高亮的结果
     *
     * @param query 需要匹配的字符串
     * @param keywords 原始字符串列表
     * @return 返回高亮结果列表
     * @see #lastMatchIndex(String, String)
     */
    @Nullable
    public static List<Spannable> highlightMatches(String query, List<String> keywords) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query, keywords}, null, changeQuickRedirect, true, 23006, new Class[]{String.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Spannable>) proxyResult.result;
        }

        if (keywords == null) {
            return null;
        }

        List<Spannable> result = new ArrayList<>(keywords.size());
        for (int i = 0; i < keywords.size(); i++) {
            String text = keywords.get(i);
            // The candidate is the source and the query is the target, so the highlighted length
            // is measured in the candidate.
            int lastMatchIndex = lastMatchIndex(text, query);
            SpannableString spannableString = new SpannableString(text);

            // With -1, including a null query, the row is added uncoloured.
            if (lastMatchIndex >= 0) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ServiceLocator.resources().getColor(R.color.colorMain));
                // 替换高亮，包含了标点，所以接着标点也被高亮
                spannableString.setSpan(foregroundColorSpan, 0, lastMatchIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            result.add(spannableString);
        }
        return result;
    }

    /**
     * 转换用户输入的关键词。兼容用户输入的标点符号
     *
     * @param originKeyword 用户输入的关键词
     * @return 返回转换后的关键词
     */
    public static String normalizeKeyword(String originKeyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originKeyword}, null, changeQuickRedirect, true, 23008, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // 输入为空时直接返回
        if (ServiceLocator.stringUtil().isEmpty(originKeyword, false)) {
            return originKeyword;
        }

        // 去除首尾空格后为空时直接返回
        String keyword = originKeyword.trim();
        // A keyword made only of spaces comes back as an empty string, not the original.
        if (ServiceLocator.stringUtil().isEmpty(keyword, false)) {
            return keyword;
        }

        // 去除所有常见标点符号
        for (String symbol : PUNCTUATION_MARKS) {
            // String.replace works on literal text, not a regex, so "\\." removes only a backslash
            // followed by a dot, and the plain "." entry removes lone dots.
            keyword = keyword.replace(symbol, "");
        }
        return keyword;
    }

    /**
     * 判断一个char是否存在于 {@link #PUNCTUATION_MARKS} 中
     *
     * @param c 判断的字符
     * @return 当字符在 {@link #PUNCTUATION_MARKS} 中时返回true
     */
    public static boolean isPunctuation(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 23009, new Class[]{char.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        for (String symbol : PUNCTUATION_MARKS) {
            // Only the first character of each entry is compared, so multi-character entries match
            // on their leading character alone.
            if (c == symbol.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 填充列表视图
     *
     * @param container 容器view
     * @param dataSet 数据源
     * @param onClickListener 点击回调
     */
    public static void fillTagViews(ZZLinearLayout container, List<Spannable> dataSet, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{container, dataSet, onClickListener}, null, changeQuickRedirect, true, 23007, new Class[]{ZZLinearLayout.class, List.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (container == null) {
            return;
        }

        // An empty or null list clears and hides the container, so stale rows do not stay on
        // screen.
        if (ServiceLocator.listUtil().isEmpty(dataSet)) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        List<ZZTextView> textList = new ArrayList<>(dataSet.size());

        // 满足条件时复用已有的View，否则新建并添加
        int i = 0;
        for (i = 0; i < dataSet.size(); i++) {
            // The container is expected to hold alternating children, a text row at 2i followed by
            // its divider at 2i+1.
            ZZTextView textView = (ZZTextView) container.getChildAt(i * 2);
            View lineView = container.getChildAt(i * 2 + 1);
            // A pair is reused only when both views exist at those positions; otherwise a new text
            // and divider pair is appended at the end.
            if (textView != null && lineView != null) {
                textList.add(textView);
            } else {
                ZZTextView tagText = new ZZTextView(container.getContext());
                textList.add(tagText);
                tagText.setBackgroundColor(ServiceLocator.resources().getColor(R.color.colorViewBgWhite));
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tagText.setTextColor(ServiceLocator.resources().getColor(R.color.colorTextSecond));
                tagText.setGravity(Gravity.CENTER_VERTICAL);
                tagText.setPadding(ServiceLocator.dimenUtil().dp2px(10f), 0, ServiceLocator.dimenUtil().dp2px(10f), 0);
                tagText.setMaxLines(1);
                tagText.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ServiceLocator.dimenUtil().dp2px(40f));
                container.addView(tagText, textParams);
                // 添加分隔线
                View divider = new View(container.getContext());
                divider.setBackgroundColor(ServiceLocator.resources().getColor(R.color.colorViewLineSeparator));
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ServiceLocator.dimenUtil().dp2px(0.5f));
                container.addView(divider, lineParams);
            }
        }

        // 多出的控件需要移除掉
        List<View> removeViewList = new ArrayList<>();
        // After the loop, i equals dataSet.size(). With 5 old pairs (10 children) and 3 items,
        // children 6 to 9 are collected.
        for (int j = i * 2; j < container.getChildCount(); j++) {
            removeViewList.add(container.getChildAt(j));
        }
        // 移除
        for (View view : removeViewList) {
            container.removeView(view);
        }

        // 完成数据填充
        for (i = 0; i < dataSet.size(); i++) {
            // The tag is the plain text without spans, so the click listener can read the chosen
            // string from the view.
            String tag = dataSet.get(i).toString();
            textList.get(i).setText(dataSet.get(i));
            textList.get(i).setOnClickListener(onClickListener);
            textList.get(i).setTag(tag);
        }
    }
}
