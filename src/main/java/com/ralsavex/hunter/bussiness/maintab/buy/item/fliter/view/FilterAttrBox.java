/*
 * Shows a hidden panel of attribute filters and reports the user's choices. setParams and
 * setQueryKeys set the request inputs and empty the cached items. showPanel animates the panel in
 * through FilterPanelToggler, then either renders the cache or fetches the items from
 * FilterAttrService. Each FilterCommonVo becomes one FilterCommonLayout in filterContainer.
 * Confirm turns the selected entries into a map from query key to ids and passes it to
 * FilterBoxListener. The filterItems cache, the loading flag and the pendingCallbacks queue are
 * shared by every load path.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterAttrService;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.listener.ResultListener;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import framework.common.base.data.json.DataUtilsRegistry;
import app.util2.UtilsRegistry;
import app.lib.uikit.toast.ToastBuilder;
import lib.common.ui.toast.ToastStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多筛选的容器
 */
@NBSInstrumented
public class FilterAttrBox extends ConstraintLayout implements View.OnClickListener {
    /**
     * Shared by all instances. Each method first hands its arguments and its own index to
     * PatchProxy; when the result reports isSupported, the method returns that result, or nothing,
     * and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Views found in initViews. filterContainer holds one FilterCommonLayout per cached item and
     * is rebuilt from scratch on every render.
     */
    private ViewGroup panelView;
    private View titleView;
    private View closeView;
    private View resetView;
    private View confirmView;
    private LinearLayout filterContainer;

    /**
     * Runs the show and hide animations and answers isAnimating; showPanel and hidePanel do
     * nothing while an animation is under way.
     */
    private FilterPanelToggler animHelper;
    /**
     * Receives shown, hidden and confirm events; may be null, and every call site checks for null
     * first.
     */
    private FilterBoxListener listener;
    /**
     * Category sent with the filter request; when it is empty, loadFilters sends a fixed default
     * instead.
     */
    private String cateId;
    /**
     * queryKey and queryValue must both be non-empty for loadFilters to send a request.
     */
    private String queryKey;
    private String queryValue;
    /**
     * Set true by showPanel and false by hidePanel right after the animation call, not when the
     * animation ends.
     */
    private boolean expanded = true;
    // 筛选项
    private List<FilterCommonVo> filterItems = new ArrayList<>();
    /**
     * Guards loadFilters against overlapping requests. It is set before enqueue and cleared in
     * every response path; while it is true, further loads queue their callback in pendingCallbacks.
     */
    private boolean loading;
    /**
     * Callbacks from loadFilters calls made while loading was true. notifyLoaded runs them after
     * the direct callback, then empties the queue.
     */
    private final List<ResultListener<List<FilterCommonVo>>> pendingCallbacks = new ArrayList<>();

    /**
     * All three constructors call initViews, so every instance has its views bound and starts
     * GONE.
     */
    public FilterAttrBox(Context context) {
        super(context);
        initViews();
    }

