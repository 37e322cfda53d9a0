/*
 * Manages the footer of a list that shows one of several status views, such as loading more or no
 * more data. Each slot in items holds a layout resource and a lazily inflated view. setItemShown
 * inflates a slot on first use, creates the shared container on demand and attaches it to the
 * FooterHost, then adds the slot's view to that container or removes it. Views are cached per
 * slot, so showing a slot again reuses the same view.
 */
package com.ralsavex.base.page.pulltorefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ralsavex.hunter.R;

import foundation.shared.kit.recycler.FooterHost;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class FooterLoadMoreProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int loadingMoreLayoutRes = R.layout.listview_loading_more_layout;
    public static final int loadingLayoutRes = R.layout.layout_loading_more;
    public static final int noMoreImageLayoutRes = R.layout.listview_no_more_data_single_image;
    public static final int noMoreTextLayoutRes = R.layout.listview_no_more_data_single_text;
    public static final int errorTextLayoutRes = R.layout.load_more_error_with_single_text;
    /**
     * Notified once per slot, right after its view is first inflated and its pending actions have
     * run.
     */
    protected OnViewCreatedListener listener;
    protected final String logTag = "RecyclerViewLoadMoreProxy";
    protected FooterHost host;
    /**
     * Holds every shown status view; attachContainer creates it and adds it to the host on the
     * first show.
     */
    protected ViewGroup container;
    /**
     * Keeps attachContainer from adding the container to the host more than once; never reset
     * here.
     */
    protected boolean containerAttached = false;
    private LoadMoreItem[] items;
    private int lastShownIndex = -1;

    /**
     * Source-only marker for the status argument of onViewCreated, which receives the slot index.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface uiStatus {
    }

    @Deprecated
    public FooterLoadMoreProxy(@NotNull FooterHost host, boolean showNoMoreText) {
        // Without the no-more text, the second slot gets layout 0, and a slot with layout 0 never
        // produces a view, so setNoMoreShown then does nothing.
        this(host, loadingLayoutRes, showNoMoreText ? noMoreTextLayoutRes : 0);
    }

    @Deprecated
    public FooterLoadMoreProxy(@NotNull FooterHost host, int secondLayoutRes) {
        this(host, loadingLayoutRes, secondLayoutRes);
    }

    @Deprecated
    public FooterLoadMoreProxy(@NotNull FooterHost host, int firstLayoutRes, int secondLayoutRes) {
        // Slots by index: 0 loading, 1 no more data, 2 error, 3 empty layout. Slots 0 and 1 are
        // then replaced, so firstLayoutRes and secondLayoutRes override the defaults.
        this.items = new LoadMoreItem[]{new LoadMoreItem(loadingLayoutRes), new LoadMoreItem(noMoreTextLayoutRes), new LoadMoreItem(errorTextLayoutRes), new LoadMoreItem(0)};
        this.host = host;
        this.items[0] = new LoadMoreItem(firstLayoutRes);
        this.items[1] = new LoadMoreItem(secondLayoutRes);
    }

    private View createItemView(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1707, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LoadMoreItem item = this.items[position];
        // A slot is inflated at most once; later calls return the cached view even after it has
        // been removed from the container.
        if (item.getView() != null) {
            return item.getView();
        }
        int layoutRes = item.getLayoutRes();
        // Layout 0 means the slot has nothing to show, so callers get null and skip it.
        if (layoutRes == 0) {
            return null;
        }
        // Inflated without attaching; the container supplies layout parameters when it already
        // exists, and setItemShown adds the view afterwards.
        View itemView = LayoutInflater.from(host.getContext()).inflate(layoutRes, container, false);
        // view created, then run all pending actions
        item.setView(itemView);
        LinkedList<Runnable> runnableList = item.getPendingActions();
        // Actions queued before the view existed are drained in order with poll, so each runs
        // exactly once.
        while (!runnableList.isEmpty()) {
            Runnable runnable = runnableList.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
        // fire on view created callback
        if (listener != null) {
            listener.onViewCreated(position, itemView);
        }
        return itemView;
    }

    private void setItemShown(int index, boolean value) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1703, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (value) {
            // add item view if not null
            View itemView = createItemView(index);
            if (itemView != null) {
                // A view that already has a parent is left alone, since adding a view that still
                // has a parent throws.
                if (itemView.getParent() == null) {
                    // The container is attached only when there is a view to show, so an empty
                    // footer is never added to the host.
                    attachContainer();
                    container.addView(itemView);
                }
            }
        } else {
            // remove item view if not null
            View itemView = items[index].getView();
            if (itemView != null) {
                // Hiding before anything was ever shown finds no view or no container and does
                // nothing.
                if (container != null) {
                    container.removeView(itemView);
                }
            }
        }
        lastShownIndex = -1;
    }

    @Deprecated
    public void setLoadingShown(boolean bool) {
        setItemShown(0, bool);
    }

    @Deprecated
    public void setNoMoreShown(boolean bool) {
        setItemShown(1, bool);
    }

    public void attachContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container == null) {
            // Inflated against the host's view for layout parameters but not attached;
            // host.addFooterView attaches it below.
            container = (ViewGroup) LayoutInflater.from(host.getContext()).inflate(R.layout.layout_loading_more_contianer, host.getView(), false);
        }
        if (!containerAttached) {
            host.addFooterView(container);
            containerAttached = true;
        }
    }

    public interface OnViewCreatedListener {
        void onViewCreated(@uiStatus int status, View view);
    }

    /**
     * Non-static inner class, so each slot belongs to one proxy; it owns the slot's layout
     * resource, its inflated view and the queue of actions waiting for that view.
     */
    public class LoadMoreItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        @LayoutRes
        private final int layoutRes;
        private View view;
        /**
         * Returned live by getPendingActions so callers can queue work; createItemView empties it
         * after inflating.
         */
        private LinkedList<Runnable> pendingActions = new LinkedList<>();

        public LoadMoreItem(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public LinkedList<Runnable> getPendingActions() {
            return pendingActions;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }
}
