/*
 * Shows a slide-in panel with a 4-column grid of options fetched from the server by
 * RoomFilterRequest. The request uses a parent id, a parent type and a category id, where an empty
 * category id falls back to "101". Taps edit a pending list. Confirming copies that list into
 * selectedItems once the hide animation ends, then passes it to the callback. show() sends the
 * request again only when no result has been cached or the request parameters differ from the last
 * completed load, so setCateId and setParentParams should be called before show().
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.ralsavex.hunter.support.listener.SimpleAnimatorListener;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.anim.PanelAnimator;
import com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.request.RoomFilterRequest;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo.Item;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.netcontroller.entity.FormRequestEntity;

import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆面板
 */
public class FilterRoomBox extends ZZRelativeLayout implements View.OnClickListener {

    private static final int cellTop = Utils.dimen().dp2px(10f);
    private static final int cellBottom = Utils.dimen().dp2px(4f);
    private static final int cellHeight4Content = Utils.dimen().dp2px(6f);

    private static final int itemSpacing = Utils.dimen().dp2px(8f);
    private static final int groupTopSpacing = Utils.dimen().dp2px(16f);

    private static final int edgePadding = Utils.dimen().dp2px(12f);
    private static final int minCellHeight = Utils.dimen().dp2px(32f);

    /**
     * Same 4-column width calculation as the cell size in the level filter: the screen width minus
     * two edge paddings and three gaps, divided by 4.
     */
    private static final int cellWidth = (Utils.device().getScreenWidth() - edgePadding * 2 - (itemSpacing * 3)) / 4;
    private static final int cellHeight = minCellHeight;

    protected RecyclerView roomRecycler;
    protected RoomAdapter roomAdapter;

    protected View panelView;
    protected View maskView;

    private RoomCallback callback;

    /**
     * The first element of the last non-empty response. While it is null, every show() sends a new
     * request.
     */
    private FilterCommonVo cachedResult;

    private boolean animating = false;

    /**
     * Guards against overlapping requests and is cleared in onDataLoaded.
     */
    private boolean loading = false;

    /**
     * requestCateId records the category actually sent, after the "101" default is applied, so
     * show() can compare like with like.
     */
    private String parentId, parentType, cateId, requestCateId;

    /**
     * The last confirmed choice. The grid draws its highlights from pendingItems instead.
     */
    private List<Item> selectedItems = new ArrayList<>();

    /**
     * The choice being edited while the panel is open.
     */
    private List<Item> pendingItems = new ArrayList<>();

    private List<Item> loadedItems = new ArrayList<>();

    /**
     * The parent params of the last completed load, compared in show() to decide whether to
     * reload.
     */
    private String lastParentId, lastParentType;

    public FilterRoomBox(Context context) {
        super(context);
        initViews();
    }

