/*
 * Shows a horizontally scrolling strip of tabs tied to a ViewPager, with a rounded indicator bar
 * under the current tab and three ball bitmaps that slide toward the next tab while the pager is
 * dragged. setViewPager registers the inner page listener and calls refreshTabs, which asks a
 * TabAdapter (a text adapter by default) to create, bind and style one child view per page inside
 * a horizontal LinearLayout. The listener writes the current page and its offset into shared
 * fields, scrolls the strip and invalidates; onDraw reads those same fields to place the bar and
 * the balls. Selection styling is switched in onPageSelected through the adapter's selected and
 * unselected callbacks.
 */
package com.ralsavex.check.base.view.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

import framework.common.util.base.AppServices;

import java.util.Locale;

/**
 * A HorizontalScrollView whose single child is the tab LinearLayout; the bar and balls are drawn
 * on top of that child in onDraw.
 */
@NBSInstrumented
public class PagerTabLayout extends HorizontalScrollView {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when the proxy reports a call
     * as supported, the method returns at once, with the proxy's result where it returns a value,
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds and styles the tab views; addTab and refreshTabs create a TextTabAdapter lazily when
     * none was set.
     */
    private TabAdapter adapter;
    /**
     * Only child of the scroll view; child index equals page index, which scrollToTab, onDraw and
     * onPageSelected all rely on.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    /**
     * One final instance, so setViewPager can remove it before adding it and never registers it
     * twice on the same pager.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Package-private; it is called on a tab click before the pager is switched.
     */
    OnTabClickListener tabClickListener;

    private Paint indicatorPaint;

    private int tabCount;//tab个数
    private int currentPosition = 0;//viewpager当前的page
    private float positionOffset = 0;//viewpager当前page的偏移值--从左向右滑动时，positionOffset的取值范围是0->1
    /**
     * Given in dp and converted to px in the constructor; subtracting it from a tab's left edge
     * leaves that much room left of the selected tab.
     */
    private int scrollOffset = 52;
    private int tabPaddingLeftRight = 20;//每个tab的左右padding
    /**
     * One instance shared by every tab: wrap-content width and full height.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * Opaque red default, overridden by the indicatorColor attribute.
     */
    private int indicatorColor = 0xFFFF0000;
    private int indicatorHeight = 3;//指示器的高度
    private int indicatorWidth = 15;//指示器的宽度
    private int tabTextSelSize = 20;//选中时的字体大小
    private int tabTextUnSelSize = 14;//未选中时的字体大小
    private int indicatorSelTextColor = 0xFF000000;
    private int indicatorUnSelTextColor = 0xFF888888;
    /**
     * Reused on each draw so onDraw allocates no rectangle.
     */
    private RectF indicatorRect = new RectF();
    /**
     * Null makes setTypeface pick the default family with the bold or normal style requested.
     */
    private Typeface typeface = null;
    private Locale locale;

    private int lastScrollX = 0;
    private boolean ignoreTextColor = false;

    /**
     * Index order matters: entry i is drawn with ballBitmaps[i] and moved with
     * ballInterpolators[i], and index 1 is the middle ball.
     */
    private int[] ballResIds = {R.drawable.support_ic_ball_pink, R.drawable.support_ic_ball_blue, R.drawable.support_ic_ball_green};
    private Bitmap[] ballBitmaps = new Bitmap[ballResIds.length];
    private Interpolator[] ballInterpolators = new Interpolator[ballResIds.length];
    /**
     * Used in px as given, not converted from dp; through ballRightInset it puts the middle ball's
     * left edge 80 px left of the current tab's right edge.
     */
    private int ballSize = 80;
    /**
     * 10 dp in px; fallback for the verticalOffset attribute, which becomes the top y of every
     * ball.
     */
    private int defaultVerticalOffset = AppServices.dimens().dp2px(10.0F);
    private int ballRightInset = ballSize;
    private int verticalOffset = defaultVerticalOffset;
    /**
     * Negative, so subtracting it moves the balls' target 8 px to the right.
     */
    private final int ballInset = -8;
    /**
     * Horizontal px spacing between the middle ball and each outer ball.
     */
    private int ballGap = 7;
    private boolean showBall = true;

    /**
     * Tab currently styled as selected; onPageSelected unselects it before styling the new one.
     */
    private View selectedView;

    public PagerTabLayout(Context context) {
        this(context, null);
    }

    public PagerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the tab container stretch to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the bar and balls would never be
        // drawn.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Decoded once from the application resources; onDraw draws them at their natural size.
        for (int i = 0; i < ballResIds.length; i++) {
            ballBitmaps[i] = NBSBitmapFactoryInstrumentation.decodeResource(AppServices.app().getContext().getResources(), ballResIds[i]);
        }

