/*
 * Runs an overlay for picking a brand and then models from lists the server supplies, and reports
 * the choice through FilterCateCallback. showPanel starts loading: loadData fetches the brand
 * list, or with a search key a single search result, and loadModelsByBrand then fetches that
 * brand's model groups and series. The callbacks write into shared lists (cates, modelsGroup,
 * seriesList), which are rebound to four RecyclerView adapters, while the loading and requesting
 * flags keep overlapping requests from starting. Taps on models change selectedModels, and
 * confirming copies them to categoryItem and selectedCates before the hide animation calls
 * onConfirm.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.CateAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.ModelsGroupAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.ModelsSeriesAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.SeriesAllAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterApi;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModelsNewVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.listener.AnimationEndListener;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;

import app.util2.UtilsRegistry;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 型号选择浮层
 */
@NBSInstrumented
public class FilterCateBox extends ZZFrameLayout implements View.OnClickListener {
    /**
     * Handle passed to each PatchProxy.proxy call; the early-return blocks at the top of the
     * methods depend on it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 背景遮罩
    private View maskView;
    // 内容区域视图
    private View contentView;
    /**
     * Brand list on the left; each tap goes to onCateSelected.
     */
    private CateAdapter cateAdapter;
    /**
     * Model groups of the current brand, bound to modelsGroup and marking entries found in
     * selectedModels.
     */
    private ModelsGroupAdapter modelsGroupAdapter;
    private RecyclerView cateRecycler;
    private RecyclerView modelsRecycler;

    // 型号系列
    private ModelsSeriesAdapter modelsSeriesAdapter;
    /**
     * Horizontal series strip that follows the model list's scroll position.
     */
    private RecyclerView seriesRecycler;
    private RelativeLayout seriesContainer;
    private ImageView arrowImage;
    /**
     * Two-column grid listing every series, opened and closed by the arrow image.
     */
    private RecyclerView allSeriesRecycler;
    private SeriesAllAdapter seriesAllAdapter;

    // 加载标志
    private boolean loading;
    // 请求标志
    private boolean requesting;
    // 是否是重置状态
    private boolean dirty;
    // 列表数据
    private List<FilterItemModel> cates = new ArrayList<>();
    /**
     * Model groups of the current brand; their index lines up with seriesList, which the scroll
     * listener and the series clicks rely on.
     */
    private List<FilterModlesVo> modelsGroup = new ArrayList<>();
    /**
     * Series of the current brand; shared by the strip and the grid adapters.
     */
    private List<FilterModlesVo> seriesList = new ArrayList<>();
    private Paint dividerPaint = new Paint();
    private final int dividerWidth = UtilsRegistry.valueConverter.toPixels(0.5f);
    private int cornerSpacing = UtilsRegistry.valueConverter.toPixels(8);
    // 回调
    private FilterCateCallback callback;
    // 动画帮助类
    private FilterPanelToggler panelAnimator;
    // 当前选中的品牌
    private FilterItemModel selectedModel;
    // 已确认的品牌
    private FilterItemModel categoryItem;
    // 选中列表
    private List<FilterItemModel> selectedCates = new ArrayList<>();
    /**
     * Models ticked but not yet confirmed; onConfirmClick copies them into selectedCates, which is
     * what onConfirm receives.
     */
    private List<FilterItemModel> selectedModels = new ArrayList<>();
    // 用户滚动标志
    private boolean userScrolling = false;
    // 二级类目标识
    private String cateId;
    // 搜索关键词
    private String searchKey;
    // 是否有搜索栏
    private boolean hasSearchKey;

    /**
     * Each constructor ends in initViews, so every view and adapter field is set once construction
     * returns.
     */
    public FilterCateBox(Context context) {
        super(context);
        initViews();
    }

