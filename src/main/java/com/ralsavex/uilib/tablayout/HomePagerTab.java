/*
 * Renders a horizontally scrolling strip of tabs bound to a ViewPager, with a rounded indicator
 * bar drawn under the current tab that slides toward the next tab while a page is dragged.
 * setViewPager registers the inner PageListener and calls populateTabs, which inflates one item
 * per adapter page; an item shows either a text title or, when the adapter supplies valid label
 * state and there are one to five pages, an image. Page scroll callbacks write currentPosition and
 * positionOffset, which onDraw reads to place the indicator and scrollToTab uses to move the
 * strip. Selection swaps text size, weight and color, or the image URL, and tells the change
 * listeners whether a click or a swipe caused it. Most methods first offer the call to PatchProxy
 * and return early, or with its result, when it reports the call as supported.
 */
package com.ralsavex.uilib.tablayout;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import util.lib.common.export.UtilExport;

import java.util.Locale;

public class HomePagerTab extends HorizontalScrollView {

	/**
	 * Passed as the redirect argument to each PatchProxy.proxy call made by the outer class's
	 * methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Optional interface for the ViewPager adapter; populateTabs checks the adapter with
	 * instanceof and, if it does not match, passes null for both the label state and the styled
	 * title.
	 */
	public interface TabDataProvider {
		TabLabelState getTabData(int position);

		/**
		 * When this is non-null, setTabTextStyle shows it instead of the adapter's plain page
		 * title.
		 */
		Spanned getTabSpanned(int position);
	}

	/**
	 * Fires on every click before the pager moves, including a click on the tab that is already
	 * current.
	 */
	public interface HomeTabClickListener {
		void onTabClick(View tab, int position);
	}

	/**
	 * Fires from selectTab whenever notify is true, which includes every call through
	 * setTabSelect.
	 */
	public interface HomeTabChangedListener {
		void onTabChanged(View tab, int position);
	}

	/**
	 * trigger is 1 after a click that changed the page, 2 for later selections once a notified
	 * selection has reset the flag, and 0 while the flag is still null, as for the first tab
	 * styled during population.
	 */
	public interface HomeTabChangeV2Listener {
		void onTabChangeV2(View tab, int position, int trigger);
	}

	/***************
	 * 需要的属性
	 **********************/
	/**
	 * Tab数量
	 */
	private int tabCount;
	/**
	 * Tab的字体大小
	 */
	private int selTextSize = 20;
	/**
	 * Like selTextSize, this is converted through valueConverter.toPixels in the constructor and
	 * then may be replaced by an XML attribute.
	 */
	private int unSelTextSize = 14;
	/**
	 * Both colors are applied only while ignoreTextColor is false.
	 */
	private int selTextColor = Color.BLACK;
	private int unSelTextColor = Color.GRAY;
	/**
	 * 是否不设置字体颜色
	 */
	private boolean ignoreTextColor;
	/**
	 * 当前位置
	 */
	private int currentPosition = 0;
	/**
	 * 当前位置偏移
	 */
	private float positionOffset = 0f;
	/**
	 * 默认52dp
	 */
	private int defaultTabWidth = 52;
	/**
	 * 默认12dp
	 */
	private int tabPadding = 12;

	/**
	 * Tab布局属性
	 */
	private LinearLayout.LayoutParams tabItemLayoutParams;
	/**
	 * Tab下划线
	 */
	private int indicatorHeight = 3;

	/**
	 * Fill paint for the indicator, colored from homeIndicatorColor, which defaults to red.
	 */
	private Paint indicatorPaint;
	/**
	 * onDraw centers a bar of this many pixels inside the tab, so a tab narrower than this value
	 * gets a bar that reaches past its edges.
	 */
	private int indicatorWidth = 15;
	private int indicatorMarginBottom = 2;
	/**
	 * Reused by onDraw on every frame so drawing allocates no new rectangle.
	 */
	private RectF indicatorRect = new RectF();
	/**
	 * viewPager
	 */
	private ViewPager viewPager;
	private HomeTabClickListener tabClickListener;
	private HomeTabChangedListener tabChangedListener;
	private HomeTabChangeV2Listener tabChangeV2Listener;
	/**
	 * A single instance lets setViewPager remove it before adding it, so repeated calls with the
	 * same pager leave one registration.
	 */
	private final PageListener pageListener = new PageListener();

