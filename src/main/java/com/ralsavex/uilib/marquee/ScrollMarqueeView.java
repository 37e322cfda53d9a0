/*
 * A FrameLayout subclass that holds an item layout resource id, a page listener, and fields for
 * scroll position, page count and item widths. Its three constructors pass straight to the
 * matching FrameLayout constructors with no extra setup.
 */
package com.ralsavex.uilib.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class ScrollMarqueeView extends FrameLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    private int itemResId = 0;
    private int currentIndex = 0;
    private float startX = 0;
    private float startY = 0;
    private int pageCount = 0;
    private List<Float> itemWidths = new ArrayList<>();
    private float scrollOffset = 0;

    OnPageListener pageListener;

    /**
     * Declares no methods, so any object can serve as the listener.
     */
    public interface OnPageListener{
    }

    /**
     * Stores the id only; nothing is inflated when it is set.
     */
    public void setItemResId(int resId){
        itemResId = resId;
    }

    public void setOnPageListener(OnPageListener listener){
        pageListener = listener;
    }

    public ScrollMarqueeView(Context context) {
        super(context);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