    public FilterAttrBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterAttrBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 重置queryKey
     */
    public void resetQueryKeys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6430, new Class[0], void.class).isSupported) {
            return;
        }
        // With both keys null, the next loadFilters sends no request and reports an empty list.
        queryKey = null;
        queryValue = null;
        clearFilterItems();
    }

    /**
     * 设置queryKey
     */
    public void setQueryKeys(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6435,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A new query invalidates the cached items, so the next showPanel loads again instead of
        // rendering the old rows.
        this.queryKey = key;
        this.queryValue = value;
        clearFilterItems();
    }

    /**
     * 清空筛选项
     */
    public void clearFilterItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6429, new Class[0], void.class).isSupported) {
            return;
        }
        // Empties the list in place. After a successful load, filterItems is the very list the
        // response handed over, so anyone who received that list sees it emptied too.
        filterItems.clear();
    }


    /**
     * filter是否已经被初始化
     */
    public boolean hasFilterItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6443, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks only the cache and starts no load, so it is false before the first load and after
        // any setter that clears.
        return !UtilsRegistry.collectionUtils.isNullOrEmpty(filterItems);
    }

    public void setParams(String cateId) {
        if (PatchProxy.proxy(new Object[]{cateId}, this, changeQuickRedirect, false, 6436, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Unlike setCateId, this also drops the cached items.
        this.cateId = cateId;
        clearFilterItems();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], void.class).isSupported) {
            return;
        }
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.re, this);
        panelView = findViewById(R.id.um);
        closeView = findViewById(R.id.ui);
        filterContainer = findViewById(R.id.un);

        // Built only after panelView and closeView are found, because it receives both.
        animHelper = new FilterPanelToggler(this, panelView, closeView, null);

        resetView = findViewById(R.id.ul);
        confirmView = findViewById(R.id.uk);
        titleView = findViewById(R.id.uj);

        // panelView also gets this listener, but onClick has no branch for its id, so its clicks
        // are only tracked.
        panelView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Starts hidden; showPanel brings it in through animHelper.
        setVisibility(View.GONE);
    }

    /**
     * show the panel
     */
    public void showPanel(final Map<String, List<String>> selectedParams) {
        if (PatchProxy.proxy(new Object[]{selectedParams}, this, changeQuickRedirect, false, 6431, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // A show requested mid-animation is dropped, with no listener call and no load.
        if (isAnimating()) return;
        // showFilters runs as the toggler's action and either renders the cache or starts a load.
        // expanded and onPanelShown are set right after this call and do not wait for the load.
        animHelper.showWithAction(() -> showFilters(selectedParams));
        expanded = true;
        if (listener != null) listener.onPanelShown();
    }

    /**
     * hide the filter panel
     */
    public void hidePanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], void.class).isSupported) {
            return;
        }
        if (isAnimating()) return;
        animHelper.hide();
        // Returns the filter list to its top, so the next show starts there.
        filterContainer.scrollTo(0, 0);
        expanded = false;
        if (listener != null) listener.onPanelHidden();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6434, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Only the close, reset and confirm ids have branches. Every path ends with
        // onClickEventExit, matching the enter call above.
        if (v.getId() == R.id.ui) {
            hidePanel();
        } else if (v.getId() == R.id.ul) {
            // reset
            onResetClick();
        } else if (v.getId() == R.id.uk) {
            // confirm
            onConfirmClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean isAnimating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6437, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return animHelper.isAnimating();
    }

    /**
     * set callback
     */
    public void setCallback(FilterBoxListener listener) {
        this.listener = listener;
    }


    /**
     * Stores the category without clearing the cache, so items already loaded stay until a
     * clearing setter runs.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * 检查是否有筛选项可用
     */
    public void checkHasFilterItems(ResultListener<Boolean> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6441,
                new Class[]{ResultListener.class}, void.class).isSupported) {
            return;
        }
        // loadFilters calls back once the current load finishes, including after a failure.
        loadFilters(items -> {
            if (PatchProxy.proxy(new Object[]{listener, items}, null, changeQuickRedirect, true, 6444,
                    new Class[]{ResultListener.class, List.class}, void.class).isSupported) {
                return;
            }
            // True only for a non-null, non-empty list; with empty query keys this is false and no
            // request is made.
            listener.onResult(!UtilsRegistry.collectionUtils.isNullOrEmpty(items));
        });
    }

    private void showFilters(final Map<String, List<String>> selectedParams) {
        if (PatchProxy.proxy(new Object[]{selectedParams}, this, changeQuickRedirect, false, 6445, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Cached items are shown without a request. An empty cache triggers loadFilters instead.
        if (!UtilsRegistry.collectionUtils.isEmpty(filterItems)) {
            renderFilters(selectedParams);
        } else {
            loadFilters(v -> {
                onFiltersLoaded(selectedParams, v);
            });
        }
    }

    private void onFiltersLoaded(Map<String, List<String>> selectedParams, List<FilterCommonVo> items) {
        if (PatchProxy.proxy(new Object[]{selectedParams, items}, this, changeQuickRedirect, false, 6446,
                new Class[]{Map.class, List.class}, void.class).isSupported) {
            return;
        }
        // items is not used here; renderFilters reads filterItems, which handleResult has already
        // replaced and which a failure leaves as it was.
        renderFilters(selectedParams);
    }

    private void renderFilters(Map<String, List<String>> selectedParams) {
        if (PatchProxy.proxy(new Object[]{selectedParams}, this, changeQuickRedirect, false, 6433, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Old rows are removed first, so repeated renders never stack duplicates; an empty
        // filterItems leaves the container empty.
        filterContainer.removeAllViews();
        int size = UtilsRegistry.collectionUtils.size(filterItems);
        for (int i = 0; i < size; i++) {
            FilterCommonVo vo = UtilsRegistry.collectionUtils.getItem(filterItems, i);
            FilterCommonLayout filterCommonLayout = new FilterCommonLayout(getContext());
            filterCommonLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // Every row gets the same selection map; the null passed by reset is forwarded
            // unchanged.
            filterCommonLayout.setFilterData(vo, selectedParams);
            filterContainer.addView(filterCommonLayout);
        }
    }

    private void loadFilters(ResultListener<List<FilterCommonVo>> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 6442,
                new Class[]{ResultListener.class}, void.class).isSupported) {
            return;
        }
        StringUtils2 stringUtils = UtilsRegistry.stringUtils;
        // When either query field meets isEmptyString, no request is sent. The cache is cleared
        // and the callback gets a fresh empty list.
        if (stringUtils.isEmptyString(queryKey, true) || stringUtils.isEmptyString(queryValue, true)) {
            clearFilterItems();
            if (callback != null) callback.onResult(new ArrayList<>());
            return;
        }
        // A second load made while one is in flight is called back when that load finishes.
        if (loading) {
            if (callback != null) pendingCallbacks.add(callback);
            return;
        }
        // Set before the request is built. Every callback path below clears it before notifying,
        // so a callback that loads again sends a new request instead of joining the queue.
        loading = true;
        // 未指定类目时使用默认类目
        String cate = stringUtils.isEmptyString(cateId, true) ? "101" : cateId;
        // The request uses the fields as they are now. A later setQueryKeys does not cancel it,
        // and its result still lands in filterItems.
        ZZGlobalConfig.getClientConfig().create(FilterAttrService.class)
                .getFilterAttrs(cate, queryKey, queryValue)
                .enqueue(new ZZCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The cache is cleared first. A null list leaves it empty and callers get a
                    // fresh empty list; otherwise the response list itself becomes the cache and
                    // is passed to the callbacks.
                    public void handleResult(@Nullable List<FilterCommonVo> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6447,
                                new Class[]{List.class}, void.class).isSupported) {
                            return;
                        }
                        loading = false;
                        filterItems.clear();
                        if (list == null) {
                            notifyLoaded(callback, new ArrayList<>());
                            return;
                        }
                        filterItems = list;
                        notifyLoaded(callback, list);
                    }

                    @Override
                    public void onSuccess(@Nullable Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6450,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // The cast checks only that o is a List; the element types are not checked
                        // here.
                        handleResult((List<FilterCommonVo>) o);
                    }

                    @Override
                    public void onFail(int i, @Nullable String s) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 6448,
                                new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // A non-empty failure message is toasted. The callback gets filterItems,
                        // which keeps its previous content.
                        if (!UtilsRegistry.stringUtils.isEmptyText(s)) {
                            ToastBuilder.makeText(s, ToastStyle.ALERT).show();
                        }
                        loading = false;
                        notifyLoaded(callback, filterItems);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6449,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // Unlike onFail, no toast is shown; callers get the previous filterItems.
                        loading = false;
                        notifyLoaded(callback, filterItems);
                    }
                });
    }

    /**
     * Runs the direct callback first, then the queued ones in arrival order, all with the same
     * list. The queue is copied and cleared before the loop, so a callback that calls loadFilters
     * again adds to a fresh queue instead of changing the list being iterated.
     */
    private void notifyLoaded(ResultListener<List<FilterCommonVo>> callback, List<FilterCommonVo> items) {
        if (callback != null) callback.onResult(items);
        List<ResultListener<List<FilterCommonVo>>> pending = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (ResultListener<List<FilterCommonVo>> p : pending) {
            p.onResult(items);
        }
    }

    private void onResetClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6438, new Class[0], void.class).isSupported) {
            return;
        }
        // Rebuilds every row from filterItems, passing null in place of the caller's selection
        // map.
        renderFilters(null);
    }

    private void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6439, new Class[0], void.class).isSupported) {
            return;
        }
        // Maps each item's query key to the ids of its selected entries. For example, item "a"
        // with entries x and z selected and item "b" with none gives {"a": [x, z]}. Items with no
        // selection are left out, and an item repeating an earlier key overwrites that entry.
        // params stays null when nothing is selected.
        Map<String, List<String>> params = null;
        if (filterItems != null) {
            for (FilterCommonVo item : filterItems) {
                if (item == null) continue;
                List<FilterCommonVo.Item> inner = item.getData();
                if (inner == null) continue;

                List<String> innerResult = null;
                    for (FilterCommonVo.Item it : inner) {
                        if (it != null && it.isSelected()) {
                            if (innerResult == null) innerResult = new ArrayList<>();
                            innerResult.add(it.getId());
                        }
                    }


                if (innerResult != null) {
                    if (params == null) params = new HashMap<>();
                    params.put(item.getQueryKey(), innerResult);
                }
            }
        }

        // The listener gets params before hidePanel runs; it is null, not an empty map, when
        // nothing is selected.
        if (listener != null) listener.onConfirm(params);
        // The same map, possibly null, is serialized as JSON for tracing.
        LegoTracer.traceParams("homePageV2","homeAttrConfirmClick", "params", DataUtilsRegistry.jsonUtils.toJson(params));
        // hidePanel returns early during an animation, so the panel can stay open after confirm.
        hidePanel();
    }


    /**
     * 回调
     */
    public interface FilterBoxListener {
        void onPanelShown();

        void onPanelHidden();

        /**
         * data maps each item's query key to its selected ids, or is null when nothing is
         * selected.
         */
        void onConfirm(Map<String, List<String>> data);
    }
}
