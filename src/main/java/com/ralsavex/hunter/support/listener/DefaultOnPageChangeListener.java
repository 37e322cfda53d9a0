/*
 * Implements every ViewPager.OnPageChangeListener callback as an empty body, so subclasses
 * override only the callbacks they need.
 */
package com.ralsavex.hunter.support.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Description: 可以选择性的复写ViewPager的回调
 * <p>
 */

public class DefaultOnPageChangeListener implements ViewPager.OnPageChangeListener {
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
