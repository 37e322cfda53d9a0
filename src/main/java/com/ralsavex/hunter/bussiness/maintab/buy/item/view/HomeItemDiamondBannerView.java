/*
 * Shows up to six diamond banner entries from one page module as a three-column wrapping grid of
 * image, corner label, title and price cells. The constructors inflate the layout and compute cell
 * sizing once. bindPage takes the module whose index is the view's Integer tag, clears old cells
 * and builds each new cell through createBannerItem. Each cell's margins come from how many
 * children the grid already holds, so cells must be added in order, each right after it is
 * created. A click reads its banner from the diamondBanners field by position, routes to its jump
 * URL and reports a tracking event.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.common.util.PriceFormatter;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.util.TypefaceUtils;
import com.ralsavex.hunter.support.view.CheckSimpleDraweeView;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.List;

public class HomeItemDiamondBannerView extends RelativeLayout implements HomeItemPageLifecycle {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HomeItemModuleVo moduleVo;
    private List<HomeItemModuleVo.DiamondBanner> diamondBanners;
    private BaseFragment fragment;
    private FlexboxLayout bannerLayout;
    /**
     * Horizontal inset on each side of the grid; it is used only to derive contentWidth.
     */
    private int padding = UtilsRegistry.DensityUtil.toPixels(9.5f);
    private int contentWidth;
    private int columnCount;
    private int itemMargin;
    private int topMargin;
    private int screenWidth = UtilsRegistry.ScreenUtils.getScreenWidth();

    public HomeItemDiamondBannerView(Context context) {
        this(context, null);
    }

    public HomeItemDiamondBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemDiamondBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When Robust's PatchProxy reports the call as supported, the redirected implementation
        // has run and this body is skipped; the other methods begin the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7108, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        inflate(context, R.layout.le, this);
        // Width shared by the cells: on a 1080 px screen with padding 28 px this is 1080 - 56 - 1
        // = 1023 px.
        contentWidth = UtilsRegistry.ScreenUtils.getScreenWidth() - padding * 2 - 1;
        itemMargin = UtilsRegistry.DensityUtil.toPixels(6);
        topMargin = UtilsRegistry.DensityUtil.toPixels(26);

        bannerLayout = findViewById(R.id.w7);
        // Wrapping is what turns the flat child list into rows of three, since each cell's width
        // is set to fill a third of a row.
        bannerLayout.setFlexWrap(FlexWrap.WRAP);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 7109, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;
        // The tag holds the module index; if it is not an Integer, moduleVo keeps whatever an
        // earlier bind set, or stays null.
        if (getTag() instanceof Integer) {
            moduleVo = UtilsRegistry.CollectionUtils.getItem(pageVo.getModules(), (Integer) (getTag()));
        }
        if (moduleVo == null) {
            return;
        }
        diamondBanners = moduleVo.getDiamondBanner();
        // A null list hides the view before the old cells are cleared; an empty list clears them
        // first, then hides.
        if (diamondBanners == null) {
            setVisibility(GONE);
            return;
        }
        bannerLayout.removeAllViews();

        if (UtilsRegistry.CollectionUtils.isEmpty(diamondBanners)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int size = diamondBanners.size();
        // At most six entries are shown, which is two full rows of three.
        size = size > 6 ? 6 : size;
        columnCount = 3;
        // Each gap between cells holds two margins, one from each neighbour. With contentWidth
        // 1023 and itemMargin 18: (1023 - 2*2*18) / 3 = 951 / 3 = 317 px.
        int itemWidth = (contentWidth - (columnCount - 1) * 2 * itemMargin) / columnCount;
        for (int i = 0; i < size; i ++) {
            View view = createBannerItem(diamondBanners.get(i), i, size, itemWidth);
            // A null entry adds no cell, and the next entry then takes its grid slot, because
            // margins follow the child count.
            if (view != null) {
                bannerLayout.addView(view);
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    private View createBannerItem(HomeItemModuleVo.DiamondBanner diamond, final int position, int size, int itemWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{diamond, new Integer(position), new Integer(size), new Integer(itemWidth)}, this, changeQuickRedirect, false, 7110, new Class[]{HomeItemModuleVo.DiamondBanner.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (diamond == null) {
            return null;
        }
        // Inflating against this with attachToRoot false lets the cell's root read its layout
        // attributes without being attached; its params are replaced below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qc, this, false);
        CheckSimpleDraweeView image = view.findViewById(R.id.bar);
        ZZSimpleDraweeView cornerImage = view.findViewById(R.id.bat);
        TextView title = view.findViewById(R.id.bld);
        TextView price = view.findViewById(R.id.blg);
        TypefaceUtils.applyTypeface(price);

        image.setImageAsImageRatio(ImageUrlUtils.getDefaultSizedUrl(diamond.getImageUrl(), 0));
        // The corner label is hidden when its URL is empty, but the URL is still passed to the
        // image view.
        cornerImage.setVisibility(TextUtils.isEmpty(diamond.getLabelUrl()) ? GONE : VISIBLE);
        ImageUrlUtils.setImageUrl(cornerImage, ImageUrlUtils.getDefaultSizedUrl(diamond.getLabelUrl(), 0));
        title.setText(diamond.getTitle());
        price.setText(PriceFormatter.formatPriceSpan(diamond.getPrice(), 12, 18));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The banner is read from the field at click time rather than from the captured
                // diamond, so it reflects the list set by the latest bind.
                HomeItemModuleVo.DiamondBanner item = UtilsRegistry.CollectionUtils.getItem(diamondBanners, position);
                if (item != null && !TextUtils.isEmpty(item.getJumpUrl())) {
                    RouteHelper.fromUrl(item.getJumpUrl()).navigate(getContext());
                    // The click event is only tracked when the host fragment is a
                    // HomeItemFragment.
                    if (fragment instanceof HomeItemFragment) {
                        TrackingHelper.trackPageEvent(((HomeItemFragment)fragment), "hotSkuClick"
                                , "opId", item.getOpId()
                                , "jumpUrl", item.getJumpUrl());
                    }
                }
            }
        });

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        // The child count is the index this cell will take, since bindPage adds each cell before
        // creating the next.
        int cell = bannerLayout.getChildCount();
        // Cell 0 gets only a right margin, cell 1 both, cell 2 only a left margin; the pattern
        // repeats for cells 3 to 5.
        if ((cell % columnCount) != 0) {
            params.leftMargin = itemMargin;
        }
        if ((cell % columnCount) != (columnCount - 1)) {
            params.rightMargin = itemMargin;
        }
        // Cells past the first row (index 3 and up) get a top margin to space the rows.
        if (cell > columnCount - 1) {
            params.topMargin = topMargin;
        }
        view.setLayoutParams(params);
        return view;
    }
}
