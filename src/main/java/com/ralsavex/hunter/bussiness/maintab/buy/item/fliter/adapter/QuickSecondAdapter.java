/*
 * Displays QuickFilterItemVo rows as single text labels. A row is marked selected when its id
 * matches any entry in the selected-items lists of the separately supplied filterItems. Rows are
 * read from the inherited data list, while setItems swaps filterItems and redraws every row.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createItemHolder
 * and bindItemView. Each adapter method first lets PatchProxy intercept the call and skips its own
 * body when the returned result is supported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class QuickSecondAdapter extends IBaseAdapter {
    /**
     * Every PatchProxy.proxy call below consults this field, and being static it is shared by all
     * instances of the adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the filters whose selected items decide highlighting; it starts empty, so binding
     * before setItems marks nothing selected.
     */
    private List<QuickFilterItemVo> filterItems = new ArrayList<>();

    public void bindItemView(@NonNull VHolder holder, int position) {
        // When PatchProxy reports the call as supported, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6272, new Class[]{VHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        QuickFilterItemVo itemModel = (QuickFilterItemVo) UtilsRegistry.collectionUtils.getItem(data, position);

        // When getItem yields null, the row keeps whatever text and selection state it had from
        // its previous binding.
        if (itemModel == null) {
            return;
        }

        holder.descView.setText(itemModel.getDesc());
        // selected when any filter's selected items contain this item's id
        boolean isSelected = false;
        // Example: with two filters whose selected ids are [a] and [b, c], a row with id c is
        // selected and a row with id d is not. Null filters, null lists and null entries are
        // skipped. The break only leaves the inner loop, so later filters are still scanned, but
        // they cannot clear the flag.
        for (QuickFilterItemVo filter : filterItems) {
            if (filter == null || filter.getSelectedItems() == null) {
                continue;
            }
            for (QuickFilterItemVo selectedItem : filter.getSelectedItems()) {
                if (selectedItem == null) {
                    continue;
                }
                if (UtilsRegistry.stringUtils.isEqualIgnoreNull(selectedItem.getId(), itemModel.getId())) {
                    isSelected = true;
                    break;
                }
            }
        }

        holder.itemView.setSelected(isSelected);
        holder.descView.setSelected(isSelected);

        // Selected rows get bold text and R.color.ch, and others return to the default typeface
        // and R.color.a9. Both branches are needed because a recycled holder keeps the previous
        // row's styling.
        if (isSelected) {
            holder.descView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.itemView.setSelected(true);
            holder.descView.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.ch));
        } else {
            holder.descView.setTypeface(Typeface.DEFAULT);
            holder.itemView.setSelected(false);
            holder.descView.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.a9));
        }
    }

    /**
     * Inflates R.layout.o7 without attaching it to parent, since RecyclerView adds the row view
     * itself.
     */
    @NonNull
    public VHolder createItemHolder(@NonNull ViewGroup parent, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, changeQuickRedirect, false, 6271, new Class[]{ViewGroup.class, Integer.TYPE}, VHolder.class);
        if (result.isSupported) {
            return (VHolder) result.result;
        }
        return new VHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.o7, parent, false));
    }

    /**
     * Stores the given list reference as is and rebinds all rows, so each visible row's selection
     * is recomputed against it.
     */
    public void setItems(List<QuickFilterItemVo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6270, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        filterItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row tag is set before the PatchProxy check, so it is applied even when the bind is
        // intercepted.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6273, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having built a VHolder through createItemHolder.
        bindItemView((VHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, changeQuickRedirect, false, 6274, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemHolder(parent, type);
    }

    /**
     * This non-static inner holder caches the label found under R.id.jk, which bindItemView reads
     * directly.
     */
    public class VHolder extends IViewHolder {

        private TextView descView;

        public VHolder(QuickSecondAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            descView = (TextView) itemView.findViewById(R.id.jk);
        }
    }

}
