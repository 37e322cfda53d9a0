/*
 * Builds the buy home tab: a title bar with search, scan and cart entries, a nested
 * HomeItemFragment for the content, a full-screen device-bind cover, and an ordered chain of
 * startup dialogs. onCreateView wires the views, registers for event-bus events, creates the
 * dialog controllers and builds the chain. Outside test mode it then runs the chain after the app
 * update check and loads the cart badge. Visibility changes are forwarded to every controller so
 * each knows whether the home page is on screen. The isFirstCreate flag, shared by onResume,
 * onHiddenChanged and onFragmentVisibleChanged, keeps the resume-time dialog path from running on
 * the first display. The device-bind container's visibility decides whether back presses are
 * swallowed.
 */
package com.ralsavex.hunter.bussiness.maintab.buy;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dortefen.log.Logger;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.permission.checker.FunctionPermissionChecker;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.devicebind.DeviceBindLockCoverView;
import com.ralsavex.hunter.bussiness.devicebind.DeviceBindPromptView;
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.AuctionTemplateDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.DeviceBindDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.HomeOperationDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.IdentificationTipDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.NewBuyerGuideController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.PrivacyUpdateDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.RedPacketDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.SignDialogController;
import com.ralsavex.hunter.bussiness.maintab.buy.controller.VipUpgradeAlertController;
import com.ralsavex.hunter.bussiness.maintab.buy.event.RefreshEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.ResetEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.SelectedEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.listener.DialogTrigger;
import com.ralsavex.hunter.bussiness.maintab.buy.listener.DialogTriggerGate;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.ShoppingCarVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.viewmodel.HomePageVoModel;
import com.ralsavex.hunter.bussiness.update.ApkUpdateUtil;
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.hunter.support.page.dnka.FragmentUtils;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;
import com.ralsavex.uilib.util.StatusBarUtils;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;
import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route metadata pairs with jump() at the end of the class, which builds the intent that hosts
 * this fragment in a public container activity without a head bar and without a login check.
 */
@Route(action = "jump", pageType = "indexPage", tradeLine = "core")
public class MainBuyFragment extends CheckSupportBaseFragment implements View.OnClickListener, RouteJumper {

    public static final int HOME_LOCATE_TAG = 1001;
    /**
     * Holds either the lock cover or a prompt view; its own visibility is what
     * isDeviceBindInterceptShowing and onBackPressedDispatch test.
     */
    private FrameLayout mDeviceBindCoverContainer;
    /**
     * Created lazily by showDeviceBindLockCover and then reused; hidden rather than removed when a
     * prompt replaces it.
     */
    private DeviceBindLockCoverView mDeviceBindLockCoverView;
    /**
     * Supplied by callers of showDeviceBindPrompt; at most one prompt is attached to the container
     * at a time.
     */
    private DeviceBindPromptView mDeviceBindPromptView;
    /**
     * Released and nulled in onDestroyView, which is why the chain gate, onResume and the
     * visibility handlers check it for null.
     */
    private DeviceBindDialogController mDeviceBindDialogController;
    /**
     * 构建弹窗调用链
     */
    private List<DialogTriggerGate> dialogTasks;
    private HomeOperationDialogController mHomeOperationDialogController;
    private PrivacyUpdateDialogController mPrivacyUpdateDialogController;

    /**
     * Used both as a chain gate and directly by showDialogsAfterDeviceBindPassed; assigned in
     * initAllDialog and dereferenced without null checks afterwards.
     */
    private VipUpgradeAlertController memberUpgradeDialogController;

    /**
     * Obtained at activity scope in onCreate, so every fragment of the same activity shares this
     * instance; it stays null if the activity was absent in onCreate.
     */
    private HomePageVoModel homePageVoModel;
    /**
     * 1元购模式
     */
    private boolean isNewOnePrice;

    private HomeItemFragment mHomeItemFragment;
    private TextView mSearchBox;
    private View mSearchBoxLayout;
    private ImageView mGoodsCarLayout;
    private TextView mGoodsCarRedDotView;
    private ShoppingCarVo shoppingCarVo;
    /**
     * 状态栏高度占位
     */
    private View mStatusBarHeight;
    private View mScanLayout;
    /**
     * Set to true the first time the fragment becomes visible after isFirstCreate is cleared, or
     * through the public setter.
     */
    private boolean canRequestWhenVisible = false;
    private LinearLayout mTitleBar;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque;
     * computed once when the class loads.
     */
    private final static float TITLE_BAR_HEIGHT = UtilsRegistry.dimensionUtils.dp2px(80);

