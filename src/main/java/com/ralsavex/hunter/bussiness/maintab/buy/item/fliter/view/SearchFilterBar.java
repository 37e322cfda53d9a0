/*
 * Builds a search-result filter bar that owns a set of dropdown boxes (category list, category and
 * brand, phone state, attributes, sort, price, quick filters) and keeps the user's confirmed
 * choice for each in its own fields. Tab, price and chip taps arrive through the three implemented
 * listener interfaces, and their handlers call hasOpenPanel before toggling their own box, so a
 * tap made while another panel is open only closes that panel. When a box confirms, its callback
 * writes the new choice into the fields and, if a FilterListener is set, sends out one FilterState
 * built from all fields at once. Most boxes' show and hide callbacks redraw the matching tab on
 * the bar. The view also shows a dismissible red-pack banner whose closed state is kept in
 * preferences per day and per user.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.event.DismissEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.util.ui.filter.FilterListener;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCateVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterPriceVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterState;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.RedPackSummaryVo;
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.PhoneFilterParams;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.PriceFormatter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.listener.ResultListener;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click callback for its own FilterBarView, QuickFilteView and PriceFilterView, so
 * tab, price and chip taps all go through the handlers at the bottom of the class.
 */
public class SearchFilterBar extends ZZRelativeLayout implements FilterBarView.OnClickCallback, QuickFilteView.OnItemClickListener, PriceFilterView.OnViewClickListener {
    private FilterCateBox cateBox;
    private FilterPhoneStateBox phoneStateBox;
    private FilterAttrBox attrBox;
    private PriceFilterBox priceBox;
    private QuickFilterBox quickFilterBox;
    private SearchCateListFilterBar cateListBar;
    private FilterCateListBox cateListBox;
    private FilterSortBox sortBox;

    private ZZFrameLayout cateListContainer;
    private ZZFrameLayout filterContainer;
    private ZZFrameLayout quickBoxContainer;
    private FilterBarView filterBarView;
    private PriceFilterView priceFilterView;
    private QuickFilteView quickFilterView;
    private HorizontalScrollView quickScrollView;

    private SearchCallback searchCallback;
    private String keyword;
    private boolean keywordFlag;
    private RedPackSummaryVo redPackVo;

    private String martType;
    private String cateId;

    //当前选中的排序信息
    private FilterItemModel sortModel;

    private FilterItemModel firstCateModel;
    /**
     * Brand or model entries picked in the category box. An entry with id "0" is treated by
     * isAllSelected as the whole-group entry and is left out of counts and id strings.
     */
    private List<FilterItemModel> selectedModels = new ArrayList<>();

    private FilterItemModel phoneStateModel;
    private List<PhoneStateFilter> phoneStates = new ArrayList<>();

    /**
     * Starts with two empty bounds, which the price box's close handler reads as no price chosen,
     * so the price tab starts unhighlighted.
     */
    private FilterPriceVo priceVo = new FilterPriceVo("", "");
    private List<QuickFilterItemVo> quickItems = new ArrayList<>();
    /**
     * Null or empty means no attribute is chosen. Keys map to lists of picked values, which
     * getSelectedAttrCount sums.
     */
    private Map<String, List<String>> attrMap;

    private RelativeLayout redPackLayout;
    private TextView redPackText;
    private ImageView redPackCloseView;

    /**
     * Receives a FilterState after every confirm. When it is null, confirms still update the
     * fields and tabs, but nothing is sent out.
     */
    private FilterListener filterCheckedCallback;
    /**
     * Told about a tab click only after this view has handled it, and not at all when hasOpenPanel
     * or a guard swallowed the click.
     */
    private FilterBarView.OnClickCallback clickTraceCallback;
    private QuickFilteView.OnItemClickListener quickItemCallback;

    /**
     * Lets the host react when the category box resets; keyword has already been cleared here by
     * then.
     */
    public interface SearchCallback {
        void onReset();
    }

    public SearchFilterBar(Context context) {
        this(context, null);
    }

