/*
 * A horizontal row showing an optional single-line name followed by image labels, fitted into the
 * measured width. setName creates or restyles the name view. refresh runs layoutLabels, which
 * binds the labels list to reused or new drawee children up to the screen width and records how
 * many fit in visibleLabelCount. Each measure pass then calls adjustLayoutForWidth, which splits
 * the width between name and labels, hiding labels through updateLabelVisibility and capping the
 * name through setNameViewWidth.
 */
package com.ralsavex.uilib.labinfo;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.label.R;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 带有标题的多标签Layout
 *
 * @see LabInfoRepository
 */
public class ZZLabelsWithNameLayout extends ZZLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZTextView nameView;
    /**
     * Pixel gap counted after each label in every width sum, and used as each label view's left
     * margin.
     */
    private int labelGap;
    protected float nameTextSize;
    protected int nameTextColor;
    private int nameMargin;
    protected String labelName;
    public final String tag = "ZZLabelsWithNameLayout";
    private Paint textPaint;
    protected List<LabInfo> labels;
    /**
     * Screen width, the only cap layoutLabels applies when deciding how many labels get views.
     */
    private int maxWidth;
    /**
     * Number of labels that fit within maxWidth in the last layoutLabels run.
     * updateLabelVisibility never shows a label at or past this index.
     */
    private int visibleLabelCount;

    public ZZLabelsWithNameLayout(Context context) {
        this(context, null);
    }

    public ZZLabelsWithNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelGap = getResources().getDimensionPixelSize(R.dimen.labels_gap);
        nameTextSize = 14;
        nameTextColor = R.color.zzBlackColorForText;
        // 默认标签和名称的间距
        nameMargin = ServiceLocator.dimens().dp2px(6.0F);
        maxWidth = ServiceLocator.screen().getWidth();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ServiceLocator.resources().getColor(R.color.transparent));
    }

    private void layoutLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Existing children are counted so that views from an earlier refresh are reused instead
        // of re-added. The name view, when present, is subtracted and treated as child 0, hence
        // the offset of 1.
        int oldChildCount = getChildCount();
        final int newLabelCount = ServiceLocator.collections().getSize(labels);
        visibleLabelCount = 0;
        int offset = 0;
        int label_sum = 0;
        if (nameView != null) {
            offset = 1;
            oldChildCount--;
        }
        for (int i = 0; i < newLabelCount; i++) {
            final LabInfo labInfo = labels.get(i);
            final int labelHeight = LabInfoRepository.toHalfCount(labInfo.getHeight());
            final int labelWidth = LabInfoRepository.toHalfCount(labInfo.getWidth());
            // Running total of converted widths plus gaps; the loop stops at the first label that
            // makes it reach maxWidth. With maxWidth 1080, widths of 300 and a gap of 10, the sums
            // are 310, 620, 930 and 1240, so three labels fit.
            label_sum += labelWidth + labelGap;
            if (maxWidth <= label_sum) {
                break;
            }
            visibleLabelCount++;
            // Past the existing children a new view is appended. Otherwise the child at that
            // position is resized, given the new URL and made visible again.
            if (i >= oldChildCount) {
                addView(createLabelView(labelWidth, labelHeight, labInfo.getLabelUrl()));
            } else {
                SimpleDraweeView label = (SimpleDraweeView) getChildAt(i + offset);
                LayoutParams params = (LayoutParams) label.getLayoutParams();
                params.width = labelWidth;
                params.height = labelHeight;
                label.setLayoutParams(params);
                DraweeViewUtils.loadImage(label, labInfo.getLabelUrl());
                label.setVisibility(VISIBLE);
            }
        }
        // Children left over from a longer earlier list are hidden, not removed, so a later
        // refresh can reuse them.
        if (visibleLabelCount < oldChildCount) {
            for (int i = visibleLabelCount; i < oldChildCount; i++) {
                View view = getChildAt(i + offset);
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    private void updateNameView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name view is created and added only on the first call; later calls just restyle it.
        if (nameView == null) {
            nameView = new ZZTextView(getContext());
            addView(nameView);
        }
        nameView.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) nameView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(0, 0, nameMargin, 0);
        nameView.setLayoutParams(params);
        nameView.setText(labelName);
        nameView.setSingleLine();
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceLocator.dimens().dp2px(nameTextSize));
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(ServiceLocator.resources().getColor(nameTextColor));
        // The cached paint supplies the per-character step used when adjustLayoutForWidth has to
        // shorten the name.
        textPaint = nameView.getPaint();
    }

    private ZZSimpleDraweeView createLabelView(int labelWidth, int labelHeight, String imageUrl) {
        Object[] objectArray = {labelWidth, labelHeight, imageUrl};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this, changeQuickRedirect, false, 38474, new Class[]{int.class, int.class, String.class}, ZZSimpleDraweeView.class);
        if (proxyResult.isSupported) {
            return (ZZSimpleDraweeView) proxyResult.result;
        }
        ZZSimpleDraweeView label = new ZZSimpleDraweeView(getContext());
        LayoutParams params = new LayoutParams(labelWidth, labelHeight);
        // The left margin of labelGap separates each label from the name or from the previous
        // label.
        params.setMargins(labelGap, 0, 0, 0);
        label.setLayoutParams(params);
        GenericDraweeHierarchy hierarchy;
        if (label.getHierarchy() != null) {
            hierarchy = label.getHierarchy();
        } else {
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
            hierarchy = hierarchyBuilder.build();
            label.setHierarchy(hierarchy);
        }
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        DraweeViewUtils.loadImage(label, imageUrl);
        return label;
    }

    /**
     * 根据标签可显示区域,更新标签可见状态
     *
     * @return 实际标签所占的宽度
     */
    private int updateLabelVisibility(int labelWidth) {
        Object[] objectArray = {labelWidth};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this,
                changeQuickRedirect, false, 38468, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int realLabelWidth = 0;
        int labelCount = 0;
        int labelsSum = 0;
        boolean isEmpty = !LabInfoUtils.isNotEmpty(labels);
        // Counts the text views seen so far, so a drawee's child position minus that count gives
        // its index in labels.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ZZTextView) {
                labelCount++;
            }
            if (child instanceof SimpleDraweeView) {
                // Each drawee starts hidden and is shown again only if its index is below
                // visibleLabelCount and the running width still fits.
                child.setVisibility(GONE);
                if (isEmpty) {
                    continue;
                }
                final int labelIndex = i - labelCount;
                if (labelIndex >= 0 && labelIndex < visibleLabelCount && labels.size() > labelIndex) {
                    final LabInfo info = labels.get(labelIndex);
                    // Widths here come from dp2px(width / 2) rather than toHalfCount, and a label
                    // whose height is not positive adds nothing. With labelWidth 250 and
                    // contributions of 110, the sums 110 and 220 fit but 330 does not, so two
                    // labels show and 220 is returned.
                    labelsSum += info.getHeight() <= 0 ? 0 : ServiceLocator.dimens().dp2px(info.getWidth() / 2) + labelGap;
                    if (labelWidth >= labelsSum) {
                        child.setVisibility(VISIBLE);
                        realLabelWidth = labelsSum;
                    } else {
                        child.setVisibility(GONE);
                    }
                } else {
                    child.setVisibility(GONE);
                }
            }
        }
        return realLabelWidth;
    }

    private void setNameViewWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 38472, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (nameView == null) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) nameView.getLayoutParams();
        // When there are no layout params yet, new ones get the same right margin that
        // updateNameView applies.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, nameMargin, 0);
        } else {
            layoutParams.width = width;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        nameView.setLayoutParams(layoutParams);
    }

    /**
     * 重新计算标签需要的宽度
     *
     * @param maxLabWidth 标签可以显示的总宽度
     */
    private int labelsWidthUpTo(int maxLabWidth) {
        Object[] objectArray = {maxLabWidth};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this,
                changeQuickRedirect, false, 38471, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (!LabInfoUtils.isNotEmpty(labels)) {
            return 0;
        }
        int width = 0;
        // The limit is checked before adding, so the result can exceed maxLabWidth by one label:
        // with 500 and 210 per label it goes 210, 420, 630 and returns 630.
        for (int i = 0; i < labels.size() && maxLabWidth >= width; i++) {
            LabInfo labInfo = labels.get(i);
            width += LabInfoRepository.toHalfCount(labInfo.getWidth()) + labelGap;
        }

        return width;
    }

    /**
     * 根据文本和标签宽度,调整所有可见标签样式
     * <p>
     * 优先展示文本
     * 文本宽度在整体宽度的1/2以内,不做任何处理
     * 文本 < 整体1/2
     * 标签 < 整体1/2
     * ||=====================|
     * <p>
     * 文本 > 整体1/2        | |
     * 标签 < 整体1/2        | |
     * ||=====================|
     * <p>
     * 文本 > 整体1/2        | |
     * 标签 > 整体1/2        | |
     * ||=====================|
     * <p>
     * 文本 < 整体1/2        | |
     * 标签 > 整体1/2        | |
     * -----------------------
     *
     * @param labelsWidth 可显示的总宽度
     */
    private void adjustLayoutForWidth(int labelsWidth) {
        if (PatchProxy.proxy(new Object[]{labelsWidth}, this, changeQuickRedirect, false, 38470, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sums labels from the whole list, not only those layoutLabels made visible, stopping just
        // past the available width.
        int totalLabelsWidth = labelsWidthUpTo(labelsWidth);
        int nameWidth = nameView == null ? 0 : nameView.getMeasuredWidth();
        int newNameWidth = LayoutParams.WRAP_CONTENT;
        // With width 1000, name 300 and nameMargin 18, the labels get 682 and the name keeps
        // WRAP_CONTENT.
        if (nameWidth < labelsWidth / 2) {
            // 如果名称小于总宽度一半,为标签分配剩余空间
            labelsWidth = labelsWidth - nameWidth - nameMargin;
            updateLabelVisibility(labelsWidth);
        } else if (totalLabelsWidth < labelsWidth / 2) {
            // 名称大于1/2,标签小于1/2,固定标签宽度,截断标题显示剩余空间
            if (nameWidth > labelsWidth - totalLabelsWidth - nameMargin) {
                newNameWidth = labelsWidth - totalLabelsWidth - nameMargin;
            }
        } else {
            // 名称和标签各占1/2,都需要截取
            // 文字尽量占用空间
            int textPadding = (int) textPaint.measureText("i");
            int curVisibleLabelCount = ServiceLocator.collections().getSize(labels);
            // Ends when name and labels fit together, or when the name is within a third of the
            // width and the labels are within two thirds or none are left.
            while (totalLabelsWidth + nameWidth > labelsWidth) {
                // 如果文本占有空间超过总空间的1/3,优先截取文本
                // 否则截取标签
                if (nameWidth > labelsWidth / 3) {
                    nameWidth -= textPadding;
                } else if (totalLabelsWidth > labelsWidth * 2 / 3 && curVisibleLabelCount > 0) {
                    final LabInfo info = labels.get(curVisibleLabelCount - 1);
                    totalLabelsWidth -= ServiceLocator.dimens().dp2px(info.getWidth() / 2) + labelGap;
                    curVisibleLabelCount -= 1;
                } else {
                    break;
                }
            }
            // Labels get what remains after the shortened name and its margin, and the name then
            // takes whatever the visible labels did not use.
            newNameWidth = labelsWidth - updateLabelVisibility(labelsWidth - nameWidth - nameMargin) - nameMargin;
        }
        setNameViewWidth(newNameWidth);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // layoutLabels binds the views first, then requestLayout makes onMeasure run the width
        // split over them.
        layoutLabels();
        requestLayout();
    }

    public void setName(String name, int textSize, @ColorRes int textColor) {
        Object[] objectArray = {name, textSize, textColor};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this,
                changeQuickRedirect, false, 38476, new Class[]{String.class, int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A size or color of zero or less keeps the previous value, initially 14 dp and the
        // default text color resource.
        if (textColor > 0) {
            nameTextColor = textColor;
        }
        if (textSize > 0) {
            nameTextSize = textSize;
        }
        labelName = name;
        updateNameView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objectArray = {widthMeasureSpec, heightMeasureSpec};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this,
                changeQuickRedirect, false, 38469, new Class[]{int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int labelsWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        adjustLayoutForWidth(labelsWidth);
    }

}
