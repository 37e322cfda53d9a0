/*
 * Lists FilterModlesVo series by name and flags the row whose seriesId equals that of the chosen
 * model. Rows are read from the adapter's own seriesList, which setSeriesList fills, rather than
 * from the inherited data list. setSelectedModel changes which row is marked, and both setters
 * redraw every row. RecyclerView's create and bind calls pass through PatchProxy and then on to
 * createAllHolder and bindAllHolder.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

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
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SeriesAllAdapter extends IBaseAdapter<FilterModlesVo, RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the bound rows; it starts empty and setSeriesList replaces it by reference.
     */
    private List<FilterModlesVo> seriesList = new ArrayList<>();

    /**
     * Model whose seriesId marks a row as selected; null means no row is selected.
     */
    private FilterModlesVo selectedModel;

    public void bindAllHolder(@NonNull IViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6289, new Class[]{IViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        // seriesModel is dereferenced without a null check, so position has to fall inside
        // seriesList.
        FilterModlesVo seriesModel = UtilsRegistry.collectionUtils.getItem(seriesList, position);

        // The seriesId values are compared with equals, so any model carrying an equal id selects
        // the row, not just the same instance. The else branch clears selection state left over
        // from a recycled holder.
        if (selectedModel != null && selectedModel.getSeriesId().equals(seriesModel.getSeriesId())) {
            ((AllHolder) holder).nameView.setSelected(true);
        } else {
            ((AllHolder) holder).nameView.setSelected(false);
        }

        ((AllHolder) holder).nameView.setText(seriesModel.getSeriesName());
    }

    /**
     * Inflates R.layout.o9 without attaching it and wraps it in an AllHolder tied to this adapter.
     */
    @NonNull
    public IViewHolder createAllHolder(@NonNull ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 6288, new Class[]{ViewGroup.class, Integer.TYPE}, IViewHolder.class);
        if (result.isSupported) {
            return (IViewHolder) result.result;
        }
        return new AllHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.o9, parent, false));
    }

    /**
     * Stores the given list reference and rebinds all rows.
     */
    public void setSeriesList(List<FilterModlesVo> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 6286, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        seriesList = models;
        notifyDataSetChanged();
    }

    /**
     * Passing null clears the selection. Every row is rebound so that both the previously selected
     * row and the new one update.
     */
    public void setSelectedModel(FilterModlesVo modelVo) {
        if (PatchProxy.proxy(new Object[]{modelVo}, this, changeQuickRedirect, false, 6287, new Class[]{FilterModlesVo.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedModel = modelVo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6290, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on holders coming from createAllHolder.
        bindAllHolder((IViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 6291, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createAllHolder(parent, position);
    }

    /**
     * Inner holder that exposes the name label found under R.id.jk to bindAllHolder.
     */
    public class AllHolder extends IViewHolder {

        private TextView nameView;

        public AllHolder(SeriesAllAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            nameView = (TextView) itemView.findViewById(R.id.jk);
        }
    }

}
