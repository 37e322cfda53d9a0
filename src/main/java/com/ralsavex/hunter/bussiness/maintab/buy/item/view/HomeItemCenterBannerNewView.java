/*
 * Shows one full-width banner image for the page module chosen by this view's Integer tag, and
 * opens its jump URL when tapped. bindPage reads the module's center banner. When the banner has
 * an image URL, it shows the view with the image requested at screen width; otherwise it hides the
 * view. onClick routes to the banner's jump URL and, when the host fragment is a HomeItemFragment,
 * records a click event with the banner's op id. The other lifecycle callbacks are empty.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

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

@NBSInstrumented
public class HomeItemCenterBannerNewView extends RelativeLayout implements HomeItemPageLifecycle, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZSimpleDraweeView imageView;

    private HomeItemModuleVo.CenterBannerNew centerBanner;

    private HomeItemModuleVo module;

    private BaseFragment fragment;

    /**
     * Read once when the view is built, then passed as the width when asking ImageUrlUtils for a
     * sized image URL.
     */
    private int screenWidth = UtilsRegistry.ScreenUtils.getScreenWidth();

    public HomeItemCenterBannerNewView(Context context) {
        this(context, null);
    }

    public HomeItemCenterBannerNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemCenterBannerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7028, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        RelativeLayout.inflate(context, R.layout.l9, this);
        imageView = findViewById(R.id.image);
        // The view itself handles taps on the image, and onClick checks the view id before acting.
        imageView.setOnClickListener(this);
    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo page) {
        if (PatchProxy.proxy(new Object[]{fragment, page}, this, changeQuickRedirect, false, 7029, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported)
            return;
        this.fragment = fragment;
        // The tag holds the module index. Without an Integer tag, module keeps its previous value.
        if (this.getTag() instanceof Integer) {
            this.module = UtilsRegistry.CollectionUtils.getItem(page.getModules(), (Integer) this.getTag());
        }
        // With no module, the visibility is left unchanged. This differs from a module without a
        // usable banner, which hides the view.
        if (module != null) {
            centerBanner = module.getCenterBannerNew();
            if (centerBanner != null && !TextUtils.isEmpty(centerBanner.getImageUrl())) {
                setVisibility(VISIBLE);
                imageView.setImageAsImageRatio(ImageUrlUtils.getDefaultSizedUrl(centerBanner.getImageUrl(), screenWidth));
            } else {
                // This hides the view until a later bind brings a banner with an image URL.
                setVisibility(GONE);
            }

        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit wrap the handler. The early return also calls exit, so
        // every enter is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7030, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

        if (v.getId() == R.id.image) {
            // A banner without a jump URL makes a tap do nothing beyond auto tracking.
            if (centerBanner != null && !TextUtils.isEmpty(centerBanner.getJumpUrl())) {
                RouteHelper.fromUrl(centerBanner.getJumpUrl()).navigate(getContext());
                // The event is recorded after navigation, and only when the fragment is a
                // HomeItemFragment. Other fragments navigate without recording it.
                if (fragment instanceof HomeItemFragment) {
                    TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "centerNewBannerClick", "opId", centerBanner.getOpId());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
