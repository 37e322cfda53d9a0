/*
 * Fills the single child ViewGroup of a horizontal scroller with views from a plain Adapter.
 * setAdapter moves the DataSetObserver to the new adapter and rebuilds the children. The observer
 * rebuilds again on onChanged and clears the children on onInvalidated. setClicked triggers the
 * click of one built item view. Every path reaches the child through getChildAt(0), so a ViewGroup
 * child must exist before setAdapter is called.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZZHorizontalPickerView extends HorizontalScrollView {

    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Adapter adapter;

    /**
     * Created by initObserver in every constructor, so it exists before any adapter registers it.
     */
    private DataSetObserver dataSetObserver;

    public ZZHorizontalPickerView(Context context) {
        super(context);
        initObserver();
    }

    public ZZHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initObserver();
    }

    public ZZHorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initObserver();
    }

    /**
     * 必须为ZZHorizontalPickerView 设置一个ViewGroup
     * 作为子view
     *
     * @param adapter adapter
     */
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 36119, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistering from the previous adapter keeps that adapter's data changes from
        // rebuilding this view after the switch.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        refreshChildViews();
    }

    private void refreshChildViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36120, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //移除子View并更新
        ViewGroup child = (ViewGroup) getChildAt(0);
        // All item views are removed and recreated for positions 0 to getCount() − 1, each with a
        // null convertView, so no earlier view is reused; a count of zero leaves the child empty.
        child.removeAllViews();
        for (int i = 0; i < adapter.getCount(); ++i) {
            child.addView(adapter.getView(i, null, child));
        }
    }

    public void setClicked(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 36123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup child = (ViewGroup) getChildAt(0);
        // index must lie within 0..getCount() − 1, since the views sit in the adapter order built
        // by refreshChildViews.
        child.getChildAt(index).performClick();
    }

    void initObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dataSetObserver = new DataSetObserver() {
            /**
             * PatchProxy
             */
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onChanged();
                refreshChildViews();
            }

            @Override
            public void onInvalidated() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36126, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Invalidation only clears the item views; they come back on the next onChanged or
                // setAdapter.
                super.onInvalidated();
                //重置
                ((ViewGroup) getChildAt(0)).removeAllViews();
            }
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 36122, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measuring is left entirely to HorizontalScrollView.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
