/*
 * A hideable filter panel that lists the children of one parent filter item and lets the user pick
 * among them, either as single-level entries or, for other show types, as rows of nested choices.
 * show() stores the parent as currentItem, and the toggler's show action loads a working copy of
 * its selections and fills the RecyclerView. Taps edit that working list, and the cancel, clear
 * and confirm buttons then undo, empty or commit it. addedItems, backupItems and clearedConfirmed
 * record what cancel must roll back. Confirmed parents collect in confirmedItems, which is handed
 * to the callback once the hide animation ends.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.listener.AnimationEndListener;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class QuickFilterBox extends ZZRelativeLayout implements View.OnClickListener {

    /**
     * These sizes are computed once, when the class is first initialized, so they reflect the
     * display as it was at that moment.
     */
    private static final int horizontalPadding = UtilsRegistry.valueConverter.toPixels(10.0F);
    private static final int verticalSpacing = UtilsRegistry.valueConverter.toPixels(6.0F);
    // Item spacing
    private static final int itemSideSpacing = UtilsRegistry.valueConverter.toPixels(4.0F);
    /**
     * itemTopSpacing and itemSideSpacing feed the item decoration set up in initView. Each item
     * gets the side spacing on both sides, so neighbouring items end up twice that far apart.
     */
    private static final int itemTopSpacing = UtilsRegistry.valueConverter.toPixels(8.0F);

    // Edge padding
    private static final int edgePadding = UtilsRegistry.valueConverter.toPixels(16.0F);
    // Item gap
    private static final int itemGap = UtilsRegistry.valueConverter.toPixels(12.0F);
    // Item width and height
    private static final int itemWidth = (int) ((UtilsRegistry.screenUtils.getDisplayWidth() - edgePadding * 2 - itemGap * 3 - 1) / 4);
    /**
     * itemWidth splits the screen width, minus two edge paddings, three gaps and one pixel, into
     * four columns using integer division, and the height keeps a 77 to 32 ratio. For example, a
     * 1080 px screen with 48 px padding and 36 px gaps gives (1080 - 96 - 108 - 1) / 4 = 218 wide
     * and 218 * 32 / 77 = 90 high after truncation.
     */
    private static final int itemHeight = (int) (itemWidth * 32f / 77f);

    /**
     * Each constructor ends in initView, so the panel's views, adapter and toggler exist however
     * the view is created.
     */
    public QuickFilterBox(Context context) {
        super(context);
        initView();
    }

    public QuickFilterBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuickFilterBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Holder for single-level rows inflated from a0c, with a title and an optional icon that
     * bindHolder fills.
     */
    public static class VHolder extends IViewHolder {
        private TextView titleView;
        private ZZSimpleDraweeView iconView;

        public VHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            titleView = itemView.findViewById(R.id.bmn);
            iconView = itemView.findViewById(R.id.a0r);
        }
    }

    /**
     * Binds the children of currentItem. Every row uses the same view type, and as an inner class
     * the adapter reads and edits the panel's selectedItems directly.
     */
    @NBSInstrumented
    public class FilterAdapter extends IBaseAdapter<QuickFilterItemVo, IViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // With no currentItem yet, the type falls back to 0, the single-level holder.
            return currentItem != null ? currentItem.getShowType() : 0;
        }

        @Override
        public int getItemCount() {
            return UtilsRegistry.collectionUtils.sizeOf(data);
        }

        @Override
        public void onBindViewHolder(@NonNull IViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            if (viewHolder instanceof VHolder) {
                bindHolder((VHolder) viewHolder, data.get(position));
            } else {
                // Any holder that is not a VHolder is cast to VHMultiHolder, which matches what
                // onCreateViewHolder builds for non-zero types.
                bindMultiHolder((VHMultiHolder) viewHolder, position);
            }
        }

        private void bindMultiHolder(VHMultiHolder viewHolder, int position) {
            // Each nested row gets the child at its position, a callback that routes taps back to
            // onChildClick, and the current selection list so it can mark chosen entries.
            viewHolder.contentView.bindData(data.get(position), position);
            viewHolder.contentView.setDataChangeCallback(((quickFilterItemVo, columnIndex) -> onChildClick(viewHolder, quickFilterItemVo, columnIndex)));
            viewHolder.contentView.setCurrentSelectModles(selectedItems);
        }

        /**
         * The index the row reports is used to look up the parent in data. After toggling, every
         * row is rebound and this row is handed the selection again.
         */
        private void onChildClick(VHMultiHolder viewHolder, QuickFilterItemVo quickFilterItemVo, int columnIndex) {
            toggleChildSelection(data.get(columnIndex), quickFilterItemVo);
            adapter.notifyDataSetChanged();
            viewHolder.contentView.setCurrentSelectModles(selectedItems);
        }

        /**
         * selectedItems holds parent items, each carrying its chosen children. Parents are matched
         * by id, and parentIndex ends as the last matching index. If the child's id is already
         * chosen under any parent, it is removed from the parent at parentIndex, and that parent is
         * dropped once it has no children left. Otherwise the child is appended to the parent at
         * parentIndex, or the parent is added with a new one-child list.
         */
        private void toggleChildSelection(QuickFilterItemVo parentItem, QuickFilterItemVo childItem) {
            int parentIndex = -1;
            boolean hasSameFather = false;
            QuickFilterItemVo selectChildItem = null;

            for (int i = 0; i < selectedItems.size(); i++) {
                QuickFilterItemVo currentItem = selectedItems.get(i);
                if (parentItem != null && parentItem.getId().equals(currentItem.getId())) {
                    parentIndex = i;
                    hasSameFather = true;
                }
                if (currentItem.getSelectedItems() != null) {
                    for (int k = 0; k < currentItem.getSelectedItems().size(); k++) {
                        if (parentItem != null && childItem != null && currentItem.getSelectedItems().get(k).getId().equals(childItem.getId())) {
                            selectChildItem = childItem;
                            break;
                        }
                    }
                }
            }
            if (selectChildItem != null) {
                selectedItems.get(parentIndex).getSelectedItems().remove(selectChildItem);

                if (UtilsRegistry.collectionUtils.isCollectionEmpty(selectedItems.get(parentIndex).getSelectedItems())) {
                    selectedItems.remove(selectedItems.get(parentIndex));
                }
            } else {
                // If the child is a check-all entry, every chosen parent is dropped first.
                // Otherwise, any check-all entry among the chosen parents is removed.
                handleCheckAll(childItem);

                if (hasSameFather && !selectedItems.isEmpty()) {
                    // When the parent is already chosen, the child is appended only if that
                    // parent's list is non-empty.
                    if (!UtilsRegistry.collectionUtils.isCollectionEmpty(selectedItems.get(parentIndex).getSelectedItems())) {
                        selectedItems.get(parentIndex).getSelectedItems().add(childItem);
                    }
                } else {
                    List<QuickFilterItemVo> fatherItemList = new ArrayList<>();
                    fatherItemList.add(childItem);
                    // Unlike the copy made in loadSelectedItems, this writes a new list straight
                    // onto the parent object taken from data.
                    parentItem.setSelectedItems(fatherItemList);
                    selectedItems.add(parentItem);
                }
            }
        }

        @NonNull
        @Override
        public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the single-level layout, and any other type builds a QuickSecondView
            // in code.
            if (viewType == 0) {
                return new QuickFilterBox.VHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.a0c, parent, false));
            } else {
                return new QuickFilterBox.VHMultiHolder(this, new QuickSecondView(parent.getContext()));
            }
        }

        private void bindHolder(VHolder holder, QuickFilterItemVo item) {
            holder.titleView.setText(item == null ? null : item.getDesc());

            // Selection is matched by id, so an entry restored from backupItems still counts as
            // selected even if it is a different object.
            boolean selected = isItemSelected(item);
            // The icon shows only when the item asks for one and has a non-empty fontIcon, which
            // is loaded as an image URI.
            if (!item.isShowIcon() || UtilsRegistry.stringUtils.isEmpty(item.getFontIcon())) {
                holder.iconView.setVisibility(GONE);
            } else {
                holder.iconView.setVisibility(VISIBLE);
                holder.iconView.setImageURI(item.getFontIcon());
            }
            // The selected state drives the row's state-based styling, and the title also turns
            // bold.
            holder.itemView.setSelected(selected);
            holder.titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        private boolean isItemSelected(QuickFilterItemVo item) {
            if (item == null || UtilsRegistry.collectionUtils.isCollectionEmpty(selectedItems)) {
                return false;
            }
            for (QuickFilterItemVo chosenItem : selectedItems) {
                if (chosenItem != null && UtilsRegistry.stringUtils.isEqual(chosenItem.getId(), item.getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Empties, in place, the child selection list of every row in data, skipping rows whose
         * list is null.
         */
        public void clearChildSelections() {
            if (!UtilsRegistry.collectionUtils.isCollectionEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getSelectedItems() != null) {
                        data.get(i).getSelectedItems().clear();
                    }
                }
            }
        }
    }

    /**
     * Holder for nested rows. Its itemView must be a QuickSecondView, which is what
     * onCreateViewHolder supplies.
     */
    public static class VHMultiHolder extends IViewHolder {
        private QuickSecondView contentView;

        public VHMultiHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            contentView = (QuickSecondView) itemView;
            // The view is built in code rather than inflated against the parent, so it gets
            // full-width, wrap-height RecyclerView params here.
            contentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected FilterAdapter adapter;
    protected RecyclerView recyclerView;
    protected View panelView;
    protected View cancelButton;
    private FilterPanelToggler animator;
    private QuickFilterCallback callback;

    /**
     * Working selection for currentItem, a copy of the item's own list.
     */
    private List<QuickFilterItemVo> selectedItems = new ArrayList<>();
    /**
     * Items added by top-level taps since the last show, which cancel removes again.
     */
    private List<QuickFilterItemVo> addedItems = new ArrayList<>();
    /**
     * Snapshot of selectedItems taken by clear, so that cancel can bring it back.
     */
    private List<QuickFilterItemVo> backupItems = new ArrayList<>();
    /**
     * Parents whose confirmed selection is non-empty, in the order they were last confirmed; a
     * copy of this list goes to onConfirm.
     */
    private List<QuickFilterItemVo> confirmedItems = new ArrayList<>();
    private QuickFilterItemVo currentItem;
    /**
     * Set when clear drops currentItem from confirmedItems, so that cancel can put it back.
     */
    private boolean clearedConfirmed = false;
    /**
     * Picks the trace tag used in confirmSelection.
     */
    public boolean isSearchPage = false;

    private void initView() {
        // The layout is inflated straight into this view, so the lookups below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.r9, this, true);

        adapter = new FilterAdapter();

        recyclerView = findViewById(R.id.b8n);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = itemTopSpacing;
                outRect.left = itemSideSpacing;
                outRect.right = itemSideSpacing;
            }
        });
        recyclerView.setAdapter(adapter);
        // A tap on an item already chosen (matched by id) removes it. Otherwise, the check-all
        // rules are applied and the item is added to both the selection and addedItems.
        adapter.setOnItemClickListener(new ItemClickListener<QuickFilterItemVo>() {
            @Override
            public void onItemClick(int position, QuickFilterItemVo item, View view) {
                QuickFilterItemVo selectedItem = findSelectedItem(item);
                if (selectedItem != null) {
                    selectedItems.remove(selectedItem);
                } else {

                    handleCheckAll(item);

                    addedItems.add(item);
                    selectedItems.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });

        panelView = findViewById(R.id.b8q);
        cancelButton = findViewById(R.id.b8o);
        cancelButton.setOnClickListener(this);

        // The toggler's show and hide events are forwarded to the callback when one is set.
        animator = new FilterPanelToggler(this, panelView, cancelButton, new FilterPanelToggler.ToggleListener() {
            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onExpand();
                }
            }

            @Override
            public void onHide() {
                if (callback != null) {
                    callback.onCollapse();
                }
            }
        });

        findViewById(R.id.b8r).setOnClickListener(this);
        findViewById(R.id.b8p).setOnClickListener(this);

        // The panel starts out GONE.
        setVisibility(GONE);
    }

    private void bindItem(QuickFilterItemVo item) {
        // The working selection is loaded before the rows are set, so the first bind already marks
        // chosen entries.
        loadSelectedItems(item);
        // Show type 1 lists one row per line, and any other type uses a three-column grid. A new
        // layout manager is set on every bind.
        if (item.getShowType() == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        adapter.setData(item.getChild());
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first check-all entry found and changes the given list in place; for
     * example, [A, All, B] becomes [A, B].
     */
    public void removeCheckAll(List<QuickFilterItemVo> changeList) {
        QuickFilterItemVo deleteVo = null;
        for (int i = 0; i < changeList.size(); i++) {
            QuickFilterItemVo item = changeList.get(i);
            if (item.isCheckAll()) {
                deleteVo = item;
                break;
            }
        }
        if (deleteVo != null) {
            changeList.remove(deleteVo);
        }
    }

    /**
     * Keeps a check-all entry exclusive: choosing it clears the selection, and choosing anything
     * else drops a chosen check-all entry.
     */
    private void handleCheckAll(QuickFilterItemVo item) {
        if (item != null && item.isCheckAll()) {
            selectedItems.clear();
        } else {
            removeCheckAll(selectedItems);
        }
    }

    /**
     * A copy of the item's own list is used, so edits to selectedItems reach the item only on
     * confirm. An empty or missing list gets a fresh list that is attached to the item only on
     * confirm.
     */
    private void loadSelectedItems(QuickFilterItemVo item) {
        if (item == null) {
            return;
        }
        if (UtilsRegistry.collectionUtils.isEmpty(item.getSelectedItems())) {
            selectedItems = new ArrayList<>();
        } else {
            selectedItems = new ArrayList<>(item.getSelectedItems());
        }
    }

    /**
     * Matches by id and skips null entries, returning the stored object so the caller can remove
     * that exact entry from selectedItems.
     */
    private QuickFilterItemVo findSelectedItem(QuickFilterItemVo item) {
        if (item == null) {
            return null;
        }
        for (QuickFilterItemVo selectedItem : selectedItems) {
            if (selectedItem == null) {
                continue;
            }
            if (UtilsRegistry.stringUtils.isEqual(selectedItem.getId(), item.getId())) {
                return selectedItem;
            }
        }
        return null;
    }

    /**
     * Display a filter panel.
     *
     * @param itemVo the parent item whose children are shown as filters.
     */
    public void show(QuickFilterItemVo itemVo) {
        // Null items and calls made during an animation are ignored.
        if (itemVo == null) {
            return;
        }
        if (isAnimating()) {
            return;
        }
        // The per-session undo state is reset here, while selectedItems itself is reloaded from
        // the item when bindItem runs.
        addedItems.clear();
        backupItems.clear();
        clearedConfirmed = false;
        this.currentItem = itemVo;
        // bindItem is handed to the toggler as its show action.
        animator.showWithAction(() -> bindItem(itemVo));
    }

    public void hide() {
        hideWithListener(null);
    }

    private void hideWithListener(Animator.AnimatorListener listener) {
        animator.hideWithListener(listener);
    }

    public boolean isAnimating() {
        return animator.isAnimating();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to auto-tracking before it is handled.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.b8o:
                // Cancel rolls back the session, refreshes the rows and hides without confirming.
                restoreSelection();
                adapter.notifyDataSetChanged();
                hide();
                break;
            case R.id.b8r:
                // Clear empties the selection but leaves the panel open.
                clearSelection();
                break;
            case R.id.b8p:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    private void restoreSelection() {
        // If the user cleared and has picked nothing since, the snapshot comes back first, and
        // then items added this session are removed. For example, starting from [A], adding B and
        // clearing leaves backup [A, B], and cancel yields [A].
        if (!UtilsRegistry.collectionUtils.isCollectionEmpty(backupItems) && UtilsRegistry.collectionUtils.isCollectionEmpty(selectedItems)) {
            selectedItems.addAll(backupItems);
        }
        for (int i = 0; i < addedItems.size(); i++) {
            if (selectedItems.contains(addedItems.get(i))) {
                selectedItems.remove(addedItems.get(i));
            }
        }
        // Undoes clear's removal of currentItem from confirmedItems.
        if (clearedConfirmed && !confirmedItems.contains(currentItem)) {
            confirmedItems.add(currentItem);
        }
    }

    /**
     * The snapshot is taken before the list is emptied, and currentItem leaves confirmedItems at
     * once, with clearedConfirmed noting that it did.
     */
    private void clearSelection() {
        backupItems.clear();
        backupItems.addAll(selectedItems);
        selectedItems.clear();
        adapter.notifyDataSetChanged();
        if (confirmedItems.contains(currentItem)) {
            confirmedItems.remove(currentItem);
            clearedConfirmed = true;
        }
    }

    private void confirmSelection() {
        // Removing first and re-adding below moves currentItem to the end, so confirming P again
        // in [P, Q] gives [Q, P]. With an empty selection it stays out.
        if (confirmedItems.contains(currentItem)) {
            confirmedItems.remove(currentItem);
        }
        currentItem.setSelectedItems(selectedItems);
        if (!UtilsRegistry.collectionUtils.isCollectionEmpty(currentItem.getSelectedItems())) {
            confirmedItems.add(currentItem);
        }
        if (UtilsRegistry.collectionUtils.isCollectionEmpty(selectedItems)) {
            // With nothing chosen, the nested child selections on the rows are wiped as well.
            adapter.clearChildSelections();
        }

        // onConfirm runs only after the hide animation ends, and it receives its own copy of
        // confirmedItems.
        hideWithListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onConfirm(new ArrayList<>(confirmedItems));
                }
            }
        });
        // The trace is sent right away rather than after the animation. Each desc and id gets a
        // trailing bar, so picks X and Y give "X|Y|".
        String tag = isSearchPage ? "searchPage" : "homePageV2";
        StringBuffer filterTxtStr = new StringBuffer();
        StringBuffer filterIdStr = new StringBuffer();
        int size = UtilsRegistry.collectionUtils.sizeOf(selectedItems);
        for (int i = 0; i < size; i++) {
            filterTxtStr.append(selectedItems.get(i).getDesc() + "|");
            filterIdStr.append(selectedItems.get(i).getId() + "|");
        }
        LegoTracer.traceParams(tag, "quickFilterClick", "filterTxt", filterTxtStr.toString(), "id", filterIdStr.toString());
    }

    public void setCallback(QuickFilterCallback callback) {
        this.callback = callback;
    }

    /**
     * An empty list leaves confirmedItems as it was; otherwise the list's contents replace the
     * confirmed entries.
     */
    public void setSelectedList(List<QuickFilterItemVo> selectedList) {
        if (!UtilsRegistry.collectionUtils.isEmpty(selectedList)) {
            confirmedItems.clear();
            confirmedItems.addAll(selectedList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expand and collapse events come from the toggler, and confirm comes from confirmSelection
     * after the panel hides.
     */
    public interface QuickFilterCallback {
        // Called when the filter panel is shown.
        void onExpand();

        // Called when the filter panel is hidden.
        void onCollapse();

        // Called after the selection is confirmed.
        void onConfirm(List<QuickFilterItemVo> selectedItems); // list containing the selected parent items
    }

}
