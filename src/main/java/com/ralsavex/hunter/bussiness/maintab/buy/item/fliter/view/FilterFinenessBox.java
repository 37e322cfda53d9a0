/*
 * Implements a filter panel with three four-column grids: fineness, level groups and levels. Each
 * cell shows as selected when its id matches an entry in one of two shared lists. Fineness taps
 * toggle entries in selectedFinenesses. Level and level-group taps share selectedGroups, and
 * selectionMode empties that list when the user moves from one grid to the other, so only one grid
 * holds picks. An item with id "0" acts as "all": tapping it sets every item in its grid, and
 * tapping any other item recomputes it through syncSelection. Confirm plays the hide animation
 * and, when it ends, passes copies of both lists to FilterCallback.onConfirm.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.filter.panel.anim.PanelAnimator;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.trace.log.AnalyticsTracker;
import com.ralsavex.hunter.support.listener.SimpleAnimatorListener;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成色选择框
 */
@NBSInstrumented
public class FilterFinenessBox extends ZZRelativeLayout implements View.OnClickListener {
    /**
     * Read by PatchProxy.proxy at the top of each method; when the result reports isSupported, the
     * method returns at once and skips its own body. Each nested class declares its own field of
     * this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel sizes are converted from dp once, when the class loads. Only SPACING_8 (the gap
     * between cells in all three grids) and ROW_HEIGHT_32 are read in this class.
     */
    private static final int SPACING_10 = AppHolder.DIMEN.dp2px(10.0F);
    private static final int SPACING_4 = AppHolder.DIMEN.dp2px(4.0F);
    private static final int SPACING_6 = AppHolder.DIMEN.dp2px(6.0F);
    private static final int SPACING_8 = AppHolder.DIMEN.dp2px(8.0F);
    private static final int SPACING_16 = AppHolder.DIMEN.dp2px(16.0F);
    private static final int SPACING_12 = AppHolder.DIMEN.dp2px(12.0F);
    private static final int ROW_HEIGHT_32 = AppHolder.DIMEN.dp2px(32.0F);
    /**
     * VHolder uses this as the fixed cell height, so every cell in the three grids is 32dp tall.
     */
    private static final int ITEM_HEIGHT = ROW_HEIGHT_32;

    protected View placeholderView;
    /** 成色 */
    protected ZZTextView titleView;
    protected RecyclerView finenessRecyclerView;
    protected FinenessAdapter finenessAdapter;

    /** 等级、级别 */
    protected TextView groupTitleView;
    protected RecyclerView groupRecyclerView;
    protected LevelGroupAdapter groupAdapter;
    protected RecyclerView levelRecyclerView;
    protected LevelAdapter levelAdapter;

    protected View panelView;
    protected View closeButton;
    /**
     * Set to true at the start of the hide animation and back to false at its end. hideAnimated
     * returns at once while it is true, so a second close or confirm tap during the animation
     * starts nothing.
     */
    private boolean animating = false;
    private boolean isPendingReset = false;

    private FilterCallback callback;
    /** 类目id */
    private String cateId;
    /** 大行业 */
    private String martType;
    /**
     * 1 -> groupRecyclerView 选择模式
     * 2 -> levelRecyclerView 选择模式
     */
    public int selectionMode = 0;
    /**
     * finenessItems and groupItems are overwritten from the adapters on each tap, just before the
     * "all" logic runs, so they always match the data the grid currently shows.
     */
    private List<FilterItemModel> finenessItems = new ArrayList<>();
    /**
     * Holds the fineness picks. Only FinenessAdapter reads it for highlighting, and it is never
     * cleared by level or group taps.
     */
    private List<FilterItemModel> selectedFinenesses = new ArrayList<>();
    private List<FilterItemModel> levelItems = new ArrayList<>();
    private List<FilterItemModel> groupItems = new ArrayList<>();
    /**
     * Holds picks from whichever grid selectionMode names. LevelAdapter and LevelGroupAdapter both
     * read it, which is why a mode switch empties it. selectionMode starts at 0, so the first tap
     * on either grid also empties it.
     */
    private List<FilterItemModel> selectedGroups = new ArrayList<>();

    /**
     * Every constructor ends in initView, so the panel gets the same view tree however it is
     * created.
     */
    public FilterFinenessBox(Context context) {
        super(context);
        initView();
    }

