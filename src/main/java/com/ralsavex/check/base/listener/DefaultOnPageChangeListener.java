/*
 * Gives ViewPager a page-change listener whose three callbacks do nothing, so a caller can extend
 * it and override only the callbacks it needs.
 */
package com.ralsavex.check.base.listener;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultOnPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
