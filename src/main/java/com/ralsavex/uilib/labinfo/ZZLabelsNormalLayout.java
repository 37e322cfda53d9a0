/*
 * Shows a list of label images in one horizontal row, trimming it first to a configured width and
 * again to the width actually laid out. Callers set the list with setLabInfos, optionally set a
 * cap with setMaxWidth, then call refreshLabels. That method sets the alignment for the direction,
 * creates or reuses one image child per label that fits under limitWidth, and posts a relayout. On
 * every layout pass, onLayout hands the content width to updateVisibleLabels, which hides visible
 * children that overflow it or the parent's free space and posts another relayout when the visible
 * count shrinks. Children stay in label order and are reused across refreshes; surplus ones are
 * only hidden.
 */
package com.ralsavex.uilib.labinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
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
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.label.R;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * 标签布局
 */
public class ZZLabelsNormalLayout extends ZZLinearLayout {
    private final String tag = "ZZLabelsNormalLayout";
    /**
     * Read by index only up to labelCount, which setLabInfos sets; the list and the count change
     * together only through that method.
     */
    protected List<LabInfo> labInfos;
    /**
     * Holds the last positive half-height seen by updateChildViews.
     */
    private int labelHeight;
    private int labelCount;
    private int labelGap;
    protected boolean rightToLeft;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Screen width, used both as the default and as the upper bound for limitWidth.
     */
    private int defaultMaxWidth;
    /**
     * Number of children expected to be visible; updateChildViews sets it and updateVisibleLabels
     * can only lower it.
     */
    private int visibleCount;
    /**
     * Running width, gaps included, of the children kept visible in the last updateVisibleLabels
     * pass.
     */
    private int usedWidth;

    private int limitWidth;
    /**
     * Posted after a refresh so the new children are measured and drawn on a later turn of the
     * message loop; onDetachedFromWindow removes it.
     */
    private Runnable relayoutRunnable;

    public ZZLabelsNormalLayout(Context context) {
        this(context, null);
    }

    public ZZLabelsNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        labelGap = getResources().getDimensionPixelSize(R.dimen.labels_gap);

        defaultMaxWidth = ServiceLocator.screen().getScreenWidth();
        labelHeight = 0;
        limitWidth = defaultMaxWidth;
        setOrientation(LinearLayout.HORIZONTAL);
        // This call dispatches to the empty setGravity override below, so it has no effect;
        // alignment is set only in refreshLabels.
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        // Enables drawing so that onDraw is called for this layout.
        setWillNotDraw(false);

        relayoutRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The pre and post hooks bracket every run, including the early return.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38465, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                requestLayout();
                invalidate();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    // 更新标签数据
    private void updateChildViews() {
        // As in every method here except setMaxWidth and the empty setGravity, a PatchProxy
        // redirect that reports the call as supported replaces the body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38454, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int childCount = getChildCount();
        visibleCount = 0;
        int widthSum = 0;
        for (int i = 0; i < labelCount; i++) {
            LabInfo labInfo = labInfos.get(i);
            // Stated sizes are halved by toHalfCount before use.
            int height = LabInfoRepository.toHalfCount(labInfo.getHeight());
            int width = LabInfoRepository.toHalfCount(labInfo.getWidth());
            if (height > 0) {
                labelHeight = height;
            }
            // 超出最大宽度，不显示
            widthSum = widthSum + width + labelGap;
            // A label shows only if the sum, including its own gap, stays below limitWidth.
            // Example: with limit 100, width 40 and gap 8, the sums are 48 and 96, so two labels
            // show; the third reaches 144 and ends the loop, and no later label is tried.
            if (limitWidth <= widthSum) {
                break;
            }
            visibleCount++;
            // Existing children are reused by index; because visibleCount grows with i, each
            // appended view lands at index i.
            if (i >= childCount) {
                ZZSimpleDraweeView imageView = createLabelView(width, height, labInfo.getLabelUrl());
                addView(imageView);
            } else {
                // The cast assumes each child is a drawee view, as the ones created here are.
                SimpleDraweeView view = (SimpleDraweeView) getChildAt(i);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // The gap sits on the trailing side: on the right for left-to-right, on the left
                // when rightToLeft is set.
                if (!rightToLeft) {
                    lp.setMargins(0, 0, labelGap, 0);
                } else {
                    lp.setMargins(labelGap, 0, 0, 0);
                }
                lp.width = width;
                lp.height = height;
                view.setLayoutParams(lp);
                DraweeViewUtils.loadImage(view, labInfo.getLabelUrl());
                view.setVisibility(VISIBLE);
            }
        }

        if (visibleCount >= childCount) {
            return;
        }
        // 多余的子控件不显示
        for (int i = visibleCount; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    // 创建标签控件
    private ZZSimpleDraweeView createLabelView(int width, int height, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height, url}, this, changeQuickRedirect, false, 38455, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, ZZSimpleDraweeView.class);
        if (result.isSupported) {
            return (ZZSimpleDraweeView) result.result;
        }

        ZZSimpleDraweeView labelView = new ZZSimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(width, height);
        if (!rightToLeft) {
            lp.setMargins(0, 0, labelGap, 0);
        } else {
            lp.setMargins(labelGap, 0, 0, 0);
        }
        labelView.setLayoutParams(lp);

        GenericDraweeHierarchy hierarchy;
        // A hierarchy the view already built is kept and only its scale type is changed; otherwise
        // a default one is set.
        if (labelView.getHierarchy() != null) {
            hierarchy = labelView.getHierarchy();
        } else {
            hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            labelView.setHierarchy(hierarchy);
        }

        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        DraweeViewUtils.loadImage(labelView, url);

        return labelView;

    }

