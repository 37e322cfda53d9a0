/*
 * Shows one quick-filter group as a description line over a vertical list of its child options,
 * and keeps its own list of the selected options. bindData fills in the text and the options and
 * remembers the group's position, while setCurrentSelectModles replaces the selection from
 * outside. Each option click toggles that option in the selection, passes the new selection to
 * QuickSecondAdapter and reports the clicked option, with the stored position, through
 * DataChangeCallback.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.QuickSecondAdapter;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo;
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级筛选页
 */
public class QuickSecondView extends LinearLayout {

    private boolean initialized = false;

    private TextView descText;
    private RecyclerView recyclerView;

    private QuickSecondAdapter adapter;

    /**
     * Gap in pixels placed below every list item except the last, converted from 10dp once per
     * view.
     */
    private int itemSpacing = UtilsRegistry.dimension.dp2px(10f);

    /**
     * The view's own selection list; lists from callers are copied into it rather than kept.
     */
    private List<QuickFilterItemVo> currentSelectedItems = new ArrayList<>();

    private DataChangeCallback dataChangeCallback;

    public interface DataChangeCallback {
        void onDataChanged(QuickFilterItemVo dataAfterChange, int position);
    }

    private int position;


    public QuickSecondView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.x9, this);

        descText = findViewById(R.id.bof);
        recyclerView = findViewById(R.id.b0u);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuickSecondAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                // With three items, positions 0 and 1 get the bottom gap and position 2 does not.
                if (position != state.getItemCount() - 1) {
                    outRect.bottom = itemSpacing;
                }
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener<QuickFilterItemVo>() {
            @Override
            public void onItemClick(int position, QuickFilterItemVo dataAfterChange, View view) {
                if (dataAfterChange == null) {
                    return;
                }

                // 判定是否已经存在
                QuickFilterItemVo targetFind = null;
                // The clicked option counts as selected when its id equals the id of any entry
                // inside a selection item's selectedItems; null entries and items without
                // selectedItems are skipped. The break leaves only the inner loop, so if several
                // items match, the last one checked is the one removed.
                if(!UtilsRegistry.collection.isEmpty(currentSelectedItems)){
                    for (QuickFilterItemVo item : currentSelectedItems) {
                        if (item == null || item.getSelectedItems() == null) {
                            continue;
                        }
                        for (QuickFilterItemVo currentSelectedItem : item.getSelectedItems()) {
                            if (currentSelectedItem == null) {
                                continue;
                            }
                            if (UtilsRegistry.string.isEqual(currentSelectedItem.getId(), dataAfterChange.getId())) {
                                targetFind = item;
                                break;
                            }
                        }
                    }
                }

                // A match removes the whole selection item that holds the id, not the clicked
                // option itself; with no match the clicked option is added as a new item.
                if (targetFind != null) {
                    // 移除
                    currentSelectedItems.remove(targetFind);
                } else {
                    // 加入
                    currentSelectedItems.add(dataAfterChange);
                }

                adapter.setItems(currentSelectedItems);

                if (dataChangeCallback != null) {
                    // The callback gets the position given to bindData, not the adapter position
                    // of the clicked row.
                    dataChangeCallback.onDataChanged(dataAfterChange, QuickSecondView.this.position);
                }
            }
        });
    }

    public void bindData(QuickFilterItemVo data, int position) {
        // A null group leaves the view showing whatever was bound before.
        if (data == null) {
            return;
        }

        this.position = position;

        String quickFilterDesc = data.getDesc();
        descText.setText(UtilsRegistry.string.isEmpty(quickFilterDesc) ? "" : quickFilterDesc);

        adapter.setData(data.getChild());
    }

    public void setCurrentSelectModles(List<QuickFilterItemVo> items) {
        // A null list keeps the current selection, while an empty list clears it.
        if(items == null){
            return;
        }

        currentSelectedItems.clear();
        currentSelectedItems.addAll(items);
        adapter.setItems(currentSelectedItems);
        adapter.notifyDataSetChanged();
    }

    public void setDataChangeCallback(DataChangeCallback dataChangeCallback) {
        this.dataChangeCallback = dataChangeCallback;
    }
}
