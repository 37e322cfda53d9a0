/*
 * Shows one series as a title, a select-all toggle and a vertical list of its models, and keeps
 * the user's chosen models in selectedModels, separate from the adapter's full list. Selection
 * entries are matched to list items by getId, so select-all adds or removes only the currently
 * listed models, while a row click toggles a single one. After every change the same
 * selectedModels list goes to adapter.setItems for highlighting and then to the
 * DataChangeCallback. Callers fill the list with setData and may restore an earlier selection with
 * setCurrentSelectModles.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.ModelsAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;

import app.util2.UtilsExport;

import java.util.ArrayList;
import java.util.List;

/**
 * 机型选择view
 *
 */
public class ModelsView extends LinearLayout {

    /**
     * Mirrors the toggle icon; the R.drawable.a_r icon goes with true and R.drawable.a_s with
     * false. It changes on toggle clicks, in updateSelectAllState and in setSelectedAll.
     */
    private boolean allSelected = false;
    private ModelsAdapter adapter;
    private TextView seriesTitle;
    private TextView selectAllView;
    private RecyclerView modelsList;
    /**
     * Pixels for 10dp, computed once per view; used as the gap under every row but the last.
     */
    private int itemSpacing = UtilsExport.valueConverter.toPixels(10f);
    private DataChangeCallback dataChangeCallback;
    /**
     * 选中的型号
     */
    private List<FilterItemModel> selectedModels = new ArrayList<>();
    public ModelsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LinearLayout.inflate(getContext(), 2131558562,this);
        seriesTitle = findViewById(R.id.bof);
        selectAllView = findViewById(R.id.btx);
        selectAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the loop, so the loop below acts on the new state.
                if (!allSelected){
                    setSelectedSeriesAll(R.drawable.a_r);
                    allSelected = true;
                }else{
                    setSelectedSeriesAll(R.drawable.a_s);
                    allSelected = false;
                }
                // Selecting all adds only models not yet selected by id, and clearing removes only
                // the models in this list, so selections from other lists survive; e.g. list A,B,C
                // with selection B,D gives B,D,A,C on select-all and D on clear.
                List<FilterItemModel> items = adapter.getData();
                for (FilterItemModel model : items){
                    if (model != null){
                        FilterItemModel select  = null;
                        if (!UtilsExport.collectionUtils.isEmpty(selectedModels)){
                            for (FilterItemModel selectModel : selectedModels){
                                if (selectModel != null && UtilsExport.stringUtils.isEqual(selectModel.getId(),model.getId())){
                                    select = selectModel;
                                    break;
                                }
                            }
                        }
                        if (allSelected){
                            if (select == null){
                                selectedModels.add(model);
                            }
                        }else{
                            if (select != null){
                                selectedModels.remove(select);
                            }
                        }
                    }
                }
                // The adapter gets the selection, not the full list, so it can mark selected rows.
                adapter.setItems(selectedModels);
                if (dataChangeCallback != null){
                    dataChangeCallback.onSelectionChanged(selectedModels);
                }
            }
        });
        modelsList = findViewById(R.id.auq);

        modelsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ModelsAdapter();
        modelsList.setAdapter(adapter);

        modelsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row but the last gets the bottom gap; getItemCount counts adapter items,
                // so the last one stays flush with the list end.
                final int position = parent.getChildAdapterPosition(view);
                if (position != state.getItemCount() - 1) {
                    outRect.bottom = itemSpacing;
                }
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            // A model already selected by id is removed, any other is added; the select-all icon
            // is then recomputed from the new selection.
            public void toggleModel(int position, FilterItemModel item, View view) {
                if (item != null){
                    FilterItemModel select  = null;
                    if (!UtilsExport.collectionUtils.isEmpty(selectedModels)){
                        for (FilterItemModel selectModel : selectedModels){
                            if (selectModel != null && UtilsExport.stringUtils.isEqual(selectModel.getId(),item.getId())){
                                select = selectModel;
                                break;
                            }
                        }
                    }
                    if (select != null){
                        selectedModels.remove(select);
                    }else{
                        selectedModels.add(item);
                    }
                    updateSelectAllState();
                    adapter.setItems(selectedModels);
                    if (dataChangeCallback != null){
                        dataChangeCallback.onSelectionChanged(selectedModels);
                    }
                }
            }

            @Override
            public void onItemClick(int position, Object item, View view) {
                // The cast relies on the adapter reporting FilterItemModel items.
                toggleModel(position,(FilterItemModel) item,view);
            }
        });
    }

    public void updateSelectAllState() {
        // Fewer selected entries than listed models can never cover the list, so the toggle goes
        // off at once; e.g. 3 listed and 2 selected. An empty list passes both checks and turns
        // the toggle on.
        if (adapter.getData().size() > selectedModels.size()){
            allSelected = false;
            setSelectedSeriesAll(R.drawable.a_s);
            return;
        }
        // containsAll compares with equals, whereas the click handlers match by getId.
        if (selectedModels.containsAll(adapter.getData())){
            allSelected = true;
            setSelectedSeriesAll(R.drawable.a_r);
        }else{
            allSelected = false;
            setSelectedSeriesAll(R.drawable.a_s);
        }
    }

    /**
     * 外部设置选中项
     */
    public void setCurrentSelectModles(List<FilterItemModel> items){
        // Null leaves the current selection alone; an empty list clears it.
        if (items == null){
            return;
        }
        selectedModels.clear();
        selectedModels.addAll(items);

        // The adapter receives the caller's list while selectedModels holds a copy of its entries;
        // the select-all icon is not updated here.
        adapter.setItems(items);

    }

    public void setData(FilterModlesVo item) {
        if (item == null){
            return;
        }
        String name = item.getSeriesName();
        // A blank series name shows as an empty title.
        if (UtilsExport.stringUtils.isEmpty(name)){
            name = "";
        }
        seriesTitle.setText(name);

        adapter.setData(item.getModelList());

    }
    public void setDataChangeCallback(DataChangeCallback callback){
        dataChangeCallback = callback;
    }
    /**
     * Only the flag and icon change; selectedModels is left as it is.
     */
    public void setSelectedAll(boolean selected){
        allSelected = selected;
        if (allSelected){
            setSelectedSeriesAll(R.drawable.a_r);
        }else{
            setSelectedSeriesAll(R.drawable.a_s);
        }
    }
    public void setSelectedAllVisible(int visible){
        selectAllView.setVisibility(visible);
    }
    /**
     * 设置全选按钮图标
     */
    public void setSelectedSeriesAll(int drawable){
        Drawable iconDrawable = UtilsExport.resourceProvider.getContext().getResources().getDrawable(drawable);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the icon appears to the right of the text.
        iconDrawable.setBounds(0,0,iconDrawable.getMinimumWidth(),iconDrawable.getMinimumHeight());

        selectAllView.setCompoundDrawables(null,null,iconDrawable,null);
    }
    public interface DataChangeCallback{
        void onSelectionChanged(List<FilterItemModel> list);
    }
}
