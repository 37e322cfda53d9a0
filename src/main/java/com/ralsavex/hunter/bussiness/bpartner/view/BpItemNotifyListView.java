/*
 * Runs a stepwise property picker: a rounded layout holds a white RecyclerView backed by
 * BpPublishConfigAdapter over selectedList, which setDataList fills from the full dataList. In
 * load-all mode all properties appear together. In step mode only the first appears, and each
 * click routed through the adapter's listener into handleItemClick appends the next property.
 * Clicking the final property clears its selection unless it is multi-select. setLoadAllList and
 * setProgressChange only affect the first pass if called before setDataList.
 */
package com.ralsavex.hunter.bussiness.bpartner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.bpartner.adapter.BpPublishConfigAdapter;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.support.ui.common.RoundRelativeLayout;

import app.util2.UtilsRegistry;

public class BpItemNotifyListView extends RoundRelativeLayout {

    /**
     * Saved in initView because setDataList constructs the adapter later with it.
     */
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;

    /**
     * 完整属性列表
     */
    private ObservableArrayList<BpConfigParamsInfo.PropertiesBean> dataList;

    private BpPublishConfigAdapter adapter;

    /**
     * 选择属性列表
     */
    private ObservableArrayList<BpConfigParamsInfo.PropertiesBean> selectedList = new ObservableArrayList<>();

    private void initView(Context context) {
        // If PatchProxy.proxy reports the call as supported, the rest of the method does not run;
        // later methods repeat this guard.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4219, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        this.context = context;
        // Width matches the parent and height wraps, so the view grows as rows are appended.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.WHITE);
        addView(recyclerView, layoutParams);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 4220, new Class[]{RecyclerView.LayoutManager.class}, Void.TYPE).isSupported)
            return;
        // Passing null keeps the default vertical LinearLayoutManager.
        if (layoutManager != null)
            recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Consulted only by setDataList; later changes leave the current rows as they are.
     */
    private boolean loadAllList;

    public void setLoadAllList(boolean loadAllList) {
        this.loadAllList = loadAllList;
    }

    public void setDataList(ObservableArrayList<BpConfigParamsInfo.PropertiesBean> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 4221, new Class[]{ObservableArrayList.class}, Void.TYPE).isSupported)
            return;
        this.dataList = dataList;
        // The empty list is still stored, so later clicks return early, and no adapter is
        // attached.
        if (UtilsRegistry.collections.isEmpty(dataList)) return;
        // Load-all mode shows everything; a property with an empty selectValue and an empty
        // selectList is flagged selected, while filled ones keep their current flag.
        if (loadAllList) {
            selectedList.addAll(dataList);
            for (int i = 0; i < selectedList.size(); i++) {
                BpConfigParamsInfo.PropertiesBean bean = selectedList.get(i);
                if (UtilsRegistry.strings.isEmpty(bean.getSelectValue()) && UtilsRegistry.collections.isEmpty(bean.getSelectList()))
                    bean.setSelected(true);
            }
            // Notifies at setup only in this mode; a listener set after setDataList will not
            // receive it.
            if (progressListener != null) progressListener.onChanged();
        } else {
            // Step mode shows just the first property; e.g. 4 properties give a selectedList of
            // size 1.
            BpConfigParamsInfo.PropertiesBean bean = dataList.get(0);
            bean.setSelected(true);
            selectedList.add(bean);
        }

        // Renders selectedList, so only properties added there become rows.
        adapter = new BpPublishConfigAdapter(this.context, selectedList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BpPublishConfigAdapter.PropertySelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Because rows follow dataList order in both modes, this position doubles as the
                // dataList index.
                handleItemClick(position);
            }
        });
    }

    private ProgressChangeListener progressListener;

    /**
     * Example: with 4 properties and rows 0–2 shown, clicking row 2 appends dataList[3] at
     * position 3; clicking row 3 reaches the last-item branch.
     */
    private void handleItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4222, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Does nothing before setDataList has run with data.
        if (adapter == null || UtilsRegistry.collections.isEmpty(dataList)) return;
        int nextIndex = position + 1;
        if (nextIndex < dataList.size()) {
            BpConfigParamsInfo.PropertiesBean bean = dataList.get(nextIndex);
            //如果没有则添加，否则刷新布局
            if (!selectedList.contains(bean)) {
                bean.setSelected(true);
                selectedList.add(bean);
                // The clicked row is redrawn first, then the new last row of selectedList is
                // announced as inserted.
                adapter.notifyItemChanged(position);
                adapter.notifyItemInserted(selectedList.size() - 1);
            } else {
                adapter.notifyItemChanged(position);
            }
        } else {
            //点击最后一个，刷新当前即可,如果是多选，就不取消选中了
            BpConfigParamsInfo.PropertiesBean propertiesBean = selectedList.get(selectedList.size() - 1);
            // A property whose isMulti() is true keeps its selected flag here, and only the redraw
            // below happens.
            if (!propertiesBean.isMulti())
                propertiesBean.setSelected(false);
            adapter.notifyItemChanged(selectedList.size() - 1);
        }
        // Sent after every handled click, in any branch.
        if (progressListener != null) progressListener.onChanged();
    }

    public void setProgressChange(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * Called whenever the shown selection changes; it passes no values.
     */
    public interface ProgressChangeListener {
        void onChanged();
    }

    public BpItemNotifyListView(Context context) {
        super(context);
        // All three constructors run initView so the list exists before any setter is used.
        initView(context);
    }

    public BpItemNotifyListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BpItemNotifyListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
