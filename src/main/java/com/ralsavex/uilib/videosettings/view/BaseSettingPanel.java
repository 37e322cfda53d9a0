/*
 * Abstract panel that pairs a row of selectable items with one SeekBar whose value is applied to
 * the selected item. Construction calls initData, inflates the layout, wires the SeekBar to this
 * panel, lets the subclass build its items in setupItems and then selects the starting item.
 * SeekBar moves go to applyProgress, and subclasses report changes through paramsListener. Each
 * method guarded by the Robust patch proxy returns early when the proxy reports the call as
 * handled.
 */
package com.ralsavex.uilib.videosettings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.beauty.model.BeautyParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.hunter.R;

/**
 * 美颜设置面板
 *
 */
public abstract class BaseSettingPanel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected SeekBar seekBar;
    private View scrollView;
    protected ZZLinearLayout pickerContent;
    /**
     * Stays null until setOnParamsChangeListener is called, so callbacks fired during construction
     * have no listener to reach.
     */
    public BaseSettingPanel.OnParamsChangeListener paramsListener;
    /**
     * Nothing here assigns this field, so it stays 0 and the first item starts selected.
     */
    protected int selectedIndex;

    @ColorRes
    protected int itemTextColor;

    @DrawableRes
    protected int itemBackground;

    /**
     * Called from initViews after pickerContent is found; must fill pickerContent with the item
     * views.
     */
    abstract void setupItems();

    abstract void selectItem(int index);

    /**
     * Receives every SeekBar progress change, whether or not it came from the user.
     */
    abstract void applyProgress(int progress);

    /**
     * Runs from the constructor before any view exists, so the data that setupItems reads must be
     * ready when it returns.
     */
    public abstract void initData();

    public BaseSettingPanel(@NonNull Context context) {
        this(context, null);
    }

    public BaseSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData has to run first: setupItems and selectItem in initViews read the data it
        // prepares.
        initData();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.inflate(getContext(), R.layout.layout_base_setting_panel, this);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        scrollView = findViewById(R.id.scroll_view);
        pickerContent = findViewById(R.id.picker_content);
        // Items are built only after seekBar and pickerContent are assigned, because subclasses
        // use both while building and selecting.
        setupItems();

        selectItem(selectedIndex);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39641, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyProgress(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 39642, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subclasses that override this method without calling super skip this tracking call.
        AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
    }

    public void setItemTextUI(@ColorRes int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setOnParamsChangeListener(BaseSettingPanel.OnParamsChangeListener paramsListener) {
        this.paramsListener = paramsListener;
    }

    /**
     * Implemented outside the panel; onBeautyParamsChange carries the changed params with a type
     * code, and onPanelItemClick carries an item-click code.
     */
    public interface OnParamsChangeListener {
        void onBeautyParamsChange(BeautyParams bParams, int index);

        void onPanelItemClick(int recordType);
    }
}
