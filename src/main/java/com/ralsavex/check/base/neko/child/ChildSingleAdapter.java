/*
 * Turns an ItemDelegate into a child section of the combined list, forwarding view creation,
 * binding, item count, offsets, drawing and release to the delegate. RecyclerView reaches the
 * delegate through onCreateViewHolder and onBindViewHolder, which go through the overridable
 * createItemHolder and bindItemHolder. The offset and drawing calls arrive from the shared item
 * decoration with section-relative positions. The delegate is the only state and is set once in
 * the constructor. Each adapter method first lets a Robust PatchProxy hot patch take over,
 * returning early when it is supported.
 */
package com.ralsavex.check.base.neko.child;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChildSingleAdapter extends ChildAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the rows; when it is null, the count is 0 and offsets, drawing and release do
     * nothing.
     */
    private ItemDelegate delegate;

    public ChildSingleAdapter(ItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void applyItemOffsets(Rect outRect, int position) {
        if (PatchProxy.proxy(new Object[]{outRect, new Integer(position)}, this, changeQuickRedirect, false, 1563, new Class[]{Rect.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // The rect is passed through so the delegate can adjust the row's outer offsets for
            // its section position.
            delegate.applyOffsets(outRect, position);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The delegate alone decides how many rows this section contributes.
        return delegate != null ? delegate.getCount() : 0;
    }

    @Override
    public void drawItemDecoration(Canvas c, int sectionPosition, View itemView) {
        if (PatchProxy.proxy(new Object[]{c, new Integer(sectionPosition), itemView}, this, changeQuickRedirect, false, 1564, new Class[]{Canvas.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.drawItem(c, sectionPosition, itemView);
        }
    }

    @Override
    public void onItemChanged(int sectionPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(sectionPosition)}, this, changeQuickRedirect, false, 1565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.release();
        }
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1561, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is not handed to the delegate, so it binds from the view alone.
        delegate.bindItemView(holder.itemView);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1560, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // viewType is ignored; the delegate builds each row's view from the parent alone.
        return new ViewHolder(delegate.createItemView(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder,position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1566, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on holders for this adapter coming from createItemHolder, which builds
        // this class's ViewHolder.
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1567, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return createItemHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Callbacks a caller implements to supply the section's rows and their decoration. Each
     * sectionPosition is relative to this section, not to the whole list.
     */
    public interface ItemDelegate {
        View createItemView(ViewGroup parent);

        void bindItemView(View view);

        int getCount();

        /**
         * Called from the decoration's draw pass for each visible row of this section.
         */
        void drawItem(Canvas c, int sectionPosition, View itemView);

        /**
         * Called with the section-relative position while item offsets are computed for a row.
         */
        void applyOffsets(Rect outRect, int sectionPosition);

        /**
         * Called from onItemChanged so the delegate can drop whatever it holds.
         */
        void release();

    }

}
