/*
 * Shows a looping, auto-scrolling strip of banner images with a dot indicator. The constructor
 * inflates the layout and sizes each page from the screen width. setData takes the item list,
 * rewrites each icon URL and hands one image view per item to the scroll container through
 * bindItems. Attach starts scrolling and registers with the event bus; detach stops it and
 * unregisters. A tab event starts scrolling only when attached and the index is 0, and stops it
 * otherwise. Tapping a page navigates to that item's target URL, and the page transformer moves
 * the indicator along with the pages.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent;
import com.ralsavex.hunter.bussiness.mine.vo.CenterBannerVo;
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.ui.IndicatorLayout;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.ui.autoscroll.OnPageSelectedListener;
import com.ralsavex.hunter.support.ui.autoscroll.ScalePageTransformer;
import com.ralsavex.hunter.support.ui.autoscroll.ScrollStateListener;
import com.ralsavex.hunter.support.ui.autoscroll.ZZAutoScrollContainer;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyselfLoopBannerView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on attach and cleared on detach; tab events restart scrolling only while this is true.
     */
    private boolean attached = false;

    /**
     * Index from the latest TabChangeEvent; it starts at 0, which isCurrentTab treats as this
     * view's tab.
     */
    private int currentTabIndex = 0;

    /**
     * Read once per instance and used both for page sizing and for sizing icon URLs.
     */
    private int screenWidth = UtilsRegistry.display.getScreenWidth();

    private int itemWidth;

    private int itemHeight;

    /**
     * Refers to the same object as autoScrollContainer, but only from the end of init; if init
     * returns early through PatchProxy it stays null, which the null checks below handle.
     */
    private ScrollStateListener scrollStateListener;

    /**
     * Latest list from setData. The click handler reads this field at click time, so taps resolve
     * against the most recent data.
     */
    private ArrayList<MyProfileItemInfo> items;

    private ZZAutoScrollContainer autoScrollContainer;

    private IndicatorLayout indicatorLayout;

    /**
     * One layout-params object, itemWidth by itemHeight, shared by every page view that
     * createItemView builds.
     */
    private ViewGroup.MarginLayoutParams squareTopMargin;
    /**
     * Static, so both margins are converted once when the class loads and shared by all instances.
     */
    private static int leftMargin = UtilsRegistry.valueConverter.toPixels(16.0F);
    private static int rightMargin = UtilsRegistry.valueConverter.toPixels(16.0F);

    public MyselfLoopBannerView(Context context) {
        this(context, null);
    }

    public MyselfLoopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyselfLoopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8196,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.inflate(context, R.layout.vn, this);
        // size
        itemWidth = screenWidth - leftMargin - rightMargin;
        // Height keeps 80/355 of the page width. With a 1080-pixel screen and margins converting
        // to 48 pixels each, itemWidth is 984 and itemHeight is (int)(984 * 80 / 355) = 221.
        itemHeight = (int) (itemWidth* 80f/355f);
        squareTopMargin = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
        // auto scroll
        autoScrollContainer = findViewById(R.id.ahr);
        RelativeLayout.LayoutParams lp = (LayoutParams) autoScrollContainer.getLayoutParams();
        // Changed in place during construction, before the first layout pass, so the container
        // takes the page height.
        lp.height = itemHeight;
        autoScrollContainer.setItemWidth(itemWidth);
        autoScrollContainer.setOnClickItemListener(new OnPageSelectedListener(){
            @Override
            public void onPageSelected(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 8203,
                        new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks the item up in the current items field by page index. Only a returned item
                // with a non-empty target URL leads to a breadcrumb, a trace event and navigation.
                MyProfileItemInfo item = UtilsRegistry.collectionUtils.getItem(items, index);
                if (item != null && !TextUtils.isEmpty(item.getTargetURL())) {
                    NBSAppAgent.leaveBreadcrumb("点击[我的-中通位轮播banner]");
                    LegoTracer.traceParams("pagePersonalCenter", "personalCenterBannerItemClick", "jumpUrl", item.getTargetURL());
                    RouteHelper.fromUrl(item.getTargetURL()).navigate(getContext());
                }
            }
        });

        indicatorLayout = findViewById(R.id.ahs);
        indicatorLayout.setDrawables(UtilsRegistry.resourceProvider.getDrawable(R.drawable.o7),
                UtilsRegistry.resourceProvider.getDrawable(R.drawable.o8));
        indicatorLayout.setWidthsAndMargin(UtilsRegistry.valueConverter.toPixels(2.5f),
                UtilsRegistry.valueConverter.toPixels(2.5f), UtilsRegistry.valueConverter.toPixels(4.0f));
        indicatorLayout.setHeights(UtilsRegistry.valueConverter.toPixels(2.5f),
                UtilsRegistry.valueConverter.toPixels(2.5f));

        // The container also acts as the scroll-state listener, so start and stop calls reach it
        // directly.
        scrollStateListener = autoScrollContainer;
    }

    private boolean isCurrentTab() {
        return currentTabIndex == 0;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8197,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        attached = true;
        // Starts scrolling on attach regardless of currentTabIndex; only tab events consult the
        // index.
        if (null != scrollStateListener) {
            scrollStateListener.onScrollStart();
        }
        // Paired with the unregister in onDetachedFromWindow, so tab events arrive only while the
        // view is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8198,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        attached = false;
        if (null != scrollStateListener) {
            scrollStateListener.onScrollEnd();
        }
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabChangeEvent tabChangeEvent) {
        if (PatchProxy.proxy(new Object[]{tabChangeEvent}, this, changeQuickRedirect, false, 8202,
                new Class[]{TabChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the null check, so isCurrentTab stays current even without a listener.
        currentTabIndex = tabChangeEvent.getIndex();
        if (null == scrollStateListener) {
            return;
        }
        // Index 2 while attached stops scrolling, and index 0 while detached also stops it.
        if (isCurrentTab() && attached) {
            scrollStateListener.onScrollStart();
        } else {
            scrollStateListener.onScrollEnd();
        }
    }

    /**
     * 绑定数据
     *
     * @param centerBannerVo 数据
     */
    public void setData(CenterBannerVo centerBannerVo) {
        if (PatchProxy.proxy(new Object[]{centerBannerVo}, this, changeQuickRedirect, false, 8199,
                new Class[]{CenterBannerVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast keeps the returned list by reference, so the icon rewrite below changes those
        // items in place.
        items = (ArrayList<MyProfileItemInfo>) centerBannerVo.getItemList();
        if (!UtilsRegistry.collectionUtils.isEmpty(items)) {
            for (MyProfileItemInfo item : items) {
                // Replaces each icon URL with one sized for the screen width. Passing the same
                // list again feeds the already rewritten URL back through.
                item.setIcon(ImageUrlUtils.getDefaultSizedUrl(item.getIcon(), screenWidth));
            }
        }
        // The indicator shows only for two or more items; otherwise it is hidden.
        if (UtilsRegistry.collectionUtils.getSize(items) > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        bindItems();
    }

    private void bindItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8200,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty data clears the container with null views and a null transformer. The indicator
        // gets count 0, with -1 where a filled list passes 0.
        if (UtilsRegistry.collectionUtils.isEmpty(items)) {
            autoScrollContainer.setItems(null, null);
            indicatorLayout.setCount(0,-1);
            return;
        }
        // The indicator count matches the item count, with selection starting at position 0.
        indicatorLayout.setCount(items.size(), 0);
        ArrayList<View> views = new ArrayList<>();
        for (MyProfileItemInfo item : items) {
            ZZSimpleDraweeView view = createItemView(getContext());
            view.setImageURI(item.getIcon());
            view.getHierarchy().setFailureImage(R.drawable.vq);
            views.add(view);
        }
        autoScrollContainer.setItems(views,
                new ScalePageTransformer(views.size()) {
                    public void onScrolled(float position, float offset) {
                    }

                    @Override
                    public void animateOut(int position) {
                        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8204,
                                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.animateOut(position);
                        indicatorLayout.setSelectedPosition(position);
                    }
                });
    }

    private ZZSimpleDraweeView createItemView(Context context) {
        PatchProxyResult proxyResut = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8201,
                new Class[]{Context.class}, ZZSimpleDraweeView.class);
        if (proxyResut.isSupported) {
            return (ZZSimpleDraweeView) proxyResut.result;
        }
        ZZSimpleDraweeView zzSimpleDraweeView = new ZZSimpleDraweeView(context);
        // Clears any view animation. When a hierarchy exists, it rounds all corners with a radius
        // of toPixels(8) and center-crops the image.
        zzSimpleDraweeView.setAnimation(null);
        GenericDraweeHierarchy hierarchy = zzSimpleDraweeView.getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(UtilsRegistry.valueConverter.toPixels(8.0F));
            hierarchy.setRoundingParams(roundingParams);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // Every page view shares squareTopMargin, so changing that object resizes all pages.
        zzSimpleDraweeView.setLayoutParams(squareTopMargin);
        return zzSimpleDraweeView;
    }
}
