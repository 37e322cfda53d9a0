/*
 * Binds each value of one configuration property as a tappable row, showing its selected flag on
 * both the value view and its container. Clicks are not resolved here: the value and its position
 * go to the listener inherited from BaseBindAdapter, which publishConfigAdapter sets in order to
 * apply the choice. Both bind methods and the click handler first let a PatchProxy hot patch
 * replace them.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.databinding.ItemPublishConfigChildBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

public class publishConfigChildAdapter extends BaseBindAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public publishConfigChildAdapter(Context context, ObservableArrayList arrayList) {
        super(context, arrayList);
        this.context = context;
    }

    @Override
    public int getLayoutId(int position) {
        // One layout serves every value.
        return R.layout.og;
    }

    @Override
    public void bindItem(ViewDataBinding binder, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{binder, item, new Integer(position)}, this, changeQuickRedirect, false, 5441, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume rows inflate ItemPublishConfigChildBinding and items are ValuesBean.
        ItemPublishConfigChildBinding binding = (ItemPublishConfigChildBinding) binder;
        ConfigParamsInfo.PropertiesBean.ValuesBean chidItem = (ConfigParamsInfo.PropertiesBean.ValuesBean) item;
        bindValue(binding, chidItem, position);
    }

    public void bindValue(ItemPublishConfigChildBinding binding, final ConfigParamsInfo.PropertiesBean.ValuesBean item, final int position) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(position)}, this, changeQuickRedirect, false, 5440, new Class[]{ItemPublishConfigChildBinding.class, ConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.setValue(item);
        // The selected state is read only at bind time, so a flag changed later shows up only
        // after this row is bound again.
        binding.valueView.setSelected(item.isSelected());
        binding.container.setSelected(item.isSelected());

        binding.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                // With no listener set, a tap only reaches the click tracking and changes no
                // selection.
                if (listener != null) {
                    listener.bind(item, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