        // Three curves over the same drag fraction spread the balls mid-swipe and bring them back
        // together at its end: at offset 0.5 accelerate gives 0.25, linear 0.5, decelerate 0.75.
        ballInterpolators[0] = new AccelerateInterpolator();
        ballInterpolators[1] = new LinearInterpolator();
        ballInterpolators[2] = new DecelerateInterpolator();


        // Turns the dp defaults into px before they serve as attribute fallbacks; at density 3,
        // indicatorWidth 15 becomes 45 px. Text sizes are converted the same way and later applied
        // as px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        tabTextSelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextSelSize, dm);
        tabTextUnSelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextUnSelSize, dm);

        // Each attribute left out of the layout keeps the px default computed above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerTabLayout);
        indicatorColor = a.getColor(R.styleable.PagerTabLayout_indicatorColor, indicatorColor);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerTabLayout_tabPaddingLeftRight, tabPaddingLeftRight);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerTabLayout_indicatorHeight, indicatorHeight);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerTabLayout_indicatorWidth, indicatorWidth);
        tabTextSelSize = a.getDimensionPixelSize(R.styleable.PagerTabLayout_tabTextSelSize, tabTextSelSize);
        tabTextUnSelSize = a.getDimensionPixelSize(R.styleable.PagerTabLayout_tabTextUnSelSize, tabTextUnSelSize);
        verticalOffset = a.getDimensionPixelSize(R.styleable.PagerTabLayout_verticalOffset, defaultVerticalOffset);
        showBall = a.getBoolean(R.styleable.PagerTabLayout_showBall, true);

        indicatorSelTextColor = a.getColor(R.styleable.PagerTabLayout_indicatorSelTextColor, indicatorSelTextColor);
        indicatorUnSelTextColor = a.getColor(R.styleable.PagerTabLayout_indicatorUnSelTextColor, indicatorUnSelTextColor);
        ignoreTextColor = a.getBoolean(R.styleable.PagerTabLayout_ignoreTextColor, false);
        // The TypedArray must be recycled once all values are read.
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Falls back to the configuration locale when the field is still unset.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Builds tab view number position, styles it against the pager's current item, wires its click
     * and inserts it at the same index; it dereferences viewPager, so it is only reached from
     * refreshTabs after the pager check.
     */
    private void addTab(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3022, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            adapter = new TextTabAdapter();
            adapter.attach(this);
        }
        final View tabView = adapter.createView(position, tabContainer);
        adapter.bindView(position, tabView);

        // Recording selectedView here lets the first onPageSelected unselect this tab.
        if (position == viewPager.getCurrentItem()) {
            selectedView = tabView;
            adapter.onTabSelected(tabView);
        } else {
            adapter.onTabUnselected(tabView);
        }

        tabView.setFocusable(true);
        tabView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3030, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The listener runs before the page switch, so it still sees the old page as
                // current.
                OnTabClickListener l = tabClickListener;
                if (l != null) {
                    l.onTabClick(tabView, position);
                }
                // Switching the page makes the pager call pageListener, which restyles the tabs
                // and moves the indicator.
                viewPager.setCurrentItem(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Overrides any padding the adapter set in createView.
        tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        // refreshTabs calls this for 0 up to count-1 in order, so the index always matches the end
        // of the container.
        tabContainer.addView(tabView, position, tabLayoutParams);
    }

    /**
     * The second parameter is a pixel offset into the tab, not the float fraction stored in the
     * field of that name.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabPosition), new Integer(positionOffset)}, this, changeQuickRedirect, false, 3023, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without tabs there is no child to read.
        if (tabCount == 0) {
            return;
        }

        View tabView = tabContainer.getChildAt(tabPosition);

        // Tab left 300 with 120 px dragged and scrollOffset 156 (52 dp at density 3) gives 264.
        int newScrollX = tabView.getLeft() + positionOffset;

        // Only the first tab at rest skips the inset, so it scrolls to its own left edge of 0 and
        // stays flush.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // Skips scrollTo when the strip already stands at the target, since onPageScrolled calls
        // this every frame.
        if (newScrollX != getScrollX()) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3024, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // draw indicator line
        View currentTab = tabContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }

        // Centers a bar of indicatorWidth in the tab: a tab from 100 to 300 with width 45 gives l
        // 177.5 and r 222.5.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        float l = lineLeft + (lineRight - lineLeft - indicatorWidth) / 2.0f;
        float r = lineRight - (lineRight - lineLeft - indicatorWidth) / 2.0f;
        float ballT = verticalOffset;
        float[] ballL = new float[ballBitmaps.length];
        // Start positions: middle ball at the tab's right edge minus ballRightInset, the outer two
        // ballGap to either side.
        int ballBase = currentTab.getRight() - ballRightInset;
        ballL[1] = ballBase;
        ballL[0] = ballBase - ballGap;
        ballL[2] = ballBase + ballGap;

        // Blends only during a drag toward a following tab; the last tab has none, so the bar
        // stays put there.
        if (positionOffset > 0.f && currentPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear blend of the two centered bars: next tab 300 to 420 centers at 337.5 to
            // 382.5, and at offset 0.5 l becomes 0.5 × 337.5 + 0.5 × 177.5 = 257.5.
            l = positionOffset * (nextTabLeft + (nextTabRight - nextTabLeft - indicatorWidth) / 2.0f) + (1.0f - positionOffset) * l;
            r = positionOffset * (nextTabRight - (nextTabRight - nextTabLeft - indicatorWidth) / 2.0f) + (1.0f - positionOffset) * r;

            // A tab that has no view with this id, including the bare TextView built by
            // TextTabAdapter, keeps the fallback target of right edge minus ballRightInset.
            TextView nextTextView = (TextView) nextTab.findViewById(R.id.tab_name);
            int nextBallLeft = nextTab.getRight() - ballRightInset;
            if (nextTextView != null) {
                // Before the text view is measured, the text width comes from its paint.
                int textwidth = nextTextView.getMeasuredWidth() > 0 ? nextTextView.getMeasuredWidth() : (int) nextTextView.getPaint().measureText(nextTextView.getText().toString());
                // Right end of the centered text: tab 300 to 420 with 60 px of text gives 420 − 30
                // = 390, then minus ballInset gives 398.
                nextBallLeft = (int) (nextTab.getRight() - (nextTabRight - nextTabLeft - textwidth) / 2.0f);
                nextBallLeft -= ballInset;
            }

            // every ball travels the same distance, each with its own interpolator
            for (int i = 0; i < ballBitmaps.length; i++) {
                // Distance from the start to the target times each ball's interpolated fraction.
                ballL[i] += (nextBallLeft - ballBase) * ballInterpolators[i].getInterpolation(positionOffset);
            }
        }

        // A height of 0 turns the bar off, while the balls are still drawn.
        if (indicatorHeight > 0) {
            indicatorRect.left = l;
            indicatorRect.top = height - indicatorHeight;
            indicatorRect.right = r;
            indicatorRect.bottom = height;
            // Half the height as the corner radius gives pill-shaped ends; integer division makes
            // a 9 px bar use radius 4.
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
        }

        if (showBall) {
            // the middle ball is drawn last so it stays on top
            canvas.drawBitmap(ballBitmaps[0], ballL[0], ballT, indicatorPaint);
            canvas.drawBitmap(ballBitmaps[2], ballL[2], ballT, indicatorPaint);
            canvas.drawBitmap(ballBitmaps[1], ballL[1], ballT, indicatorPaint);
        }
    }


    /**
     * Sole instance is the pageListener field; it feeds pager movement into currentPosition and
     * positionOffset for onDraw.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 3037, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // These two fields are the whole state that onDraw reads for the bar and ball
            // positions.
            currentPosition = position;
            PagerTabLayout.this.positionOffset = positionOffset;

            // The pager can hold more pages than tabs before refreshTabs runs, so the child is
            // only read when it exists.
            if (tabContainer.getChildCount() > position) {
                // Turns the fraction into pixels of the current tab: 0.4 of a 250 px tab scrolls
                // 100 px past its left edge.
                scrollToTab(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            }

            // Redraws even when the strip did not scroll, because the bar and balls still moved.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3038, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once the pager settles, snaps the strip to the final page with zero offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3039, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no adapter no tabs were built, so there is nothing to restyle.
            if (adapter != null) {
                if (tabContainer.getChildCount() > position) {
                    if (selectedView != null) {
                        adapter.onTabUnselected(selectedView);
                    }
                    selectedView = tabContainer.getChildAt(position);
                    adapter.onTabSelected(selectedView);
                }
            }
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3026, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the state came from onSaveInstanceState here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the drawn position is restored; tab styling still follows the pager's own selection
        // callbacks.
        currentPosition = savedState.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3027, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = currentPosition;
        return savedState;
    }

    /**
     * Parcel layout: the super state, then one int; the Parcel constructor must read in the same
     * order writeToParcel writes.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3040, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }

        /**
         * createFromParcel and newArray pass on to the typed helpers, so both paths build the same
         * SavedState.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SavedState readFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3041, new Class[]{Parcel.class}, SavedState.class);
                if (proxy.isSupported) {
                    return (SavedState) proxy.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            @Override
            public Object createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3043, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return readFromParcel(in);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3042, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (Object[]) proxy.result;
                }
                return newSavedStateArray(size);
            }
        };
    }

    /**
     * Rebuilds every tab from the current adapter and pager, then after the next layout syncs
     * currentPosition and the scroll with the pager.
     */
    public void refreshTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so repeated calls never duplicate tabs; with no pager or pager adapter the
        // strip is left empty.
        tabContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        if (adapter == null) {
            adapter = new TextTabAdapter();
            adapter.attach(this);
        }
        // For the default adapter this is the pager adapter's page count.
        tabCount = adapter.getCount();
        tabContainer.setGravity(Gravity.LEFT);
        for (int i = 0; i < tabCount; i++) {
            addTab(i);
        }

        // Child positions are unknown until layout, so scrolling to the current tab waits for the
        // next global layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3029, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself so it runs once per refresh; the older method name
                // is needed below API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Syncs the drawn position with the pager before scrolling to it.
                currentPosition = viewPager.getCurrentItem();
                scrollToTab(currentPosition, 0);
            }
        });
    }

    /**
     * Tab contract used by addTab and onPageSelected: createView builds a view, bindView fills it
     * for a page, and the two selection callbacks restyle it whenever the current page changes.
     */
    public static abstract class TabAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PagerTabLayout owner;

        /**
         * The layout calls this whenever it installs an adapter, its own default included.
         */
        public void attach(PagerTabLayout owner) {
            this.owner = owner;
        }

        abstract public int getCount();

        abstract public void bindView(int position, View itemView);

        abstract public View createView(int position, ViewGroup parent);

        abstract public void onTabSelected(View itemView);

        abstract public void onTabUnselected(View itemView);

    }

    /**
     * Does not rebuild tabs; call it before setViewPager, or call refreshTabs afterwards, for
     * existing tabs to use it.
     */
    public void setAdapter(TabAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3020, new Class[]{TabAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = adapter;
        adapter.attach(this);
    }

    /**
     * Inner class, so it reads the enclosing layout's pager, sizes, colors and typeface directly.
     */
    public class TextTabAdapter extends TabAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3031, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Without a pager or pager adapter it reports 0 tabs.
            if (viewPager != null && viewPager.getAdapter() != null) {
                return viewPager.getAdapter().getCount();
            }
            return 0;
        }

        @Override
        public void bindView(int position, View itemView) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), itemView}, this, changeQuickRedirect, false, 3033, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView tab = (TextView) itemView;
            // The pager adapter must give a non-null title for each page, since toString is called
            // on it.
            tab.setText(viewPager.getAdapter().getPageTitle(position).toString());
        }

        @Override
        public View createView(int position, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), parent}, this, changeQuickRedirect, false, 3032, new Class[]{Integer.TYPE, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // Starts dimmed; addTab restyles it right after binding anyway.
            tab.setAlpha(0.7f);
            return tab;
        }

        @Override
        public void onTabSelected(View itemView) {
            if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 3034, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView tab = (TextView) itemView;
            // Sizes are applied as pixels.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSelSize);
            // The selected tab is bold and fully opaque, the unselected tabs normal weight at 0.7
            // alpha.
            tab.setTypeface(typeface, Typeface.BOLD);
            tab.setAlpha(1.0f);
            // With ignoreTextColor set, the text color set elsewhere is kept.
            if (!ignoreTextColor) {
                tab.setTextColor(indicatorSelTextColor);
            }
        }

        @Override
        public void onTabUnselected(View itemView) {
            if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 3035, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView tab = (TextView) itemView;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextUnSelSize);
            tab.setTypeface(typeface, Typeface.NORMAL);
            tab.setAlpha(0.7f);
            if (!ignoreTextColor) {
                tab.setTextColor(indicatorUnSelTextColor);
            }
        }

    }

    /**
     * Binds the strip to a pager whose adapter must already be set, then builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 3019, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the check, so the field keeps the pager even when the exception is thrown.
        viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps one registration when the same pager is set again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        refreshTabs();
    }

    public void setHomePageTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Only tabs added by a later refreshTabs use it, and all of them share this one instance.
     */
    public void setTabItemLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.tabLayoutParams = layoutParams;
    }

    /**
     * Called on a tab click, before the pager moves to that page.
     */
    public interface OnTabClickListener {
        void onTabClick(View itemView, int position);
    }
}
