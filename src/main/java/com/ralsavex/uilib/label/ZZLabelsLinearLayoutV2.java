/*
 * Keeps a row of children matched to labels by index and, after each layout, shows or hides them
 * by the space left in the parent. setLabelsData, run from every onLayout, stores maxWidth from
 * getAvailableMaxWidth and contentWidth from the shown children. draw reads both through
 * getOffsetViewWidth and shifts the whole row right by their difference while offsetEnabled is
 * set. relayoutRunnable only requests a layout and is removed from the queue on detach.
 */
package com.ralsavex.uilib.label;

import com.ralsavex.uilib.labinfo.LabInfoUtils;
import com.ralsavex.hunter.R;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.common.ZZLinearLayout;

import util.lib.common.export.UtilExport;

import java.util.List;

@Deprecated
public class ZZLabelsLinearLayoutV2 extends ZZLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<LabInfo> labels;
    private Runnable relayoutRunnable;
    private int labelGap = getResources().getDimensionPixelSize(R.dimen.labels_gap);
    /**
     * Integer.MAX_VALUE adds no cap until setLayoutMaxWidth is called.
     */
    private int layoutMaxWidth = Integer.MAX_VALUE;
    /**
     * Last width computed by getAvailableMaxWidth; written by setLabelsData, read by
     * getOffsetViewWidth.
     */
    int maxWidth;
    /**
     * While false, getOffsetViewWidth returns 0 and draw does not shift.
     */
    private boolean offsetEnabled;
    /**
     * Width of shown children plus gaps, or maxWidth when nothing was hidden.
     */
    int contentWidth;
    /**
     * At its default of 0, setLabelsData visits no child.
     */
    private int maxVisibleCount;

    /**
     * Children are matched to labels by index from 0, up to maxVisibleCount. A child is shown
     * while the running sum of measured widths plus gaps stays within the smallest of the parent's
     * free width, this view's width and the layout max width. With non-negative gaps the sum only
     * grows, so once one child is hidden all later ones are too.
     */
    private void setLabelsData(int layoutWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutWidth)}, this, changeQuickRedirect, false, 38403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasHandled = false;
        // Recomputed on each layout, so sibling or parent size changes are picked up.
        maxWidth = getAvailableMaxWidth();
        contentWidth = 0;
        if (UtilExport.getArrayUtil().getSize(labels) > 0) {
            int cacheWidthSum = 0;
            for (int j = 0; j < labels.size() && j < this.maxVisibleCount; j++) {
                // Needs at least as many children as the loop bound, since each visited child is
                // dereferenced.
                View child = getChildAt(j);
                cacheWidthSum += child.getMeasuredWidth();
                cacheWidthSum += labelGap;
                if (cacheWidthSum <= Math.min(Math.min(maxWidth, layoutWidth), layoutMaxWidth)) {
                    contentWidth += child.getMeasuredWidth();
                    contentWidth += labelGap;
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                    hasHandled = true;
                }
            }
        }
        // Example: maxWidth 300, children 100 and 80, gap 10. With limit 300 both show (110, 200),
        // nothing is hidden and contentWidth becomes 300, so the offset is 0. With limit 150 the
        // second is hidden, contentWidth stays 110 and the offset is 190.
        if (!hasHandled) {
            contentWidth = maxWidth;
        }
    }

    public ZZLabelsLinearLayoutV2(Context context) {
        this(context, null);
    }

    public ZZLabelsLinearLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        relayoutRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38408, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                requestLayout();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // Transparent, so the shifted drawing leaves no painted strip behind.
        setBackgroundColor(UtilExport.getAppUtil().getColor(R.color.transparent));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        removeCallbacks(relayoutRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 38397, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measuring is left to the superclass; visibility is settled later in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 38405, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // This view's own laid-out width, one of the three limits in setLabelsData.
        int layoutWidth = r - l;
        setLabelsData(layoutWidth);
    }

    public void setLayoutMaxWidth(int layoutMaxWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutMaxWidth)}, this, changeQuickRedirect, false, 38398, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is in the same unconverted units as label sizes; it is stored in pixels.
        this.layoutMaxWidth = UtilExport.getDimenUtil().getDimen(layoutMaxWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38406, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 按偏移量水平平移后绘制
        canvas.save();
        canvas.translate(getOffsetViewWidth(), 0);
        super.draw(canvas);
        canvas.restore();
    }

    public int getOffsetViewWidth() {
        if (offsetEnabled) {
            // Positive only when some child was hidden and the shown content is narrower than
            // maxWidth.
            return maxWidth - contentWidth;
        } else {
            return 0;
        }
    }

    /**
     * 计算父控件中可供标签使用的最大宽度
     */
    public int getAvailableMaxWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38407, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (getParent() == null) {
            // Without a parent, Integer.MAX_VALUE lets the other two limits in setLabelsData
            // decide.
            return Integer.MAX_VALUE;
        }
        // Requires MarginLayoutParams for the cast.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        int currentMarginsLR = lp.leftMargin + lp.rightMargin;
        int padddingLR = ((ViewGroup) getParent()).getPaddingLeft() + ((ViewGroup) getParent()).getPaddingRight();
        // In a horizontal LinearLayout the parent's padding and the visible siblings are
        // subtracted. Example: parent 360, padding 16+16, one sibling 100 wide with margins 8, own
        // margins 0: 360−32−108 = 220. Other parents subtract only this view's margins.
        if (getParent() instanceof LinearLayout) {
            if (((LinearLayout) getParent()).getOrientation() == HORIZONTAL) {
                int otherViewsWidths = 0;
                for (int j = 0; j < ((ViewGroup) getParent()).getChildCount(); j++) {
                    if (((ViewGroup) getParent()).getChildAt(j) != this) {
                        View otherView = ((ViewGroup) getParent()).getChildAt(j);
                        // Each sibling must carry LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams otherlp = (LinearLayout.LayoutParams) otherView.getLayoutParams();
                        int currenrOtherViewMarginsLR = otherlp.leftMargin + otherlp.rightMargin;
                        // GONE siblings are left out; INVISIBLE ones still count.
                        if (otherView.getVisibility() != GONE)
                            otherViewsWidths += otherView.getMeasuredWidth() + currenrOtherViewMarginsLR;
                    }
                }
                int height = ((ViewGroup) getParent()).getMeasuredWidth() - padddingLR - otherViewsWidths - currentMarginsLR;
                return height;
            } else {
                return ((ViewGroup) getParent()).getMeasuredWidth() - currentMarginsLR;
            }
        } else {
            return ((ViewGroup) getParent()).getMeasuredWidth() - currentMarginsLR;
        }
    }

    /**
     * 返回内容宽度
     */
    public int getInnersWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38401, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Sum of label widths in a row 15 high, only for labels that LabInfoUtils.isValidLabel
        // accepts. Gaps are not included.
        int maxHeight = 15;
        int labelsWidth = 0;
        if (labels != null) {
            for (int j = 0; j < labels.size(); j++) {
                LabInfo labInfo = labels.get(j);
                if (LabInfoUtils.isValidLabel(labInfo)) {
                    if (Float.valueOf(labInfo.getHeight()) > 0) {
                        float width = 0;
                        if (labInfo.getHeight() > 0) {
                            width = (Float
                                    .valueOf(labInfo.getWidth()) / Float
                                    .valueOf(labInfo.getHeight())) *
                                    maxHeight;
                        }
                        // Example: a 40×20 label gives 2×15 = 30, passed through getDimen.
                        labelsWidth += UtilExport.getDimenUtil().getDimen(width);
                    }
                }
            }
        }
        return labelsWidth;
    }

    public void setMarignRight(int marignRight) {
        // Used on the next setLabelsData run.
        this.labelGap = marignRight;
    }
}
