/*
 * Beauty panel with eleven text items, each keeping its own level in itemValues. initData fills
 * the names and zero levels before the base class has setupItems build one square text view per
 * name. Tapping a view selects it, moves the SeekBar to that item's stored level and, for the
 * three style items, reports the style at once. Moving the SeekBar stores the level for the active
 * item and sends paramsListener a BeautyParams with only the matching field set, together with a
 * type code.
 */
package com.ralsavex.uilib.videosettings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.beauty.model.BeautyParams;
import app.common.util.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜面板
 */
public class BeautySettingPanel extends BaseSettingPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] itemNames;
    /**
     * Stored level per item, parallel to itemNames; applyProgress writes it and setPickerEffect
     * reads it back.
     */
    private int[] itemValues;
    /**
     * Index of the item that SeekBar changes go to; set by selectItem, starting at 0.
     */
    private int activeIndex;
    /**
     * Rebuilt by setupItems in the same order as itemNames, so list position equals item index.
     */
    private List<ZZTextView> itemViews;


    public BeautySettingPanel(@NonNull Context context) {
        this(context, null);
    }

    public BeautySettingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautySettingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The limit is set only after the super constructor has selected the first item, so from
        // here on levels run from 0 to 9.
        seekBar.setMax(9);

    }

    @Override
    public void setupItems() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39644, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing first lets setupItems run again without doubling the items or the list.
        pickerContent.removeAllViews();
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }
        // Screen sizes converted from dp to pixels: each item is a 49dp square with 16dp side
        // margins and 26dp top and bottom margins.
        int sizeBW = ServiceLocator.getScreen().dp(49.0F);
        int sizeMarginLRD = ServiceLocator.getScreen().dp(16.0F);
        int sizeMarginTB = ServiceLocator.getScreen().dp(26.0F);
        int length = ServiceLocator.getArrayUtils().getSize(itemNames);
        for (int i = 0; i < length; i++) {
            TextView view = new ZZTextView(getContext());
            itemViews.add((ZZTextView) view);
            pickerContent.addView(view);
            //设置view的大小为w:h为1:1，margin left
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizeBW, sizeBW);
            // Only the last item gets a right margin. With three items, for example, the right
            // margins are 0, 0 and 16dp, which keeps a 16dp gap between neighbours and at both
            // ends.
            int sizeBW2 = (i != length - 1) ? 0 : sizeMarginLRD;
            lp.setMargins(sizeMarginLRD, sizeMarginTB, sizeBW2, sizeMarginTB);
            view.setLayoutParams(lp);
            //配置View的
            view.setTag(i);
            view.setText(itemNames[i]);
            view.setGravity(Gravity.CENTER);
            // itemTextColor and itemBackground are resource ids that initData sets, so setupItems
            // depends on initData having run.
            view.setTextColor(getResources().getColorStateList(itemTextColor));
            // The dp value is already in pixels, so the text size is given with the pixel unit to
            // avoid scaling it twice.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ServiceLocator.getScreen().dp(14.0F));
            view.setBackground(ServiceLocator.getResources().getDrawable(itemBackground));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39650, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick( v);
                    // The instanceof check means a view without an Integer tag is ignored instead
                    // of failing on the cast.
                    if (v.getTag() instanceof Integer) {
                        int index = (Integer) v.getTag();
                        selectItem(index);
                        if (paramsListener != null) {
                            // Called after selectItem, so by the time the click is reported the
                            // SeekBar already shows the new item's level.
                            paramsListener.onPanelItemClick(2);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }

    }


    @Override
    public void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resource ids that setupItems reads later when it styles each item view.
        itemTextColor = R.color.bg_sv_white_text_color;
        itemBackground = R.drawable.bg_beauty_item;


        //美颜索引、初始化数据
        itemNames = new String[]{
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_smooth),//0 磨皮
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_natural),//1 自然
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_hazy),//2 朦胧
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_whitening),//3 美白
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_ruddy),//4红润
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_big_eye),//5大眼
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_thin_face),//6瘦脸
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_v_face),//7 v脸
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_chin),//8 下巴
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_short_face),//9 短脸
                ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_small_nose)//10 小鼻
        };
        // One level per name, each starting at 0, so every item opens at the bottom of the
        // SeekBar.
        itemValues = new int[itemNames.length];
        for (int i = 0; i < itemValues.length; i++) {
            itemValues[i] = 0;
        }
    }
    //-------------------------------选项配置----------------------------------------------------------

    /**
     * 设置进度并传递给监听者
     *
     * @param progress 进度
     */
    @Override
    public void applyProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 39649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the listener is notified, so the level survives a switch to another item
        // and comes back on return.
        itemValues[activeIndex] = progress;
        String itemText = itemNames[activeIndex];
        // The branch is chosen by comparing the item's text with each resource string, so the
        // order of itemNames does not matter; if two strings were equal, the first matching branch
        // would win.
        if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_smooth))) {//磨皮
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                // The three style items all send type 1 and differ only in beautyStyle (0, 1 or
                // 2); each other item sets a single level field and sends its own type code.
                beautyParams.beautyLevel = progress;
                beautyParams.beautyStyle = 0;
                paramsListener.onBeautyParamsChange(beautyParams, 1);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_natural))) {//自然
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.beautyLevel = progress;
                beautyParams.beautyStyle = 1;
                paramsListener.onBeautyParamsChange(beautyParams, 1);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_style_hazy))) {//朦胧
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.beautyLevel = progress;
                beautyParams.beautyStyle = 2;
                paramsListener.onBeautyParamsChange(beautyParams, 1);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_whitening))) {//美白
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                // For example, with the fourth item active and the SeekBar at 5, whiteLevel
                // becomes 5 and the type code is 2.
                beautyParams.whiteLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 2);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_ruddy))) {//红润
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.ruddyLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 10);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_big_eye))) {//大眼
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.bigEyeLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 4);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_thin_face))) {//细脸
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.faceSlimLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 3);
            }
        } else if (itemText.equals(getResources().getString(R.string.beauty_setting_pannel_beauty_v_face))) {//v脸
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.faceVLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 13);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_chin))) {//下巴
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.chinSlimLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 12);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_short_face))) {//短脸
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.faceShortLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 14);
            }
        } else if (itemText.equals(ServiceLocator.getResources().getString(R.string.beauty_setting_pannel_beauty_small_nose))) {//小鼻
            if (paramsListener != null) {
                BeautyParams beautyParams = new BeautyParams();
                beautyParams.noseScaleLevel = progress;
                paramsListener.onBeautyParamsChange(beautyParams, 11);
            }
        }
    }


    /**
     * 选中哪一个控件了
     *
     * @param index 控件索引
     */
    @Override
    public void selectItem(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 39646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the loop so that the SeekBar update inside setPickerEffect, and any later
        // moves, land in this item's slot. index must lie within 0 to itemNames.length - 1:
        // otherwise no child is marked, and a later applyProgress would index past itemValues.
        activeIndex = index;
        int count = pickerContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = pickerContent.getChildAt(i);
            if (child instanceof ZZTextView) {
                // Only the matching child triggers setPickerEffect; every other ZZTextView is
                // unselected, so at most one item shows as selected.
                if (i == index) {
                    setPickerEffect(index);
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
    }

    private void setPickerEffect(final int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 39647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setProgress may also call onProgressChanged, and through it applyProgress, when the
        // stored level differs from the current one.
        seekBar.setVisibility(View.VISIBLE);
        //设置为默认的
        seekBar.setProgress(itemValues[position]);
        //设置美颜默认
        notifyBeautyParams(position, itemValues[position]);//position,progress
    }

    /**
     * 根据position设置
     *
     * @param postion  position
     * @param progress 进度
     */
    private void notifyBeautyParams(int postion, int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(postion), Integer.valueOf(progress)}, this, changeQuickRedirect, false, 39648, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items 0 to 2 are the style items, and the position doubles as beautyStyle; from index 3
        // on, selecting an item sends nothing until the SeekBar moves.
        if (postion >= 3) {//只处理前三种美颜风格
            return;
        }
        if (paramsListener != null) {
            BeautyParams beautyParams = new BeautyParams();
            // For example, position 1 with stored level 4 sends beautyStyle 1, beautyLevel 4 and
            // type 1, the same as applyProgress would send for that item.
            beautyParams.beautyStyle = postion;
            beautyParams.beautyLevel = progress;
            paramsListener.onBeautyParamsChange(beautyParams, 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Overrides the base method with an empty body, so SeekBar touches in this panel skip the base
     * class tracking call.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
