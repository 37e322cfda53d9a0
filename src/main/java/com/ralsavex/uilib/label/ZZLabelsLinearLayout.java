/*
 * Shows a row of label images, each sized from its width-to-height ratio at a row height of 15
 * passed through getDimen, followed by an optional text. setLabelsAndWidth stores the filtered
 * list, sets labelCount to its size, clears hasLaidOut and requests a layout. The first onLayout
 * with a positive measured width then either gives the whole width to labels (empty text) or
 * shares it with the text through fitLabelsToWidth. Both paths create missing image children, bind
 * images and visibility in setLabelsData, then post relayoutRunnable to request one more layout,
 * which is removed again on detach.
 */
package com.ralsavex.uilib.label;

import com.ralsavex.uilib.labinfo.LabInfoUtils;
import com.ralsavex.hunter.R;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.labinfo.DraweeViewUtils;

import util.lib.common.export.UtilExport;

import java.util.List;

/**
 * 标签
 */
@Deprecated
public class ZZLabelsLinearLayout extends ZZLinearLayout {

    /**
     * PatchProxy checks this hook at the start of each method; when it reports a call as
     * supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Labels after LabInfoUtils.chatParams; entry i maps to the i-th image child, counted after
     * any ZZTextView children.
     */
    private List<LabInfo> labels;
    ZZTextView textView;
    String labelText = "";
    /**
     * Number of labels to show; setLabelsAndWidth sets it to the list size and fitLabelsToWidth
     * lowers it until labels and text fit.
     */
    int labelCount;
    /**
     * Pixel gap used both as the right margin of image children created later and in width sums;
     * setMarignRight replaces it but leaves margins of existing children unchanged.
     */
    private int labelGap = getResources().getDimensionPixelSize(R.dimen.labels_gap);
    /**
     * Unscaled size; updateTextView converts it with getDimen and applies it in pixels, while
     * fitLabelsToWidth measures at this raw size and converts the measured width.
     */
    private float textSize = 14f;
    private int textColor = UtilExport.getAppUtil().getColor(R.color.zzBlackColorForText);
    private int availableWidth = 0;
    private Paint paint = new Paint();
    boolean insertAtStart;

    /**
     * Lets the label work run once per setLabelsAndWidth call, so the layout requested by
     * relayoutRunnable does not repeat it.
     */
    private boolean hasLaidOut;

    /**
     * 请求重新布局的任务
     */
    private Runnable relayoutRunnable;

