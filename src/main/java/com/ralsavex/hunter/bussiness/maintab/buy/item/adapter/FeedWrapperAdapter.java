/*
 * Wraps another RecyclerView adapter as a ChildAdapter, showing header views before its items and
 * footer views after them. Positions below the header count are headers. The next
 * wrappedAdapter.getItemCount() positions go to the wrapped adapter with the header count
 * subtracted, and the rest are footers. Headers and footers get view types counted from 111 and
 * 222. onCreateViewHolder recognizes these after converting the parent's view type through
 * ParentAdapter.ViewTypeMapper and sends other types to the wrapped adapter. setWrappedAdapter
 * must be called before any count, type or bind query, and data observers are also registered on
 * the wrapped adapter with header-shifted positions.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.parent.ParentAdapter;
import com.ralsavex.uilib.common.HeaderOffsetObserver;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FeedWrapperAdapter extends ChildAdapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holder for header and footer rows; the fixed view is the whole row, so nothing is bound to
     * it.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Set through setWrappedAdapter; getItemCount, getItemViewType and onBindViewHolder
     * dereference it without a null check.
     */
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Display order is insertion order; position 0 shows the first header added, and a header's
     * index here is its type minus 111.
     */
    private final List<View> headerViews;
    private final List<View> footerViews;
    private Paint separatorPaint;
    private int spacing16;
    private int spacing12;
    private int spacing8;
    private int spacing4;

    /**
     * Pixel sizes and the separator paint are computed once here; the header and footer lists
     * start empty.
     */
    public FeedWrapperAdapter() {
        spacing16 = UtilsRegistry.valueConverter.toPixels(16.0F);
        spacing12 = UtilsRegistry.valueConverter.toPixels(12.0F);
        spacing8 = UtilsRegistry.valueConverter.toPixels(8.0F);
        spacing4 = UtilsRegistry.valueConverter.toPixels(4.0F);
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();
        separatorPaint = new Paint();
        separatorPaint.setColor(UtilsRegistry.appUtil.getColor(R.color.zx));
    }


    /**
     * Null is rejected with IllegalArgumentException, and the same view may be appended twice. No
     * change notification is sent from here.
     */
    public void addHeader(View header) {
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 6157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header == null) {
            throw new IllegalArgumentException("You can't add a null header!");
        }
        headerViews.add(header);
    }

    public void addFooter(View footer) {
        if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 6159, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (footer == null) {
            throw new IllegalArgumentException("You can't add a null footer!");
        }
        footerViews.add(footer);
    }

    public int getHeaderCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6160, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return headerViews.size();
    }

    public int getFooterCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6161, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return footerViews.size();
    }

    /**
     * Header types occupy 111 up to 111 + headerCount - 1, so with 3 headers 111 to 113 match. A
     * wrapped adapter type inside that range would be read as a header as well.
     */
    public boolean isHeaderViewType(int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 6162, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return (viewType >= 111 && viewType < 111 + headerViews.size());
    }

    /**
     * Footer types occupy 222 up to 222 + footerCount - 1, so a wrapped adapter type in that range
     * is also read as a footer.
     */
    public boolean isFooterViewType(int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 6163, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return (viewType >= 222 && viewType < 222 + footerViews.size());
    }

    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6167, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // With 2 headers, 5 wrapped items and 1 footer the count is 8.
        return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6168, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Example with 2 headers, 5 wrapped items and 1 footer: positions 0 and 1 give 111 and
        // 112, and positions 2 to 6 give the wrapped types of items 0 to 4. Position 7 gives 7 +
        // 222 - 2 - 5 = 222.
        if (position < getHeaderCount()) {
            return position + 111;
        } else if (position < getHeaderCount() + wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position - getHeaderCount());
        } else {
            return position + 222 - headerViews.size() - wrappedAdapter.getItemCount();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6165, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only wrapped-item positions are bound, shifted back by the header count; header and
        // footer holders keep their views as added.
        if (position >= getHeaderCount() && position < getHeaderCount() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6164, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // The range checks below run on the converted type, so the 111 and 222 bases apply to this
        // adapter's own numbering.
        viewType = ParentAdapter.ViewTypeMapper.toChildViewType(viewType);
        if (isHeaderViewType(viewType)) {
            // Subtracting the base gives the list index, so type 112 becomes header index 1. The
            // range check already keeps it between 0 and the list size minus 1.
            viewType -= 111;
            return new Holder(headerViews.get(Math.abs(viewType)));
        } else if (isFooterViewType(viewType)) {
            viewType -= 222;
            return new Holder(footerViews.get(Math.abs(viewType)));
        }
        // Any type outside both ranges is passed on, after conversion, for the wrapped adapter to
        // create its own holder.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 6169, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        super.registerAdapterDataObserver(observer);
        // The observer is also forwarded so the wrapped adapter's change notifications reach it,
        // with their positions moved past the header views.
        // An adapter set after registration is not hooked up.
        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(offsetByHeaders(observer));
        }
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 6170, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        super.unregisterAdapterDataObserver(observer);
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(offsetByHeaders(observer));
        }
    }

    /** observer, told the wrapped adapter's notifications with their positions moved past the headers. */
    private RecyclerView.AdapterDataObserver offsetByHeaders(RecyclerView.AdapterDataObserver observer) {
        return new HeaderOffsetObserver(observer) {
            @Override
            protected int headerCount() {
                return getHeaderCount();
            }
        };
    }
}
