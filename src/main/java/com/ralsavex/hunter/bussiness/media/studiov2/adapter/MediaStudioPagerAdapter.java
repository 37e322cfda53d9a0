/*
 * Supplies a fragment-state pager with pages from a list built by addFragment: the order of adding
 * is the page order, getItem returns the fragment at that index and getCount the list size. When
 * PatchProxy reports a call as supported, its result replaces the list lookup.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 *  改版拍图分类选择器-adapter
 */
public class MediaStudioPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page order equals insertion order, and the list only grows because nothing here removes
     * entries.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public MediaStudioPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加fragment 要多少个fragment添加多少个，不要重复添加
     */
    public void addFragment(Fragment fragment){
        if (PatchProxy.proxy(new Object[]{fragment},this,changeQuickRedirect,false,7593,new Class[]{Fragment.class},Void.TYPE).isSupported){
            return;
        }
        // Fragment equality is identity, so only the very same instance is skipped; a new instance
        // of the same class still becomes a new page.
        if (fragments.contains(fragment)){
            return;
        }
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,7594,new Class[]{Integer.TYPE},Fragment.class);
        if (proxyResult.isSupported) {

            return (Fragment) proxyResult.result;
        }

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7595,new Class[0],Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        }

        return fragments.size();
    }

}
