/*
 * Inflates a fixed layout into this RelativeLayout when it is constructed, and otherwise takes no
 * part in the page lifecycle. bindPage only stores the fragment, and every other callback,
 * including the click handler, is empty.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;

public class HomeItemTopHolderView extends RelativeLayout implements HomeItemPageLifecycle,
    View.OnClickListener {

    /**
     * Written by bindPage and not read anywhere in this class.
     */
    private BaseFragment fragment;

    public HomeItemTopHolderView(Context context) {
        this(context, null);
    }

    public HomeItemTopHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemTopHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Runs from the constructor chain, so the layout exists as soon as the view is created.
        inflate(context, R.layout.lp, this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    /**
     * The body is empty, and this class registers no click listener of its own.
     */
    @Override
    public void onClick(View v) {

    }
}
