/*
 * Shows one mid-page advertising image on the home item page and opens its link when tapped. The
 * parent stores a module index in this view's tag. bindPage uses that index to pick the module
 * from the page data, keeps its center banner, and shows or hides the view based on the image URL.
 * onClick later reads the stored banner and fragment, so a tap can only navigate or be tracked
 * after bindPage has run. The other lifecycle callbacks do nothing.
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
import com.ralsavex.hunter.support.ui.image.ZZSimpleGifDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

/**
 * Module:   HomeItemCenterBannerView
 * <p>Description: 首页中部广告位View</p>
 */

@NBSInstrumented
public class HomeItemCenterBannerView extends RelativeLayout implements HomeItemPageLifecycle, View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZSimpleGifDraweeView imageView;
    private HomeItemModuleVo moduleVo;
    private HomeItemModuleVo.CenterBanner centerBanner;
    private BaseFragment fragment;
    /**
     * Display width is read once, when the view is built, and is then passed in each time the
     * image URL is sized.
     */
    private int imageWidth = UtilsRegistry.displayUtil.getDisplayWidth();


    public HomeItemCenterBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeItemCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout directly into this RelativeLayout, then makes this view the image's
     * click listener so that every tap arrives in onClick.
     */
    private void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7031, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        inflate(context, R.layout.home_item_center_banner_view, this);

        imageView = (ZZSimpleGifDraweeView) findViewById(R.id.image);
        imageView.setOnClickListener(this);
    }


    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 7032, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }

        this.fragment = fragment;

        // 数据绑定
        if (getTag() instanceof Integer) {
            // The tag is expected to hold the module's position in pageVo.getModules(). With any
            // other tag, moduleVo keeps whatever an earlier bind stored.
            moduleVo = UtilsRegistry.listUtil.getItem(pageVo.getModules(), (Integer) getTag());
        }

        // 图片
        if (moduleVo != null) {
            // If no module is found, visibility is left as it was. If there is a module but no
            // banner, or the image URL is empty, the whole view is set to GONE so it takes no
            // space.
            centerBanner = moduleVo.getCenterBanner();
            if (centerBanner != null && !TextUtils.isEmpty(centerBanner.getImageUrl())) {
                setVisibility(VISIBLE);
                imageView.setImageAsImageRatio(ImageUrlUtils.getDefaultSizedUrl(centerBanner.getImageUrl(), imageWidth));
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
        // This enter call is matched by an exit call on both return paths, including the early one
        // just below.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7033, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.image) {
            // A banner without a jump URL ignores the tap entirely, so neither navigation nor the
            // tracking event happens.
            if (centerBanner != null && !TextUtils.isEmpty(centerBanner.getJumpUrl())) {
                // 跳转
                RouteHelper.fromUrl(centerBanner.getJumpUrl()).navigate(getContext());

                // 埋点
                if (fragment instanceof HomeItemFragment) {
                    // The event is logged only when the hosting fragment is a HomeItemFragment,
                    // and only after navigation has been started.
                    TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "centerBannerClick", "opId", centerBanner.getOpId());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left empty, as are the lifecycle callbacks below; this view changes its state only in
     * bindPage.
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
