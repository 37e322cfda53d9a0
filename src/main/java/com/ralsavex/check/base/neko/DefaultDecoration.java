/*
 * Routes RecyclerView item decoration from one combined list to per-section child adapters. For
 * each row it reads the row's view type and pulls the owning child adapter's index out of it with
 * ParentAdapter.ViewTypeBits. It then asks the parent adapter for the row's position inside that
 * child, and hands offsets, decoration and drawing to that child adapter. The parentAdapter field
 * is the only state. While it is null, offsets are left untouched and drawing falls back to the
 * base class.
 */
package com.ralsavex.check.base.neko;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.check.base.neko.child.ChildAdapter;
import com.ralsavex.check.base.neko.parent.ParentAdapter;

public class DefaultDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies both the child-adapter lookup and the section-relative position of each row.
     */
    private ParentAdapter parentAdapter;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When a Robust hot patch is installed for this method, PatchProxy runs it and reports
        // isSupported, and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1546, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a parent adapter, rows cannot be mapped to children, so the rect stays as
        // RecyclerView passed it.
        if (parentAdapter == null) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        // The row's view type carries which child adapter owns it, and getIndex recovers that
        // index for the lookup below.
        int adapterIndex = ParentAdapter.ViewTypeBits.getIndex(parent.getAdapter().getItemViewType(adapterPosition));
        int sectionPosition = parentAdapter.getChildPosition(adapterPosition);
        ChildAdapter adapter = parentAdapter.getChildAdapter(adapterIndex);
        if (adapter != null) {
            // Offsets are applied before decorateItem, so the child's own decoration sees the rect
            // already adjusted for the outer layout.
            adapter.applyItemOffsets(outRect, sectionPosition);
            adapter.decorateItem(outRect, sectionPosition, view);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 1545, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        if (parentAdapter == null) {
            // Without a parent adapter there is no way to pick a child per row, so only the
            // default drawing runs.
            super.onDraw(c, parent, state);
            return;
        }
        int childCount = parent.getChildCount();
        int itemCount = parentAdapter.getItemCount();
        // Stops at the smaller of the attached view count and the parent's item count. For
        // example, 12 attached views over a 5-item adapter visit only the first 5 children.
        for (int i = 0; i < childCount && i < itemCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            int adapterIndex = ParentAdapter.ViewTypeBits.getIndex(parent.getAdapter().getItemViewType(adapterPosition));
            int sectionPosition = parentAdapter.getChildPosition(adapterPosition);
            ChildAdapter adapter = parentAdapter.getChildAdapter(adapterIndex);
            if (adapter != null) {
                // sectionPosition is relative to the child adapter, not to the whole list.
                adapter.drawItemDecoration(c, sectionPosition, view);
            }
        }
    }
}
