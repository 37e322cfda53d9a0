package com.ralsavex.module.im.business.contacts.bravo;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.pulltorefresh.PullToRefreshBaseFragmentV3;
import com.ralsavex.hunter.support.ui.swipemenu.SwipeMenuRecyclerView;
import com.ralsavex.module.im.vo.contact.ContactsItem;
import com.ralsavex.uilib.common.PromptView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the message page: pinned contacts first, then the others, loaded and
 * kept up to date by the contacts presenter; tapping a row opens its chat.
 */
public class ContactsListFragmentBravo extends PullToRefreshBaseFragmentV3 implements ContactsListView {

    private final ContactsPresenter presenter = new ContactsPresenter(this);
    private final ContactsListAdapterBravo adapter = new ContactsListAdapterBravo();
    private final List<ContactsItem> topItems = new ArrayList<>();
    private final List<ContactsItem> listItems = new ArrayList<>();
    private View headerView;
    private PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView> refreshListener;
    private PromptView promptView;

    /** A view shown above the list. */
    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<SwipeMenuRecyclerView> listener) {
        this.refreshListener = listener;
        if (getPullToRefreshView() != null) {
            getPullToRefreshView().setOnRefreshListener(listener);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeMenuRecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnRowClickListener((v, position, eventType, extra) -> onRowClick(position));
        recyclerView.setAdapter(adapter);
        // Headers go into the adapter wrapper, so the adapter is set first.
        if (headerView != null) {
            recyclerView.addHeader(headerView);
        }
        if (refreshListener != null) {
            getPullToRefreshView().setOnRefreshListener(refreshListener);
        }
        promptView = new PromptView().setRetryClickListener(v -> presenter.updateData());
        presenter.start();
        presenter.onViewReady();
        presenter.updateData();
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        super.onDestroyView();
    }

    /** Scrolls to the next row after the first visible one that has unread messages. */
    public void scrollToNextUnreadContact() {
        SwipeMenuRecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int headers = recyclerView.getHeaderCount();
        int first = Math.max(0, manager.findFirstVisibleItemPosition() - headers);
        int count = adapter.getItemCount();
        for (int step = 1; step <= count; step++) {
            int index = (first + step) % count;
            ContactsItem item = adapter.getItem(index);
            if (item != null && item.getUnreadCount() > 0) {
                manager.scrollToPositionWithOffset(index + headers, 0);
                return;
            }
        }
    }

    /** Rows are the pinned contacts and then the list; the presenter knows the list rows. */
    private void onRowClick(int row) {
        ContactsItem item = adapter.getItem(row);
        if (item == null) {
            return;
        }
        int index = row - topItems.size();
        if (index < 0) {
            // A pinned row opens the same contact's row of the list.
            index = -1;
            for (int i = 0; i < listItems.size(); i++) {
                if (listItems.get(i) != null && listItems.get(i).getUid() == item.getUid()) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            presenter.onItemClick(index);
        }
    }

    private void refreshAdapter() {
        List<ContactsItem> all = new ArrayList<>(topItems);
        all.addAll(listItems);
        adapter.setData(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateItemUnread(long uid, int unread) {
        List<ContactsItem> all = new ArrayList<>(topItems);
        all.addAll(listItems);
        for (ContactsItem item : all) {
            if (item != null && item.getUid() == uid) {
                item.setUnreadCount(unread);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** 0 normal, -1 a page failed to load, -2 no more pages. */
    @Override
    public void setPageState(int pageState) {
        if (mLoadMoreProxy == null) {
            return;
        }
        mLoadMoreProxy.setLoadingShown(false);
        mLoadMoreProxy.setNoMoreShown(pageState == -2);
    }

    @Override
    public void showListItems(List<ContactsItem> data) {
        listItems.clear();
        if (data != null) {
            listItems.addAll(data);
        }
        refreshAdapter();
    }

    @Override
    public void showTopFixItems(List<ContactsItem> data) {
        topItems.clear();
        if (data != null) {
            topItems.addAll(data);
        }
        refreshAdapter();
    }

    @Override
    public void initViewTopFix(@NonNull List<ContactsItem> data) {
        showTopFixItems(data);
    }

    @Override
    public void updateViewTopFix(@NonNull List<ContactsItem> data) {
        showTopFixItems(data);
    }

    @Override
    public boolean isViewShown() {
        return isResumed() && !isHidden();
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void setLoading(boolean loading) {
        if (mLoadMoreProxy != null) {
            mLoadMoreProxy.setLoadingShown(loading);
        }
    }

    /** 0 shows the list, 1 the empty prompt, 2 the failure prompt. */
    @Override
    public void setSelectedTab(int target) {
        if (promptView != null && initPromptView(promptView)) {
            promptView.setState(target == 1 || target == 2 ? target : 0);
        }
    }

    @Override
    public void showToast(String content) {
        if (getContext() != null && content != null) {
            Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getTopFixCount() {
        return topItems.size();
    }
}
