/*
 * Renders a module with a header row and two promotion cards side by side. bindPage picks the
 * module by the index in this view's tag and fills the header through bindModule. It then shows or
 * hides each card from the left and right entries; when the left card is hidden, the right card's
 * left margin is set to zero, and it is restored otherwise. Header images and the operation icon
 * arrive asynchronously from ImageLoader, and each view is sized to its bitmap's pixel dimensions.
 * Card taps go through onClick, which routes to the entry's jump URL and records a page event; the
 * right card first requires a logged-in user.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

/**
 * Description:运营业务
 */
@NBSInstrumented
public class HomeItemOperationBusinessView extends RelativeLayout implements HomeItemPageLifecycle, View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this view and in its anonymous callbacks, which
     * have no field of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by bindPage. onClick uses it to open the login page and, when it is a HomeItemFragment,
     * to record page events, so a card tap relies on bindPage having run.
     */
    private BaseFragment fragment;

    private HomeItemModuleVo moduleVo;

    /**
     * Updated only when bindPage finds a module with operation business data. Otherwise onClick
     * keeps acting on the entries from the last such bind.
     */
    private HomeItemModuleVo.OperationBusiness operationBusiness;

    private View leftContainer;

    private View rightContainer;

    /**
     * The right card's left margin as defined by the inflated layout, captured before any bind can
     * zero it.
     */
    private int rightContainerLeftMargin;

    private ZZSimpleDraweeView leftLabel, rightLabel;

    private ZZSimpleDraweeView leftImage, rightImage;

    private TextView leftTitle, leftSubTitle;

    private TextView rightTitle, rightSubTitle;

    private ZZSimpleDraweeView moduleImage, operationIcon, moduleSubImage;

    private TextView moduleTitle, moduleSubTitle;

    public HomeItemOperationBusinessView(Context context) {
        this(context, null);
    }

    public HomeItemOperationBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemOperationBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7156, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this view as root attaches the layout, so the findViewById calls below resolve
        // inside it.
        RelativeLayout.inflate(context, R.layout.ll, this);
        leftContainer = findViewById(R.id.aas);
        leftTitle = findViewById(R.id.bn2);
        leftImage = findViewById(R.id.bau);

        rightContainer = findViewById(R.id.abh);
        // The cast requires the right card's parent to supply MarginLayoutParams, which
        // RelativeLayout params are.
        rightContainerLeftMargin = ((ViewGroup.MarginLayoutParams) rightContainer.getLayoutParams()).leftMargin;
        rightTitle = findViewById(R.id.bti);
        rightImage = findViewById(R.id.bay);

        // Both cards share this view's onClick, which tells them apart by view id.
        leftContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);

        moduleImage = findViewById(R.id.a7t);
        moduleSubImage = findViewById(R.id.a7s);
        moduleTitle = findViewById(R.id.bok);
        moduleSubTitle = findViewById(R.id.boj);
        operationIcon = findViewById(R.id.a8h);

        leftSubTitle = findViewById(R.id.buk);
        rightSubTitle = findViewById(R.id.bul);
        leftLabel = findViewById(R.id.a83);
        rightLabel = findViewById(R.id.a84);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo page) {
        if (PatchProxy.proxy(new Object[]{fragment, page}, this, changeQuickRedirect, false, 7157, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;

        // The tag is the module's index in page.getModules(). Without an Integer tag, the previous
        // moduleVo is reused.
        if (getTag() instanceof Integer) {
            moduleVo = UtilsRegistry.listUtil.getItem(page.getModules(), (Integer) getTag());
        }

        // If the module or its operation business data is missing, every view keeps what an
        // earlier bind put there.
        if (moduleVo != null && moduleVo.getOperationBusiness() != null) {
            // bindModule only reads moduleVo, so it can run before operationBusiness is updated.
            bindModule(moduleVo);
            operationBusiness = moduleVo.getOperationBusiness();
            HomeItemModuleVo.OperationBusiness.OperationBusinessItemVo left = operationBusiness.getLeftInfo();
            HomeItemModuleVo.OperationBusiness.OperationBusinessItemVo right = operationBusiness.getRightInfo();

            if (left != null) {
                // Showing the left card restores the captured margin, undoing a zero set by an
                // earlier bind without a left entry. requestLayout applies the changed params. For
                // example, a 12 px margin becomes 0 when the left entry is missing and 12 again
                // when it returns.
                leftContainer.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) rightContainer.getLayoutParams()).leftMargin = rightContainerLeftMargin;
                rightContainer.requestLayout();
                leftSubTitle.setText(left.getSubTitle());
                leftTitle.setText(left.getTitle());
                // The image is loaded only when isEmptyText is false for the URL. Otherwise the
                // view keeps its previous image.
                if (!UtilsRegistry.stringUtil.isEmptyText(left.getImageUrl())) {
                    FrescoImageUtils.setImageUrlNoAutoPlay(leftImage, FrescoImageUtils.resizeUrl(left.getImageUrl(), 0));
                }
                // The label is loaded only when isEmptyOrNullLiteral(url, true) is false. Otherwise the
                // label view keeps what it showed before.
                if (!UtilsRegistry.stringUtil.isEmptyOrNullLiteral(left.getLabelUrl(), true)) {
                    FrescoImageUtils.setImageUrlNoAutoPlay(leftLabel, FrescoImageUtils.resizeUrl(left.getLabelUrl(), 0));
                }
            } else {
                // With no left entry, the right card's margin drops to zero so it moves to the
                // start.
                leftContainer.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) rightContainer.getLayoutParams()).leftMargin = 0;
                rightContainer.requestLayout();
            }

            if (right != null) {
                rightContainer.setVisibility(View.VISIBLE);
                rightSubTitle.setText(right.getSubTitle());
                rightTitle.setText(right.getTitle());
                if (!UtilsRegistry.stringUtil.isEmptyText(right.getImageUrl())) {
                    FrescoImageUtils.setImageUrlNoAutoPlay(rightImage, FrescoImageUtils.resizeUrl(right.getImageUrl(), 0));
                }
                if (!UtilsRegistry.stringUtil.isEmptyOrNullLiteral(right.getLabelUrl(), true)) {
                    FrescoImageUtils.setImageUrlNoAutoPlay(rightLabel, FrescoImageUtils.resizeUrl(right.getLabelUrl(), 0));
                }
            } else {
                // Hiding the right card leaves the left card and the stored margin untouched.
                rightContainer.setVisibility(View.GONE);
            }
        }

    }

    private void bindModule(HomeItemModuleVo moduleVo) {
        if (PatchProxy.proxy(new Object[]{moduleVo}, this, changeQuickRedirect, false, 7159, new Class[]{HomeItemModuleVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // bindPage never passes null here, but the guard keeps direct callers from reaching the
        // getters.
        if (moduleVo == null){
            return;
        }
        String title = moduleVo.getModuleTitle();
        String subTitle = moduleVo.getModuleSubTitle();
        String iconTitle = moduleVo.getModuleImgTitle();
        String iconSubTitle = moduleVo.getModuleImgSubTitle();
        String operationUrl = moduleVo.getOperationIcon();
        String jumpUrl = moduleVo.getOperationUrl();
        // The header row R.id.bxo is hidden only when all four of title, subtitle and both image
        // URLs satisfy isEmptyOrNullLiteral(..., true). If any one of them fails that test, the row is
        // shown.
        if (UtilsRegistry.stringUtil.isEmptyOrNullLiteral(title, true) && UtilsRegistry.stringUtil.isEmptyOrNullLiteral(subTitle, true) && UtilsRegistry.stringUtil.isEmptyOrNullLiteral(iconTitle, true) && UtilsRegistry.stringUtil.isEmptyOrNullLiteral(iconSubTitle, true)) {
            findViewById(R.id.bxo).setVisibility(GONE);
        } else {
            findViewById(R.id.bxo).setVisibility(VISIBLE);
        }
        // The icon is shown only when both the icon URL and the jump URL fail isEmptyOrNullLiteral(...,
        // true). This means a visible icon always has a jump target.
        if (!UtilsRegistry.stringUtil.isEmptyOrNullLiteral(operationUrl, true) && !UtilsRegistry.stringUtil.isEmptyOrNullLiteral(jumpUrl, true)) {
            operationIcon.setVisibility(VISIBLE);
        } else {
            operationIcon.setVisibility(GONE);
        }
        // Text is set even when empty, so stale titles from an earlier bind are overwritten.
        moduleTitle.setText(title);
        moduleSubTitle.setText(subTitle);
        // Each of the three loads gives its view the bitmap's raw pixel size; a 120x36 bitmap
        // makes a 120x36 px view at any density. A null bitmap leaves the view's image and size
        // unchanged.
        ImageLoader.getInstance().loadBitmap(iconTitle, new ImageLoader.ItemExposureData() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7160, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    moduleImage.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = moduleImage.getLayoutParams();
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    moduleImage.setLayoutParams(layoutParams);
                }
            }
        });
        ImageLoader.getInstance().loadBitmap(iconSubTitle, new ImageLoader.ItemExposureData() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7161, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    moduleSubImage.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = moduleSubImage.getLayoutParams();
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    moduleSubImage.setLayoutParams(layoutParams);
                }
            }
        });
        ImageLoader.getInstance().loadBitmap(operationUrl, new ImageLoader.ItemExposureData() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7162, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    operationIcon.setImageBitmap(bitmap);
                    ViewGroup.LayoutParams layoutParams = operationIcon.getLayoutParams();
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    operationIcon.setLayoutParams(layoutParams);
                }
            }
        });
        // The listener is reinstalled on each bind, even while the icon is hidden. It captures
        // this bind's jumpUrl, which the visibility rule above keeps non-empty whenever the icon
        // can be tapped.
        operationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7163, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                RouteHelper.fromUrl(jumpUrl).navigate(UtilsRegistry.appUtil.getContext());
                LegoTracer.traceParams("homePageV2", "homeOperationIconClick");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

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
        // Enter and Exit are paired on the early return and at the end, so every path out of
        // onClick must reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7158, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int i = v.getId();
        // Only the right card needs a login. A signed-out user is sent to login with flag 0, and
        // the card's link is not followed on that tap.
        if (i == R.id.abh) {
            if (!LoginInfoManager.getShared().isLogged()) {
                LoginRouter.openLoginWithFlag(fragment.getActivity(), 0);
            } else {
                if (operationBusiness != null && operationBusiness.getRightInfo() != null) {
                    // Navigation uses this view's own context. It happens before tracking, and
                    // tracking runs only when the fragment is a HomeItemFragment.
                    RouteHelper.fromUrl(operationBusiness.getRightInfo().getJumpUrl()).navigate(getContext());
                    if (fragment instanceof HomeItemFragment) {
                        // The right-card event also records the entry's type; the left-card event
                        // below does not.
                        TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "operationBusinessRightClick", "opId", operationBusiness.getRightInfo().getOpId(), "jumpUrl", operationBusiness.getRightInfo().getJumpUrl(), "type", operationBusiness.getRightInfo().getType());
                    }
                }
            }
        } else if (i == R.id.aas) {
            // The left card routes without any login check, as long as the last bound module had a
            // left entry.
            if (operationBusiness != null && operationBusiness.getLeftInfo() != null) {
                RouteHelper.fromUrl(operationBusiness.getLeftInfo().getJumpUrl()).navigate(getContext());
                if (fragment instanceof HomeItemFragment) {
                    TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "operationBusinessLeftClick", "opId", operationBusiness.getLeftInfo().getOpId(), "jumpUrl", operationBusiness.getLeftInfo().getJumpUrl());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
