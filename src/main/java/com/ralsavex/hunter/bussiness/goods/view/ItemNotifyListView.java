/*
 * Shows configuration property rows in a white, vertically scrolling RecyclerView that fills the
 * width of a rounded layout. It reveals the rows either all at once or one at a time. setDataList
 * builds the shown list (selectedList) from the given properties and hands it to
 * publishConfigAdapter. When the adapter reports a row as selected, selectNextItem appends the
 * following property and refreshes the rows. The ProgressListener is told after each such step,
 * and once at load in the show-all mode, so setLoadAllList and setProgressChange must be called
 * before setDataList to take effect.
 */
package com.ralsavex.hunter.bussiness.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.goods.adapter.publishConfigAdapter;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.support.ui.common.RoundRelativeLayout;

import app.util2.UtilsRegistry;

public class ItemNotifyListView extends RoundRelativeLayout {
    /**
     * Every non-trivial method first passes its arguments to PatchProxy.proxy with this field;
     * when the result reports isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Full list given to setDataList; selectNextItem reads the entry after the selected row from
     * it by index.
     */
    private ObservableArrayList<ConfigParamsInfo.PropertiesBean> propertiesList;
    /**
     * Rows the adapter actually shows, in order; the adapter is built on this same list, so adding
     * to it and then notifying the adapter is how new rows appear.
     */
    private ObservableArrayList<ConfigParamsInfo.PropertiesBean> selectedList = new ObservableArrayList<>();
    private Context context;
    /**
     * True shows every property at once; false starts with only the first and grows by one row per
     * selection. It is read only inside setDataList.
     */
    private boolean loadAllList;
    private publishConfigAdapter adapter;
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgressChanged();
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5526, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The view's only child; setLayoutManager can later replace this vertical
        // LinearLayoutManager.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.WHITE);
        addView(recyclerView, params);
    }

    /**
     * position is the adapter row that was selected, and the next candidate is
     * propertiesList[position + 1]. With three properties and row 0 selected, entry 1 is marked
     * selected, appended at index 1 and announced as an insert; if it is already shown, only row 0
     * is refreshed.
     */
    private void selectNextItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5529, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null && !UtilsRegistry.collectionUtils.isEmpty(propertiesList)) {
            int nextIndex = position + 1;
            if (nextIndex < propertiesList.size()) {
                ConfigParamsInfo.PropertiesBean nextItem = propertiesList.get(nextIndex);
                if (!selectedList.contains(nextItem)) {
                    nextItem.setSelected(true);
                    selectedList.add(nextItem);
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemInserted(selectedList.size() - 1);
                } else {
                    adapter.notifyItemChanged(position);
                }
            } else {
                // isSelect =false
                selectedList.get(selectedList.size() - 1).setSelected(false);
                adapter.notifyItemChanged(selectedList.size() - 1);
            }
            // Called after either branch, whether or not a row was added.
            if (progressListener != null) {
                progressListener.onProgressChanged();
            }
        }
    }


    public void setDataList(ObservableArrayList<ConfigParamsInfo.PropertiesBean> propertiesList) {
        if (PatchProxy.proxy(new Object[]{propertiesList}, this, changeQuickRedirect, false, 5528, new Class[]{ObservableArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.propertiesList = propertiesList;
        // A null or empty list is stored but builds no adapter, so row selections do nothing until
        // a non-empty list is given.
        if (UtilsRegistry.collectionUtils.isEmpty(propertiesList)) {
            return;
        }
        if (loadAllList) {
            // Show-all mode: a property with neither a selectValue text nor a selectList is marked
            // selected up front, while the others keep their existing flag.
            selectedList.addAll(propertiesList);
            for (int i = 0; i < this.selectedList.size(); i++) {
                ConfigParamsInfo.PropertiesBean propertiesBean = this.selectedList.get(i);
                if (UtilsRegistry.stringUtils.isEmptyText(propertiesBean.getSelectValue()) && UtilsRegistry.collectionUtils.isEmpty(propertiesBean.getSelectList())) {
                    propertiesBean.setSelected(true);
                }
            }
            // 初始化提交进度
            if (progressListener != null) {
                progressListener.onProgressChanged();
            }
        } else {
            // Step mode: only the first property is shown and marked selected; later rows come
            // from selectNextItem.
            ConfigParamsInfo.PropertiesBean firstData = propertiesList.get(0);
            firstData.setSelected(true);
            selectedList.add(firstData);
        }
        // selectedList is not cleared here, so a second call adds to the rows already held; each
        // non-empty call builds a new adapter over it and routes its selection events into
        // selectNextItem.
        adapter = new publishConfigAdapter(context, selectedList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new publishConfigAdapter.OnItemSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5531, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                selectNextItem(position);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 5527, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is ignored, leaving the current one in place.
        if (manager != null) {
            recyclerView.setLayoutManager(manager);
        }
    }

    public void setLoadAllList(boolean loadAllList) {
        this.loadAllList = loadAllList;
    }

    public ItemNotifyListView(Context context) {
        super(context);
        initView(context);
    }

    public ItemNotifyListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemNotifyListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Created in initView, which every constructor calls, so it is non-null once construction
     * ends.
     */
    private RecyclerView recyclerView;

    public void setProgressChange(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
