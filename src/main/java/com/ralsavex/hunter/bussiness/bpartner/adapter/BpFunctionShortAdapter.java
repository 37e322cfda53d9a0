/*
 * Binds each configurable property to a card that shows its name, a hint about whether a choice is
 * required, its tips, and a two-column grid of its values. For each property bound, bindItemView
 * drops null values and values whose isNormal() is true, stores the filtered list back on the
 * property, and hands it to a new BpFunctionShortChildAdapter. Taps come back from the child
 * adapter through an ItemBinder, which toggles the value's selected flag and refreshes the grid.
 * It then records the choice on the property through updateSelection and notifies the
 * OnSelectListener. The property objects are the shared state: their selectList or selectValue
 * holds the current choice when onSelectionChanged fires.
 */
package com.ralsavex.hunter.bussiness.bpartner.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.common.util.GridSpacingDecoration;
import com.ralsavex.hunter.databinding.ItemBpFunctionShortBinding;
import com.ralsavex.hunter.support.mvvm.adapter.BaseBindAdapter;

import app.lib.util.AppHolder;

import java.util.ArrayList;
import java.util.List;

public class BpFunctionShortAdapter extends BaseBindAdapter {

	/**
	 * Robust hot-patch hook; when a patch is installed, PatchProxy.proxy reports isSupported and
	 * each guarded method returns early so the patch runs instead.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Called after a tap on a value, once the property's stored selection has been updated, so the
	 * listener reads the new state.
	 */
	public interface OnSelectListener {
		void onSelectionChanged();
	}

	private OnSelectListener selectListener;
	/**
	 * Gap between grid cells, converted from 10dp to pixels once per adapter.
	 */
	private int itemSpacing = AppHolder.densityUtil.dp2px(10.0f);
	private Context context;

	public void setOnSelectListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	public BpFunctionShortAdapter(Context context, ObservableArrayList items) {
		super(context, items);
		this.context = context;
	}