    public FilterRoomBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterRoomBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before show() or any setter, because they use roomAdapter, panelView and maskView.
     * The box starts GONE.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.oj, this, true);
        roomAdapter = new RoomAdapter();
        roomRecycler = findViewById(R.id.amj);

        final RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(itemSpacing, false);
        final RecyclerView.ItemDecoration groupDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = itemSpacing;
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        };
        roomRecycler.addItemDecoration(itemDecoration);
        roomRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        roomRecycler.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener(this::toggleItem);

        panelView = findViewById(R.id.amm);
        maskView = findViewById(R.id.amk);
        maskView.setOnClickListener(this);
        findViewById(R.id.amn).setOnClickListener(this);
        findViewById(R.id.aml).setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * Toggles by id, so an item passed in through setSelectedLevel with the same id is removed
     * rather than added twice.
     */
    private void toggleItem(int position, Item item, View view) {
        Item current = null;
        for (Item selected : pendingItems) {
            if (selected != null && item != null && Utils.string().isEqual(selected.getId(), item.getId())) {
                current = selected;
                break;
            }
        }
        if (current != null) {
            pendingItems.remove(current);
        } else {
            pendingItems.add(item);
        }
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * The pending list is moved into selectedItems only when a callback is set. The callback
     * receives the selectedItems field itself, which onDataLoaded clears on the next load.
     */
    private void confirmSelection() {
        hideAnimated(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    selectedItems.clear();
                    selectedItems.addAll(pendingItems);
                    pendingItems.clear();
                    callback.onConfirm(selectedItems);
                }
            }
        });
    }

    /**
     * Clears only the pending highlights; the panel stays open.
     */
    private void clearPending() {
        pendingItems.clear();
        roomAdapter.notifyDataSetChanged();
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setParentParams(String parentId, String parentType) {
        this.parentId = parentId;
        this.parentType = parentType;
    }

    /**
     * The reload check compares against the defaulted category. For example, with cateId empty and
     * requestCateId "101", no reload is needed. The request is asynchronous, so the panel opens at
     * once and may show the previous items until onDataLoaded replaces them.
     */
    public void show() {
        if (isAnimating()) {
            // 动画执行中
            return;
        }
        if (cachedResult == null ||
                (!Utils.string().isEqual(lastParentId, parentId)) ||
                (!Utils.string().isEqual(lastParentType, parentType)) ||
                (!Utils.string().isEqual(requestCateId, Utils.string().isEmpty(cateId, false) ? "101" : cateId))) {
            requestData();
        }
        setVisibility(VISIBLE);
        // Stores the parent's measured height as the panel's tag before handing the panel to
        // PanelAnimator.show. This needs the box to already have a parent View.
        panelView.setTag(Integer.valueOf(((View) getParent()).getMeasuredHeight()));
        PanelAnimator.show(panelView, maskView, new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        // onShown fires right after the animation starts, not when it ends.
        if (callback != null) {
            callback.onShown();
        }
    }

    public void hide() {
        hideAnimated(null);
    }

    /**
     * Runs the caller's listener, then onHidden, then sets GONE. While a hide or show is
     * animating, the call returns and the listener never runs.
     */
    private void hideAnimated(final Animator.AnimatorListener listener) {
        if (isAnimating()) {
            // 动画执行中
            return;
        }
        PanelAnimator.hide(panelView, maskView, new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                if (callback != null) {
                    callback.onHidden();
                }
                setVisibility(GONE);
            }
        });
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Each cell is a fixed-size, centered TextView with a selectable color and background, built
     * the same way for every item.
     */
    public static class VHolder extends IViewHolder {
        private TextView label;

        public VHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            label = (TextView) itemView;
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Utils.app().getContext().getResources().getColorStateList(R.color.jn));
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            label.setBackgroundResource(R.drawable.of);
            label.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, cellHeight));
        }
    }

    /**
     * Highlights and bolds cells whose id matches an entry in pendingItems, not the confirmed
     * selectedItems.
     */
    public class RoomAdapter extends IBaseAdapter<Item, VHolder> {

        @Override
        public int getItemCount() {
            return Utils.list().getSize(data);
        }

        @Override
        public void onBindViewHolder(@NonNull VHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final Item item = data.get(position);
            holder.label.setText(item == null ? null : item.getName());
            boolean isSelected = false;
            for (Item selected : pendingItems) {
                if (selected != null && item != null && Utils.string().isEqual(selected.getId(), item.getId())) {
                    isSelected = true;
                    break;
                }
            }
            holder.itemView.setSelected(isSelected);
            if (isSelected) {
                holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.label.setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public @NonNull
        VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VHolder(this, new ZZTextView(parent.getContext()));
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            // Dismissing through the mask discards the pending edits only when a hide can actually
            // start, so the edits survive while an animation is still running.
            case R.id.amk:
                if (!isAnimating()) {
                    hide();
                    pendingItems.clear();
                }
                break;
            case R.id.amn:
                clearPending();
                break;
            case R.id.aml:
                confirmSelection();
                break;
        }
    }

    /**
     * getContext() must be a CheckSupportBaseActivity, because its cancellable is passed to
     * send(). The parameters set here are the ones onDataLoaded later records as the last load.
     */
    private void requestData() {
        if (loading) return;
        loading = true;
        RoomFilterRequest resp = FormRequestEntity.get()
                .addReqParamInfoWithType(RoomFilterRequest.class);
        resp.setCateId(Utils.string().isEmpty(cateId, false) ? "101" : cateId);
        resp.setParentId(parentId);
        resp.setParentType(parentType);
        resp.send(((CheckSupportBaseActivity) getContext()).getCancellable(), l -> onDataLoaded(l));
    }

    /**
     * Records the request parameters even when the response is empty. An empty response leaves
     * cachedResult as it was, so if it was null the next show() still reloads.
     */
    private void onDataLoaded(List list) {
        lastParentId = parentId;
        lastParentType = parentType;
        requestCateId = Utils.string().isEmpty(cateId, false) ? "101" : cateId;
        loading = false;
        if (Utils.list().isEmpty(list)) {
            return;
        }
        // Only the first response element is used. Loading new data resets the confirmed selection
        // but keeps pendingItems.
        cachedResult = (FilterCommonVo) list.get(0);
        selectedItems.clear();
        loadedItems.clear();
        List<Item> items = cachedResult.getData();
        loadedItems.addAll(items);
        roomAdapter.setData(loadedItems);
    }

    public interface RoomCallback {

        void onConfirm(List<Item> items);
        void onHidden();

        void onShown();
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends to pendingItems without clearing them first, so calling this twice can add duplicate
     * entries.
     */
    public void setSelectedLevel(List<Item> selectedSizes) {
        if (selectedSizes != null) {
            pendingItems.addAll(selectedSizes);
        }
        roomAdapter.notifyDataSetChanged();
    }
}
