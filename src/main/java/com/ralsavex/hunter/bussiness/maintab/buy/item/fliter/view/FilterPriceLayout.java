/*
 * Price-range input with a title and two numeric fields. setPriceRange stores the preset bounds
 * and fills the fields. The getters read back whatever is typed now. Each field's watcher clears a
 * selected preset view once the typed value no longer equals the stored bound.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;

import util.lib.common.export.UtilExport;

public class FilterPriceLayout extends ConstraintLayout {

	private ZZTextView titleView;
	private ZZEditText minPriceEdit;
	private ZZEditText maxPriceEdit;
	/**
	 * Preset bounds from the last setPriceRange, used only to detect edits; the getters read the
	 * fields instead.
	 */
	private int minPrice;
	private int maxPrice;
	/**
	 * Preset view currently marked selected, or null; the watchers clear it.
	 */
	private TextView selectedPriceView = null;
	private final int smallPadding = UtilExport.math().dp2px(12f);
	private final int largePadding = UtilExport.math().dp2px(32f);

	public FilterPriceLayout(Context context) {
		super(context);
		initViews();
	}

	public FilterPriceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FilterPriceLayout(
					Context context,
					AttributeSet attrs,
					int defStyleAttr
	) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// Inflates directly into this layout, so the children can be found on this view.
		ViewGroup.inflate(getContext(), R.layout.ut, this);
		titleView = findViewById(R.id.title);

		minPriceEdit = findViewById(R.id.ac0);
		maxPriceEdit = findViewById(R.id.aby);

		minPriceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(
							CharSequence s,
							int start,
							int count,
							int after
			) {

			}

			@Override
			public void onTextChanged(
							CharSequence s,
							int start,
							int before,
							int count
			) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or non-numeric text parses to -1. Example: with minPrice 100, typing "10"
				// gives 10, which is not 100, so the selected preset is deselected and forgotten.
				int value = UtilExport.parse().parseInt(s.toString(), -1);
				if (minPrice != value && selectedPriceView != null) {
					selectedPriceView.setSelected(false);
					selectedPriceView = null;
				}
			}
		});

		maxPriceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(
							CharSequence s,
							int start,
							int count,
							int after
			) {

			}

			@Override
			public void onTextChanged(
							CharSequence s,
							int start,
							int before,
							int count
			) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int value = UtilExport.parse().parseInt(s.toString(), -1);
				if (maxPrice != value && selectedPriceView != null) {
					selectedPriceView.setSelected(false);
					selectedPriceView = null;
				}
			}
		});
	}

	public int getMaxPrice() {
		// Returns -1 for an empty field, so -1 means no upper bound was entered.
		String priceStr = maxPriceEdit.getText().toString().trim();
		return UtilExport.parse().parseInt(priceStr, -1);
	}

	public int getMinPrice() {
		String priceStr = minPriceEdit.getText().toString().trim();
		return UtilExport.parse().parseInt(priceStr, -1);
	}

	public void setPriceRange(int minPrice, int maxPrice) {
		// Both fields are stored before setText because setText fires the watchers; the new text
		// then parses back to the stored value and keeps a selected preset. A bound of -1 shows as
		// empty text, which also parses back to -1.
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		titleView.setText("价格范围（元）");
		minPriceEdit.setText(
						minPrice >= 0 ? String.valueOf(minPrice) : ""
		);
		maxPriceEdit.setText(
						maxPrice >= 0 ? String.valueOf(maxPrice) : ""
		);
	}
}
