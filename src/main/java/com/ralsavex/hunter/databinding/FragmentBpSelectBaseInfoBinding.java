/*
 * Declares the nine views and the bindable BpSelectBaseInfoViewModel of the base-info layout
 * binding. The constructor passes the binding component, root and local field count to
 * ViewDataBinding. It then stores each view in a final public field, so the references stay fixed
 * for the binding's life.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.view.BpItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class FragmentBpSelectBaseInfoBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Protected so a subclass can read the current model while binding. Like any object field, it
	 * starts null.
	 */
	@Bindable
	protected BpSelectBaseInfoViewModel viewModel;

	// views
	@NonNull
	public final ZZLinearLayout containerLayout;
	@NonNull
	public final View divider;
	@NonNull
	public final LinearLayout firstLinearLayout;
	@NonNull
	public final LinearLayout secondLinearLayout;
	@NonNull
	public final BpRoundConfigProgressBar progressBar;
	@NonNull
	public final BpItemNotifyListView notifyListView;
	@NonNull
	public final TextView infoTextView;
	@NonNull
	public final ZZTextView firstTextView;
	@NonNull
	public final ZZTextView secondTextView;

	/**
	 * The fields are assigned in a different order from the parameters, but each parameter goes to
	 * the field of the same name, so the order of the assignments has no effect.
	 */
	public FragmentBpSelectBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
		, ZZLinearLayout containerLayout
		, View divider
		, LinearLayout firstLinearLayout
		, LinearLayout secondLinearLayout
		, BpRoundConfigProgressBar progressBar
		, BpItemNotifyListView notifyListView
		, TextView infoTextView
		, ZZTextView firstTextView
		, ZZTextView secondTextView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.containerLayout = containerLayout;
		this.divider = divider;
		this.firstLinearLayout = firstLinearLayout;
		this.infoTextView = infoTextView;
		this.firstTextView = firstTextView;
		this.secondLinearLayout = secondLinearLayout;
		this.secondTextView = secondTextView;
		this.notifyListView = notifyListView;
		this.progressBar = progressBar;
	}
}