    // 根据可用宽度调整标签的可见性
    private void updateVisibleLabels(int widthSum) {
        if (PatchProxy.proxy(new Object[]{widthSum}, this, changeQuickRedirect, false, 38456, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        usedWidth = 0;
        // The limit is the smaller of this view's content width and the parent's free space; with
        // no parent the second is Integer.MAX_VALUE, so the content width decides.
        int maxWidth = Math.min(widthSum, getAvailableMaxWidth());
        int childCount = getChildCount();
        // These locals shadow the fields. The `this.` forms refer to the count expected from
        // updateChildViews, lowered to the count shown once a label is hidden here.
        int visibleCount = 0;
        int usedWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                // Visible children are summed in order, each with a gap, and a child is hidden
                // once the sum passes maxWidth or its index reaches the expected count. Example:
                // with maxWidth 90, children 40 wide and a gap of 8, the sums are 48 and 96, so
                // the second child is hidden.
                usedWidth += view.getMeasuredWidth() + labelGap;
                if (usedWidth > maxWidth || this.visibleCount <= i) {
                    view.setVisibility(GONE);
                    // The field is lowered to the number kept so far and one relayout is posted,
                    // so the next pass sees the hidden child as gone. In the example the count
                    // drops from 2 to 1, and the next pass finds both counts equal and posts
                    // nothing more.
                    if (this.visibleCount != visibleCount) { // 实际可见数与预期不符时重新布局
                        this.visibleCount = visibleCount;
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38466, new Class[0], Void.TYPE).isSupported) {
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                requestLayout();
                                invalidate();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                } else {
                    // Records the width up to and including the last child kept, with its gap.
                    ZZLabelsNormalLayout.this.usedWidth = usedWidth;
                    view.setVisibility(VISIBLE);
                    visibleCount++;
                }
            } else {
                // A gone child met while the counts differ also posts a relayout, without changing
                // the field.
                if (this.visibleCount != visibleCount) {
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38467, new Class[0], Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            requestLayout();
                            invalidate();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        }
    }

    /**
     * 刷新标签，在设置数据之后刷新
     */
    public void refreshLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38463, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The alignment goes through the superclass, because this class's setGravity ignores every
        // call.
        if (rightToLeft) {
            super.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            super.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // Children are rebuilt now, and a relayout is posted so onLayout can trim them to the
        // width actually given.
        updateChildViews();
        post(relayoutRunnable);
    }

    // 忽略外部设置的对齐方式，由 refreshLabels 决定
    @Override
    public void setGravity(int gravity) {
    }

    public int getAvailableMaxWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38457, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // Without a parent there is no limit, so the caller's Math.min falls back to its own
        // width.
        if (getParent() == null) {
            return Integer.MAX_VALUE;
        }
        int parentPadding = ((ViewGroup) getParent()).getPaddingLeft() + ((ViewGroup) getParent()).getPaddingRight();
        // 所在父布局为LinearLayout横向布局，则计算其他子控件所占用的空间
        if (getParent() instanceof LinearLayout && ((LinearLayout) getParent()).getOrientation() == HORIZONTAL) {
            int otherWidth = 0;
            for (int i = 0, size = ((ViewGroup) getParent()).getChildCount(); i < size; i++) {
                if (((ViewGroup) getParent()).getChildAt(i) != this) {
                    View child = ((ViewGroup) getParent()).getChildAt(i);
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    int margin = params.leftMargin + params.rightMargin;
                    if (child.getVisibility() != View.GONE) {
                        otherWidth = otherWidth + child.getMeasuredWidth() + margin;
                    }
                }
            }
            return ((ViewGroup) getParent()).getMeasuredWidth() - parentPadding - otherWidth;
        } else {
            // Any other parent reports its full measured width, with no padding subtracted.
            return ((ViewGroup) getParent()).getMeasuredWidth();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38458, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        // Removes a pending relayout posted by refreshLabels; the runnables posted by
        // updateVisibleLabels are not removed here.
        removeCallbacks(relayoutRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 38459, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 38460, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);
        // This runs after the children are placed, so their measured widths are current; the
        // content width is the new bounds minus the horizontal padding.
        int widthSum = r - l - getPaddingLeft() - getPaddingRight();
        updateVisibleLabels(widthSum);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38461, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDraw(canvas);
    }

    /**
     * 设置标签数据
     *
     * @param labInfos 标签数据
     */
    public void setLabInfos(List<LabInfo> labInfos) {
        if (PatchProxy.proxy(new Object[]{labInfos}, this, changeQuickRedirect, false, 38464, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only stores the data; refreshLabels must be called afterwards for the children to
        // change.
        this.labInfos = labInfos;
        labelCount = ServiceLocator.collections().getSize(this.labInfos);
    }

    /**
     * 设置最大宽度
     *
     * @param maxWidth 最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        // A negative value or one above the screen width falls back to the screen width. On a 1080
        // px screen, setMaxWidth(-1) and setMaxWidth(2000) both give 1080, while 500 stays 500.
        // The new limit takes effect at the next refreshLabels.
        if (maxWidth < 0 || maxWidth > defaultMaxWidth) {
            this.limitWidth = defaultMaxWidth;
        } else {
            this.limitWidth = maxWidth;
        }
    }

}
