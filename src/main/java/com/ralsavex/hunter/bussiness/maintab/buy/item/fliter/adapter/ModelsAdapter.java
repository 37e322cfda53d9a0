/*
 * Shows filter models as a multi-choice list. A row is marked selected, with bold text and color
 * ch, when its id matches any entry in items; otherwise it is plain with color a9. The displayed
 * rows come from the base adapter's data, while items holds only the current selection. setItems
 * replaces items as a whole and redraws the list.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ModelsAdapter extends IBaseAdapter<FilterItemModel, ModelsAdapter.VHolder> {
    /**
     * The chosen models, kept apart from the displayed data; it must not be null, since bindItem
     * iterates over it on every bind.
     */
    private List<FilterItemModel> items = new ArrayList<>();

    public class VHolder extends IViewHolder {
        private TextView nameView;

        public VHolder(ModelsAdapter proxy, @NonNull View itemView) {
            super(proxy, itemView);
            nameView = (TextView) itemView.findViewById(R.id.jk);
        }
    }

    public void bindItem(@NonNull VHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FilterItemModel model = AppHolder.collectionUtils
                .getItem(data, position);
        if (null != model) {
            holder.nameView.setText(model.getName());
            boolean isSelected = false;
            // Scans the selection once per bound row. Null entries are skipped and the first id
            // match stops the scan, so duplicate entries have no extra effect.
            for (FilterItemModel item : items
            ) {
                if (item != null
                        && AppHolder.stringUtils.isEqualIgnoreNull(item.getId(), model.getId())) {
                    isSelected = true;
                    break;
                }
            }
            // The selected state goes on both the row and its label, so each reflects the same
            // choice.
            holder.itemView.setSelected(isSelected);
            holder.nameView.setSelected(isSelected);
            if (isSelected) {
                holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.itemView.setSelected(true);
                holder.nameView.setTextColor(AppHolder.appContextHolder.getColor(R.color.ch));
            } else {
                holder.nameView.setTypeface(Typeface.DEFAULT);
                holder.itemView.setSelected(false);
                holder.nameView.setTextColor(AppHolder.appContextHolder.getColor(R.color.a9));
            }
        }
    }

    @NonNull
    public VHolder createItem(@NonNull ViewGroup parent, int position) {
        return new VHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.o7, parent, false));
    }

    /**
     * Keeps the caller's list reference instead of copying it, then redraws every row so each one
     * rechecks its selection.
     */
    public void setItems(List<FilterItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }
}