    public SearchFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Wires the children in a fixed order. cateListBar must be found before bindCateBoxExtendClick
     * registers on it, and all three containers must be found before the init*Box calls, because
     * each box adds itself to one of them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rf, this, true);
        cateListBar = findViewById(R.id.b42);
        cateListContainer = findViewById(R.id.b43);
        bindCateBoxExtendClick();
        filterBarView = findViewById(R.id.b4e);
        filterBarView.setOnClickCallback(this);
        filterContainer = findViewById(R.id.b4f);
        quickScrollView = findViewById(R.id.atw);
        priceFilterView = findViewById(R.id.agq);
        priceFilterView.setOnViewClickListener(this);
        quickFilterView = findViewById(R.id.atz);
        quickFilterView.setOnItemClickListener(this);
        quickBoxContainer = findViewById(R.id.aty);

        redPackLayout = findViewById(R.id.az4);
        redPackText = findViewById(R.id.bk4);
        redPackText.setOnClickListener(this::onRedPackClick);
        redPackCloseView = findViewById(R.id.a6z);
        redPackCloseView.setOnClickListener(this::onRedPackCloseClick);
        // The category list box goes into cateListContainer, the price and quick boxes into
        // quickBoxContainer, and the remaining four into filterContainer.
        initCateListBox();
        initSortBox();
        initCateBox();
        initPhoneStateBox();
        initAttrBox();
        initPriceBox();
        initQuickFilterBox();
    }

    /**
     * Called by attrBox once it has checked for items. The flag is ignored and the attribute panel
     * is always hidden.
     */
    private void onAttrDataChanged(Boolean hasItems) {
        attrBox.hidePanel();
    }

    /**
     * Drops the chosen attributes first, so the re-query in attrBox starts from nothing.
     */
    public void reloadData() {
        clearAttrMap();
        attrBox.checkHasFilterItems(this::onAttrDataChanged);
    }

    /**
     * Does nothing before initView has created the box. Otherwise it closes an open panel, forgets
     * the old selection and reloads with the new search state.
     */
    public void updateCateBox(boolean keywordFlag, String keyword) {
        if (cateBox == null) {
            return;
        }
        if (cateBox.isShown()) {
            cateBox.hidePanel();
        }
        cateBox.clearSelection();
        cateBox.setSearchState(keywordFlag, keyword);
        cateBox.loadData();
    }

    /** Loads the category filter for a directly searched keyword. */
    public void loadCateFilter(String keyword) {
        updateCateBox(true, keyword);
        // Uri.encode escapes the keyword, so spaces and symbols such as "&" keep the query string
        // intact.
        loadCateList(com.ralsavex.hunter.common.config.ServerConfig.SERVER_URL
                + "zzopen/ypofflinemart/fetchCatesByGetFilterItems?keyword=" + android.net.Uri.encode(keyword));
    }

    /**
     * cateListBar reports the loaded list to onCateListChanged, which decides whether the bar is
     * visible at all.
     */
    public void loadCateList(String activeCateId) {
        cateListBar.loadCates(activeCateId, this::onCateListChanged);
    }

    /**
     * Clears the stored choices first, then resets each box's own selection, closes the panels and
     * finally re-queries attributes. This way no box shows a state that the fields no longer hold.
     * No FilterState is sent from here.
     */
    public void resetFilters() {
        firstCateModel = null;
        selectedModels.clear();
        phoneStateModel = null;
        phoneStates.clear();
        clearAttrMap();
        priceVo = new FilterPriceVo("", "");
        quickItems.clear();
        cateBox.reset();
        phoneStateBox.reset();
        attrBox.resetQueryKeys();
        resetPrice();
        quickFilterView.clearSelection();
        cateBox.hidePanel();
        phoneStateBox.dismiss();
        reloadData();
        attrBox.hidePanel();
        quickFilterBox.hide();
    }

    public void clearAttrMap() {
        this.attrMap = null;
    }

    public void resetPrice() {
        priceBox.resetPrices();
        priceFilterView.updateSelectedState(false, R.drawable.abo);
    }

    /**
     * The boolean shows or removes the whole price view; the int is a View visibility constant
     * handed to the view's inner price part.
     */
    public void setPriceVisibility2(boolean visible, int visibility) {
        priceFilterView.setPriceVisibility(visibility);
        priceFilterView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * keyword and keywordFlag are kept here so that onFirstTabClick and onSecondTabClick can push
     * them into their boxes right before opening.
     */
    public void setSearchState(boolean b, String text) {
        this.keyword = text;
        this.keywordFlag = b;
        if (cateBox != null) {
            cateBox.clearSelection();
            cateBox.setSearchState(b, text);
        }
        if (quickFilterBox != null) {
            quickFilterBox.isSearchPage = b;
        }
        quickFilterView.enabled = b;
    }

    /**
     * Stores the caller's list objects themselves rather than copies, so later in-place edits
     * here, such as in setQuickDataList, also change the caller's lists. An empty phone-state list
     * also resets the phone-state box. Chosen attributes are dropped because they belonged to the
     * previous selection. The tabs are then redrawn in their closed state from the new values.
     */
    public void setFilterData(FilterItemModel sort, FilterItemModel cate, List<FilterItemModel> brands, List<QuickFilterItemVo> quickList, List<PhoneStateFilter> phoneStates, FilterPriceVo priceInfo) {
        this.sortModel = sort;
        this.firstCateModel = cate;
        this.selectedModels = brands;
        this.phoneStates = phoneStates;
        if (phoneStates != null && phoneStates.isEmpty()) {
            phoneStateBox.reset();
        }
        if (attrMap != null && !attrMap.isEmpty()) {
            clearAttrMap();
        }
        this.quickItems = quickList;
        this.priceVo = priceInfo;
        refreshSortFilter(false);
        refreshBrandFilter(false);
        refreshPhoneStateFilter(false);
        refreshAttrFilter(false);
        refreshQuickFilter(!UtilsRegistry.CollectionUtils.isNullOrEmpty(quickItems));
        quickFilterView.setSelectedItems(quickItems);
    }

    public void clearSortSelection() {
        refreshSortFilter(false);
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
        updateCateId();
    }

    public void setFilterCheckedCallback(FilterListener callback) {
        this.filterCheckedCallback = callback;
    }

    public void setFilterViewBackground(int resId) {
        filterBarView.setBackgroundResource(resId);
    }

    public void setFirstCategoryId(String firstCategoryId) {
        phoneStateBox.setFirstCategoryId(firstCategoryId);
    }


    public void setISearchCallback(SearchCallback callback) {
        searchCallback = callback;
    }

    public void setMartType(String martType) {
        this.martType = martType;
    }

    /**
     * Adapts the ResultListener through a method reference, so each category change picked in the
     * bar reaches the host as a String.
     */
    public void setOnCateChange(final ResultListener<String> listener) {
        cateListBar.setOnCateChange(listener::onResult);
    }

    public void setOnClickTraceCallback(FilterBarView.OnClickCallback clickTraceCallback) {
        this.clickTraceCallback = clickTraceCallback;
    }

    /**
     * Refills the current quickItems list in place rather than replacing the reference. A null
     * argument leaves everything unchanged.
     */
    public void setQuickDataList(List<QuickFilterItemVo> quickList) {
        if (quickList != null) {
            quickItems.clear();
            quickItems.addAll(quickList);
            quickFilterView.setSelectedItems(quickItems);
        }
    }

    /**
     * Null data leaves the chip row as it was.
     */
    public void setQuickFilterData(QuickFilterVo qvo) {
        if (qvo == null) {
            return;
        }
        quickFilterView.setData(qvo);
    }

    public void setQuickFilterViewVisibility(boolean visible) {
        if (quickScrollView != null) {
            quickScrollView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Returns true as soon as any entry has id "0", and false for a null or empty list. Example:
     * ids ["0","5","7"] give true, while ["5","7"] give false.
     */
    public boolean isAllSelected(List<FilterItemModel> models) {
        if (!UtilsRegistry.CollectionUtils.isEmpty(models)) {
            for (FilterItemModel model : models) {
                if (UtilsRegistry.stringUtils.isEqual(model.getId(), "0")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void setRedPack(RedPackSummaryVo vo) {
        this.redPackVo = vo;
        // The preference key joins today's date, "_red_pack_" and the uid, so each day and user
        // has a separate stored time. When no value is stored, the default is -1 and the banner
        // shows; a stored close time keeps it hidden.
        long lastShowTime = UtilsRegistry.preferences.getLong(UtilsRegistry.dateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), -1L);
        if (lastShowTime < 0 || System.currentTimeMillis() - lastShowTime > UtilsRegistry.numberUtils.multiply(24L, 24 * 60 * 60 * 1000L)) {
            redPackLayout.setVisibility(VISIBLE);
            // The total value is formatted with both size arguments set to 11 before it goes into
            // the string resource, together with the red pack count.
            CharSequence spanPrice = PriceFormatter.formatPriceText(String.valueOf(vo.getRedPackTotalVal()), 11, 11);
            String totalText = UtilsRegistry.ResourceUtils.getFormattedString(R.string.a2t, vo.getRedPackNum(), spanPrice);
            SpannableString spannableString = new SpannableString(totalText);
            // Colours and bolds the text from index 2 up to, but not including, index 3 plus the
            // digit count of the red pack number. For a count of 12 that covers characters 2 to 4.
            // The resource text must be long enough for this range, or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.ResourceUtils.getColor(R.color.ch)), 2, (3 + String.valueOf(vo.getRedPackNum()).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, (3 + String.valueOf(vo.getRedPackNum()).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second highlight ends on the last "元" and reaches back by the length of the
            // total value as a plain string. For a value of "30" with "元" at index 14, it covers
            // 12 to 14. The text must contain "元" at least that far in, or the start index turns
            // negative and setSpan throws.
            int indexUnit = totalText.lastIndexOf("元");
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.ResourceUtils.getColor(R.color.ch)), indexUnit - String.valueOf(vo.getRedPackTotalVal()).length(), indexUnit + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexUnit - String.valueOf(vo.getRedPackTotalVal()).length(), indexUnit + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The last five characters of the text get the same colour and bold.
            spannableString.setSpan(new ForegroundColorSpan(UtilsRegistry.ResourceUtils.getColor(R.color.ch)), totalText.length() - 5, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), totalText.length() - 5, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            redPackText.setText(spannableString);
        } else {
            redPackLayout.setVisibility(GONE);
        }
    }

    /**
     * getTop is this child's offset from the top of this view, so the value spans everything laid
     * out above the quick-filter row. It is 0 until the first layout pass.
     */
    public int getSearchFilterBarHeight() {
        return quickBoxContainer.getTop();
    }

    public void hideRedPack() {
        redPackLayout.setVisibility(GONE);
    }

    /**
     * Copies only references, so a listener that keeps the FilterState will see later in-place
     * changes to these lists.
     */
    private FilterState buildFilterState() {
        FilterState filter = new FilterState();
        filter.sortModel = sortModel;
        filter.firstCateModel = firstCateModel;
        filter.brandModels = selectedModels;
        filter.quickFilters = quickItems;
        filter.priceVo = priceVo;
        filter.phoneStates = phoneStates;
        filter.attrMap = attrMap;
        return filter;
    }

    /**
     * Attribute confirms replace attrMap outright. Show and hide redraw the third tab, which also
     * recomputes whether that tab may be tapped.
     */
    private void initAttrBox() {
        attrBox = new FilterAttrBox(getContext());
        attrBox.setCallback(new FilterAttrBox.FilterBoxListener() {
            @Override
            public void onPanelShown() {
                refreshAttrFilter(true);
            }

            @Override
            public void onPanelHidden() {
                refreshAttrFilter(false);
            }

            @Override
            public void onConfirm(Map<String, List<String>> attrData) {
                attrMap = attrData;
                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }
            }
        });
        filterContainer.addView(attrBox);
    }

    private void initCateBox() {
        cateBox = new FilterCateBox(getContext());
        cateBox.setCallback(new FilterCateBox.FilterCateCallback() {
            @Override
            public void onShow() {
                refreshBrandFilter(true);
            }

            @Override
            public void onHide() {
                refreshBrandFilter(false);
            }

            @Override
            public void onConfirm(FilterItemModel firstFilter, List<FilterItemModel> brandModels) {
                // Stores the new category and models, then pushes the category id and the brand
                // and model ids into attrBox, so the next attribute query matches the new
                // selection.
                firstCateModel = firstFilter;
                selectedModels = brandModels;
                attrBox.setParams(getCateId());
                // getSelectedModelIds gives "" when the whole-group entry is chosen, so in that
                // case the attribute query is not narrowed by model.
                attrBox.setQueryKeys(getSelectedBrandIds(), getSelectedModelIds());

                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }
            }

            @Override
            public void onReset() {
                keyword = null;
                if (searchCallback != null) {
                    searchCallback.onReset();
                }
            }
        });

        // The attribute tab starts disabled. refreshAttrFilter enables it only once exactly one
        // model is counted and attrBox reports data.
        filterBarView.setAttrTriggerEnable(false);
        filterContainer.addView(cateBox);
    }

    @Deprecated
    private void initCateListBox() {
        cateListBox = new FilterCateListBox(getContext());
        cateListBox.setCallback(new FilterCateListBox.FilterCateCallback() {
            @Override
            public void onShown() {

            }

            @Override
            public void onHidden() {

            }

            @Override
            public void onCateSelected(FilterCateVo cateVo) {
                // The list box only reports a pick; cateListBar applies it, and the listener given
                // to setOnCateChange informs the host.
                cateListBar.selectCate(cateVo);
            }
        });
        cateListContainer.addView(cateListBox);
    }

    private void initPhoneStateBox() {
        phoneStateBox = new FilterPhoneStateBox(getContext());
        phoneStateBox.setCallback(new FilterPhoneStateBox.Callback2() {
            @Override
            public void onShow() {
                refreshPhoneStateFilter(true);
            }

            @Override
            public void onHide() {
                refreshPhoneStateFilter(false);
            }

            @Override
            public void onConfirm(FilterItemModel stateModel, List<PhoneStateFilter> states) {
                // States are joined into two strings: names with "," and ids with "|". Only the id
                // string is traced. Example: ids "a" and "b" give "a|b", and an empty or null list
                // traces "".
                phoneStateModel = stateModel;
                phoneStates = states;
                StringBuilder ids = new StringBuilder();
                StringBuilder subLevels = new StringBuilder();
                if (!UtilsRegistry.CollectionUtils.isEmpty(states)) {
                    for (int item = 0; item < states.size(); item++) {
                        // The first element is appended without a separator, so neither string
                        // starts with one.
                        if (item == 0) {
                            ids.append(states.get(item).getName());
                            subLevels.append(states.get(item).getId());
                        } else {
                            ids.append("," + states.get(item).getName());
                            subLevels.append("|" + states.get(item).getId());
                        }
                    }
                }
                LegoTracer.traceParams("homePageV2", "searchResultConfirmClick", "levelIds", subLevels.toString());

                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }
            }
        });
        filterContainer.addView(phoneStateBox);
    }

    private void initSortBox() {
        sortBox = new FilterSortBox(getContext());
        sortBox.setCallback(new FilterSortBox.FilterSortCallback() {
            @Override
            public void onExpand() {
                refreshSortFilter(true);
            }

            @Override
            public void onCollapse() {
                refreshSortFilter(false);
            }

            @Override
            public void onSortItemSelected(FilterItemModel selectedItem) {
                sortModel = selectedItem;
                // The trace sends "" for both name and id when the box reports a null sort.
                LegoTracer.traceParams("homePageV2", "homeSortClick", "text", selectedItem == null ? "" : selectedItem.getName(), "Id", selectedItem == null ? "" : selectedItem.getId());

                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }
            }
        });
        filterContainer.addView(sortBox);
    }

    private void initPriceBox() {
        priceBox = new PriceFilterBox(getContext());
        priceBox.setCallback(new PriceFilterBox.PriceFilterListener() {
            @Override
            public void onOpened() {
                LegoTracer.traceParams("homePageV2", "priceRangeFilterBarClick");
                setPriceChecked(true);
            }

            @Override
            public void onClosed() {
                // Keeps the price tab highlighted after closing if either bound is non-empty as
                // judged by stringUtils.isEmpty(..., true), so a confirmed range stays marked on
                // the bar.
                if (priceVo != null &&
                        (!UtilsRegistry.stringUtils.isEmpty(priceVo.getMinPrice(), true)
                                || !UtilsRegistry.stringUtils.isEmpty(priceVo.getMaxPrice(), true))) {
                    setPriceChecked(true);
                    return;
                }
                setPriceChecked(false);
            }

            @Override
            public void onPriceConfirmed(FilterPriceVo priceVo) {
                // Traces only when both bounds are non-null, and an empty bound is sent as the
                // text "null". The stored priceVo is replaced even when the argument is null.
                if (priceVo != null && priceVo.getMaxPrice() != null && priceVo.getMinPrice() != null) {
                    LegoTracer.traceParams("homePageV2", "priceRangeConfirmClick", "maxPrice", !UtilsRegistry.stringUtils.isEmpty(priceVo.getMaxPrice(), true) ? priceVo.getMaxPrice() : "null", "minPrice", !UtilsRegistry.stringUtils.isEmpty(priceVo.getMinPrice(), true) ? priceVo.getMinPrice() : "null");
                }
                SearchFilterBar.this.priceVo = priceVo;
                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }

            }
        });
        quickBoxContainer.addView(priceBox);
    }

    private void initQuickFilterBox() {
        quickFilterBox = new QuickFilterBox(getContext());
        quickFilterBox.setCallback(new QuickFilterBox.QuickFilterCallback() {
            @Override
            public void onExpand() {
                refreshQuickFilter(true);
            }

            @Override
            public void onCollapse() {
                refreshQuickFilter(false);
            }

            @Override
            public void onConfirm(List<QuickFilterItemVo> quickList) {
                // The confirmed list becomes quickItems, and the chip row is redrawn from it
                // before listeners hear about the change.
                quickItems = quickList;
                quickFilterView.setSelectedItems(quickItems);

                if (filterCheckedCallback != null) {
                    notifyFilterChanged();
                }
            }
        });
        quickBoxContainer.addView(quickFilterBox);
    }

    private void onRedPackClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Uses redPackVo set by setRedPack and routes its target URL from this view's context.
        RouteHelper.fromUrl(redPackVo.getTargetURL()).navigate(getContext());
    }

    private void onRedPackCloseClick(View view) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        redPackLayout.setVisibility(GONE);
        // Writes the current time under the same day-and-uid key that setRedPack reads, so a later
        // setRedPack call on that day for that user finds it. The DismissEvent lets other parts of
        // the app react to the close.
        UtilsRegistry.preferences.putLong(UtilsRegistry.dateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd") + "_red_pack_" + LoginInfoManager.getShared().getUid(), System.currentTimeMillis());
        EventBusHelper.post(new DismissEvent());
    }

    private void refreshQuickFilter(boolean open) {
    }

    public void setPriceChecked(boolean checked) {
        // Checked uses drawable abp and unchecked uses abo; the tab refreshers use the same pair
        // for open and closed.
        int imageId = checked ? R.drawable.abp : R.drawable.abo;
        priceFilterView.updateSelectedState(checked, imageId);
    }

    private void refreshSortFilter(boolean expand) {
        // With no sort chosen, the tab shows the a6e string resource instead of a model name.
        String sortName = sortModel == null ? UtilsRegistry.ResourceUtils.getString(R.string.a6e) : sortModel.getName();
        int imageId = expand ? R.drawable.abp : R.drawable.abo;
        filterBarView.updateSortTab(expand, imageId, sortName);
    }

    private void refreshBrandFilter(boolean expand) {
        int imageId = expand ? R.drawable.abp : R.drawable.abo;
        int total = UtilsRegistry.CollectionUtils.size(selectedModels);
        // Example: selectedModels ids ["0","5"] give a tab count of 1.
        int realTotal = isAllSelected(selectedModels) ? total - 1 : total;
        filterBarView.updateFirstTab(expand, imageId, realTotal);
    }

    private void refreshPhoneStateFilter(boolean expand) {
        int imageId = expand ? R.drawable.abp : R.drawable.abo;
        // PhoneFilterParams counts the selected entries in phoneStates, and that number goes onto
        // the second tab.
        filterBarView.updateSecondTab(expand, imageId, PhoneFilterParams.INSTANCE.countSelectedItems(phoneStates));
    }

    private void refreshAttrFilter(boolean expand) {
        int imageId = expand ? R.drawable.abp : R.drawable.abo;
        filterBarView.updateThirdTab(expand, imageId, getSelectedAttrCount());
        // Besides the count, this re-decides whether the attribute tab can be tapped. That needs
        // exactly one model counted by getSelectModelCount and attrBox holding items.
        filterBarView.setAttrTriggerEnable((getSelectModelCount() == 1) && getAttrHasData());
    }

    private void notifyFilterChanged() {
        // Callers check filterCheckedCallback for null before calling this.
        filterCheckedCallback.onFilterChanged(buildFilterState());
    }

    private void onCateListChanged(List<FilterCateVo> list) {
        // The category bar is shown only for two or more categories; a null, empty or single-item
        // list hides it.
        if (!UtilsRegistry.CollectionUtils.isNullOrEmpty(list) && list.size() > 1) {
            cateListBar.setVisibility(View.VISIBLE);
        } else {
            cateListBar.setVisibility(View.GONE);
        }
    }

    public void bindCateBoxExtendClick() {
        cateListBar.setOnCateBoxContainerExtendClick(this::onCateBoxExtend);
    }

    public int getSelectModelCount() {
        int total = UtilsRegistry.CollectionUtils.size(selectedModels);
        // Uses the same rule as the brand tab: the whole-group entry is not counted.
        return isAllSelected(selectedModels) ? total - 1 : total;
    }

    public String getSelectedBrandIds() {
        return firstCateModel == null ? null : firstCateModel.getId();
    }

    public String getSelectedModelIds() {
        // Example: ids ["5","7"] give "5|7". Any list holding "0" gives "" after the loop, however
        // many other ids it has.
        List<String> modelIds = new ArrayList<>();
        if (!UtilsRegistry.CollectionUtils.isEmpty(selectedModels)) {
            for (FilterItemModel item : selectedModels) {
                modelIds.add(item.getId());
            }
        }
        if (isAllSelected(selectedModels)) return "";
        return UtilsRegistry.CollectionUtils.join(modelIds, "|");
    }

    public int getSelectedAttrCount() {
        // Sums the sizes of every value list. For example, {"color":[red,blue],"size":[L]} gives
        // 3, and a null or empty map gives 0.
        int count = 0;
        boolean flag = attrMap != null && !attrMap.isEmpty();
        if (flag) {
            for (Map.Entry<String, List<String>> attrMap : attrMap.entrySet()) {
                int attrSize = UtilsRegistry.CollectionUtils.size(attrMap.getValue());
                count += attrSize;
            }
        }
        return count;
    }

    public String getCateId() {
        // Falls back to "101" when cateId is empty. That is the same literal for which
        // onThirdTabClick refuses to open attributes.
        return UtilsRegistry.stringUtils.isEmpty(cateId, false) ? "101" : cateId;
    }

    public void onCateBoxExtend() {
        // A tap while another panel is open only closes that panel. A later tap toggles the
        // category list, filling it with the bar's current list and active id before showing it.
        if (hasOpenPanel()) return;
        if (cateListBox.isAnimating()) return;
        if (cateListBox.isShown()) {
            cateListBox.hide();
            return;
        }
        cateListBox.setCateData(cateListBar.getCateList(), cateListBar.getActiveCateId());
        cateListBox.show();
    }

    // Closes the first open panel; returns true when a panel was open or still animating.
    public boolean hasOpenPanel() {
        // Boxes are checked in a fixed order and the first hit ends the search, so at most one box
        // is closed per call. A box that is animating, or whose panel is still showing, counts as
        // open but is left untouched.
        if (cateListBox.isAnimating()) {
            return true;
        }
        if (cateListBox.isShown()) {
            cateListBox.hide();
            return true;
        }
        if (cateBox.isPanelShowing()) {
            return true;
        }
        if (cateBox.isShown()) {
            cateBox.hidePanel();
            return true;
        }
        if (phoneStateBox.isAnimating()) {
            return true;
        }
        if (phoneStateBox.isShown()) {
            phoneStateBox.dismiss();
            return true;
        }
        if (attrBox.isAnimating()) {
            return true;
        }
        if (attrBox.isShown()) {
            attrBox.hidePanel();
            return true;
        }
        if (sortBox.isAnimating()) {
            return true;
        }
        if (sortBox.isShown()) {
            sortBox.collapse();
            return true;
        }
        if (priceBox.isPanelShown()) return true;
        if (priceBox.isShown()) {
            priceBox.dismiss();
            return true;
        }
        if (quickFilterBox.isAnimating()) return true;
        if (quickFilterBox.isShown()) {
            quickFilterBox.hide();
            return true;
        }
        return false;
    }

    private void updateCateId() {
        // Pushes the effective id, including the "101" fallback, into the four boxes that query by
        // category; the price and quick boxes are not told.
        String id = getCateId();
        cateBox.setCateId(id);
        attrBox.setCateId(id);
        sortBox.setCateId(id);
        phoneStateBox.setCateId(id);

    }

    @Override
    public void onFirstTabClick() {
        // Every tab handler starts this way, so tapping a tab while another panel is open only
        // closes that panel, and a second tap is needed to open the new one.
        if (hasOpenPanel()) return;
        if (cateBox.isPanelShowing()) return;
        if (cateBox != null) {
            cateBox.setSearchState(keywordFlag, keyword);
        }
        if (cateBox.isShown()) {
            cateBox.hidePanel();
        } else {
            // The box is reloaded from this view's fields before it shows, so choices left
            // unconfirmed last time are discarded.
            cateBox.restoreSelection(firstCateModel, selectedModels);
            cateBox.showPanel();
        }
        if (this.clickTraceCallback != null) {
            clickTraceCallback.onFirstTabClick();
        }
    }

    @Override
    public void onSecondTabClick() {
        if (hasOpenPanel()) return;
        if (phoneStateBox.isAnimating()) return;
        if (phoneStateBox != null) {
            phoneStateBox.setPriceParams(keywordFlag, keyword);
        }
        if (phoneStateBox.isShown()) {
            phoneStateBox.dismiss();
        } else {
            // Pushes the stored state and mart type in before show, so the box opens on the
            // confirmed selection.
            phoneStateBox.setSelected(phoneStateModel, phoneStates);
            phoneStateBox.setMartType(martType);
            phoneStateBox.show();
        }
        if (this.clickTraceCallback != null) {
            clickTraceCallback.onSecondTabClick();
        }
    }

    @Override
    public void onThirdTabClick() {
        // Checked before hasOpenPanel, so a rejected tap shows the a00 alert toast and leaves any
        // open panel as it is. The check needs a first category other than "101" and exactly one
        // entry in selectedModels, counted raw, so a lone "0" entry passes.
        if (firstCateModel == null || UtilsRegistry.stringUtils.isEqual(firstCateModel.getId(), "101")
                || UtilsRegistry.CollectionUtils.size(selectedModels) != 1) {
            ToastBuilder.make(UtilsRegistry.ResourceUtils.getString(R.string.a00), CroutonStyle.ALERT).show();
            return;
        }
        if (hasOpenPanel()) {
            return;
        }
        if (attrBox.isShown()) {
            attrBox.hidePanel();
        } else {
            // Passes the stored attrMap so the panel opens with the confirmed attributes.
            attrBox.showPanel(attrMap);
        }
        if (this.clickTraceCallback != null) {
            clickTraceCallback.onThirdTabClick();
        }
    }

    @Override
    public void onSortTabClick() {
        if (hasOpenPanel()) return;
        if (sortBox.isAnimating()) return;
        if (sortBox.isShown()) {
            sortBox.collapse();
        } else {
            sortBox.setCurrSortModel(sortModel);
            sortBox.setMartType(martType);
            // The argument is true only when no sort has been chosen yet.
            sortBox.toggle(sortModel == null);
        }
        if (this.clickTraceCallback != null) {
            clickTraceCallback.onSortTabClick();
        }
    }

    public void setSortData(HomeFilterModel filter) {
        // A null or empty list changes nothing. Otherwise the first model flagged isDefault
        // becomes the current sort, or the first model when none is flagged. Example: [A,
        // B(default), C(default)] selects B.
        if (filter == null) return;
        if (filter.getData() == null) return;
        if (filter.getData().isEmpty()) return;
        boolean hasSelected = false;
        for (FilterItemModel model : filter.getData()) {
            if (model.isDefault()) {
                sortModel = model;
                sortBox.setCurrSortModel(model);
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            sortModel = filter.getData().get(0);
            sortBox.setCurrSortModel(sortModel);
        }
        sortBox.setSortModelList(filter.getData());
    }

    /** Takes the sort list of a search result; same as {@link #setSortData}. */
    public void setHomeFilterModel(HomeFilterModel model) {
        setSortData(model);
    }

    /** Redraws the sort, brand, phone-state and attribute tabs from the stored selection. */
    public void refreshFilterView() {
        refreshSortFilter(false);
        refreshBrandFilter(false);
        refreshPhoneStateFilter(false);
        refreshAttrFilter(false);
    }

    @Override
    public void onViewClick() {
        // Unlike the tabs, no click trace is sent for the price view.
        if (hasOpenPanel()) return;
        if (priceBox.isPanelShown()) return;
        if (priceBox.isShown()) {
            priceBox.dismiss();
        } else {
            priceBox.showPanel();
        }
    }

    @Override
    public void onItemClick(QuickFilterItemVo parent) {
        // Opens the quick box on the tapped parent item with the current selections pushed in. A
        // tap while the box is open closes it.
        if (hasOpenPanel()) return;
        if (quickFilterBox.isAnimating()) return;
        if (quickFilterBox.isShown()) {
            quickFilterBox.hide();
        } else {
            quickFilterBox.setSelectedList(quickItems);
            quickFilterBox.show(parent);
        }
        if (this.quickItemCallback != null) {
            quickItemCallback.onItemClick(parent);
        }
    }

    @Override
    public void onSelectionChanged(List<QuickFilterItemVo> selected) {
        // Called by the chip row itself, so chip taps replace quickItems and notify without going
        // through the quick box's confirm.
        this.quickItems = selected;
        if (filterCheckedCallback != null) {
            notifyFilterChanged();
        }
    }

    public boolean getAttrHasData() {
        // Feeds refreshAttrFilter's decision on whether the attribute tab is enabled.
        return attrBox.hasFilterItems();
    }

}
