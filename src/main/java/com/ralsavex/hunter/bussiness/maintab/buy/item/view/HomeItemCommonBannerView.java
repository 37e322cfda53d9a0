/*
 * Shows one general-purpose banner image on the home item page and opens its link when tapped. It
 * works like the center banner view but reads the module's common banner and uses a non-GIF image
 * view. bindPage looks up the module by the position stored in the view tag, stores the banner and
 * fragment, and sets visibility. onClick relies on those stored fields. Its tracking event records
 * the jump URL as well as the operation id.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

/**
 * Module:   HomeItemCommonBannerView
 * <p>Description: 首页通用位View</p>
 */

@NBSInstrumented
public class HomeItemCommonBannerView extends RelativeLayout implements HomeItemPageLifecycle, View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZSimpleDraweeView imageView;
    private HomeItemModuleVo moduleVo;
    private HomeItemModuleVo.CommonBanner commonBanner;
    private BaseFragment fragment;
    /**
     * Read once at construction, so the image URL is always sized to the width the display had at
     * that moment.
     */
    private int imageWidth = UtilsRegistry.displayUtil.getDisplayWidth();


    public HomeItemCommonBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeItemCommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemCommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7096, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating into this view makes it the layout's parent, which is why findViewById below
        // finds the image inside it.
        inflate(context, R.layout.home_item_common_banner_view, this);

        imageView = (ZZSimpleDraweeView) findViewById(R.id.image);
        imageView.setOnClickListener(this);
    }


    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 7097, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }

        this.fragment = fragment;

        // 数据绑定
        if (getTag() instanceof Integer) {
            // The tag carries the module's index in the page's module list. A non-Integer tag
            // leaves the moduleVo from any earlier bind in place.
            moduleVo = UtilsRegistry.listUtil.getItem(pageVo.getModules(), (Integer) getTag());
        }

        // 图片
        if (moduleVo != null) {
            commonBanner = moduleVo.getCommonBanner();
            // A missing banner and an empty image URL both collapse the view. If no module was
            // found at all, the current visibility is kept.
            if (commonBanner != null && !TextUtils.isEmpty(commonBanner.getImageUrl())) {
                setVisibility(VISIBLE);
                imageView.setImageAsImageRatio(ImageUrlUtils.getDefaultSizedUrl(commonBanner.getImageUrl(), imageWidth));
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

    @Override
    public void onClick(View v) {
        // Every exit path, including the PatchProxy early return, calls onClickEventExit to close
        // this enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7098, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        if (v.getId() == R.id.image) {
            // The stored commonBanner comes from the last bindPage. Before any bind it is null,
            // and taps do nothing.
            if (commonBanner != null && !TextUtils.isEmpty(commonBanner.getJumpUrl())) {
                // 跳转
                RouteHelper.fromUrl(commonBanner.getJumpUrl()).navigate(getContext());

                // 埋点
                if (fragment instanceof HomeItemFragment) {
                    // Unlike the center banner, this event carries the jump URL as an extra
                    // key-value pair after opId.
                    TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "commonBannerClick", "opId", commonBanner.getOpId(), "jumpUrl", commonBanner.getJumpUrl());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left empty, as are the other lifecycle callbacks below.
     */
    @Override
    public void onDestroyView() {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


}
