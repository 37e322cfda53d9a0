/*
 * Serves pager pages from a list of fragments that the caller supplies: page i is element i of the
 * list, and the page count is the list's size. Each override first asks the Robust PatchProxy
 * whether a hot patch replaces it and, if one does, returns the patched result instead.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as passed in, not copied, so the caller's list and the pager share the same fragments.
     */
    private List<Fragment> fragments;

    public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // When a Robust patch handles this method, its result is returned and the list lookup
        // never runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5429, new Class[]{int.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // getItem is called to instantiate the fragment for the given page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5430, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Without a patch the count is simply the list size, so an empty list yields a pager with
        // no pages.
        return fragments.size();
    }

}
