/*
 * Lays out settings groups as plain views inside a given LinearLayout instead of a recycling list.
 * Whenever the data changes, onDataChanged clears the container and, for each group in order,
 * builds a vertical group view, binds it and adds it. Each group's GroupViewHolder owns a
 * SettingItemAdapter that uses the group view itself as its container, and binding passes the
 * group's item list to it, so the adapters nest: groups here, rows in SettingItemAdapter.
 */
package com.ralsavex.hunter.bussiness.setting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.adapter.BaseListAdapter;
import com.ralsavex.hunter.bussiness.maintab.holder.BaseViewHolder2;
import com.ralsavex.hunter.bussiness.setting.model.SettingGroupVo;
import com.ralsavex.uilib.common.ZZLinearLayout;

import app.util2.UtilsRegistry;

public class SettingGroupAdapter extends BaseListAdapter<SettingGroupVo, SettingGroupAdapter.GroupViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 12dp converted to pixels once when the class loads, shared by every group view.
     */
    private static final int groupMarginTop = UtilsRegistry.densityUtil.dp2px(12.0F);
    private LinearLayout container;

    public SettingGroupAdapter(LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each data change recreates every group view and its SettingItemAdapter from nothing; no
        // views are reused.
        container.removeAllViews();
        int count = getItemCount();
        for (int groupIndex = 0; groupIndex < count; groupIndex++) {
            GroupViewHolder groupHolder = createGroupView(groupIndex, container);
            bindGroup(groupIndex, groupHolder);
            container.addView(groupHolder.rootView);
        }
    }

    public void bindGroup(int groupIndex, GroupViewHolder groupViewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupIndex), groupViewHolder}, this, changeQuickRedirect, false, 8962, new Class[]{Integer.TYPE, GroupViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        SettingGroupVo groupVo = items.get(groupIndex);
        // A null group still gets its view added, but with no item rows in it.
        if (groupVo == null) {
            return;
        }
        groupViewHolder.itemList.replaceItems(groupVo.getItemList());
    }

    public GroupViewHolder createGroupView(int groupIndex, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupIndex), parent}, this, changeQuickRedirect, false, 8961, new Class[]{Integer.TYPE, ViewGroup.class}, GroupViewHolder.class);
        if (result.isSupported) {
            return (GroupViewHolder) result.result;
        }
        LinearLayout groupView = new ZZLinearLayout(parent.getContext());
        groupView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin spaces each group from the one above it, including the first from the
        // container's top.
        layoutParams.topMargin = groupMarginTop;
        groupView.setLayoutParams(layoutParams);
        groupView.setBackgroundResource(R.drawable.hc);
        return new GroupViewHolder(groupView);
    }

    public static class GroupViewHolder extends BaseViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SettingItemAdapter itemList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // The cast relies on itemView being the LinearLayout built in createGroupView; the
            // item adapter uses that view as its container.
            itemList = new SettingItemAdapter((ViewGroup) itemView);
        }
    }
}