    public FilterCateBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterCateBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 浮层是否展示中
     */
    public boolean isPanelShowing() {
        // As in most methods here, PatchProxy is asked first; when it reports isSupported, its
        // result is used and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6476, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The toggler's isAnimating state is the answer; showPanel uses it to skip a second show.
        return panelAnimator.isAnimating();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 正在加载中则跳过
        if (loading) {
            return;
        }
        // 已有品牌数据且处于重置状态时直接使用
        if (!UtilsRegistry.collectionUtils.isEmpty(cates) && dirty) {
            // With brands left from an earlier load and dirty set by the reset button, the list is
            // shown again without a request, selecting the first brand when none is selected.
            if (selectedModel == null) {
                selectedModel = UtilsRegistry.collectionUtils.getItem(cates, 0);
            }
            loadModelsByBrand(selectedModel);
            cateAdapter.setSelectedModel(selectedModel);
            cateAdapter.setData(cates);
            return;
        }
        // Set before either request; onCatesLoaded and onSearchItemLoaded clear it on success and
        // on failure alike, so a failed load does not block the next loadData.
        loading = true;
        // 有搜索栏的情况
        if (!UtilsRegistry.stringUtils.isEmptyText(searchKey)) {
            // A non-empty search key swaps the brand list for a single search result.
            loadSearchItem();
        } else {
            loadCates();
        }
    }

    /**
     * 加载二级类目
     */
    private void loadCates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request body is a JSON string holding only the category id.
        JsonObject object = new JsonObject();
        // When isEmptyString(cateId, false) holds, the fixed value "101" is sent instead of
        // cateId. loadSearchItem and loadModelsByBrand apply the same rule.
        object.addProperty("cateId", UtilsRegistry.stringUtils.isEmptyString(cateId, false) ? "101" : cateId);

