package com.ralsavex.uilib.videosettings.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.beauty.model.BeautyParams;
import app.common.util.ServiceLocator;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * 滤镜面板: picking an item reports its filter bitmap (type 5), the bar reports the filter
 * strength (type 6). Item 0 is the plain picture without a filter.
 */
public class FilterSettingPanel extends BaseSettingPanel {
    private String[] itemNames;
    private Bitmap[] itemFilters;

    public FilterSettingPanel(@NonNull Context context) {
        this(context, null);
    }

    public FilterSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSettingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Strength levels run from 0 to 9, like the beauty levels.
        seekBar.setMax(9);
        seekBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        itemTextColor = R.color.bg_sv_white_text_color;
        itemBackground = R.drawable.bg_beauty_item;
        itemNames = new String[]{ServiceLocator.getResources().getString(R.string.filter)};
        itemFilters = new Bitmap[itemNames.length];
    }

    @Override
    void setupItems() {
        pickerContent.removeAllViews();
        int size = ServiceLocator.getScreen().dp(49.0F);
        int margin = ServiceLocator.getScreen().dp(16.0F);
        int marginTB = ServiceLocator.getScreen().dp(26.0F);
        for (int i = 0; i < itemNames.length; i++) {
            ZZTextView view = new ZZTextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, marginTB, i == itemNames.length - 1 ? margin : 0, marginTB);
            view.setLayoutParams(lp);
            view.setTag(i);
            view.setText(itemNames[i]);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(getResources().getColorStateList(itemTextColor));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceLocator.getScreen().dp(14.0F));
            view.setBackground(ServiceLocator.getResources().getDrawable(itemBackground));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Integer) {
                        selectItem((Integer) v.getTag());
                        if (paramsListener != null) {
                            paramsListener.onPanelItemClick(5);
                        }
                    }
                }
            });
            pickerContent.addView(view);
        }
    }

    @Override
    void selectItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < pickerContent.getChildCount(); i++) {
            pickerContent.getChildAt(i).setSelected(i == index);
        }
        if (paramsListener != null && itemFilters != null && index >= 0 && index < itemFilters.length) {
            BeautyParams params = new BeautyParams();
            params.filterBitmap = itemFilters[index];
            paramsListener.onBeautyParamsChange(params, 5);
        }
    }

    @Override
    void applyProgress(int progress) {
        if (paramsListener != null) {
            BeautyParams params = new BeautyParams();
            params.filterMixLevel = progress;
            paramsListener.onBeautyParamsChange(params, 6);
        }
    }

    /** Shows or hides the strength bar. */
    public void setSeekBarVisibility(boolean visible) {
        seekBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
