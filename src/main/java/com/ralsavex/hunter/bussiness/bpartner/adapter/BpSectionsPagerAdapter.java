/*
 * Supplies a ViewPager with fragments from a list given at construction, by index, and reports the
 * list's size as the page count. Both methods return a patch's result instead when the Robust
 * PatchProxy reports it as handled.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BpSectionsPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same list object the caller passed in is kept, so any later change by the caller alters
     * the pages this adapter returns.
     */
    private List<Fragment> fragments;

    public BpSectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // When a patch handles the call, its result is returned as the fragment.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3766, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Position must lie within the list, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A patched result is unboxed from Integer, so it must not be null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fragments.size();
    }
}