	private Typeface typeface = null;
	private Locale locale;
	/**
	 * Tab容器
	 */
	private LinearLayout tabContainer;
	/**
	 * 最后一次滚动
	 */
	private int lastScrollX = 0;
	/**
	 * 是否粗体
	 */
	private boolean bold = true;
	/**
	 * Holds the item last passed to selectTab; onPageSelected and the click handler restyle it as
	 * unselected before the next selection replaces it.
	 */
	private View selectedTabView;
	/**
	 * 选中的标志位，这里是为了区分是点击，滑动，切换的
	 */
	private Boolean userSelected = null;

	public HomePagerTab(Context context) {
		this(context, null);
	}

	public HomePagerTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * setFillViewport(true) stretches the container to at least the strip's width so center
	 * gravity has room to act; setWillNotDraw(false) is needed because the indicator is drawn in
	 * onDraw, which a ViewGroup skips otherwise.
	 */
	public HomePagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);

		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so each field ends up
		// as the converter's pixel value truncated to int.
		defaultTabWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(defaultTabWidth), dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(indicatorHeight), dm);
		indicatorWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(indicatorWidth), dm);
		indicatorMarginBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(indicatorMarginBottom), dm);
		tabPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(tabPadding), dm);
		selTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(selTextSize), dm);
		unSelTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, UtilExport.valueConverter.toPixels(unSelTextSize), dm);

		// Attributes missing from the layout keep the converted defaults above; recycle must run
		// after the last read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomePagerTab);
		final int indicatorColor = a.getColor(R.styleable.HomePagerTab_homeIndicatorColor, Color.RED);
		indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.HomePagerTab_indicatorMarginBottom, indicatorMarginBottom);
		tabPadding = a.getDimensionPixelSize(R.styleable.HomePagerTab_homeTabPaddingLeftRight, tabPadding);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.HomePagerTab_homeIndicatorHeight, indicatorHeight);
		indicatorWidth = a.getDimensionPixelSize(R.styleable.HomePagerTab_homeIndicatorWidth, indicatorWidth);
		selTextSize = a.getDimensionPixelSize(R.styleable.HomePagerTab_homeTabTextSelSize, selTextSize);
		unSelTextSize = a.getDimensionPixelSize(R.styleable.HomePagerTab_homeTabTextUnSelSize, unSelTextSize);
		selTextColor = a.getColor(R.styleable.HomePagerTab_homeIndicatorSelTextColor, selTextColor);
		unSelTextColor = a.getColor(R.styleable.HomePagerTab_homeIndicatorUnSelTextColor, unSelTextColor);
		ignoreTextColor = a.getBoolean(R.styleable.HomePagerTab_ignoreTextColor, false);
		a.recycle();

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(indicatorColor);
		// Width wraps the content and height fills the strip; createTabView also copies this width
		// into image items, so setTabItemLayoutParams must run before populateTabs to change both.
		tabItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * Read only when an item is selected or unselected, so it takes effect on the next selection
	 * change or rebuild.
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setHomePageTabClickListener(HomeTabClickListener listener) {
		tabClickListener = listener;
	}

	public void setHomePageTabChangedListener(HomeTabChangedListener listener) {
		this.tabChangedListener = listener;
	}

	public void setHomePageTabChangeV2Listener(HomeTabChangeV2Listener listener) {
		this.tabChangeV2Listener = listener;
	}

	/**
	 * Used only for items created afterwards; existing items keep their params until populateTabs
	 * runs again.
	 */
	public void setTabItemLayoutParams(LinearLayout.LayoutParams layoutParams) {
		this.tabItemLayoutParams = layoutParams;
	}

	/**
	 * Read only by setTabTextStyle, so existing text items keep their old padding until tabs are
	 * rebuilt.
	 */
	public void setTabPadding(int tabPadding) {
		this.tabPadding = tabPadding;
	}

	/**
	 * 返回值<=0时使用默认宽度
	 *
	 * @see HomePagerTab#defaultTabWidth
	 */
	public int getTabWidth(int position) {
		// Returning -1 makes resolveTabWidth fall back to defaultTabWidth for every position.
		return -1;
	}

	/**
	 * Gives the distance scrollToTab subtracts from a tab's left edge; any getTabWidth result of
	 * zero or less becomes defaultTabWidth, so -1 yields defaultTabWidth.
	 */
	private int resolveTabWidth(int position) {
		// When PatchProxy reports the call as supported, its result is returned in place of this
		// body.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 39305, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		final int tabWidth = getTabWidth(position);
		return tabWidth <=0 ? defaultTabWidth: tabWidth;
	}

	/**
	 * The pager must already have an adapter, because populateTabs reads its count and titles
	 * right away.
	 */
	public void setViewPager(ViewPager pager) {
		if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 39291, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
			return;
		}

		viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		pager.removeOnPageChangeListener(pageListener);
		pager.addOnPageChangeListener(pageListener);
		updateTabs();
	}

	/**
	 * Inflates one item, chooses image or text mode, wires its click handling, styles it by
	 * comparing position with getCurrentItem and inserts it at position. Image mode needs valid
	 * label state and a tabCount from 1 to 5; with six pages every item falls back to text even
	 * when label state exists.
	 */
	private View createTabView(final int position, String text, Spanned spanned, TabLabelState tabState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), text, spanned, tabState}, this, changeQuickRedirect, false, 39299, new Class[]{Integer.TYPE, String.class, Spanned.class, TabLabelState.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// attachToRoot is false because the item is added at the end with tabItemLayoutParams at
		// its index.
		View viewContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, tabContainer, false);
		if (tabState != null && tabState.isLabelsValid() && tabCount <= 5 && tabCount > 0) {
			ZZSimpleDraweeView imageView = viewContainer.findViewById(R.id.sdv_tab_img);
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
			layoutParams.width = tabItemLayoutParams.width;
			imageView.setLayoutParams(layoutParams);
			// This tag is what marks an image item; selectTab and setTabUnSelect test it rather
			// than the label state.
			viewContainer.setTag(R.id.tag_home_tab_vo, tabState);
		} else {
			// Text items get no tag, so later restyling takes the text branch.
			final TextView textTabView = viewContainer.findViewById(R.id.tv_title);
			setTabTextStyle(textTabView, text, spanned);
		}
		viewContainer.setOnClickListener(
				new OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v);
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39321, new Class[]{View.class}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						AutoTrackClick.INSTANCE.autoTrackOnClick(v);

						// Only a click that changes the page marks the next selection as
						// user-driven; without a pager every click counts.
						if (viewPager == null || viewPager.getCurrentItem() != position) {
							userSelected = true;
						}

						if (tabClickListener != null) {
							tabClickListener.onTabClick(v, position);
						}

						// With a pager, restyling happens later in onPageSelected; without one it
						// happens here, and currentPosition is set by hand since no page callback
						// will do it.
						if (viewPager != null) {
							viewPager.setCurrentItem(position);
						} else {
							setTabUnSelect(selectedTabView);
							setTabSelect(tabContainer.getChildAt(position), position);
							currentPosition = position;
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		// getCurrentItem prefers the pager, so after a rebuild the current page's item is selected
		// and, through setTabSelect, the change listeners fire for it.
		if (position == getCurrentItem()) {
			setTabSelect(viewContainer, position);
			// Prefetches the image the item will switch to: selectTab shows the first label and
			// setTabUnSelect the second, so a selected item warms the second and an unselected one
			// the first.
			applyTabIconForState(tabState, true);
		} else {
			setTabUnSelect(viewContainer);
			applyTabIconForState(tabState, false);
		}
		applyTabSign(tabState);
		// Inserting at position works because populateTabs creates items in order from 0 after
		// clearing the container.
		tabContainer.addView(viewContainer, position, tabItemLayoutParams);
		return viewContainer;
	}

	/**
	 * Returns without work for null state or invalid labels, so text items never prefetch.
	 */
	private void applyTabIconForState(TabLabelState tabState, boolean selected) {
		if (PatchProxy.proxy(new Object[]{tabState, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39300, new Class[]{TabLabelState.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (tabState == null) {
			return;
		}
		if (!tabState.isLabelsValid()) {
			return;
		}
		FrescoImageUtils.prefetchToDiskCache(selected ? tabState.getSecondLabel() : tabState.getFirstLabel());
	}

	/**
	 * Only warms the disk cache with the third label under the same checks; it sets no view.
	 */
	private void applyTabSign(TabLabelState tabState) {
		if (PatchProxy.proxy(new Object[]{tabState}, this, changeQuickRedirect, false, 39301, new Class[]{TabLabelState.class}, Void.TYPE).isSupported) {
			return;
		}
		if (tabState == null) {
			return;
		}
		if (!tabState.isLabelsValid()) {
			return;
		}
		FrescoImageUtils.prefetchToDiskCache(tabState.getThirdLabel());
	}

	/**
	 * Without a pager this falls back to currentPosition, which the click handler keeps current in
	 * that mode.
	 */
	public int getCurrentItem() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39302, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return viewPager != null ? viewPager.getCurrentItem() : currentPosition;
	}

	public int getTabCount() {
		return tabCount;
	}

	/**
	 * Rebuilds all items with left gravity; call it after the adapter's pages or titles change.
	 */
	public void updateTabs() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39298, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		populateTabs(false);
	}

	/**
	 * Needs a pager with an adapter already set. Clears and recreates every item, then waits for
	 * the next global layout, when item positions are known, to scroll the current tab into view.
	 */
	public void populateTabs(final boolean alignCenter) {
		if (PatchProxy.proxy(new Object[]{new Byte(alignCenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		tabContainer.removeAllViews();
		// Set before the loop because createTabView checks it for the one-to-five image range.
		tabCount = viewPager.getAdapter().getCount();

		if (alignCenter) {
			tabContainer.setGravity(Gravity.CENTER);
		} else {
			tabContainer.setGravity(Gravity.LEFT);
		}

		for (int i = 0; i < tabCount; i++) {
			CharSequence title = viewPager.getAdapter().getPageTitle(i);
			String adapterTitle = title != null ? title.toString() : "";
			// For adapters that are not TabDataProvider both values are null, giving text items
			// from getPageTitle; a null title becomes an empty string.
			Spanned adapterSpanned = viewPager.getAdapter() instanceof TabDataProvider ? ((TabDataProvider) viewPager.getAdapter()).getTabSpanned(i) : null;
			final TabLabelState tabData = (viewPager.getAdapter() instanceof TabDataProvider ? ((TabDataProvider) viewPager.getAdapter()).getTabData(i) : null);
			createTabView(i, adapterTitle, adapterSpanned, tabData);
		}

		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39317, new Class[0], Void.TYPE).isSupported) {
							return;
						}

						// Removed on its first call so it runs once per rebuild rather than on
						// every later layout pass.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
						// Resyncs currentPosition with the pager so onDraw's indicator starts
						// under the right item.
						currentPosition = getCurrentItem();
						scrollToTab(currentPosition, 0);
					}
				});

	}

	/**
	 * Scrolls so the tab's left edge plus the drag offset lands resolveTabWidth pixels from the
	 * strip's left. Example: tab 3 at left 400, offset 30, width 156 gives scrollX 400 + 30 - 156
	 * = 274.
	 */
	private void scrollToTab(int tabPosition, int positionOffset) {
		if (PatchProxy.proxy(new Object[]{new Integer(tabPosition), new Integer(positionOffset)}, this, changeQuickRedirect, false, 39304, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// An empty adapter leaves no item to measure.
		if (tabCount == 0) {
			return;
		}

		final int tabLeft;
		// getChildAt returns null for an index out of range; that case is treated as left edge 0.
		View tabView = tabContainer.getChildAt(tabPosition);
		if (tabView != null) {
			tabLeft = tabView.getLeft();
		} else {
			tabLeft = 0;
		}
		int newScrollX = (tabLeft + positionOffset);

		// The first tab at rest gets no subtraction, so the target is its left edge and the strip
		// sits flush at the start.
		if (tabPosition > 0 || positionOffset > 0) {
			newScrollX -= resolveTabWidth(tabPosition);
		}

		// scrollTo is skipped while the strip already stands at the target, e.g. while a page drag
		// keeps reporting the same position.
		if (newScrollX != getScrollX()) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/**
	 * Feeds pager motion into the strip: drags drive the scroll and indicator, settling
	 * re-anchors, and selection restyles items.
	 */
	public class PageListener implements ViewPager.OnPageChangeListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		PageListener() {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 39322, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}

			// position is the left page of the pair on screen and positionOffset the fraction
			// moved toward the next, from 0 up to but not including 1; onDraw reads both.
			currentPosition = position;
			HomePagerTab.this.positionOffset = positionOffset;

			if (tabContainer.getChildCount() > 0 && tabContainer.getChildAt(position) != null) {
				// The fraction becomes pixels through the current item's width; 0.5 of a 200 px
				// item scrolls 100 px past its anchor.
				scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
			}

			// Redraws even when scrollToTab left the strip in place, so the indicator still
			// follows the drag.
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 39323, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}

			// When a drag settles, re-anchors on the final page with zero offset, dropping any
			// leftover fractional scroll.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToTab(viewPager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 39324, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}

			// selectedTabView still holds the previous item here; it must be restyled before
			// setTabSelect overwrites the field.
			setTabUnSelect(selectedTabView);
			setTabSelect(tabContainer.getChildAt(position), position);
		}
	}

	/**
	 * 绘制的是底部的下划线
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 39306, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}

		super.onDraw(canvas);

		// With no items there is nothing to measure; the layout editor preview is skipped as well.
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		// draw indicator line
		float lineLeft;
		float lineRight;

		// default: line below current tab
		final View currentTab = tabContainer.getChildAt(currentPosition);
		final float currentTabLeft = currentTab.getLeft();
		final float currentTabRight = currentTab.getRight();
		// The bar is centered in the tab: an item spanning 100 to 200 with a 44 px indicator gives
		// left 100 + (100 - 44) / 2 = 128 and right 172.
		lineLeft = currentTabLeft + (currentTabRight - currentTabLeft - indicatorWidth) / 2;
		lineRight = currentTabRight - (currentTabRight - currentTabLeft - indicatorWidth) / 2;
		// if there is an offset, start interpolating left and right coordinates between current and next tab
		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			// The last item has no next one, so blending is skipped there; otherwise each end
			// moves linearly, e.g. at offset 0.4 left = 0.4 × next left + 0.6 × current left.
			final View nextTab = tabContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft;
			final float nextTabRight;

			nextTabLeft = nextTab.getLeft();
			nextTabRight = nextTab.getRight();
			final float nextLineLeft = nextTabLeft + (nextTabRight - nextTabLeft - indicatorWidth) / 2;
			final float nextLineRight = nextTabRight - (nextTabRight - nextTabLeft - indicatorWidth) / 2;

			lineLeft = (positionOffset * nextLineLeft + (1f - positionOffset) * lineLeft);
			lineRight = (positionOffset * nextLineRight + (1f - positionOffset) * lineRight);
		}
		indicatorRect.left = lineLeft;
		// The bar rests above the bottom padding and indicatorMarginBottom, indicatorHeight pixels
		// thick; corner radius is half the height with integer division, e.g. 9 gives 4.
		indicatorRect.top = height - indicatorHeight - getPaddingBottom() - indicatorMarginBottom;
		indicatorRect.right = lineRight;
		indicatorRect.bottom = height - getPaddingBottom() - indicatorMarginBottom;
		canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
	}

	/**
	 * Restores only the strip's own position; when a pager is set, getCurrentItem still reads the
	 * pager.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 39312, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}

		// The cast requires the state to come from onSaveInstanceState below.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentItem;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39313, new Class[0], Parcelable.class);
		if (result.isSupported) {
			return (Parcelable) result.result;
		}

		// Wraps the parent's state so its scroll data travels with currentItem.
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentItem = currentPosition;
		return savedState;
	}

	/**
	 * Always notifies; call selectTab with notify false to restyle without listeners firing.
	 */
	public void setTabSelect(View view, int position) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 39307, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		selectTab(view, position, true);
	}

	/**
	 * Restyles an item as selected and stores it in selectedTabView. Image items load the first
	 * label unless dismissed, in which case they only become visible; text items get selTextSize,
	 * bold if enabled, and selTextColor unless ignored.
	 */
	public void selectTab(View view, int position, boolean notify) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(position), new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39308, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		this.selectedTabView = view;

		final TextView tabText = view.findViewById(R.id.tv_title);
		//这里设置的是tab变成选中状态
		ZZSimpleDraweeView imgView = view.findViewById(R.id.sdv_tab_img);
		final Object tabState = view.getTag(R.id.tag_home_tab_vo);
		if (tabState instanceof TabLabelState) {
			final TabLabelState tabData = (TabLabelState) tabState;
			// if tab is dismissed ,no more changes ,or only set to selected
			if (!tabData.isDismissed()) {
				FrescoImageUtils.captureViewAsPlaceholder(imgView);
				FrescoImageUtils.setImageUrlNoAutoPlay(imgView, tabData.getFirstLabel());
			}
			imgView.setVisibility(View.VISIBLE);
			tabText.setVisibility(View.GONE);
		} else {
			tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selTextSize);
			if (bold) {
				tabText.setTypeface(tabText.getTypeface(), Typeface.BOLD);
			}

			if (!ignoreTextColor) {
				tabText.setTextColor(selTextColor);
			}
			imgView.setVisibility(View.GONE);
			tabText.setVisibility(View.VISIBLE);
		}
		// Both listeners fire before userSelected is reset, so they see the flag from the click
		// that caused this selection.
		if (notify) {
			if (tabChangedListener != null) {
				tabChangedListener.onTabChanged(view, position);
			}
			if (tabChangeV2Listener != null) {
				// 1: 点击, 2: 滑动, 0: 其他
				int trigger = 0;
				if (userSelected != null) {
					trigger = userSelected ? 1 : 2;
				}
				tabChangeV2Listener.onTabChangeV2(view, position, trigger);
			}
			// Resetting to false makes later selections with no page-changing click report 2
			// instead of 1.
			userSelected = false;
		}
	}

	/**
	 * Restyles an item as unselected and always hides its sign image. Image items load the second
	 * label with no dismissed check; for text items Typeface.create with NORMAL replaces the bold
	 * typeface set by selectTab.
	 */
	private void setTabUnSelect(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39309, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		final TextView tabText = view.findViewById(R.id.tv_title);
		//这里设置的是tab变成未选中状态
		ZZSimpleDraweeView imgView = view.findViewById(R.id.sdv_tab_img);
		ZZSimpleDraweeView signImgView = view.findViewById(R.id.img_tab_layout_item_sign);
		signImgView.setVisibility(View.GONE);
		Object tabState = view.getTag(R.id.tag_home_tab_vo);
		if (tabState instanceof TabLabelState) {
			final TabLabelState tabData = (TabLabelState) tabState;
			FrescoImageUtils.captureViewAsPlaceholder(imgView);
			FrescoImageUtils.setImageUrlNoAutoPlay(imgView, tabData.getSecondLabel());
			imgView.setVisibility(View.VISIBLE);
			tabText.setVisibility(View.GONE);
		} else {
			tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelTextSize);
			if (bold) {
				tabText.setTypeface(Typeface.create(tabText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
			}
			if (!ignoreTextColor) {
				tabText.setTextColor(unSelTextColor);
			}
			imgView.setVisibility(View.GONE);
			tabText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * spanned takes priority over title; the item's width under the default params then comes from
	 * the text plus tabPadding on each side.
	 */
	public void setTabTextStyle(TextView textTabView, String title, Spanned spanned) {
		if (PatchProxy.proxy(new Object[]{textTabView, title, spanned}, this, changeQuickRedirect, false, 39303, new Class[]{TextView.class, String.class, Spanned.class}, Void.TYPE).isSupported) {
			return;
		}

		textTabView.setText((spanned != null ? spanned : title));
		textTabView.setGravity(Gravity.CENTER);
		textTabView.setSingleLine();
		//使textView获取焦点
		textTabView.setFocusable(true);
		textTabView.setTypeface(Typeface.create(getResources().getString(R.string.home_font_family), Typeface.NORMAL));
		textTabView.setPadding(tabPadding, 0, tabPadding, 0);
	}


	/**
	 * Carries currentItem across recreation; the int follows the parent's data in the parcel.
	 */
	public static class SavedState extends BaseSavedState {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Required by Parcelable to rebuild instances, routing through the private Parcel
		 * constructor.
		 */
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public SavedState createFromParcel(Parcel in) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 39326, new Class[]{Parcel.class}, SavedState.class);
				if (result.isSupported) {
					return (SavedState) result.result;
				}

				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		int currentItem;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Must read in the same order writeToParcel writes: parent data first, then the int.
			currentItem = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 39325, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(dest, flags);
			dest.writeInt(currentItem);
		}
	}

}//// end class