    private static final int TITLE_BAR_MAX_ALPHA = 255;
    /**
     * Fully transparent white; the scroll listener keeps its RGB and only replaces the alpha.
     */
    private static final String TITLE_BAR_DEFAULT_BACKGROUND = "#00FFFFFF";
    private ScaleAnimation animation;
    private ZZSimpleDraweeView ivBackTop;
    /**
     * Filled from the ViewModel's title data; stays null until that LiveData emits, and is the
     * target of the scan click.
     */
    private String scanPageUrl;
    private boolean mHasRed;

    /**
     * The list order is the priority order: executeDialogChain tries gates from index 0 and stops
     * at the first that reports a shown dialog. Each gate names the triggers it accepts and a task
     * that gets a callback taking (dialogShowed, label). Only the privacy-update gate is limited
     * to DEFAULT, so a tab switch (DIALOG) never asks for it.
     */
    private void buildDialogChain() {
        // 弹窗链
        dialogTasks = Arrays.asList(
                // 设备绑定弹窗
                new DialogTriggerGate(
                        EnumSet.of( DialogTrigger.DEFAULT,DialogTrigger.DIALOG), callback -> {
                    // The controller is nulled in onDestroyView; reporting false lets the chain
                    // move on to the next gate instead of stalling.
                    if (mDeviceBindDialogController == null) {
                        callback.onResult(false,"设备绑定弹窗请求（控制器已释放）");
                        return;
                    }
                    mDeviceBindDialogController.requestData(dialogShowed ->
                            callback.onResult(dialogShowed,"设备绑定弹窗请求")
                    );
                }),
                // 隐私更新弹窗
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT),
                        callback -> mPrivacyUpdateDialogController.requestPrivacyUpdate("buyPage",dialogShowed ->
                                callback.onResult(dialogShowed,"隐私更新弹窗请求")
                        )
                ),
                // 会员升级弹窗
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> memberUpgradeDialogController.requestUpgradeInfo("buyPage",dialogShowed ->
                                callback.onResult(dialogShowed,"会员升级弹窗请求")
                        )
                ),
                // 实人认证与结算账户一致性校验弹窗
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> IdentificationTipDialogController.INSTANCE.requestDialogData(dialogShowed ->
                                callback.onResult(dialogShowed,"实人认证与结算账户一致性校验弹窗请求")
                        )
                ),
                // 运营弹窗
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> mHomeOperationDialogController.loadDialog("buyPage", dialogShowed ->
                                callback.onResult(dialogShowed,"运营弹窗请求")
                        )
                ),
                // 红包提醒
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> RedPacketDialogController.Companion.getInstance().showRedPacketDialog(dialogShowed ->
                                callback.onResult(dialogShowed,"红包提醒请求")
                        )
                ),
                // 入住签约弹窗
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> SignDialogController.INSTANCE.requestSignData(dialogShowed ->
                                callback.onResult(dialogShowed,"入住签约弹窗请求")
                        )
                ),
                // 上拍提醒
                new DialogTriggerGate(
                        EnumSet.of(DialogTrigger.DEFAULT,DialogTrigger.DIALOG),
                        callback -> AuctionTemplateDialogController.getInstance().fetchRemindData(dialogShowed ->
                                callback.onResult(dialogShowed,"上拍提醒请求")
                        )
                )
        );
    }

    /**
     * 执行所有弹窗检查，直到有弹窗展示
     *
     * @param index   执行的下表
     * @param trigger 触发类型
     */
    private void executeDialogChain(int index, DialogTrigger trigger) {
        // Ends the chain when it was never built or every gate has been tried; with the eight
        // gates above, index 8 means no dialog was shown.
        if (null == dialogTasks || index >= dialogTasks.size()) return;

        DialogTriggerGate current = dialogTasks.get(index);

        // 如果当前任务不允许在此触发器下执行，则跳过
        if (!current.isTriggerAllowed(trigger)) {
            executeDialogChain(index + 1, trigger);
            return;
        }

        // 附加结果回调
        current.attachCallback((dialogShowed, from) -> {
            Logger.debug("87654 -> " + from + " 是否有数据：" + dialogShowed);
            if (!dialogShowed) {
                executeDialogChain(index + 1, trigger);
            }
            // 任务成功则不再向后执行
        });
    }

    /**
     * Cleared by the first onHiddenChanged that finds the child fragment, or by the non-dialog
     * branch of onResume; while true, onResume will not take the dialog path and visibility
     * changes leave canRequestWhenVisible alone.
     */
    private boolean isFirstCreate = true;

    /**
     * 统一APP升级判断后执行弹窗链
     *
     * @param trigger 触发类型
     */
    private void executeDialogChainAfterMainUpdateCheck(DialogTrigger trigger) {
        // 禁止更新检测成功前弹窗抢跑
        ApkUpdateUtil.notifyUpdateState(isRequesting -> {
            // While the update check is still requesting, this invocation starts no dialogs, so an
            // update prompt is not overlapped by the chain.
            if (isRequesting) {
                return;
            }
            executeDialogChain(0, trigger);
        });
    }

    /**
     * Captured in onCreateView so initView can pass it to findOrCreateFragment for the child
     * content fragment.
     */
    private Bundle mSavedInstanceState;

    public void setCanRequestWhenVisible(boolean canRequestWhenVisible) {
        this.canRequestWhenVisible = canRequestWhenVisible;
    }

    /**
     * Controllers must exist before buildDialogChain's tasks run and before
     * onFragmentVisibleChanged dereferences them. The singleton controllers receive this fragment
     * as their host instead of being constructed. In test mode the chain is built but never
     * started from here.
     */
    private void initAllDialog() {
        mDeviceBindDialogController = new DeviceBindDialogController(this);
        mPrivacyUpdateDialogController = new PrivacyUpdateDialogController(this);
        memberUpgradeDialogController = new VipUpgradeAlertController(this);
        mHomeOperationDialogController = new HomeOperationDialogController(this);
        RedPacketDialogController.Companion.getInstance().setFragment(this);
        IdentificationTipDialogController.INSTANCE.setFragment(this);
        AuctionTemplateDialogController.getInstance().setFragment(MainBuyFragment.this);
        SignDialogController.INSTANCE.setHomeFragment(this);
        NewBuyerGuideController.INSTANCE.setGuideFragment(this);

        buildDialogChain();
        if (UrlConfig.isTestMode) {
            return;
        }
        executeDialogChainAfterMainUpdateCheck(DialogTrigger.DEFAULT);
    }

    /**
     * Looks up the title-bar views and attaches click handling; the scan entry is hidden in test
     * mode. It attaches the child content fragment, traces the location permission with the cached
     * coordinates, and makes the title bar follow the child's scroll offset.
     */
    private void initView(View view) {
        StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        mStatusBarHeight = view.findViewById(R.id.b_o);
        mTitleBar = view.findViewById(R.id.afv);
        onInterceptTitleBarClick(view);
        mSearchBoxLayout = view.findViewById(R.id.bfd);
        mSearchBox = view.findViewById(R.id.bfc);
        mGoodsCarLayout = view.findViewById(R.id.y9);
        mGoodsCarRedDotView = view.findViewById(R.id.ya);
        mDeviceBindCoverContainer = view.findViewById(R.id.vm);
        mScanLayout = view.findViewById(R.id.bfb);
        mScanLayout.setOnClickListener(this);
        if (UrlConfig.isTestMode) {
            mScanLayout.setVisibility(View.GONE);
        } else {
            mScanLayout.setVisibility(View.VISIBLE);
        }
        mSearchBoxLayout.setOnClickListener(this);
        mGoodsCarLayout.setOnClickListener(this);
        mHomeItemFragment = FragmentUtils.findOrCreateFragment(getFragmentManager(), R.id.a06, HomeItemFragment.class, mSavedInstanceState, null);

        // Sends "1" or "0" for the coarse-location grant plus the cached longitude and latitude,
        // converted to strings by concatenation.
        LegoTracer.traceParams("buyPage", "locationResult", "permission", FunctionPermissionChecker.getInstance().isGranted(UtilsRegistry.contextProvider.getContext(), new PermissionValue(Manifest.permission.ACCESS_COARSE_LOCATION, false)) ? "1" : "0", "lon",
                LocationProvider.getInstance().getCachedLongitude() + "", "lat", LocationProvider.getInstance().getCachedLatitude() + "");
        ivBackTop = view.findViewById(R.id.a6f);
        ivBackTop.setOnClickListener(this);
        final int color = Color.parseColor(TITLE_BAR_DEFAULT_BACKGROUND);
        // Alpha grows linearly with scroll: alpha = 255 * |y| / TITLE_BAR_HEIGHT, truncated to an
        // int. For example, if 80dp is 240px and |y| is 120, the fraction is 0.5 and the alpha is
        // 127. At 240px or more the bar is fully opaque white.
        mHomeItemFragment.setScrollOffsetListener(y -> {
            if (mTitleBar != null) {
                int nowAlpha;
                int absY = Math.abs(y);
                if (absY >= 0 && absY < TITLE_BAR_HEIGHT) {
                    // The ViewModel receives the title bar's height only while the offset is
                    // inside the fade range.
                    homePageVoModel.setCountData(mTitleBar.getHeight());
                    float fraction = (float) absY / TITLE_BAR_HEIGHT;
                    nowAlpha = Color.argb((int) (TITLE_BAR_MAX_ALPHA * fraction), Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    nowAlpha = Color.argb(TITLE_BAR_MAX_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
                }
                mTitleBar.setBackgroundColor(nowAlpha);
            }
        });
        // The cart stays hidden until netSuccess receives a non-null result.
        mGoodsCarLayout.setVisibility(View.GONE);
    }

    // 消费标题栏区域的点击事件
    private static void onInterceptTitleBarClick(View view) {
        view.findViewById(R.id.b_o).setOnClickListener(v -> {
        });
        view.findViewById(R.id.bx8).setOnClickListener(v -> {
        });
        view.findViewById(R.id.bx7).setOnClickListener(v -> {
        });
        view.findViewById(R.id.bx6).setOnClickListener(v -> {
        });
        view.findViewById(R.id.bx5).setOnClickListener(v -> {
        });
        view.findViewById(R.id.bx4).setOnClickListener(v -> {
        });
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onFragmentVisibleChanged(boolean visible) {
        super.onFragmentVisibleChanged(visible);
        RedPacketDialogController.Companion.getInstance().setOnHomePage(visible);
        if (mDeviceBindDialogController != null) {
            mDeviceBindDialogController.setVisible(visible);
        }
        mPrivacyUpdateDialogController.setShouldShowOnLogin(visible);
        memberUpgradeDialogController.setAutoShowOnLogin(visible);
        mHomeOperationDialogController.setPendingShow(visible);
        IdentificationTipDialogController.INSTANCE.setOnHomePage(visible);
        AuctionTemplateDialogController.getInstance().setOnHomePage(visible);
        SignDialogController.INSTANCE.setOnHomePage(visible);
        NewBuyerGuideController.INSTANCE.setGuideShown(visible);
        if (!visible) {
            hideDeviceBindLockCover();
        }
        // During the first creation the request flag is left untouched; afterwards the first
        // visible event turns it on, and only the setter turns it off again.
        if (isFirstCreate) {
            return;
        }
        if (visible && !canRequestWhenVisible) {
            canRequestWhenVisible = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mHomeItemFragment != null) {
                mHomeItemFragment.loadPageData(false, true);
                mHomeItemFragment.requestRedPacketBadge();
            }
        }
        if (hidden) {
            hideDeviceBindLockCover();
            if (mDeviceBindDialogController != null) {
                mDeviceBindDialogController.setVisible(false);
            }
        }
        if (mHomeItemFragment != null) {
            mHomeItemFragment.updateChildrenPaused(hidden);
            isFirstCreate = false;
        }
    }

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            homePageVoModel = ViewModelProviders.of(getActivity()).get(HomePageVoModel.class);
            homePageVoModel.getTitleData().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String url) {
                    scanPageUrl = url;
                }
            });
            homePageVoModel.getLoadingData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean newOnePrice) {
                    isNewOnePrice = newOnePrice;
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be stored before initView, which passes it to findOrCreateFragment.
        mSavedInstanceState = savedInstanceState;
        mView = LayoutInflater.from(inflater.getContext()).inflate(R.layout.jl, container, false);
        initView(mView);
        // Registration is tied to the view's lifetime and matched by the unregister call in
        // onDestroyView.
        EventBusHelper.register(this);
        initAllDialog();
        // Runs after initView because netSuccess changes the cart views found there.
        loadShoppingCarInfo();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the placeholder to the status-bar height, since the layout does not fit system
        // windows.
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight();
        mStatusBarHeight.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.y9:
                if (!LoginInfoManager.getShared().isLogged()) {
                    LoginRouter.openLoginWithFlag(UtilsRegistry.contextProvider.getActivity(), 0);
                    return;
                }
                if (shoppingCarVo != null) {
                    RouteHelper.fromUrl(shoppingCarVo.getJumpUrl()).jumpWithFragment(this);
                }
                LegoTracer.traceParams("buyPage", "topShoppingCartClick");
                break;
            case R.id.bfb:
                LegoTracer.traceParams("buyPage", "buyPageScanClick");
                if (!LoginInfoManager.getShared().isLogged()) {
                    LoginRouter.openLoginWithFlag(UtilsRegistry.contextProvider.getActivity(), 0);
                    return;
                }
                // 跳转到扫码
                RouteHelper.fromUrl(scanPageUrl).jumpWithFragment(this);
                break;
            case R.id.bfd:
                // In test mode the search box shows the privacy dialog instead of opening search.
                if (UrlConfig.isTestMode && UtilsRegistry.contextProvider.getActivity() instanceof FragmentActivity) {
                    ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent((FragmentActivity) UtilsRegistry.contextProvider.getActivity(), null, null);
                    return;
                }
                String hint = mSearchBox.getText().toString();
                // Opens the search page with fixed parameters; the current hint text is recorded
                // only in the trace that follows.
                RouteHelper.newJumpBus().tradeLine("core").pageType("search").action("jump").putBoolean("isNewOnePrice", true).putString("pageId", "").putString("fromType", "native").putInt("searchFromSource", 5).putString("martType", "0").jumpWithFragment(this);
                LegoTracer.traceParams("buyPage", "searchBoxClick", "keyword", hint);
                break;
            case R.id.a6f:
                // The back-to-top button does not scroll anything itself; it broadcasts a
                // RefreshEvent for subscribers.
                EventBusHelper.post(new RefreshEvent());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResetEvent event) {
        loadShoppingCarInfo();
    }

    /**
     * Skipped in test mode. Failures and errors are ignored, so the cart entry keeps whatever
     * state it had before the call.
     */
    private void loadShoppingCarInfo() {
        if (UrlConfig.isTestMode) {
            return;
        }
        ZZGlobalConfig.getClientConfig().createApi(BuyHomeApi.class).getMyShoppingCartInfo().enqueue(new ZZCallback<ShoppingCarVo>(this) {
            @Override
            public void onSuccess(@Nullable ShoppingCarVo result) {
                netSuccess(result);
            }

            @Override
            public void onFail(int errCode, @Nullable String msg) {

            }

            @Override
            public void onError(@NonNull Throwable t) {

            }
        });
    }

    /**
     * A null result hides both the cart entry and its badge; otherwise both are shown and the
     * count decides the badge's final look.
     */
    private void netSuccess(@Nullable ShoppingCarVo result) {
        shoppingCarVo = result;
        if (null == shoppingCarVo) {
            mGoodsCarLayout.setVisibility(View.GONE);
            mGoodsCarRedDotView.setVisibility(View.GONE);
        } else {
            mGoodsCarRedDotView.setVisibility(View.VISIBLE);
            mGoodsCarLayout.setVisibility(View.VISIBLE);
            setShoppingCarCount();
        }
    }

    /**
     * Counts below 10 use a 12x12dp badge with one background, and larger counts use a wider
     * 16x12dp badge with another. For example, "7" gives 12x12 and "23" gives 16x12. A count of 0
     * hides the badge. Negative values take the under-10 branch.
     */
    private void setShoppingCarCount() {
        if (null == shoppingCarVo || null == mGoodsCarRedDotView) {
            return;
        }
        int num = UtilsRegistry.parseUtils.parseInt(shoppingCarVo.getCount());
        if (num < 10) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGoodsCarRedDotView.getLayoutParams();
            layoutParams.width = UtilsRegistry.dimensionUtils.dp2px(12);
            layoutParams.height = UtilsRegistry.dimensionUtils.dp2px(12);
            mGoodsCarRedDotView.setLayoutParams(layoutParams);
            mGoodsCarRedDotView.setBackgroundResource(R.drawable.np);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGoodsCarRedDotView.getLayoutParams();
            layoutParams.height = UtilsRegistry.dimensionUtils.dp2px(12);
            layoutParams.width = UtilsRegistry.dimensionUtils.dp2px(16);
            mGoodsCarRedDotView.setLayoutParams(layoutParams);
            mGoodsCarRedDotView.setBackgroundResource(R.drawable.no);
        }
        mGoodsCarRedDotView.setText(String.valueOf(num));
        if (num == 0) {
            mGoodsCarRedDotView.setVisibility(View.GONE);
        } else {
            mGoodsCarRedDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        mDeviceBindCoverContainer = null;
        mDeviceBindLockCoverView = null;
        mDeviceBindPromptView = null;
        if (mDeviceBindDialogController != null) {
            mDeviceBindDialogController.release();
            mDeviceBindDialogController = null;
        }
        mPrivacyUpdateDialogController.unregisterBus();
        memberUpgradeDialogController.unregisterBus();
        //移除运营弹窗控制器
        mHomeOperationDialogController.unregister();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog path needs more than one tracked activity, a finished first creation and
        // curtIndex equal to 0. It then waits for the update check and lets device binding
        // intercept before any other dialog appears.
        if (AppInitializer.activities.size() > 1 && !isFirstCreate && curtIndex == 0) {
            ApkUpdateUtil.notifyUpdateState(isRequesting -> {
                if (isRequesting) {
                    return;
                }
                // 触发弹窗调用
                if (mDeviceBindDialogController == null) {
                    showDialogsAfterDeviceBindPassed();
                    return;
                }
                // A true result means device binding is intercepting, so no other dialog is
                // requested on this resume.
                mDeviceBindDialogController.requestData(isInterceptingDeviceBind -> {
                    if (isInterceptingDeviceBind) {
                        return;
                    }
                    showDialogsAfterDeviceBindPassed();
                });
            });

        } else {
            // Every other resume clears the first-creation flag and only re-shows a cached
            // auction-reminder dialog once the update check is idle.
            isFirstCreate = false;
            ApkUpdateUtil.notifyUpdateState(isRequesting -> {
                if (isRequesting) {
                    return;
                }
                AuctionTemplateDialogController.getInstance().showCachedDialog();
            });
        }
        // The cart is reloaded on every resume, whichever branch ran.
        loadShoppingCarInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabChangeEvent event) {
        // Returning to tab 0 reruns the chain with the DIALOG trigger, which skips the
        // privacy-update gate.
        if (event.getIndex() == 0) {
            executeDialogChainAfterMainUpdateCheck(DialogTrigger.DIALOG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureItemInfo info) {
        // Only a capture from source 1 with a non-blank result is treated as a route URL.
        if (info == null || info.getFrom() != 1 || UtilsRegistry.stringUtils.isEmpty(info.getResult(), true)) {
            return;
        }
        // Unlike the click jumps, this navigates through the host activity's context rather than
        // the fragment.
        RouteHelper.fromUrl(info.getResult()).jumpWithContext(getActivity());
    }

    /**
     * Does nothing once the fragment is detached or its activity is finishing. Otherwise it shows
     * a cached auction dialog, then asks for the member upgrade. The operation dialog loads only
     * when the upgrade reports false, and its null callback ends the sequence there.
     */
    private void showDialogsAfterDeviceBindPassed() {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AuctionTemplateDialogController.getInstance().showCachedDialog();
        memberUpgradeDialogController.requestUpgradeInfo("buyPage", dismissed -> {
            if (dismissed) {
                return;
            }
            mHomeOperationDialogController.loadDialog("buyPage", null);
        });
    }

    /**
     * Only acts when the lock cover is visible, then hides the whole container if no prompt
     * remains.
     */
    public void hideDeviceBindLockCover() {
        if (mDeviceBindLockCoverView != null && mDeviceBindLockCoverView.getVisibility() == View.VISIBLE) {
            mDeviceBindLockCoverView.setVisibility(View.GONE);
            collapseDeviceBindCoverIfEmpty();
        }
    }

    /**
     * Returns false when the fragment is detached, its activity is finishing, or the view was
     * destroyed (container null). Any prompt is removed so the lock cover is the only content, and
     * the container is made visible.
     */
    public boolean showDeviceBindLockCover(String deviceNo, String bindTime) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (mDeviceBindCoverContainer == null) {
            return false;
        }
        if (mDeviceBindLockCoverView == null) {
            mDeviceBindLockCoverView = new DeviceBindLockCoverView(mDeviceBindCoverContainer.getContext());
            mDeviceBindCoverContainer.addView(mDeviceBindLockCoverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        detachDeviceBindPromptView();
        mDeviceBindLockCoverView.setVisibility(View.VISIBLE);
        mDeviceBindLockCoverView.showBoundMessage(deviceNo, bindTime);
        mDeviceBindCoverContainer.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Without an attached prompt this is a no-op; otherwise the prompt is removed and the
     * container collapses if the lock cover is not visible either.
     */
    public void hideDeviceBindPrompt() {
        if (mDeviceBindPromptView == null) {
            return;
        }
        detachDeviceBindPromptView();
        collapseDeviceBindCoverIfEmpty();
    }

    /**
     * Returns false for a null view or the same unusable-fragment states as the lock cover. The
     * lock cover is hidden but stays added. A different earlier prompt is removed, and adding is
     * skipped when the view already has a parent, as when the same prompt is shown again.
     */
    public boolean showDeviceBindPrompt(DeviceBindPromptView view) {
        if (view == null) {
            return false;
        }
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (mDeviceBindCoverContainer == null) {
            return false;
        }
        if (mDeviceBindLockCoverView != null) {
            mDeviceBindLockCoverView.setVisibility(View.GONE);
        }
        if (mDeviceBindPromptView != view) {
            detachDeviceBindPromptView();
        }
        if (view.getParent() == null) {
            mDeviceBindCoverContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mDeviceBindPromptView = view;
        mDeviceBindPromptView.setVisibility(View.VISIBLE);
        mDeviceBindCoverContainer.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The container's visibility alone decides whether the device-bind intercept counts as
     * showing.
     */
    public boolean isDeviceBindInterceptShowing() {
        return mDeviceBindCoverContainer != null
                && mDeviceBindCoverContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onBackPressedDispatch() {
        if (isDeviceBindInterceptShowing()) {
            return true;
        }
        return mHomeItemFragment.onBackPressedDispatch();
    }

    /**
     * Removes the prompt from the container when the container still exists, and always forgets
     * the reference.
     */
    private void detachDeviceBindPromptView() {
        if (mDeviceBindPromptView == null) {
            return;
        }
        if (mDeviceBindCoverContainer != null) {
            mDeviceBindCoverContainer.removeView(mDeviceBindPromptView);
        }
        mDeviceBindPromptView = null;
    }

    /**
     * A prompt counts as present whenever it is referenced, whatever its own visibility; the lock
     * cover counts only while VISIBLE.
     */
    private void collapseDeviceBindCoverIfEmpty() {
        if (mDeviceBindCoverContainer == null) {
            return;
        }
        boolean hasLockVisible = mDeviceBindLockCoverView != null
                && mDeviceBindLockCoverView.getVisibility() == View.VISIBLE;
        boolean hasPromptVisible = mDeviceBindPromptView != null;
        if (!hasLockVisible && !hasPromptVisible) {
            mDeviceBindCoverContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectedEvent event) {
        if (event != null && mSearchBoxLayout != null) {
            mSearchBoxLayout.setVisibility(event.getSelected() ? View.VISIBLE : View.INVISIBLE);
            try {
                showTopSearchLayoutAnimation(mSearchBoxLayout, event.getSelected());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param showSearchBox true 显示搜索框
     */
    private void showTopSearchLayoutAnimation(View view, boolean showSearchBox) {
        if (showSearchBox) {
            ObjectAnimator.ofFloat(ivBackTop, "translationX", 0, -UtilsRegistry.dimensionUtils.dp2px(51)).setDuration(500).start();
            animation = new ScaleAnimation(0, 1, 0, 1, view.getMeasuredWidth(), view.getMeasuredHeight() >> 1);
        } else {
            ObjectAnimator.ofFloat(ivBackTop, "translationX", -UtilsRegistry.dimensionUtils.dp2px(51), 0).setDuration(500).start();
            animation = new ScaleAnimation(1, 0, 1, 0, view.getMeasuredWidth(), view.getMeasuredHeight() >> 1);
        }
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    @Override
    public Intent jump(Context context, RouteBus data) {
        return new JumpingEntrancePublicActivity.JumpingIntentBuilder()
                .setTarget(context, MainBuyFragment.class)
                .setUseHeadBar(false)
                .setIgnoreLogin(true)
                .getIntent();
    }
}
