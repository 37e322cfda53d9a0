/*
 * Binds one row per configuration property, where each row is a numbered header that expands into
 * a nested RecyclerView of that property's candidate values, served by
 * BpPublishConfigChildAdapter. Tapping the header flips the property's selected flag, which this
 * adapter uses as the expanded state, and then redraws the row. Tapping a value copies its text,
 * id and isRedIfSelected flag onto the property, collapses the row, leaves that value as the only
 * one marked, and records its id as the single value or in the multi-value list. The row position
 * then goes to the PhonePropertySelectedListener, if one is set. Each method first offers the call
 * to the Robust PatchProxy and skips its own body when a patch handles it.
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
import com.ralsavex.hunter.databinding.BpItemIphonePublishConfigParamsBinding;
import com.ralsavex.hunter.databinding.BpItemPublishConfigChildBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class BpIPhonepublishConfigAdapter extends BaseBindAdapter {
    /**
     * Every PatchProxy.proxy call below reads this field; while no patch is held here, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used on every bind to build the nested value adapter and its layout manager.
     */
    private Context context;
    /**
     * Optional, and null until setListener is called; when it is null, value choices still update
     * the beans but nobody is told.
     */
    private PhonePropertySelectedListener propertySelectedListener;

    public BpIPhonepublishConfigAdapter(Context context, ObservableArrayList<BpConfigParamsInfo.PropertiesBean> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Resets every value in the row's list to unselected, so the value marked next is the only
     * selected one; a list the utility reports as empty is left alone.
     */
    private void clearSelections(ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> valuesBeans) {
        if (PatchProxy.proxy(new Object[]{valuesBeans}, this, changeQuickRedirect, false, 3746, new Class[]{ObservableArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!UtilsRegistry.collectionUtils.isEmpty(valuesBeans)) {
            for (int i = 0; i < valuesBeans.size(); i++) {
                valuesBeans.get(i).setSelected(false);
            }
        }
    }

    /**
     * Writes the chosen value's id into the property: multi-value properties keep a list of ids
     * and single-value ones keep one id. Nothing happens if either argument is null.
     */
    private void updateSelection(BpConfigParamsInfo.PropertiesBean propertiesBean, BpConfigParamsInfo.PropertiesBean.ValuesBean selectedItem) {
        if (PatchProxy.proxy(new Object[]{propertiesBean, selectedItem}, this, changeQuickRedirect, false, 3747, new Class[]{BpConfigParamsInfo.PropertiesBean.class, BpConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (propertiesBean != null && selectedItem != null) {
            if (propertiesBean.isMulti()) {
                List<String> list = propertiesBean.getSelectList();
                // A property with no list yet gets a new one, which is stored back below.
                if (list == null) {
                    list = new ArrayList<String>();
                }
                // Example: with the list ["3"], selecting id "7" gives ["3","7"] and selecting "7"
                // again changes nothing; an unselected "3" would give ["7"].
                if (selectedItem.isSelected()) {
                    if (!list.contains(selectedItem.getValueId())) {
                        list.add(selectedItem.getValueId());
                    }
                } else {
                    if (list.contains(selectedItem.getValueId())) {
                        list.remove(selectedItem.getValueId());
                    }
                }
                // The list is stored back even when it was changed in place, so a newly created
                // list reaches the property.
                propertiesBean.setSelectList(list);
            } else {
                // Single-value case: a selected value replaces any earlier id, and an unselected
                // one leaves the empty string.
                if (selectedItem.isSelected()) {
                    propertiesBean.setSelectValue(selectedItem.getValueId());
                } else {
                    propertiesBean.setSelectValue("");
                }

            }
        }
    }

    /**
     * Entry point from BaseBindAdapter; the casts mean this adapter must hold only PropertiesBean
     * items bound to the layout from getLayoutId.
     */
    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{binding, item, new Integer(position)}, this, changeQuickRedirect, false, 3748, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItem((BpItemIphonePublishConfigParamsBinding) binding, (BpConfigParamsInfo.PropertiesBean) item, position);
    }

    /**
     * The whole row is rebuilt on every bind, including a new nested adapter, so all lasting state
     * lives in the beans rather than in the views.
     */
    public void bindItem(BpItemIphonePublishConfigParamsBinding binding, final BpConfigParamsInfo.PropertiesBean propertiesBean, final int position) {
        if (PatchProxy.proxy(new Object[]{binding, propertiesBean, new Integer(position)}, this, changeQuickRedirect, false, 3745, new Class[]{BpItemIphonePublishConfigParamsBinding.class, BpConfigParamsInfo.PropertiesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.setItem(propertiesBean);
        binding.recyclerView.setFocusable(false);
        // The new list holds the same ValuesBean objects as the property, so selection flags
        // changed through it show on the property's own values.
        final ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> mValues = new ObservableArrayList<>();
        mValues.addAll(propertiesBean.getValues());
        BaseBindAdapter<BpConfigParamsInfo.PropertiesBean.ValuesBean, BpItemPublishConfigChildBinding> mValueAdapter = new BpPublishConfigChildAdapter(context, mValues);
        LinearLayoutManager linear = new LinearLayoutManager(context);
        // Lets the nested list size itself to its content inside the outer row.
        linear.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(linear);
        binding.recyclerView.setAdapter(mValueAdapter);
        binding.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Row numbers are one-based, so position 0 shows "1.".
        binding.setValue((position + 1) + ".");

        if (UtilsRegistry.stringUtils.isEmptyText(propertiesBean.getSelectPropertics())) {
            binding.containerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.containerLayout.setVisibility(View.VISIBLE);
        }
        // An expanded row shows the value list and icon acf and hides the divider; a collapsed row
        // uses icon afl and hides the list.
        if (propertiesBean.isSelected()) {
            binding.imageView.setBackgroundResource(R.drawable.acf);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.GONE);
        } else {
            binding.imageView.setBackgroundResource(R.drawable.afl);
            binding.recyclerView.setVisibility(View.GONE);
            // Collapsed rows show a divider except the last; with 5 rows, position 4 hides it.
            if (position == getItemCount() - 1) {
                binding.dividerView.setVisibility(View.GONE);
            } else {
                binding.dividerView.setVisibility(View.VISIBLE);
            }
        }
        // The colour of the chosen-value text follows the property's auto flag, which the value
        // click handler below sets.
        if (propertiesBean.isAuto()) {
            binding.selectedText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.f));
        } else {
            binding.selectedText.setTextColor(UtilsRegistry.resourceUtils.getColor(R.color.ap));
        }
        // Without tips, the tips view is hidden and the chosen-value field shows a prompt hint;
        // with tips, the tips are shown and the hint is cleared.
        if (UtilsRegistry.stringUtils.isEmptyString(propertiesBean.getTips(), false)) {
            binding.textView.setVisibility(View.GONE);
            binding.selectedText.setHint("请手动选择该项值");
        } else {
            binding.textView.setVisibility(View.VISIBLE);
            binding.textView.setText(propertiesBean.getTips());
            binding.selectedText.setHint("");
        }

        // The nested adapter fires this when a value row is clicked; it captures this row's bean,
        // its value list and its position.
        mValueAdapter.setListener(new ItemBinder() {
            @Override
            public void bind(Object item, int index) {
                if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 3752, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onValueChosen((BpConfigParamsInfo.PropertiesBean.ValuesBean) item, index);
            }

            public void onValueChosen(BpConfigParamsInfo.PropertiesBean.ValuesBean valuesBean, int index) {
                if (PatchProxy.proxy(new Object[]{valuesBean, new Integer(index)}, this, changeQuickRedirect, false, 3751, new Class[]{BpConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the chosen value onto the property, then collapses the row by clearing
                // its selected flag.
                propertiesBean.setSelectPropertics(valuesBean.getValueText());
                propertiesBean.setSelectPropertId(valuesBean.getValueId());
                propertiesBean.setAuto(valuesBean.isRedIfSelected());
                propertiesBean.setSelected(false);
                // Clearing first leaves the chosen value as the only selected entry in the list
                // shared with the nested adapter.
                clearSelections(mValues);
                valuesBean.setSelected(true);
                // This runs after the value is marked selected, so updateSelection takes its add
                // or set branch.
                updateSelection(propertiesBean, valuesBean);

                // No redraw is requested here; the position is only passed to the listener.
                if (propertySelectedListener != null) {
                    propertySelectedListener.onSelected(position);
                }
            }
        });
        // A header tap toggles expansion, and notifyItemChanged re-runs this bind for this row
        // only.
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The instrumentation exit call is also made on the early-return path, so enter
                // and exit stay paired.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3753, new Class[]{View.class}, Void.TYPE).isSupported) {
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
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(PhonePropertySelectedListener listener) {
        this.propertySelectedListener = listener;
    }

    /**
     * Every row uses R.layout.dk, whose generated binding bindItem casts to.
     */
    @Override
    public int getLayoutId(int index) {
        return R.layout.dk;
    }

    /**
     * Receives the adapter position of the row whose value was just chosen.
     */
    public interface PhonePropertySelectedListener {
        void onSelected(int position);
    }
}
