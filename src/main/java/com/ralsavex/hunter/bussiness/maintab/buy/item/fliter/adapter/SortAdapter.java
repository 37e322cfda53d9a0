/*
 * Lists FilterItemModel entries from the inherited data list and highlights the one whose id
 * matches the selected model. The highlighted row shows bold text, and both the row and its label
 * carry the selected state. setSelectedModel is the only state change, and it redraws every row.
 * RecyclerView's create and bind calls pass through PatchProxy and then on to createVHolder and
 * bindVHolder, which inflate the row layout and apply the selection.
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
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.util2.UtilsRegistry;

@NBSInstrumented
public class SortAdapter extends IBaseAdapter<FilterItemModel, RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setSelectedModel is called; while it is null, no row is highlighted.
     */
    private FilterItemModel selectedModel;

    public void bindVHolder(@NonNull VHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6294, new Class[]{VHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);

        // The model is used without a null check, so the position must map to an item in data.
        FilterItemModel model = UtilsRegistry.collectionUtils.getItem(data, position);
        holder.nameView.setText(model.getName());

        // Ids are compared with isEqualIgnoreNull rather than by reference, so a model rebuilt
        // with the same id still matches. Example: if the selected id equals row 2's id and ids
        // are distinct, only row 2 is highlighted.
        boolean selected = selectedModel != null
                && UtilsRegistry.stringUtils.isEqualIgnoreNull(model.getId(), selectedModel.getId());
        holder.nameView.setSelected(selected);
        holder.itemView.setSelected(selected);
        // Both branches set the typeface so that a recycled holder drops the bold style from its
        // previous row.
        if (selected) {
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.nameView.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Inflates R.layout.ov without attaching it and wraps it in a VHolder.
     */
    @NonNull
    public VHolder createVHolder(@NonNull ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 6293, new Class[]{ViewGroup.class, Integer.TYPE}, VHolder.class);
        if (result.isSupported) {
            return (VHolder) result.result;
        }
        return new VHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ov, parent, false));
    }

    /**
     * Accepts null to clear the highlight. A full rebind is needed because both the old and new
     * selected rows change.
     */
    public void setSelectedModel(FilterItemModel selectedModel) {
        if (PatchProxy.proxy(new Object[]{selectedModel}, this, changeQuickRedirect, false, 6292, new Class[]{FilterItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedModel = selectedModel;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6295, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder having built a VHolder through createVHolder.
        bindVHolder((VHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 6296, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createVHolder(parent, position);
    }

    /**
     * Inner holder that caches the label under R.id.b9a for bindVHolder.
     */
    public class VHolder extends IViewHolder {

        private TextView nameView;

        public VHolder(SortAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            nameView = (TextView) itemView.findViewById(R.id.b9a);
        }
    }
}
