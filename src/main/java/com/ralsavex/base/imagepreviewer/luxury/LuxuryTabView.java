/*
 * Shows a row of text tabs in a horizontal scroll strip and draws a rounded indicator under the
 * selected tab. setTabs builds or refreshes one inflated tab per TabItem inside a LinearLayout
 * container. After the next layout pass it scrolls the strip to the current item. A tab click goes
 * to the listener, then to selectTab, which restyles the previous and new tabs and moves
 * currentItem. onDraw reads currentItem to place the indicator. Only currentItem is kept across
 * save and restore.
 */
package com.ralsavex.base.imagepreviewer.luxury;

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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.coreutils.interf.CollectionUtils;
import com.ralsavex.zpm.buz.ZpmTracker;

import app.util2.UtilsRegistry;

import com.ralsavex.hunter.R;

import java.util.List;
import java.util.Locale;

public class LuxuryTabView extends HorizontalScrollView {

    /**
     * Hook read by each PatchProxy.proxy call in this class; when the proxy reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab数量
     */
    private int tabCount;
    /**
     * 当前item
     */
    private int currentItem = 0;
    /**
     * positionOffset
     */
    private float positionOffset = 0;
    /**
     * 默认tab宽度
     */
    private int tabWidth = 52;
    /**
     * 默认tab的padding
     */
    private int tabPadding = 12;
    /**
     * 指示器高度
     */
    private int indicatorHeight = 3;
    /**
     * 指示器宽度
     */
    private int indicatorWidth = 15;
    /**
     * 指示器距离底部宽度
     */
    private int indicatorMarginBottom = 2;
    /**
     * 被选中tab文字大小
     */
    private int tabTextSelSize = 20;
    /**
     * 未被选中tab文字大小
     */
    private int tabTextUnSelSize = 14;
    /**
     * 被选中tab文字颜色
     */
    private int indicatorSelTextColor = Color.BLACK;
    /**
     * 未被选中tab文字颜色
     */
    private int indicatorUnSelTextColor = Color.GRAY;
    /**
     * 指示器paint
     */
    private Paint indicatorPaint;
    /**
     * indicatorRect
     */
    private final RectF indicatorRect = new RectF();
    /**
     * tab容器，滚动的父view
     */
    private LinearLayout tabContainer;
    /**
     * 记录上次的滚动距离
     */
    private int lastScrollX = 0;
    /**
     * Tab布局参数
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    /**
     * locale
     */
    private Locale locale;
    /**
     * 点击tab回调
     */
    private OnTabClickListener onTabClickListener;
    /**
     * View typeface
     */
    private boolean boldText = true;
    /**
     * 上次选择view
     */
    private View selectedView;
    /**
     * true表示忽略指定字体颜色
     */
    private boolean ignoreTextColor = false;

    public LuxuryTabView(Context context) {
        this(context, null);
    }

