/*
 * Feeds a fixed list of prebuilt page views to a ViewPager. Each page view doubles as its own key
 * object, so isViewFromObject compares by identity, and instantiateItem attaches the stored view
 * to the container and returns it.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager列表数据适配器
 *
 */
public class PageViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<View> pages;

    public PageViewPagerAdapter(List<View> data) {
        this.pages = data;
        if (pages == null) {
            pages = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7335, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Both branches equal pages.size(), so an empty list gives 0.
        return pages.isEmpty() ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 7334, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Wraps the position into the list's range; for example, position 4 with 3 pages reuses
        // page 1.
        position %= pages.size();
        View view = pages.get(position);
        // A view already attached to this container is detached first, because addView throws for
        // a child that still has a parent.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
