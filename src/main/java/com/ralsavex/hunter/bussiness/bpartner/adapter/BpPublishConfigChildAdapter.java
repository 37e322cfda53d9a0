/*
 * Binds one row per candidate value inside a property row and shows each value's selected flag
 * through the selected state of its layout and text. A click does not change any flag here: it
 * hands the value and its position to the ItemBinder registered through the inherited setListener,
 * and the owning property adapter does the selection work. As in the other adapters, each method
 * first defers to the Robust PatchProxy.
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
import com.ralsavex.hunter.databinding.BpItemPublishConfigChildBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

public class BpPublishConfigChildAdapter extends BaseBindAdapter {
    /**
     * Every PatchProxy.proxy call in this class reads this field; while no patch is held here,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    public BpPublishConfigChildAdapter(Context context, ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * The casts require ValuesBean items and a binding from R.layout.dl.
     */
    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(position)}, this, changeQuickRedirect, false, 3764, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindChildItem((BpItemPublishConfigChildBinding) binding, (BpConfigParamsInfo.PropertiesBean.ValuesBean) item, position);
    }

    public void bindChildItem(BpItemPublishConfigChildBinding binding, final BpConfigParamsInfo.PropertiesBean.ValuesBean value, final int position) {
        if (PatchProxy.proxy(new Object[]{binding, value, new Integer(position)}, this, changeQuickRedirect, false, 3763, new Class[]{BpItemPublishConfigChildBinding.class, BpConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Selected state is pushed onto both the row layout and the text, so state-based drawables
        // and colours can follow the bean on every bind.
        binding.setItem(value);
        binding.itemLayout.setSelected(value.isSelected());
        binding.valueText.setSelected(value.isSelected());
        // A new listener is attached on each bind, capturing this bind's value and position.
        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3765, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // With no listener registered, the click is tracked but has no other effect.
                if (listener != null) {
                    listener.bind(value, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId(int index) {
        return R.layout.dl;
    }
}
