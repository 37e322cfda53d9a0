/*
 * Lists series for multi-selection. Most rows are a ModelsView showing one series' models, and a
 * series with id "0" named "全部" becomes a plain title row. Every row shares the models selection
 * list. Each ModelsView is handed that list and reports its edits to replaceModels, which rewrites
 * the list in place, drops any id "0" entry and redraws everything.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.ModelsView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ModelsGroupAdapter extends IBaseAdapter<FilterModlesVo, IViewHolder> {
    /**
     * Selected models shared by all rows; setModels swaps in the caller's list, and replaceModels
     * and removeAllOption then clear and edit that same list in place.
     */
    private List<FilterItemModel> models = new ArrayList<>();
    /**
     * True when the list passed to setModels included the id "0" entry named "全部"; replaceModels
     * resets it to false.
     */
    public boolean allSelected = false;

    /**
     * Reached from each ModelsView's callback: it copies the reported selection into the shared
     * list, then removes the id "0" entry, and that removal's redraw refreshes every row.
     */
    private void replaceModels(List models) {
        allSelected = false;
        this.models.clear();
        this.models.addAll(models);
        removeAllOption();
    }

    // 1: the "all" row (series id "0"), 2: a series with its models
    @Override
    public int getItemViewType(int position) {
        FilterModlesVo vo = AppHolder.collectionUtils.getItem(data, position);
        if (vo != null
                && TextUtils.equals("0", vo.getSeriesId())
                && AppHolder.stringUtils.isEqualIgnoreNull(vo.getSeriesName(), "全部")) {
            return 1;
        }
        return 2;
    }

    public class VHolder extends IViewHolder {
        private ModelsView modelsView;

        public VHolder(ModelsGroupAdapter proxy, @NonNull View itemView) {
            super(proxy, itemView);
            // The ModelsView is built in code without a parent, so it needs explicit layout
            // params: full width, with height wrapping its content.
            modelsView = (ModelsView) itemView;
            modelsView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

    }

    public class AllHolder extends IViewHolder {
        private TextView titleView;

        public AllHolder(ModelsGroupAdapter proxy, @NonNull View itemView) {
            super(proxy, itemView);
            titleView = (TextView) itemView.findViewById(R.id.jk);
        }
    }

    public void removeAllOption() {
        // Removes only the first entry with id "0"; the break also stops the loop from walking on
        // over indexes shifted by the removal.
        for (int i = 0; i < models.size(); i++) {
            if (AppHolder.stringUtils.isEqualIgnoreNull(models.get(i).getId(), "0")) {
                models.remove(models.get(i));
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull IViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FilterModlesVo vo = AppHolder.collectionUtils.getItem(data, position);
        if (holder instanceof ModelsGroupAdapter.VHolder) {
            VHolder modelsHolder = (VHolder) holder;
            // Counts id matches between this series' models and the selection. Example: with 2 of
            // a series' 3 models selected, the count is 2, so select-all stays off. Duplicate
            // selected ids are counted again, and the ids compared with equals must be non-null.
            int isSelectedCount = 0;
            for (int i = 0; i < vo.getModelList().size(); i++) {
                for (int o = 0; o < models.size(); o++) {
                    if (models.get(o).getId().equals(vo.getModelList().get(i).getId())) {
                        isSelectedCount++;
                    }
                }
            }
            if (isSelectedCount == vo.getModelList().size()) {
                modelsHolder.modelsView.setSelectedAll(true);
            } else {
                modelsHolder.modelsView.setSelectedAll(false);
            }
            modelsHolder.modelsView.setSelectedAllVisible(View.VISIBLE);
            modelsHolder.modelsView.setData(vo);
            // Rebinding replaces the callback, so a recycled ModelsView always reports into this
            // adapter's shared list.
            modelsHolder.modelsView.setDataChangeCallback(modelsView-> replaceModels(modelsView));
            modelsHolder.modelsView.setCurrentSelectModles(models);
            // With nothing selected, select-all is forced off even for a series with no models,
            // whose count of 0 would otherwise equal its size of 0.
            if (AppHolder.collectionUtils.isNullOrEmpty(models)) {
                modelsHolder.modelsView.setSelectedAll(false);
            }
        } else {
            ModelsGroupAdapter.AllHolder allHolder = (ModelsGroupAdapter.AllHolder) holder;
            allHolder.titleView.setText(vo.getSeriesName());
            if (models != null) {
                boolean isSelected = false;
                for (int i = 0; i < models.size(); i++) {
                    // First way to select the title row: some selected entry has an id equal to
                    // this row's series id.
                    if (AppHolder.stringUtils.isEqualIgnoreNull(models.get(i).getId(), vo.getSeriesId())) {
                        isSelected = true;
                        break;
                    }
                }
                // Second way: the selection size equals the model total of every series except
                // "0". Example: series of 3 and 2 models give 5, so 5 selected models mark the
                // title row. While allSelected is true, the total stays 0, so the test then holds
                // only for an empty selection.
                int selectedNum = 0;
                if (!allSelected) {
                    for (FilterModlesVo item : data
                    ) {
                         if(item.getSeriesId().equals("0")){
                             continue;
                         }
                         if(item.getModelList() != null && item.getModelList().size()>0){
                             selectedNum += item.getModelList().size();
                         }
                    }
                }
                if(selectedNum == models.size()){
                    isSelected = true;
                }
                allHolder.titleView.setSelected(isSelected);
                allHolder.itemView.setSelected(isSelected);
                if (isSelected) {
                    allHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    allHolder.titleView.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * The parameter receives the view type: 2 gives a ModelsView row, and any other value gives an
     * AllHolder inflated from layout o7.
     */
    @NonNull
    public IViewHolder createItem(@NonNull ViewGroup parent, int position) {
        if (position == 2) {
            return new ModelsGroupAdapter.VHolder(ModelsGroupAdapter.this, new ModelsView(parent.getContext()));
        } else {
            return new ModelsGroupAdapter.AllHolder(ModelsGroupAdapter.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.o7, parent, false));
        }
    }

    public void setModels(List<FilterItemModel> models) {
        this.models = models;
        allSelected = false;
        // allSelected becomes true only when the list holds an entry with id "0" and name "全部"; an
        // empty list leaves it false.
        if (!AppHolder.collectionUtils.isEmpty(models)) {
            for (FilterItemModel model : models) {
                if (AppHolder.stringUtils.isEqualIgnoreNull(model.getId(), "0")
                        && AppHolder.stringUtils.isEqualIgnoreNull(model.getName(), "全部")) {
                    allSelected = true;
                    break;
                }
            }
        }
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
