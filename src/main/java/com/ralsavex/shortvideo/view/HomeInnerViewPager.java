/*
 * Horizontal pager meant to sit inside the scrolling home page. It widens its canScroll check so
 * that a ZZHorizontalStickyLayout child is always reported as able to scroll.
 */
package com.ralsavex.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.HackyViewPager;

/**
 * Comments：跟随主页滚动嵌套的横向滑动的ViewPager
 */
public class HomeInnerViewPager extends HackyViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeInnerViewPager(Context context) {
        this(context, null);
    }

    public HomeInnerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Byte(checkV ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 36000, new Class[]{View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A true result here makes the pager leave the drag to that child instead of switching
        // pages, as ViewPager's canScroll does; any ZZHorizontalStickyLayout checked here counts
        // as scrollable for every dx and touch position, even where super.canScroll says no.
        return super.canScroll(v, checkV, dx, x, y) || v instanceof ZZHorizontalStickyLayout;
    }
}
