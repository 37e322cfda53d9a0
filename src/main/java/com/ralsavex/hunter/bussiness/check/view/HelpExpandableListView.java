/*
 * Feeds an ExpandableListView where each group is a titled step and its children are text or image
 * entries. setHelpInfo copies a HelpInfo's body into groups, and every count, lookup and view
 * method reads groups by position. Group rows reuse convertView and swap an arrow icon on expand
 * state; child rows are inflated fresh from a text or image layout chosen by the child's type.
 * Text children may color one substring, turn bold or take a custom color; image children load
 * their content as a URI. Most methods first call PatchProxy.proxy and return its result when it
 * reports isSupported.
 */
package com.ralsavex.hunter.bussiness.check.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.check.vo.HelpInfo;
import com.ralsavex.hunter.bussiness.check.vo.StepOneInfo;
import com.ralsavex.hunter.bussiness.check.vo.StepTwoInfo;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpExpandableListView extends BaseExpandableListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One list instance for the adapter's life; setHelpInfo clears and refills it instead of
     * replacing it.
     */
    private List<StepOneInfo> groups = new ArrayList<>();
    private HelpInfo helpInfo;

    /**
     * Used only to obtain a LayoutInflater for group and child rows.
     */
    private Context context;

    public HelpExpandableListView(Context context) {
        this.context = context;
    }

    public void setHelpInfo(HelpInfo helpInfo) {
        if (PatchProxy.proxy(new Object[]{helpInfo}, this, changeQuickRedirect, false, 4616, new Class[]{HelpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.helpInfo = helpInfo;
        // helpInfo and its body must be non-null, since addAll throws NullPointerException on a
        // null collection. The elements are shared, not copied.
        groups.clear();
        groups.addAll(helpInfo.body);
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4617, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 4618, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Each group's body must be non-null, or counting its children throws.
        return groups.get(groupPosition).getBody().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 4619, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 4620, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return groups.get(groupPosition).getBody().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: group ids run from 0 to getGroupCount() - 1, and child
        // ids start again at 0 in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 4621, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied; a recycled
            // convertView skips inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.ns, null);
        }
        TextView tvTitle = convertView.findViewById(R.id.blo);
        ImageView imageView = convertView.findViewById(R.id.a7l);
        // Title and arrow are set on every call because a recycled view still shows the previous
        // group's values.
        tvTitle.setText(groups.get(groupPosition).getTitle());
        if (isExpanded) {//根据组的展开状态更新显示箭头的方向
            imageView.setImageResource(R.drawable.a8g);
        } else {
            imageView.setImageResource(R.drawable.a8f);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 4622, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Each call inflates a new view and does not reuse convertView.
        final StepTwoInfo stepInfo = groups.get(groupPosition).getBody().get(childPosition);
        // Type "text" picks the text layout; any other type, null included, picks the image
        // layout.
        if ("text".equals(groups.get(groupPosition).getBody().get(childPosition).getType())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oo, null);
            TextView tvStep = convertView.findViewById(R.id.bjr);
            // signType "1" means the first occurrence of replaceSign in the content gets its own
            // color. If the content is null or replaceSign is empty, the content is shown as
            // plain text.
            if (!TextUtils.isEmpty(stepInfo.getSignType()) && "1".equals(stepInfo.getSignType())){
                if (groups.get(groupPosition).getBody().get(childPosition).getContent() != null
                        && !TextUtils.isEmpty(stepInfo.getReplaceSign())) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(stepInfo.getContent());
                    // indexOf finds only the first match, so later copies stay plain. If the sign
                    // is absent, start is -1 and the content is shown without spans.
                    int startIndex = stepInfo.getContent().indexOf(stepInfo.getReplaceSign());
                    int endIndex = startIndex + stepInfo.getReplaceSign().length();
                    // The match must lie within the content. Example: content "abc" with
                    // sign "bc" gives start 1 and end 3, which is within the length 3, so "bc" is
                    // colored.
                    if (startIndex >= 0 && endIndex <= stepInfo.getContent().length()) {
                        // The click span only records instrumentation; with LinkMovementMethod set
                        // below, taps on the range reach it.
                        ClickableSpan clickSpan = new ClickableSpan() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(@NonNull View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        ssb.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // This span does the coloring: it lets the parent set up the paint, then
                        // applies replaceSignColor and turns underlining off. If Color.parseColor
                        // cannot parse that value, the exception surfaces while the text is drawn.
                        UnderlineSpan underLine = new UnderlineSpan() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4623, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(stepInfo.getReplaceSignColor()));
                                ds.setUnderlineText(false);
                            }
                        };
                        ssb.setSpan(underLine, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvStep.setText(ssb);
                        // LinkMovementMethod routes touches on the text to its ClickableSpans.
                        tvStep.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tvStep.setText(stepInfo.getContent());
                    }
                } else {
                    // Reached when content is null or the sign is empty; null content becomes an
                    // empty string.
                    tvStep.setText(stepInfo.getContent() == null ? "" : stepInfo.getContent());
                }
            } else {
                // Any signType other than "1" shows the content plain, with null shown as an empty
                // string.
                tvStep.setText(groups.get(groupPosition).getBody().get(childPosition).getContent() == null ? "" : groups.get(groupPosition).getBody().get(childPosition).getContent());
            }
            // contentBold is a Boolean; the null check keeps unboxing from throwing and treats
            // null as not bold.
            if (stepInfo.getContentBold() != null && stepInfo.getContentBold()){
                tvStep.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvStep.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // A null or empty color keeps the freshly inflated layout's text color; a malformed
            // value makes parseColor throw.
            if (!TextUtils.isEmpty(stepInfo.getContentColor())) {
                tvStep.setTextColor(Color.parseColor(stepInfo.getContentColor()));
            }
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.on, null);
            SimpleDraweeView draweeView = convertView.findViewById(R.id.a6r);
            // With null content no URI is set on the image view.
            if (stepInfo.getContent() != null) {
                ImageUrlUtils.setImageUri(draweeView, Uri.parse(stepInfo.getContent()));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }
}
