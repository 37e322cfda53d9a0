/*
 * Lists series names as a single-choice list. The row and label whose series id equals that of
 * selectedSeries are marked selected. Rows are read from the adapter's own seriesList, and every
 * row uses the same holder and layout. Both setters redraw the whole list.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ModelsSeriesAdapter extends IBaseAdapter<FilterModlesVo, IViewHolder> {

    /**
     * Source of the bound rows, held apart from the base adapter's data and kept by reference.
     */
    private List<FilterModlesVo> seriesList = new ArrayList<>();
    private FilterModlesVo selectedSeries;

    public class AllHolder extends IViewHolder {
        private TextView titleView;
        public AllHolder(ModelsSeriesAdapter proxy, @NonNull View itemView) {
            super(proxy, itemView);
            titleView = (TextView) itemView.findViewById(R.id.jk);
        }
    }

    public void bindItem(@NonNull IViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FilterModlesVo vo = AppHolder.collectionUtils.getItem(seriesList, position);
        // Each row's series must be non-null, and a set selectedSeries must have a non-null id,
        // since equals is called on it. A null selectedSeries leaves every row unselected.
        if (selectedSeries != null && selectedSeries.getSeriesId().equals(vo.getSeriesId())) {
            ((AllHolder) (holder)).titleView.setSelected(true);
            holder.itemView.setSelected(true);
        } else {
            ((AllHolder) (holder)).titleView.setSelected(false);
            holder.itemView.setSelected(false);
        }
        ((AllHolder) (holder)).titleView.setText(vo.getSeriesName());
    }

    /**
     * Every view type yields an AllHolder inflated from layout o8.
     */
    @NonNull
    public IViewHolder createItem(@NonNull ViewGroup parent, int position) {
        return new AllHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.o8, parent, false));
    }

    public void setSeriesList(List<FilterModlesVo> seriesList) {
        this.seriesList = seriesList;
        notifyDataSetChanged();
    }

    /**
     * Passing null clears the highlight; the redraw restyles both the previously chosen row and
     * the new one.
     */
    public void setSelectedSeries(FilterModlesVo selectedSeries) {
        this.selectedSeries = selectedSeries;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

}
