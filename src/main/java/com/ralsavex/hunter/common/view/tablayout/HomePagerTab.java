/*
 * Horizontally scrolling tab strip that builds one inflated tab per page of an attached ViewPager,
 * restyles tabs as the selection changes, and draws a rounded indicator bar under the selected
 * tab. setViewPager must be called first: it registers PageListener and rebuilds the tabs through
 * populateTabs, which reads titles and optional TabInfoProvider data from the pager's adapter and
 * adds each tab through addTab. Pager scroll callbacks update the shared selectedIndex and
 * positionOffset fields, scroll the strip through scrollToTab, and invalidate the view so onDraw
 * slides the indicator between tabs. Each selection change calls setTabUnSelect on the remembered
 * selectedView and setTabSelected on the new tab, which shows either an icon or styled text
 * depending on the TabItemInfo stored in the tab's tag. Without a pager, a tab click performs that
 * swap itself.
 */
package com.ralsavex.hunter.common.view.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import java.util.Locale;

public class HomePagerTab extends HorizontalScrollView {
    /**
     * Redirect passed to the PatchProxy.proxy call that opens many methods below; whenever that
     * call reports isSupported, the method returns the proxy's result (if it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per view, so setViewPager can remove and re-add the same instance without
     * registering it twice.
     */
    private final PageListener pageListener;
    /**
     * Notified on each tab click before the selection changes.
     */
    OnTabClickListener tabClickListener;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private int tabCount;
    /**
     * Index of the tab the indicator starts from; written by page scrolls, tab clicks without a
     * pager, state restore and the one-shot layout listener in populateTabs.
     */
    private int selectedIndex = 0;
    /**
     * Fraction from 0 to 1 of the way the pager has moved from selectedIndex toward the next page;
     * onDraw blends the indicator between the two tabs by this amount.
     */
    private float positionOffset = 0;
    /**
     * These defaults are in dp and the constructor converts them to pixels before styled
     * attributes may override them; onDraw uses indicatorInset as the indicator's width, not as a
     * margin.
     */
    private int scrollOffset = 52;
    private int tabPadding = 12;
    private int indicatorHeight = 3;
    private int indicatorInset = 15;
    private int indicatorBottomMargin = 2;
    private int selectedTextSize = 20;
    private int unselectedTextSize =  14;
    private int selectedTextColor = Color.BLACK;
    private int unselectedTextColor = Color.GRAY;
    /**
     * Reused by every onDraw call so drawing allocates no new rectangle.
     */
    private RectF indicatorRect = new RectF();
    private Typeface typeface = null;
    private Paint indicatorPaint;
    /**
     * Last scroll target set by scrollToTab.
     */
    private int scrollX = 0;
    private boolean bold = true;
    private Locale locale;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Last tab passed to setTabSelected; the next selection change restyles it back to unselected.
     */
    private View selectedView;
    /**
     * Used for each tab added by addTab, and its width also sizes the icon in icon mode.
     */
    private LinearLayout.LayoutParams tabItemLayoutParams;
    /**
     * When true, setTabSelected and setTabUnSelect leave the text color from the tab layout alone.
     */
    private boolean customTextColor = false;

    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View v, int position);
    }

    /**
     * 获取描述Tab的数据信息
     */
    public interface TabInfoProvider {
        /**
         * A non-null result replaces the plain page title in setTabText, so spans such as colors
         * or sizes survive.
         */
        Spanned getSpannedTitle(int position);
        /**
         * addTab switches a tab to icon mode only when this result has both URLs and there are
         * between one and five tabs.
         */
        TabItemInfo getTabInfo(int position);
    }

    public HomePagerTab(Context context) {
        this(context, null);
    }

    public HomePagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pageListener = new PageListener();

        // Stretches tabContainer to at least the scroll view's width, so Gravity.CENTER in
        // populateTabs can center a short row of tabs.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Added as the only child, which a HorizontalScrollView requires; every tab becomes a
        // child of this container.
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels for this screen; at density 3, scrollOffset 52 becomes 156 px, and
        // the text sizes 20 and 14 become 60 and 42 px, later applied with COMPLEX_UNIT_PX.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorInset, dm);
        indicatorBottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorBottomMargin, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize, dm);
        unselectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize, dm);

        // These indices are positions within the R.styleable.HomePagerTab array; changing that
        // array's order shifts what each index reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomePagerTab);
        // Fallback indicator color when the attribute is absent; the other reads fall back to the
        // pixel defaults computed above.
        int indicatorColor =  a.getColor(0, 0xFFFF0000);
        tabPadding = a.getDimensionPixelSize(5, tabPadding);
        indicatorHeight = a.getDimensionPixelSize(1, indicatorHeight);
        indicatorInset = a.getDimensionPixelSize(4, indicatorInset);
        selectedTextSize = a.getDimensionPixelSize(6, selectedTextSize);
        unselectedTextSize = a.getDimensionPixelSize(7,unselectedTextSize);
        selectedTextColor = a.getColor(2, selectedTextColor);
        unselectedTextColor = a.getColor(3, unselectedTextColor);
        customTextColor = a.getBoolean(8, false);
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        tabItemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The locale field starts null, so this always takes the current configuration's locale.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Returns the pager's current page when a pager is attached, and the locally tracked
     * selectedIndex otherwise.
     */
    public int getCurrentItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 11091, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        } else {
            return selectedIndex;
        }
    }

    public int getTabCount() {
        return tabCount;
    }

    /**
     * Returns null only when tabContainer is null; an out-of-range index gives whatever getChildAt
     * returns for it.
     */
    @Nullable
    public View getTabView(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect,
                false, 11098, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (tabContainer == null) {
            return null;
        }
        return tabContainer.getChildAt(index);
    }

    @Nullable
    public TextView getTabTextView(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect,
                false, 11097, new Class[]{int.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        View tab = getTabView(index);
        if (tab == null) {
            return null;
        }
        // The text view inside the inflated tab layout; the same id is looked up by setTabSelected
        // and setTabUnSelect.
        return (tab.findViewById(R.id.bv_));
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 11088, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Always rebuilds with left gravity; call populateTabs(true) to center the tabs.
        populateTabs(false);
    }

    /**
     * Requires viewPager to be set with an adapter, as setViewPager ensures; every existing tab
     * view is discarded and re-inflated.
     */
    public void populateTabs(boolean isFill) {
        if (PatchProxy.proxy(new Object[]{(byte) (isFill ? 1 : 0)}, this, changeQuickRedirect,
                false, 11084, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        tabContainer.removeAllViews();
        int count = viewPager.getAdapter().getCount();
        // Set before the loop because addTab reads tabCount to decide on icon mode; the count must
        // already be the full total.
        tabCount = count;
        if (isFill) {
            tabContainer.setGravity(Gravity.CENTER);
        } else {
            tabContainer.setGravity(Gravity.LEFT);
        }

        for (int i = 0; i < tabCount; i++) {
            // A null page title becomes an empty string, so addTab never receives a null title.
            String title = "";
            if (viewPager.getAdapter().getPageTitle(i) != null) {
                title = viewPager.getAdapter().getPageTitle(i).toString();
            }
            // Spanned titles and icon info come only from adapters that also implement
            // TabInfoProvider; other adapters give null for both.
            Spanned spannedTitle = (viewPager.getAdapter() instanceof TabInfoProvider) ? ((TabInfoProvider) viewPager.getAdapter()).getSpannedTitle(i) : null;
            TabItemInfo tabItemInfo = (viewPager.getAdapter() instanceof TabInfoProvider) ? ((TabInfoProvider) viewPager.getAdapter()).getTabInfo(i) : null;
            addTab(i, title, spannedTitle, tabItemInfo);
        }
        // Tab positions are only known after layout, so scrolling to the current tab waits for the
        // next global layout pass; each populateTabs call adds its own listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                        false, 11104, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Removed first so the listener runs only once rather than on every later layout
                // pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                selectedIndex = getCurrentItem();
                scrollToTab(selectedIndex, 0);
            }
        });

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,
                false, 11094, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Edit mode and an empty strip draw nothing; this also avoids reading a tab at index 0
        // when there are none.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw indicator
        View currentTab = tabContainer.getChildAt(selectedIndex);
        // Centers an indicator of width indicatorInset inside the tab; for a tab from 100 to 200
        // px with indicatorInset 45, left is 100 + 55 / 2 = 127.5 and right is 200 - 27.5 = 172.5.
        float lineLeft = currentTab.getLeft() + (currentTab.getRight() - currentTab.getLeft() - indicatorInset) / 2f;
        float lineRight = currentTab.getRight() - (currentTab.getRight() - currentTab.getLeft() - indicatorInset) / 2f;
        // Blends only while the pager is between pages and a next tab exists, so the last tab
        // never reads past the end.
        if (positionOffset > 0f && selectedIndex < (tabCount - 1)) {
            View nextTab = tabContainer.getChildAt(selectedIndex + 1);
            final float nextTabLeft = nextTab.getLeft() + (nextTab.getRight() - nextTab.getLeft() - indicatorInset) / 2f;
            final float nextTabRight = nextTab.getRight() - (nextTab.getRight() - nextTab.getLeft() - indicatorInset) / 2f;

            // Linear mix of the two tabs' edges; with positionOffset 0.5, a current left of 127.5
            // and a next left of 237.5 give 182.5.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        indicatorRect.left = lineLeft;
        // The bar sits indicatorBottomMargin above the bottom padding and is indicatorHeight tall.
        indicatorRect.top = height - indicatorHeight - getPaddingBottom() - indicatorBottomMargin;
        indicatorRect.right = lineRight;
        indicatorRect.bottom = height - getPaddingBottom() - indicatorBottomMargin;
        // Corner radius is half the height in integer division, so a 9 px bar gets a radius of 4.
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2 , indicatorHeight / 2, indicatorPaint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect,
                false, 11099, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the state came from onSaveInstanceState below; only selectedIndex is restored,
        // and the tabs themselves are rebuilt by populateTabs.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedIndex = savedState.selectedIndex;
        // Asks for a new layout so the strip and indicator reflect the restored index.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 11100, new Class[]{}, Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedIndex = selectedIndex;
        return savedState;
    }

    /**
     * Carries selectedIndex across view state saves on top of the scroll view's own state.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int selectedIndex;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, super state first and then
         * the index; both sides must change together.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect,
                    false, 11109, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }

        /**
         * Parcelable requires a static CREATOR so the platform can rebuild SavedState from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect,
                        false, 11110, new Class[]{Parcel.class}, SavedState.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect,
                        false, 11111, new Class[]{int.class}, SavedState[].class);
                if (proxyResult.isSupported) {
                    return (SavedState[]) proxyResult.result;
                }
                return new SavedState[size];
            }
        };
    }

    /**
     * Inflates one tab, chooses icon or text mode, wires its click handler, applies the initial
     * selected or unselected style, and inserts it at position.
     */
    private View addTab(final int position, String title, Spanned spannedTitle, TabItemInfo tabItemInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, title, spannedTitle, tabItemInfo}, this, changeQuickRedirect,
                false, 11089, new Class[]{int.class, String.class, Spanned.class, TabItemInfo.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Inflated without attaching so the tab can be added below at its position with
        // tabItemLayoutParams.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.s0, tabContainer, false);

        // Icon mode needs TabItemInfo with both URLs and at most five tabs; for example, six tabs
        // with icon info all fall back to text.
        final boolean shouldShowIcon = tabItemInfo != null && tabItemInfo.hasIcons() && tabCount <= 5 && tabCount > 0;
        if (shouldShowIcon) {
            ZZSimpleDraweeView tabImg = tabView.findViewById(R.id.b3r);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabImg.getLayoutParams();
            // With the default params this copies WRAP_CONTENT into the icon's width.
            layoutParams.width = tabItemLayoutParams.width;
            tabImg.setLayoutParams(layoutParams);
        } else {
            TextView textView_tab = (TextView)tabView.findViewById(R.id.bv_);
            setTabText(textView_tab, title, spannedTitle);
        }
        // The tag holds TabItemInfo only in icon mode, and setTabSelected and setTabUnSelect use
        // it to choose between the icon and the text.
        tabView.setTag(R.string.a75, shouldShowIcon ? tabItemInfo : null);
        tabView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 11105, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (tabClickListener != null) {
                    // The click listener runs before the selection changes, so getCurrentItem
                    // still returns the old page inside it.
                    tabClickListener.onTabClick(v, position);
                }
                if (viewPager != null) {
                    // With a pager, restyling happens in PageListener.onPageSelected, which the
                    // pager calls after this.
                    viewPager.setCurrentItem(position);
                } else {
                    setTabUnSelect(selectedView);
                    setTabSelected(tabContainer.getChildAt(position), position);
                    selectedIndex = position;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The tab matching the current page starts selected; setTabSelected also notifies
        // tabSelectedListener during the build.
        if (position == getCurrentItem()) {
            setTabSelected(tabView, position);
            loadTabIcon(tabItemInfo, true);
        } else {
            setTabUnSelect(tabView);
            loadTabIcon(tabItemInfo, false);
        }
        tabContainer.addView(tabView, position, tabItemLayoutParams);
        return tabView;
    }

    private void loadTabIcon(TabItemInfo tabInfo, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{tabInfo, (byte) (isSelected ? 1 : 0)}, this, changeQuickRedirect,
                false, 11090, new Class[]{TabItemInfo.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabInfo == null) {
            return;
        }
        if (!tabInfo.hasIcons()) {
            return;
        }
        // Prefetches the icon for the opposite state: the selected tab fetches its unselected URL
        // and each other tab fetches its selected URL.
        String url = isSelected ? tabInfo.getUnselectedIconUrl() : tabInfo.getSelectedIconUrl();
        FrescoImageUtils.prefetchToDiskCache(url);
    }

    /**
     * Scrolls the strip so the tab at tabPosition, moved right by positionOffset pixels, sits
     * scrollOffset pixels from the left edge.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (PatchProxy.proxy(new Object[]{tabPosition, positionOffset}, this, changeQuickRedirect,
                false, 11093, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final int tabCount = this.tabCount;
        if (tabCount == 0) {
            return;
        }

        View tabView = tabContainer.getChildAt(tabPosition);
        // A missing tab counts as starting at 0, so the scroll target falls back to the offset
        // alone.
        int newScrollX = (tabView != null ? tabView.getLeft() : 0) + positionOffset;

        // The first tab at rest scrolls to its own left edge with no margin; any other position
        // keeps scrollOffset visible to its left, for example a tab at 300 px with a 156 px offset
        // gives 144.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips scrollTo when the strip is already at the target, which is frequent during page
        // drags.
        if (newScrollX != getScrollX()) {
            scrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public void setTabText(final TextView textView, String title, Spanned spannedTitle) {
        if (PatchProxy.proxy(new Object[]{textView, title, spannedTitle}, this, changeQuickRedirect,
                false, 11092, new Class[]{TextView.class, String.class, Spanned.class}, Void.TYPE).isSupported) {
            return;
        }
        // A spanned title, when present, wins over the plain title.
        textView.setText(spannedTitle != null ? spannedTitle : title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setFocusable(true);
        // The font family name comes from a string resource and is applied in its normal style;
        // setTabSelected later adds bold on top.
        textView.setTypeface(Typeface.create(getResources().getString(R.string.np), Typeface.NORMAL));
        textView.setPadding(tabPadding, 0 , tabPadding, 0);
    }

    /**
     * Read only by setTabSelected and setTabUnSelect, so the change shows from the next restyle
     * on.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setHomePageTabChangedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setHomePageTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Affects tabs added after this call, including the icon width in icon mode; call refresh to
     * apply it to existing tabs.
     */
    public void setTabItemLayoutParams(LinearLayout.LayoutParams params) {
        this.tabItemLayoutParams = params;
    }

    /**
     * Applied by setTabText, so existing tabs keep the old padding until they are rebuilt.
     */
    public void setTabPadding(int tabPadding) {
        this.tabPadding = tabPadding;
    }

    /**
     * The pager must already have an adapter. Each call registers pageListener with the pager once
     * and rebuilds the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect,
                false, 11082, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Rebuilds the tabs left-aligned; the selected tab is the pager's current page.
        refresh();
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect,
                    false, 11106, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The pager reports the page left of the scroll, so selectedIndex follows the drag and
            // onDraw blends toward the next tab.
            selectedIndex = position;
            HomePagerTab.this.positionOffset = positionOffset;
            if (tabContainer.getChildCount() > 0 && tabContainer.getChildAt(position) != null) {
                // Converts the fraction to pixels of the current tab's width; a fraction of 0.25
                // on a 200 px tab scrolls 50 px further.
                scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw moves the indicator with the new index and fraction.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect,
                    false, 11107, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, snaps the strip to the settled page with no partial
                // offset.
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,
                    false, 11108, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Restyles the remembered tab before the new one, which then becomes selectedView.
            setTabUnSelect(selectedView);
            setTabSelected(tabContainer.getChildAt(position), position);
        }
    }

    public void setTabSelected(View tabView, int position) {
        if (PatchProxy.proxy(new Object[]{tabView, position}, this, changeQuickRedirect,
                false, 11095, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Remembered so the next selection change can unselect this tab.
        selectedView = tabView;
        TextView textView_tab = (TextView)tabView.findViewById(R.id.bv_);
        ZZSimpleDraweeView tabImg = tabView.findViewById(R.id.b3r);
        Object tabInfoObj = tabView.getTag(R.string.a75);
        if (tabInfoObj instanceof TabItemInfo) {
            TabItemInfo tabInfo = (TabItemInfo) tabInfoObj;
            FrescoImageUtils.setImageUrlNoAutoPlay(tabImg, tabInfo.getSelectedIconUrl());
            tabImg.setVisibility(View.VISIBLE);
            textView_tab.setVisibility(View.GONE);
        } else {
            // Sizes are pixel values already converted in the constructor, hence COMPLEX_UNIT_PX.
            textView_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            if (bold) {
                // Adds bold to the tab's current typeface rather than replacing the font family
                // set in setTabText.
                textView_tab.setTypeface(textView_tab.getTypeface(), Typeface.BOLD);
            }
            if (!customTextColor) {
                textView_tab.setTextColor(selectedTextColor);
            }
            tabImg.setVisibility(View.GONE);
            textView_tab.setVisibility(View.VISIBLE);
        }
        if (tabSelectedListener != null) {
            // Called on every selection, including the initial style applied while tabs are built.
            tabSelectedListener.onTabSelected(tabView, position);
        }
    }

    private void setTabUnSelect(View tabView) {
        if (PatchProxy.proxy(new Object[]{tabView}, this, changeQuickRedirect,
                false, 11096, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView_tab = (TextView)tabView.findViewById(R.id.bv_);
        ZZSimpleDraweeView tabImg = tabView.findViewById(R.id.b3r);
        ZZSimpleDraweeView anim_view = tabView.findViewById(R.id.a3n);
        // This view is hidden on every unselect, in both icon and text mode.
        anim_view.setVisibility(View.GONE);
        Object tabInfoObj = tabView.getTag(R.string.a75);
        if (tabInfoObj instanceof TabItemInfo) {
            TabItemInfo tabInfo = (TabItemInfo) tabInfoObj;
            FrescoImageUtils.captureViewAsPlaceholder(tabImg);
            FrescoImageUtils.setImageUrlNoAutoPlay(tabImg, tabInfo.getUnselectedIconUrl());
            tabImg.setVisibility(View.VISIBLE);
            textView_tab.setVisibility(View.GONE);
        } else {
            textView_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            if (bold) {
                // Creates a normal-style version of the current typeface, undoing the bold added
                // by setTabSelected.
                textView_tab.setTypeface(Typeface.create(textView_tab.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
            if (!customTextColor) {
                textView_tab.setTextColor(unselectedTextColor);
            }
            tabImg.setVisibility(View.GONE);
            textView_tab.setVisibility(View.VISIBLE);
        }
    }
}