    public FilterFinenessBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterFinenessBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout with attachToRoot true, so its views become children of this view. It
     * then wires the fineness grid, routes the close, clear and confirm buttons to onClick, sets
     * up the two level grids, and finally hides the panel until a caller makes it visible.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.t6, this, true);
        finenessAdapter = new FinenessAdapter();
        titleView = findViewById(R.id.bl5);
        finenessRecyclerView = findViewById(R.id.b94);
        placeholderView = findViewById(R.id.acn);
        finenessRecyclerView.addItemDecoration(new GridSpacingDecoration(SPACING_8, false));
        finenessRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        finenessRecyclerView.setAdapter(finenessAdapter);
        // The cast assumes the adapter holds only FilterItemModel objects.
        finenessAdapter.setOnItemClickListener((position, model, view) -> onFinenessItemClick(position, (FilterItemModel) model, view));

        panelView = findViewById(R.id.b97);
        closeButton = findViewById(R.id.b95);
        closeButton.setOnClickListener(this);
        findViewById(R.id.b99).setOnClickListener(this);
        findViewById(R.id.b96).setOnClickListener(this);
        initRecyclerViews();
        setVisibility(GONE);
    }

    private void initRecyclerViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], void.class).isSupported) {
            return;
        }
        levelAdapter = new LevelAdapter();
        groupAdapter = new LevelGroupAdapter();
        groupTitleView = findViewById(R.id.bnh);
        groupRecyclerView = findViewById(R.id.a4w);
        levelRecyclerView = findViewById(R.id.b9_);
        // One decoration instance is shared by both grids, so both get the same 8dp gaps.
        GridSpacingDecoration spacing = new GridSpacingDecoration(SPACING_8, false);
        groupRecyclerView.addItemDecoration(spacing);
        groupRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        groupRecyclerView.setAdapter(groupAdapter);
        levelRecyclerView.addItemDecoration(spacing);
        levelRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        levelRecyclerView.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener((position, model, view) -> onLevelItemClick(position, (FilterItemModel) model, view));
        groupAdapter.setOnItemClickListener((position, model, view) -> onGroupItemClick(position, (FilterItemModel) model, view));
    }

    /**
     * 点击等级item
     */
    private void onLevelItemClick(int position, FilterItemModel model, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, view}, this, changeQuickRedirect, false, 5742,
                new Class[]{int.class, FilterItemModel.class, View.class}, void.class).isSupported) {
            return;
        }
        // Moving into level mode drops any group picks and redraws the group grid. For example,
        // with group A picked in mode 1, tapping level X empties the list, sets mode 2, and the
        // toggle below leaves the list as {X}.
        if (selectionMode != 2) {
            selectionMode = 2;
            selectedGroups.clear();
            groupAdapter.notifyDataSetChanged();
        }
        // The match is by id, not by object identity, so a different instance with the same id
        // still toggles the existing entry off.
        FilterItemModel tempModel = null;
        for (FilterItemModel item : selectedGroups) {
            if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                tempModel = item;
                break;
            }
        }
        if (tempModel != null)
            selectedGroups.remove(tempModel);
        else
            selectedGroups.add(model);

        // Only the level grid is redrawn here, because the group grid was already redrawn when the
        // mode changed.
        levelAdapter.notifyDataSetChanged();

        // Logs the level tap with the tapped id, or null when the model is null.
        AnalyticsTracker.trace("SearchListPage",
                "SizeBtnClick",
                "level",
                model != null ? model.getId() : null);
    }

    /**
     * 点击等级分组 item
     */
    private void onGroupItemClick(int position, FilterItemModel model, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, view}, this, changeQuickRedirect, false, 5741,
                new Class[]{int.class, FilterItemModel.class, View.class}, void.class).isSupported) {
            return;
        }
        // Mirror of onLevelItemClick: moving into group mode empties selectedGroups and redraws
        // the level grid so it shows no picks.
        if (selectionMode != 1) {
            selectedGroups.clear();
            levelAdapter.notifyDataSetChanged();
            selectionMode = 1;
        }
        FilterItemModel tempModel = null;
        for (FilterItemModel item : selectedGroups) {
            if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                tempModel = item;
                break;
            }
        }
        if (tempModel != null)
            selectedGroups.remove(tempModel);
        else
            selectedGroups.add(model);

        // Takes a fresh snapshot of the group grid's data, so the "all" logic below works on
        // exactly what is shown.
        groupItems = groupAdapter.currentItems();
        // If "0" ends up in the list after the toggle, every group item is added; if it ends up
        // out, every one is removed. Any other tap recomputes "0". For example, with items [0, A,
        // B] and picks {A}, tapping B gives {A, B}, and syncSelection then adds 0.
        if (AppHolder.STRING.isEqual(model.getId(), "0"))
            selectGroupItems(groupItems, selectedGroups.contains(model));
        else
            syncSelection(groupItems, 2);

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Same toggle by id as the level grids, but on selectedFinenesses, and with no mode switch
     * because fineness has its own list.
     */
    private void onFinenessItemClick(int position, FilterItemModel model, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, view}, this, changeQuickRedirect, false, 5743,
                new Class[]{int.class, FilterItemModel.class, View.class}, void.class).isSupported) {
            return;
        }
        FilterItemModel tempModel = null;
        for (FilterItemModel item : selectedFinenesses) {
            if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                tempModel = item;
                break;
            }
        }
        if (tempModel != null)
            selectedFinenesses.remove(tempModel);
        else
            selectedFinenesses.add(model);
        // A null model is still toggled into or out of the list above, but it skips the "all"
        // handling, the redraw and the log below.
        if (model == null) return;
        finenessItems = finenessAdapter.currentItems();
        // For example, with items [0, A, B] all picked, tapping 0 removes it, and
        // selectFinenessItems(false) then removes A and B too, leaving the list empty.
        if (AppHolder.STRING.isEqual(model.getId(), "0"))
            selectFinenessItems(finenessItems, selectedFinenesses.contains(model));
        else
            syncSelection(finenessItems, 1);

        finenessAdapter.notifyDataSetChanged();

        AnalyticsTracker.trace("SearchListPage",
                "SizeBtnClick",
                "fineness",
                model.getId());
    }

    /**
     * 在 selectedGroups 中选中/取消 list 的所有项
     */
    public void selectGroupItems(List<FilterItemModel> list, boolean flag) {
        // Membership checks here use List.contains and remove, which rely on
        // FilterItemModel.equals rather than the id comparison used by the click handlers. The
        // contains check before each add keeps duplicates out. The input list includes the "0"
        // item itself, so it ends in the same state as the rest.
        if (PatchProxy.proxy(new Object[]{list, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5731,
                new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FilterItemModel item = list.get(i);
            if (flag) {
                if (!selectedGroups.contains(item))
                    selectedGroups.add(item);
            } else {
                if (selectedGroups.contains(item))
                    selectedGroups.remove(item);
            }
        }
    }

    /**
     * 在 selectedFinenesses 中选中/取消 list 的所有项
     */
    public void selectFinenessItems(List<FilterItemModel> list, boolean flag) {
        // Same logic as selectGroupItems, but on selectedFinenesses. With flag true every item in
        // the list ends up picked; with flag false every one is removed.
        if (PatchProxy.proxy(new Object[]{list, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5730,
                new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FilterItemModel item = list.get(i);
            if (flag) {
                if (!selectedFinenesses.contains(item))
                    selectedFinenesses.add(item);
            } else {
                if (selectedFinenesses.contains(item))
                    selectedFinenesses.remove(item);
            }
        }
    }

    /**
     * 清除选中
     */
    private void clearSelection() {
        // Empties both selection lists and redraws all three grids. It leaves selectionMode and
        // the open panel as they are, and the callback hears nothing until confirm.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5736, new Class[0], void.class).isSupported) {
            return;
        }
        selectedFinenesses.clear();
        selectedGroups.clear();
        levelAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        finenessAdapter.notifyDataSetChanged();
        AnalyticsTracker.trace("SearchListPage", "SizeCancelBtnClick");
    }

    /**
     * Picks are delivered only after the hide animation ends. If an animation is already running,
     * hideAnimated returns at once and onConfirm is never called for this tap.
     */
    private void confirmSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5737, new Class[0], void.class).isSupported) {
            return;
        }
        hideAnimated(new SimpleAnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5753,
                        new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                // The lists are handed over as new ArrayList copies, so later taps that change the
                // panel's lists do not change what the receiver holds. This runs inside
                // hideAnimated's end handler, so onConfirm arrives before onDismissed.
                if (callback != null)
                    callback.onConfirm(
                            new ArrayList<>(selectedFinenesses),
                            new ArrayList<>(selectedGroups));
            }
        });
    }

    /**
     * 播放隐藏动画，结束后隐藏自身
     */
    private void hideAnimated(Animator.AnimatorListener end) {
        if (PatchProxy.proxy(new Object[]{end}, this, changeQuickRedirect, false, 5735,
                new Class[]{Animator.AnimatorListener.class}, void.class).isSupported) {
            return;
        }
        // Ignores the call while a hide is running, so the caller's listener from a second request
        // never fires.
        if (isAnimating()) return;
        // PanelAnimator.hide animates the panel and the close button. This wrapper keeps the
        // animating flag in step and passes each event on to the caller's listener.
        PanelAnimator.hide(panelView, closeButton, new SimpleAnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5751,
                        new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                animating = true;
                if (end != null)
                    end.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5752,
                        new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                // The order at the end is: clear the flag, run the caller's listener (which sends
                // onConfirm on confirm), call onDismissed, then set the view to GONE.
                animating = false;
                if (end != null)
                    end.onAnimationEnd(animation);
                if (callback != null)
                    callback.onDismissed();
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit after this Enter, including the early return,
        // so each Enter is paired with an Exit.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5740, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The ids are the three buttons registered in initView: close runs hide, the second clears
        // the picks, and the third confirms.
        switch (v.getId()) {
            case R.id.b95:
                hide();
                break;
            case R.id.b99:
                clearSelection();
                break;
            case R.id.b96:
                confirmSelection();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Closes with animation but reports no picks, so the callback gets only onDismissed.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5734, new Class[0], void.class).isSupported) {
            return;
        }
        hideAnimated(null);
    }

    /**
     * May be null. Every use checks it first, so the panel still hides without a callback.
     */
    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setMartType(String martType) {
        this.martType = martType;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * 根据其他项的选中状态同步“全部”（id 为 "0"）的选中状态
     */
    public void syncSelection(List<FilterItemModel> list, int type) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(type)}, this, changeQuickRedirect, false, 5732,
                new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }
        // In the first pass, allSelected stays true only if every item other than "0" is in the
        // chosen list (type 1 means selectedFinenesses; any other value means selectedGroups). An
        // empty list, or one holding only "0", leaves it true.
        boolean allSelected = true;
        // 除了 id 为 "0" 的“全部”以外其他的都全部选中，则“全部”也选中。否则不选中
        for (int i = 0; i < list.size(); i++) {
            FilterItemModel item = list.get(i);
            if (!AppHolder.STRING.isEqual(item.getId(), "0")) {
                if (type == 1) {
                    if (!selectedFinenesses.contains(item)) {
                        allSelected = false;
                        break;
                    }
                } else {
                    if (!selectedGroups.contains(item)) {
                        allSelected = false;
                        break;
                    }
                }
            }
        }
        // In the second pass, each "0" item is added when allSelected is true and removed
        // otherwise. For example, with picks {0, A, B} and A tapped off, the picks become {0, B};
        // A is then missing, so 0 is removed, leaving {B}.
        for (int i = 0; i < list.size(); i++) {
            FilterItemModel item = list.get(i);
            if (AppHolder.STRING.isEqual(item.getId(), "0")) {
                if (type == 1) {
                    if (allSelected) {
                        if (!selectedFinenesses.contains(item))
                            selectedFinenesses.add(item);
                    } else {
                        if (selectedFinenesses.contains(item))
                            selectedFinenesses.remove(item);
                    }
                } else {
                    if (AppHolder.STRING.isEqual(item.getId(), "0")) {
                        if (allSelected) {
                            if (!selectedGroups.contains(item))
                                selectedGroups.add(item);
                        } else {
                            if (selectedGroups.contains(item))
                                selectedGroups.remove(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * onConfirm receives copies of the fineness picks and of selectedGroups. onDismissed follows
     * every hide animation that runs to its end, including one started by confirm.
     */
    public interface FilterCallback {
        void onConfirm(List<FilterItemModel> finenesses, List<FilterItemModel> groups);

        void onDismissed();
    }

    /**
     * The cell view is the TextView itself, so the constructor's cast requires each adapter to
     * pass a TextView. Text and selection state are set later, in each adapter's bindItem.
     */
    public static class VHolder extends IViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView textView;

        public VHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            textView = (TextView) itemView;
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(AppHolder.APP.getContext().getResources().getColorStateList(R.color.l_));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            textView.setBackgroundResource(R.drawable.uw);
            // MATCH_PARENT fills the grid column's width, while the height stays fixed at
            // ITEM_HEIGHT.
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    ITEM_HEIGHT));
        }
    }

    /**
     * Draws the fineness grid. Selection is recomputed on every bind by matching ids against
     * selectedFinenesses, so any change to that list shows only after notifyDataSetChanged.
     */
    @NBSInstrumented
    public class FinenessAdapter extends IBaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builds each cell in code as a new ZZTextView wrapped in VHolder, with no layout
         * inflation.
         */
        @NonNull
        public VHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5754, new Class[]{ViewGroup.class, int.class}, VHolder.class);
            if (result.isSupported) {
                return (VHolder) result.result;
            }
            ZZTextView tv = new ZZTextView(parent.getContext());
            return new VHolder(this, tv);
        }

        public void bindItem(@NonNull VHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5755,
                    new Class[]{VHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onBindViewHolder(holder, position);
            // A null entry binds as empty text and never shows as selected, because the match
            // requires both item and model to be non-null.
            FilterItemModel model = (FilterItemModel) data.get(position);
            holder.textView.setText(model == null ? null : model.getName());
            boolean selected = false;
            for (FilterItemModel item : selectedFinenesses) {
                if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                    selected = true;
                    break;
                }
            }
            // A selected cell gets both the selected view state and a bold typeface. An unselected
            // one is reset to the default typeface, because recycled holders keep their earlier
            // state.
            holder.itemView.setSelected(selected);
            if (selected)
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            else
                holder.textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5756,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return AppHolder.ARRAY.getSize(data);
        }

        /**
         * Returns a new list holding the same model objects, so callers can change the list
         * without touching the adapter's data. Contains checks against the selection lists still
         * match these same objects.
         */
        private List<FilterItemModel> currentItems() {
            List<FilterItemModel> items = new ArrayList<>();
            for (int i = 0; i < AppHolder.ARRAY.getSize(data); i++)
                items.add((FilterItemModel) data.get(i));
            return items;
        }

        /**
         * Tags the row for NBSActionInstrumentation, then hands off to bindItem. The cast to
         * VHolder holds because onCreateViewHolder only creates VHolder instances.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5757,
                    new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            bindItem((VHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5758, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * Draws the level grid with the same binding as FinenessAdapter, but it reads selectedGroups.
     * That list is shared with LevelGroupAdapter and emptied on each mode switch, so highlights
     * depend on the current selectionMode.
     */
    @NBSInstrumented
    public class LevelAdapter extends IBaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        public VHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5759, new Class[]{ViewGroup.class, int.class}, VHolder.class);
            if (result.isSupported) {
                return (VHolder) result.result;
            }
            ZZTextView tv = new ZZTextView(parent.getContext());
            return new VHolder(this, tv);
        }

        public void bindItem(@NonNull VHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5760,
                    new Class[]{VHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onBindViewHolder(holder, position);
            FilterItemModel model = (FilterItemModel) data.get(position);
            holder.textView.setText(model == null ? null : model.getName());
            boolean selected = false;
            for (FilterItemModel item : selectedGroups) {
                if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                    selected = true;
                    break;
                }
            }
            holder.itemView.setSelected(selected);
            if (selected)
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            else
                holder.textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return AppHolder.ARRAY.getSize(data);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5762,
                    new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            bindItem((VHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5763, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * Draws the level-group grid from selectedGroups. Its currentItems snapshot feeds the "all"
     * logic in onGroupItemClick.
     */
    @NBSInstrumented
    public class LevelGroupAdapter extends IBaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        public VHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5764, new Class[]{ViewGroup.class, int.class}, VHolder.class);
            if (result.isSupported) {
                return (VHolder) result.result;
            }
            ZZTextView tv = new ZZTextView(parent.getContext());
            return new VHolder(this, tv);
        }

        public void bindItem(@NonNull VHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5765,
                    new Class[]{VHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onBindViewHolder(holder, position);
            // Reads the entry from the base adapter's data, and casts it to FilterItemModel as the
            // other adapters do.
            FilterItemModel model = (FilterItemModel) data.get(position);
            holder.textView.setText(model == null ? null : model.getName());
            boolean selected = false;
            for (FilterItemModel item : selectedGroups) {
                if (item != null && model != null && AppHolder.STRING.isEqual(item.getId(), model.getId())) {
                    selected = true;
                    break;
                }
            }
            holder.itemView.setSelected(selected);
            if (selected)
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            else
                holder.textView.setTypeface(Typeface.DEFAULT);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return AppHolder.ARRAY.getSize(data);
        }

        /**
         * Returns a fresh list holding the adapter's current entries, so the "all" logic can walk
         * them without touching the adapter's own data.
         */
        private List<FilterItemModel> currentItems() {
            List<FilterItemModel> items = new ArrayList<>();
            for (int i = 0; i < AppHolder.ARRAY.getSize(data); i++)
                items.add((FilterItemModel) data.get(i));
            return items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5767,
                    new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                return;
            }
            bindItem((VHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                    false, 5768, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemHolder(parent, viewType);
        }
    }
}
