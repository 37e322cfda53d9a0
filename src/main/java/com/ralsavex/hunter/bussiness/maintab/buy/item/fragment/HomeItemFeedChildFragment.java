/*
 * Runs one child page of a home feed inside a parent list: a staggered grid of priced item cards,
 * with filter and banner headers plus placeholder, padding and spacer footers, all fed through one
 * wrapper adapter. A new page payload rebuilds these views and fetches sort options, quick
 * filters, price-filter visibility and, for logged-in users, a red-pack summary; the sort-option
 * call then starts the first list load. Choices from the floating search bar and the in-list
 * filter views merge into one FilterState, which loadFlowItems turns into request parameters and a
 * JSON query. Pages load while hasMore holds, and the loading flag keeps requests from
 * overlapping. Scroll listeners toggle the floating bar, trigger further loads and track the
 * furthest card shown; cart clicks go through add and remove calls whose result codes choose a
 * toast, a deposit dialog or a location-based removal.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.event.DismissEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.ResetEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.event.SelectedEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FeedWrapperAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FlowItemAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterBarView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.PriceFilterView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.QuickFilteView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterState;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.ResourceMachineBannerVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.SellerInfo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.OnePriceSingleBrushVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.RedPackSummaryVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCarPositionVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi;
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.OnePriceRequestParams;
import com.ralsavex.hunter.bussiness.maintab.buy.model.viewmodel.HomePageVoModel;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.bussiness.maintab.buy.util.ui.filter.FilterListener;
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.PhoneFilterParams;
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineAction;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.PriceFormatter;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.event.LoginEventMarker;
import com.ralsavex.hunter.login.event.LoginTipMarker;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.neko.child.ChildAdapter;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentAdapter;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout;
import com.ralsavex.hunter.support.util.ZZSmoothScroller;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;
import com.ralsavex.hunter.support.view.irecycler.LoadMoreListener;
import com.ralsavex.hunter.oceanengine.OceanEngineReporter;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;

import app.util2.UtilsRegistry;
import app.json.JsonProvider;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the click listener for feed cards and cart buttons, the retry listener for the
 * placeholder's state click, and the FilterListener that receives the floating bar's combined
 * filter state.
 */
