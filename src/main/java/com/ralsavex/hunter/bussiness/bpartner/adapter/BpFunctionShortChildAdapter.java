/*
 * Shows the selectable values of one property as grid cells and reports taps to the listener
 * inherited from BaseBindAdapter, which BpFunctionShortAdapter sets to toggle the selection. Each
 * bind copies the value's selected flag onto the cell and its text, so refreshing the adapter
 * after a flag changes redraws the highlight.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.databinding.ItemBpFunctionShortChildBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

public class BpFunctionShortChildAdapter extends BaseBindAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public BpFunctionShortChildAdapter(Context context, ObservableArrayList items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int type) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(type)}, this, changeQuickRedirect, false, 3733, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindChildItemView((ItemBpFunctionShortChildBinding) binding, (BpConfigParamsInfo.PropertiesBean.ValuesBean) item, type);
    }

    public void bindChildItemView(ItemBpFunctionShortChildBinding binding, BpConfigParamsInfo.PropertiesBean.ValuesBean values, int type) {
        if (PatchProxy.proxy(new Object[]{binding, values, new Integer(type)}, this, changeQuickRedirect, false, 3732, new Class[]{ItemBpFunctionShortChildBinding.class, BpConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.setValues(values);
        // The container and the text both get the selected state, so their state-based backgrounds
        // and colors switch together.
        binding.rootLayout.setSelected(values.isSelected());
        binding.valueText.setSelected(values.isSelected());
        // A new click listener is set on each bind, so a recycled cell always reports the value it
        // currently shows.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The instrumentation enter call is paired with an exit on both the patched early
                // return and the normal path.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3734, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // A tap does nothing without a listener; the cell's highlight changes only after
                // the listener updates the flag and refreshes the adapter.
                if (listener != null) {
                    listener.bind(values, type);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ni;
    }
}
