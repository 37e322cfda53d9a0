/*
 * Declares the view fields and the bindable viewModel of the function-info layout binding, and the
 * constructor only stores the views it receives. FragmentBpIphoneSelectFuntionInfoBindingImpl
 * supplies those views from its mapped bindings array and writes text into thirdTextView and
 * fourthTextView.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.goods.viewmodel.SelectFunctionViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class FragmentBpIphoneSelectFuntionInfoBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Held here so a subclass can read it while binding. Being protected, it is otherwise
	 * reachable only within this package or through the subclass's setViewModel and setVariable.
	 */
	@Bindable
	protected SelectFunctionViewModel viewModel;

	// views
	@NonNull
	public final View divider;
	@NonNull
	public final LinearLayout firstContainer;
	@NonNull
	public final BpRoundConfigProgressBar progressBar;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final ZZLinearLayout containerLayout;
	@NonNull
	public final ZZTextView firstTextView;
	@NonNull
	public final ZZTextView secondTextView;
	@NonNull
	public final ZZTextView thirdTextView;
	@NonNull
	public final ZZTextView fourthTextView;
	@NonNull
	public final View bottomDivider;

	/**
	 * _localFieldCount tells the base class how many observable slots to reserve. Each of the ten
	 * final view fields is assigned exactly once and is never replaced.
	 */
	public FragmentBpIphoneSelectFuntionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
		, View divider
		, LinearLayout firstContainer
		, BpRoundConfigProgressBar progressBar
		, RecyclerView recyclerView
		, ZZLinearLayout containerLayout
		, ZZTextView firstTextView
		, ZZTextView secondTextView
		, ZZTextView thirdTextView
		, ZZTextView fourthTextView
		, View bottomDivider
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.firstContainer = firstContainer;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.containerLayout = containerLayout;
		this.firstTextView = firstTextView;
		this.secondTextView = secondTextView;
		this.thirdTextView = thirdTextView;
		this.fourthTextView = fourthTextView;
		this.bottomDivider = bottomDivider;
	}
}
