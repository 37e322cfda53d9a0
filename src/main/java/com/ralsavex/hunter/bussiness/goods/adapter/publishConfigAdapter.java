/*
 * Binds a list of configuration properties, each row showing a number, the chosen value text and a
 * nested list of that property's values drawn by publishConfigChildAdapter. The property's
 * selected flag serves as an expanded flag: tapping the row title flips it and rebinds the row,
 * which shows or hides the value list. A tap on a value goes through the child adapter's listener
 * into select. That step records the value's text and id on the property, collapses it, leaves
 * only that value marked, updates the property's single or multi selection and reports the parent
 * position to the OnItemSelectListener. Most methods first let a PatchProxy hot patch replace
 * their body.
 */
package com.ralsavex.hunter.bussiness.goods.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.databinding.ItemPublishConfigParamsBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

public class publishConfigAdapter extends BaseBindAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private OnItemSelectListener selectListener;

    public publishConfigAdapter(Context context, ObservableArrayList arrayList) {
        super(context, arrayList);
        this.context = context;
    }

    /**
     * Mirrors one value's selected flag into the property. Multi: with selectList ["a"], selecting
     * "b" gives ["a","b"], and unselecting "a" gives ["b"]. Single: selecting "b" sets selectValue
     * to "b", and unselecting sets it to "". When called from select the value is always selected,
     * so only the adding branches run.
     */
    private void updateSelection(ConfigParamsInfo.PropertiesBean item, ConfigParamsInfo.PropertiesBean.ValuesBean chidItem) {
        if (PatchProxy.proxy(new Object[]{item, chidItem}, this, changeQuickRedirect, false, 5433, new Class[]{ConfigParamsInfo.PropertiesBean.class, ConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null || chidItem == null) {
            return;
        }
        if (item.isMulti()) {
            List<String> selectList = item.getSelectList();
            // A missing list is created here and stored by setSelectList below; an existing list
            // is changed in place and set again.
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            if (chidItem.isSelected()) {
                if (!selectList.contains(chidItem.getValueId())) {
                    selectList.add(chidItem.getValueId());
                }
            } else {
                if (selectList.contains(chidItem.getValueId())) {
                    selectList.remove(chidItem.getValueId());
                }
            }
            item.setSelectList(selectList);
        } else {
            if (chidItem.isSelected()) {
                item.setSelectValue(chidItem.getValueId());
            } else {
                item.setSelectValue("");
            }
        }
    }

    /**
     * Only the selected flags of the values are reset; the property's selectList and selectValue
     * are left as they are.
     */
    private void clearSelection(ObservableArrayList<ConfigParamsInfo.PropertiesBean.ValuesBean> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 5432, new Class[]{ObservableArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Utils.COLLECTION.isEmpty(arrayList)) {
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setSelected(false);
        }
    }

    @Override
    public int getLayoutId(int position) {
        // Every position uses the same row layout, so there is one view type.
        return R.layout.oh;
    }

    @Override
    public void bindItem(ViewDataBinding binder, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{binder, item, new Integer(position)}, this, changeQuickRedirect, false, 5434, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The casts assume rows inflate ItemPublishConfigParamsBinding and items are
        // PropertiesBean; anything else throws ClassCastException.
        ItemPublishConfigParamsBinding binding = (ItemPublishConfigParamsBinding) binder;
        ConfigParamsInfo.PropertiesBean itemBean = (ConfigParamsInfo.PropertiesBean) item;
        bindParams(binding, itemBean, position);
    }

    public void bindParams(ItemPublishConfigParamsBinding binding, ConfigParamsInfo.PropertiesBean item, final int position) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(position)}, this, changeQuickRedirect, false, 5431, new Class[]{ItemPublishConfigParamsBinding.class, ConfigParamsInfo.PropertiesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.setProperties(item);
        binding.recyclerView.setFocusable(false);
        // A new list and child adapter are built on every bind. The list holds the same value
        // objects as item.getValues(), so flags set through the child adapter change the
        // property's own values.
        final ObservableArrayList childitem = new ObservableArrayList();
        childitem.addAll(item.getValues());
        BaseBindAdapter chidAdapter = new publishConfigChildAdapter(context, childitem);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Lets the nested list measure to its content height inside the row.
        manager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(chidAdapter);
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Numbering starts at 1: position 0 shows "1.", position 4 shows "5.".
        binding.setSelectedValue((position + 1) + ".");
        // The chosen-value line appears only once select has stored a value text on the property.
        if (Utils.STRING.isEmpty(item.getSelectPropertics())) {
            binding.selectedView.setVisibility(View.GONE);
        } else {
            binding.selectedView.setVisibility(View.VISIBLE);
        }
        // Expanded items show their values; collapsed ones show a divider unless they are last.
        if (item.isSelected()) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            // With 5 rows, position 4 is last and gets no divider, so the list does not end with a
            // line.
            if (position == getItemCount() - 1) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }
        }
        chidAdapter.setListener(new BaseBindAdapter.ItemBinder() {
            @Override
            public void bind(Object bean, int position) {
                if (PatchProxy.proxy(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 5438, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                select((ConfigParamsInfo.PropertiesBean.ValuesBean) bean, position);
            }

            // Here position is the outer bindParams argument, not chidposition, so the listener
            // learns which property changed.
            public void select(ConfigParamsInfo.PropertiesBean.ValuesBean itemBean, int chidposition) {
                if (PatchProxy.proxy(new Object[]{itemBean, new Integer(chidposition)}, this, changeQuickRedirect, false, 5437, new Class[]{ConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                item.setSelectPropertics(itemBean.getValueText());
                item.setSelectPropertId(itemBean.getValueId());
                // Marks the property collapsed; nothing here rebinds the row, so the views change
                // only on a later bind.
                item.setSelected(false);
                // Clearing must come before marking the tapped value; the reverse order would
                // unselect it too.
                clearSelection(childitem);
                itemBean.setSelected(true);
                updateSelection(item, itemBean);
                if (selectListener != null) {
                    selectListener.onItemSelected(position);
                }
            }
        });
        binding.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit calls bracket every click, and the exit runs on both the patched
                // and the normal path.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                // Flips the expanded state; notifyItemChanged rebinds this row through bindParams,
                // which applies the visibility rules.
                item.setSelected(!item.isSelected());
                notifyItemChanged(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Keeps a single listener, so a new one replaces the old; with null, select skips the
     * notification.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }


    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
