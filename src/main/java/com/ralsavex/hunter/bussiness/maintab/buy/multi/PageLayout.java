/*
 * Splits a list into pages of rowCount × spanCount items and shows them in a DiamondViewPager. The
 * constructor adds the pager and reads the row and column counts from XML attributes. setItems or
 * bindPages then builds one grid RecyclerView per page, each with its own DiamondItemAdapter over
 * the same list, and hands those pages to a PageViewPagerAdapter. Listeners attach to that pager,
 * and getPageCount reads the page count back from its adapter.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.GridSpacingItemDecoration;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 分页layout
 */
public class PageLayout<T> extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 分页容器
    private DiamondViewPager viewPager;
    /**
     * Defaults that apply when the XML attributes are absent.
     */
    private int rowCount = 2; // 几行
    private int spanCount = 5; // 几列

    public PageLayout(Context context) {
        this(context, null);
    }

    public PageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs for all three constructors, since the shorter ones delegate here.
        initAttributes(context, attrs);
    }

    /**
     * 解析attributes
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7328, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // 添加分页容器
        viewPager = new DiamondViewPager(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Added at full width and wrapped height; its pages are supplied later by bindPages.
        addView(viewPager, params);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageMenuLayout);
        if (typedArray != null) {
            // Indices 0 and 1 of the PageMenuLayout styleable are read into rowCount and
            // spanCount, with the same defaults as the field initializers.
            rowCount = typedArray.getInteger(0, 2);
            spanCount = typedArray.getInteger(1, 5);
            // Recycled right after reading, as TypedArray requires.
            typedArray.recycle();
        }
    }

    /**
     * 绑定数据到页面中
     */
    public void bindPages(int rowCount, int spanCount, @NonNull List<T> items, @NonNull DiamondHolderFactory holderFactory) {
        if (PatchProxy.proxy(new Object[]{rowCount, spanCount, items, holderFactory}, this, changeQuickRedirect, false, 7333, new Class[]{Integer.TYPE, Integer.TYPE, List.class, DiamondHolderFactory.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is replaced with an empty list, which yields zero pages and an empty pager adapter.
        if (items == null) {
            items = new ArrayList<>();
        }
        // The counts are stored before the zero check, so a later setItems reuses them even when
        // this call stops early.
        this.rowCount = rowCount;
        this.spanCount = spanCount;
        // A zero count returns before any adapter is set, so the pager keeps showing whatever
        // pages it had before.
        if (rowCount == 0 || spanCount == 0) {
            return;
        }
        //每页item数量
        int pageSize = rowCount * spanCount;
        //页数
        int pageCount = (int) Math.ceil(items.size() * 1.0 / pageSize);
        //创建多个view页
        List<View> page = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.spanCount));
            if (recyclerView.getItemDecorationCount() == 0) {
                // Adds 8 dp of spacing, converted to pixels, between the cells of the
                // spanCount-column grid.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(this.spanCount, UtilsRegistry.density.dp2px(8.0F), false));
            }
            // Every page shares the same list and factory; only the page index differs, and the
            // adapter uses it to pick its slice.
            recyclerView.setAdapter(new DiamondItemAdapter<>(holderFactory, items, i, pageSize));
            page.add(recyclerView);
        }
        PageViewPagerAdapter pageViewPagerAdapter = new PageViewPagerAdapter(page);
        // Setting a new adapter replaces all earlier pages, so each bind is a full rebuild rather
        // than an update.
        viewPager.setAdapter(pageViewPagerAdapter);
    }

    /**
     * 设置数据,分页
     */
    public void setItems(@NonNull List<T> items, @NonNull DiamondHolderFactory holderFactory) {
        if (PatchProxy.proxy(new Object[]{items, holderFactory}, this, changeQuickRedirect, false, 7329, new Class[]{List.class, DiamondHolderFactory.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the counts from the XML attributes, the setters, or the last bindPages call,
        // whichever set them most recently.
        bindPages(rowCount, spanCount, items, holderFactory);
    }

    /**
     * 一共多少页
     */
    public int getPageCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7330, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int count = 0;
        // Returns 0 before the first bind, when the pager has no adapter yet.
        if (viewPager != null && viewPager.getAdapter() != null) {
            count = viewPager.getAdapter().getCount();
        }
        return count;
    }

    /**
     * 设置页码改变监听
     */
    public void setOnPageListener(ViewPager.OnPageChangeListener onPageListener) {
        if (PatchProxy.proxy(new Object[]{onPageListener}, this, changeQuickRedirect, false, 7331, new Class[]{ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are added rather than replaced, so calling this twice keeps both.
        if (viewPager != null) viewPager.addOnPageChangeListener(onPageListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setOnPageScrollListener(OnScrollChangeListener onScrollListener){
        if (PatchProxy.proxy(new Object[]{onScrollListener}, this, changeQuickRedirect, false, 7332, new Class[]{OnScrollChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // setOnScrollChangeListener is a View method from API 23, which is why this method carries
        // the same requirement.
        ViewGroup pager = viewPager;
        if (pager != null) {
            pager.setOnScrollChangeListener(onScrollListener);
        }
    }

    /**
     * 设置行数
     */
    public void setRowCount(int rowCount) {
        // The value is only stored; the grid changes on the next setItems, not immediately.
        this.rowCount = rowCount;
    }

    /**
     * 设置列数
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
