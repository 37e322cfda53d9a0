/*
 * Shows quick filter options as a horizontal RecyclerView strip and keeps the list of options the
 * user has picked. A tap goes from the adapter to onItemClicked. An option with a child list is
 * handed to the listener's onItemClick and the selection stays the same. Any other option is
 * toggled in selectedItems, under single or multiple choice as set by setData, and the listener
 * then gets a copy through onSelectionChanged. Options are matched by id, and after each tap all
 * rows are rebound from selectedItems to draw highlights and count badges.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.view.CenterLayoutManager;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.module.coreutils.interf.CollectionUtils;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

public class QuickFilteView extends ZZRelativeLayout {

    private RecyclerView recyclerView;
    private QuickFilterAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * False until setData is called, so taps behave as single choice by default.
     */
    private boolean multipleChoice;
    /**
     * Top-level options currently picked; shared by the click handler and the adapter, and
     * compared by id.
     */
    private List<QuickFilterItemVo> selectedItems = new ArrayList<>();
    public boolean enabled = false;


    public QuickFilteView(Context context) {
        this(context, null);
    }

    public QuickFilteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.a0b, this, true);
        recyclerView = findViewById(R.id.aus);
        recyclerView.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10 dp gap to the left of every item except the first, so the strip starts flush
        // with the edge and has no trailing gap.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = AppHolder.valueConverter.toPixels(10.0F);
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new QuickFilterAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, data, view) -> {
            onItemClicked(position, data, view);
        });
    }

    private void onItemClicked(int position, QuickFilterItemVo data, View view) {
        //埋点
        if (data != null && !AppHolder.stringUtils.isEmpty(data.getDesc(), true)) {
            // Tracking is sent only when the option has a non-empty description.
            LegoTracer.traceParams("buyPage", "quickFilterTypeClick", "title", data.getDesc() == null ? "" : data.getDesc());
        }
        // Looks up an already picked option with the same id; null entries are skipped, and a null
        // tap matches nothing.
        QuickFilterItemVo selectedItem = null;
        for (QuickFilterItemVo item : selectedItems) {
            if (item == null) continue;
            if (data == null) continue;
            if (AppHolder.stringUtils.isEqual(item.getId(), data.getId())) {
                selectedItem = item;
                break;
            }
        }
        if (selectedItem != null) {//如果在已选中项中选中，移除
            // The tap is handed to the listener instead, so the selection stays as it is and
            // onSelectionChanged is not called.
            if (!AppHolder.collectionUtils.isEmpty(data.getChild())) {//有子列表需要做时不允许移除
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
            } else {
                selectedItems.remove(selectedItem);
                notifySelectionChanged();
            }
        } else {//添加到已选列表
            // An option with a child list is never added directly; the listener handles it the
            // same way as above.
            if (!AppHolder.collectionUtils.isEmpty(data.getChild())) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
            } else {
                // In single choice the list is emptied first so it holds at most one option: with
                // A picked, tapping B leaves only B, while multiple choice leaves A and B.
                if (!multipleChoice) {
                    selectedItems.clear();
                }
                selectedItems.add(data);
                notifySelectionChanged();
            }
        }
        // Rebinds every row even when the tap only went to the listener, so badges and highlights
        // reflect the latest state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Neither rebinds the rows nor notifies the listener.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * The listener receives a new list, so changing it does not alter selectedItems.
     */
    public void notifySelectionChanged() {
        if (itemClickListener != null) {
            itemClickListener.onSelectionChanged(new ArrayList<>(selectedItems));
        }
    }

    /**
     * A null argument is ignored. The current selection is kept, and the choice mode applies from
     * the next tap.
     */
    public void setData(QuickFilterVo data) {
        if (data == null) {
            return;
        }
        List<QuickFilterItemVo> list = data.getQuickOptItems();
        multipleChoice = data.isMultiple();
        adapter.setData(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the selection from outside and redraws the rows without calling onSelectionChanged;
     * a null list leaves the selection unchanged.
     */
    public void setSelectedItems(List<QuickFilterItemVo> items) {
        if (items == null) {
            return;
        }
        selectedItems.clear();
        if (selectedItems != null) {
            selectedItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelectionChanged(List<QuickFilterItemVo> items);

        void onItemClick(QuickFilterItemVo data);
    }

    /**
     * Inner, not static, so binding can read the enclosing view's selectedItems.
     */
    public class QuickFilterAdapter extends IBaseAdapter<QuickFilterItemVo, RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return AppHolder.collectionUtils.sizeOf(data);
        }

        @NonNull
        public VHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0d, parent, false);
            return new VHolder(this, view);
        }

        /**
         * Binds the title, the count badge, the selected highlight, an optional remote icon and an
         * indicator for options that open a child list.
         */
        public void bindItem(@NonNull VHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            QuickFilterItemVo data = this.data.get(position);
            holder.titleText.setText(data == null ? "" : data.getDesc());
            CollectionUtils collectionUtils = AppHolder.collectionUtils;
            int selectedItemCount;
            // With a child list the count is built per child: a child without its own children
            // sets the count to the option's own selected size, replacing the running total, and a
            // child with children adds its selected size. For children [leaf, group with 2 picked]
            // and 3 picked on the option, the count goes 3 then 5.
            if (!collectionUtils.isCollectionEmpty(data.getChild())) {
                selectedItemCount = 0;
                for (QuickFilterItemVo dataChild : data.getChild()) {
                    if (dataChild != null && dataChild.getChild() == null) {
                        if (!AppHolder.collectionUtils.isCollectionEmpty(data.getSelectedItems())) {
                            selectedItemCount = data.getSelectedItems().size();
                        }
                    } else if (dataChild != null && dataChild.getChild() != null) {
                        CollectionUtils childCollectionUtils = AppHolder.collectionUtils;
                        selectedItemCount += childCollectionUtils.isCollectionEmpty(dataChild.getSelectedItems()) ? 0 : childCollectionUtils.sizeOf(dataChild.getSelectedItems());
                    }
                }
            } else {
                // Without children the count is just the size of the option's own selected list.
                selectedItemCount = collectionUtils.sizeOf(data.getSelectedItems());
            }
            //选一个且为全部的不显示角标
            if (selectedItemCount == 1) {
                QuickFilterItemVo selectItem = AppHolder.collectionUtils.getItem(data.getSelectedItems(), 0);
                if (selectItem != null && selectItem.isCheckAll()) {
                    holder.countText.setVisibility(View.GONE);
                } else {
                    holder.countText.setVisibility(View.VISIBLE);
                }
            } else {
                // Zero hides the badge; two or more shows it.
                holder.countText.setVisibility(selectedItemCount == 0 ? View.GONE : View.VISIBLE);
            }
            // The text is set even when the badge is hidden, so it is current when the badge shows
            // again.
            holder.countText.setText(String.valueOf(selectedItemCount));
            boolean isSelected = false;
            // The highlight comes from the view's selectedItems matched by id, not from the
            // option's own selected list.
            for (QuickFilterItemVo item : selectedItems) {
                if (item == null) continue;
                if (AppHolder.stringUtils.isEqual(item.getId(), data.getId())) {
                    isSelected = true;
                    break;
                }
            }
            holder.titleText.setSelected(isSelected);
            holder.container.setSelected(isSelected);
            holder.checkedIcon.setSelected(isSelected);
            // The icon is loaded from the option's font icon string and shown only when the option
            // asks for it and the string is non-empty.
            if (data.isShowIcon() && !AppHolder.stringUtils.isEmpty(data.getFontIcon())) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconImage.setImageURI(data.getFontIcon());
            } else {
                holder.iconImage.setVisibility(View.GONE);
            }
            if (AppHolder.collectionUtils.isEmpty(data.getChild())) {//没有子列表
                holder.checkedIcon.setVisibility(View.GONE);
            } else {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            }
            if (isSelected) {
                holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.titleText.setTypeface(Typeface.DEFAULT);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns the VHolder built by
            // createHolder.
            bindItem((VHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding reuses them.
     */
    public static class VHolder extends IViewHolder {

        private TextView titleText;
        private ZZSimpleDraweeView iconImage;
        private ImageView checkedIcon;
        private LinearLayout container;
        private TextView countText;


        public VHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            titleText = (TextView) itemView.findViewById(R.id.bmn);
            iconImage = (ZZSimpleDraweeView) itemView.findViewById(R.id.a0r);
            checkedIcon = (ImageView) itemView.findViewById(R.id.a0s);
            container = (LinearLayout) itemView.findViewById(R.id.adt);
            countText = (TextView) itemView.findViewById(R.id.bmp);
        }
    }
}
