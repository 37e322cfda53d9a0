/*
 * Lists phone series for a model picker with two kinds of row. One kind is a lone "all" series row
 * shown as a selectable label; the other is a series row drawn by a ModelsAllView that lists that
 * series' models. getItemViewType picks the kind, onCreateViewHolder builds the matching holder,
 * and bindViewHolder fills it from the item at that position. When a model is tapped inside a
 * series row, the view's callback reaches notifySelection, which passes the model id and the
 * series id to the registered listener.
 */
package publish.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机型号-所有机型
 */
@NBSInstrumented
public class ModelsAllAdapter extends IBaseAdapter {

    /**
     * Can be null, in which case selections are not reported.
     */
    private OnModelSelectedListener listener;
    private List<FilterItemModel> selectedModels = new ArrayList<>();
    /**
     * Only the first entry of the list is reported, and an empty list or an unset listener makes
     * no call. For example, the list [modelA] from the series with id "5" becomes
     * onModelSelected(modelA's id, "5").
     */
    private void notifySelection(FilterModlesVo vo, List list) {
        if (list.size() > 0 && listener != null) {
            FilterItemModel modelVo = (FilterItemModel) list.get(0);
            listener.onModelSelected(modelVo.getId(),vo.getSeriesId());
        }
    }
    public boolean allowSelection = false;
    @Override
    public int getItemViewType(int position) {
        // Type 1 requires that the item exists, that its series id is exactly "0" and that its
        // name is "全部". Anything else, including a missing item, is type 2 and gets a series row.
        FilterModlesVo modles = (FilterModlesVo) UtilsRegistry.CollectionUtils.getItem(data, position);
        if (modles != null && TextUtils.equals("0", modles.getSeriesId()) && UtilsRegistry.stringUtils.isEqual(modles.getSeriesName(), "全部")) {
            return 1;
        }
        return 2;
    }

    public void bindViewHolder(@NonNull IViewHolder holder, int position) {
        // super calls IBaseAdapter's onBindViewHolder, not the override below, so this does not
        // loop back into bindViewHolder.
        super.onBindViewHolder(holder, position);
        final FilterModlesVo modles = (FilterModlesVo) UtilsRegistry.CollectionUtils.getItem(data, position);
        if (holder instanceof VHolder) {
            VHolder validHolder = (VHolder) holder;
            validHolder.modelsView.setData(modles);
            // The lambda captures this position's series item, so a selection is reported with the
            // series id bound to this row.
            validHolder.modelsView.setDataChangeCallback(list -> notifySelection(modles,list));
            validHolder.modelsView.setCurrentSelectModles(selectedModels);
        } else {
            AllHolder allHolder = (AllHolder) holder;
            allHolder.label.setText(modles.getSeriesName());
            // The row counts as selected when any selected model's id equals its series id. Both
            // the label and the row view take that state, and the label is bold only while
            // selected.
            if(selectedModels!=null){
                boolean selected = false;
                for (int i = 0; i < selectedModels.size(); i++) {
                    if (UtilsRegistry.stringUtils.isEqual(selectedModels.get(i).getId(), modles.getSeriesId())) {
                        selected = true;
                        break;
                    }
                }
                allHolder.label.setSelected(selected);
                allHolder.itemView.setSelected(selected);
                if (selected) {
                    allHolder.label.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    allHolder.label.setTypeface(Typeface.DEFAULT);
                }
            }

        }
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets a ModelsAllView built in code, and any other type, in practice 1, inflates
        // the label layout.
        if (viewType == 2) {
            ModelsAllView itemView = new ModelsAllView(parent.getContext());
            return new VHolder(this, itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.o7, parent, false);
            return new AllHolder(this, itemView);
        }
    }

    public void setListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnModelSelectedListener {
        void onModelSelected(String modelId,String seriesId);
    }

    public class VHolder extends IViewHolder {
        private ModelsAllView modelsView;

        public VHolder(ModelsAllAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            this.modelsView = (ModelsAllView) itemView;
            // Full width, with the height wrapping the series title and its model list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public class AllHolder extends IViewHolder {
        private TextView label;

        public AllHolder(ModelsAllAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            this.label = itemView.findViewById(R.id.jk);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent, then binds it. The cast holds because
        // onCreateViewHolder only creates IViewHolder subclasses.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindViewHolder((IViewHolder) holder, position);
    }
}
