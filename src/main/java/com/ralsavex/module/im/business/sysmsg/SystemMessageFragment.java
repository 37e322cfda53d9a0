/*
 * Shows the system messages of one group in a pull-to-refresh list, with SystemMessageLoader doing
 * the loading and SystemMessageAdapter doing the rendering. The loader is created in onCreate from
 * the routed groupId. Its listeners are registered in onCreateView and unregistered in
 * onDestroyView, after it clears the unread count and marks the messages read.
 * initPullToRefreshView builds the list and starts the first refresh. Refreshes call
 * loadMessages(true) and load-more calls loadMessages(false). The public methods refreshList,
 * finishLoading and notifyStatusChanged pass results back to the adapter, the base class and the
 * host activity.
 */
package com.ralsavex.module.im.business.sysmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.pulltorefresh.AutoRefreshBaseFragmentV3;
import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.ui.callback.StatusListener;
import app.ui.callback.ViewEventListener;

import java.util.List;

/**
 * 系统消息列表页
 *
 */
@RouteParam
@NBSInstrumented
public class SystemMessageFragment extends AutoRefreshBaseFragmentV3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 系统消息分组ID
     */
    @RouteParam(name = "groupId")
    private long groupId = 0L;
    private SystemMessageAdapter adapter;
    private SystemMessageLoader presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24331, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new SystemMessageLoader(this, groupId);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24332, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // Relies on the loader created in onCreate, and registers before the base class builds the
        // view.
        presenter.registerListeners();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void initPullToRefreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initPullToRefreshView();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SystemMessageAdapter();
        adapter.setItemClickListener(new ViewEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewEvent(View view, int id, int position, Object obj) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(id), new Integer(position), obj}, this, changeQuickRedirect, false, 24344, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts the adapter position to an index into the message list. With one
                // header, tapping adapter position 3 asks for message 2.
                presenter.onItemClick(position - getRecyclerView().getHeaderCount());
            }
        });
        getRecyclerView().setAdapter(adapter);
        // The header goes onto the adapter's wrapper, so it follows setAdapter.
        getRecyclerView().addHeader(getHeaderView());
        // Starts the first refresh as soon as the list is ready. The busy flag set next is cleared
        // in updateDataFinish or finishLoading.
        updateData();

        setOnBusy(true);
    }

    @Override
    public boolean shouldRefreshShowLoading() {
        return false;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Passes false, while updateData passes true; this argument is the only difference between
        // a load-more call and a refresh here.
        presenter.loadMessages(false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The unread count is cleared and the messages are marked read before the listeners are
        // removed.
        presenter.clearUnreadCount();
        presenter.markMessagesRead();
        presenter.unregisterListeners();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // After this the fragment no longer holds the loader; a new one is created only by another
        // onCreate.
        presenter = null;
    }

    @Override
    public void onResumeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResumeRefresh();
    }

    @Override
    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateData();
        presenter.loadMessages(true);
    }

    @Override
    public void updateDataFinish(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24338, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateDataFinish(b);
        // Ends the busy state set when the refresh started.
        setOnBusy(false);
    }

    /**
     * @param loadStatus 加载状态，1 表示没有更多数据
     */
    public void finishLoading(int loadStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(loadStatus)}, this, changeQuickRedirect, false, 24340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.loadDataFinish();
        setOnBusy(false);
        // Status 1 stops automatic loading and shows the no-data footer. Any other status only
        // ends the current load and the busy state.
        if (loadStatus == 1) {
            setAutoLoadData(false);
            setFooterNoData(true);
        }
    }

    public void refreshList(List<SystemMsgListVo> messageList) {
        if (PatchProxy.proxy(new Object[]{messageList}, this, changeQuickRedirect, false, 24341, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter recomputes its time headers and redraws; a null list empties it.
        adapter.setData(messageList);
    }

    public void notifyStatusChanged(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 24342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The status reaches the host activity only when that activity implements StatusListener,
        // always with 0 as the first argument; otherwise it is dropped.
        if (getActivity() instanceof StatusListener) {
            ((StatusListener) getActivity()).onStatusChanged(0, status);
        }
    }

    @Override
    public void onResume() {
        // The instrumentation session calls bracket super.onResume; onStart below follows the same
        // pattern.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
