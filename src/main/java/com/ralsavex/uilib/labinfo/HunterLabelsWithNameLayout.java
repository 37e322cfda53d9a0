/*
 * Lays out a name text view and a row of label images in one horizontal line, and splits the
 * measured width between them. After the normal measure pass, onMeasure hands the content width to
 * adjustNameWidth. That method estimates the labels' total width and picks one of three sharing
 * rules. It then hides the label images that do not fit through showLabelsWithin and resizes the
 * name through setNameViewWidth. Label data and image children are matched by position: the n-th
 * image child, not counting text children before it, shows the n-th LabInfo.
 */
package com.ralsavex.uilib.labinfo;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.label.R;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 带名称的标签列表控件
 */
public class HunterLabelsWithNameLayout extends ZZLinearLayout {

    public final String tag = "ZZLabelsWithNameLayout";
    /**
     * Label data read by position, which must line up with the order of the image children; when
     * LabInfoUtils.isNotEmpty rejects it, every image child is hidden.
     */
    protected List<LabInfo> labInfos;

    private ZZTextView nameView;
    private int maxLabelCount; // 最多显示的标签个数
    /**
     * Spacing in pixels from the labels_gap dimension, counted after every label in each width
     * sum.
     */
    private int labelGap;
    public static ChangeQuickRedirect changeQuickRedirect;

    protected float textSize;

    protected int textColor;
    private int maxWidth;
    /**
     * Gap in pixels kept after the name; it is subtracted from the width left to the labels or to
     * the name.
     */
    private int nameMarginEnd;

    /**
     * Used only to measure one "i" glyph, the step by which adjustNameWidth shrinks the name.
     */
    private Paint textPaint;

    public HunterLabelsWithNameLayout(Context context) {
        this(context, null);
    }

    public HunterLabelsWithNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        labelGap = getResources().getDimensionPixelSize(R.dimen.labels_gap);

        textSize = 16.0f;
        // Paint text sizes are in pixels, so the glyph step is measured at 16 px whatever the
        // display density.
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        // No count cap by default; the available width decides how many labels are shown.
        maxLabelCount = Integer.MAX_VALUE;
        textColor = R.color.black;