	/**
	 * Copies one value's selected flag into the property's stored selection: multi-select
	 * properties keep a list of value ids, single-select ones keep a single id.
	 */
	private void updateSelection(BpConfigParamsInfo.PropertiesBean properties, BpConfigParamsInfo.PropertiesBean.ValuesBean values) {
		if (PatchProxy.proxy(new Object[]{properties, values}, this, changeQuickRedirect, false, 3727, new Class[]{BpConfigParamsInfo.PropertiesBean.class, BpConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (properties == null || values == null) {
			return;
		}
		if (properties.isMulti()) {
			List<String> list = properties.getSelectList();
			// A missing list is created here and written back below, so the first value selected
			// for a property starts a fresh list.
			if (list == null) {
				list = new ArrayList<>();
			}
			if (values.isSelected()) {
				// The contains check keeps ids unique: with list [a], selecting a again leaves
				// [a], and deselecting it gives [].
				if (!list.contains(values.getValueId())) {
					list.add(values.getValueId());
				}
			} else {
				if (list.contains(values.getValueId())) {
					list.remove(values.getValueId());
				}
			}
			properties.setSelectList(list);
		} else {
			if (values.isSelected()) {
				properties.setSelectValue(values.getValueId());
			} else {
				// Deselecting the only choice of a single-select property clears the id to an
				// empty string rather than null.
				properties.setSelectValue("");
			}
		}
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item, int type) {
		if (PatchProxy.proxy(new Object[]{binding, item, new Integer(type)}, this, changeQuickRedirect, false, 3728, new Class[]{ViewDataBinding.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		bindItemView((ItemBpFunctionShortBinding) binding, (BpConfigParamsInfo.PropertiesBean) item, type);
	}

	public void bindItemView(ItemBpFunctionShortBinding binding, BpConfigParamsInfo.PropertiesBean properties, int type) {
		if (PatchProxy.proxy(new Object[]{binding, properties, new Integer(type)}, this, changeQuickRedirect, false, 3726, new Class[]{ItemBpFunctionShortBinding.class, BpConfigParamsInfo.PropertiesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		binding.setProperties(properties);

		// Fresh observable list for the grid; only non-null values whose isNormal() is false are
		// kept, so values [A(normal), null, B] show just B.
		ObservableArrayList<BpConfigParamsInfo.PropertiesBean.ValuesBean> list = new ObservableArrayList<>();
		List<BpConfigParamsInfo.PropertiesBean.ValuesBean> valuesList = properties.getValues();
		if (!AppHolder.collectionUtils.isEmpty(valuesList)) {
			for (int i = 0; i < valuesList.size(); i++) {
				BpConfigParamsInfo.PropertiesBean.ValuesBean bean = valuesList.get(i);
				if (bean == null) {
					continue;
				}
				if (!bean.isNormal()) {
					list.add(bean);
				}
			}
		}
		// Writing the filtered list back means later binds of the same property filter an already
		// filtered list, which gives the same result.
		properties.setValues(list);
		BpFunctionShortChildAdapter bpFunctionShortChildAdapter = new BpFunctionShortChildAdapter(context, list);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
		layoutManager.setAutoMeasureEnabled(true);
		binding.list.setLayoutManager(layoutManager);
		// Rows are recycled, so the spacing decoration is added only on the first bind; adding it
		// on every bind would stack the gaps.
		if (binding.list.getItemDecorationCount() == 0) {
			binding.list.addItemDecoration(new GridSpacingDecoration(itemSpacing, false));
		}
		binding.list.setHasFixedSize(true);
		binding.list.setNestedScrollingEnabled(false);
		binding.list.setAdapter(bpFunctionShortChildAdapter);

		bpFunctionShortChildAdapter.setListener(new ItemBinder() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void bind(Object item, int position) {
				if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 3731, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				handleValueClick((BpConfigParamsInfo.PropertiesBean.ValuesBean) item, position);
			}

			public void handleValueClick(BpConfigParamsInfo.PropertiesBean.ValuesBean values, int position) {
				if (PatchProxy.proxy(new Object[]{values, new Integer(position)}, this, changeQuickRedirect, false, 3730, new Class[]{BpConfigParamsInfo.PropertiesBean.ValuesBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Single select: tapping an unselected value first clears every other value, then
				// the toggle selects it; tapping the selected value only toggles it off, leaving
				// nothing chosen. The whole grid is refreshed because other cells may have
				// changed.
				if (!properties.isMulti()) {
					if (!values.isSelected()) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setSelected(false);
						}
					}
					values.setSelected(!values.isSelected());
					bpFunctionShortChildAdapter.notifyDataSetChanged();
				} else {
					// Multi select changes only the tapped value, so only the row reported by the
					// child adapter is refreshed.
					values.setSelected(!values.isSelected());
					bpFunctionShortChildAdapter.notifyItemChanged(position);
				}
				// The property is updated before the listener fires, so callers read the new
				// selection.
				updateSelection(properties, values);
				if (selectListener != null) {
					selectListener.onSelectionChanged();
				}
			}
		});

		String requiredHint = "";
		// Required properties get an empty hint, which gives titles like "Name()"; optional ones
		// show whether several values or a single value may be picked, or none.
		if (!properties.isRequired()) {
			requiredHint = properties.isMulti() ? "多选或不选" : "单选或不选";
		}
		binding.titleText.setText(properties.getName() + "(" + requiredHint + ")");
		// Tips are hidden when empty and made visible otherwise; both branches set visibility
		// because a recycled row may keep the previous state.
		if (AppHolder.stringUtils.isEmptyText(properties.getTips(), false)) {
			binding.subtitleText.setVisibility(View.GONE);
		} else {
			binding.subtitleText.setVisibility(View.VISIBLE);
			binding.subtitleText.setText(properties.getTips());
		}
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.nh;
	}
}