public class HomeItemFeedChildFragment
        extends ChildPage
        implements ItemClickListener, OnPlaceHolderStateClickListener, FilterListener, FlowItemAdapter.OnCartClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZSimpleDraweeView bannerImageView;
    private TextView redPackTextView;
    private LottiePlaceHolderLayout placeHolderLayout;
    protected HomeItemPageVo pageVo;
    private FlowItemAdapter flowAdapter;
    /**
     * True after a page returned at least one supported item. The load-more listener fetches only
     * while it holds, so the first empty page ends paging until reloadList starts over.
     */
    private boolean hasMore;
    /**
     * Set when a list request starts and cleared on its result or failure. loadFlowItems returns
     * at once while it is set, so load-more scrolls cannot start a second request; reloadList
     * clears it to force a new first page.
     */
    private boolean loading;
    private final int smallSpacing = UtilsRegistry.dimens.toPixels(5.0F);
    private final int mediumSpacing = UtilsRegistry.dimens.toPixels(10.0F);
    private final int height50 = UtilsRegistry.dimens.toPixels(50);

    private final int height120 = UtilsRegistry.dimens.toPixels(120);

    private final int filterBarDimen = (int) UtilsRegistry.resources.getDimension(R.dimen.a2d);
    /**
     * Not final. It starts at 80 dp in pixels and is replaced by each value of the view model's
     * count data. It serves as the floating bar's top offset in the scroll listener, the spacer
     * height and scrollToHeader.
     */
    private int height80 = UtilsRegistry.dimens.toPixels(80);


    /**
     * The only adapter the parent list gets from this page, via getAdapter. Headers and footers
     * are added to it once each by the ensure methods, and onDetach wraps the item adapter into
     * it.
     */
    private FeedWrapperAdapter feedAdapter = new FeedWrapperAdapter();

    private View sellerContainer;
    private RelativeLayout sellerRow;
    private TextView sellerNameView;
    private FlexboxLayout sellerLabelsLayout;
    private TextView sellerDescView;
    private RelativeLayout redPackLayout;
    private ImageView redPackCloseView;

    private View spacerView;
    private View topPaddingView;
    private View bottomPaddingView;
    private View headerView;
    private View filterHeaderView;
    private FilterBarView filterBar;
    private SearchFilterBar searchFilterBar;
    private PriceFilterView priceFilterView;
    private QuickFilteView quickFilterView;
    private HomePageVoModel pageViewModel;
    private RedPackSummaryVo redPackSummary;
    private ResourceMachineBannerVo bannerVo;

    protected boolean pageLoaded = false;

    /**
     * Next page to request, counted from 1. It advances only after a non-empty page and goes back
     * to 1 in reloadList.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DismissEvent event) {
        // Hides only the in-list red-pack strip; the red pack shown on the floating bar is left as
        // it is.
        redPackLayout.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginTipMarker marker) {
        // Unlike the dismiss event, this clears the red pack from both the floating bar and the
        // in-list strip.
        searchFilterBar.hideRedPack();
        redPackLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginEventMarker marker) {
        // The stashed card is read and cleared before the login check, so a login event replays a
        // click at most once, and only if a user is now logged in; otherwise the click is simply
        // dropped.
        FlowItemVo pending = pendingFlowItem;
        pendingFlowItem = null;
        if (pending != null && LoginInfoManager.getShared().isLogged()) {
            OceanEngineReporter.INSTANCE.reportAction(MonitorOceanEngineAction.LOGIN);
            onFlowItemAction(pending);
        }
    }

    /**
     * Last floating-bar visibility posted as a SelectedEvent. It starts false, so the first layout
     * in which the bar is visible posts true.
     */
    private boolean filterBarVisible = false;


    /**
     * The one filter state for this page. The floating bar and the in-list quick-filter view both
     * write into it, and loadFlowItems and buildQueryJson read it for every request.
     */
    private final FilterState filterState = new FilterState();
    /**
     * Brand list from the previous onFilterChanged call, copied into a separate list so that
     * isFilterChanged can compare the old single brand with the new one by identity.
     */
    private List<FilterItemModel> lastBrandModels = new ArrayList<>();

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Always asks for pageNum, the page after the last non-empty one. Repeated calls while
            // a request is in flight are dropped by the loading check inside loadFlowItems.
            if (hasMore) {
                loadFlowItems(pageNum);
            }
        }
    };


    private RecyclerView.OnScrollListener filterScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            // Worked through the condition: the bar is hidden when the header's top is exactly 0
            // or greater than height80, and shown when top is negative or from 1 up to height80.
            // With height80 at 200, a top of -30 or 40 shows it, while a top of 0 or 300 hides it.
            if (filterHeaderView != null) {
                // The floating filter bar shows while the in-list filter header is scrolled out of view
                searchFilterBar.setVisibility((filterHeaderView.getTop() <= 0 || filterHeaderView.getTop() > height80)
                        && filterHeaderView.getTop() >= 0
                        ? View.GONE
                        : View.VISIBLE);
            }
        }
    };

    /**
     * Makes observeViewModel register its three observers only once, even though every new payload
     * calls it.
     */
    private boolean viewModelObserved;
    private int spacerHeight;
    private int filterHeaderHeight;
    /**
     * Fixed when the placeholder is first created: the parent view height minus the filter header
     * height, or 500 dp when the parent has no view. The spacer height is derived from it.
     */
    private int placeHolderHeight;
    /**
     * Card clicked while test mode forced the privacy dialog. The login event handler replays it,
     * and onResumePage drops it.
     */
    private FlowItemVo pendingFlowItem;
    /**
     * Synthetic type-3 item holding the seller info of a single quick-filter group. It is cleared
     * on every filter change and rebuilt only when exactly one group is chosen, with either no
     * selection or one selection whose description equals the fixed literal.
     */
    private FlowItemVo sellerFlowItem;
    /**
     * Filled from the view model's message data and sent unchanged with each list request.
     */
    private String rstmark;
    /**
     * Timestamp string renewed on each accepted payload and on each filter change, so requests
     * after a change carry a new value.
     */
    private String rstmarkEs;

    private final ViewTreeObserver.OnGlobalLayoutListener filterLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the floating bar; updateFilterVisibility posts an event
            // only when the visibility has changed.
            updateFilterVisibility();
        }
    };

    /**
     * Binds the floating filter bar, which lives in the parent's view and not in this page's rows.
     * Each call first clears filterState, so a new payload starts with no sort, category,
     * attributes, price, quick filters, brands or phone states. Without a parent view it returns
     * before touching the bar.
     */
    private void initFilterBar() {
        if (parent.getView() == null) {
            return;
        }
        // Captured before the lookup so that only the first binding hides the bar; on later
        // payloads the bar keeps its visibility until the scroll listener updates it.
        boolean firstInit = searchFilterBar == null;
        filterState.sortModel = null;
        filterState.firstCateModel = null;
        filterState.attrMap = null;
        filterState.priceVo = null;
        filterState.quickFilters.clear();
        filterState.brandModels.clear();
        filterState.phoneStates.clear();
        searchFilterBar = parent.getView().findViewById(R.id.ug);
        searchFilterBar.setMartType("0");
        // Pushes the freshly cleared state, so the bar's tabs show no selection.
        searchFilterBar.setFilterData(filterState.sortModel, filterState.firstCateModel, filterState.brandModels,
                filterState.quickFilters, filterState.phoneStates, filterState.priceVo);
        searchFilterBar.setFilterViewBackground(R.color.zx);
        searchFilterBar.setFilterCheckedCallback(this);
        searchFilterBar.setCateId("101");
        searchFilterBar.setOnClickTraceCallback(new FilterBarView.OnClickCallback() {
            @Override
            public void onFirstTabClick() {
                LegoTracer.traceParams("homePageV2", "newOnePriceFilterBarClick", "filterType", "4");
            }

            @Override
            public void onSecondTabClick() {
                LegoTracer.traceParams("homePageV2", "newOnePriceFilterBarClick", "filterType", "7");
            }

            @Override
            public void onThirdTabClick() {
                LegoTracer.traceParams("homePageV2", "newOnePriceFilterBarClick", "filterType", "2");
            }

            @Override
            public void onSortTabClick() {
                LegoTracer.traceParams("homePageV2", "newOnePriceFilterBarClick", "filterType", "1");
            }
        });
        // Removing before adding keeps a single layout listener, however many times a payload
        // re-runs this method.
        searchFilterBar.getViewTreeObserver().removeOnGlobalLayoutListener(filterLayoutListener);
        searchFilterBar.getViewTreeObserver().addOnGlobalLayoutListener(filterLayoutListener);
        // Applies the view model's current count value as the top margin. A null value, before any
        // count has arrived, is ignored by setFilterTopMargin.
        setFilterTopMargin(pageViewModel.getCountData().getValue());
        if (firstInit) {
            searchFilterBar.setVisibility(View.GONE);
        }
    }

    private void setRstmark(String value) {
        this.rstmark = value;
    }

    private void onTopMarginChanged(Integer topMargin) {
        if (topMargin == null) {
            return;
        }
        // The observed value replaces height80 as well as setting the margin, so scroll offsets
        // and the spacer follow the same value.
        this.height80 = topMargin;
        setFilterTopMargin(topMargin);
    }

    private void onRedPackCloseClick(View v) {

        redPackLayout.setVisibility(View.GONE);
        // Stores the current time under a key built from today's date, "_red_pack_" and the user
        // id. loadRedPack and showRedPack read this key back, so a close affects only that day and
        // that user.
        UtilsRegistry.prefs.putLong(UtilsRegistry.time.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), System.currentTimeMillis());
        searchFilterBar.hideRedPack();
    }

    private void onRedPackTargetClick(View v) {

        // redPackSummary is set in showRedPack, which runs before the strip becomes visible.
        RouteHelper.fromUrl(redPackSummary.getTargetURL()).open();
    }

    private void onBannerClick(View v) {
        // bannerVo is replaced by every banner response, so after a null response a click does
        // nothing.
        if (bannerVo != null) {

            RouteHelper.fromUrl(bannerVo.getJumpUrl()).openWith(parent.getContext());
        }
    }

    private void onPriceFilterClick() {
        // Scrolls the in-list header under the floating bar first, then lets the bar open its
        // price panel.
        scrollToHeader();
        searchFilterBar.onViewClick();
    }

    private void updateFilterVisibility() {

        // Posts only on a change: a visible-to-visible layout sends nothing, and the first time
        // the bar appears sends true.
        boolean visible = searchFilterBar.getVisibility() == View.VISIBLE;
        if (visible != filterBarVisible) {
            filterBarVisible = visible;
            SelectedEvent selectedEvent = new SelectedEvent();
            selectedEvent.setSelected(visible);

            EventBusHelper.post(selectedEvent);
        }
    }

    /**
     * Builds the request for one page from filterState and starts the list request and the banner
     * request together. Page 1 shows the loading placeholder and hides spacer and paddings; later
     * pages hide the placeholder and show the top padding row.
     */
    private void loadFlowItems(int pageNum) {
        if (loading) {
            return;
        }
        loading = true;
        this.pageNum = pageNum;
        if (pageNum == 1) {
            setViewVisibleWithHeight(placeHolderLayout, true, placeHolderHeight);
            setViewVisibleWithHeight(spacerView, false, spacerHeight);
            setViewVisibleWithHeight(topPaddingView, false, height50);
            setViewVisibleWithHeight(bottomPaddingView, false, height120);
            placeHolderLayout.showLoading();
        } else {
            setViewVisibleWithHeight(placeHolderLayout, false, placeHolderHeight);
            setViewVisibleWithHeight(topPaddingView, true, height50);
            setViewVisibleWithHeight(bottomPaddingView, false, height120);
        }

        // Quick filter values are joined with '|' inside a group and '&' between groups
        List<String> newList = new ArrayList<>();
        // Example: groups [A with no selection and no children and query "a", B with selected
        // leaves "b1" and "b2"] produce "a", "&", "b1", "|", "b2", joined later as "a&b1|b2". A
        // group with no selection but with children adds nothing.
        for (int i = 0, size = UtilsRegistry.collections.sizeOf(filterState.quickFilters); i < size; ++i) {
            final QuickFilterItemVo item = UtilsRegistry.collections.getItem(filterState.quickFilters, i);
            if (item == null) {
                continue;
            }

            if (UtilsRegistry.collections.sizeOf(item.getSelectedItems()) == 0) {
                if (UtilsRegistry.collections.isCollectionEmpty(item.getChild())) {
                    newList.add(item.getQueryVal());
                    if (i != filterState.quickFilters.size() - 1) {
                        newList.add("&");
                    }
                }
            } else {
                for (int j = 0; j < item.getSelectedItems().size(); j++) {

                    if (UtilsRegistry.collections.isCollectionEmpty(item.getSelectedItems().get(j).getChild())) {
                        newList.add(item.getSelectedItems().get(j).getQueryVal());
                        if (j != item.getSelectedItems().size() - 1) {
                            newList.add("|");
                        }
                        if (j == item.getSelectedItems().size() - 1 && i != filterState.quickFilters.size() - 1) {
                            newList.add("&");
                        }
                    } else {
                        // A selected entry with children contributes its own selected sub-items
                        // rather than itself; sub-items "x" and "y" give "x|y", followed by "&"
                        // when another entry or group comes after.
                        for (int k = 0; k < item.getSelectedItems().get(j).getSelectedItems().size(); k++) {
                            newList.add(item.getSelectedItems().get(j).getSelectedItems().get(k).getQueryVal());
                            if (k != item.getSelectedItems().get(j).getSelectedItems().size() - 1) {
                                newList.add("|");
                            }


                            if (k == item.getSelectedItems().get(j).getSelectedItems().size() - 1 && j != item.getSelectedItems().size() - 1) {
                                newList.add("&");
                            } else if (k == item.getSelectedItems().get(j).getSelectedItems().size() - 1 && i != filterState.quickFilters.size() - 1) {
                                newList.add("&");
                            }
                        }
                    }
                }
            }

        }
        LegoTracer.traceParams("buyPage", "loadingCount");
        OnePriceRequestParams params = new OnePriceRequestParams();
        params.pageSize = String.valueOf(pageSize);
        params.pageNum = String.valueOf(this.pageNum);
        // Null until applyFilterModel has picked a sort option, for example after the sort-option
        // request failed.
        params.sortId = filterState.sortModel == null ? null : filterState.sortModel.getId();
        params.cateId = "101";
        params.brandId = filterState.getBrandId();
        params.modelIds = filterState.getModelIds();
        params.rstmark = rstmark;
        params.rstmarkEs = rstmarkEs;
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : newList) {
            stringBuilder.append(s);
        }
        params.labelIds = stringBuilder.toString();
        // The price range is sent only when both bounds are non-blank; a lone minimum or maximum
        // is left out of the request.
        if (filterState.priceVo != null) {
            if (!UtilsRegistry.strings.isEmptyString(filterState.priceVo.getMaxPrice(), true) && !UtilsRegistry.strings.isEmptyString(filterState.priceVo.getMinPrice(), true)) {
                params.minPrice = filterState.priceVo.getMinPrice();
                params.maxPrice = filterState.priceVo.getMaxPrice();
            }
        }
        // Both requests use the same params; the list query includes phone-state params built with
        // the flag true, the banner query with false.
        requestFlowItems(params);
        loadResourceBanner(buildQueryJson(params, false));
    }

    /**
     * Reports the furthest card seen before clearing, then resets paging. Clearing loading lets
     * the new first page start at once instead of waiting for any request still running.
     */
    private void reloadList(boolean scrollToFilter) {
        if (scrollToFilter) {
            scrollToHeader();
        }
        reportFeedShow();

        this.lastVisiblePosition = -1;
        this.pageNum = 1;
        loading = false;
        hasMore = false;
        if (flowAdapter != null) {
            flowAdapter.clear();
        }
        updateFilterBar();
        loadFlowItems(pageNum);
    }

    private void loadRedPack() {

        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class).getRedPackSummary().enqueue(new ZZCallback<RedPackSummaryVo>() {

            @Override
            public void onSuccess(@Nullable RedPackSummaryVo result) {
                UtilsRegistry.prefs.getLong(UtilsRegistry.time.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), 0L);
                // The default is 0, so when nothing is stored under today's key the difference is
                // large. The key includes today's date and the uid, so each
                // day and each user read a separate value.
                long closeTime = UtilsRegistry.prefs.getLong(UtilsRegistry.time.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), 0L);
                // Hides the strip when the stored close time is closer than 24 × 86,400,000 ms to
                // now. Otherwise it shows the strip only when the server marks the summary for
                // display, and also pushes the summary to the floating bar.
                if (System.currentTimeMillis() - closeTime < UtilsRegistry.math.multiply(24L, 86400000L)) {
                    redPackLayout.setVisibility(View.GONE);
                } else {
                    if (result != null && result.isDisplay()) {
                        searchFilterBar.setRedPack(result);
                        showRedPack(result);
                    }
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

            }

            @Override
            public void onError(@NonNull Throwable tr) {

            }
        });
    }

    private void loadFilterModel() {

        // The response, or its failure, decides when the first list load happens: every path ends
        // in reloadList.
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).getBuyoutPriceSortOption(null, "0").enqueue(new ZZCallback<HomeFilterModel>() {


            @Override
            public void onSuccess(@Nullable HomeFilterModel result) {

                applyFilterModel(result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                // On failure the list still loads, with no sort option, after the error
                // placeholder is shown.
                showLoadError();
                reloadList(false);
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                showLoadError();
                reloadList(false);
            }


        });
    }

    private void applyFilterModel(@Nullable HomeFilterModel model) {
        if (searchFilterBar != null && model != null) {
            searchFilterBar.setSortData(model);
        }

        // Picks the first option flagged as default, else the first option. For example, with
        // options [A, B(default), C] the sort is B; with none flagged it is A.
        if (model != null && (model.getData() != null && model.getData().size() > 0)) {
            for (FilterItemModel item : model.getData()) {
                if (item.isDefault()) {
                    filterState.sortModel = item;
                    break;
                }
            }
            if (filterState.sortModel == null) {
                filterState.sortModel = model.getData().get(0);
            }
        }
        // Sends the chosen sort back to the bar so its tab label matches the first request.
        searchFilterBar.setFilterData(filterState.sortModel, filterState.firstCateModel, filterState.brandModels,
                filterState.quickFilters, filterState.phoneStates, filterState.priceVo);
        reloadList(false);
    }


    private void applyQuickFilter(@Nullable QuickFilterVo vo) {
        // Feeds the same options to the in-list quick-filter row and to the floating bar, so both
        // offer identical choices.
        quickFilterView.setData(vo);
        searchFilterBar.setQuickFilterData(vo);
    }

    /**
     * On page 1 the placeholder shows its error state, and clicking it calls onStateClick, which
     * reloads. Later pages only show a toast. The quick-filter failure also comes here and uses
     * whatever pageNum is current.
     */
    private void showLoadError() {
        loading = false;
        if (pageNum == 1) {
            placeHolderLayout.showError();
        } else {
            ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
        }
    }


    private void onFlowItemsLoaded(List<FlowItemVo> items) {
        // Unsupported card types are dropped first, so hasMore and the page count depend only on
        // cards this adapter can show.
        items = FlowItemVo.filterSupportType(items);
        loading = false;
        hasMore = !UtilsRegistry.collections.isEmpty(items);
        // The top padding row stays only while more pages are expected after the first.
        setViewVisibleWithHeight(topPaddingView, pageNum > 1 && hasMore, height50);
        if (pageNum == 1) {
            // An empty first page leaves the empty state showing and skips spacer and bottom
            // padding.
            if (UtilsRegistry.collections.isEmpty(items)) {
                placeHolderLayout.showEmpty();
                setViewVisibleWithHeight(placeHolderLayout, true, placeHolderHeight);
                return;
            }
            placeHolderLayout.showContent();
            setViewVisibleWithHeight(placeHolderLayout, false, placeHolderHeight);
            // Clears the adapter before appending, so a first page replaces the old cards instead
            // of adding to them.
            flowAdapter.clear();
        }
        if (!UtilsRegistry.collections.isEmpty(items)) {
            pageNum++;
        }
        appendFlowItems(items);
        final int counter = flowAdapter.getItemCount();
        // Example: a 2000 px screen and a 400 px card placeholder give 5 rows; with 3 cards the
        // spacer is (5 − 3) × 400 − height80 px. The spacer appears only for 1 to 5 cards.
        final int screenItemCount = UtilsRegistry.screen.getScreenHeight() / flowAdapter.getPlaceholderHeight();
        // A few items only: fill the rest of the screen with a spacer
        setViewVisibleWithHeight(spacerView, counter > 0 && counter <= 5, (screenItemCount - counter) * flowAdapter.getPlaceholderHeight() - height80);
        // The bottom padding marks the end of the list: it shows only when cards exist and the
        // last page came back empty.
        setViewVisibleWithHeight(bottomPaddingView, !UtilsRegistry.collections.isEmpty(flowAdapter.getData()) && !hasMore, height120);
    }

    /**
     * Hides the in-list price view and lets the floating bar's price entry follow showSearch,
     * passing 8, the value of View.GONE.
     */
    private void setFilterBarVisible(int vis, boolean showSearch) {
        priceFilterView.setVisibility(View.GONE);
        searchFilterBar.setPriceVisibility2(showSearch, 8);
    }

    private void applyFilterVisibility(@Nullable Boolean visible) {

        // A null response counts as false, so the price entry stays hidden.
        setFilterBarVisible(Boolean.TRUE.equals(visible)
                ? View.VISIBLE
                : View.GONE, Boolean.TRUE.equals(visible));
    }

    /**
     * Serialises params with Gson, parses the result into a JSONObject, adds each attribute key
     * with its values joined by "|", and adds phone-state params. For example, attrMap {"color":
     * ["1", "2"]} adds "color": "1|2". Any exception returns an empty string instead of throwing.
     */
    private String buildQueryJson(OnePriceRequestParams params, boolean includePhoneState) {
        try {
            String json = JsonProvider.gsonConverter.toJson(params);
            JSONObject jsonObject = new JSONObject(json);
            if (filterState.attrMap != null) {
                for (Map.Entry<String, List<String>> entry : filterState.attrMap.entrySet()) {
                    String text = UtilsRegistry.collections.joinToString(entry.getValue(), "|");
                    jsonObject.put(entry.getKey(), text);
                }
            }
            if (filterState.phoneStates != null && !filterState.phoneStates.isEmpty()) {
                for (Map.Entry<String, Object> entry : PhoneFilterParams.INSTANCE
                        .getFilterParams(filterState.phoneStates, includePhoneState).entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void requestFlowItems(OnePriceRequestParams params) {

        String queryJson = buildQueryJson(params, true);

        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).getBuyoutPriceMartList(queryJson).enqueue(new ZZCallback<List<FlowItemVo>>() {

            @Override
            public void onSuccess(@Nullable List<FlowItemVo> result) {
                // A null result reaches onFlowItemsLoaded, where the filter helper's output
                // decides whether it counts as empty.
                onFlowItemsLoaded(result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                showLoadError();
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                showLoadError();
            }
        });
    }

    private void loadFilterVisibility() {

        // Asks whether the price filter applies to category "101", the category used for every
        // request on this page.
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).showPriceFilter("101").enqueue(new ZZCallback<Boolean>() {

            @Override
            public void onSuccess(@Nullable Boolean result) {
                applyFilterVisibility(result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                setFilterBarVisible(View.GONE, false);
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                setFilterBarVisible(View.GONE, false);
            }
        });
    }

    private void loadQuickFilters() {

        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).getBuyoutPriceQuickOpts("101").enqueue(new ZZCallback<QuickFilterVo>() {

            @Override
            public void onSuccess(@Nullable QuickFilterVo result) {
                applyQuickFilter(result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                // A quick-filter failure uses the list error path, so on page 1 the placeholder
                // shows an error even if the list itself loaded.
                showLoadError();
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                showLoadError();
            }
        });
    }

    private void loadResourceBanner(String queryJson) {

        ZZGlobalConfig.getClientConfig().create(BuyHomeApi.class).showResourceMachineBanner(queryJson).enqueue(new ZZCallback<ResourceMachineBannerVo>() {

            @Override
            public void onSuccess(@Nullable ResourceMachineBannerVo result) {
                // A null result clears bannerVo but leaves the banner's visibility unchanged.
                showBanner(result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                hideBanner();
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                hideBanner();
            }
        });
    }

    /**
     * Cards are added only when the parent list and its adapter exist. The insert position is the
     * parent adapter's count minus this wrapper's footers; for example, 30 rows with 4 footers
     * inserts 10 new cards at 26. A start of 0 falls back to a full refresh.
     */
    private void appendFlowItems(List<FlowItemVo> items) {
        if (UtilsRegistry.collections.isEmpty(items)) {
            return;
        }
        if (parent != null && parent.getRecyclerView() != null && parent.getRecyclerView().getAdapter() != null) {
            RecyclerView.Adapter adapter = parent.getRecyclerView().getAdapter();
            int insertStart = adapter.getItemCount() - feedAdapter.getFooterCount();
            int insertCount = items.size();
            flowAdapter.getData().addAll(items);
            if (insertStart > 0 && insertCount > 0) {
                adapter.notifyItemRangeInserted(insertStart, insertCount);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void scrollToHeader() {
        if (parent == null
                || parent.getRecyclerView() == null
                || parent.getRecyclerView().getLayoutManager() == null) {
            return;
        }
        // Child position 0 is the first header of this page's wrapper; the parent adapter maps it
        // to its own row index.
        int targetPosition = parent.getAdapter().toParentPosition(getPageIndex(), 0);
        RecyclerView.SmoothScroller scroller = new ZZSmoothScroller(parent.getContext()) {
            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                // Keep the header just below the floating filter bar
                return super.calculateDyToMakeVisible(view, snapPreference) + height80 - 1;
            }
        };
        scroller.setTargetPosition(targetPosition);
        parent.getRecyclerView().getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * Refreshes the in-list tabs from filterState: a selection count for models, phone states and
     * attributes, and the sort name or a default label when no sort is set.
     */
    private void updateFilterBar() {
        if (filterBar == null) {
            return;
        }
        int modelSelectedCount = filterState.getModelSelectedCount();
        filterBar.updateFirstTab(false, R.drawable.abo, modelSelectedCount);
        filterBar.updateSecondTab(false, R.drawable.abo,
                PhoneFilterParams.INSTANCE.countSelectedItems(filterState.phoneStates));
        filterBar.updateThirdTab(false, R.drawable.abo, filterState.getAttrSelectedCount());
        String sortName = filterState.sortModel == null
                ? UtilsRegistry.resources.getString(R.string.a6e)
                : filterState.sortModel.getName();
        filterBar.updateSortTab(false, R.drawable.abo, sortName);
        // The attribute tab is enabled only when exactly one model is selected.
        filterBar.setAttrTriggerEnable(modelSelectedCount == 1);
    }

    private void setSellerInfoVisibility(int visibility) {
        sellerContainer.setVisibility(visibility);
    }

    private void observeViewModel() {
        if (viewModelObserved || pageViewModel == null || parent == null) {
            return;
        }
        viewModelObserved = true;
        // The parent is the lifecycle owner, so these observers follow the parent's lifecycle, not
        // this page's.
        pageViewModel.getMessageData().observe(parent, this::setRstmark);
        pageViewModel.getCountData().observe(parent, this::onTopMarginChanged);
        // New brush data arrives after onDestroyPage asks the view model to load it for the last
        // clicked product.
        pageViewModel.brushVoData.observe(parent, this::onBrushChanged);
    }

    private void setSellerFlowItem(SellerInfo sellerInfo) {
        // Type 3 is a seller row; it is kept aside in sellerFlowItem and never added to the
        // adapter's data.
        FlowItemVo item = new FlowItemVo();
        item.setSellerInfo(sellerInfo);
        item.setType(3);
        sellerFlowItem = item;
    }

    private void onBrushChanged(OnePriceSingleBrushVo brush) {
        if (flowAdapter.getData() == null) {
            return;
        }
        for (FlowItemVo item : flowAdapter.getData()) {
            // Matches only the card whose product id equals the id saved when it was clicked, and
            // only when the brush carries both a cart state and a browse type.
            if (item.getBuyoutPrice() == null
                    || !item.getBuyoutPrice().getProductId().equals(pendingProductId)
                    || brush == null
                    || brush.getCartState() == null
                    || brush.getBrowseType() == null) {
                continue;
            }
            item.getBuyoutPrice().setBrowseType(brush.getBrowseType());
            // Cart state "0" means not in the cart; any other value, including an unexpected one,
            // marks it as in the cart.
            if (UtilsRegistry.strings.isEqualIgnoreNull(brush.getCartState(), "0")) {
                item.getBuyoutPrice().setHasInMyCart("false");
            } else {
                item.getBuyoutPrice().setHasInMyCart("true");
            }
            // Clearing the id means later brush updates no longer match this card.
            pendingProductId = "";
            break;
        }
        // Runs even when no card matched, redrawing the whole list.
        flowAdapter.notifyDataSetChanged();
    }

    private void updateSellerInfo(boolean show) {
        // Hides the seller card unless asked to show it and a seller item with seller info exists.
        if (!show || sellerFlowItem == null || sellerFlowItem.getSellerInfo() == null) {
            setSellerInfoVisibility(View.GONE);
            return;
        }
        setSellerInfoVisibility(View.VISIBLE);
        sellerNameView.setText(sellerFlowItem.getSellerInfo().getName());
        sellerDescView.setText(sellerFlowItem.getSellerInfo().getSellerDesc());
        // Old labels are removed first so repeated calls do not stack them.
        sellerLabelsLayout.removeAllViews();
        if (!UtilsRegistry.collections.isEmpty(sellerFlowItem.getSellerInfo().getLabels())) {
            for (int i = 0; i < sellerFlowItem.getSellerInfo().getLabels().size(); i++) {
                View labelView = LayoutInflater.from(getActivity()).inflate(R.layout.i9, null);
                ((TextView) labelView.findViewById(R.id.bbz))
                        .setText((CharSequence) sellerFlowItem.getSellerInfo().getLabels().get(i));
                sellerLabelsLayout.addView(labelView);
            }
        }
    }

    /**
     * Furthest child position of this page seen so far; -1 means none yet. It only grows, until
     * reloadList resets it.
     */
    private int lastVisiblePosition = -1;

    private void updateLastVisiblePosition() {
        if (parent == null
                || parent.getRecyclerView() == null
                || parent.getRecyclerView().getLayoutManager() == null) {
            return;
        }


        // Assumes the parent uses a staggered grid; reportFeedShow and the scroll-state listener
        // catch any exception this method throws.
        StaggeredGridLayoutManager layoutManager
                = (StaggeredGridLayoutManager) parent.getRecyclerView().getLayoutManager();
        if (null == layoutManager) {
            return;
        }

        int lastVisibleItemPosition
                = 0;


        // Takes the largest last-visible index over all spans; for example, spans reporting [14,
        // 17] give 17.
        final int[] visibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
        if (null != visibleItemPositions) {
            for (final int visibleItemPosition : visibleItemPositions) {
                if (lastVisibleItemPosition < visibleItemPosition) {
                    lastVisibleItemPosition = visibleItemPosition;
                }
            }
        }


        final ParentAdapter pa = parent.getAdapter();
        final int lastVisibleLogicPosition = pa.getChildPosition(lastVisibleItemPosition);


        final ChildAdapter childAdapter
                = pa.getChildAdapter(ParentAdapter.ViewTypeMapper.toChildType(pa.
                getItemViewType(lastVisibleItemPosition)));
        // Ignores positions that fall in another page's adapter, so only rows of this feed move
        // the mark.
        if (!(childAdapter instanceof FeedWrapperAdapter)) {
            return;
        }

        if (lastVisibleLogicPosition > lastVisiblePosition) {
            lastVisiblePosition = lastVisibleLogicPosition;
        }
    }

    public void checkCartPosition(NewOnePriceVo cartItem) {

        // Sends the last known longitude and latitude as strings, or empty strings when no
        // location is known.
        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class).getGeoPosition(String.valueOf(LocationProvider.lastLocation != null ? (Object) LocationProvider.lastLocation.getLongitude() : ""), String.valueOf(LocationProvider.lastLocation != null ? (Object) LocationProvider.lastLocation.getLatitude() : ""), "0").enqueue(new ZZCallback<ShopCarPositionVo>() {

            @Override
            public void onSuccess(@Nullable ShopCarPositionVo result) {

                // A null result still removes the item, with empty area ids.
                if (result == null) {
                    removeFromCart("", "", "", cartItem);
                    return;
                }
                // The county id is passed as the town id argument of removeFromCart.
                removeFromCart(String.valueOf(result.city.getZzId()),
                        String.valueOf(result.province.getZzId()),
                        String.valueOf(result.county.getZzId()), cartItem);
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                // On an error only a toast shows; unlike the failure path, no removal is tried.
                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                removeFromCart("", "", "", cartItem);
            }
        });
    }

    /**
     * Stores the summary for the strip's click target, then formats the strip text with
     * highlighted parts.
     */
    private void showRedPack(RedPackSummaryVo result) {
        this.redPackSummary = result;
        // With no stored close time the default is now, so the difference is about 0 and the strip
        // shows.
        long closeTime = UtilsRegistry.prefs.getLong(UtilsRegistry.time.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), System.currentTimeMillis());
        if (System.currentTimeMillis() - closeTime > UtilsRegistry.math.multiply(24L, 86400000L)) {
            redPackLayout.setVisibility(View.GONE);
        } else {
            redPackLayout.setVisibility(View.VISIBLE);
            CharSequence priceText = PriceFormatter.formatPriceText(String.valueOf(result.getRedPackTotalVal()), 11, 11);
            String text = UtilsRegistry.resources.getFormattedString(R.string.a2t, result.getRedPackNum(), priceText);
            SpannableString spannableString = new SpannableString(text);

            int redPackNumLength = String.valueOf(result.getRedPackNum()).length();
            // Highlights from index 2 up to 3 plus the digit count of the red-pack number; for a
            // count of 3 that is indices 2 and 3.
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.resources.getColor(R.color.ch)), 2, 3 + redPackNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, 3 + redPackNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Finds the last currency character and highlights the price digits just before it
            // together with the character; a total of 15 marks the 2 digits and the character.
            int start = text.lastIndexOf("元");
            int totalPriceLength = String.valueOf(result.getRedPackTotalVal()).length();
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.resources.getColor(R.color.ch)), start - totalPriceLength, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start - totalPriceLength, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The last five characters of the text are also coloured and bold.
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.resources.getColor(R.color.ch)), text.length() - 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.length() - 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            redPackTextView.setText(spannableString);

        }
    }

    /**
     * Compares against filterState before onFilterChanged overwrites it. A different
     * first-category id counts as a change; with exactly one old and one new brand, a change is
     * when the single brands are different objects; every other brand case counts as a change.
     */
    private boolean isFilterChanged(FilterItemModel firstCate, List<FilterItemModel> brands) {
        String oldFirstCateId = filterState.firstCateModel == null ? null : filterState.firstCateModel.getId();
        String newFirstCateId = firstCate == null ? null : firstCate.getId();
        if (!UtilsRegistry.strings.isEqualIgnoreNull(oldFirstCateId, newFirstCateId)) {
            return true;
        }
        boolean isOldBrandSingle = UtilsRegistry.collections.sizeOf(filterState.brandModels) == 1;
        boolean isNewBrandSingle = UtilsRegistry.collections.sizeOf(brands) == 1;
        if (isOldBrandSingle && isNewBrandSingle) {
            // Compares references, so an equal brand rebuilt as a new object counts as a change.
            return UtilsRegistry.collections.getItem(lastBrandModels, 0) != UtilsRegistry.collections.getItem(brands, 0);
        }
        return true;
    }

    /**
     * Changes only on a visibility transition: a view that is already visible keeps its old height
     * even if a new height is passed. Hiding sets both sizes to 0 so the grid gives the row no
     * space.
     */
    private void setViewVisibleWithHeight(View view, boolean visible, int height) {
        if ((view.getVisibility() == View.VISIBLE && visible)
                || (view.getVisibility() == View.GONE && !visible)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams
                = view.getLayoutParams();
        if (visible) {
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
            // Showing also resets the background, so each shown helper row gets the same colour.
            view.setBackground(UtilsRegistry.resources.getDrawable(R.color.tn));
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }

    private StaggeredGridLayoutManager.LayoutParams createLayoutParams(final int width, final int height) {
        StaggeredGridLayoutManager.LayoutParams layoutParams
                = new StaggeredGridLayoutManager.LayoutParams(width, height);
        // Full span makes header and footer rows cross every grid column.
        layoutParams.setFullSpan(true);

        return layoutParams;
    }

    private void hideBanner() {
        bannerImageView.setVisibility(View.GONE);
    }

    private void showBanner(@Nullable ResourceMachineBannerVo vo) {

        bannerVo = vo;
        // A null response changes nothing on screen; isShow false hides the banner.
        if (vo != null) {
            if (vo.isShow()) {
                bannerImageView.setVisibility(View.VISIBLE);
                // Loads the picture from the banner URL through the resize helper with 0 as its
                // size argument.
                FrescoImageUtils.setImageUrlNoAutoPlay(
                        bannerImageView, FrescoImageUtils.resizeUrl(vo.getPicUrl(), 0));
            } else {
                bannerImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs placeholderHeight and flowAdapter, so it runs after ensurePlaceHolder and after
     * onDetach has created the item adapter. The spacer starts hidden and is shown by
     * onFlowItemsLoaded.
     */
    private void ensureSpacerView() {
        if (spacerView == null) {
            // Example: a 1600 px placeholder and a 400 px card placeholder give a 1200 px spacer.
            spacerHeight = placeHolderHeight - flowAdapter.getPlaceholderHeight();
            spacerView = new View(getActivity());
            spacerView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacerHeight));
            feedAdapter.addFooter(spacerView);
        }
        setViewVisibleWithHeight(spacerView, false, spacerHeight);
    }

    private void ensureHeaderView() {
        if (headerView == null) {
            headerView
                    = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.a04, null);

            headerView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Added before the filter header, so this view is header 0, the row scrollToHeader
            // targets.
            feedAdapter.addHeader(headerView);
        }
    }

    private void ensureFilterBarView() {
        // Stays 0 on later calls, so only the first build feeds the filter height into
        // ensurePlaceHolder.
        filterHeaderHeight = 0;
        if (filterHeaderView == null) {
            filterHeaderHeight = filterBarDimen;
            filterHeaderView
                    = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.a03, null);

            filterHeaderView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            filterBar = filterHeaderView.findViewById(R.id.a02);
            redPackLayout = filterHeaderView.findViewById(R.id.az4);
            redPackTextView = filterHeaderView.findViewById(R.id.bk4);
            redPackCloseView = filterHeaderView.findViewById(R.id.a6z);
            redPackCloseView.setOnClickListener(this::onRedPackCloseClick);
            redPackTextView.setOnClickListener(this::onRedPackTargetClick);

            sellerContainer = filterHeaderView.findViewById(R.id.abc);
            sellerRow = sellerContainer.findViewById(R.id.au0);
            sellerNameView = sellerContainer.findViewById(R.id.au_);
            sellerLabelsLayout = sellerContainer.findViewById(R.id.w4);
            sellerDescView = sellerContainer.findViewById(R.id.atx);

            bannerImageView = filterHeaderView.findViewById(R.id.btd);
            bannerImageView.setOnClickListener(this::onBannerClick);

            priceFilterView = filterHeaderView.findViewById(R.id.agq);
            // Resets the floating bar's price entry whenever the in-list header is rebuilt.
            if (searchFilterBar != null) {
                searchFilterBar.resetPrice();
            }
            priceFilterView.setOnViewClickListener(this::onPriceFilterClick);

            filterBar.setOnClickCallback(new FilterBarView.OnClickCallback() {
                @Override
                public void onFirstTabClick() {

                    // The brand panel opens whatever is chosen; the one-model rule belongs to the
                    // attribute tab, which the filter bar checks itself.
                    scrollToHeader();
                    searchFilterBar.onFirstTabClick();
                }

                @Override
                public void onSecondTabClick() {

                    scrollToHeader();
                    searchFilterBar.onSecondTabClick();
                }

                @Override
                public void onSortTabClick() {

                    scrollToHeader();
                    searchFilterBar.onSortTabClick();
                }

                @Override
                public void onThirdTabClick() {

                    scrollToHeader();
                    searchFilterBar.onThirdTabClick();
                }
            });

            quickFilterView = filterHeaderView.findViewById(R.id.atz);
            quickFilterView.setOnItemClickListener(new QuickFilteView.OnItemClickListener() {
                @Override
                public void onSelectionChanged(List<QuickFilterItemVo> items) {

                    // Renews the timestamp and replaces the quick filters in the shared state and
                    // on the floating bar before reloading.
                    rstmarkEs = String.valueOf(System.currentTimeMillis());
                    filterState.quickFilters = items;
                    searchFilterBar.setQuickDataList(filterState.quickFilters);
                    sellerFlowItem = null;
                    // Shows the seller card only for a single chosen group with no selection or
                    // one selection whose description is the fixed literal; any other choice hides
                    // it.
                    if (!UtilsRegistry.collections.isEmpty(items) && items.size() == 1) {
                        if (UtilsRegistry.collections.isEmpty(items.get(0).getSelectedItems())
                                || (!UtilsRegistry.collections.isEmpty(items.get(0).getSelectedItems()) && items.get(0).getSelectedItems().size() == 1 && TextUtils.equals("全部", items.get(0).getSelectedItems().get(0).getDesc()))) {
                            setSellerFlowItem(items.get(0).getSellerInfo());
                            updateSellerInfo(true);
                        } else {
                            updateSellerInfo(false);
                        }
                    } else {
                        updateSellerInfo(false);
                    }
                    // Reloads without scrolling, since the tap already happened in the in-list
                    // header.
                    reloadList(false);
                }

                @Override
                public void onItemClick(QuickFilterItemVo item) {

                    scrollToHeader();
                    searchFilterBar.onItemClick(item);
                }
            });

            // Added after the header view, so it is the second header row.
            feedAdapter.addHeader(filterHeaderView);
        }
    }

    private void ensureTopPadding() {
        if (topPaddingView == null) {
            topPaddingView
                    = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.y8, null);

            topPaddingView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Small top and bottom padding around the loading row shown while later pages load.
            topPaddingView.setPadding(0, smallSpacing, 0, smallSpacing);
            feedAdapter.addFooter(topPaddingView);
        }
        setViewVisibleWithHeight(topPaddingView, false, height50);
    }

    private void ensureBottomPadding() {
        if (bottomPaddingView == null) {
            bottomPaddingView
                    = LayoutInflater
                    .from(getActivity())
                    .inflate(R.layout.y9, null);

            bottomPaddingView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Extra space under the last card once paging has ended.
            bottomPaddingView.setPadding(0, 0, 0, mediumSpacing);
            feedAdapter.addFooter(bottomPaddingView);
        }
        setViewVisibleWithHeight(bottomPaddingView, false, height120);
    }

    private void ensurePlaceHolder() {
        if (placeHolderLayout == null) {
            // Fixed at creation: with an 1800 px parent and a 200 px filter header the placeholder
            // is 1600 px.
            placeHolderHeight = parent.getView() != null ? parent.getView().getHeight() - filterHeaderHeight : UtilsRegistry.dimens.toPixels(500);
            placeHolderLayout = new LottiePlaceHolderLayout(getActivity());
            placeHolderLayout.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, placeHolderHeight));
            // A click on the error or empty state comes back through onStateClick.
            placeHolderLayout.setPlaceHolderCallback(this);
            placeHolderLayout.setPlaceHolderBackgroundColor(UtilsRegistry.resources.getColor(R.color.a0y));
            LottiePlaceHolderVo vo = new LottiePlaceHolderVo();
            vo.setEmptyText(UtilsRegistry.resources.getString(R.string.jx));
            placeHolderLayout.setLottiePlaceHolderVo(vo);
            feedAdapter.addFooter(placeHolderLayout);
        }
    }

    @Override
    public void onPayload(final Object... payloads) {
        super.onPayload(payloads);
        // A payload of the same instance as before is ignored, so the page is not rebuilt or
        // reloaded twice for one value.
        if (payloads == null
                || payloads.length < 1
                || !(payloads[0] instanceof HomeItemPageVo)
                || pageVo == payloads[0]) {

            return;
        }

        pageLoaded = true;
        pageVo = (HomeItemPageVo) payloads[0];
        // Uses the parent activity's scope, so the view model is shared with other pages of that
        // activity.
        pageViewModel = ViewModelProviders.of(parent.getActivity()).get(HomePageVoModel.class);
        observeViewModel();

        rstmarkEs = String.valueOf(System.currentTimeMillis());
        // Order matters: the floating bar must be bound before the filter header is built, the
        // filter header sets filterHeaderHeight before the placeholder is sized, and the
        // placeholder must exist before the spacer uses its height.
        initFilterBar();
        ensureHeaderView();

        ensureFilterBarView();
        ensurePlaceHolder();
        ensureTopPadding();
        ensureBottomPadding();
        ensureSpacerView();
        // The list itself loads once sort options return or fail.
        loadFilterModel();
        if (LoginInfoManager.getShared().isLogged()) {
            loadRedPack();
        }
        loadQuickFilters();
        loadFilterVisibility();
    }

    @Override
    public void onShoppingCartClick(NewOnePriceVo cartItem, int position) {
        // In test mode a cart tap opens the privacy dialog and does nothing else; unlike a card
        // tap, nothing is stashed for later.
        if (UrlConfig.isTestMode
                && UtilsRegistry.resources.getActivity() instanceof FragmentActivity) {
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(
                    (FragmentActivity) UtilsRegistry.resources.getActivity(), null, null);
            return;
        }
        // Logged-out users are sent to login, and the tap is not replayed afterwards.
        if (!LoginInfoManager.getShared().isLogged()) {
            LoginRouter.openLogin(UtilsRegistry.resources.getContext());
            return;
        }
        if (cartItem == null) {
            return;
        }
        LegoTracer.traceParams("buyPage", "shoppingCartClick", "productId", cartItem.getProductId());
        addToCart(cartItem, position);
    }

    @Override
    public void onFilterChanged(FilterState state) {

        // The quick-filter list is read before filterState is overwritten, then drives the seller
        // card and the in-list selection.
        List<QuickFilterItemVo> items = state.quickFilters;
        sellerFlowItem = null;
        filterState.attrMap = state.attrMap;
        // A change in category or brand drops the attribute selection and asks the bar to reload
        // its data, since attribute choices depend on them.
        if (isFilterChanged(state.firstCateModel, state.brandModels)) {
            filterState.attrMap = null;
            searchFilterBar.reloadData();
        }
        // Copies the new brands so the next comparison has the previous list even if the bar
        // reuses its own list.
        lastBrandModels.clear();
        lastBrandModels.addAll(state.brandModels);
        rstmarkEs = String.valueOf(System.currentTimeMillis());
        this.filterState.sortModel = state.sortModel;
        this.filterState.firstCateModel = state.firstCateModel;
        this.filterState.brandModels = state.brandModels;
        this.filterState.phoneStates = state.phoneStates;
        this.filterState.quickFilters = state.quickFilters;
        this.filterState.priceVo = state.priceVo;
        quickFilterView.setSelectedItems(items);
        if (!UtilsRegistry.collections.isEmpty(items) && items.size() == 1) {
            if (UtilsRegistry.collections.isEmpty(items.get(0).getSelectedItems())
                    || (!UtilsRegistry.collections.isEmpty(items.get(0).getSelectedItems()) && items.get(0).getSelectedItems().size() == 1 && TextUtils.equals("全部", items.get(0).getSelectedItems().get(0).getDesc()))) {
                setSellerFlowItem(items.get(0).getSellerInfo());
                updateSellerInfo(true);
            } else {
                updateSellerInfo(false);
            }
        } else {
            updateSellerInfo(false);
        }

        // The in-list price view is marked selected only when both bounds are set, matching the
        // rule loadFlowItems uses for sending price.
        if (filterState.priceVo != null && !UtilsRegistry.strings.isEmptyString(filterState.priceVo.getMinPrice(), true) && !UtilsRegistry.strings.isEmptyString(filterState.priceVo.getMaxPrice(), true)) {
            priceFilterView.updateSelectedState(true, R.drawable.abp);
        } else {
            priceFilterView.updateSelectedState(false, R.drawable.abo);
        }
        // Scrolls so the header sits under the floating bar before the first page of the new
        // filter loads.
        reloadList(true);
    }


    public void addToCart(NewOnePriceVo cartItem, int position) {

        // Sends the product id and metric; the result code, not the HTTP status, decides the
        // outcome in handleAddToCartResult.
        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class).addToCart(cartItem.getProductId(), cartItem.getMetric()).enqueue(new ZZCallback<AddIntoCarResultVo>() {

            @Override
            public void onSuccess(@Nullable AddIntoCarResultVo result) {
                handleAddToCartResult(position, cartItem, result);
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {

                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
            }

            @Override
            public void onError(@NonNull Throwable tr) {

                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
            }
        });
    }


    public void removeFromCart(String cityId, String provinceId, String townId, NewOnePriceVo cartItem) {

        ZZGlobalConfig.getClientConfig().create(ShopCartApi.class).getPositionByUrl("https://api.secondhand.example/transfer/del",
                cartItem.getProductId(), provinceId, townId, cityId, "3").enqueue(new ZZCallback<ShopCarPositionVo>() {

            @Override
            public void onSuccess(@Nullable ShopCarPositionVo result) {

                // Posts a reset event, marks the card as not in the cart and redraws the list.
                EventBusHelper.post(new ResetEvent());
                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.a36), CroutonStyle.SUCCESS).show();
                cartItem.setHasInMyCart("false");
                flowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable tr) {
                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
            }

            @Override
            public void onFail(int statusCode, @Nullable String msg) {
                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wd), CroutonStyle.ALERT).show();
            }
        });
    }

    @Override
    public void onStateClick(IPlaceHolderLayout.State state) {

        // Any state click, error or empty, restarts from page 1 without scrolling.
        reloadList(false);
    }

    @Override
    public ChildAdapter getAdapter() {
        return feedAdapter;
    }

    @Override
    public boolean interceptBack() {
        // Back is consumed while the floating bar has a panel open.
        if (searchFilterBar != null && searchFilterBar.hasOpenPanel()) {
            return true;
        }
        return false;
    }


    public void handleAddToCartResult(int position, NewOnePriceVo cartItem, AddIntoCarResultVo result) {

        if (result == null) {
            return;
        }
        // Code "0" marks the card as in the cart, "-1" opens the deposit dialog, "-2" looks up the
        // user's area and then removes the item, and any other code toasts the server message when
        // it has one.
        switch (result.getCode()) {
            case "0":

                EventBusHelper.post(new ResetEvent());
                ToastBuilder.make(UtilsRegistry.resources.getString(R.string.ak), CroutonStyle.SUCCESS).show();
                cartItem.setHasInMyCart("true");
                flowAdapter.notifyDataSetChanged();
                break;
            case "-1":
                showDepositDialog(result);
                break;
            case "-2":

                checkCartPosition(cartItem);
                break;
            default:
                if (!UtilsRegistry.strings.isEmptyText(result.getMsg())) {
                    ToastBuilder.make(result.getMsg(), CroutonStyle.ALERT).show();
                }
                break;
        }
    }

    public void showDepositDialog(AddIntoCarResultVo result) {
        if (result == null) {
            return;
        }
        // No dialog when the activity is missing or reported invalid.
        if (getActivity() != null && !WebCookieUtils.isActivityInvalid(getActivity())) {
            DialogBuilder.create().setType("HunterTitleContentLeftAndRightTwoBtnType")
                    .setParams(new DialogParams<>().setTitle("提示").setContent(result.getMsg())
                            .setButtons(new String[]{"取消", "确认"}))
                    .setLayoutConfig(new DialogLayoutConfig().setCancelable(false).setPosition(0))
                    .setCallback(new DialogCallbacks() {
                        @Override
                        public void onEvent(DialogEvent event) {
                            // Only event code 1002 opens a link; the native deposit URL is used
                            // when it is non-empty, else the web deposit URL.
                            if (event.getCode() == 1002) {
                                if (!UtilsRegistry.strings.isEmptyText(result.getDepositNativeJumpUrl())) {
                                    RouteHelper.fromUrl(result.getDepositNativeJumpUrl()).openFrom(getParent());
                                } else {
                                    RouteHelper.fromUrl(result.getDepositJumpUrl()).openFrom(getParent());
                                }
                            }
                        }
                    })
                    .show(getFragmentManager());
        }
    }

    /**
     * The margin is applied only when the bar sits in a FrameLayout, but the layout params are set
     * back either way.
     */
    public void setFilterTopMargin(Integer topMargin) {
        if (searchFilterBar == null || topMargin == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = searchFilterBar.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).topMargin = topMargin;
        }
        searchFilterBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A new item adapter is created, wired to this page's click and cart listeners, and
        // wrapped into feedAdapter here; later steps that use flowAdapter rely on this.
        flowAdapter = new FlowItemAdapter();
        flowAdapter.setOnItemClickListener(this);

        flowAdapter.setOnCartClickListener(this);

        feedAdapter.setWrappedAdapter(flowAdapter);
        requestData(1);

        if (parent != null && parent.getRecyclerView() != null) {
            // Attaches load-more, floating-bar and scroll-state listeners to the parent list and
            // registers for bus events; onResumePage removes the same three listeners and
            // unregisters.
            parent.getRecyclerView().addOnScrollListener(loadMoreListener);
            parent.getRecyclerView().addOnScrollListener(filterScrollListener);
            parent.getRecyclerView().addOnScrollListener(stateScrollListener);
        }
        EventBusHelper.register(this);
    }

    private RecyclerView.OnScrollListener stateScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            try {
                // Errors from updating the furthest position, such as a non-staggered layout
                // manager, are printed and do not stop scrolling.
                updateLastVisiblePosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResumePage() {
        super.onResumePage();

        // Drops any card stashed by a test-mode click, so a later login event will not open it.
        pendingFlowItem = null;

        reportFeedShow();

        EventBusHelper.unregister(this);
        if (parent != null && parent.getRecyclerView() != null) {
            parent.getRecyclerView().removeOnScrollListener(loadMoreListener);
            parent.getRecyclerView().removeOnScrollListener(filterScrollListener);
            parent.getRecyclerView().removeOnScrollListener(stateScrollListener);
        }
    }

    /**
     * Updates the furthest position, then traces the card at that index in the item adapter's
     * data, if it has a buyout price.
     */
    public void reportFeedShow() {


        try {
            updateLastVisiblePosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is traced until a position has been recorded and the adapter has items.
        if (lastVisiblePosition >= 0 && flowAdapter.getItemCount() > 0) {
            FlowItemVo flowItemVo = UtilsRegistry.collections.getItem(flowAdapter.getData(), lastVisiblePosition);
            if (flowItemVo != null && flowItemVo.getBuyoutPrice() != null) {
                LegoTracer.traceParams("METRIC", "HomeFeedItemShow", "metric", flowItemVo.getBuyoutPrice().getMetric(), "productId", flowItemVo.getBuyoutPrice().getProductId());
            }
        }
    }

    public void onPageVisible(boolean visible) {
        // Acts only when the page becomes hidden: it reports the furthest card and refreshes the
        // red pack for logged-in users.
        if (!visible) {
            reportFeedShow();
            if (LoginInfoManager.getShared().isLogged()) {
                loadRedPack();
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
    }

    public void onFlowItemClick(int position, FlowItemVo item, View view) {
        if (UrlConfig.isTestMode
                && UtilsRegistry.resources.getActivity() instanceof FragmentActivity) {
            Logger.log("HomeItemFeedChildFragment 商品卡点击命中隐私浏览模式，先拉隐私授权 position=%s", position);
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(
                    (FragmentActivity) UtilsRegistry.resources.getActivity(), null, null);
            // The card is kept so that the login event handler can open it once a user is logged
            // in.
            pendingFlowItem = item;
            return;
        }

        onFlowItemAction(item);
    }

    public void onFlowItemAction(FlowItemVo item) {
        if (item == null) {
            return;
        }
        // Type 1 is a product card and type 2 a banner card; any other type does nothing.
        if (item.getType() == 1) {
            String jumpUrl = "";
            String productId = "";
            if (item.getBuyoutPrice() != null) {
                jumpUrl = item.getBuyoutPrice().getJumpUrl();
                productId = item.getBuyoutPrice().getProductId();
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                RouteHelper.fromUrl(jumpUrl).openFrom(getParent());
            }
            if (parent instanceof HomeItemFragment) {
                TrackingHelper.trackPageEvent((HomeItemFragment) parent, "goodsFeedClick", "jumpUrl", jumpUrl, "productId", productId);
            }
            // Saved so that onDestroyPage can request fresh cart and browse state for this
            // product.
            pendingProductId = productId;
        } else if (item.getType() == 2 && item.getBanner() != null) {
            if (!TextUtils.isEmpty(item.getBanner().getJumpUrl())) {
                RouteHelper.fromUrl(item.getBanner().getJumpUrl()).openFrom(getParent());
            }
            if (parent instanceof HomeItemFragment) {
                TrackingHelper.trackPageEvent((HomeItemFragment) parent, "bannerFeedClick", "opId", item.getBanner().getOpId(), "jumpUrl", item.getBanner().getJumpUrl());
            }
        }
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        onFlowItemClick(position, (FlowItemVo) item, view);
    }

    private String pendingProductId;

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        // A blank id means no product was opened since the last brush update, so nothing is
        // requested.
        if (!UtilsRegistry.strings.isEmptyString(pendingProductId, true)) {
            pageViewModel.loadOnePriceBrush(pendingProductId);
        }
    }
}
