/*
 * Logs a LogisticInfoShow event under MyPage each time a logistics page is selected, tagging it
 * with the owner adapter's nav item token, or an empty string when no nav item is set.
 */
package com.ralsavex.hunter.bussiness.maintab.mine.adapter;

import com.ralsavex.hunter.bussiness.maintab.mine.model.NavItemVo;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.hunter.support.listener.DefaultOnPageChangeListener;

public class NavItemAdapter$ViewHolder$1 extends DefaultOnPageChangeListener {

    NavItemViewHolder owner;

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        NavItemVo mItem = owner.logisticsAdapter.getNavItem();
        AnalyticsTracker.trace("MyPage", "LogisticInfoShow", "entryType", mItem == null ? "" : mItem.getToken());
    }
}