    /**
     * 刷新标签
     */
    private void refreshLabels(int layoutWidth) {
        if (PatchProxy.proxy(new Object[]{layoutWidth}, this, changeQuickRedirect, false, 38388, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.getContext() == null) {
            return;
        }
        // Children must exist before setLabelsData binds them, and the request is posted so it
        // runs after the current layout pass.
        ensureChildViews();
        setLabelsData(layoutWidth);
        post(relayoutRunnable);
    }

    private void fitLabelsToWidth(int fitWidth) {
        if (PatchProxy.proxy(new Object[]{fitWidth}, this, changeQuickRedirect, false, 38393, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.getContext() == null) {
            return;
        }
        if (labelText == null) {
            labelText = "";
        }
        // Starts as the width of all labelCount labels, each counted with its gap.
        int cacheCount = measureLabelsWidth(labelCount);
        // 减少标签数量直到宽度放得下
        while (fitWidth < cacheCount) {
            // labelCount stays lowered until setLabelsAndWidth resets it for new data.
            if (UtilExport.getArrayUtil().getSize(labels) > 0) {
                // Each pass drops the last label and re-measures. Example: fitWidth 200 and a
                // measured sum of 230 lowers labelCount by one; if the first labels then measure
                // 170, the loop ends.
                cacheCount = measureLabelsWidth(--labelCount);
            }
        }
        // The room left for text is the width minus the kept labels, minus getDimen(6), the text's
        // right margin set in updateTextView; 200 with labels at 170 leaves 30 before that margin.
        fitWidth -= measureLabelsWidth(labelCount);
        // 外偏移
        fitWidth -= UtilExport.getDimenUtil().getDimen(6.0F);

        int labelTextWidth = 0;
        // The text is measured at the raw size and converted with getDimen so it compares in the
        // same pixels as updateTextView's size.
        if (paint != null && labelText != null) {
            paint.setTextSize(textSize);
            labelTextWidth = UtilExport.getDimenUtil().getDimen(paint.measureText(labelText));
        }
        // Text that fits wraps its content; otherwise its width is capped at the room left.
        if (labelTextWidth < fitWidth) {
            updateTextView(labelText, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            updateTextView(labelText, fitWidth);
        }
        ensureChildViews();
        // The kept labels' measured width becomes the limit on their running visible width in
        // setLabelsData.
        setLabelsData(cacheCount);
        post(relayoutRunnable);
    }

    public ZZLabelsLinearLayout(Context context) {
        this(context, null);
    }

    public ZZLabelsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children sit side by side and vertically centred.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        relayoutRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The instrumentation pre and post calls wrap every exit, including the early
                // return, so each preRunMethod has a matching sufRunMethod.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38396, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                requestLayout();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    /**
     * 确保子控件
     */
    private void ensureChildViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Image children needed are labelCount minus existing children, not counting textView when
        // it is set.
        int childViewCount = getChildCount();
        final int singleLineHeight = 15;
        if (textView != null) {
            childViewCount--;
        }
        // Views are only added here; extra children beyond labelCount stay and are hidden by
        // setLabelsData.
        if (labels != null && childViewCount < labelCount) {
            final int singleLineHeight_ = UtilExport.getDimenUtil().getDimen(singleLineHeight);
            for (int i = 0; i < labelCount - childViewCount; i++) {
                ZZSimpleDraweeView labelView = new ZZSimpleDraweeView(getContext());
                // Width starts at 0; setLabelsData sets it from the label's aspect ratio.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        0, singleLineHeight_);
                lp.setMargins(0, 0, labelGap, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                labelView.setLayoutParams(lp);
                GenericDraweeHierarchy hierarchy = null;
                // The view's own hierarchy is reused when present; FIT_CENTER keeps each image's
                // proportions inside the 15-high slot.
                if (labelView.getHierarchy() != null) {
                    hierarchy = labelView.getHierarchy();
                } else {
                    hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
                    labelView.setHierarchy(hierarchy);
                }
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // With insertAtStart, new image views go before existing children.
                if (insertAtStart) {
                    addView(labelView, 0);
                } else {
                    addView(labelView);
                }
            }
        }
    }

    /**
     * 测量标签宽度
     */
    private int measureLabelsWidth(int labelCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{labelCount}, this, changeQuickRedirect, false, 38395, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Sums width/height×15 plus labelGap for the first labelCount labels; null labels or sizes
        // add nothing, a zero height adds only the gap. Example: 60×20 and 30×15 with gap 4 give
        // 45+4+30+4 = 83 before getDimen. A labelCount above the list size, or null labels, yields
        // getDimen(0).
        final int singleLineHeight = 15;

        float result = 0;
        if (labels != null && labelCount <= labels.size()) {
            for (int i = 0; i < labelCount; i++) {
                LabInfo labInfo = labels.get(i);
                if (labInfo == null || labInfo.getWidth() == null || labInfo.getHeight() == null) {
                    continue;
                }
                result += (labInfo.getHeight() > 0 ?
                        (Float.valueOf(labInfo.getWidth()) / Float
                                .valueOf(labInfo.getHeight())) *
                                singleLineHeight : 0);
                result += labelGap;
            }
        }
        return UtilExport.getDimenUtil().getDimen(result);
    }

    /**
     * 更新标签文字
     *
     * @param text       文字
     * @param layoutWidth 支持的最大宽度
     */
    private void updateTextView(String text, int layoutWidth) {
        // Returns when textView is null; the text shown is the labelText field, which callers also
        // pass as text.
        if (PatchProxy.proxy(new Object[]{text, new Integer(layoutWidth)}, this, changeQuickRedirect, false, 38394, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || textView == null) {
            return;
        }
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UtilExport.getDimenUtil().getDimen(textSize));
        if (textView != null) {
            textView.setText(labelText);
        }
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        LinearLayout.LayoutParams linLp = null;
        // New LinearLayout params are created when none exist; otherwise the existing ones must be
        // LinearLayout.LayoutParams for the cast.
        if (lp == null) {
            lp = linLp = new LinearLayout.LayoutParams(layoutWidth, LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
        } else {
            linLp = (LinearLayout.LayoutParams) lp;
            linLp.width = layoutWidth;
            linLp.height = LayoutParams.WRAP_CONTENT;
        }
        // getDimen(6) is the same offset fitLabelsToWidth subtracts for the text.
        linLp.setMargins(0, 0, UtilExport.getDimenUtil().getDimen(6), 0);
    }

    private void setLabelsData(int availableMaxWidth) {
        if (PatchProxy.proxy(new Object[]{availableMaxWidth}, this, changeQuickRedirect, false, 38390, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        final int labelMaxHeight = 15;
        // Every drawee child is hidden first and shown only if it passes each check and the
        // running width stays within availableMaxWidth.
        int childCount = getChildCount();
        int textCount = 0;
        int countAllImageWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ZZTextView) {
                //文字处理
                textCount++;
            }
            if (child instanceof SimpleDraweeView) {
                child.setVisibility(View.GONE);
            } else {
                continue;
            }
            if (UtilExport.getArrayUtil().getSize(labels) == 0) {
                continue;
            }
            // ZZTextView children counted so far are subtracted; children [text, image, image] map
            // the images to labels 0 and 1.
            int corretPosition = i - textCount;

            // Images past labelCount, past the list end, or before the first label stay hidden.
            if (!(corretPosition < labelCount)) {
                child.setVisibility(View.GONE);
                continue;
            }
            if (!(labels.size() > corretPosition)) {
                child.setVisibility(View.GONE);
                continue;
            }
            if (corretPosition < 0) {
                child.setVisibility(View.GONE);
                continue;
            }
            LabInfo labInfo = labels.get(corretPosition);

            if (labInfo == null || labInfo.getWidth() == null || labInfo.getHeight() == null) {
                child.setVisibility(View.GONE);
                continue;
            }
            float width = 0;
            // A zero height gives width 0, as in measureLabelsWidth.
            if (labInfo.getHeight() > 0) {
                width = (Float
                        .valueOf(labInfo.getWidth()) / Float
                        .valueOf(labInfo.getHeight())) *
                        labelMaxHeight;
            }
            int imageWidth = UtilExport.getDimenUtil().getDimen(width);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // The params are changed in place; the posted requestLayout applies the new width.
            if (lp.width != imageWidth) {
                lp.width = imageWidth;
            }
            DraweeViewUtils.loadImage((SimpleDraweeView) child, labInfo.getLabelImage());
            // Here labelGap is added without getDimen, unlike in measureLabelsWidth.
            countAllImageWidth += UtilExport.getDimenUtil().getDimen(width) + labelGap;
            // With a non-negative gap the sum only grows, so after one child is hidden all later
            // ones are too.
            if (availableMaxWidth >= countAllImageWidth) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void setLabelsAndWidth(int availableWidth, List<LabInfo> labels) {
        if (PatchProxy.proxy(new Object[]{new Integer(availableWidth), labels}, this, changeQuickRedirect, false, 38381, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }

        this.availableWidth = availableWidth;
        // availableWidth is stored and also handed to chatParams with the list.
        this.labels = LabInfoUtils.chatParams(labels, this.availableWidth);
        // labelCount is reset to the new list size, so a count reduced earlier by fitting does
        // not carry over.
        if (labelCount < UtilExport.getArrayUtil().getSize(this.labels)) {
            labelCount = UtilExport.getArrayUtil().getSize(this.labels);
        } else if (labelCount > UtilExport.getArrayUtil().getSize(this.labels)) {
            labelCount = UtilExport.getArrayUtil().getSize(this.labels);
        }
        // Clearing hasLaidOut makes the next onLayout redo the fitting for the new data.
        this.hasLaidOut = false;
        requestLayout();
    }

    /**
     * 设置标签数据
     */
    public void setLabels(List<LabInfo> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 38380, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes 0 as the available width.
        setLabelsAndWidth(0, labels);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Drops a pending relayout so no layout request runs after detach.
        removeCallbacks(relayoutRunnable);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 38392, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);
        // Layouts before the view has a positive width are skipped and leave hasLaidOut false.
        if (getMeasuredWidth() > 0 && !hasLaidOut) {
            hasLaidOut = true;
            int layoutWidth = getMeasuredWidth();
            // With no text, the text view gets width 0 and all measured width goes to labels;
            // otherwise fitLabelsToWidth shares it.
            if (UtilExport.getStringUtil().isEmptyOrNull(labelText, false)) {
                labelText = "";
                updateTextView(labelText, 0);
                refreshLabels(layoutWidth);
            } else {
                fitLabelsToWidth(layoutWidth);
            }
        }
    }

    /**
     * Affects later sums and new children only.
     */
    public void setMarignRight(int marignRight) {
        this.labelGap = marignRight;
    }
}
