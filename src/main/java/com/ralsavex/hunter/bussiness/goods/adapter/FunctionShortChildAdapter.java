/*
 * Binds one selectable value cell in a property's grid. The value's selected flag drives the
 * selected state of both the container and the text. Clicks are passed to the listener that the
 * parent adapter installs, and that listener toggles the selection and refreshes the grid.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.databinding.ItemFunctionShortChildBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

public class FunctionShortChildAdapter extends BaseBindAdapter {
    private Context context;

    public FunctionShortChildAdapter(Context context, ObservableArrayList items) {
        super(context, items);
        this.context = context;
    }

    public void bindValue(ItemFunctionShortChildBinding binding, ConfigParamsInfo.PropertiesBean.ValuesBean value, int position) {
        binding.setValue(value);
        binding.container.setSelected(value.isSelected());
        binding.valueText.setSelected(value.isSelected());
        // Passes the value and the position captured at bind time; with no listener set, the click
        // does nothing.
        binding.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.bind(value, position);
                }
            }
        });
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object data, int position) {
        bindValue((ItemFunctionShortChildBinding) binding, (ConfigParamsInfo.PropertiesBean.ValuesBean) data, position);
    }

    @Override
    public int getLayoutId(int dataType) {
        return R.layout.nu;
    }
}
