/*
 * Binds one configurable goods property per row and nests a two-column grid of that property's
 * selectable values inside each row, built with FunctionShortChildAdapter. A click on a value
 * travels from the child adapter's listener back to this adapter. The selection is then toggled,
 * exclusively for single-choice properties and independently for multi-choice ones. The result is
 * written onto the property as selectValue or selectList, and finally the SelectionListener is
 * told that something changed.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.databinding.ItemFunctionShortBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

public class FunctionShortAdapter extends BaseBindAdapter {
    private Context context;

    /**
     * Called after every value toggle in any row, once the property already holds the new
     * selection.
     */
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Gap in pixels between grid cells, worked out once per adapter from 12 dp.
     */
    private int spacing = AppHolder.densityUtil.dp2px(12f);

    public FunctionShortAdapter(Context context, ObservableArrayList items) {
        super(context, items);
        this.context = context;
    }

    public void bindProperty(ItemFunctionShortBinding binding, ConfigParamsInfo.PropertiesBean property, int position) {
        binding.setProperties(property);

        // Builds a fresh list with null and isNormal values left out. setValues then replaces the
        // property's own list, so a later bind of the same property filters the already filtered
        // list.
        ObservableArrayList<ConfigParamsInfo.PropertiesBean.ValuesBean> values = new ObservableArrayList<>();
        List<ConfigParamsInfo.PropertiesBean.ValuesBean> propertiesValues = property.getValues();
        if (!AppHolder.collectionUtils.isEmpty(propertiesValues)){
            for (int i = 0; i < propertiesValues.size(); i++) {
                ConfigParamsInfo.PropertiesBean.ValuesBean valuesBean = propertiesValues.get(i);
                if (valuesBean != null && !valuesBean.isNormal()) {
                    values.add(valuesBean);
                }
            }
        }
        property.setValues(values);

        FunctionShortChildAdapter valuesAdapter = new FunctionShortChildAdapter(context, values);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // Adds the spacing decoration only when none is present, so a rebound row's grid does not
        // stack a new gap on every bind.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, false));
        }
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(valuesAdapter);
        // The child adapter calls bind with the clicked value and its position, so bind acts as
        // the click handler here.
        valuesAdapter.setListener(new BaseBindAdapter.ItemBinder() {
            @Override
            public void bind(Object data, int position) {
                onValueSelected((ConfigParamsInfo.PropertiesBean.ValuesBean) data, position);
            }

            public void onValueSelected(ConfigParamsInfo.PropertiesBean.ValuesBean value, int position) {
                // Single choice: clicking an unselected value first clears all others, then the
                // value is toggled on. Clicking the selected value just toggles it off, so having
                // nothing chosen is allowed. The whole grid is refreshed because several cells may
                // change.
                if (!property.isMulti()){
                    if (!value.isSelected()) {
                        for (int i = 0; i < values.size(); i++) {
                            ConfigParamsInfo.PropertiesBean.ValuesBean valuesBean = values.get(i);
                            valuesBean.setSelected(false);
                        }
                    }

                    value.setSelected(!value.isSelected());
                    valuesAdapter.notifyDataSetChanged();
                }else {
                    // Multi choice: only the clicked cell flips, so only that position is
                    // refreshed.
                    value.setSelected(!value.isSelected());
                    valuesAdapter.notifyItemChanged(position);
                }
                updateSelection(property, value);

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });

        // Required properties get empty parentheses. Optional ones are marked as multi-or-none or
        // single-or-none, depending on isMulti.
        String must;
        if (property.isRequired()){
            must = "";
        }else {
            must = property.isMulti() ? "多选或不选" : "单选或不选";
        }
        binding.nameText.setText(property.getName() + "(" + must + ")");
    }

    /**
     * Copies the value's selected flag onto the property. Null input is ignored. Multi choice
     * keeps a list of value ids without duplicates: selecting ids a and b and then deselecting a
     * leaves [b]. Single choice stores the id, or an empty string once deselected.
     */
    private void updateSelection(ConfigParamsInfo.PropertiesBean property, ConfigParamsInfo.PropertiesBean.ValuesBean value) {
        if (property == null || value == null) {
            return;
        }

        if (property.isMulti()) {
            List<String> selectList = property.getSelectList();
            // With no list yet, a new one is made and stored through setSelectList below.
            if (selectList == null) {
                selectList = new ArrayList<>();
            }

            if (value.isSelected()) {
                if (!selectList.contains(value.getValueId())) {
                    selectList.add(value.getValueId());
                }
            } else {
                if (selectList.contains(value.getValueId())) {
                    selectList.remove(value.getValueId());
                }
            }
            property.setSelectList(selectList);
        } else {
            if (value.isSelected()) {
                property.setSelectValue(value.getValueId());
            }else {
                property.setSelectValue("");
            }
        }
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object data, int position) {
        bindProperty((ItemFunctionShortBinding)binding, (ConfigParamsInfo.PropertiesBean) data, position);
    }

    @Override
    public int getLayoutId(int dataType) {
        return R.layout.nt;
    }

    public void setSelectionListener(SelectionListener listener){
        this.selectionListener = listener;
    }
}
