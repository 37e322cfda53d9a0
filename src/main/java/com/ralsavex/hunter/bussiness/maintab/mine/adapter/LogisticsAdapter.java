/*
 * Feeds a ViewPager with one page per logistics entry, each showing the entry's image, title and
 * content, and routes to the entry's jump URL when a page is tapped. setData stores the list
 * together with the nav item it belongs to and refreshes the pager. That nav item's token is later
 * sent as the entryType of each click analytics event. Each page view records its position as a
 * tag, and onClick reads the tag back to find the entry.
 */
package com.ralsavex.hunter.bussiness.maintab.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.mine.model.LogisticsVo;
import com.ralsavex.hunter.bussiness.maintab.mine.model.NavItemVo;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import lib.base.ui.image.ImageUtils;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;

import java.util.List;

/**
 * Logistics list adapter.
 */
public class LogisticsAdapter extends PagerAdapter implements View.OnClickListener {

    private List<LogisticsVo> logisticsList;

    private NavItemVo navItem;

    public NavItemVo getNavItem() {
        return navItem;
    }

    public void setData(NavItemVo navItem, List<LogisticsVo> logisticsList) {
        this.navItem = navItem;
        this.logisticsList = logisticsList;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return AppHolder.listUtil.size(logisticsList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is inflated fresh with no parent and added to the container here; destroyItem
        // removes this same view object, and isViewFromObject matches pages by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pv, null);
        ((ZZSimpleDraweeView) view.findViewById(R.id.a54)).setImageURI(ImageUtils.convertImageUrl(logisticsList.get(position).getImage(), 100));
        ((TextView) view.findViewById(R.id.a55)).setText(logisticsList.get(position).getTitle());
        ((TextView) view.findViewById(R.id.a53)).setText(logisticsList.get(position).getContent());
        // The position tag is what onClick uses to look the entry up again, so pages need no
        // reference to their data.
        view.setTag(position);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // Fetched through listUtil and checked for null, so navigation happens only when an entry
        // is found, while the click event below is logged either way.
        LogisticsVo vo = AppHolder.listUtil.getItem(logisticsList, index);
        if (vo != null) {
            RouterBuilder.fromUrl(vo.getJumpUrl()).navigate(v.getContext());
        }
        // Sends an empty entryType when setData has not yet supplied a nav item.
        AnalyticsTracker.trace("MyPage",
                "LogisticInfoClick", "entryType", navItem == null ? "" : navItem.getToken());

    }
}
