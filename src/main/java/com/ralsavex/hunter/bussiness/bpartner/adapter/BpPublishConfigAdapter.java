/*
 * Renders a numbered, expandable row per configuration property, and each row holds a nested list
 * of that property's values served by BpPublishConfigChildAdapter. Tapping the row flips the
 * property's selected flag, used as the expanded state, and redraws that row. Tapping a value
 * copies the value's text, id and isAutomaticItem flag onto the property, collapses it, leaves
 * that value as the only one marked, and records its id as the single value or in the multi-value
 * list. The position then goes to the PropertySelectedListener when one is set. Each method first
 * offers the call to the Robust PatchProxy and returns early when a patch handles it.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.databinding.BpItemPublishConfigChildBinding;
import com.ralsavex.hunter.databinding.ItemBpPublishConfigParamsBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class BpPublishConfigAdapter extends BaseBindAdapter {
    /**
     * Every PatchProxy.proxy call in this class reads this field; while no patch is held here,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needed on each bind to create the nested adapter and its LinearLayoutManager.
     */
    private Context context;

    public BpPublishConfigAdapter(Context context, ObservableArrayList<BpConfigParamsInfo.PropertiesBean> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Marks every value in the row unselected before a new one is marked, so at most the chosen
     * value stays selected; a list the utility reports as empty is skipped.
     */
    private void clearSelections(ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
        if (PatchProxy.proxy(new Object[]{valuesBeans}, this, changeQuickRedirect, false, 3755, new Class[]{ObservableArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!UtilsRegistry.collectionUtils.isEmpty(valuesBeans)) {
            for (int i = 0; i < valuesBeans.size(); i++) {
                valuesBeans.get(i).setSelected(false);
            }
        }
    }

    /**
     * Records the chosen value's id on the property: in the id list for multi-value properties, or
     * as the single value otherwise. A null argument makes this a no-op.
     */
    private void updateSelection(BpConfigParamsInfo.PropertiesBean propertiesBean, BpConfigParamsInfo.PropertiesBean.ValuesBean selectedItem) {
        if (PatchProxy.proxy(new Object[]{propertiesBean, selectedItem}, this, changeQuickRedirect, false, 3756, new Class[]{BpConfigParamsInfo.PropertiesBean.class, BpConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (propertiesBean != null && selectedItem != null) {
            if (propertiesBean.isMulti()) {
                List<String> list = propertiesBean.getSelectList();
                // A missing list is replaced by a new one, which is set back on the property
                // below.
                if (list == null) {
                    list = new ArrayList<String>();
                }
                // The contains checks prevent duplicates: with ["3"], selecting "7" gives
                // ["3","7"], selecting "7" again changes nothing, and an unselected "3" leaves
                // ["7"].
                if (selectedItem.isSelected()) {
                    if (!list.contains(selectedItem.getValueId())) {
                        list.add(selectedItem.getValueId());
                    }
                } else {
                    if (list.contains(selectedItem.getValueId())) {
                        list.remove(selectedItem.getValueId());
                    }
                }
                // The list is set back even after an in-place change, so a newly created list is
                // kept.
                propertiesBean.setSelectList(list);
            } else {
                // For single-value properties, a selected value overwrites the stored id and an
                // unselected one stores the empty string.
                if (selectedItem.isSelected()) {
                    propertiesBean.setSelectValue(selectedItem.getValueId());
                } else {
                    propertiesBean.setSelectValue("");
                }

            }
        }
    }

    /**
     * Casts the generic arguments, so the data must be PropertiesBean items and the binding must
     * come from R.layout.nj.
     */
    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(position)}, this, changeQuickRedirect, false, 3757, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem((ItemBpPublishConfigParamsBinding) binding, (BpConfigParamsInfo.PropertiesBean) item, position);
    }

    /**
     * Each bind rebuilds the row from the bean, including a new nested adapter, so expansion and
     * selection state survive only in the beans.
     */
    public void bindItem(ItemBpPublishConfigParamsBinding binding, final BpConfigParamsInfo.PropertiesBean propertiesBean, final int position) {
        if (PatchProxy.proxy(new Object[]{binding, propertiesBean, new Integer(position)}, this, changeQuickRedirect, false, 3754, new Class[]{ItemBpPublishConfigParamsBinding.class, BpConfigParamsInfo.PropertiesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.setProperties(propertiesBean);
        binding.list.setFocusable(false);
        // The copy holds the same ValuesBean objects as the property's values, so flags set
        // through it change those values too.
        final ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> mValues = new ObservableArrayList<>();
        mValues.addAll(propertiesBean.getValues());
        BaseBindAdapter<BpConfigParamsInfo.PropertiesBean.ValuesBean, BpItemPublishConfigChildBinding> mValueAdapter = new BpPublishConfigChildAdapter(context, mValues);
        LinearLayoutManager linear = new LinearLayoutManager(context);
        // Lets the nested list measure itself to its content within the outer row.
        linear.setAutoMeasureEnabled(true);
        binding.list.setLayoutManager(linear);
        binding.list.setAdapter(mValueAdapter);
        binding.list.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Titles are one-based: position 2 shows "3.".
        binding.setTitle((position + 1) + ".");
        // The subtitle colour follows the auto flag that the value click handler copies from the
        // chosen value.
        if (propertiesBean.isAuto()) {
            binding.subtitleText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.f));
        } else {
            binding.subtitleText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.ap));
        }
        // The selected flag means expanded: list visible, icon acf and no divider; a collapsed row
        // gets icon afl and a hidden list.
        if (propertiesBean.isSelected()) {
            binding.icon.setBackgroundResource(R.drawable.acf);
            binding.list.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.icon.setBackgroundResource(R.drawable.afl);
            binding.list.setVisibility(View.GONE);
            // The last collapsed row omits its divider; with 4 rows, only position 3 does so.
            if (position == getItemCount() - 1) {
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.divider.setVisibility(View.VISIBLE);
            }
        }
        // Fired by the nested adapter when a value is tapped, with the value and its index; it
        // closes over this row's bean, list and position.
        mValueAdapter.setListener(new ItemBinder() {
            @Override
            public void bind(Object item, int index) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 3761, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onValueChosen((BpConfigParamsInfo.PropertiesBean.ValuesBean) item, index);
            }

            public void onValueChosen(BpConfigParamsInfo.PropertiesBean.ValuesBean valuesBean, int index) {
                if (PatchProxy.proxy(new Object[]{valuesBean, new Integer(index)}, this, changeQuickRedirect, false, 3760, new Class[]{BpConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The chosen value's text and id become the property's displayed choice, and the
                // row is collapsed.
                propertiesBean.setSelectPropertics(valuesBean.getValueText());
                propertiesBean.setSelectPropertId(valuesBean.getValueId());
                propertiesBean.setSelected(false);
                propertiesBean.setAuto(valuesBean.isAutomaticItem());
                // The list is cleared before the new mark so only the tapped value is left
                // selected.
                clearSelections(mValues);
                valuesBean.setSelected(true);
                // The value is already marked selected here, so updateSelection adds or sets its
                // id.
                updateSelection(propertiesBean, valuesBean);

                // The field is declared further down the class; no redraw happens here, only the
                // listener call with this row's position.
                if (propertySelectedListener != null) {
                    propertySelectedListener.onSelected(position);
                }
            }
        });
        // A row tap toggles expansion and asks the adapter to re-bind only this position.
        binding.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The exit call is repeated before the early return so each enter call is matched.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3762, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                propertiesBean.setSelected(!propertiesBean.isSelected());
                notifyItemChanged(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Replaces any previous listener; null turns notifications off.
     */
    public void setListener(PropertySelectedListener listener) {
        this.propertySelectedListener = listener;
    }

    /**
     * Stays null until setListener is called, and the value callback checks for that.
     */
    private PropertySelectedListener propertySelectedListener;

    @Override
    public int getLayoutId(int index) {
        return R.layout.nj;
    }

    /**
     * Told the position of the row whose value was just chosen.
     */
    public interface PropertySelectedListener {
        void onSelected(int position);
    }
}
