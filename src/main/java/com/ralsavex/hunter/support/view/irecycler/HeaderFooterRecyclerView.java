/*
 * Wraps any RecyclerView adapter so that fixed header views sit before its items and footer views
 * after them, all in one list. setAdapter builds a WrapAdapter around the given adapter, and every
 * header, footer and visibility call then goes through it, so those calls throw
 * NullPointerException until an adapter is set. WrapAdapter tells rows apart by view type: headers
 * get types counting up from -1000, footers from -2000, and the wrapped adapter's own types pass
 * through unchanged. Observers registered on the wrapper are also registered on the wrapped
 * adapter, with positions moved past the headers.
 */
package com.ralsavex.hunter.support.view.irecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import foundation.shared.kit.recycler.FooterHost;
import com.ralsavex.uilib.common.HeaderOffsetObserver;

/**
 * 列表控件，支持添加固定的头部和脚布局
 */
public class HeaderFooterRecyclerView extends RecyclerView implements FooterHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by setAdapter or setWrapAdapter and null until then; every requireNonNull check below
     * guards this field.
     */
    private WrapAdapter wrapAdapter;

    public HeaderFooterRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs from the constructor, so a subclass override of it runs before that subclass's
        // own field initializers.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // When PatchProxy reports a call as supported, this method and the others below return at
        // once, or return the proxy's result, instead of running their own body.
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 17399,
                new Class[]{RecyclerView.Adapter.class}, void.class).isSupported) {
            return;
        }
        // Each call builds a fresh WrapAdapter with empty header and footer lists, so headers and
        // footers added earlier must be added again after a new adapter is set.
        super.setAdapter(wrapAdapter = new WrapAdapter(adapter));
    }

    public void setWrapAdapter(WrapAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 17400,
                new Class[]{WrapAdapter.class}, void.class).isSupported) {
            return;
        }
        // The given WrapAdapter is installed as is, keeping whatever headers and footers it
        // already holds; unlike setAdapter, nothing is wrapped again.
        wrapAdapter = adapter;
        super.setAdapter(wrapAdapter);
    }

    /**
     * 获取包装适配器
     *
     * @return WrapAdapter
     */
    public WrapAdapter getWrapAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17402,
                new Class[0], WrapAdapter.class);
        if (result.isSupported) {
            return (WrapAdapter) result.result;
        }
        // Returns the wrapper, not the adapter passed to setAdapter; getWrappedAdapter returns
        // that one.
        return Objects.requireNonNull(wrapAdapter, "please set adapter before getAdapter!");
    }

    /**
     * 设置头部是否显示
     *
     * @param isVisible 是否显示
     */
    public void setHeaderVisibility(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 17406, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only the header views' visibility changes; the header rows stay counted in getItemCount,
        // so the positions of the items after them do not move.
        Objects.requireNonNull(wrapAdapter, "please set adapter before setHeaderVisibility!")
                .setHeaderVisibility2(isVisible);
    }

    /**
     * 设置脚布局是否显示
     *
     * @param isVisible 是否显示
     */
    public void setFooterVisibility(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 17407, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Objects.requireNonNull(wrapAdapter, "please set adapter before setFooterVisibility!")
                .setFooterVisibility2(isVisible);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17401,
                new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        return Objects.requireNonNull(wrapAdapter, "please set adapter before getWrappedAdapter!")
                .getWrappedAdapter2();
    }

    public void addHeader(@NonNull View header) {
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 17403,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Headers show in the order they were added: the first one added is at position 0.
        Objects.requireNonNull(wrapAdapter, "please set adapter before addHeader!").addHeader(header);
    }

    @Override
    public void addFooterView(View footer) {
        if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 17412,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // FooterHost's entry point; it goes through addFooter so that both paths share one null
        // check and one list.
        addFooter(footer);
    }

    public void addFooter(@NonNull View footer) {
        if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 17404,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        Objects.requireNonNull(wrapAdapter, "please set adapter before addFooter!").addFooter(footer);
    }

    public int getHeaderCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17408,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts every header added, including those set to GONE.
        return Objects.requireNonNull(wrapAdapter, "please set adapter before getHeaderCount!")
                .getHeaderCount2();
    }

    public int getFooterCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17409,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Objects.requireNonNull(wrapAdapter, "please set adapter before getFooterCount!")
                .getFooterCount2();
    }

    /**
     * 转发适配器
     */
    @NBSInstrumented
    public static class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Header and footer views in display order; a view's index in its list is also the offset
         * used to build its view type.
         */
        protected final List<View> headers = new ArrayList<>();
        protected final List<View> footers = new ArrayList<>();
        /**
         * The adapter whose items fill the middle rows; its positions are this adapter's positions
         * minus headers.size().
         */
        protected final RecyclerView.Adapter wrappedAdapter;

        public WrapAdapter(final RecyclerView.Adapter adapter) {
            this.wrappedAdapter = adapter;
        }


        public void setHeaderVisibility2(boolean isVisible) {
            if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 17418, new Class[]{boolean.class}, void.class).isSupported) {
                return;
            }
            // Only the headers in the list at the time of the call change; a header added later
            // keeps its own visibility.
            for (View header : headers) {
                header.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }

        public void setFooterVisibility2(boolean isVisible) {
            if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 17419, new Class[]{boolean.class}, void.class).isSupported) {
                return;
            }
            for (View footer : footers) {
                footer.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }

        public RecyclerView.Adapter getWrappedAdapter2() {
            return wrappedAdapter;
        }

        public void addHeader(View header) {
            if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 17415,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            if (header == null) {
                throw new IllegalArgumentException("You can't add a null header!");
            }
            headers.add(header);
        }

        public void addFooter(View footer) {
            if (PatchProxy.proxy(new Object[]{footer}, this, changeQuickRedirect, false, 17416,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            if (footer == null) {
                throw new IllegalArgumentException("You can't add a null footer!");
            }
            footers.add(footer);
        }

        public int getHeaderCount2() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17420,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return headers.size();
        }

        public int getFooterCount2() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17421,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return footers.size();
        }


        public boolean isHeaderPosition(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 17424, new Class[]{int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Takes a view type, not an adapter position. Header types run from -1000 to -1000 +
            // headers.size() - 1; with 2 headers, -1000 and -999 match and -998 does not.
            return position >= -1000 && position < headers.size() - 1000;
        }

        public boolean isFooterPosition(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 17425, new Class[]{int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Footer types run from -2000 to -2000 + footers.size() - 1; with 1 footer, only -2000
            // matches.
            return position >= -2000 && position < footers.size() - 2000;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, 17426, new Class[]{ViewGroup.class, int.class},
                    RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            if (isHeaderPosition(viewType)) {
                // Turns the type back into a header index: type -999 gives abs(-999 + 1000) = 1,
                // the second header.
                int key = Math.abs(viewType + 1000);
                return createViewHolder(parent.getContext(), headers.get(key));
            } else if (isFooterPosition(viewType)) {
                // Turns the type back into a footer index: type -2000 gives abs(-2000 + 2000) = 0,
                // the first footer.
                int key = Math.abs(viewType + 2000);
                return createViewHolder(parent.getContext(), footers.get(key));
            } else {
                // Any other type belongs to the wrapped adapter. The wrapped adapter must
                // therefore not use types inside either reserved range, or its rows would be built
                // from header or footer views.
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The instrumentation call comes before the patch check, so it runs even when the
            // proxy handles the call.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    17431, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            // Header and footer holders already contain their view and are not bound. Only item
            // rows are forwarded, with the position shifted back: with 2 headers, position 2 binds
            // item 0.
            if (position >= headers.size() && position < (headers.size() + wrappedAdapter.getItemCount())) {
                wrappedAdapter.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17432,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // With 2 headers, 5 items and 1 footer, the list has 8 rows.
            return headers.size() + wrappedAdapter.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 17433, new Class[]{int.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Worked through with 2 headers, 5 items and 1 footer: positions 0 and 1 give -1000
            // and -999; positions 2 to 6 give the wrapped adapter's types for items 0 to 4;
            // position 7 gives 7 - 2000 - 2 - 5 = -2000, the first footer.
            if (position < headers.size()) {
                return (position - 1000);
            } else if (position < (headers.size() + wrappedAdapter.getItemCount())) {
                return wrappedAdapter.getItemViewType(position - headers.size());
            } else {
                return (position - 2000 - headers.size() - wrappedAdapter.getItemCount());
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 17427,
                    new Class[]{RecyclerView.class}, void.class).isSupported) {
                return;
            }
            super.onAttachedToRecyclerView(recyclerView);
            // The wrapped adapter is told about attachment and detachment too, so it sees the list
            // as if it had been set on the list directly.
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 17428,
                    new Class[]{RecyclerView.class}, void.class).isSupported) {
                return;
            }
            super.onDetachedFromRecyclerView(recyclerView);
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 17429,
                    new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
                return;
            }
            super.onViewAttachedToWindow(holder);
            // The variable named position holds the view type, which is what isHeaderPosition and
            // isFooterPosition expect. Header and footer holders are not passed on, because the
            // wrapped adapter did not create them.
            int position = holder.getItemViewType();
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                // IGNORE
            } else {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 17430,
                    new Class[]{RecyclerView.ViewHolder.class}, void.class).isSupported) {
                return;
            }
            super.onViewDetachedFromWindow(holder);
            int position = holder.getItemViewType();
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                // IGNORE
            } else {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 17434,
                    new Class[]{RecyclerView.AdapterDataObserver.class}, void.class).isSupported) {
                return;
            }
            // The observer is also registered on the wrapped adapter, so its notify calls reach
            // the list, with their positions moved past the headers.
            super.registerAdapterDataObserver(observer);
            // A null wrapped adapter is skipped, while the super registration above still happens.
            if (wrappedAdapter != null) {
                wrappedAdapter.registerAdapterDataObserver(offsetByHeaders(observer));
            }
        }

        @Override
        public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 17435,
                    new Class[]{RecyclerView.AdapterDataObserver.class}, void.class).isSupported) {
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
                    // headerCount returns headers.size() each time it is called rather than a
                    // value fixed at registration, so headers added later still shift the
                    // positions.
                    return headers.size();
                }
            };
        }

        private RecyclerView.ViewHolder createViewHolder(final Context context, final View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect,
                    false, 17436, new Class[]{Context.class, View.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            if (view == null) {
                // A null view gets an empty placeholder View, so a holder can still be built.
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            } else {
                // A view can have only one parent, so it is detached from any former parent before
                // the holder hands it to this list.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(view) {
                };
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17414,
                new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        // Returns the wrapper, whose count includes headers and footers, so callers such as
        // LoadMoreListener count those rows too; it throws if no adapter has been set.
        return getWrapAdapter();
    }

    @Override
    public ViewGroup getView() {
        // For FooterHost, the list itself is the view.
        return this;
    }
}
