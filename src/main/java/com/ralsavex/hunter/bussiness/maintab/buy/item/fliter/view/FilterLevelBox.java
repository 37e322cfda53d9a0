/*
 * Shows a slide-in filter panel with two 4-column grids: a group grid and a level grid. Both grids
 * share one selection list and highlight cells whose id is in it. Tapping a grid switches the
 * active grid, which empties the selection, so confirmed results come from only one grid at a
 * time. In the group grid, the item with id "0" acts as an "all" toggle that is kept in step with
 * the other group items. Hiding runs through PanelAnimator, and the confirm callback fires only
 * after the hide animation ends.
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
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.anim.PanelAnimator;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.statistics.trace.Tracer;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;

import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterLevelBox extends ZZRelativeLayout implements View.OnClickListener {

    private static final int cellTop = Utils.dimen().dp2px(10f);
    private static final int cellBottom = Utils.dimen().dp2px(4f);
    private static final int cellHeight4Content = Utils.dimen().dp2px(6f);

    private static final int itemSpacing = Utils.dimen().dp2px(8f);
    private static final int groupTopSpacing = Utils.dimen().dp2px(16f);

    private static final int edgePadding = Utils.dimen().dp2px(12f);
    private static final int minCellHeight = Utils.dimen().dp2px(32f);

    /**
     * Four cells share the screen width after two edge paddings and three gaps, using integer
     * division. For example, on a 1080px screen at 3x density, (1080 - 2*36 - 3*24) / 4 = 234px.
     */
    private static final int cellWidth = (Utils.device().getScreenWidth() - edgePadding * 2 - (itemSpacing * 3)) / 4;
    private static final int cellHeight = minCellHeight;

    // 标记状态：组选和标签选
    public int activeAdapterType = 0;

    protected RecyclerView levelRecycler, groupRecycler;
    protected LevelAdapter levelAdapter;
    protected LevelGroupAdapter groupAdapter;

    protected View panelView;
    protected View maskView;

    private LevelCallback callback;

    private List<FilterItemModel> allItems = new ArrayList<>();

    /**
     * Refreshed from the group adapter's own list on every group tap.
     */
    private List<FilterItemModel> groupItems = new ArrayList<>();

    /**
     * Shared by both adapters for highlighting. A tap on the other grid clears it first.
     */
    private List<FilterItemModel> selectedItems = new ArrayList<>();

    /**
     * Set while the hide animation runs, so a second hide is ignored until the first one finishes.
     */
    private boolean animating = false;

    public interface LevelCallback {
        /**
         * 确认事件
         * @param selectedSizes
         */
        void onConfirm(List<FilterItemModel> selectedSizes);

        /**
         * 选择框被隐藏的事件
         */
        void onHidden();
    }

    public FilterLevelBox(Context context) {
        super(context);
        initViews();
    }

    public FilterLevelBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterLevelBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before any setter or click, because every other method uses the adapters, recyclers
     * and panel views assigned here. The box starts hidden (GONE).
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.og, this, true);
        levelAdapter = new LevelAdapter();
        groupAdapter = new LevelGroupAdapter();
        levelRecycler = findViewById(R.id.amj);
        groupRecycler = findViewById(R.id.w0);

        final RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(itemSpacing, false);
        final RecyclerView.ItemDecoration groupDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = itemSpacing;
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        };
        // The group grid uses the same 4-column layout and spacing decoration as the level grid,
        // which matches the cellWidth calculation.
        groupRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        groupRecycler.setAdapter(groupAdapter);

        groupRecycler.addItemDecoration(itemDecoration);
        levelRecycler.addItemDecoration(itemDecoration);
        levelRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        levelRecycler.setAdapter(levelAdapter);

        levelAdapter.setOnItemClickListener(new ItemClickListener<FilterItemModel>() {
            @Override
            public void onItemClick(int position, FilterItemModel item, View view) {
                // The first level tap after a group tap drops the group selection and redraws the
                // group grid, so it no longer shows stale highlights.
                if (activeAdapterType != 2) {
                    activeAdapterType = 2;
                    selectedItems.clear();
                    groupAdapter.notifyDataSetChanged();
                }
                // Toggles by id rather than by object identity, so an equal-id item passed in
                // through setSelectedLevel can be deselected here.
                FilterItemModel current = null;
                for (FilterItemModel selected : selectedItems) {
                    if (selected != null && item != null && Utils.string().isEqual(selected.getId(), item.getId())) {
                        current = selected;
                        break;
                    }
                }
                if (current != null) {
                    selectedItems.remove(current);
                } else {
                    selectedItems.add(item);
                }
                levelAdapter.notifyDataSetChanged();
                Tracer.trace("SearchListPage", "SizeBtnClick", "level", item != null ? item.getId() : null);
            }
        });
        // The order is reversed from the level listener (clear, redraw, then set the type), but
        // the effect is the same.
        groupAdapter.setOnItemClickListener(new ItemClickListener<FilterItemModel>() {
            @Override
            public void onItemClick(int position, FilterItemModel item, View view) {
                if (activeAdapterType != 1) {
                    selectedItems.clear();
                    levelAdapter.notifyDataSetChanged();
                    activeAdapterType = 1;
                }
                FilterItemModel current = null;
                for (FilterItemModel selected : selectedItems) {
                    if (selected != null && item != null && Utils.string().isEqual(selected.getId(), item.getId())) {
                        current = selected;
                        break;
                    }
                }
                if (current != null) {
                    selectedItems.remove(current);
                } else {
                    selectedItems.add(item);
                }
                // Uses the group adapter's own list, not a copy, for the "all" handling below.
                groupItems = groupAdapter.getGroupItems();
                // Tapping the "0" item selects or deselects every group item together. Tapping any
                // other item recomputes whether "0" should be selected. For example, with groups
                // [0, A, B], tapping "0" selects all three, and then tapping A removes both A and
                // "0".
                if (Utils.string().isEqual(item.getId(), "0")) {
                    setItemsSelected(groupItems, selectedItems.contains(item));
                } else {
                    updateAllOption(groupItems);
                }
                groupAdapter.notifyDataSetChanged();
            }
        });

        panelView = findViewById(R.id.amm);
        maskView = findViewById(R.id.amk);
        maskView.setOnClickListener(this);
        findViewById(R.id.amn).setOnClickListener(this);
        findViewById(R.id.aml).setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * onConfirm gets a new list after the panel has finished hiding, so later edits to
     * selectedItems do not change what the caller received. If a hide is already animating,
     * hideAnimated returns early and this confirm is dropped.
     */
    private void confirmSelection() {
        hideAnimated(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onConfirm(new ArrayList<FilterItemModel>(selectedItems));
                }
            }
        });
        Tracer.trace("SearchListPage", "SizeConfirmBtnClick");
    }

    /**
     * Clears the highlights but leaves activeAdapterType and the panel's visibility unchanged.
     */
    private void clearSelection() {
        selectedItems.clear();
        levelAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        Tracer.trace("SearchListPage", "SizeCancelBtnClick");
    }

    public void hide() {
        hideAnimated(null);
    }

    /**
     * Calls run in this order at the end: the caller's listener (for example onConfirm), then
     * callback.onHidden, then the view is set to GONE. A call made while animating returns before
     * the listener is ever registered.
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
                if(listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if(listener != null) {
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
     * Every cell is a TextView with a fixed cellWidth by cellHeight size, a selectable color list
     * and background, and 12dp centered text.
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
     * Highlights and bolds a cell when any entry in selectedItems has the same id.
     */
    public class LevelAdapter extends IBaseAdapter<FilterItemModel, VHolder> {

        @Override
        public int getItemCount() {
            return Utils.list().getSize(data);
        }

        @Override
        public void onBindViewHolder(@NonNull VHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final FilterItemModel item = data.get(position);
            holder.label.setText(item == null ? null : item.getName());
            boolean isSelected = false;
            for (FilterItemModel selected : selectedItems) {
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

    /**
     * Binds exactly like LevelAdapter. Its data list is also read by the group click handler.
     */
    public class LevelGroupAdapter extends IBaseAdapter<FilterItemModel, VHolder> {

        @Override
        public int getItemCount() {
            return Utils.list().getSize(data);
        }

        private List<FilterItemModel> getGroupItems() {
            return data;
        }

        @Override
        public void onBindViewHolder(@NonNull VHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final FilterItemModel item = data.get(position);
            holder.label.setText(item == null ? null : item.getName());
            boolean isSelected = false;
            for (FilterItemModel selected : selectedItems) {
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

    /**
     * The mask hides the panel without confirming. amn clears the selection, and aml confirms and
     * hides.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.amk:
                hide();
                break;
            case R.id.amn:
                clearSelection();
                break;
            case R.id.aml:
                confirmSelection();
                break;
        }
    }

    /**
     * Checks membership with List.contains, that is, equals(), unlike the id matching in the click
     * handlers. If every non-"0" group is selected, "0" is added. Otherwise it is removed. With no
     * non-"0" items, the flag stays true, so "0" gets selected if present.
     */
    public void updateAllOption(List<FilterItemModel> groups) {
        boolean isAllSelectedSizes = true;
        for (int i = 0; i < groups.size(); i++) {
            FilterItemModel item = groups.get(i);
            if ((!Utils.string().isEqual(item.getId(), "0")) && !selectedItems.contains(item)) {
                isAllSelectedSizes = false;
                break;
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            FilterItemModel item = groups.get(i);
            if (Utils.string().isEqual(item.getId(), "0")) {
                if (isAllSelectedSizes) {
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                } else {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                }
            }
        }
    }

    public void setCallback(LevelCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the selection; a null argument just clears it. activeAdapterType is not reset, so
     * the next tap on the active grid keeps these items.
     */
    public void setSelectedLevel(List<FilterItemModel> selectedSizes) {
        selectedItems.clear();
        if (selectedSizes != null) {
            selectedItems.addAll(selectedSizes);
        }
        levelAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
    }

    public void setCateId(String cateId) {
    }

    /**
     * Adds each item that is missing, or removes each item that is present, using equals() through
     * contains and remove.
     */
    public void setItemsSelected(List<FilterItemModel> items, boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            FilterItemModel item = items.get(i);
            if (selected) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            } else {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                }
            }
        }
    }
}
