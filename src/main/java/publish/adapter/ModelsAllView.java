/*
 * Shows one series as a title above a vertical list of its models and keeps track of the chosen
 * model. setData fills the title and list from a series item. setCurrentSelectModles copies an
 * outside selection in and also hands it to the list adapter. A tap on a model replaces the
 * selection with that model and reports it through the data-change callback.
 */
package publish.adapter;

import android.content.Context;
import android.graphics.Rect;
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

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机型号列表-所有机型
 */
public class ModelsAllView extends LinearLayout {
    /**
     * Gap in pixels left under each model row, converted from 10 density units when the view is
     * built.
     */
    private int itemSpacing = UtilsRegistry.DensityUtil.toPixels(10);

    private TextView titleView;
    private RecyclerView recyclerView;
    private ModelsAdapter adapter;

    /**
     * This view's own selection list; setCurrentSelectModles copies entries into it instead of
     * keeping the caller's list.
     */
    private List<FilterItemModel> selectedModels = new ArrayList<>();

    public ModelsAllView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this LinearLayout itself, so titleView and recyclerView are
        // found directly on it.
        inflate(getContext(), 2131558562, this);
        titleView = findViewById(R.id.bof);
        recyclerView = findViewById(R.id.auq);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ModelsAdapter();
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row except the last gets itemSpacing at its bottom, so nothing trails the
                // list. With 3 items, positions 0 and 1 get the gap and position 2 does not.
                int position = parent.getChildAdapterPosition(view);
                int itemCount = state.getItemCount();
                if (position != itemCount - 1) {
                    outRect.bottom = itemSpacing;
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);


        adapter.setOnItemClickListener(new ItemClickListener<FilterItemModel>() {
            @Override
            public void onItemClick(int position, FilterItemModel data, View view) {
                // The selection is cleared before the tap is handled, so after a non-null tap it
                // holds only the tapped model when it is reported.
                selectedModels.clear();

                // A null item leaves the selection empty and reports nothing.
                if (data != null) {
                    FilterItemModel selected = null;
                    if (!UtilsRegistry.CollectionUtils.isEmpty(selectedModels)) {
                        for (FilterItemModel model : selectedModels) {
                            if (model != null && UtilsRegistry.stringUtils.isEqual(model.getId(), data.getId())) {
                                selected = model;
                                break;
                            }
                        }
                    }
                    if (selected != null) {
                        selectedModels.remove(selected);
                    } else {
                        selectedModels.add(data);
                    }
                    // The listener gets this view's own list, not a copy of it.
                    if (dataChangeListener != null) dataChangeListener.onDataChanged(selectedModels);
                }
            }
        });
    }

    //设置当前选择机型
    public void setCurrentSelectModles(List<FilterItemModel> modles){
        // A null list leaves the current selection and the adapter untouched. A non-null list
        // replaces the selection's contents.
        if(modles==null)return;

        this.selectedModels.clear();
        this.selectedModels.addAll(modles);
        adapter.setItems(modles);

    }

    public void setData(FilterModlesVo modles){
        if(modles==null)return;
        String title =modles.getSeriesName();
        // A title reported as empty is replaced with "" so the title view shows blank text.
        if (UtilsRegistry.stringUtils.isEmpty(title)) {
            title="";
        }
        titleView.setText(title);
        adapter.setData(modles.getModelList());
    }

    public void setDataChangeCallback(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
    private OnDataChangeListener dataChangeListener;
    public interface OnDataChangeListener {
        void onDataChanged(List<FilterItemModel> modelList);
    }
}