    public LuxuryTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxuryTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, and the
        // indicator would never appear.
        setFillViewport(true);
        setWillNotDraw(false);
        // 创建tab容器
        tabContainer = new LinearLayout(context);
        // The container is the scroll view's single child, and every tab is added to it, so tab
        // left and right positions are relative to the scrolled content.
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(lp);
        addView(tabContainer);
        // 处理尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The defaults are dip values converted to pixels here, so at density 3 a tab width of 52
        // becomes 156 and an indicator width of 15 becomes 45. tabWidth has no styled attribute,
        // so this converted value is final.
        tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabWidth, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, dm);
        indicatorMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorMarginBottom, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        // 处理属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LuxuryTabView);
        // 指示器颜色
        int indicatorColor = a.getColor(R.styleable.LuxuryTabView_indicatorColor, Color.RED);
        // Each attribute, when present, replaces the converted default with its own pixel size;
        // when absent, the converted default passes through unchanged.
        indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.LuxuryTabView_indicatorMarginBottom, indicatorMarginBottom);
        tabPadding = a.getDimensionPixelSize(R.styleable.LuxuryTabView_tabPaddingLeftRight, tabPadding);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.LuxuryTabView_indicatorHeight, indicatorHeight);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.LuxuryTabView_indicatorWidth, indicatorWidth);
        tabTextSelSize = a.getDimensionPixelSize(R.styleable.LuxuryTabView_tabTextSelSize, tabTextSelSize);
        tabTextUnSelSize = a.getDimensionPixelSize(R.styleable.LuxuryTabView_tabTextUnSelSize, tabTextUnSelSize);
        indicatorSelTextColor = a.getColor(R.styleable.LuxuryTabView_indicatorSelTextColor, indicatorSelTextColor);
        indicatorUnSelTextColor = a.getColor(R.styleable.LuxuryTabView_indicatorUnSelTextColor, indicatorUnSelTextColor);
        ignoreTextColor = a.getBoolean(R.styleable.LuxuryTabView_ignoreTextColor, false);
        // The TypedArray must be recycled after all reads, so any new attribute read belongs above
        // this line.
        a.recycle();
        // 指示器画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        // A transparent colour here makes onDraw skip the indicator entirely.
        indicatorPaint.setColor(indicatorColor);
        // Tab布局尺寸
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // 处理国际化
        if (locale == null) {
            // The locale is taken from the current resource configuration when the view is built.
            locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * 添加固定的Tab
     *
     * @param position     位置
     * @param title        tab内容
     * @param tabName      埋点tab名字
     * @param zpmPageCode  页面code
     */
    private View addTab(final int position, String title, final String tabName, final String zpmPageCode) {
        // addTab returns the created tab view so that setTabs can attach the item as its tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), title, tabName, zpmPageCode}, this, changeQuickRedirect, false, 746, new Class[]{Integer.TYPE,
                String.class, String.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated against the container with attachToRoot false, so it is not yet
        // added; the addView call below inserts it at the requested index.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.image_previewer_original_tab, tabContainer, false);
        // 绑定tab标题
        TextView textView = tab.findViewById(R.id.tv_title);
        bindTabTitle(textView, title);
        // 设置点击事件
        tab.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The click order is instrumentation entry, auto-track, the external listener,
                // selection, then tracking. The listener therefore runs while getCurrentItem still
                // returns the previous tab.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 762, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(view, position);
                }
                // 执行选中tab操作
                selectTab(position);
                // 埋点
                if (zpmPageCode != null) {
                    // The click is tracked only when setTabs received a page code. It passes the
                    // tab's position and its name as captured when the tab was added.
                    ZpmTracker.instance.trackZpmClick(zpmPageCode, "431", position, tabName, null);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 根据position设置默认颜色
        if (position == getCurrentItem()) {
            // A tab matching currentItem is styled as selected and becomes selectedView. Later
            // selectTab calls rely on that view to know which tab to unstyle.
            setTabSelected(tab, position);
        } else {
            setTabUnSelect(tab);
        }
        // 添加tab
        tabContainer.addView(tab, position, tabLayoutParams);
        return tab;
    }

    /**
     * 获取当前tab的宽度，如果没有定义，则使用默认宽度
     */
    private int getTabWidth(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 751, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getCustomTabWidth returns -1 here, and any value of 0 or less falls back to the
        // converted default width.
        int width = getCustomTabWidth(position);
        if (width <= 0) {
            width = tabWidth;
        }
        return width;
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), new Integer(positionOffset)}, this, changeQuickRedirect, false, 750, new Class[]{Integer.TYPE,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returning early with no tabs keeps the lookup below from treating a missing child as
        // position 0.
        if (tabCount == 0) {
            return;
        }
        View selectedTab = tabContainer.getChildAt(tabIndex);
        int newScrollX = selectedTab != null ? selectedTab.getLeft() : 0;
        newScrollX += positionOffset;
        // With tab 3 at left 300 px, offset 0 and a width of 156 px, the target is 300 − 156 =
        // 144. One tab width of space is left to the left of the selected tab. The first tab with
        // no offset skips the subtraction and scrolls to its own left edge.
        if (tabIndex > 0 || positionOffset > 0) {
            // 向左偏移一个tab的位置
            newScrollX -= getTabWidth(tabIndex);
        }
        // scrollTo is skipped when the strip already stands at the target.
        if (newScrollX != getScrollX()) {
            // lastScrollX records the last target that was actually applied.
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * 选择tab
     */
    private void selectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 设置状态
        setTabUnSelect(selectedView);
        // The previous selectedView is unstyled before the new tab is styled. When both are the
        // same view, it ends up selected. The change is styling plus currentItem only; selectTab
        // does not scroll the strip.
        setTabSelected(tabContainer.getChildAt(position), position);
        currentItem = position;
    }

    private void setTabUnSelect(View targetTab) {
        if (PatchProxy.proxy(new Object[]{targetTab}, this, changeQuickRedirect, false, 754, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unselected styling uses the unselected size, a NORMAL typeface only when bold mode is
        // on, and the unselected colour unless ignoreTextColor is set.
        TextView textView = targetTab.findViewById(R.id.tv_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextUnSelSize);
        if (boldText) {
            textView.setTypeface(null, Typeface.NORMAL);
        }
        if (!ignoreTextColor) {
            textView.setTextColor(indicatorUnSelTextColor);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置tabs
     */
    public void setTabs(List<? extends TabItem> tabItemList, String zpmPageCode) {
        if (PatchProxy.proxy(new Object[]{tabItemList, zpmPageCode}, this, changeQuickRedirect, false, 744, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list removes every tab and zeroes tabCount. onDraw and scrollToTab then
        // return early, and currentItem is left as it was.
        if (tabItemList == null || tabItemList.size() == 0) {
            if (tabContainer != null) {
                tabContainer.removeAllViews();
            }
            tabCount = 0;
            return;
        }
        // With currentItem 4 and a new list of 3 items, the clamp below sets the selection to 2.
        tabCount = tabItemList.size();
        // A shorter list keeps the selection on one of its tabs, so onDraw finds a selected tab.
        currentItem = Math.min(currentItem, tabCount - 1);
        // 添加tab
        tabContainer.setGravity(Gravity.LEFT);
        // 比较数量
        if (tabCount != tabContainer.getChildCount()) {
            // 数量不等则全部重新添加
            tabContainer.removeAllViews();
            // A count change rebuilds every tab. Each new tab is styled against the already
            // clamped currentItem and gets a click listener that captures its index, name and page
            // code.
            for (int i = 0; i < tabCount; i++) {
                CollectionUtils collectionUtils = UtilsRegistry.collectionUtils;
                // When the registry's getItem yields null for an index, the title and the tracking
                // name both fall back to empty strings.
                String title = collectionUtils.getItem(tabItemList, i) != null ? ((TabItem) collectionUtils.getItem(tabItemList, i)).getTitle() : "";
                String name = collectionUtils.getItem(tabItemList, i) != null ? ((TabItem) collectionUtils.getItem(tabItemList, i)).getTabName() : "";
                // 添加tab
                View tab = addTab(i, title, name, zpmPageCode);
                // 设置tab数据字段
                tab.setTag(tabItemList.get(i));
            }
        } else {
            // When the count is unchanged, the existing views are reused. Only the title text and
            // the TextView's tag are updated; click listeners keep the name and page code captured
            // when they were created.
            for (int i = 0; i < tabCount; i++) {
                // 直接更新tab数据
                TextView textView = getTabTextView(i);
                if (textView == null) {
                    continue;
                }
                textView.setText(tabItemList.get(i).getTitle());
                textView.setTag(tabItemList.get(i));
            }
        }
        // 布局完成后滚动到选中位置
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 761, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The listener removes itself on its first callback, so each setTabs call scrolls
                // once, after the layout that follows it.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 滚动到目标位置
                int newPos = getCurrentItem();
                currentItem = newPos;
                // The scroll uses offset 0, which positions the selected tab by the rule in
                // scrollToTab.
                scrollToTab(newPos, 0);
            }
        });
    }

    /**
     * 获取当前tab
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 获取Tab数量
     */
    public int getTabCount() {
        return tabCount;
    }

    /**
     * 获取tab view
     */
    @Nullable
    public View getTabView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 756, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This is null when no child exists at the position, including any position at or past the
        // current tab count.
        return tabContainer == null ? null : tabContainer.getChildAt(position);
    }

    /**
     * 获取tabTextView
     */
    @Nullable
    public TextView getTabTextView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 755, new Class[]{Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        View tabView = getTabView(position);
        // This returns the tab's title view found by id, or null when there is no tab at that
        // position.
        return tabView == null ? null : (TextView) tabView.findViewById(R.id.tv_title);
    }

    /**
     * 设置tab点击事件
     *
     * @param onTabClickListener listener
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * A public call restyles the target view and records it as selectedView but leaves currentItem
     * alone. The indicator stays on the old tab until selectTab or setSelectTab is used.
     */
    public void setTabSelected(View targetView, int position) {
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(position)}, this, changeQuickRedirect, false, 753, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedView = targetView;
        TextView textView = targetView.findViewById(R.id.tv_title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSelSize);
        if (boldText) {
            // Bold mode switches the typeface between BOLD here and NORMAL in setTabUnSelect; with
            // bold mode off, neither method touches the typeface.
            textView.setTypeface(null, Typeface.BOLD);
        }
        if (!ignoreTextColor) {
            textView.setTextColor(indicatorSelTextColor);
        }
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 752, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or while the strip has no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // Color.TRANSPARENT is 0, so an indicator colour of 0 turns the indicator off without an
        // extra flag.
        if (indicatorPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        int height = getHeight();
        // 获取当前tab
        View currentTabView = tabContainer.getChildAt(currentItem);
        // The indicator is indicatorWidth wide and centred on the current tab. For a tab spanning
        // 100–300 with width 45, the margin is (200 − 45) / 2 = 77.5, giving 177.5 to 222.5.
        float lineLeft = currentTabView.getLeft();
        float lineRight = currentTabView.getRight();
        // 计算游标的位置和偏移
        float lineLeftOffset = lineLeft + ((lineRight - lineLeft) - indicatorWidth) / 2;
        float lineRightOffset = lineRight - ((lineRight - lineLeft) - indicatorWidth) / 2;
        // 存在偏移则获取右方的tab
        if (positionOffset > 0f && currentItem < tabCount - 1) {
            // 取右方的tab
            View nextTab = tabContainer.getChildAt(currentItem + 1);
            float tabLeft = nextTab.getLeft();
            float tabRight = nextTab.getRight();
            // 计算左右偏移坐标
            float tabLeftOffset = tabLeft + ((tabRight - tabLeft) - indicatorWidth) / 2;
            float tabRightOffset = tabRight - ((tabRight - tabLeft) - indicatorWidth) / 2;
            // 实际坐标
            lineLeftOffset = positionOffset * tabLeftOffset + (1f - positionOffset) * lineLeftOffset;
            lineRightOffset = positionOffset * tabRightOffset + (1f - positionOffset) * lineRightOffset;
        }
        // 设置区域
        indicatorRect.left = lineLeftOffset;
        // The bar sits above the bottom padding and margin. With height 150, bar height 9, padding
        // 0 and margin 6, it spans 135 to 144; the radius of half its height rounds its ends.
        indicatorRect.top = height - indicatorHeight - getPaddingBottom() - indicatorMarginBottom;
        indicatorRect.right = lineRightOffset;
        indicatorRect.bottom = height - getPaddingBottom() - indicatorMarginBottom;
        // 绘制游标
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }

    /**
     * Returning 0 or less makes getTabWidth use the default. A subclass can override this per
     * position to change how far scrollToTab shifts.
     */
    public int getCustomTabWidth(int position) {
        return -1;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 757, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the state to have come from onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the index is restored; the tab views are not restyled here, and the layout request
        // lets the strip lay out and draw again.
        currentItem = ss.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The selected index is the only field this view adds to the saved state.
        ss.selectedPosition = currentItem;
        return ss;
    }

    /**
     * 设置文字颜色
     *
     * @param indicatorSelTextColor   选中tab的文字颜色
     * @param indicatorUnSelTextColor 未选中tab的文字颜色
     */
    public void setIndicatorColors(int indicatorSelTextColor, int indicatorUnSelTextColor) {
        // New colours reach tabs only when they are next styled by selection or rebuilding;
        // existing tab text keeps its current colour until then.
        this.indicatorSelTextColor = indicatorSelTextColor;
        this.indicatorUnSelTextColor = indicatorUnSelTextColor;
    }

    /**
     * 设置文字大小
     * @param indicatorSelTextSize 选中指示器的文字大小
     * @param indicatorUnSelTextSize 未选中指示器的文字大小
     */
    public void setTabTextSizes(int indicatorSelTextSize, int indicatorUnSelTextSize) {
        // As with colours, these sizes apply the next time a tab is styled, not immediately.
        this.tabTextSelSize = indicatorSelTextSize;
        this.tabTextUnSelSize = indicatorUnSelTextSize;
    }

    public void bindTabTitle(TextView tab, String title) {
        if (PatchProxy.proxy(new Object[]{tab, title}, this, changeQuickRedirect, false, 749, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Padding is read when a tab is bound, so setTabPadding changes only tabs created
        // afterwards.
        tab.setPadding(tabPadding, 0, tabPadding, 0);
    }

    public void setBold(boolean boldText) {
        // This takes effect the next time a tab is styled.
        this.boldText = boldText;
    }

    public void setSelectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 748, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This is the public entry for programmatic selection. It restyles the tabs and moves the
        // indicator index without invoking the click listener or tracking.
        selectTab(position);
    }

    public void setTabItemLayoutParams(LinearLayout.LayoutParams lp) {
        // These params apply only to tabs added after the call, and the same object is shared by
        // all of them.
        this.tabLayoutParams = lp;
    }

    public void setTabPadding(int tabPadding) {
        // Expected in pixels, since bindTabTitle passes it directly to setPadding.
        this.tabPadding = tabPadding;
    }

    public interface TabItem {
/**
 * The name returned here is sent with click tracking, while getTitle is the visible label.
 */
String getTabName();

        /**
         * 获取Tab的名字
         */
        String getTitle();
    }

    /**
     * Called on a tab click before the selection changes.
     */
    public interface OnTabClickListener {

        /**
         * 点击Tab回调
         *
         * @param tab      tab的view
         * @param position 当前位置
         */
        void onTabClick(View tab, int position);
    }

    /**
     * 恢复状态组件
     */
    public static class SavedState extends BaseSavedState {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Index of the selected tab, written after the parent's state.
         */
        int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them: the parent's state first,
            // then this int.
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 763, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        /**
         * Platform unmarshalling looks up this static CREATOR; each public method delegates to an
         * internal helper after the proxy check.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 766, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return createFromParcelInternal(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 765, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (SavedState[]) result.result;
                }
                return newArrayInternal(size);
            }

            public SavedState createFromParcelInternal(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 764, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newArrayInternal(int size) {
                return new SavedState[size];
            }
        };
    }
}
