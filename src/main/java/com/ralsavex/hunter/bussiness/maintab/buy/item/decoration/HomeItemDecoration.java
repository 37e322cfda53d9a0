/*
 * Item decoration that reserves a gap of dividerHeight under each feed item in a RecyclerView and
 * paints that gap with dividerPaint, inset by dividerInset on both sides. isFeedItem decides which
 * rows qualify and both getItemOffsets and onDraw depend on it. A row qualifies only when the
 * RecyclerView's adapter is a ParentAdapter, the child adapter picked from the decoded view type
 * is a FeedWrapperAdapter, and that adapter reports view type 1 at the child position.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FeedWrapperAdapter;
import com.ralsavex.hunter.support.neko.parent.ParentAdapter;

/**
 * 首页Item间的分割线
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    private int dividerInset;

    private Paint dividerPaint = new Paint();

    /**
     * Cached from the RecyclerView's adapter and replaced on each isFeedItem call that finds a
     * ParentAdapter.
     */
    private ParentAdapter parentAdapter;

    private boolean isFeedItem(@NonNull RecyclerView parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 5381, new Class[]{RecyclerView.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The view type is read before the ParentAdapter check, so a null adapter yields -1 here
        // but still returns false on the next check.
        int viewType = parent.getAdapter() != null ? parent.getAdapter().getItemViewType(position) : -1;
        int parentPosition = ParentAdapter.TypeHelper.getAdapterIndex(viewType);
        if (!(parent.getAdapter() instanceof ParentAdapter)) {
            return false;
        }
        parentAdapter = (ParentAdapter) parent.getAdapter();
        // Translates the flat list position into a position inside the child adapter, which is
        // needed to query that adapter's own view type.
        int childPosition = parentAdapter.getChildPosition(position);

        RecyclerView.Adapter adapter = parentAdapter.getChildAdapter(parentPosition);
        if (adapter instanceof FeedWrapperAdapter) {
            int itemViewType = adapter.getItemViewType(childPosition);
            // Only view type 1 from a FeedWrapperAdapter counts as a feed item; every other type
            // or child adapter gets no divider.
            return itemViewType == 1;
        }

        return false;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5379, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Only the bottom edge is set, so feed items gain space beneath them while other edges and
        // non-feed rows keep their existing offsets.
        if (isFeedItem(parent, childAdapterPosition)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 5380, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited, so dividers are drawn
        // just for visible rows.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if(isFeedItem(parent, childAdapterPosition)) {
                // Fills the gap reserved in getItemOffsets: with parent right 1080, inset 30,
                // child bottom 400 and height 20 the rectangle spans (30, 400) to (1050, 420).
                c.drawRect(dividerInset, child.getBottom(), parent.getRight() - dividerInset, child.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }
}
