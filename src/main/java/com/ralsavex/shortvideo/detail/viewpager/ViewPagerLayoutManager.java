package com.ralsavex.shortvideo.detail.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one full-screen page at a time and reports page changes to a
 * PageChangeListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener pageChangeListener;
    private RecyclerView recyclerView;
    /** Scroll distance of the current drag: positive when moving forward. */
    private int drift;
    private int lastSelectedPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (pageChangeListener != null && getChildCount() == 1 && position != lastSelectedPosition) {
            lastSelectedPosition = position;
            pageChangeListener.onPageSelected(position, position == getItemCount() - 1);
        }
        if (pageChangeListener != null && position == getItemCount() - 1 && drift > 0) {
            pageChangeListener.onLoadMoreRequested();
        }
        drift = 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (pageChangeListener != null && getChildCount() == 1 && lastSelectedPosition == RecyclerView.NO_POSITION) {
            lastSelectedPosition = getPosition(view);
            pageChangeListener.onInitComplete(lastSelectedPosition);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageReleased(drift >= 0, getPosition(view));
        }
    }
}