        // Success hands the list to handleCates; a failure or error reaches onCatesLoaded with
        // null, which empties cates but still picks a brand and clears loading.
        ZZGlobalConfig.getClientConfig().create(FilterApi.class).
                getBuyoutPriceBrands(object.toString()).
                enqueue(new ZZCallback<List<FilterItemModel>>() {
                    @Override
                    public void onSuccess(@Nullable List<FilterItemModel> result) {
                        handleCates(result);
                    }

                    @Override
                    public void onFail(int code, @Nullable String errorMsg) {
                        onCatesLoaded(null);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onCatesLoaded(null);
                    }
                });
    }

    /**
     * 按搜索词加载型号
     */
    private void loadSearchItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike loadCates, the search key and category id go as two separate arguments rather
        // than a JSON body; every outcome ends in onSearchItemLoaded.
        ZZGlobalConfig.getClientConfig().create(FilterApi.class).
                searchBrandModels(searchKey, UtilsRegistry.stringUtils.isEmptyString(cateId, false) ? "101" : cateId).
                enqueue(new ZZCallback<FilterItemModel>() {
                    @Override
                    public void onSuccess(@Nullable FilterItemModel result) {
                        handleSearchItem(result);
                    }

                    @Override
                    public void onFail(int code, @Nullable String errorMsg) {
                        onSearchItemLoaded(null);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onSearchItemLoaded(null);
                    }
                });
    }

    /**
     * 加载品牌下的型号
     */
    private void loadModelsByBrand(FilterItemModel brand) {
        if (PatchProxy.proxy(new Object[]{brand}, this, changeQuickRedirect, false, 6480, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // requesting is cleared only in onFilterModelsLoaded, which all three outcomes reach.
        // While a request is in flight, further brand requests, including brand clicks, are
        // dropped; onFilterModelsLoaded then loads a brand clicked meanwhile.
        if (requesting) {
            return;
        }
        // A null brand, e.g. showPanel passing a categoryItem that was never confirmed, ends here
        // before requesting is set, so no flag is left stuck.
        if (brand == null) {
            return;
        }
        requesting = true;
        // The model list is made visible before the response arrives, so it shows its old rows
        // until the adapters are rebound.
        modelsRecycler.setVisibility(VISIBLE);
        JsonObject object = new JsonObject();
        object.addProperty("cateId", UtilsRegistry.stringUtils.isEmptyString(cateId, false) ? "101" : cateId);
        // The brand's id goes next to the category id; the brand object itself is kept by the
        // callbacks below.
        object.addProperty("brandId", brand.getId());

        ZZGlobalConfig.getClientConfig().create(FilterApi.class).
                getBuyoutPriceSeriesModels(object.toString()).
                enqueue(new ZZCallback<FilterModelsNewVo>() {
                    @Override
                    public void onSuccess(@Nullable FilterModelsNewVo result) {
                        // The requested brand travels with the result so onFilterModelsLoaded can
                        // tell whether it is still the selected one.
                        handleModels(brand, result);
                    }

                    @Override
                    public void onFail(int code, @Nullable String errorMsg) {
                        onFilterModelsLoaded(brand, null);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onFilterModelsLoaded(brand, null);
                    }
                });
    }

    /**
     * 二级类目列表数据回调
     */

    private void handleCates(@Nullable List<FilterItemModel> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6514, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the result on unchanged; the real handling is in onCatesLoaded.
        onCatesLoaded(result);
    }

    /**
     * 二级类目列表数据回调
     */
    public void onCatesLoaded(@Nullable List<FilterItemModel> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6482, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        loading = false;
        // The old brands are dropped first, so a null result leaves an empty list rather than
        // stale entries.
        cates.clear();
        if (result != null) {
            cates.addAll(result);
        }
        // A selection kept from before, e.g. one set by restoreSelection, wins; otherwise the
        // first brand of the new list becomes selected.
        if (selectedModel == null) {
            selectedModel = UtilsRegistry.collectionUtils.getItem(cates, 0);
        }
        // Follows the brand list with that brand's models; if a model request is still open, this
        // call is dropped by the requesting check.
        loadModelsByBrand(selectedModel);
        cateAdapter.setSelectedModel(selectedModel);
        cateAdapter.setData(cates);
    }

    /**
     * 带搜索词的列表数据回调
     */
    private void handleSearchItem(@Nullable FilterItemModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6510, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        onSearchItemLoaded(result);
    }

    /**
     * 带搜索词的列表数据回调
     */
    public void onSearchItemLoaded(@Nullable FilterItemModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6483, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        loading = false;
        cates.clear();
        // The model list's top margin is set below depending on whether the search found models.
        LinearLayout.LayoutParams modelsLayoutParams = (LinearLayout.LayoutParams) modelsRecycler.getLayoutParams();
        // Search mode has no series strip, whatever the result.
        seriesContainer.setVisibility(GONE);

        if (result != null && !UtilsRegistry.collectionUtils.isEmpty(result.getModelList())) {
            // The search result stands in as the only brand, and its own model list fills the
            // model groups.
            selectedModel = result;
            cates.add(result);
            cateAdapter.setSelectedModel(selectedModel);
            cateAdapter.setData(cates);
            modelsGroup.clear();
            if (!UtilsRegistry.collectionUtils.isEmpty(result.getModelList())) {
                modelsGroup.addAll(result.getModelList());
            }
            // Hands the adapter the current selection so already-ticked models stay marked.
            modelsGroupAdapter.setModels(selectedModels);
            modelsGroupAdapter.setData(modelsGroup);
            // Without the series strip above, the model list sits flush at the top.
            modelsLayoutParams.topMargin = 0;
        } else {
            // Falls back to the normal view with a 12dp gap. clearSelection nulls searchKey and
            // empties cates, and loading is already false, so the loadData call below passes its
            // guard, skips the reuse branch and calls loadCates.
            modelsLayoutParams.topMargin = UtilsRegistry.valueConverter.toPixels(12f);
            clearSelection();
            loadData();
        }
        modelsRecycler.setLayoutParams(modelsLayoutParams);
    }


    /**
     * 新的型号列表数据回调
     */
    private void handleModels(FilterItemModel brand, @Nullable FilterModelsNewVo result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6495, new Class[]{FilterModelsNewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes brand and result on unchanged.
        onFilterModelsLoaded(brand, result);
    }


    /**
     * 新的型号列表数据回调
     */
    private void onFilterModelsLoaded(FilterItemModel cate, @Nullable FilterModelsNewVo result) {
        if (PatchProxy.proxy(new Object[]{cate, result}, this, changeQuickRedirect, false, 6481, new Class[]{FilterItemModel.class, FilterModelsNewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so the reload below can start. Trace: brand A is requested, brand B is
        // tapped while A is in flight and its request is dropped; when A's answer arrives, A !=
        // selectedModel (an identity check), so B is requested and A's data is discarded. Brands
        // with id "0" and search mode are exempt, since neither loads models by brand.
        requesting = false;
        if (selectedModel != null && cate != selectedModel && !"0".equals(selectedModel.getId())
                && UtilsRegistry.stringUtils.isEmptyText(searchKey)) {
            loadModelsByBrand(selectedModel);
            return;
        }
        // The lists are replaced only when both lists came back and no search key is set; a
        // failure leaves the previous groups and series, which are rebound below.
        if (result != null && result.getList() != null && result.getSeriesList() != null && UtilsRegistry.stringUtils.isEmptyText(searchKey)) {
            modelsGroup.clear();
            seriesList.clear();
            modelsGroup.addAll(result.getList());
            seriesList.addAll(result.getSeriesList());
        }
        modelsGroupAdapter.setModels(selectedModels);
        if (selectedModel != null && "0".equals(selectedModel.getId())) {
        }
        modelsGroupAdapter.setData(modelsGroup);
        // The series strip's container is shown only when there is at least one series.
        if (UtilsRegistry.collectionUtils.isCollectionEmpty(seriesList)) {
            seriesContainer.setVisibility(GONE);
        } else {
            seriesContainer.setVisibility(VISIBLE);
        }
        // Both series adapters get the same seriesList, so the strip and the grid list identical
        // entries by index.
        modelsSeriesAdapter.setSeriesList(seriesList);
        modelsSeriesAdapter.setData(seriesList);
        seriesAllAdapter.setSeriesList(seriesList);
        seriesAllAdapter.setData(seriesList);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates the layout into this view; every findViewById below depends on it.
        inflate(getContext(), R.layout.zx, this);
        seriesContainer = findViewById(R.id.azc);
        arrowImage = findViewById(R.id.a9z);
        // The arrow opens or closes the all-series grid through onArrowClick.
        arrowImage.setOnClickListener(v -> onArrowClick(v));

        maskView = findViewById(R.id.ux);
        contentView = findViewById(R.id.jg);

        // The toggler animates the content and mask views; its show and hide events are forwarded
        // to callback, which may still be null if setCallback has not been called yet.
        panelAnimator = new FilterPanelToggler(this, contentView, maskView, new FilterPanelToggler.ToggleListener() {
            @Override
            public void onShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6493, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6494, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onHide();
                }
            }
        });

        cateRecycler = findViewById(R.id.v0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        cateRecycler.setLayoutManager(layoutManager);
        cateAdapter = new CateAdapter();
        // Each adapter starts on its field list; later loads call setData again with the refilled
        // lists.
        cateAdapter.setData(cates);
        cateRecycler.setAdapter(cateAdapter);

        // Cancel and confirm buttons; onClick tells them apart by id.
        findViewById(R.id.uv).setOnClickListener(this);
        findViewById(R.id.uf).setOnClickListener(this);

        cateAdapter.setOnItemClickListener((pos, model, v) -> {
            onCateItemClick(pos, model, v);
        });

        // 型号列表
        modelsRecycler = findViewById(R.id.b4q);
        final LinearLayoutManager modelsLayoutManager = new LinearLayoutManager(getContext());
        modelsRecycler.setLayoutManager(modelsLayoutManager);
        modelsGroupAdapter = new ModelsGroupAdapter();
        modelsGroupAdapter.setData(modelsGroup);
        modelsRecycler.setAdapter(modelsGroupAdapter);
        modelsGroupAdapter.setOnItemClickListener((pos, model, v) -> {
            onModelsGroupItemClick(pos, model, v);
        });

        modelsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 6499, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state counts as a user scroll; only series taps clear the
                // flag again.
                userScrolling = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6500, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the series strip in step with the model list. Example: when row 3 becomes
                // the first visible row, the strip scrolls to 3 and series 3 is highlighted in
                // both series adapters, provided seriesList has at least 4 entries.
                int position = modelsLayoutManager.findFirstVisibleItemPosition();
                if (userScrolling && position != RecyclerView.NO_POSITION) {
                    seriesRecycler.smoothScrollToPosition(position);
                    if (seriesList.size() - 1 >= position) {
                        modelsSeriesAdapter.setSelectedSeries(seriesList.get(position));
                        seriesAllAdapter.setSelectedModel(seriesList.get(position));
                    }
                }
            }
        });


        // 系列列表
        seriesRecycler = findViewById(R.id.b0y);
        final LinearLayoutManager seriesLayoutManager = new LinearLayoutManager(getContext());
        // Series are shown as a horizontal strip.
        seriesLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        seriesRecycler.setLayoutManager(seriesLayoutManager);
        modelsSeriesAdapter = new ModelsSeriesAdapter();
        modelsSeriesAdapter.setData(seriesList);
        seriesRecycler.setAdapter(modelsSeriesAdapter);
        modelsSeriesAdapter.setOnItemClickListener(new ItemClickListener<FilterModlesVo>() {
            @Override
            public void onItemClick(int position, FilterModlesVo model, View v) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), model, v}, this, changeQuickRedirect, false, 6502, new Class[]{Integer.TYPE, Object.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectSeries(position, model, v);
            }

            /**
             * series item点击事件
             */
            private void selectSeries(int pos, FilterModlesVo model, View v) {
                if (PatchProxy.proxy(new Object[]{new Integer(pos), model, v}, this, changeQuickRedirect, false, 6501, new Class[]{Integer.TYPE, FilterModlesVo.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared so the onScrolled listener does not drive the strip from this
                // programmatic jump.
                userScrolling = false;
                // Finds the model groups with the tapped series id; with no break, several matches
                // leave the list at the last one.
                for (int i = 0; i < modelsGroup.size(); i++) {
                    if (model.getSeriesId().equals(modelsGroup.get(i).getSeriesId())) {
                        modelsRecycler.scrollToPosition(i);
                        modelsSeriesAdapter.setSelectedSeries(model);
                        seriesAllAdapter.setSelectedModel(model);
                    }
                }
            }
        });

        // 全部型号列表
        allSeriesRecycler = findViewById(R.id.b0z);
        // Two columns for the full series list.
        final GridLayoutManager allSeriesLayoutManager = new GridLayoutManager(getContext(), 2);
        allSeriesRecycler.setLayoutManager(allSeriesLayoutManager);
        seriesAllAdapter = new SeriesAllAdapter();
        seriesAllAdapter.setData(seriesList);
        allSeriesRecycler.setAdapter(seriesAllAdapter);
        seriesAllAdapter.setOnItemClickListener((pos, model, v) -> {
            onAllSeriesItemClick(pos, model, v);
        });


        // 点击背景，隐藏浮层
        maskView.setOnClickListener(this);

        // Starts hidden; the toggler shows it when showPanel runs.
        setVisibility(GONE);
    }

    private void onArrowClick(View v) {
        // NBSActionInstrumentation brackets the click: the exit call runs on both the patched and
        // the normal path.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6491, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        toggleSeriesPanel();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCateItemClick(int position, FilterItemModel item, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, v}, this, changeQuickRedirect, false, 6490, new Class[]{Integer.TYPE, FilterItemModel.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the position and item are used; the clicked view is not needed.
        onCateSelected(position, item);
    }


    private void onModelsGroupItemClick(int position, FilterModlesVo item, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, v}, this, changeQuickRedirect, false, 6489, new Class[]{Integer.TYPE, FilterModlesVo.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes only the group; a tap matters only on the 全部 row.
        onSeriesGroupSelected(item);
    }

    private void onAllSeriesItemClick(int position, FilterModlesVo item, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, v}, this, changeQuickRedirect, false, 6488, new Class[]{Integer.TYPE, FilterModlesVo.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same jump as a strip tap, plus the grid is collapsed and the arrow icon reset; the strip
        // scrolls to the grid's position because both adapters index seriesList.
        userScrolling = false;
        for (int i = 0; i < modelsGroup.size(); i++) {
            if (item.getSeriesId().equals(modelsGroup.get(i).getSeriesId())) {
                modelsRecycler.scrollToPosition(i);
                modelsSeriesAdapter.setSelectedSeries(item);
                seriesRecycler.smoothScrollToPosition(position);
                seriesAllAdapter.setSelectedModel(item);
                allSeriesRecycler.setVisibility(GONE);
                arrowImage.setImageResource(R.drawable.aee);
            }
        }
    }


    /**
     * 品牌选择
     */
    private void onCateSelected(int position, FilterItemModel model) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model}, this, changeQuickRedirect, false, 6467, new Class[]{Integer.TYPE, FilterItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 全部 toggle belongs to the previous brand's groups, so it starts off for the new
        // brand.
        modelsGroupAdapter.allSelected = false;
        selectedModel = model;
        cateAdapter.setSelectedModel(model);
        cateAdapter.setSelectedPosition(position);
        // Models ticked under the previous brand are dropped.
        if (!UtilsRegistry.collectionUtils.isEmpty(selectedModels)) {
            selectedModels.clear();
        }
        // Logs the tapped brand's name and id, or empty strings when it is null.
        LegoTracer.traceParams("homePageV2", "homeCateClick", "text", selectedModel != null ? selectedModel.getName() : "", "Id",
                selectedModel != null ? selectedModel.getId() : "");
        // A brand with id "0" confirms at once without loading models, passing itself as
        // categoryItem.
        if (selectedModel != null && "0".equals(selectedModel.getId())) {
            categoryItem = selectedModel;
            selectedCates = new ArrayList<>();
            // selectedModels was cleared just above, so selectedCates goes out empty for this
            // brand.
            selectedCates.addAll(selectedModels);
            animatePanel(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6503, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onConfirm(categoryItem, selectedCates);
                    }
                }
            });
        } else {
            // Any other brand fetches its models, subject to the requesting check.
            loadModelsByBrand(selectedModel);
        }
    }


    /**
     * 型号系列选择
     */
    private void onSeriesGroupSelected(FilterModlesVo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6468, new Class[]{FilterModlesVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the row with series id "0" and name "全部" changes anything here.
        if (model != null && UtilsRegistry.stringUtils.isEqualIgnoreNull("0", model.getSeriesId()) && UtilsRegistry.stringUtils.isEqualIgnoreNull(model.getSeriesName(), "全部")) {
            // A second tap on 全部 drops every ticked model.
            if (modelsGroupAdapter.allSelected) {
                selectedModels.clear();
                modelsGroupAdapter.notifyDataSetChanged();
            } else {
                // A marker model with id "0" goes first, before the brand's real models.
                FilterItemModel all = new FilterItemModel();
                all.setId("0");
                selectedModels.clear();
                selectedModels.add(all);
                Subscriber<FilterItemModel> subscriber = new Subscriber<FilterItemModel>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6504, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        modelsGroupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FilterItemModel model) {
                        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6506, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        addItem(model);
                    }

                    private void addItem(FilterItemModel model) {
                        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6505, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Relies on FilterItemModel equality to avoid listing the same model
                        // twice.
                        if (!selectedModels.contains(model)) {
                            selectedModels.add(model);
                        }
                    }
                };
                // Flattens every group's model list into one stream. Observable.from with no
                // scheduler emits on this thread during subscribe, so selectedModels is filled and
                // onCompleted has refreshed the adapter before the flag below flips.
                Observable.from(modelsGroup).flatMap(new rx.functions.Func1<FilterModlesVo, Observable<FilterItemModel>>() {
                    @Override
                    public Observable<FilterItemModel> call(FilterModlesVo series) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{series}, this, changeQuickRedirect, false, 6507, new Class[]{FilterModlesVo.class}, Observable.class);
                        if (proxyResult.isSupported) {
                            Observable resultValue = (Observable) proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return resultValue;
                        }
                        List<FilterItemModel> models = new ArrayList<>();
                        if (!UtilsRegistry.collectionUtils.isEmpty(series.getModelList())) {
                            models.addAll(series.getModelList());
                        }
                        Observable observable = Observable.from(models);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return observable;
                    }
                }).subscribe(subscriber);
            }
            // Flips on every 全部 tap, so taps alternate between all selected and none.
            modelsGroupAdapter.allSelected = !modelsGroupAdapter.allSelected;
        }
    }


    /**
     * 设置已选型号中的已选型号
     */
    public void restoreSelection(FilterItemModel category, List<FilterItemModel> models) {
        if (PatchProxy.proxy(new Object[]{category, models}, this, changeQuickRedirect, false, 6469, new Class[]{FilterItemModel.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Puts back a confirmed brand and its models, e.g. when the overlay is set up from an
        // earlier choice.
        categoryItem = category;
        // selectedCates and selectedModels each get their own copy, so a clearSelection before the
        // next confirm leaves the caller's list as it is.
        selectedCates = new ArrayList<>(models);
        // The brand list and model adapter are marked before any data has loaded; onCatesLoaded
        // keeps this selectedModel because it is no longer null.
        cateAdapter.setSelectedModel(category);
        modelsGroupAdapter.setModels(models);
        selectedModel = category;
        selectedModels.clear();
        selectedModels.addAll(models);
    }

    public void setSearchState(boolean hasSearch, String hint) {
        // The value given as hint is stored as the search key; a non-empty one sends loadData to
        // loadSearchItem, and hasSearchKey is read only by onCancelSelection.
        searchKey = hint;
        hasSearchKey = hasSearch;
    }


    public void showPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 当前展开的情况不重复加载
        if (isPanelShowing()) {
            // A second call while the toggler still reports animating does nothing.
            return;
        }
        // loadData and the call below may both request models. On a fresh load, the categoryItem
        // request goes out first and the one from onCatesLoaded is dropped while it is in flight;
        // onFilterModelsLoaded then reloads if the selected brand differs.
        loadData();
        loadModelsByBrand(categoryItem);
        panelAnimator.show();
    }

    /**
     * 隐藏浮层
     */
    public void hidePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plain hide with no end listener, so callback gets onHide from the toggler but no
        // onConfirm.
        animatePanel(null);
    }


    // 切换系列列表展示
    private void toggleSeriesPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the grid's visibility and swaps the arrow drawable to match.
        if (allSeriesRecycler.getVisibility() == VISIBLE) {
            allSeriesRecycler.setVisibility(GONE);
            arrowImage.setImageResource(R.drawable.aee);
        } else {
            allSeriesRecycler.setVisibility(VISIBLE);
            arrowImage.setImageResource(R.drawable.aef);
        }
    }

    private void hideSeriesPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only collapses; an already hidden grid is left alone.
        if (allSeriesRecycler.getVisibility() == VISIBLE) {
            allSeriesRecycler.setVisibility(GONE);
            arrowImage.setImageResource(R.drawable.aee);
        }
    }


    private void animatePanel(Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6487, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // All closing goes through here; the listener, when given, runs when the hide animation
        // ends.
        panelAnimator.hideWithListener(listener);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6470, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // One handler serves the confirm button, the cancel button and the mask; the mask closes
        // without confirming.
        switch (v.getId()) {
            case R.id.uf:
                onConfirmClick();
                break;
            case R.id.uv:
                hideSeriesPanel();
                // The grid is closed first so the reset shows the model list.
                onCancelSelection();
                break;
            case R.id.ux:
                hidePanel();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 确认按钮操作
     */
    private void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current brand and ticked models become the confirmed values before the checks below.
        categoryItem = selectedModel;
        selectedCates = new ArrayList<>();
        selectedCates.addAll(selectedModels);
        // Confirming nothing is refused with a toast unless the reset button was pressed first;
        // after a reset, an empty confirm clears the brand and selection.
        if (UtilsRegistry.collectionUtils.isEmpty(selectedCates) && !dirty) {
            CharSequence msg = "请至少选中一个型号";
            ToastBuilder.make(msg, CroutonStyle.ALERT).show();
            return;
        }
        // An empty confirm after a reset sends a null brand to onConfirm.
        if (UtilsRegistry.collectionUtils.isCollectionEmpty(selectedCates)) {
            categoryItem = null;
            selectedModel = null;
        }
        // A reset counts only until the next successful confirm.
        dirty = false;
        StringBuffer selectedName = new StringBuffer();
        StringBuffer selectedId = new StringBuffer();
        if (!UtilsRegistry.collectionUtils.isEmpty(selectedCates)) {
            // Joins names and ids with "|", leaving it off the last entry, which is found by
            // identity with the list's final element. Example: models A, B and C give "A|B|C" and
            // the matching ids in the same order.
            for (FilterItemModel filterItemModel : selectedCates) {
                if (filterItemModel == selectedCates.get(selectedCates.size() - 1)) {
                    selectedName.append(filterItemModel.getName());
                    selectedId.append(filterItemModel.getId());
                } else {
                    selectedName.append(filterItemModel.getName() + "|");
                    selectedId.append(filterItemModel.getId() + "|");

                }
            }
        }
        LegoTracer.traceParams("homePageV2", "homeCateConfirmClick", "text", selectedName.toString(), "Id",
                selectedId.toString());
        // The callback waits for the hide animation to finish.
        animatePanel(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6509, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // 非搜索状态下
                    if (UtilsRegistry.stringUtils.isEmptyText(searchKey)) {
                        callback.onReset();
                    }
                    callback.onConfirm(categoryItem, selectedCates);
                }
            }
        });
    }


    /**
     * 重置已选型号
     */
    private void onCancelSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks a reset; the next confirm then accepts an empty selection and loadData may reuse
        // the brand list.
        dirty = true;
        if (!UtilsRegistry.collectionUtils.isEmpty(selectedModels)) {
            selectedModels.clear();
        }
        // Refreshes the model list so no item stays marked.
        modelsGroupAdapter.notifyDataSetChanged();
        // 当前在搜索状态下去重置状态
        if (hasSearchKey && !UtilsRegistry.stringUtils.isEmptyText(searchKey)) {
            // In search mode, a reset drops the search key and loads the plain brand list;
            // clearSelection empties cates, so loadData requests it again.
            clearSelection();
            loadData();
        }
    }


    public void setCallback(FilterCateCallback callback) {
        this.callback = callback;
    }

    public void setCateId(String cateId) {
        // Read on each request; when isEmptyString(cateId, false) holds, the fixed value is sent
        // in its place.
        this.cateId = cateId;
    }

    /** 恢复初始状态 */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the selection, then empties all four adapters.
        clearSelection();
        cateAdapter.clear();
        modelsGroupAdapter.clear();
        modelsSeriesAdapter.clear();
        seriesAllAdapter.clear();
    }


    /** 清空所有选择 */
    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // selectedModels, dirty and the loaded model and series lists are left as they are; only
        // brands, the confirmed values and the search key go.
        cates.clear();
        selectedCates.clear();
        categoryItem = null;
        searchKey = null;
        selectedModel = null;
    }

    /**
     * Implemented by the owner of the overlay. onConfirm may receive a null brand after a reset
     * and an empty model list for a brand with id "0".
     */
    public interface FilterCateCallback {

        /** 浮层变化显示 */
        void onShow();

        /** 浮层变为隐藏 */
        void onHide();

        /**
         * 确认按钮回调
         *
         * @param categoryItem  品牌
         * @param selectedCates 型号
         */
        void onConfirm(FilterItemModel categoryItem, List<FilterItemModel> selectedCates);

        /** 重置按钮事件 */
        void onReset();
    }

}
