/*
 * Builds a fragment whose layout is a single RecyclerView driven by a ParentAdapter on a
 * two-column grid. onCreateView inflates the layout, locates the RecyclerView and only then calls
 * initRecyclerView, which needs that field set. When an item view attaches, its owning child
 * adapter is told which of its own positions became visible. Each lifecycle callback calls super
 * first, then forwards to every registered ChildFragmentLifecycle whose isValid returns true. Each
 * instance gets an id from a static counter when it is created.
 */
package com.ralsavex.neko.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.neko.child.ChildAdapter;
import com.ralsavex.neko.child.ChildFragmentLifecycle;

import java.util.List;

/**
 * Desc: 合并列表子页面，允许列表接收（子）子页面的生命周期事件
 */
@NBSInstrumented
public abstract class ParentFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RecyclerView recyclerView;
    protected ParentAdapter adapter;
    /**
     * May be null, in which case no lifecycle event is forwarded.
     */
    private List<ChildFragmentLifecycle> lifecycleListeners;

    long id = 0;
    private int index = 0;
    /**
     * Static, so ids count up across all instances. The first fragment created gets 1, the next
     * gets 2.
     */
    private static long nextId = 1;

    private void assignId() {
        // Runs in onCreate, so a fragment that is created again receives a new id.
        this.id = nextId++;
    }

    public RecyclerView findRecyclerView(View view) {
        // Casts the inflated root directly. A subclass whose layout root is not a RecyclerView
        // must override this method.
        return ((RecyclerView) view);
    }

    public int getLayoutId() {
        return R.layout.fragment_neko;
    }

    public void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33151, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A new adapter is made on each call, replacing any earlier one held in the field.
        this.adapter = new ParentAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(null, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                        33174, new Class[]{int.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return 2 - adapter.getSpanIndex(position) + 1;
            }
        });
        // The layout manager is set before the adapter, so span lookups have the adapter field
        // ready when the first layout runs.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33175,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // tell the owning child adapter which of its items became visible
                int childPosition = recyclerView.getChildAdapterPosition(view);
                // The adapter position is mapped back to its child through the packed view type,
                // and then to the position inside that child.
                int adapterIndex = ParentAdapter.ViewTypeCodec.getAdapterIndex(recyclerView.getAdapter().getItemViewType(childPosition));
                ChildAdapter childAdapter = adapter.getChildAdapter(adapterIndex);

                if (childAdapter != null) {
                    // The child receives its own position, not the parent position; for sizes [3,
                    // null, 4], parent position 5 arrives as 2.
                    childAdapter.onItemVisible(adapter.getChildPosition(childPosition));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33149,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the id is assigned only after the base fragment's creation
        // steps.
        assignId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Begin and End calls bracket the method, and both return paths call End so each Begin
        // is matched.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 33150,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }

        View view = inflater.inflate(getLayoutId(), container, false);
        // The field must be set before initRecyclerView, which registers the layout manager,
        // adapter and listener on it.
        recyclerView = findRecyclerView(view);

        initRecyclerView();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33159, new Class[0],
                void.class).isSupported) {
            NBSFragmentSession.fragmentResumeEnd(this);
            return;
        }
        super.onResume();
        // Forwarding happens after super.onResume, so listeners see the fragment already resumed;
        // listeners whose isValid is false are skipped.
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onResume();
                }
            }
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33158, new Class[0],
                void.class).isSupported) {
            NBSFragmentSession.fragmentStartEnd(this);
            return;
        }
        super.onStart();
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onStart();
                }
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33160, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
        // The same pattern applies here as in the other callbacks: super first, then only valid
        // listeners.
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onPause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33161, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onStop();
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33163, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // Listeners are told after the base view teardown has run.
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onDestroyView();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33164, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onDestroy();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 33165,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Listeners write into the same Bundle after the base class, so their keys share it with
        // the fragment's own state.
        super.onSaveInstanceState(outState);
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onSaveInstanceState(outState);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is passed as a Byte of 1 or 0 in the proxy argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 33162, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onHiddenChanged(hidden);
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33166,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        // Listeners receive the same Bundle, which may be null when there is no saved state.
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onViewStateRestored(savedInstanceState);
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33167, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onLowMemory();
        if (lifecycleListeners != null) {
            for (ChildFragmentLifecycle listener : lifecycleListeners) {
                if (listener.isValid()) {
                    listener.onLowMemory();
                }
            }
        }
    }

}
