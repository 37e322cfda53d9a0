/*
 * Holds the three views of the quality-check layout, checkCodeView, imageView and tabLayout, with
 * no view model, and the constructor stores them once in final fields.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView;

public abstract class FragmentBpQualityCheckBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

	// views
	@NonNull
	public final BpCommonGetCodeView checkCodeView;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final TabLayout tabLayout;

	/**
	 * The views arrive already found. FragmentBpQualityCheckBindingImpl passes 0 as
	 * _localFieldCount because it observes nothing.
	 */
	public FragmentBpQualityCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
		, BpCommonGetCodeView checkCodeView
		, ImageView imageView
		, TabLayout tabLayout
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.checkCodeView = checkCodeView;
		this.imageView = imageView;
		this.tabLayout = tabLayout;
	}
}
