/*
 * Extends a recycler view so that header and footer views can surround the items of an ordinary
 * adapter. setAdapter hands RecyclerView the inner WrapAdapter. The WrapAdapter lays positions out
 * as visible headers, then the wrapped adapter's items, then visible footers, and maps each
 * position back to a header, a footer or a wrapped-adapter index. Header and footer views carry a
 * negative view type stored as a view tag. onCreateViewHolder looks that tag up and returns the
 * view itself instead of asking the wrapped adapter. setAdapter, addHeaderView and addFooterView
 * create the wrapper lazily and share it, so headers may be added before or after the adapter is
 * set.
 */
package com.ralsavex.uilib.common;

import com.ralsavex.hunter.R;

import android.annotation.SuppressLint;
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

import foundation.shared.kit.recycler.FooterHost;

public class BaseRecyclerView extends ZZRecyclerView implements FooterHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by whichever of setAdapter, addHeaderView or addFooterView runs first, and reused
     * afterwards; getAdapter returns this wrapper, not the caller's adapter.
     */
    WrapAdapter wrapAdapter;
    /**
     * Read only in setAdapter, which turns stable ids on for the wrapper when this is true.
     */
    boolean hasStableIds = false;

    /**
     * Adapter actually given to RecyclerView. Hiding headers or footers drops them from the count
     * and from the position arithmetic but keeps them in their lists.
     */
    @NBSInstrumented
    @SuppressLint("NotifyDataSetChanged")
    public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * header计数
         */
        private int headerTypeCounter = 0;

        /**
         * footer计数
         */
        private int footerTypeCounter = 0;

        /**
         * 头部View，ViewType 自 -1000 起
         */
        private final List<View> headerViews = new ArrayList<>();

        /**
         * 脚部View，ViewType 自 -2000 起
         */
        private final List<View> footerViews = new ArrayList<>();

        /**
         * 需要显示头部
         */
        private boolean headerVisible = true;

        /**
         * 需要显示脚部
         */
        private boolean footerVisible = true;

        public WrapAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Used by addHeaderView and addFooterView, leaving the wrapped adapter null until
         * setAdapter supplies one.
         */
        public WrapAdapter() {
        }

        /**
         * Adapter whose items sit between headers and footers; every position it receives has the
         * visible header count already subtracted.
         */
        private RecyclerView.Adapter adapter;

        @Override
        public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 36953, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            // The wrapper keeps RecyclerView's observer for its own notifyDataSetChanged calls,
            // while the wrapped adapter's notifications reach the same observer through
            // offsetByHeaders.
            super.registerAdapterDataObserver(observer);
            if (adapter != null) {
                adapter.registerAdapterDataObserver(offsetByHeaders(observer));
            }
        }

        @Override
        public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
            if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 36954, new Class[]{RecyclerView.AdapterDataObserver.class}, Void.TYPE).isSupported) {
                return;
            }
            super.unregisterAdapterDataObserver(observer);
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(offsetByHeaders(observer));
            }
        }

        /** observer, told the wrapped adapter's notifications with their positions moved past the headers. */
        private RecyclerView.AdapterDataObserver offsetByHeaders(RecyclerView.AdapterDataObserver observer) {
            return new HeaderOffsetObserver(observer) {
                // Reads getVisibleHeaderCount() each time it is called rather than capturing it,
                // so toggling header visibility after registration is still seen.
                @Override
                protected int headerCount() {
                    return getVisibleHeaderCount();
                }
            };
        }

        /**
         * 添加一个头部
         *
         * @param view 头部View
         */
        public void addHeaderView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36934, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                throw new IllegalArgumentException("You can't add a null header!");
            }
            // Adding a view that is already a header is a no-op.
            if (headerViews.contains(view)) {
                String toastString = "addHeaderView " + view + " 已经存在,需添加多个header时，必须添加新的view。";
                return;
            }
            // A type is assigned only to a view without one: the first header gets 0 - 1000 =
            // -1000, the second -999, and so on; a view already carrying the tag keeps it.
            if (view.getTag(R.id.header_footer_view_type) == null) {
                view.setTag(R.id.header_footer_view_type, headerTypeCounter++ - 1000);
            }
            headerViews.add(view);
            // Every wrapped item shifts by one position, so the whole data set is reported as
            // changed.
            notifyDataSetChanged();
        }

        /**
         * 添加一个脚部
         *
         * @param view 脚部View
         */
        public void addFooterView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36936, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                throw new IllegalArgumentException("You can't add a null footer!");
            }
            if (wrapAdapter.footerViews.contains(view)) {
                String toastString = "addFooterView " + view + " 已经存在,需添加多个footer时，必须添加新的view。";
                return;
            }
            if (view.getTag(R.id.header_footer_view_type) == null) {
                // Footer types count up from -2000 the same way, so they stay apart from header
                // types while there are fewer than 1000 headers.
                view.setTag(R.id.header_footer_view_type, footerTypeCounter++ - 2000);
            }
            footerViews.add(view);
            notifyDataSetChanged();
        }

        /**
         * Counts all headers, hidden or not; getVisibleHeaderCount is the count used for position
         * arithmetic.
         */
        public int getHeaderCount3() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36940, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return headerViews.size();
        }

        private int getVisibleHeaderCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36941, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return headerVisible ? getHeaderCount3() : 0;
        }

        public int getFooterCount3() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36942, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return footerViews.size();
        }

        private int getVisibleFooterCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36943, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return footerVisible ? getFooterCount3() : 0;
        }

        /**
         * Only swaps the reference and notifies nobody; BaseRecyclerView.setAdapter follows it
         * with super.setAdapter.
         */
        public void setWrappedAdapter(RecyclerView.Adapter adapter1) {
            this.adapter = adapter1;
        }


        public RecyclerView.Adapter getWrappedAdapter3() {
            return adapter;
        }


        /**
         * 设置是否需要显示header（默认显示）
         *
         * @param headerVisible true/false
         */
        public void setHeaderVisible(boolean headerVisible) {
            if (PatchProxy.proxy(new Object[]{headerVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 36938, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The views stay in headerViews; only the count used for positions drops to zero, and
            // every row is rebound.
            this.headerVisible = headerVisible;
            notifyDataSetChanged();
        }

        /**
         * 设置是否需要显示footer（默认显示）
         *
         * @param footerVisible true/false
         */
        public void setFooterVisible(boolean footerVisible) {
            if (PatchProxy.proxy(new Object[]{footerVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 36939, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            this.footerVisible = footerVisible;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36951, new Class[]{Integer.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // Negative positions, such as RecyclerView.NO_POSITION, return 0 instead of indexing a
            // list.
            if (position < 0) {
                return 0L;
            }
            // With 2 visible headers, 5 wrapped items and 1 footer the count is 8: position 1 is
            // header 1, position 4 is wrapped item 2, and position 7 is footer 7 - 5 - 2 = 0.
            if (position < getVisibleHeaderCount()) {
                return headerViews.get(position).hashCode();
            }

            if (position < getVisibleHeaderCount() + adapter.getItemCount()) {
                return adapter.getItemId(position - getVisibleHeaderCount());
            }

            return footerViews.get(position - adapter.getItemCount() - getVisibleHeaderCount()).hashCode();
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36952, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (position < 0) {
                return 0;
            }
            if (position < getVisibleHeaderCount()) {
                // A header reports the negative type stored in its tag, which findHeaderFooterView
                // matches again in onCreateViewHolder.
                return (Integer) headerViews.get(position).getTag(R.id.header_footer_view_type);
            }

            if (position < getVisibleHeaderCount() + adapter.getItemCount()) {
                // Wrapped types pass through unchanged, so the wrapped adapter must not return a
                // value equal to any header or footer tag, or onCreateViewHolder would give it a
                // header or footer view.
                return adapter.getItemViewType(position - getVisibleHeaderCount());
            }
            return (Integer) footerViews.get(position - getVisibleHeaderCount() - adapter.getItemCount()).getTag(R.id.header_footer_view_type);
        }

        private View findHeaderFooterView(int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 36957, new Class[]{Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            // Headers are searched before footers, and the first view whose tag equals viewType
            // wins; null means the type belongs to the wrapped adapter.
            for (View header : headerViews) {
                if ((Integer) header.getTag(R.id.header_footer_view_type) == viewType) {
                    return header;
                }
            }

            for (View footer : footerViews) {
                if ((Integer) footer.getTag(R.id.header_footer_view_type) == viewType) {
                    return footer;
                }
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 36948, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            View v = findHeaderFooterView(viewType);

            if (null != v) {
                // 已被使用过的 header/footer view 以空 View 代替，否则打上标记
                if (null != v.getTag(R.id.hong_meng_test)) {
                    // A View can have only one parent, so a second holder of the same type cannot
                    // reuse the view already handed out.
                    v = new View(parent.getContext());
                } else {
                    v.setTag(R.id.hong_meng_test, Boolean.TRUE);
                }
                // ViewHolder is abstract, hence the empty anonymous subclass; onBindViewHolder
                // never binds these holders.
                return new RecyclerView.ViewHolder(v) {
                };
            }

            // Types not found among headers or footers are created by the wrapped adapter.
            return adapter.onCreateViewHolder(parent, viewType);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row is tagged with the wrapper position, headers included, before the PatchProxy
            // check.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 36949, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Header and footer holders need no binding because their content is the view itself.
            if (position < getVisibleHeaderCount()) {
                return;
            }

            if (position >= getVisibleHeaderCount() + adapter.getItemCount()) {
                return;
            }

            // Wrapped items receive the position minus the visible headers, for example position 3
            // with 2 headers binds wrapped item 1.
            adapter.onBindViewHolder(holder, position - getVisibleHeaderCount());

        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36950, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Hidden headers or footers add 0, so with headers hidden position 0 is the first
            // wrapped item.
            return getVisibleHeaderCount() + adapter.getItemCount() + getVisibleFooterCount();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 36955, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewAttachedToWindow(holder);
            // Every holder, header and footer ones included, is passed on to the wrapped adapter.
            if (adapter != null) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 36956, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onViewDetachedFromWindow(holder);
            if (adapter != null) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reset() {

    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    /**
     * Returns the adapter passed to setAdapter, or null while no wrapper exists.
     */
    public RecyclerView.Adapter getWrappedAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36922, new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        return wrapAdapter == null ? null : wrapAdapter.getWrappedAdapter3();
    }

    public WrapAdapter getWrapAdapter() {
        return wrapAdapter;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 36921, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A later setAdapter keeps the same wrapper with its headers and footers, replacing only
        // the wrapped adapter.
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter(adapter);
        } else {
            wrapAdapter.setWrappedAdapter(adapter);
        }
        // Stable ids are switched on before super.setAdapter registers RecyclerView's observer on
        // the wrapper.
        if (hasStableIds) {
            wrapAdapter.setHasStableIds(true);
        }

        // The wrapper is passed even when RecyclerView already holds it; RecyclerView then
        // unregisters and registers its observer again, which reaches the newly wrapped adapter
        // through registerAdapterDataObserver.
        super.setAdapter(wrapAdapter);
    }

    public void setFooterVisibility(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 36928, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no wrapper yet the call is dropped, and a wrapper created later starts with footers
        // visible.
        if (wrapAdapter != null) {
            wrapAdapter.setFooterVisible(isVisible);
        }
    }

    public void setHeaderVisibility(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 36927, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no wrapper yet the call is dropped, and a wrapper created later starts with headers
        // visible.
        if (wrapAdapter != null) {
            wrapAdapter.setHeaderVisible(isVisible);
        }
    }

    public int getFooterCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36930, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Includes hidden footers; 0 before any wrapper exists.
        return wrapAdapter == null ? 0 : wrapAdapter.getFooterCount3();
    }

    public int getHeaderCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36929, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return wrapAdapter == null ? 0 : wrapAdapter.getHeaderCount3();
    }

    public void addHeaderView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36923, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new wrapper has no wrapped adapter, and RecyclerView does not see it until
        // setAdapter is called.
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter();
        }
        wrapAdapter.addHeaderView(view);
    }

    @Override
    public void addFooterView(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wrapAdapter == null) {
            wrapAdapter = new WrapAdapter();
        }
        wrapAdapter.addFooterView(view);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36933, new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }
        // Returns the wrapper, so getAdapter().getItemCount() includes visible headers and
        // footers; getWrappedAdapter gives the caller's own adapter.
        return getWrapAdapter();
    }

}
