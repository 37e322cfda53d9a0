/*
 * Renders a horizontally scrolling strip of tab views bound to a ViewPager, with a rounded
 * indicator bar drawn under the active tab. setupWithViewPager stores the pager and the item list,
 * registers the single PageListener and calls refreshTabs, which builds one HomeTabItemView per
 * item and tags each view with its index and item. Both fields must be set before refreshTabs
 * runs. Page scroll callbacks update currentPosition and positionOffset, scroll the strip and
 * redraw it, and onDraw interpolates the indicator between two tabs. Clicks and page selections go
 * to TabSelectListener together with lastSelTab, which only setTabSelect updates.
 */
package com.ralsavex.shortvideo.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.home.bean.ShortVideoTabItem;

import java.util.List;

public class ShortVideoHomePagerTab extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as one instance so setupWithViewPager can remove it before adding it again, which stops
     * it from being registered twice on the same pager.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    /**
     * Read from the XML attribute and passed unchanged to every applySelectedStyle call.
     */
    private boolean ignoreTextColor = false;

    /**
     * This field and the other dimension fields below start out in dp; the constructor overwrites
     * each one with its pixel value.
     */
    private int indicatorHeight = 3;

    private int tabPadding = 10;

    /**
     * Despite the name, this is the indicator's width. In onDraw, subtracting (tabWidth -
     * indicatorPadding) / 2 from each side leaves a bar exactly indicatorPadding wide, centered on
     * the tab.
     */
    private int indicatorPadding = 15;

    private LinearLayout.LayoutParams tabLayoutParams;

    private Paint indicatorPaint;

    private RectF indicatorRect = new RectF();

    /**
     * Written by onPageScrolled and onRestoreInstanceState and read by onDraw to pick the tab
     * under the indicator.
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way toward the next page. The parameters of scrollToTab and
     * onPageScrolled share this name, which is why onPageScrolled writes it through
     * ShortVideoHomePagerTab.this.
     */
    private float positionOffset = 0;

    private int mainColor;

    private Typeface typeface = null;

    /**
     * Once converted to pixels, this is the gap kept between the strip's left edge and the
     * selected tab after scrolling.
     */
    private int scrollOffset = 52;

    /**
     * Set by refreshTabs; a value of zero makes scrollToTab and onDraw return before they read any
     * child view.
     */
    private int tabCount;

    private List<ShortVideoTabItem> tabItems;

    public interface TabSelectListener {
        void onPageSelected(HomeTabItemView tabItemLast, HomeTabItemView tabItem, int position, ShortVideoTabItem tab);

        void onTabClicked(HomeTabItemView tabItemLast, HomeTabItemView tabItem, int position, ShortVideoTabItem tab);
    }

    /**
     * When null, addTab styles the initial tab directly, and clicks and page selections are not
     * forwarded anywhere.
     */
    TabSelectListener selectListener;

    private int lastScrollX = 0;

    public ShortVideoHomePagerTab(Context context) {
        this(context, null);
    }

    public ShortVideoHomePagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoHomePagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to at least the viewport width, so the CENTER_HORIZONTAL gravity
        // set in refreshTabs can center a short row of tabs.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this call the indicator would never be
        // painted.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoHomePagerTab);
        this.ignoreTextColor = a.getBoolean(R.styleable.ShortVideoHomePagerTab_tag_ignoreTextColor, false);
        // The TypedArray must be recycled once the attribute has been read.
        a.recycle();
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabContainer);
        mainColor = getResources().getColor(R.color.colorMain);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels and truncates the result; at density 2, 52dp becomes 104px.
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        this.indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPadding, dm);
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(mainColor);
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public HomeTabItemView getLastSelTab() {
        return lastSelTab;
    }

    /**
     * The tab most recently styled as selected. Listeners receive it as the previous tab, and it
     * is null until setTabSelect first runs.
     */
    private HomeTabItemView lastSelTab;

    private void addTab(final int position, ShortVideoTabItem tabItem) {
        if (PatchProxy.proxy(new Object[]{position, tabItem}, this, changeQuickRedirect, false, 34926, new Class[]{int.class, ShortVideoTabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeTabItemView tab = new HomeTabItemView(getContext());
        // The untagged slot holds the index and the R.string.view_tag slot holds the item; the
        // click handler and onPageSelected read both back.
        tab.setTag(position);
        tab.setTag(R.string.view_tag, tabItem);
        // The outer edges get double padding. With tabPadding at 20px, the first tab gets 40 on
        // the left and 20 on the right, and the last tab the reverse. A single tab takes only the
        // first branch because of the tabCount > 1 check.
        if (position == 0) {
            tab.setPadding(tabPadding * 2, 0, tabPadding, 0);
        } else {
            if (tabCount > 1 && position == tabCount - 1) {
                tab.setPadding(tabPadding, 0, tabPadding * 2, 0);
            } else {
                tab.setPadding(tabPadding, 0, tabPadding, 0);
            }
        }
        tab.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // onClickEventExit is called on both return paths so that every enter call is
                // paired with an exit.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34937, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (selectListener != null) {
                    Object tagIndex = v.getTag();
                    Object tagObject = v.getTag(R.string.view_tag);
                    // Guards the casts: the listener is called only when the keyed tag holds a
                    // ShortVideoTabItem, and the index tag is then unboxed as an Integer.
                    if (tagObject instanceof ShortVideoTabItem) {
                        selectListener.onTabClicked(lastSelTab, (HomeTabItemView) v, (Integer) tagIndex, (ShortVideoTabItem) tagObject);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tab.setTabIconUrl(tabItem.tabIcon);
        tab.setTabName(tabItem.tabName);
        // Needs viewPager to be set already. The initial tab is handed to the listener as a click
        // if one exists; otherwise it is styled as selected here.
        if (position == viewPager.getCurrentItem()) {
            if (selectListener != null) {
                selectListener.onTabClicked(lastSelTab, tab, position, tabItem);
            } else {
                setTabSelect(tab);
            }
        } else {
            setTabUnSelect(tab);
        }
        // Inserts at the tab's index, so child order matches the item order; every tab shares one
        // LayoutParams instance.
        tabContainer.addView(tab, position, tabLayoutParams);
    }

    public void refreshTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes repeated calls rebuild the strip rather than append duplicate tabs.
        tabContainer.removeAllViews();
        tabCount = tabItems.size();
        tabContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        for (int i = 0; i < tabCount; i++) {
            ShortVideoTabItem tabItem = tabItems.get(i);
            addTab(i, tabItem);
        }
        // Child left positions are not known until layout, so the scroll to the current tab waits
        // for the next global layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @SuppressLint("NewApi")
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34936, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Removing the listener makes it run once per refresh; the older removal
                        // method is used only below Jelly Bean.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        currentPosition = viewPager.getCurrentItem();
                        scrollToTab(currentPosition, 0);
                    }
                });
    }

    public void setupWithViewPager(ViewPager viewPager, List<ShortVideoTabItem> tabItems) {
        if (PatchProxy.proxy(new Object[]{viewPager, tabItems}, this, changeQuickRedirect, false, 34924, new Class[]{ViewPager.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewPager = viewPager;
        this.tabItems = tabItems;
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager and the list are already stored when this throws, but no listener has been
        // registered and no tabs have been built.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        refreshTabs();
    }

    public void setTabSelect(HomeTabItemView tabItemView) {
        if (PatchProxy.proxy(new Object[]{tabItemView}, this, changeQuickRedirect, false, 34930, new Class[]{HomeTabItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        lastSelTab = tabItemView;
        // Unlike setTabUnSelect, this also records the view in lastSelTab.
        tabItemView.applySelectedStyle(true, ignoreTextColor);
    }

    public void setTabSelectListener(TabSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTabUnSelect(HomeTabItemView tabItemView) {
        if (PatchProxy.proxy(new Object[]{tabItemView}, this, changeQuickRedirect, false, 34931, new Class[]{HomeTabItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        tabItemView.applySelectedStyle(false, ignoreTextColor);
    }

    private void scrollToTab(int tabPosition, int positionOffset) {
        if (PatchProxy.proxy(new Object[]{tabPosition, positionOffset}, this, changeQuickRedirect, false, 34927, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabCount == 0) {
            return;
        }
        // tabPosition must be a valid child index, because getChildAt returns null for an
        // out-of-range index and the next line would then fail.
        View selectedChild = tabContainer.getChildAt(tabPosition);
        int newScrollX = selectedChild.getLeft() + positionOffset;
        // The first tab at rest scrolls exactly to its left edge. Any other case backs off by
        // scrollOffset: a tab at left 300 with scrollOffset 104 and no offset gives a scroll of
        // 196.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // Calls scrollTo only when the position actually changes.
        if (newScrollX != getScrollX()) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public HomeTabItemView getTabAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 34929, new Class[]{int.class}, HomeTabItemView.class);
        if (result.isSupported) {
            return (HomeTabItemView) result.result;
        }
        HomeTabItemView homeTabItemView = null;
        // Returns null for any index outside the current children.
        if (position >= 0 && position < tabContainer.getChildCount()) {
            homeTabItemView = (HomeTabItemView) tabContainer.getChildAt(position);
        }
        return homeTabItemView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 34928, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Skips drawing in the layout editor preview and when no tabs exist to measure.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // The indicator is centered under the tab's text part, excluding the icon width
        HomeTabItemView currentTab = (HomeTabItemView) tabContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        // Subtracting the icon width keeps the indicator under the text part of the tab rather
        // than under its full width.
        float lineRight = currentTab.getRight() - currentTab.getTabIcon().getWidth();
        float nextTabLeft = 0;
        float nextTabRight = 0;

        // Centers a bar indicatorPadding wide. With a left of 100, a right (after the icon) of 200
        // and indicatorPadding 30, the bar runs from 135 to 165.
        float lastLineLeft = lineLeft + ((lineRight - lineLeft) - indicatorPadding) / 2;
        float lastLineRight = lineRight - ((lineRight - lineLeft) - indicatorPadding) / 2;

        // Interpolates only while a drag is in progress and a next tab exists. At an offset of
        // 0.5, each edge lies halfway between its position on the current tab and on the next tab.
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            HomeTabItemView nextTab = (HomeTabItemView) tabContainer.getChildAt(currentPosition + 1);
            nextTabLeft = nextTab.getLeft();
            nextTabRight = nextTab.getRight() - nextTab.getTabIcon().getWidth();

            lastLineLeft = (positionOffset * (nextTabLeft + ((nextTabRight - nextTabLeft) - indicatorPadding) / 2))
                    + ((1.0f - positionOffset) * lastLineLeft);
            lastLineRight = (positionOffset * (nextTabRight - ((nextTabRight - nextTabLeft) - indicatorPadding) / 2))
                    + ((1.0f - positionOffset) * lastLineRight);
        }

        indicatorRect.left = lastLineLeft;
        indicatorRect.top = height - indicatorHeight;
        indicatorRect.right = lastLineRight;
        indicatorRect.bottom = height;
        // The corner radius uses integer division, so a 7px height gives a radius of 3.
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 34939, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once scrolling stops, snaps the strip to the settled page with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 34938, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            currentPosition = position;
            ShortVideoHomePagerTab.this.positionOffset = positionOffset;
            // Converts the fraction into pixels of the current tab's width, truncated; 0.25 of a
            // 200px tab scrolls the strip 50px past that tab.
            scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            // Forces onDraw so the indicator follows the new offset.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 34940, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // This method changes no tab style itself; restyling is left to the listener, which
            // receives lastSelTab and the newly selected view.
            HomeTabItemView tabItemView = (HomeTabItemView) tabContainer.getChildAt(position);
            if (selectListener != null) {
                Object tagIndex = tabItemView.getTag();
                Object tagObject = tabItemView.getTag(R.string.view_tag);
                if (tagObject instanceof ShortVideoTabItem) {
                    selectListener.onPageSelected(lastSelTab, tabItemView, (Integer) tagIndex, (ShortVideoTabItem) tagObject);
                }
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34934, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the indicator position is saved; the tab views themselves are rebuilt by
        // refreshTabs.
        savedState.position = currentPosition;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 34933, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the state is the SavedState produced by onSaveInstanceState; any other
        // Parcelable fails the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Triggers a new layout pass so the view is laid out again with the restored position.
        requestLayout();
    }

    public static class SavedState extends android.view.View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads position after the superclass data, in the same order that writeToParcel writes
         * it.
         */
        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 34941, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * The Parcelable contract requires this static CREATOR so the framework can rebuild the
         * saved state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 34942, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 34943, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (SavedState[]) result.result;
                }
                return new SavedState[size];
            }
        };
    }
}
