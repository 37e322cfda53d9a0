/*
 * A FrameLayout that stores an item layout resource id and a PageListener through setters, plus
 * fields for page index, item count and scroll offsets. Its layout and drawing are inherited
 * unchanged from FrameLayout.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动Marquee
 */
public class ScrollMarqueeView extends FrameLayout {
    /**
     * Shared by all instances; when PatchProxy reports a call as supported through it, the method
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private, so classes in the same package can read it directly; outside callers set it
     * through setOnPageListener.
     */
    PageListener pageListener;
    // View展示样式id
    private int itemResId = 0;
    // 当前页数index
    private int pageIndex = 0;
    // 起始偏移量
    private float startOffset = 0f;
    // 结束偏移量
    private float endOffset = 0f;
    // item 数量
    private int itemCount = 0;
    // 每个item偏移量
    private List<Float> itemOffsets = new ArrayList<>();
    // 当前偏移量
    private float currentOffset = 0f;

    public ScrollMarqueeView(Context context) {
        super(context);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置itemResId
     */
    public void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }

    /**
     * 设置监听
     */
    public void setOnPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Declares no methods, so an implementation receives no callbacks.
     */
    public interface PageListener {

    }

}