        nameMarginEnd = ServiceLocator.display().dpToPx(6.0f);
        maxWidth = ServiceLocator.screen().getWidth();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ServiceLocator.resources().getColor(R.color.transparent));
    }

    /**
     * 所有小于width的标签全部展示
     *
     * @param width 最大宽度
     * @return 返回实际显示的标签所占用的宽度
     */
    private int showLabelsWithin(int width) {
        // When the PatchProxy redirect reports the call as supported, its result replaces the
        // whole body; each method in this class starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 38421, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int labelWidth = 0;
        int totalWidth = 0;
        boolean isEmpty = !LabInfoUtils.isNotEmpty(this.labInfos);
        int textCount = 0;
        // textCount counts the text children met so far, so i - textCount is the label index of an
        // image child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ZZTextView) {
                textCount++;
            }
            if (child instanceof SimpleDraweeView) {
                // Each image is hidden first and shown again only when its label fits, so images
                // left over from a longer list stay gone.
                child.setVisibility(View.GONE);
                if (isEmpty) {
                    continue;
                }

                int j = i - textCount;
                // Images with no matching label, or at or past maxLabelCount, stay hidden and add
                // no width.
                if (j < 0 || j >= maxLabelCount || labInfos.size() <= j) {
                    child.setVisibility(GONE);
                    continue;
                }
                LabInfo labInfo = labInfos.get(j);
                int labelNewWidth = 0;
                // A label with zero height adds no width; otherwise it takes half its stated
                // width, rounded down and converted from dp, plus the gap.
                if (labInfo.getHeight() > 0) {
                    labelNewWidth = ServiceLocator.display().dpToPx(labInfo.getWidth() / 2) + labelGap;
                }
                // 宽度一直累加，超出后其后的标签都不显示
                totalWidth += labelNewWidth;
                // The running total never drops, so after the first label that overflows, all
                // later ones stay hidden too. Example: with width 100 and labels of 34 px each
                // including the gap, the totals are 34, 68 and 102, so two show and 68 is
                // returned.
                if (width >= totalWidth) {
                    labelWidth = totalWidth;
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
        return labelWidth;
    }

    // 调整姓名栏宽度
    private void setNameViewWidth(int nameWidth) {
        if (PatchProxy.proxy(new Object[]{nameWidth}, this, changeQuickRedirect, false, 38425, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (nameView == null) {
            return;
        }

        int newNameWidth = nameWidth;

        LinearLayout.LayoutParams layoutParams = (LayoutParams) nameView.getLayoutParams();
        // Only newly created params get nameMarginEnd as the end margin; existing params keep
        // whatever margins they already had.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(newNameWidth, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, nameMarginEnd, 0);
        } else {
            layoutParams.width = newNameWidth;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        nameView.setLayoutParams(layoutParams);
    }

    // 累加标签宽度，直到超出给定宽度或标签用完
    private int measureLabelsWidth(int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 38424, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (!LabInfoUtils.isNotEmpty(labInfos)) {
            return 0;
        }

        int n = labInfos.size();
        int labelCount = 0;
        int labelWidth = 0;
        // The bound is checked before adding, so the sum can end one label past width. Example:
        // with width 50 and labels of 30 plus a gap of 4, the sums go 34 then 68, and 68 is
        // returned.
        while (labelCount < n && width >= labelWidth) {
            LabInfo labInfo = labInfos.get(labelCount);
            labelWidth += LabInfoRepository.toHalfCount(labInfo.getWidth());
            labelWidth += labelGap;
            labelCount++;
        }
        return labelWidth;
    }

    /**
     * 调整姓名栏的宽度
     *
     * @param maxWidth 最大可用宽度
     */
    private void adjustNameWidth(int maxWidth) {
        if (PatchProxy.proxy(new Object[]{maxWidth}, this, changeQuickRedirect, false, 38423, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // This is an estimate; in the first and third branches the width actually shown comes from
        // showLabelsWithin.
        int labelWidth = measureLabelsWidth(maxWidth);
        // A missing name view counts as zero width, and setNameViewWidth then does nothing.
        int nameWidth = nameView == null ? 0 : nameView.getMeasuredWidth();
        int allWidth = maxWidth;

        // The name is under half the width, so it keeps its own size and the labels fill what
        // remains after it and its margin.
        if (nameWidth < allWidth / 2) {
            // 可用宽度减去姓名宽度
            int availableWidth = allWidth - nameWidth - nameMarginEnd;
            showLabelsWithin(availableWidth);
            setNameViewWidth(LayoutParams.WRAP_CONTENT);
        } else if (labelWidth < allWidth / 2) {
            int newNameWidth = allWidth - labelWidth - nameMarginEnd;
            // The name is capped only when it would overflow the space the labels leave. Example:
            // allWidth 300, labels 100 and margin 6 give a cap of 194, so a 250 px name is set to
            // 194 while a 150 px name wraps its content.
            if (nameWidth > newNameWidth) {
                newNameWidth = allWidth - labelWidth - nameMarginEnd;
                setNameViewWidth(newNameWidth);
            } else {
                setNameViewWidth(LayoutParams.WRAP_CONTENT);
            }
        } else {
            int textCount = (int) textPaint.measureText("i");
            int count = ServiceLocator.collections().getSize(labInfos);
            // Both sides are wide. First the name shrinks one glyph at a time while it is over a
            // third of the width. Then labels are dropped from the end while they are over two
            // thirds. The loop stops when the sum fits or neither rule applies, and the count > 0
            // check keeps the index in range.
            while (labelWidth + nameWidth > allWidth) {
                if (nameWidth > allWidth / 3) {
                    nameWidth -= textCount;
                } else if (labelWidth > allWidth * 2 / 3 && count > 0) {
                    int last = labInfos.get(count - 1).getWidth() / 2;
                    labelWidth -= ServiceLocator.display().dpToPx(last) + labelGap;
                    count--;
                } else {
                    break;
                }
            }
            // The labels are laid out in the room the trimmed name leaves, and the name then gets
            // everything the shown labels do not use.
            int newNameWidth = allWidth - showLabelsWithin(allWidth - nameWidth - nameMarginEnd) - nameMarginEnd;
            setNameViewWidth(newNameWidth);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 38422, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The parent measure runs first, so getMeasuredWidth holds this pass's width before it is
        // split.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        adjustNameWidth(availableWidth);
    }
}
